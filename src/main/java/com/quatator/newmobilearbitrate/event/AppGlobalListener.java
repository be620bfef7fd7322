/*
 * Handles two app-wide HTTP failures, an expired token and an invalid certificate. Each hides any
 * loading dialog on the top activity and, unless that activity is VerifyActivity, shows the
 * server's message in a hint dialog whose callback sends the user back to VerifyActivity. Both
 * methods return true on every path.
 */
package com.quatator.newmobilearbitrate.event;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.protocol.HttpProtocolPacketWithMock;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.mobilearbitrateoa.event.AppListenerAdapter;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;

public class AppGlobalListener extends AppListenerAdapter {


    @Override
    public boolean onInvalidToken(HttpProtocolPacketWithMock protocol, RequestData requestData, String errorMessage) {
        LoadingProgressDialog.hide(BaseActivity.getTopActivity());
        // Skips the dialog when the user is already on the verification screen, so a failed
        // request there does not stack another prompt.
        if (BaseActivity.getTopActivity() instanceof VerifyActivity) {
            return true;
        }
        DialogUtils.showHintDialog(BaseActivity.getTopActivity(), errorMessage,
                new Callback() {
                    @Override
                    public void execute(Object params) {
                        // The top activity is looked up again inside the callback because it may
                        // have changed while the dialog was open.
                        UserCacheManager.get().logOut();
                        VerifyActivity.startActivity(BaseActivity.getTopActivity());
                    }
                });
        return true;
    }

    @Override
    public boolean onInvalidCert(String errorMessage) {
        LoadingProgressDialog.hide(BaseActivity.getTopActivity());
        if (BaseActivity.getTopActivity() instanceof VerifyActivity) {
            return true;
        }
        DialogUtils.showHintDialog(BaseActivity.getTopActivity(), errorMessage,
                new Callback() {
                    @Override
                    public void execute(Object params) {
                        // Logout and navigation happen only when clearing the stored certificate
                        // serial number reports success; otherwise the user stays logged in and
                        // sees a toast.
                        if (UserCacheManager.get().clearUserCertSerialNumber()){
                            UserCacheManager.get().logOut();
                            VerifyActivity.startActivity(BaseActivity.getTopActivity());
                        }else {
                            ToastUtil.showLongToast("清除证书失败");
                        }
                    }
                });
        return true;
    }

}
