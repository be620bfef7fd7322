/*
 * Fetches the list of people available for authentication and forwards the raw response to the
 * view's success or failure method, chosen by isOperationSuccessful. The class is generic in its
 * view type, so any view extending the presenter's View can be attached.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmAuthenticationUserListPresenter;

/**
 * 云上模式（认证）的选择认证人列表
 */
public class AffirmAuthenticationUserListModel<V extends AffirmAuthenticationUserListPresenter.View> extends GetAffirmBaseModel<V> implements AffirmAuthenticationUserListPresenter.Model<V> {

    @Override
    public void getAuthenticationUserList() {
        ApiManager.get().getAuthenticationUserList(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Both branches are skipped when no view is attached, so a reply arriving after
                // the view is gone is dropped.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getAuthenticationUserListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getAuthenticationUserListFail(responseData);
                    }
                }
            }
        });

    }
}
