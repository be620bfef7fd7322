/*
 * Declares the contract for loading an arbitration confirmer's details. The Model is given
 * submitted case-people info plus a cached user entry and replies through one of the View's two
 * callbacks, each carrying the raw ResponseData.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

/**
 * @filename: 仲裁确认人详细信息的Presenter类
 */

public class ArbitrateAuthenticationUserDetailPresenter {
    public interface View extends BaseRequestView {
        void getAuthenticationUserDetailSuccess(ResponseData data);

        void getAuthenticationUserDetailFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getAuthenticationUserDetail(SummitCasePeopleInfo info, GetAuthenticationUserListResponse.CacheCasePeople user);
    }
}
