/*
 * Routes each call made on the event proxy. A method that MobileListener has is passed to
 * MobileListenerManager.fire for its MobileListeners. A method that AppListener has is passed to
 * AppListenerManager.fireOnOriginalThread. Either way, the call then goes to the wrapped object. A
 * true returned by an AppListener is kept in a one-slot array, so the proxy call returns true.
 */
package com.quatator.mobilearbitrateoa.event;

import cn.almevik.javasupport.event.MobileListener;
import cn.almevik.javasupport.event.MobileListenerManager;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FatalLogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Handle implements InvocationHandler {
    Object handler;
    public Handle(Object handler){
        this.handler = handler;
    }

    /**
     * Looks the method up by name and parameter types among the public methods of cls, inherited
     * ones included; returns true when found. A SecurityException is printed and gives false,
     * because m stays null.
     */
    protected boolean isMethodInClass(Method method, Class cls){
        Method m = null;
        boolean result = false;
        String name = method.getName();
        Class[] types = method.getParameterTypes();
        try {
            m = cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return result;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if(m != null){
            result = true;
        }
        return result;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // An array, because the anonymous callback can capture only effectively final locals but
        // still has to report a result.
        final boolean[] handled = new boolean[1];
        // MobileListener is checked first, so a method found in both interfaces takes this branch
        // and the return values of the listeners are dropped.
        if(isMethodInClass(method, MobileListener.class)){
            MobileListenerManager.get().fire(new Callback<MobileListener>() {
                @Override
                public void execute(MobileListener instance) {
                    if(instance != null){
                        try {
                            // Exceptions are caught here, so none leaves execute.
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

        }else if(isMethodInClass(method, AppListener.class)){
          AppListenerManager.get().fireOnOriginalThread(new Callback<AppListener>() {
              @Override
              public void execute(AppListener instance) {
                  if(instance != null){
                      try {
                          // Boolean.TRUE.equals counts only an actual true; a null or non-Boolean
                          // return leaves handled unset.
                          if(Boolean.TRUE.equals(method.invoke(instance, args))){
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
        // The wrapped object is always called. When an AppListener returned true, the call
        // returns true; otherwise the result comes from the wrapped object. Calls in
        // neither interface, such as addListener, reach only this line.
        Object result = method.invoke(handler, args);
        if(handled[0]){
            return Boolean.TRUE;
        }
        return result;
    }
}
