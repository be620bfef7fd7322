/*
 * Loads the list of companies for the organisation oid and passes the raw response to the view's
 * success or failure callback. The callback is skipped when mView is null. Everything else is
 * inherited from CarLoanAuthenticationUserListModel.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetBaileeCompanyListRequest;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanSelectBaileeCompanyPresenter;

/**
 * 选择保理公司M层
 */
public class CarLoanSelectBaileeCompanyModel extends CarLoanAuthenticationUserListModel<CarLoanSelectBaileeCompanyPresenter.View> implements CarLoanSelectBaileeCompanyPresenter.Model {


    /**
     * 根据id获取保理公司列表
     *
     * @param oid 机构id
     */
    @Override
    public void getOrganizationList(String oid) {
        // The second request argument is always the fixed code "09", so only oid changes between
        // calls. Success is judged only by isOperationSuccessful, and the response body is passed
        // on unread.
        ApiManager.get().getBaileeCompanyList(new GetBaileeCompanyListRequest(oid, "09"), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (null != mView) {
                        mView.onGetOrganizationListSuccess(responseData);
                    }
                } else {
                    if (null != mView) {
                        mView.onGetOrganizationListFailed(responseData);
                    }
                }
            }
        });
    }
}
