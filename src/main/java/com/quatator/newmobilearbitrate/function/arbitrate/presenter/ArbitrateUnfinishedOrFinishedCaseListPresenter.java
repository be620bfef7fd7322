/*
 * Declares the contract for paged lists of unfinished and finished arbitration cases, plus case
 * deletion and starting a new case. The Model's two list requests take the same paging and
 * identity parameters. The View declares result callbacks only for the unfinished list and for
 * deletion.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

/**
 * @filename: 仲裁已完成和未完成案件的列表页面
 */

public class ArbitrateUnfinishedOrFinishedCaseListPresenter {
    public interface View extends BaseRequestView{

        /**
         * pageNum and pageSize are passed on to the Model's list requests along with the identity
         * number and phone.
         */
        void getCaseList(int pageNum, int pageSize);

        void newCase();

        void deleteArbitrateCase();

        void onDeleteArbitrateCaseSuccess(ResponseData data);

        void onDeleteArbitrateCaseFailed(ResponseData data);

        /**
         * Passes the submitted case-party info on to the identity-selection step.
         */
        void gotoArbitrateSelectIdentityActivity(SummitCasePeopleInfo info);

        void onGetUnfinishedCaseListSuccess(ResponseData data);

        void onGetUnfinishedCaseListFailed(ResponseData data);
    }

    public interface Model extends BaseModel<View>{
        /**
         * Same parameter list as getFinishedCaseList, so only the method chosen decides which list
         * is loaded.
         */
        void getUnfinishedCaseList(int pageNum, int pageSize, String identityNum, String phone);

        void getFinishedCaseList(int pageNum, int pageSize, String identityNum, String phone);

        void deleteArbitrateCase(String caseId);
    }
}
