/*
 * Declares the respondent signing contract: the Model fetches a document given a
 * ConfirmRespondentSignResponse.Hash and signs given a CasePeopleDocInfo, and the View receives
 * each outcome as ResponseData through separate success and failure callbacks.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

public class ConfirmRespondentSignPresenter {
    public interface Model extends BaseModel<View> {
        void respondentGetDoc(ConfirmRespondentSignResponse.Hash hash);
        void respondentSignDoc(CasePeopleDocInfo casePeopleDocInfo);
    }

    public interface View extends BaseRequestView {
        void respondentGetDocSuccess(ResponseData data);
        void respondentGetDocFail(ResponseData data);

        void respondentSignDocSuccess(ResponseData data);
        void respondentSignDocFail(ResponseData data);
        /**
         * Returns a value rather than receiving one: whoever holds the View gets its LinePathView
         * through this call.
         */
        LinePathView getLinePathView();
    }
}
