/*
 * Singleton that stores the UserInfo object as one serialized preference entry and derives agent
 * status and bound Bluetooth details from it. Updates read the whole object, change fields and
 * save it back.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.newmobilearbitrate.SPKeyPool;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import java.io.IOException;

public class UserInfoCacheManager {

    private static final UserInfoCacheManager manager = new UserInfoCacheManager();

    public static UserInfoCacheManager get() {
        return manager;
    }

    public void saveUserInfo(UserInfo userInfo) {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.SAVE_USER_INFO, userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo;
        try {
            userInfo = (UserInfo) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.SAVE_USER_INFO);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read gives null, so each derived getter below checks for null first.
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * 是否是代理操作
     */
    public boolean isAgent() {
        UserInfo userInfo = getUserInfo();
        // False when no UserInfo is stored.
        return userInfo != null && userInfo.isAgentOperate();
    }


    public void updateBluetoothDevice(String BluetoothDeviceType, BluetoothInfo bluetoothInfo) {
        UserInfo userInfo = getUserInfo();
        // With no stored UserInfo, the Bluetooth details are dropped; no new record is created.
        if (userInfo != null) {
            userInfo.setBluetoothDeviceType(BluetoothDeviceType);
            userInfo.setBluetoothInfo(bluetoothInfo);

            get().saveUserInfo(userInfo);
        }

    }

    public BluetoothInfo getBluetoothInfo() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getBluetoothInfo() : null;
    }

    public String getBluetoothName() {
        BluetoothInfo bluetoothInfo = getBluetoothInfo();
        // The fixed label is used only when no BluetoothInfo is stored; a stored one without a
        // name returns its null name.
        return bluetoothInfo == null ? "未绑定设备" : bluetoothInfo.getBluetoothName();
    }

    public void clearUserInfo() {
        // UserCacheManager.logOut calls this to clear the entry by saving null.
        saveUserInfo(null);
    }
}
