/*
 * Loads the bailee company list for the given oid and passes the server response to the view's
 * success or failure method. Nothing is cached, so each call makes a new request.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetBaileeCompanyListRequest;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmSelectBaileeCompanyPresenter;

public class ConfirmSelectBaileeCompanyModel extends GetConfirmBaseModel<ConfirmSelectBaileeCompanyPresenter.View> implements ConfirmSelectBaileeCompanyPresenter.Model
{

    public void getOrganizationList(String oid)
    {
        // The request always sends the fixed second argument "12" along with oid. On either
        // branch, the view call is skipped when mView is null.
        ApiManager.get().getBaileeCompanyList(new GetBaileeCompanyListRequest(oid, "12"), new HttpCallback()
        {
            @Override
            public void execute(ResponseData responseData)
            {
                if(responseData.isOperationSuccessful())
                {
                    if(mView != null)
                    {
                        mView.onGetOrganizationListSuccess(responseData);
                    }
                }
                else
                {
                    if(mView != null)
                    {
                        mView.onGetOrganizationListFailed(responseData);
                    }
                }
            }
        });
    }
}
