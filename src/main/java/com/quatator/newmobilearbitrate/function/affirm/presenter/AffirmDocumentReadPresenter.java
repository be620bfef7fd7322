/*
 * Contract for reading and signing the applicant's document. The Model signs with a hash taken
 * from AffirmRespondentSignResponse, fetches the signed document by case id, and resolves a path
 * to HTML. The View has a trigger and callbacks for each request, plus navigation to PDF reading
 * and to submit status.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;

public class AffirmDocumentReadPresenter {

    public interface Model extends BaseModel<View> {
        void affirmSignApplicantDoc(AffirmRespondentSignResponse.Hash hash);
        void getAffirmSignApplicantDoc(String caseId);
        /**
         * Unlike the two signing requests, this one's View callbacks take plain Strings, a path or
         * an error, rather than a ResponseData.
         */
        void getRealHtml(String path);
    }
    public interface View extends BaseRequestView {
        void gotoPDFDocumentReadActivity();
        void signApplicantDoc();
        void signApplicantDocSuccess(ResponseData responseData);
        void signApplicantDocFailed(ResponseData responseData);
        void getSignApplicantDoc();
        void getSignApplicantDocSuccess(ResponseData responseData);
        void getSignApplicantDocFailed(ResponseData responseData);
        void getRealHtmlSuccess(String path);
        void getRealHtmlFail(String error);
        void gotoSubmitStatusActivity();
    }
}
