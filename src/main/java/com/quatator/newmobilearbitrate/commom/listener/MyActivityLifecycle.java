/*
 * Guards the app's screens with an unlock step through the lifecycle of each PluginActivity.
 * onPause stores a need-unlock flag in UserCacheManager once the top activity no longer belongs to
 * this app; the next onResume of an ordinary screen opens UnlockGestureLockActivity over it and
 * clears the flag. Welcome, unlock, gesture-setting and verify screens neither set the flag nor
 * trigger the unlock.
 */
package com.quatator.newmobilearbitrate.commom.listener;

import android.app.Activity;

import cn.almevik.androidsupport.utils.ApplicationUtils;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.activity.PluginActivity;
import cn.almevik.uilib.activity.TagActivity;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;

import com.quatator.newmobilearbitrate.WelcomeActivity;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.CollectorPhoneActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectCollectorActivity;
import com.quatator.newmobilearbitrate.function.login.view.SettingGestureLockActivity;
import com.quatator.newmobilearbitrate.function.login.view.UnlockGestureLockActivity;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;

public class MyActivityLifecycle implements IActivityLifecycle {

    @Override
    public void onCreate(PluginActivity pluginActivity) {
        // The cast is unchecked, so every activity routed here must also be a TagActivity, or this
        // throws ClassCastException.
        CommonLogUtils.logD(((TagActivity) pluginActivity).getActivityTag());
    }

    @Override
    public void onStart(PluginActivity pluginActivity) {

    }

    @Override
    public void onResume(PluginActivity pluginActivity) {
        // Excluded screens, and any screen with no unlock pending, just clear the flag, so
        // resuming an excluded screen consumes a pending lock without showing the unlock screen.
        if (pluginActivity instanceof WelcomeActivity || pluginActivity instanceof UnlockGestureLockActivity || pluginActivity instanceof SettingGestureLockActivity || pluginActivity instanceof VerifyActivity || !UserCacheManager.get().getNeedUnlock()) {
            UserCacheManager.get().saveNeedUnlock(false);
        } else {
            // If reading the user or starting the activity throws, the trace is printed and the
            // flag stays set.
            try {
                UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
                // Only the last launch argument differs: false for a logged-in user who is not a
                // self collector resuming the collector selection or collector phone screen, true
                // otherwise, including when no user is cached.
                if (userInfo != null && !userInfo.isSelfCollector() && (pluginActivity instanceof SelectCollectorActivity || pluginActivity instanceof CollectorPhoneActivity)) {
                    UnlockGestureLockActivity.startActivity((Activity) pluginActivity, false, false);
                    UserCacheManager.get().saveNeedUnlock(false);
                } else {
                    UnlockGestureLockActivity.startActivity((Activity) pluginActivity, false, true);
                    UserCacheManager.get().saveNeedUnlock(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(PluginActivity pluginActivity) {
        if (pluginActivity instanceof WelcomeActivity || pluginActivity instanceof UnlockGestureLockActivity || pluginActivity instanceof SettingGestureLockActivity || pluginActivity instanceof VerifyActivity) {

        } else {
            boolean isRunningForeground = isRunningForeground();
            if (!isRunningForeground) {
                UserCacheManager.get().saveNeedUnlock(true);
            }
        }
    }

    /**
     * 判断程序是否在前台运行
     */
    public static boolean isRunningForeground () {
        // True only when the shared context exists, both names are non-null and the top activity
        // name starts with this package or the second fixed prefix; e.g. package
        // com.quatator.newmobilearbitrate with top com.quatator.newmobilearbitrate.WelcomeActivity
        // gives true, while a top activity from any other package gives false.
        boolean isRunningForeground = false;
        if (ContextUtils.getSharedContext() != null) {
            String currentPackageName = ContextUtils.getSharedContext().getPackageName();
            String topActivityName = ApplicationUtils.getTopActivityName(ContextUtils.getSharedContext());
            if (currentPackageName != null && topActivityName != null) {
                if (topActivityName.startsWith(currentPackageName) || topActivityName.startsWith("com.quatator.mobilearbitrateoa")) {
                    isRunningForeground = true;
                }
            }
        }
        return isRunningForeground;
    }

    @Override
    public void onStop(PluginActivity pluginActivity) {

    }

    @Override
    public void onDestroy(PluginActivity pluginActivity) {

    }

    @Override
    public void onNavigatorActivityWithCreateOnCreate(PluginActivity pluginActivity) {

    }

    @Override
    public void onNavigatorActivityWithBackOnCreate(PluginActivity pluginActivity) {

    }
}
