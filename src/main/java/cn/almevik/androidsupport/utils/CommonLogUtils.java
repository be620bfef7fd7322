/*
 * Logs any object under the fixed tag "common" by forwarding each level to the log held by
 * DeferObjectManager.
 */
package cn.almevik.androidsupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class CommonLogUtils {

    private static final String tag = "common";

    static {
        // Runs once when the class loads, registering this class with the log's stack-trace
        // handling before any logX call forwards to it.
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(CommonLogUtils.class);
    }

    public static void logI(Object o){
        DeferObjectManager.get().getLog().logI(tag, o);
    }

    public static void logD(Object o){
        DeferObjectManager.get().getLog().logD(tag, o);
    }

    public static void logV(Object o){
        DeferObjectManager.get().getLog().logV(tag, o);
    }

    public static void logW(Object o){
        DeferObjectManager.get().getLog().logW(tag, o);
    }

    public static void logE(Object o){
        DeferObjectManager.get().getLog().logE(tag, o);
    }

}
