/*
 * Declares the identity selection contract: the View inherits the authentication user list
 * callbacks and adds two navigation targets, and the Model adds no requests.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

public class CarLoanSelectIdentityPresenter {

    public interface View extends CarLoanAuthenticationUserListPresenter.View {

        void gotoTakeArbitratePetitionActivity();

        void gotoTakeIDCardActivity();
    }

    public interface Model extends BaseModel<View> {

    }
}
