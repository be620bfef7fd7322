/*
 * Declares the contract for the respondent signing flow: the Model fetches the document with a
 * CarLoanRespondentSignResponse.Hash and submits a signature described by a CasePeopleDocInfo, and
 * the View reports the result of each request.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

public class CarLoanRespondentSignPresenter {

    public interface View extends BaseRequestView {

        void respondentSignDocSuccess(ResponseData signResponse);

        void respondentSignDocFail(ResponseData signResponse);

        /**
         * This is the only method in this View that returns data instead of reporting a result, so
         * the View must supply its LinePathView drawing on request.
         */
        LinePathView getLinePathView();

        void respondentGetDocFail(ResponseData linePathView);

        void respondentGetDocSuccess(ResponseData linePathView);
    }

    public interface Model extends BaseModel<View> {

        void respondentSignDoc(CasePeopleDocInfo casePeopleDocInfo);

        void respondentGetDoc(CarLoanRespondentSignResponse.Hash hash);
    }
}
