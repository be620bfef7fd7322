/*
 * Process-wide registry that lets the host app plug in four implementations: signing, organization
 * data, login success handling, and update-dialog creation. Each register method overwrites the
 * previous value, and each getter returns null until its register call has run. Callers such as
 * the update check in APPMVPBaseActivity use the result without a null check, so registration must
 * happen before those callers run.
 */
package com.quatator.mobilearbitrateoa.client;

import com.quatator.mobilearbitrateoa.client.defer.ICertUtilsDefer;
import com.quatator.mobilearbitrateoa.client.defer.IOrganizationOperate;
import com.quatator.mobilearbitrateoa.client.defer.IPhoneArbitrarteLogin;
import com.quatator.mobilearbitrateoa.client.defer.IUIDefer;

public class DeferUtilsManager {

    private ICertUtilsDefer iCertUtilsDefer;
    private IOrganizationOperate iOrganizationOperate;
    private IPhoneArbitrarteLogin iPhoneArbitrarteLogin;
    private IUIDefer iuiDefer;

    /**
     * Holder idiom: MANAGER is created when get() first touches this class, and class-loading
     * rules make that creation happen once.
     */
    private static final class UtilsDeferManagerHolder {
        private static final DeferUtilsManager MANAGER = new DeferUtilsManager();
    }

    public static DeferUtilsManager get() {
        return UtilsDeferManagerHolder.MANAGER;
    }

    public void registerCertUtils(ICertUtilsDefer iCertUtilsDefer) {
        this.iCertUtilsDefer = iCertUtilsDefer;
    }

    public ICertUtilsDefer getCertUtils() {
        return iCertUtilsDefer;
    }

    public void registerOrganizationOperate(IOrganizationOperate iOrganizationOperate) {
        this.iOrganizationOperate = iOrganizationOperate;
    }

    public IOrganizationOperate getOrganizationOperate() {
        return iOrganizationOperate;
    }

    public void registerIPhoneArbitrarteLogin(IPhoneArbitrarteLogin iPhoneArbitrarteLogin) {
        this.iPhoneArbitrarteLogin = iPhoneArbitrarteLogin;
    }

    public IPhoneArbitrarteLogin getiPhoneArbitrarteLogin() {
        return iPhoneArbitrarteLogin;
    }

    public void registerIUIDefer(IUIDefer iuiDefer) {
        this.iuiDefer = iuiDefer;
    }

    public IUIDefer getIUIDefer() {
        return iuiDefer;
    }
}
