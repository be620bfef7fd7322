/*
 * Declares the contract for paged case lists: the View asks for a page by page number and page
 * size, and the Model offers separate unfinished and finished queries that also take a status and
 * a case id.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class CarLoanUnfinishedOrFinishedCaseListPresenter {

    public interface View extends BaseRequestView {

        /**
         * Only one success and failure pair is declared, named for unfinished cases, so
         * finished-list results have no callback of their own in this View.
         */
        void getCaseList(int page,int pageSize);

        void onGetUnfinishedCaseListSuccess(ResponseData data);

        void onGetUnfinishedCaseListFailed(ResponseData data);

        void gotoSelectIdentityActivity(SummitCasePeopleInfo summitCasePeopleInfo);

        void newCase();
    }

    public interface Model extends BaseModel<View> {

        /**
         * The View calls its second argument pageSize and the Model calls it pageNum; both are
         * plain ints, so the compiler cannot catch a swap with page.
         */
        void getUnfinishedCaseList(int page, int pageNum, String status, String caseId);

        void getFinishedCaseList(int page, int pageNum, String status, String caseId);
    }
}
