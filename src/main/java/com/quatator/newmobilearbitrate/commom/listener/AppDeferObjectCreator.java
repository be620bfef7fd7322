package com.quatator.newmobilearbitrate.commom.listener;

import cn.almevik.libcore.common.LibCoreDeferObjectCreator;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;

/**
 * Supplies MyActivityLifecycle as the plugin for base activities, which drives the gesture unlock
 * check.
 */
public class AppDeferObjectCreator extends LibCoreDeferObjectCreator {

    /**
     * create a base activity plugin
     *
     * @return the base activity plugin
     */
    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        return new MyActivityLifecycle();
    }
}
