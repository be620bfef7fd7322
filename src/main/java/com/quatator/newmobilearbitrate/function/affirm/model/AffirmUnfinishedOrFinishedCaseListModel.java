/*
 * Requests pages of affirm cases through ApiManager and forwards each response to mView, splitting
 * success from failure by isOperationSuccessful. The two public methods build the same
 * GetAffirmCaseListRequest from the paging, sort and search arguments plus the stored user's
 * operate type and the organization id. They differ only in the leading literal, and both report
 * through the unfinished-list callbacks.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCaseListRequest;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class AffirmUnfinishedOrFinishedCaseListModel extends GetAffirmBaseModel<AffirmUnfinishedOrFinishedCaseListPresenter.View>
        implements AffirmUnfinishedOrFinishedCaseListPresenter.Model{

    /**
     * Each response goes to exactly one of two callbacks; if mView is null when the response
     * arrives, it is dropped.
     */
    @Override
    public void getUnfinishedCaseList(int page, int pageSize, String sortType,String caseIdOrName) {
        // The stored user is dereferenced without a null check, so a logged-in user must be saved
        // before this is called.
        final UserInfo userInfoFormSp = getUserInfoFormSp();
        ApiManager.get().getAffirmCaseList(new GetAffirmCaseListRequest("3"
                        ,page,pageSize,sortType,userInfoFormSp.getOperateType(),getOrganizationId(),caseIdOrName), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView != null) {
                        mView.onGetUnfinishedCaseListSuccess(responseData);
                    }

                }else{
                    if(mView != null) {
                        mView.onGetUnfinishedCaseListFailed(responseData);
                    }
                }
            }
        });
    }

    /**
     * Everything except the leading request literal matches getUnfinishedCaseList, including the
     * callbacks, so the view must track which list it asked for.
     */
    @Override
    public void getFinishedCaseList(int page, int pageSize, String sortType,String caseIdOrName) {
        final UserInfo userInfoFormSp = getUserInfoFormSp();
        ApiManager.get().getAffirmCaseList(new GetAffirmCaseListRequest("1"
                ,page,pageSize,sortType,userInfoFormSp.getOperateType(),getOrganizationId(),caseIdOrName), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView != null) {
                        mView.onGetUnfinishedCaseListSuccess(responseData);
                    }
                }else{
                    if(mView != null) {
                        mView.onGetUnfinishedCaseListFailed(responseData);
                    }
                }
            }
        });
    }
}
