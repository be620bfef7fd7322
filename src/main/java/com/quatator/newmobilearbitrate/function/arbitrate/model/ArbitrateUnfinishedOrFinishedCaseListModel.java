/*
 * Fetches pages of arbitration cases for the current organization and deletes cases by case
 * number, passing each reply to the case-list view. The two list methods build the same request
 * and differ only in the first argument, "0" or "1". Both report through the
 * onGetUnfinishedCaseList callbacks, and deletion has its own pair of callbacks.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.DeleteArbitrateCaseRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCaseListRequest;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateUnfinishedOrFinishedCaseListPresenter;

public class ArbitrateUnfinishedOrFinishedCaseListModel extends GetArbitrateBaseModel<ArbitrateUnfinishedOrFinishedCaseListPresenter.View> implements ArbitrateUnfinishedOrFinishedCaseListPresenter.Model {

    @Override
    public void getUnfinishedCaseList(int start, int pageSize, String createTimeSort, String entityName) {
        // start, pageSize, createTimeSort and entityName pass through unchanged; the organization
        // id is read from the base model on each call, so it reflects whatever the base holds at
        // that moment.
        ApiManager.get().getArbitrateCaseList(new GetArbitrateCaseListRequest("0", start, pageSize, createTimeSort, getOrganizationId(), entityName), new HttpCallback() {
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

    @Override
    public void getFinishedCaseList(int start, int pageSize, String createTimeSort, String entityName) {
        // Identical to getUnfinishedCaseList apart from "1" as the first argument, including the
        // view callbacks it calls.
        ApiManager.get().getArbitrateCaseList(new GetArbitrateCaseListRequest("1", start, pageSize, createTimeSort, getOrganizationId(), entityName), new HttpCallback() {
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

    @Override
    public void deleteArbitrateCase(String caseNumber) {
        // Deletion is keyed on caseNumber alone; the reply goes to the delete success or failed
        // callback, which are separate from the list callbacks.
        ApiManager.get().deleteArbitrateCase(new DeleteArbitrateCaseRequest(caseNumber), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onDeleteArbitrateCaseSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onDeleteArbitrateCaseFailed(responseData);
                    }
                }
            }
        });

    }
}
