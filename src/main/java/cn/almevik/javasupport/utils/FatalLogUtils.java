/*
 * Logs any object at error level under the tag fatal, and registers this class with the shared log
 * once at class load.
 */
package cn.almevik.javasupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class FatalLogUtils {

    private static final String tag = "fatal";

    static {
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(FatalLogUtils.class);
    }

    public static void log(Object log) {
        DeferObjectManager.get().getLog().logE(tag, log);
    }

}
