/*
 * Declares the contract for loading the list of authenticated users: the Model has one request
 * with no arguments, and the View gets the ResponseData through a success or a failure callback.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanAuthenticationUserListPresenter {

    public interface View extends BaseRequestView {

        void getAuthenticationUserListSuccess(ResponseData data);

        void getAuthenticationUserListFail(ResponseData data);

    }

    /**
     * Model is generic in V, so it can be bound to a View that extends this one.
     */
    public interface Model<V extends View> extends BaseModel<V> {

        void getAuthenticationUserList();
    }
}
