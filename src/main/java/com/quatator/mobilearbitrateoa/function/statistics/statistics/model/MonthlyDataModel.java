/*
 * Asks the server for one month's statistics and hands the result to the attached view. The
 * success callback gets successful responses and the fail callback gets the rest, both cast to
 * ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetMonthlyDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.MonthlyDataPresenter;

public class MonthlyDataModel extends GetBaseModel<MonthlyDataPresenter.View> implements MonthlyDataPresenter.Model {
    @Override
    public void getMonthlyData(String yearAndMonthly) {
        ApiManager.get().getMonthlyData(new GetMonthlyDataRequest(yearAndMonthly), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // The callback runs later, so it checks mView first; if no view is attached when
                // the response arrives, the result is dropped.
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getMonthlyDataSuccess((ArbitrateResponseData) responseData);
                    } else {
                        mView.getMonthlyDataFail((ArbitrateResponseData) responseData);
                    }
                }
            }
        });
    }
}
