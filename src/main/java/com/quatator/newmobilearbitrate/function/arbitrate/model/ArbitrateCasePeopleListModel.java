/*
 * Wraps four case operations for the View: listing case people, deleting a case person, sharing a
 * case, and completing a case. Each call sends one ApiManager request and maps
 * isOperationSuccessful to a success or failure View callback, skipping the callback when mView is
 * null. Completion works differently: it chains two requests, sending the id and hash returned by
 * the first to a second request, and reports success only after that second request succeeds.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseHashCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.DeleteArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ShareArbitrateCaseRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ArbitrateCaseCompleteResponse;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateCasePeopleListPresenter;

public class ArbitrateCasePeopleListModel extends GetArbitrateBaseModel<ArbitrateCasePeopleListPresenter.View> implements ArbitrateCasePeopleListPresenter.Model{
    @Override
    public void getArbitrateCasePeopleList(String applyId) {
        ApiManager.get().getArbitrateCasePeople(new GetArbitrateCasePeopleRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    if (!(mView == null)){
                        mView.onGetArbitrateCasePeopleListSuccess(responseData);
                    }
                }else{
                    if (!(mView == null)){
                        mView.onGetArbitrateCasePeopleListFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void deleteCasePeople(String dId) {
        ApiManager.get().deleteArbitrateCasePeople(new DeleteArbitrateCasePeopleRequest(dId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    if (!(mView == null)){
                        mView.onDeleteCasePeopleSuccess(responseData);
                    }
                }else{
                    if (!(mView == null)){
                        mView.onDeleteCasePeopleFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void arbitrateCaseComplete(String applyId) {
        ApiManager.get().arbitrateCaseComplete(new ArbitrateCaseCompleteRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    // The body is cast to ArbitrateCaseCompleteResponse.Result, whose id and hash
                    // feed the second request.
                    ArbitrateCaseCompleteResponse.Result result = (ArbitrateCaseCompleteResponse.Result) responseData.getBody();
                    if (result != null){
                        arbitrateCaseHashCaseComplete(result.getId(),result.getHash());
                    }
                }else{
                    if (!(mView == null)){
                        mView.arbitrateCaseCompleteFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void shareArbitrateCase(String applyId) {
        ApiManager.get().shareArbitrateCase(new ShareArbitrateCaseRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    if (!(mView == null)){
                        mView.shareArbitrateCaseSuccess(responseData);
                    }
                }else{
                    if (!(mView == null)){
                        mView.shareArbitrateCaseFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Second step of completion; both of its outcomes reuse the completion callbacks, so the View
     * gets the same failure callback whether the first or the second request failed. For example,
     * if the first call succeeds with an id and hash but the second fails, the View gets
     * arbitrateCaseCompleteFailed with the second response.
     */
    private void arbitrateCaseHashCaseComplete(String id, String hash){
        ApiManager.get().arbitrateCaseHashComplete(new ArbitrateCaseHashCompleteRequest(id, hash), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()){
                    if (!(mView == null)){
                        mView.arbitrateCaseCompleteSuccess(responseData);
                    }
                }else{
                    if (!(mView == null)){
                        mView.arbitrateCaseCompleteFailed(responseData);
                    }
                }
            }
        });
    }
}
