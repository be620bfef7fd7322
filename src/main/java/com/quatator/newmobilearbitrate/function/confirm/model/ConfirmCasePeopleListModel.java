package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.DeleteConfirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

/**
 * Gives the case-people screen three server calls: listing the people of a case, deleting one
 * person from a case, and fetching the applicant document. Each call sends its request through
 * ApiManager and, in the callback, routes the response to the view's matching success or failure
 * method, judged by isOperationSuccessful. No view method runs while mView is null, so a response
 * that arrives after the view is gone is dropped. The people-list request also carries the operate
 * type of the user read from stored preferences.
 */
public class ConfirmCasePeopleListModel extends GetConfirmBaseModel<ConfirmCasePeopleListPresenter.View> implements ConfirmCasePeopleListPresenter.Model{

	@Override
	public void getConfirmCasePeopleList(String caseNumber) {
		UserInfo userInfo = getUserInfoFormSp();
		ApiManager.get().getConfirmCasePeopleList(new GetConfirmCasePeopleRequest(caseNumber, userInfo.getOperateType()), new HttpCallback() {
			@Override
			public void execute(ResponseData data) {
				if (data.isOperationSuccessful()) {
					if (mView != null) {
						mView.onGetCasePeopleListSuccess(data);
					}
				} else {
					if (mView != null) {
						mView.onGetCasePeopleListFailed(data);
					}
				}
			}
		});
	}

	@Override
	public void deleteConfirmCasePeople(String caseNumber,String dId) {
		ApiManager.get().deleteConfirmCasePeople(new DeleteConfirmCasePeopleRequest(caseNumber,dId), new HttpCallback() {
			@Override
			public void execute(ResponseData data) {
				if (data.isOperationSuccessful()) {
					if (mView != null) {
						mView.onDeleteCasePeopleSuccess(data);
					}
				} else {
					if (mView != null) {
						mView.onDeleteCasePeopleFailed(data);
					}
				}
			}
		});
	}

	@Override
	public void getConfirmApplicantDoc(String applyId) {
		ApiManager.get().getConfirmApplicantDoc(new GetConfirmApplicantDocRequest(applyId), new HttpCallback() {
			@Override
			public void execute(ResponseData data) {
				if (data.isOperationSuccessful()) {
					if (mView != null) {
						mView.onGetApplicantDocSuccess(data);
					}
				} else {
					if (mView != null) {
						mView.onGetApplicantDocFailed(data);
					}
				}
			}
		});
	}
}
