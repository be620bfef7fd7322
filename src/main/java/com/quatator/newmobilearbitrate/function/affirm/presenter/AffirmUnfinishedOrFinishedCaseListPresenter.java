/*
 * Case-list contract. The Model pages through unfinished cases filtered by search key and
 * identity, or through finished cases filtered by start and end time strings. The View declares
 * success and failure callbacks named for the unfinished list, plus new-case, list-loading and
 * identity-selection triggers.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class AffirmUnfinishedOrFinishedCaseListPresenter {

    public interface Model extends BaseModel<View>{
        void getUnfinishedCaseList(int pageNum, int pageSize, String searchKey, String identity);
        void getFinishedCaseList(int pageNum, int pageSize,String startTime,String endTime);
    }

    public interface View extends BaseRequestView {
        void onGetUnfinishedCaseListSuccess(ResponseData responseData);
        void onGetUnfinishedCaseListFailed(ResponseData responseData);
        void newCase();
        /**
         * The int type is passed alongside the page number; no constants for its values are
         * declared here.
         */
        void getCaseList(int type, int pageNum);
        void gotoSelectIdentityActivity(SummitCasePeopleInfo casePeopleInfo);
    }

}
