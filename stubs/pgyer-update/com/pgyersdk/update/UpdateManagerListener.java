// Stand-in for the update service SDK's listener (com.pgyersdk.update.UpdateManagerListener): the answer
// of an update check, the release info it carries, and the download of a release.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    /** result: the release info, {"releaseNote","downloadURL","versionName","versionCode"} */
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            return new AppBean(json.optString("releaseNote"), json.optString("downloadURL"),
                    json.optString("versionName"), json.optString("versionCode"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad release info", e);
        }
    }

    /** hands the release's download address to the system, which downloads it */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
