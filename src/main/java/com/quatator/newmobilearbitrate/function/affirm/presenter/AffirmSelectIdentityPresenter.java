/*
 * The View inherits the authentication-user-list callbacks and adds two navigation targets; the
 * Model adds nothing to BaseModel.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

public class AffirmSelectIdentityPresenter {
    public interface Model extends BaseModel<View> {

    }

    public interface View extends AffirmAuthenticationUserListPresenter.View {
        void gotoTakeIDCardActivity();
        void gotoTakeArbitratePetitionActivity();
    }
}
