/*
 * Contract for the respondent's signature. The Model signs using a CasePeopleDocInfo and fetches a
 * document by a hash from AffirmRespondentSignResponse. Each request has a ResponseData success
 * callback and failure callback on the View.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

public class AffirmRespondentSignPresenter {

    public interface Model extends BaseModel<View> {
        void respondentSignDoc(CasePeopleDocInfo info);
        void respondentGetDoc(AffirmRespondentSignResponse.Hash hash);
    }
    public interface View extends BaseRequestView {
        void respondentSignDocSuccess(ResponseData responseData);
        void respondentSignDocFail(ResponseData responseData);
        void respondentGetDocSuccess(ResponseData responseData);
        void respondentGetDocFail(ResponseData responseData);

        /**
         * The View also exposes its LinePathView, so whoever holds the View can reach the drawing
         * widget directly.
         */
        LinePathView getLinePathView();
    }

}
