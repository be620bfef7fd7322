package cn.almevik.uilib.defer.activitylifecycle;

import cn.almevik.uilib.activity.PluginActivity;

/**
 * Plugin that NavigatorActivity and its subclasses call after each of their lifecycle steps.
 */
public interface IActivityLifecycle {
    void onNavigatorActivityWithCreateOnCreate(PluginActivity activity);

    void onNavigatorActivityWithBackOnCreate(PluginActivity activity);

    void onCreate(PluginActivity activity);

    void onStart(PluginActivity activity);

    void onResume(PluginActivity activity);

    void onPause(PluginActivity activity);

    void onStop(PluginActivity activity);

    void onDestroy(PluginActivity activity);
}
