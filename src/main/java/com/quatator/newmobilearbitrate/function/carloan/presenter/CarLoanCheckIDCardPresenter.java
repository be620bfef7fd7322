/*
 * Declares the contract for the ID card check screen: it reuses the View of
 * CheckIDCardBasePresenter and adds one navigation step, and the Model declares nothing beyond
 * BaseModel.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;

public class CarLoanCheckIDCardPresenter {

    public interface View extends CheckIDCardBasePresenter.View {

        void gotoCarLoanTakeProtocolBookActivity();
    }

    public interface Model extends BaseModel<View> {

    }
}
