/*
 * Extends the shared ID-card check View with one navigation call; the Model, typed over this View,
 * adds no methods beyond BaseModel.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;

public class ConfirmCheckIDCardPresenter {


    public interface Model extends BaseModel<View> {

    }

    public interface View extends CheckIDCardBasePresenter.View {
        void gotoConfirmTakeProtocolBookActivity();
    }

}
