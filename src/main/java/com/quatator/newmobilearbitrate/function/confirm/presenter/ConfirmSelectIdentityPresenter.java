/*
 * Declares an identity-selection contract with no Model methods beyond BaseModel; the View offers
 * only two navigation calls.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmSelectIdentityPresenter {
    public interface Model extends BaseModel<View> {

    }

    public interface View extends BaseRequestView {
        void gotoTakeArbitratePetitionActivity();
        void gotoTakeIDCardActivity();
    }
}
