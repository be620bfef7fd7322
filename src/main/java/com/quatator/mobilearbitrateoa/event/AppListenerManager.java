/*
 * Holds one shared registry of AppListener objects, created when the class loads and reached
 * through get().
 */
package com.quatator.mobilearbitrateoa.event;

import cn.almevik.javasupport.event.ListenerManager;

public class AppListenerManager extends ListenerManager<AppListener> {
    static final AppListenerManager INSTANCE = new AppListenerManager();

    public static AppListenerManager get() {
        return INSTANCE;
    }
}
