/*
 * Sends the chosen date range to the backend through ApiManager's getWeekData call and forwards
 * the answer to the attached view. The one method builds a GetWeekDataRequest from the two date
 * strings. The callback then picks the view's success or failure method by isOperationSuccessful.
 * mView comes from GetBaseModel and is checked when the response arrives, not when the request is
 * sent.
 */
package com.quatator.mobilearbitrateoa.function.statistics.new_function.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetWeekDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.presenter.SelectDateDataStatisticsPresenter;

public class SelectDateDataStatisticsModel extends GetBaseModel<SelectDateDataStatisticsPresenter.View>
        implements SelectDateDataStatisticsPresenter.Model {

    @Override
    public void getSelectDateData(String beginTime, String endTime) {
        ApiManager.get().getWeekData(new GetWeekDataRequest(beginTime, endTime), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // When no view is attached at the moment the response arrives, the method returns
                // without notifying anyone, so neither view callback runs.
                if (mView == null) {
                    return;
                }
                if (responseData.isOperationSuccessful()) {
                    mView.getSelectDateDataSuccess((ArbitrateResponseData) responseData);
                } else {
                    mView.getSelectDateDataFail((ArbitrateResponseData) responseData);
                }
            }
        });
    }
}
