/*
 * Looks up the organizations linked to an applicant's phone number, fetches the user profile for a
 * chosen organization, and manages the cached UserInfo. The two network methods forward success or
 * failure to the attached SelectOrganizationPresenter view. The two cache methods read the stored
 * record through getUserInfoFormSp and write through UserInfoCacheManager, keeping the Bluetooth
 * pairing when the user record is replaced.
 */
package com.quatator.newmobilearbitrate.function.login.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetOrganizationListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetUserInfoRequest;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModel;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.presenter.SelectOrganizationPresenter;

/**
 * 根据申请人电话 查询机构信息
 */
public class SelectOrganizationModel extends GetBaseModel<SelectOrganizationPresenter.View> implements SelectOrganizationPresenter.Model {

    @Override
    public void getOrganizationList(String phone) {
        ApiManager.get().getOrganizationList(new GetOrganizationListRequest(phone), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetOrganizationListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetOrganizationListFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getUserInfo(String oid, String phone) {
        // GetUserInfoRequest takes phone first and oid second, the reverse of this method's
        // parameter order.
        ApiManager.get().getUserInfo(new GetUserInfoRequest(phone, oid), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetUserInfoSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetUserInfoFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void clearUserInfoFromSp() {
        // Rather than deleting the record, this stores a blank UserInfo that keeps only the
        // Bluetooth device type and info, so the paired device survives the reset. If nothing is
        // cached, nothing is written.
        UserInfo userInfo = getUserInfoFormSp();
        if (userInfo!=null) {
            UserInfo u = new UserInfo();
            u.setBluetoothDeviceType(userInfo.getBluetoothDeviceType());
            u.setBluetoothInfo(userInfo.getBluetoothInfo());
            UserInfoCacheManager.get().saveUserInfo(u);
        }
    }

    @Override
    public void saveUserInfoToSp(UserInfo userInfo) {
        // Copies the cached Bluetooth info and device type into the new record only when the
        // cached record has non-null BluetoothInfo. Otherwise the incoming userInfo is saved
        // unchanged, including whatever Bluetooth fields it already carries.
        if (getUserInfoFormSp() != null && getUserInfoFormSp().getBluetoothInfo() != null) {
            userInfo.setBluetoothInfo(getUserInfoFormSp().getBluetoothInfo());
            userInfo.setBluetoothDeviceType(getUserInfoFormSp().getBluetoothDeviceType());
        }
        UserInfoCacheManager.get().saveUserInfo(userInfo);
    }
}
