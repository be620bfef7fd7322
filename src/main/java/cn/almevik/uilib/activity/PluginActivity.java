package cn.almevik.uilib.activity;

/**
 * Implementations may return null, as BaseActivity does unless getDataListener is overridden.
 */
public interface PluginActivity {

    // default listener for call activitymethod.
    public Object getDefaultDataListener();
}
