/*
 * Provides one process-wide EventListener: a dynamic proxy whose calls Handle broadcasts to
 * registered listeners before running them on an AppEventHandlers instance. Adding and removing
 * route an object by its type, so an object implementing both listener interfaces joins or leaves
 * both managers.
 */
package com.quatator.newmobilearbitrate.event;

import cn.almevik.javasupport.event.MobileListener;
import cn.almevik.javasupport.event.MobileListenerManager;

import java.lang.reflect.Proxy;

public class AppEventHandlers extends AppListenerAdapter implements EventListener {
    static final EventListener instance = newInstance();

    private static EventListener newInstance() {
        Handle handler = new Handle(new AppEventHandlers());
        // getInterfaces lists only the interfaces declared directly on AppEventHandlers, here
        // EventListener. The proxy therefore implements that one interface, which extends both
        // listener types.
        return (EventListener) Proxy.newProxyInstance(AppEventHandlers.class.getClassLoader(), AppEventHandlers.class.getInterfaces(), handler);
    }

    public static EventListener get() {
        return instance;
    }

    @Override
    public void addListener(Object listener) {
        if (listener instanceof MobileListener) {
            MobileListenerManager.get().addListener((MobileListener) listener);
        }
        if (listener instanceof AppListener) {
            AppListenerManager.get().addListener((AppListener) listener);
        }
    }

    @Override
    public void removeListener(Object listener) {
        if (listener instanceof MobileListener) {
            MobileListenerManager.get().removeListener((MobileListener) listener);
        }
        if (listener instanceof AppListener) {
            AppListenerManager.get().removeListener((AppListener) listener);
        }
    }

}
