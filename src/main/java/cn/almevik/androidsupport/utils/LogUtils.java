/*
 * Forwards a message at one of five levels, with a caller-supplied tag, to the log held by
 * DeferObjectManager. Unlike CommonLogUtils, it registers no stack-trace class.
 */
package cn.almevik.androidsupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class LogUtils {

    public static void logI(String tag,Object o){
        DeferObjectManager.get().getLog().logI(tag, o);
    }
    public static void logD(String tag,Object o){
        DeferObjectManager.get().getLog().logD(tag, o);
    }
    public static void logV(String tag,Object o){
        DeferObjectManager.get().getLog().logV(tag, o);
    }
    public static void logW(String tag,Object o){
        DeferObjectManager.get().getLog().logW(tag, o);
    }
    public static void logE(String tag,Object o){
        DeferObjectManager.get().getLog().logE(tag, o);
    }
}
