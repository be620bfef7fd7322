/*
 * Groups a View and a Model contract for a case-people list screen. The View declares its own user
 * actions alongside callbacks that receive ResponseData. The Model, typed over that View through
 * BaseModel, exposes three void requests keyed by string ids.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmCasePeopleListPresenter {

    public interface View extends BaseRequestView {
        void getCasePeopleList();
        void onGetCasePeopleListSuccess(ResponseData data);
        void onGetCasePeopleListFailed(ResponseData data);
        void getConfirmApplicantDoc();
        void onGetApplicantDocSuccess(ResponseData data);
        void onGetApplicantDocFailed(ResponseData data);
        void gotoSelectIdentityActivity();
        void removeCasePeople();
        void onDeleteCasePeopleSuccess(ResponseData data);
        void onDeleteCasePeopleFailed(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getConfirmCasePeopleList(String case_id);
        void getConfirmApplicantDoc(String confirm_id);
        /**
         * Takes two strings in the order people id, then op type; both are plain Strings, so
         * swapping them still compiles.
         */
        void deleteConfirmCasePeople(String people_id,String op_type);
    }
}
