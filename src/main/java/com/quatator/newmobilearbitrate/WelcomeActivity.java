/*
 * Shows the splash screen and routes the user onward. If the launch only brings an existing task
 * to the front, the activity finishes at once. Otherwise it shows the version, waits one second,
 * then deletes two cache directories on a background thread. It then returns to the UI thread to
 * open either the gesture unlock screen or verification, depending on whether a gesture password
 * is stored, and finishes itself.
 */
package com.quatator.newmobilearbitrate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;

import com.quatator.newmobilearbitrate.cache.AppCacheManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.function.login.view.UnlockGestureLockActivity;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;

public class WelcomeActivity extends MVPBaseActivity<BaseView, GetBaseModelImpl> {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The system sets this flag when the launch brings an existing task forward, so the splash
    // closes instead of restarting the flow.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
    } else {
      setContentView(R.layout.activity_welcome_layout);
      // 关闭navigationbar
      initNavigation();

      tvVersion = findView(R.id.tv_version);

      // For example, a version name of 1.2 is shown as "V1.2".
      tvVersion.setText("V" + ContextUtils.getVersionName());

      // dispatchMessage is overridden, so any message starts cleanCache; the delayed empty message
      // is the only one sent.
      Handler handler = new Handler() {
        @Override public void dispatchMessage(Message msg) {
          cleanCache();
        }
      };
      // Keeps the splash visible for one second before the cleanup starts.
      handler.sendEmptyMessageDelayed(0, 1000);
    }
  }

  private void cleanCache() {
    DefaultThreadPools.get().runOnThread(new Runnable() {
      @Override public void run() {
        try {
          // The deletes run in order, so an exception in the first skips the second.
          FileUtils.deleteDir(AppCacheManager.get().getCacheScanBaseSavePath());
          FileUtils.deleteDir(AppCacheManager.get().getCacheAffirmBaseSavePath());
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Reached whether or not the cache directories could be deleted.
        UIThread.run(new Runnable() {
          @Override public void run() {
            selectSkipActivity();
          }
        });
      }
    });
  }

  private void initNavigation() {
    getNavigationBar().setVisibility(View.GONE);
  }

  /**
   * Assigned only when the splash is actually shown.
   */
  private TextView tvVersion;

  private void selectSkipActivity() {
    String gesturePassword = UserCacheManager.get().getGesturePassword();
    // A stored gesture password sends the user to the unlock screen instead of verification.
    if (!StringUtils.strictNullOrEmpty(gesturePassword)) {
      // 手势密码
     UnlockGestureLockActivity.startActivity(getThisActivity(), true, false);
    } else {
      VerifyActivity.startActivity(getThisActivity());
    }

    // Finishing removes the splash so Back does not return to it.
    finish();
  }

  @Override protected Drawable getStatusDrawable() {
    // Uses the splash background as the status bar drawable.
    return getResources().getDrawable(R.drawable.bg_load);
  }
}
