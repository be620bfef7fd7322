/*
 * Declares a Model that requests one case person's detail by user id and case id, and a View with
 * a success callback and a failure callback, each taking the ResponseData.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmCasePeopleDetailPresenter {

    public interface Model extends BaseModel<View> {
        /**
         * Argument order is user id, then case id, the same as deleteAffirmCasePeople in the
         * case-people list contract.
         */
        void getAffirmCasePeopleDetail(String userId, String caseId);
    }

    public interface View extends BaseRequestView{
        void onGetCasePeopleDetailSuccess(ResponseData responseData);
        void onGetCasePeopleDetailFailed(ResponseData responseData);
    }

}
