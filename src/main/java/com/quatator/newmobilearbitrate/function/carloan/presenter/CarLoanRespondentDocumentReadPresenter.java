/*
 * Declares a small contract for the respondent's document screen: the Model turns a String into
 * HTML, and the View receives either the HTML or an error message as a String.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanRespondentDocumentReadPresenter {

    public interface View extends BaseRequestView {

        void getRealHtmlSuccess(String data);

        void getRealHtmlFail(String message);
    }

    public interface Model extends BaseModel<View> {

        void getRealHtml(String data);
    }
}
