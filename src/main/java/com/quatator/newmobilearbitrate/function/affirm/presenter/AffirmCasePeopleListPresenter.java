/*
 * Declares the case-people list screen's contract. The View has no-argument triggers to fetch the
 * list, fetch the applicant document, remove a person and open identity selection. It also has a
 * success and a failure callback for each of the Model's three requests: delete, list and
 * applicant document.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmCasePeopleListPresenter {

    public interface View extends BaseRequestView{
        void onDeleteCasePeopleSuccess(ResponseData responseData);
        void onDeleteCasePeopleFailed(ResponseData responseData);
        void onGetCasePeopleListSuccess(ResponseData responseData);
        void onGetCasePeopleListFailed(ResponseData responseData);
        void onGetApplicantDocSuccess(ResponseData responseData);
        void onGetApplicantDocFailed(ResponseData responseData);
        void gotoSelectIdentityActivity();
        void getAffirmApplicantDoc();
        void getCasePeopleList();
        void removeCasePeople();
        
    }

    public interface Model extends BaseModel<View>{
        /**
         * Deleting needs both the user id and the case id, while the list and document requests
         * take only the case id.
         */
        void deleteAffirmCasePeople(String userId, String caseId);
        void getAffirmCasePeopleList(String caseId);
        void getAffirmApplicantDoc(String caseId);
    }

}
