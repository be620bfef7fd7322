/*
 * Forwards objects to the shared log under the tag sql, with one method for each of the info,
 * debug, verbose, warn and error levels.
 */
package cn.almevik.javasupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class SQLLogUtils {

    private static final String tag = "sql";

    static {
        // Runs once at class load, ahead of every logging call made through this class.
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(SQLLogUtils.class);
    }

    public static void logI(Object log) {
        DeferObjectManager.get().getLog().logI(tag, log);
    }

    public static void logD(Object log) {
        DeferObjectManager.get().getLog().logD(tag, log);
    }

    public static void logV(Object log) {
        DeferObjectManager.get().getLog().logV(tag, log);
    }

    public static void logW(Object log) {
        DeferObjectManager.get().getLog().logW(tag, log);
    }

    public static void logE(Object log) {
        DeferObjectManager.get().getLog().logE(tag, log);
    }
}
