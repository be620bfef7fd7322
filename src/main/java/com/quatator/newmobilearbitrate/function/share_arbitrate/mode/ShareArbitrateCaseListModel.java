/*
 * Fetches one page of shared cases for the current organization and hands the response to the view
 * as success or failure.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate.mode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCaseListRequest;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.share_arbitrate.persenter.ShareArbitrateCaseListPresenter;

public class ShareArbitrateCaseListModel extends GetArbitrateBaseModel<ShareArbitrateCaseListPresenter.View> implements ShareArbitrateCaseListPresenter.Model {
    @Override
    public void getShareCaseList(int page, int pageSize, String sortType, String name) {
        // The request carries the fixed "2", the page and size, the sort string, the organization
        // id from the base model and the search name as given.
        ApiManager.get().getArbitrateCaseList(new GetArbitrateCaseListRequest("2", page, pageSize, sortType, getOrganizationId(), name), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // With no view attached, the response is dropped without any callback.
                    if (mView != null) {
                        mView.getShareCaseListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getShareCaseListFail(responseData);
                    }
                }
            }
        });
    }
}
