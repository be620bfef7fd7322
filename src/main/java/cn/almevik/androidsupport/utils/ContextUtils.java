/*
 * Holds one process-wide Context in a public static field that callers must set before use. From
 * that Context it derives asset text and the package's version name.
 */
package cn.almevik.androidsupport.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.almevik.javasupport.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ContextUtils {

    public static android.content.Context context;

    public static android.content.Context getSharedContext(){
        return context;
    }

    public static String readAssets(String fn){
        // A null name gives null. A read failure is printed, and the method also returns null.
        if (fn == null)return  null;
        String str = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(fn);
            // The stream's bytes are decoded as UTF-8 text.
            str = new String(FileUtils.readFromStream(in,true),"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getVersionName() {
        String versionName=null;
        // With no Context set, or when the package is not found, the result is null.
        if (context!=null){
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageinfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
                versionName = packageinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

}
