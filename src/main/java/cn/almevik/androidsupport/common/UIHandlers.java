/*
 * Posts Runnables to the main thread through one shared Handler bound to the main Looper, so work
 * queued from any thread runs on the UI thread. removeCallback drops pending posts of that same
 * Runnable instance.
 */
package cn.almevik.androidsupport.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的Handler
 */
public class UIHandlers {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallback(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
