/*
 * Sends the port-statistics requests for the second-level screen and passes each server response
 * to the attached view. Every method builds a request, hands it to ApiManager.get(), and in the
 * HttpCallback sends the response to the view's success or failure method based on
 * isOperationSuccessful(). The two port-data requests share the same
 * getPortDataSuccess/getPortDataFail pair. The org-tree request has its own pair of view
 * callbacks.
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
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.presenter.SecondLevelPortPresenter;

public class SecondLevelPortModel extends GetBaseModel<SecondLevelPortPresenter.View> implements SecondLevelPortPresenter.Model {

    @Override
    public void getSecondLevelPortData(String oid, String startTime, String endTime) {
        // The organization id and the time range are passed to the request unchanged. The start
        // and end strings are not checked here.
        ApiManager.get().getSecondLevelPortData(new GetPortDataRequest(oid, startTime, endTime), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // The mView null check on each branch drops a response that arrives while no view
                // is attached, which avoids a NullPointerException on a late callback. The cast
                // assumes ApiManager delivers an ArbitrateResponseData; any other subtype would
                // throw ClassCastException.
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
    public void getArbitrationCommissionLevelPortData(String oid, String startTime, String endTime) {
        // This uses a different endpoint but reports through the same
        // getPortDataSuccess/getPortDataFail as getSecondLevelPortData. If both requests are in
        // flight, the view cannot tell which one a result belongs to and sees whichever arrives
        // last.
        ApiManager.get().getArbitrationCommissionPortData(new GetPortDataRequest(oid, startTime, endTime), new HttpCallback() {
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
        // The organization id is read when the call is made, so the current organization must
        // already be set in DeferUtilsManager. Otherwise this chain fails before any request is
        // sent.
        ApiManager.get().getThreeLevelData(new GetThreeLevelDataRequest(DeferUtilsManager.get().getOrganizationOperate().getOrganization().getId()), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Results go to getThreeLevelDataSuccess/Fail rather than the port-data pair,
                // which keeps the org-tree response apart from the statistics responses.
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
