package cn.almevik.uilib.defer.activitylifecycle;

/**
 * Creates the plugin of each NavigatorActivity; null means no plugin.
 */
public interface ActivityLifecycleCreator {
    IActivityLifecycle createBaseActivityPlugin();
}
