/*
 * Declares a paged case-list contract: the View asks for a page by index and size, receives
 * ResponseData, and can start a new case or move on with a SummitCasePeopleInfo. The Model
 * declares separate unfinished and finished list requests.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class ConfirmUnfinishedOrFinishedCaseListPresenter {

    public interface View extends BaseRequestView {
        void getCaseList(int page_index,int page_size);
        void onGetUnfinishedCaseListSuccess(ResponseData data);
        void onGetUnfinishedCaseListFailed(ResponseData data);
        void newCase();
        void gotoSelectIdentityActivity(SummitCasePeopleInfo summitCasePeopleInfo);
    }

    public interface Model extends BaseModel<View> {
        /**
         * Both list requests take the page index and size as ints, then the latitude and longitude
         * as Strings, in that order.
         */
        void getUnfinishedCaseList(int page_index,int page_size,String latitude,String longitude);
        void getFinishedCaseList(int page_index,int page_size,String latitude,String longitude);

    }
}
