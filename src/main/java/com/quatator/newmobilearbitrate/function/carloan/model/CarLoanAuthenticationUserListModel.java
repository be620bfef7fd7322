/*
 * Requests the authentication user list and passes the raw response to the view's success or fail
 * callback, according to isOperationSuccessful.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanAuthenticationUserListPresenter;

/**
 * Generic in the view type, so a presenter with a more specific View can reuse this model
 * unchanged.
 */
public class CarLoanAuthenticationUserListModel<V extends CarLoanAuthenticationUserListPresenter.View> extends GetCarLoanBaseModel<V> implements CarLoanAuthenticationUserListPresenter.Model<V> {

    @Override
    public void getAuthenticationUserList() {
        ApiManager.get().getAuthenticationUserList(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // The view may be detached before the response arrives, and then nothing is
                    // delivered.
                    if (mView != null) {
                        mView.getAuthenticationUserListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getAuthenticationUserListFail(responseData);
                    }
                }
            }
        });
    }
}
