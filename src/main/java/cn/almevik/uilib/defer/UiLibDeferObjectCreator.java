package cn.almevik.uilib.defer;

import cn.almevik.androidsupport.defer.AndroidDeferObjectCreator;
import cn.almevik.uilib.defer.activitylifecycle.ActivityLifecycleCreator;

/**
 * The creator that the app registers with Creators, adding the UI library's objects to the
 * Android ones.
 */
public interface UiLibDeferObjectCreator extends AndroidDeferObjectCreator, ActivityLifecycleCreator, ProgressDialogCreator {
}
