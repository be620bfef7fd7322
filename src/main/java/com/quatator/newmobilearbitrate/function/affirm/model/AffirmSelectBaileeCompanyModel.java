/*
 * Asks the server for a bailee company list and hands the response to the attached view's success
 * or failure method, chosen by isOperationSuccessful. When mView is null, nothing is called.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetBaileeCompanyListRequest;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmSelectBaileeCompanyPresenter;

public class AffirmSelectBaileeCompanyModel extends AffirmAuthenticationUserListModel<AffirmSelectBaileeCompanyPresenter.View> implements AffirmSelectBaileeCompanyPresenter.Model {
    @Override
    public void getOrganizationList(String bailee) {
        // The request pairs the caller's bailee value with the fixed literal "05". The whole
        // ResponseData goes to the view, which reads the list from it.
        ApiManager.get().getBaileeCompanyList(new GetBaileeCompanyListRequest(bailee,"05"), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.onGetOrganizationListSuccess(responseData);
                    }
                } else {
                    if(mView != null) {
                        mView.onGetOrganizationListFailed(responseData);
                    }
                }
            }
        });
    }
}
