/*
 * Declares the view and model contracts for a paged list of shared cases. The view asks for a page
 * and gets the response back on success or failure, while the model fetches by page, page size,
 * filter and application id.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ShareArbitrateCaseListPresenter {


    public interface View extends BaseRequestView {
        void getShareCaseList(int page);
        void getShareCaseListSuccess(ResponseData responseData);
        void getShareCaseListFail(ResponseData responseData);
    }


    public interface Model extends BaseModel<View> {
        void getShareCaseList(int page, int pageSize, String filter, String applyId);
    }

}
