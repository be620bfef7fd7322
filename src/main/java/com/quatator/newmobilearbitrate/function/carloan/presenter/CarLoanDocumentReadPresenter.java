/*
 * Declares the contract for reading and signing a case's applicant document. The Model fetches the
 * document by case id, turns a String into HTML through getRealHtml, and signs with a
 * CarLoanRespondentSignResponse.Hash. The View receives each outcome, and the HTML results arrive
 * as plain Strings rather than ResponseData.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;

public class CarLoanDocumentReadPresenter {

    public interface View extends BaseRequestView {

        void getSignApplicantDoc();

        void gotoPDFDocumentReadActivity();

        void getSignApplicantDocSuccess(ResponseData data);

        void getSignApplicantDocFailed(ResponseData data);

        void getRealHtmlSuccess(String data);

        void getRealHtmlFail(String message);

        void gotoSubmitStatusActivity();

        void signApplicantDoc();

        void signApplicantDocSuccess(ResponseData data);

        void signApplicantDocFailed(ResponseData data);

    }

    public interface Model extends BaseModel<View> {

        void getSignApplicantDoc(String caseId);

        void getRealHtml(String data);

        /**
         * Signing takes a Hash object rather than a case id, so a caller needs a Hash in hand
         * before it can sign.
         */
        void signApplicantDoc(CarLoanRespondentSignResponse.Hash hash);
    }
}
