/*
 * The Model takes a URL and returns void; the View receives a String on success or a message
 * String on failure.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmRespondentDocumentReadPresenter {
    public interface Model extends BaseModel<View> {
        void getRealHtml(String url);
    }

    public interface View extends BaseRequestView {
        void getRealHtmlSuccess(String url);
        void getRealHtmlFail(String msg);
    }
}
