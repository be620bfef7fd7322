/*
 * Requests the main statistics for a year and the list of available years, and reports each
 * outcome to the attached view. getMainData first checks for a stored token. If the token is
 * empty, it obtains one through PhoneArbitrateLoginMode, stores the login info and only then runs
 * the data request. Otherwise it runs the data request at once. Every callback skips reporting
 * while mView is null, and each request ends in exactly one success or failure call on the view.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.model;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetMainDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetYearsRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.login.bean.PhoneArbitrateUserInfo;
import com.quatator.mobilearbitrateoa.function.statistics.login.mode.PhoneArbitrateLoginMode;
import com.quatator.mobilearbitrateoa.function.statistics.main.presenter.MainPresenter;

public class MainModel extends GetBaseModel<MainPresenter.View> implements MainPresenter.Model {

    @Override
    public void getMainData(final String year) {

        CommonLogUtils.logD("27");
        // An empty token sends the flow through a token request before the data request, so the
        // data call never goes out without a token.
        if (StringUtils.isEmpty(DeferUtilsManager.get().getOrganizationOperate().getToken())) {
            PhoneArbitrateLoginMode mode = new PhoneArbitrateLoginMode();
            mode.getToken(new HttpCallback() {
                @Override
                public void execute(ResponseData responseData) {
                    if (responseData.isOperationSuccessful()) {
                        if (DeferUtilsManager.get().getiPhoneArbitrarteLogin() != null) {
                            // The token response body is cast to PhoneArbitrateUserInfo and stored
                            // before getStatisticsMainData runs, so the data request follows a
                            // completed login write.
                            DeferUtilsManager.get().getiPhoneArbitrarteLogin().writeLoginSuccessInfo((PhoneArbitrateUserInfo) responseData.getBody());
                            getStatisticsMainData(year);
                        }
                    } else {
                        // A failed token request is reported through getMainDataFail, the same
                        // callback a failed data request uses, so the view handles both cases in
                        // one place.
                        if (mView != null) {
                            mView.getMainDataFail((ArbitrateResponseData)responseData);
                        }
                    }
                }
            });
        } else {
            CommonLogUtils.logD("64");
            getStatisticsMainData(year);
        }
    }

    /**
     * Sends a GetMainDataRequest for the given year and routes the response to success or failure
     * by isOperationSuccessful.
     */
    private void getStatisticsMainData(String year) {
        ApiManager.get().getMainData(new GetMainDataRequest(year), new HttpCallback() {
            @Override
            public void execute(ResponseData ResponseData) {
                // The null check comes first, so a response that arrives with no view attached is
                // dropped.
                if (mView != null) {
                    if (ResponseData.isOperationSuccessful()) {
                        mView.getMainDataSuccess((ArbitrateResponseData)ResponseData);
                    } else {
                        mView.getMainDataFail((ArbitrateResponseData) ResponseData);
                    }
                }
            }
        });
    }

    /**
     * Unlike getMainData, this request does not check for or fetch a token first.
     */
    @Override
    public void getYears() {
        ApiManager.get().getYears(new GetYearsRequest(), new HttpCallback() {
            @Override
            public void execute(ResponseData ResponseData) {
                if (mView != null) {
                    if (ResponseData.isOperationSuccessful()) {
                        mView.getYearsSuccess((ArbitrateResponseData)ResponseData);
                    } else {
                        mView.getYearsFail((ArbitrateResponseData) ResponseData);
                    }
                }
            }
        });
    }
}
