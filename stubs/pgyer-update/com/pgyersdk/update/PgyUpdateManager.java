// Stand-in for the update service SDK (com.pgyersdk.update.PgyUpdateManager). A check asks the update
// service (the app's setting update_url, here the stub server's update module) for the app's latest
// published release and, on the main thread, answers onUpdateAvailable with that release's info when
// its versionCode is above the installed app's, else onNoUpdateAvailable; a check that can't reach the
// service answers no update.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PgyUpdateManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UpdateManagerListener listener;
    private static String serviceUrl;

    /** Points the checks at another update service than the app's setting update_url (a test's server). */
    public static void setServiceUrl(String url) {
        serviceUrl = url;
    }

    public static void register(Activity activity, final UpdateManagerListener updateListener) {
        listener = updateListener;
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String release = newerRelease(context);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // an unregister before the answer drops it
                        if (listener != updateListener) {
                            return;
                        }
                        if (release != null) {
                            updateListener.onUpdateAvailable(release);
                        } else {
                            updateListener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }).start();
    }

    public static void unregister() {
        listener = null;
    }

    /** The latest release's info when it is newer than the installed app, else null. */
    private static String newerRelease(Context context) {
        try {
            String url = serviceUrl;
            if (url == null) {
                url = context.getString(context.getResources().getIdentifier("update_url", "string", context.getPackageName()));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/update/latest").openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String release = body.toString("UTF-8");
            int latest = Integer.parseInt(new JSONObject(release).optString("versionCode", "0"));
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return latest > installed ? release : null;
        } catch (Exception e) {
            return null;
        }
    }
}
