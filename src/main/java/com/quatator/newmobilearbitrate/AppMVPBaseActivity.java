/*
 * Restyles the base activity's navigation bar in a light theme and checks for a new app version on
 * every resume. The update check registers a listener with the Pgyer update manager. When an
 * update is reported, the listener shows a single update dialog built from the reported version
 * info. When none is found, it shows a toast only if the caller asked for one. The listener is
 * unregistered in onDestroy.
 */
package com.quatator.newmobilearbitrate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.utils.ToastUtil;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.quatator.mobilearbitrateoa.commom.dialog.bean.UpdateInfo;
import com.quatator.newmobilearbitrate.commom.dialog.UpdateDialog;

public class AppMVPBaseActivity<V extends BaseView, T extends BaseModelImpl<V>> extends
    MVPBaseActivity<V, T> {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Light theme: black back icon, dark title text, white bar background and black right-button
    // text.
    getLeftButton().setImage(R.drawable.icon_black_back);
    getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
    getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
    getRightButton().getTextView().setTextColor(Color.BLACK);
  }

  /**
   * Built lazily on the first update notice and then reused, so later notices keep showing the
   * version info captured the first time.
   */
  private BaseDialogFragment updateDialog;

  @Override protected void onResume() {
    super.onResume();

    // Automatic checks pass false so they stay silent when the app is current; a caller passing
    // true gets a toast in that case.
    updateVersion(false);
  }

  protected void updateVersion(final boolean isShowToast) {
    PgyUpdateManager.register(this, new UpdateManagerListener() {
      @Override
      public void onUpdateAvailable(String s) {
        // 将新版本信息封装到AppBean中
        final AppBean appBean = getAppBeanFromString(s);
        // Only the first available-update callback builds the dialog; later ones skip this even if
        // they report a different version.
        if (updateDialog == null) {
          updateDialog = UpdateDialog.start(new UpdateInfo(appBean.getReleaseNote(),
              appBean.getDownloadURL(), appBean.getVersionName(), appBean.getVersionCode()));
        }
        Fragment fragment =
            getSupportFragmentManager().findFragmentByTag("UPDATE_DIALOG_TAG");
        // The tag lookup stops a second copy from being shown while one is already attached, for
        // example after several onResume calls.
        if (fragment == null) {
          updateDialog.show(getSupportFragmentManager(), "UPDATE_DIALOG_TAG");
        }
      }

      @Override public void onNoUpdateAvailable() {
        if (isShowToast) {
          ToastUtil.showShortToast("当前已是最新版本");
        }
      }
    });
  }

  @Override protected void onDestroy() {
    // Balances the register call made in every onResume.
    PgyUpdateManager.unregister();
    super.onDestroy();
  }

  @Override protected int getStatusColor() {
    // Also switches the status bar to dark text so it stays readable on the white color returned
    // here.
    setStatusBarTextBlackColor();
    return Color.WHITE;
  }
}
