/*
 * Declares the contract between the party-info input screen's model and view. The model saves a
 * SummitCasePeopleInfo, and the view, which extends the ID-card check view, receives a success or
 * failure message and declares a navigation call.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class ArbitrateInputUserInfoPresenter {

    public interface Model extends BaseModel<View> {
        void saveUserInfoToJson(SummitCasePeopleInfo summitCasePeopleInfo);
    }

    public interface View extends CheckIDCardBasePresenter.View {
        void saveUserInfoSuccess(String message);
        void saveUserInfoFail(String message);
        void gotoArbitrateTakeHandArbitrateActivity();

    }
}
