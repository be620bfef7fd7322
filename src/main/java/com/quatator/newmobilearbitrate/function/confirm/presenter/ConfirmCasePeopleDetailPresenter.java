/*
 * Declares the contract pair for a case-people detail screen: a View that receives ResponseData
 * results and a Model, typed over that View, whose single request returns void.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmCasePeopleDetailPresenter {

    public interface View extends BaseRequestView {
        void onGetCasePeopleDetailSuccess(ResponseData data);
        void onGetCasePeopleDetailFailed(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void  getConfirmCasePeopleDetail(String confirm_id,String case_id);
    }

}
