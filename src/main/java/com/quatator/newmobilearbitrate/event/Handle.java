package com.quatator.newmobilearbitrate.event;

import cn.almevik.javasupport.event.MobileListener;
import cn.almevik.javasupport.event.MobileListenerManager;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FatalLogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler behind the event proxy. It forwards an event method to all registered
 * listeners, then calls it on the wrapped object and returns that result, or true when an
 * AppListener returned true.
 */
public class Handle implements InvocationHandler {
    Object handler;

    public Handle(Object handler) {
        this.handler = handler;
    }

    /**
     * Matches by name and parameter types through getMethod, so only public methods count,
     * inherited ones included.
     */
    protected boolean isMethodInClass(Method method, Class cls) {
        boolean result = false;
        String name = method.getName();
        Class[] types = method.getParameterTypes();
        Method find = null;
        try {
            find = cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return result;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (find != null) {
            result = true;
        }
        return result;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // MobileListener is checked first, so a method declared by both interfaces goes only
        // through MobileListenerManager. addListener and removeListener belong to neither, so they
        // skip the broadcast.
        final boolean[] handled = new boolean[1];
        if (isMethodInClass(method, MobileListener.class)) {
            MobileListenerManager.get().fire(new Callback<MobileListener>() {
                @Override
                public void execute(MobileListener instance) {
                    if (instance != null) {
                        try {
                            // An exception from one listener is logged and swallowed, so the
                            // remaining listeners still get the event.
                            method.invoke(instance, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            FatalLogUtils.log(e);
                        }
                    }

                }
            });
        } else if (isMethodInClass(method, AppListener.class)) {
            AppListenerManager.get().fireOnOriginalThread(new Callback<AppListener>() {
                @Override
                public void execute(AppListener instance) {
                    if (instance != null) {
                        try {
                            if (Boolean.TRUE.equals(method.invoke(instance, args))) {
                                handled[0] = true;
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            FatalLogUtils.log(e);
                        }
                    }

                }
            });
        }

        // Always runs on the wrapped object after the broadcast. A checked exception from it
        // reaches proxy callers as UndeclaredThrowableException, because InvocationTargetException
        // is not declared by the interface methods. When an AppListener returned true, the call
        // returns true; otherwise the result comes from the wrapped object.
        Object result = method.invoke(handler, args);
        if (handled[0]) {
            return Boolean.TRUE;
        }
        return result;
    }

}
