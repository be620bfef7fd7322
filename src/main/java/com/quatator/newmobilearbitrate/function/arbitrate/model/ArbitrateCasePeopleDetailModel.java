/*
 * Fetches the detail of one case person by dId through ApiManager and routes the response to the
 * View's success or failed callback according to isOperationSuccessful. The callback checks mView
 * for null first, so a response arriving with no view attached is dropped without notice.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateCasePeopleDetailPresenter;

public class ArbitrateCasePeopleDetailModel extends GetArbitrateBaseModel<ArbitrateCasePeopleDetailPresenter.View> implements ArbitrateCasePeopleDetailPresenter.Model{
    @Override
    public void getArbitrateCasePeopleDetail(String dId) {
        ApiManager.get().getArbitrateCasePeopleDetail(new ArbitrateCasePeopleDetailRequest(dId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    if (!(mView == null)){
                        mView.onGetArbitrateCasePeopleDetailSuccess(responseData);
                    }
                }else{
                    if (!(mView == null)){
                        mView.onGetArbitrateCasePeopleDetailFailed(responseData);
                    }
                }
            }
        });
    }
}
