/*
 * Requests the details of one case person by application id and person id, and passes the response
 * to the view's success or failure callback depending on whether the operation succeeded. Both
 * callbacks are skipped when no view is attached.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmCasePeopleDetailPresenter;

public class ConfirmCasePeopleDetailModel extends GetConfirmBaseModel<ConfirmCasePeopleDetailPresenter.View> implements ConfirmCasePeopleDetailPresenter.Model{

	@Override
	public void getConfirmCasePeopleDetail(String applyId,String dId) {
		ApiManager.get().getConfirmCasePeopleDetail(new ConfirmCasePeopleDetailRequest(applyId, dId), new HttpCallback() {
			@Override
			public void execute(ResponseData data) {
				if (data.isOperationSuccessful()) {
					if (mView != null) {
						mView.onGetCasePeopleDetailSuccess(data);
					}
				} else {
					if (mView != null) {
						mView.onGetCasePeopleDetailFailed(data);
					}
				}
			}
		});
	}

}
