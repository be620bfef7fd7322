/*
 * Declares the contract for loading one authenticated user's detail. The Model is bound to this
 * file's View through BaseModel, and the View gets a success callback and a failure callback, each
 * taking a ResponseData.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class AffirmAuthenticationUserDetailPresenter {

    public interface Model extends BaseModel<View>{
        /**
         * Takes both the case-person info being submitted and a cached entry from the
         * authentication user list response, so an implementation receives the local record and
         * the listed record together.
         */
        void getAuthenticationUserDetail(SummitCasePeopleInfo summitCasePeopleInfo, GetAuthenticationUserListResponse.CacheCasePeople cacheCasePeople);
    }

    public interface View extends BaseRequestView{
        void getAuthenticationUserDetailSuccess(ResponseData responseData);
        void getAuthenticationUserDetailFail(ResponseData responseData);
    }

}
