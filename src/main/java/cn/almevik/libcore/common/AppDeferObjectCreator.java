/*
 * Factory implementing both the activity-lifecycle and progress-dialog creator interfaces. Every
 * call returns a new ActivityLifecycle, or a new ProgressDialogWithText built from the given
 * context, cancelable flag and message.
 */
package cn.almevik.libcore.common;

import android.content.Context;

import cn.almevik.libcore.common.view.ProgressDialogWithText;
import cn.almevik.libcore.uidefer.ActivityLifecycle;
import cn.almevik.uilib.defer.ProgressDialogCreator;
import cn.almevik.uilib.defer.activitylifecycle.ActivityLifecycleCreator;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.dialog.ProgressDialog;

public class AppDeferObjectCreator implements ActivityLifecycleCreator, ProgressDialogCreator {
    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        return new ActivityLifecycle();
    }
    @Override
    public ProgressDialog createProgressDialog(Context context,boolean cancelable,String msg) {
        return new ProgressDialogWithText(context,cancelable,msg);
    }

}
