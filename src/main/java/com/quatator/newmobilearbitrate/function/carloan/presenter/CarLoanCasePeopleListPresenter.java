/*
 * Declares the contract for a screen that lists the people in a case, deletes one and fetches the
 * applicant document. The View holds the user-facing triggers (removeCasePeople,
 * getCasePeopleList, getApplicantDoc) beside a success and failure callback for each Model
 * request. The Model keys each request by case id.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanCasePeopleListPresenter {

    public interface View extends BaseRequestView {

        void removeCasePeople();

        void onDeleteCasePeopleSuccess(ResponseData data);

        void onDeleteCasePeopleFailed(ResponseData data);

        void getCasePeopleList();

        void onGetCasePeopleListSuccess(ResponseData data);

        void onGetCasePeopleListFailed(ResponseData data);

        void gotoSelectIdentityActivity();

        void getApplicantDoc();

        void onGetApplicantDocSuccess(ResponseData data);

        void onGetApplicantDocFailed(ResponseData data);
    }

    public interface Model extends BaseModel<View> {

        /**
         * The arguments come casePeopleId first and caseId second, the reverse of
         * CarLoanCasePeopleDetailPresenter.Model.getCasePeopleDetail; both are Strings, so a
         * swapped call still compiles.
         */
        void deleteCasePeople(String casePeopleId, String caseId);

        void getCasePeopleList(String caseId);

        void getApplicantDoc(String caseId);
    }
}
