/*
 * Loads the list of bailee companies for one application and reports the result to the
 * select-bailee-company view. It takes everything else from ArbitrateAuthenticationUserListModel
 * and adds only this request.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetBaileeCompanyListRequest;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateSelectBaileeCompanyPresenter;

public class ArbitrateSelectBaileeCompanyModel extends ArbitrateAuthenticationUserListModel<ArbitrateSelectBaileeCompanyPresenter.View> implements ArbitrateSelectBaileeCompanyPresenter.Model {

    @Override
    public void getOrganizationList(String applyId) {

        // Every call pairs applyId with the same fixed value "06".
        GetBaileeCompanyListRequest request = new GetBaileeCompanyListRequest(applyId,
                "06");
        ApiManager.get().getBaileeCompanyList(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Success and failure each go to their own view callback; a reply that comes with
                // no view attached is dropped.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetOrganizationListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetOrganizationListFailed(responseData);
                    }
                }
            }
        });
    }
}
