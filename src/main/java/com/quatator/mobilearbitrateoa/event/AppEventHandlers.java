/*
 * Builds one shared EventListener that registers listeners and spreads events to them. newInstance
 * wraps a new AppEventHandlers in a Handle and proxies it on the interfaces this class declares
 * directly. Every call on that proxy goes through Handle.invoke before it reaches this object.
 */
package com.quatator.mobilearbitrateoa.event;

import cn.almevik.javasupport.event.MobileListener;
import cn.almevik.javasupport.event.MobileListenerManager;

import java.lang.reflect.Proxy;

public class AppEventHandlers extends AppListenerAdapter implements EventListener {
    static final EventListener instance = newInstance();

    private static EventListener newInstance() {
        Handle handler = new Handle(new AppEventHandlers());
        // getInterfaces lists only the interfaces this class declares itself, here EventListener,
        // so the proxy implements EventListener and the cast holds.
        return (EventListener) Proxy.newProxyInstance(AppEventHandlers.class.getClassLoader(),
                AppEventHandlers.class.getInterfaces(), handler);
    }

    public static EventListener get() {
        return instance;
    }


    @Override
    public void addListener(Object listener) {
        // The two checks are independent, so an object implementing both interfaces is added to
        // both managers.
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
