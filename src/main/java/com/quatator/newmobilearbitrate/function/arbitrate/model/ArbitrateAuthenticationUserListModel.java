/*
 * Requests the authenticated user list through ApiManager and forwards the response unchanged to
 * the View. It calls getAuthenticationUserListSuccess when isOperationSuccessful is true and
 * getAuthenticationUserListFail otherwise, and delivers nothing while mView is null.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateAuthenticationUserListPresenter;

/**
 * The type parameter V lets a subclass bind a narrower View while still inheriting this request
 * logic.
 */
public class ArbitrateAuthenticationUserListModel<V extends ArbitrateAuthenticationUserListPresenter.View> extends GetArbitrateBaseModel<V> implements ArbitrateAuthenticationUserListPresenter.Model<V> {

    @Override
    public void getAuthenticationUserList() {
        ApiManager.get().getAuthenticationUserList(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    if (!(mView == null)){
                        mView.getAuthenticationUserListSuccess(responseData);
                    }
                }else{
                    if (!(mView == null)){
                        mView.getAuthenticationUserListFail(responseData);
                    }
                }
            }
        });
    }
}
