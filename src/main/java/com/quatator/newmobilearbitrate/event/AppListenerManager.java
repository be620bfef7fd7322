/*
 * A single, eagerly created ListenerManager of AppListener objects, shared through get() by the
 * event code.
 */
package com.quatator.newmobilearbitrate.event;

import cn.almevik.javasupport.event.ListenerManager;

public class AppListenerManager extends ListenerManager<AppListener> {
    static final AppListenerManager INSTANCE = new AppListenerManager();

    public static AppListenerManager get() {
        return INSTANCE;
    }
}
