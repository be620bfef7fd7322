/*
 * Extends the UI library's creator and overrides only the progress-dialog and activity-lifecycle
 * factories, returning the same types as AppDeferObjectCreator. Any other methods are inherited
 * unchanged.
 */
package cn.almevik.libcore.common;

import android.content.Context;

import cn.almevik.libcore.common.view.ProgressDialogWithText;
import cn.almevik.libcore.uidefer.ActivityLifecycle;
import cn.almevik.uilib.defer.UiLibDeferObjectCreatorImpl;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.dialog.ProgressDialog;

public class LibCoreDeferObjectCreator extends UiLibDeferObjectCreatorImpl{

    @Override
    public ProgressDialog createProgressDialog(Context context,boolean cancelable,String msg) {
        return new ProgressDialogWithText(context,cancelable,msg);
    }


    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        return new ActivityLifecycle();
    }

}
