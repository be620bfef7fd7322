/*
 * Declares the contract for fetching one case person's details: the Model takes a case id and a
 * case person id, and the View gets the ResponseData on success or failure.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanCasePeopleDetailPresenter {

    public interface View extends BaseRequestView {

        void onGetCasePeopleDetailSuccess(ResponseData data);

        void onGetCasePeopleDetailFailed(ResponseData data);
    }

    public interface Model extends BaseModel<View> {

        void getCasePeopleDetail(String caseId, String casePeopleId);
    }
}
