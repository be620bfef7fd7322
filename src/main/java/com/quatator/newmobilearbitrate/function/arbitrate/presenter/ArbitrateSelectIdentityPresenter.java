/*
 * Declares the signer identity-selection contract. It reuses the confirmer-list View callbacks,
 * adds one navigation step and has an empty Model.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

/**
 * @filename: 仲裁选择签名人身份页面
 */

public class ArbitrateSelectIdentityPresenter {
    public interface View extends ArbitrateAuthenticationUserListPresenter.View{

        void gotoArbitrateTakeIDCardActivity();
    }

    /**
     * Has no methods of its own; it only binds to this View.
     */
    public interface Model extends BaseModel<View> {
    }
}
