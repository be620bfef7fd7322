/*
 * Fetches the detail of one case person, keyed by applyId and dId, and routes the response to the
 * view's success or failure callback depending on isOperationSuccessful. Nothing is delivered when
 * the view is already gone.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanCasePeopleDetailPresenter;

public class CarLoanCasePeopleDetailModel extends GetCarLoanBaseModel<CarLoanCasePeopleDetailPresenter.View> implements CarLoanCasePeopleDetailPresenter.Model {
    @Override
    public void getCasePeopleDetail(String applyId, String dId) {
        // Both ids go into the request unchanged. The response is handed to the view unparsed, so
        // the view decides how to read it.
        ApiManager.get().getCarLoanCasePeopleDetail(new CarLoanCasePeopleDetailRequest(applyId, dId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetCasePeopleDetailSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCasePeopleDetailFailed(responseData);
                    }
                }
            }
        });
    }
}
