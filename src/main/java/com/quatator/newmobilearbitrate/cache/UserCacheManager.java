/*
 * Singleton that keeps the logged-in user's state in shared preferences: phone, gesture password,
 * unlock flag, serialized login info, Config, selected Collector and logo URL. Certificate serial
 * numbers go to the database through ArbitrateDBCacheProxy, keyed by the stored phone. Getters
 * swallow read failures and return a default ("", null or false). saveConfig, clearConfig and
 * saveSelectCollector return false when their write throws. logOut chains the clears and also
 * resets MarketCacheManager and UserInfoCacheManager.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.mobilearbitrateoa.api.AppClientSetting;
import com.quatator.mobilearbitrateoa.client.defer.IPhoneArbitrarteLogin;
import com.quatator.mobilearbitrateoa.function.statistics.login.bean.PhoneArbitrateUserInfo;
import com.quatator.newmobilearbitrate.SPKeyPool;
import com.quatator.newmobilearbitrate.cache.storage.ArbitrateDBCacheProxy;
import com.quatator.newmobilearbitrate.cache.storage.model.UserCert;
import com.quatator.newmobilearbitrate.function.login.bean.Collector;
import com.quatator.newmobilearbitrate.function.login.bean.Config;

import java.io.IOException;

public class UserCacheManager implements IPhoneArbitrarteLogin {

    private static final UserCacheManager manager = new UserCacheManager();

    public static UserCacheManager get() {
        return manager;
    }

    public void savePhoneToSp(String phone) {
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SAVE_USER_PHONE, phone);
    }


    public String getUserPhoneFormSp() {
        // Starting at "" makes a failed read return the same value as a missing entry.
        String phone = "";
        try {
            phone = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.SAVE_USER_PHONE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    public void saveGesturePassword(String gesturePassword) {
        SPUtils.put(SPKeyPool.Symb.class, SPKeyPool.Symb.NEW_SAVE_GESTURE_PW, gesturePassword);
    }

    /**
     * 获取手势密码
     */
    public String getGesturePassword() {
        // The null default marks a password that was never set; getNeedUnlock treats null and ""
        // alike as no password.
        return SPUtils.getString(SPKeyPool.Symb.class, SPKeyPool.Symb.NEW_SAVE_GESTURE_PW, null);
    }

    /**
     * 清空手势密码
     */
    public void clearGesturePassword() {
        // Clears by passing null through the normal setter.
        saveGesturePassword(null);
    }


    public void savePhoneArbitrateUserInfo(PhoneArbitrateUserInfo phoneArbitrateUserInfo) {
        try {
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.SAVE_STATISTICS_USER_INFO, phoneArbitrateUserInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeLoginSuccessInfo(PhoneArbitrateUserInfo userInfo) {
        // Login success is stored as the same serialized entry that getToken reads back.
        savePhoneArbitrateUserInfo(userInfo);
    }

    public void clearPhoneArbitrateUserInfo() {
        savePhoneArbitrateUserInfo(null);
    }



    public String getToken() {
        String token;
        try {
            // The token is read from storage on every call, so clearPhoneArbitrateUserInfo takes
            // effect at once.
            PhoneArbitrateUserInfo phoneArbitrateUserInfo = (PhoneArbitrateUserInfo) SPUtils.getSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.SAVE_STATISTICS_USER_INFO);
            if (phoneArbitrateUserInfo != null) {
                token = phoneArbitrateUserInfo.getToken();
            } else {
                // A missing entry and a failed read both give "", never null.
                token = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            token = "";
        }
        return token;
    }

    /**
     * 保存配置字段
     */
    public boolean saveConfig(Config config) {
        boolean save = true;
        try {
            // Only an IOException turns the result false; other runtime errors propagate to the
            // caller.
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.USER_CONFIG, config);
        } catch (IOException e) {
            save = false;
            e.printStackTrace();
        }
        return save;
    }

    public Config getConfig() {
        Config config = null;
        try {
            // Any failure leaves config null, which getMarketForConfig, isOfficial and
            // OrganizationManager.getRootOrg treat as no configuration.
            config = (Config) SPUtils.getSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.USER_CONFIG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 获取保存的用户市场
     */
    public String getMarketForConfig(String container) {
        Config uc = getConfig();
        // The fallback applies only when no Config exists; a saved Config with a null market
        // returns null, not container.
        if(uc != null) {
            return uc.getMarket();
        }
        return container;
    }

    /**
     * 是否是正式版
     */
    public Boolean isOfficial(){
        Config uc = getConfig();
        if(uc != null) {
            // Official only when appMode is exactly "product"; any other mode, or a missing
            // Config, gives false.
            return StringUtils.equals(uc.getAppMode(), "product");
        }
        return false;
    }


    /**
     * 清空配置信息
     */
    public boolean clearConfig(){
        boolean save = true;
        try {
            // Uses the same write path as saveConfig with null, so failure is reported the same
            // way.
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.USER_CONFIG, null);
        } catch (IOException e) {
            save = false;
            e.printStackTrace();
        }
        return save;
    }


    public void saveNeedUnlock(boolean lock) {
        SPUtils.put(SPKeyPool.Symb.class, SPKeyPool.Symb.NEED_UNLOCK_ID, lock);
    }

    public boolean getNeedUnlock() {
        // The stored flag is ignored unless a gesture password exists, so clearing the password
        // also turns unlocking off even if the flag is still true.
        if (!StringUtils.isEmpty(getGesturePassword())) {
            return SPUtils.getBoolean(SPKeyPool.Symb.class, SPKeyPool.Symb.NEED_UNLOCK_ID, false);
        } else {
            return false;
        }
    }

    public Collector getSelectCollector() {
        Collector collector = null;
        try {
            collector = (Collector) SPUtils.getSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.COLLECTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return collector;
    }

    public boolean saveSelectCollector(Collector collector) {
        boolean save;
        try {
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.COLLECTOR, collector);
            // Set only after putSerialize returns, so an IOException leaves it false.
            save = true;
        } catch (IOException e) {
            save = false;
            e.printStackTrace();
        }
        return save;
    }

    public String getLogoUrl() {
        return SPUtils.getString(SPKeyPool.Symb.class, SPKeyPool.Symb.LOGO_URL, "");
    }

    public void saveLogUrl(String url) {
        SPUtils.put(SPKeyPool.Symb.class, SPKeyPool.Symb.LOGO_URL, url);
    }

    public void clearLogoUrl() {
        // Resets to "", the same value getLogoUrl returns for a missing entry.
        saveLogUrl("");
    }


    /**
     * 更新用户证书
     */
    public void updateUserCertSerialNumber(String certSerialNumber) {
        // The row is keyed by the phone saved in preferences, so savePhoneToSp must have run first
        // for the row to belong to the current user.
        UserCert userCert = new UserCert(getUserPhoneFormSp(), certSerialNumber);

        // getUserCertDataStorage picks the storage for the current uid, so rows are scoped by both
        // uid and phone.
        ArbitrateDBCacheProxy.get().getUserCertDataStorage().updateUserCert(userCert);
    }

    /**
     * 获取用户证书序列号
     */
    public String getUserCertSerialNumber() {
        UserCert userCert = ArbitrateDBCacheProxy.get().getUserCertDataStorage().getUserCert(getUserPhoneFormSp());

        // Null when no certificate row exists for the phone.
        return userCert != null ? userCert.getCertSerialNumber() : null;
    }

    /**
     * 清除本地证书
     */
    public boolean clearUserCertSerialNumber() {
        return ArbitrateDBCacheProxy.get().getUserCertDataStorage().clearUserCert(getUserPhoneFormSp());
    }

    /**
     * 注销
     */
    public void logOut() {

        // Clears the in-memory market URL, gesture password, login info and Config, then the
        // market and user-info caches; the phone, unlock flag, collector, logo and certificate
        // entries are left in place.
        clearMarketUrl();
        clearGesturePassword();
        clearPhoneArbitrateUserInfo();
        clearConfig();
        MarketCacheManager.get().clearMarket();
        UserInfoCacheManager.get().clearUserInfo();

    }

    public void clearMarketUrl(){
        // Only resets the static field on AppClientSetting; no preference is changed.
        AppClientSetting.marketUrl = null;
    }
}
