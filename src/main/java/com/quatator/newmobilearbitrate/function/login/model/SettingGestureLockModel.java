/*
 * Handles the gesture-password step: stores the gesture password in UserCacheManager and requests
 * a client certificate for the user's phone. applyCert picks a check flag from the current
 * certificate state, and requestApplyCert builds a CSR and sends it. A successful reply is
 * imported on a background pool thread by importCert. onApplyCertResult posts every outcome back
 * to the view on the UI thread.
 */
package com.quatator.newmobilearbitrate.function.login.model;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ApplyCertRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.ApplyCertResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.model.ClientForAndroidModel;
import com.quatator.newmobilearbitrate.function.login.presenter.SettingGestureLockPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;
import com.quatator.newmobilearbitrate.util.CertUtilException;

/**
 * 设置手势密码
 */
public class SettingGestureLockModel extends ClientForAndroidModel<SettingGestureLockPresenter.View> implements SettingGestureLockPresenter.Model {

    @Override
    public void applyCert(String inputCode, String code) {
        // Flag "0" is sent when a certificate is judged to exist and "1" otherwise.
        // CertUtil.isValid returning true gives "0", and a CertUtilException with code 404 is also
        // treated as existing and gives "0". Any other exception, or isValid returning false,
        // gives "1".
        boolean isCertExist = false;
        try {
            isCertExist = CertUtil.isValid();
        } catch (CertUtilException e) {
            CommonLogUtils.logI(e.getMessage());
            if (e.getCode() == 404) {
                isCertExist = true;
            } else {
                isCertExist = false;
            }
        }
        if (isCertExist) {
            requestApplyCert(code, "0");
        } else {
            requestApplyCert(code, "1");
        }
    }

    @Override
    public void saveGesturePW(String s) {
        UserCacheManager.get().saveGesturePassword(s);
    }

    public void requestApplyCert(String code, final String check) {
        try {
            String serialNumber = null;
            // The stored certificate serial number is attached only for flag "0"; for "1" it stays
            // null in the request.
            if (StringUtils.equals("0", check)) {
                serialNumber = UserCacheManager.get().getUserCertSerialNumber();
            }
            // A CertUtilException from creating the CSR skips the request entirely and is reported
            // as a failure carrying the exception message.
            String csr = CertUtil.createCSR();
            ApiManager.get().applyCert(new ApplyCertRequest(getUserPhoneFormSp(), code, csr, serialNumber, check), new HttpCallback() {
                @Override
                public void execute(final ResponseData responseData) {
                    if (responseData.isOperationSuccessful()) {
                        // Importing runs off the callback thread on the shared pool; the result
                        // then returns to the UI through onApplyCertResult.
                        DefaultThreadPools.get().runOnThread(new Runnable() {
                            @Override
                            public void run() {
                                importCert(responseData);
                            }
                        });
                    } else {
                        onApplyCertResult(false, responseData);
                    }
                }
            });
        } catch (CertUtilException e) {
            ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
            arbitrateResponseData.setMessage(e.getMessage());
            onApplyCertResult(false, arbitrateResponseData);
        }
    }

    private void importCert(ResponseData rd) {
        try {
            // Treats the success body as an ApplyCertResponse.ApplyCertBean and imports its signed
            // certificate string. Success is reported, with the original response, only after the
            // import completes.
            String certSignBuf = ((ApplyCertResponse.ApplyCertBean) rd.getBody()).getCertSignBuf();
            CertUtil.importCert(certSignBuf);
            onApplyCertResult(true, rd);
        } catch (CertUtilException e) {
            e.printStackTrace();
            ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
            arbitrateResponseData.setMessage(e.getMessage());
            onApplyCertResult(false, arbitrateResponseData);
        }
    }

    public void onApplyCertResult(final boolean isSuccess, final ResponseData rd) {
        // Both the background import path and the HTTP callback go through here, so view callbacks
        // run on the UI thread and are skipped when mView is null.
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.onApplyCertSuccess(rd);
                    }
                } else {
                    if (mView != null) {
                        mView.onApplyCertFailed(rd);
                    }
                }
            }
        });
    }

}
