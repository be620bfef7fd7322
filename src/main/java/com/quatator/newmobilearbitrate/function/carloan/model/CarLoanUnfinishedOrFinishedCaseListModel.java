/*
 * Requests one page of car-loan cases from the server and hands the response to the attached view.
 * Both methods build the same request and differ only in the state code they send. The request
 * also carries the operate type from the stored user info and the organization id from the base
 * model. Results are delivered only when mView is non-null, so a detached view drops the reply.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanCaseListRequest;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class CarLoanUnfinishedOrFinishedCaseListModel extends GetCarLoanBaseModel<CarLoanUnfinishedOrFinishedCaseListPresenter.View>
        implements CarLoanUnfinishedOrFinishedCaseListPresenter.Model {

    @Override
    public void getUnfinishedCaseList(int currentPage, int pageSize, String sortType, String searchText) {
        // The state code "3" is the only field that separates this request from
        // getFinishedCaseList.
        String state = "3";
        UserInfo userInfoFormSp = getUserInfoFormSp();
        ApiManager.get().getCarLoanCaseList(new GetCarLoanCaseListRequest(state, currentPage, pageSize, sortType,
                userInfoFormSp.getOperateType(), getOrganizationId(), searchText), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Success and failure go to separate view callbacks, and the raw response is
                // passed through unchanged.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetUnfinishedCaseListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetUnfinishedCaseListFailed(responseData);
                    }
                }
            }
        });

    }

    @Override
    public void getFinishedCaseList(int currentPage, int pageSize, String sortType, String searchText) {
        // The state code "1" is sent here; paging, sort and search text are forwarded as given.
        String state = "1";
        UserInfo userInfoFormSp = getUserInfoFormSp();
        ApiManager.get().getCarLoanCaseList(new GetCarLoanCaseListRequest(state, currentPage, pageSize, sortType,
                userInfoFormSp.getOperateType(), getOrganizationId(), searchText), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // The reply is routed to the view by the same success and failure branching as the
                // other list request.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetUnfinishedCaseListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetUnfinishedCaseListFailed(responseData);
                    }
                }
            }
        });

    }


}
