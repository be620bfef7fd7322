/*
 * Declares the ID-card check screen contract. The View adds one navigation step to the shared
 * ID-card check View, and the Model adds no members.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;

/**
 * @filename: 核对身份证信息的Presenter类
 */

public class ArbitrateCheckIDCardPresenter {
    public interface View extends CheckIDCardBasePresenter.View {

        void gotoArbitrateTakeHandArbitrateActivity();

    }

    /**
     * Declares no methods, so it exists only to bind to this View through BaseModel.
     */
    public interface Model extends BaseModel<View> {

    }
}
