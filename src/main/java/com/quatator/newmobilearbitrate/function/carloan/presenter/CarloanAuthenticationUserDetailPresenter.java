/*
 * Declares the contract for one authenticated user's details. The Model request takes both a
 * SummitCasePeopleInfo and a cached entry of type
 * GetAuthenticationUserListResponse.CacheCasePeople, and the View receives the ResponseData on
 * success or failure.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class CarloanAuthenticationUserDetailPresenter {

    public interface View extends BaseRequestView {

        void getAuthenticationUserDetailSuccess(ResponseData data);

        void getAuthenticationUserDetailFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {

        void getAuthenticationUserDetail(SummitCasePeopleInfo summitCasePeopleInfo, GetAuthenticationUserListResponse.CacheCasePeople cacheCasePeople);
    }
}
