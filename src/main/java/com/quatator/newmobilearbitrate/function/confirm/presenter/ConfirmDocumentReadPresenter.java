/*
 * Declares the contract for a document-reading screen: the Model offers three void requests, and
 * the View holds the matching user actions, result callbacks and navigation calls. Results come
 * back as a String for the HTML lookup and as ResponseData for the two sign-document requests.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;

public class ConfirmDocumentReadPresenter {
    public interface Model extends BaseModel<View> {
        void getRealHtml(String url);
        void getConfirmSignApplicantDoc(String confirm_id);
        /**
         * Takes a ConfirmRespondentSignResponse.Hash rather than an id, so the caller must already
         * hold that response object.
         */
        void confirmSignApplicantDoc(ConfirmRespondentSignResponse.Hash hash);
    }

    public interface View extends BaseRequestView {
        void getRealHtmlSuccess(String url);
        void getRealHtmlFail(String msg);
        void gotoPDFDocumentReadActivity();
        void getSignApplicantDoc();
        void getSignApplicantDocSuccess(ResponseData data);
        void getSignApplicantDocFailed(ResponseData data);

        void signApplicantDoc();
        void signApplicantDocSuccess(ResponseData data);
        void signApplicantDocFailed(ResponseData data);

        void gotoSubmitStatusActivity();

    }
}
