/*
 * Loads confirmation case lists for the current user and organization one page at a time and hands
 * the raw response to the view. Both methods build the same request from start, limit, order name,
 * operate type, organization id and case number. They differ only in the leading code "5" or "6",
 * and both report through the same pair of view callbacks.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmCaseListRequest;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class ConfirmUnfinishedOrFinishedCaseListModel extends GetConfirmBaseModel<ConfirmUnfinishedOrFinishedCaseListPresenter.View> implements ConfirmUnfinishedOrFinishedCaseListPresenter.Model {
    @Override
    public void getUnfinishedCaseList(int start, int limit, String orderName, String caseNum) {
        // The operate type comes from getUserInfoFormSp, which is read again on each call.
        UserInfo userInfo = getUserInfoFormSp();
        ApiManager.get().getConfirmCaseList(new GetConfirmCaseListRequest("5", start, limit, orderName, userInfo.getOperateType(), getOrganizationId(), caseNum), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // mView is checked because the view may be detached before the response arrives.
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
    public void getFinishedCaseList(int start, int limit, String orderName, String caseNum) {
        UserInfo userInfo = getUserInfoFormSp();
        // Uses code "6" where the unfinished list uses "5". Start and limit pass straight through
        // for paging.
        ApiManager.get().getConfirmCaseList(new GetConfirmCaseListRequest("6", start, limit, orderName, userInfo.getOperateType(), getOrganizationId(), caseNum), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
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
