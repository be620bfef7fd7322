/*
 * Sends the statistics requests for the third-level screen and passes each server response to the
 * attached view. Each method builds a request, sends it through ApiManager.get(), and in the
 * HttpCallback chooses the view's success or failure method from isOperationSuccessful(). It skips
 * delivery when mView is null. The third-level and second-level port queries both report through
 * getPortDataSuccess/getPortDataFail.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetPortDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetThreeLevelDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.presenter.ThirdLevelPortPresenter;

public class ThirdLevelPortModel extends GetBaseModel<ThirdLevelPortPresenter.View> implements ThirdLevelPortPresenter.Model {

    @Override
    public void getThreeLevelPortData(String oid, String startTime, String endTime) {
        // The organization id and the start and end strings are forwarded unchanged in a
        // GetPortDataRequest, the same request type used for the second-level query.
        ApiManager.get().getThreeLevelPortData(new GetPortDataRequest(oid, startTime, endTime), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {//请求成功
                    if (mView != null) {
                        // The cast relies on ApiManager returning an ArbitrateResponseData. When
                        // mView is null, for example because the view detached before the reply
                        // came, the result is dropped.
                        mView.getPortDataSuccess((ArbitrateResponseData) responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getPortDataFail((ArbitrateResponseData) responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getSecondLevelPortData(String oid, String startTime, String endTime) {
        // The result lands in the same view callbacks as getThreeLevelPortData. If both requests
        // are outstanding, the view sees them in arrival order and cannot tell them apart.
        ApiManager.get().getSecondLevelPortData(new GetPortDataRequest(oid, startTime, endTime), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {//请求成功
                    if (mView != null) {
                        mView.getPortDataSuccess((ArbitrateResponseData) responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getPortDataFail((ArbitrateResponseData) responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getThreeLevelData() {
        // The organization id comes from DeferUtilsManager when the call is made. The current
        // organization must be loaded first, or the call chain fails before the request is sent.
        ApiManager.get().getThreeLevelData(new GetThreeLevelDataRequest(DeferUtilsManager.get().getOrganizationOperate().getOrganization().getId()), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // The org-tree response uses its own success and failure callbacks, separate from
                // the port-data pair.
                if (responseData.isOperationSuccessful()) {//请求成功
                    if (mView != null) {
                        mView.getThreeLevelDataSuccess((ArbitrateResponseData) responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getThreeLevelDataFail((ArbitrateResponseData) responseData);
                    }
                }
            }
        });
    }
}
