/*
 * Declares the case-party list screen contract. The View combines user actions, such as
 * refreshing, removing a party, completing the case and moving to identity selection, with result
 * callbacks. Each of the Model's four requests is answered by a success/failed pair on the View.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * @filename: 仲裁案件当事人列表的Presenter接口类
 */

public class ArbitrateCasePeopleListPresenter {
    public interface View extends BaseRequestView {

        /**
         * 获取案件当事人信息列表
         */
        void getCasePeopleList();

        void onGetArbitrateCasePeopleListSuccess(ResponseData data);

        void onGetArbitrateCasePeopleListFailed(ResponseData data);

        void onDeleteCasePeopleSuccess(ResponseData data);

        void onDeleteCasePeopleFailed(ResponseData data);

        void removeCasePeople();

        /**
         * Action with no arguments that the screen triggers; the Model's arbitrateCaseComplete is
         * the matching request, which needs the case id.
         */
        void arbitrateCaseComplete();

        void arbitrateCaseCompleteSuccess(ResponseData data);

        void arbitrateCaseCompleteFailed(ResponseData data);

        void gotoArbitrateSelectIdentityActivity();

        void shareArbitrateCaseSuccess(ResponseData data);

        void shareArbitrateCaseFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getArbitrateCasePeopleList(String caseId);

        /**
         * Takes a case-party id rather than the case id that the other three requests use.
         */
        void deleteCasePeople(String casePeopleId);

        void arbitrateCaseComplete(String caseId);

        void shareArbitrateCase(String caseId);
    }

}
