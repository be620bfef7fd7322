/*
 * Adds one navigation method to the shared ID-card check View; the Model declares nothing beyond
 * BaseModel.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;

public class AffirmCheckIDCardPresenter {

    public interface Model extends BaseModel<View> {

    }

    public interface View extends CheckIDCardBasePresenter.View {
        void gotoAffirmTakeProtocolBookActivity();
    }

}
