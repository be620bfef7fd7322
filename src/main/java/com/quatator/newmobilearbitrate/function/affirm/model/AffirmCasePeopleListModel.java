/*
 * Backs the case-party list screen with three independent server calls: loading the parties of an
 * application, deleting one party, and fetching the applicant's document. Each builds its request,
 * passes it to ApiManager, and hands the raw response to a matching success or failure method on
 * the view. That method is chosen by isOperationSuccessful and is skipped when no view is
 * attached. No state is kept between the calls, so they can be made in any order.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.DeleteAffirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

/**
 * 人员信息（录入当事人）
 */
public class AffirmCasePeopleListModel extends GetAffirmBaseModel<AffirmCasePeopleListPresenter.View> implements AffirmCasePeopleListPresenter.Model {

    /**
     * 根据apply_id获取当事人列表
     */
    @Override
    public void getAffirmCasePeopleList(String applyId) {
        // getUserInfoFormSp must return a non-null UserInfo here, since its operate type is read
        // directly and sent along with the application id.
        UserInfo userInfo = getUserInfoFormSp();
        String operateType = userInfo.getOperateType();
        GetAffirmCasePeopleRequest request = new GetAffirmCasePeopleRequest(applyId, operateType);
        ApiManager.get().getAffirmCasePeopleList(request, new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetCasePeopleListSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCasePeopleListFailed(response);
                    }
                }
            }
        });
    }

    /**
     * 删除当事人
     */
    @Override
    public void deleteAffirmCasePeople(String applyId, String dId) {
        // Deletion is keyed by both the application id and the dId, and the outcome is reported
        // through its own pair of view methods.
        DeleteAffirmCasePeopleRequest request = new DeleteAffirmCasePeopleRequest(applyId, dId);
        ApiManager.get().deleteAffirmCasePeople(request, new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onDeleteCasePeopleSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onDeleteCasePeopleFailed(response);
                    }
                }
            }
        });
    }

    /**
     * 获取申请人文书
     */
    @Override
    public void getAffirmApplicantDoc(String applyId) {
        // The applicant document is requested by application id alone, separately from the party
        // list.
        GetAffirmApplicantDocRequest request = new GetAffirmApplicantDocRequest(applyId);
        ApiManager.get().getAffirmApplicantDoc(request, new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetApplicantDocSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetApplicantDocFailed(response);
                    }
                }
            }
        });
    }

}
