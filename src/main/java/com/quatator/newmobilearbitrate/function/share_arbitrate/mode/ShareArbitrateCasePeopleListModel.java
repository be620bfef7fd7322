/*
 * Talks to the server for one case's people list and for finishing that case. The people list
 * takes one request, and its response goes to a success or a failed callback. Finishing takes two
 * requests in a fixed order: the first returns an id and a hash, and the view hears of success
 * only when the second request, sent with them, succeeds. Every failure along that chain is
 * reported through shareArbitrateCaseCompleteFailed, and each callback is skipped when no view is
 * attached.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate.mode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseHashCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ArbitrateCaseCompleteResponse;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.share_arbitrate.persenter.ShareArbitrateCasePeopleListPresenter;

/**
 * 功能：获取分摊案件人员列表（当事人，调解员，结束）
 */
public class ShareArbitrateCasePeopleListModel extends GetArbitrateBaseModel<ShareArbitrateCasePeopleListPresenter.View> implements ShareArbitrateCasePeopleListPresenter.Model {

    @Override
    public void getShareArbitrateCasePeopleList(String applyId) {
        ApiManager.get().getArbitrateCasePeople(new GetArbitrateCasePeopleRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        // The whole response is passed on, so the view reads the body itself.
                        mView.getShareArbitrateCasePeopleListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getShareArbitrateCasePeopleListFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void shareArbitrateCaseComplete(String applyId) {
        ApiManager.get().arbitrateCaseComplete(new ArbitrateCaseCompleteRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // The body is cast to the completion result type; its id and hash are what the
                    // second request needs.
                    ArbitrateCaseCompleteResponse.Result result = (ArbitrateCaseCompleteResponse.Result) responseData.getBody();
                    if (result != null) {
                        // The view is not told anything yet; only arbitrateCaseHashCaseComplete
                        // reports the final outcome.
                        arbitrateCaseHashCaseComplete(result.getId(), result.getHash());
                    } else if (mView != null) {
                        // A successful response with no body cannot continue to the second step,
                        // so it is reported as a failure with that response.
                        mView.shareArbitrateCaseCompleteFailed(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.shareArbitrateCaseCompleteFailed(responseData);
                    }
                }
            }
        });
    }


    /**
     * Runs only from shareArbitrateCaseComplete after the first step succeeds with a body, and its
     * result alone decides whether completion counts as success.
     */
    private void arbitrateCaseHashCaseComplete(String id, String hash) {
        ApiManager.get().arbitrateCaseHashComplete(new ArbitrateCaseHashCompleteRequest(id, hash), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.shareArbitrateCaseCompleteSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        // A failure here comes after the first request has already succeeded, but
                        // the view receives the same failed callback as for a first-step error.
                        mView.shareArbitrateCaseCompleteFailed(responseData);
                    }
                }
            }
        });
    }
}
