/*
 * The Model resolves a path to a PDF, and the View receives either the resulting path or an error
 * message as a String, with no ResponseData involved.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmPDFDocumentReadPresenter {

    public interface Model extends BaseModel<View> {
        void getRealPDF(String path);
    }
    public interface View extends BaseRequestView {
        void getRealPDFSuccess(String path);
        void getRealPDFFail(String error);
    }

}
