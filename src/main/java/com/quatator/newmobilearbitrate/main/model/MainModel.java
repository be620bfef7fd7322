/*
 * Checks with the server whether the current user is still valid and reports the result to the
 * attached view. verifyUserValid sends an empty VerifyUseValidRequest through ApiManager, and the
 * callback routes the response by isOperationSuccessful to the view's success or failure method.
 */
package com.quatator.newmobilearbitrate.main.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyUseValidRequest;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModel;
import com.quatator.newmobilearbitrate.main.presenter.MainPresenter;

public class MainModel extends GetBaseModel<MainPresenter.View> implements MainPresenter.Model {

    @Override
    public void verifyUserValid() {
        ApiManager.get().verifyUserValid(new VerifyUseValidRequest(), new HttpCallback() {

            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // mView may be null when the response arrives, so both branches skip the call
                    // instead of failing.
                    if (mView != null) {
                        mView.verifyUserValidSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.verifyUserValidFailed(responseData);
                    }
                }
            }
        });
    }
}
