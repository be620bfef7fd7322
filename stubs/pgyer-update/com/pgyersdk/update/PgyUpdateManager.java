// Stand-in for the update service SDK (com.pgyersdk.update.PgyUpdateManager). The update service can't be
// reached here, so every check answers "no update" through the registered listener, after register
// returns, on the main thread.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UpdateManagerListener listener;

    public static void register(Activity activity, UpdateManagerListener updateListener) {
        listener = updateListener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // an unregister before the answer drops it
                if (listener == updateListener) {
                    updateListener.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        listener = null;
    }
}
