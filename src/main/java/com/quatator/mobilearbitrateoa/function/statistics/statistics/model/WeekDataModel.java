/*
 * Asks the server for statistics between a begin time and an end time and hands the result to the
 * attached view. The success callback gets successful responses and the fail callback gets the
 * rest, both cast to ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetWeekDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.WeekDataPresenter;

public class WeekDataModel extends GetBaseModel<WeekDataPresenter.View> implements WeekDataPresenter.Model {
    @Override
    public void getWeekData(String beginTime, String endTime) {
        ApiManager.get().getWeekData(new GetWeekDataRequest(beginTime, endTime), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // The response arrives asynchronously, so a view that has been detached by then is
                // skipped and the result is discarded.
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getWeekDataSuccess((ArbitrateResponseData) responseData);
                    } else {
                        mView.getWeekDataFail((ArbitrateResponseData) responseData);
                    }
                }
            }
        });
    }
}
