/*
 * Declares the contract between the shared-case people screen and its model. The view triggers a
 * people fetch and a completion submit, the model runs each for one application id, and each
 * result comes back through a paired success or failed callback carrying the response.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ShareArbitrateCasePeopleListPresenter {
    public interface View extends BaseRequestView {
        void getShareCasePeopleList();
        void getShareArbitrateCasePeopleListSuccess(ResponseData responseData);
        void getShareArbitrateCasePeopleListFailed(ResponseData responseData);
        /**
         * 跳转到选择身份页面
         */
        void gotoArbitrateSelectIdentityActivity();
        /**
         * Starts the submit that the model carries out through shareArbitrateCaseComplete.
         */
        void shareArbitrateCaseComplete();
        void shareArbitrateCaseCompleteSuccess(ResponseData responseData);
        void shareArbitrateCaseCompleteFailed(ResponseData responseData);
    }


    public interface Model extends BaseModel<View> {
        void getShareArbitrateCasePeopleList(String applyId);
        void shareArbitrateCaseComplete(String applyId);
    }
}
