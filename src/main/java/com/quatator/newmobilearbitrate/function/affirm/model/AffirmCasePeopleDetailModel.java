/*
 * Requests the detail of one case party, identified by an application id and a dId, and routes the
 * reply to the view's success or failure callback.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmCasePeopleDetailPresenter;

/**
 * 人员信息-信息详情界面
 */
public class AffirmCasePeopleDetailModel extends GetAffirmBaseModel<AffirmCasePeopleDetailPresenter.View> implements AffirmCasePeopleDetailPresenter.Model {

    /**
     * 获取人员信息详情
     */
    @Override
    public void getAffirmCasePeopleDetail(String applyId, String dId) {
        AffirmCasePeopleDetailRequest request = new AffirmCasePeopleDetailRequest(applyId, dId);
        ApiManager.get().getAffirmCasePeopleDetail(request, new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                // The split rests only on isOperationSuccessful. The raw response goes to the view
                // unparsed, and nothing is reported if mView is null when the reply arrives.
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetCasePeopleDetailSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCasePeopleDetailFailed(response);
                    }
                }
            }
        });
    }
}
