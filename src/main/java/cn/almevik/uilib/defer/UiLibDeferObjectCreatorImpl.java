/*
 * Supplies the default deferred objects: the Android ones come from AndroidDeferObjectCreatorImpl,
 * the activity plugin is null, and the progress dialog is a plain ProgressDialog.
 */
package cn.almevik.uilib.defer;

import android.content.Context;

import cn.almevik.androidsupport.defer.AndroidDeferObjectCreatorImpl;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.dialog.ProgressDialog;

/**
 * Defaults: the plain ProgressDialog and no activity plugin.
 */
public class UiLibDeferObjectCreatorImpl extends AndroidDeferObjectCreatorImpl implements UiLibDeferObjectCreator {

    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        // Null stands for no plugin, as ActivityLifecycleCreator describes.
        return null;
    }

    @Override
    public ProgressDialog createProgressDialog(Context context, boolean cancelable, String msg) {
        // The dialog is built from the context and the cancelable flag.
        return new ProgressDialog(context, cancelable);
    }
}
