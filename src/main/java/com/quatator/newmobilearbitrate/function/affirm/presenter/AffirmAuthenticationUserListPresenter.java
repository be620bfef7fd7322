/*
 * Declares the contract for fetching the authentication user list. Unlike most contracts here,
 * Model is generic over V extends View, so a View that extends this one, as the bailee-company and
 * identity-selection Views do, can bind to it.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmAuthenticationUserListPresenter {

    public interface Model<V extends View> extends BaseModel<V> {
        void getAuthenticationUserList();
    }

    public interface View extends BaseRequestView {
        void getAuthenticationUserListSuccess(ResponseData responseData);
        void getAuthenticationUserListFail(ResponseData responseData);
    }

}
