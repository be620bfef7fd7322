/*
 * Declares the view and model contract for the organization and user-info lookup during login. The
 * view triggers the organization list and user-info requests and receives each result through a
 * success or failed callback. The model also stores the fetched UserInfo locally or clears it.
 */
package com.quatator.newmobilearbitrate.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class SelectOrganizationPresenter {
    public interface View extends BaseRequestView {

        void getOrganizationList();

        void getUserInfo();


        void onGetOrganizationListSuccess(ResponseData responseData);

        void onGetOrganizationListFailed(ResponseData responseData);

        void onGetUserInfoSuccess(ResponseData responseData);

        void onGetUserInfoFailed(ResponseData responseData);
    }

    public interface Model extends BaseModel<SelectOrganizationPresenter.View> {

        void getOrganizationList(String account);

        void getUserInfo(String loginName, String orgName);

        /**
         * Persists the fetched user info; clearUserInfoFromSp is its counterpart for dropping it.
         */
        void saveUserInfoToSp(UserInfo userInfo);

        void clearUserInfoFromSp();

    }
}
