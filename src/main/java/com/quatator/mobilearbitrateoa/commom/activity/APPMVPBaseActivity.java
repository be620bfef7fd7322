/*
 * Base MVP activity that checks for app updates through the Pgyer SDK each time it resumes. It
 * registers the update listener on resume and unregisters it on destroy. An available update is
 * shown in a dialog built by the registered IUIDefer, and a fragment tag keeps more than one copy
 * from showing.
 */
package com.quatator.mobilearbitrateoa.commom.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;

import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.utils.ToastUtil;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.commom.dialog.bean.UpdateInfo;

public class APPMVPBaseActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T> {

    private BaseDialogFragment updateDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Passes false so automatic checks stay silent when no update exists. Subclasses can pass
        // true for a check the user asks for.
        updateVersion(false);
    }

    @Override
    protected int getStatusColor() {
        // Switches to dark status-bar text so it stays readable on the white color returned below.
        setStatusBarTextBlackColor();
        return Color.parseColor("#ffffff");
    }

    protected void updateVersion(final boolean isShowToast) {
        PgyUpdateManager.register(this,
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(String result) {

                        // 将新版本信息封装到AppBean中
                        final AppBean appBean = getAppBeanFromString(result);
                        // The dialog is built once per activity instance and reused, so later
                        // results keep the UpdateInfo from the first one.
                        if (updateDialog == null) {
                            updateDialog = DeferUtilsManager.get().getIUIDefer().createUploadDialog(new UpdateInfo(appBean.getReleaseNote(), appBean.getDownloadURL(),
                                    appBean.getVersionName(), appBean.getVersionCode()));
                        }
                        // Each resume registers a new check, so this tag lookup stops a second
                        // dialog from being added while one is already attached.
                        Fragment dialog = getSupportFragmentManager().findFragmentByTag("UPDATE_DIALOG_TAG");
                        if (dialog == null) {
                            updateDialog.show(getSupportFragmentManager(), "UPDATE_DIALOG_TAG");
                        }
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        if (isShowToast) {
                            ToastUtil.showShortToast("当前已是最新版本");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the listener does not keep referring to this
        // activity after it is destroyed.
        PgyUpdateManager.unregister();
        super.onDestroy();
    }
}
