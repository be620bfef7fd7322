/*
 * A lifecycle listener for PluginActivity in which every callback, including both navigator
 * callbacks, has an empty body. Registering it therefore adds no behaviour at any stage.
 */
package cn.almevik.libcore.uidefer;

import cn.almevik.uilib.activity.PluginActivity;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;

/**
 * Acts as a no-op implementation of IActivityLifecycle.
 */
public class ActivityLifecycle implements IActivityLifecycle {
    @Override
    public void onNavigatorActivityWithCreateOnCreate(PluginActivity activity) {

    }

    @Override
    public void onNavigatorActivityWithBackOnCreate(PluginActivity activity) {

    }

    @Override
    public void onCreate(PluginActivity activity) {

    }

    @Override
    public void onStart(PluginActivity activity) {

    }

    @Override
    public void onResume(PluginActivity activity) {

    }

    @Override
    public void onPause(PluginActivity activity) {

    }

    @Override
    public void onStop(PluginActivity activity) {

    }

    @Override
    public void onDestroy(PluginActivity activity) {

    }
}
