/*
 * Answers questions about the running app through the shared Context held by ContextUtils.
 * Foreground state comes from comparing the top task's activity class name with the package name,
 * and the app's display label comes from PackageManager.
 */
package cn.almevik.androidsupport.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class ApplicationUtils {

    /**
     * app是否在前台运行
     */
    public static boolean isRunningForeground(){
        boolean bResult = false;
        // With no shared Context set, the check answers false rather than failing.
        if (ContextUtils.getSharedContext() == null) return bResult;
        String pkgName = ContextUtils.getSharedContext().getPackageName();
        String activityName = getTopActivityName(ContextUtils.getSharedContext());
        if (pkgName==null || activityName==null){
            return bResult;
        }
        // This is a prefix test. For example, package "com.a" with top activity
        // "com.a.MainActivity" gives true, while a top activity from another package gives false.
        bResult = activityName.startsWith(pkgName);
        return bResult;
    }

    public static String getTopActivityName(Context context) {
        String topActivityClassName=null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Only the topmost task is requested. Its topActivity class name is returned, or null when
        // the list is null or empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
            ComponentName topActivity=runningTaskInfos.get(0).topActivity;
            topActivityClassName=topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = ContextUtils.getSharedContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(ContextUtils.getSharedContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The label CharSequence from PackageManager is cast to String before it is returned.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

}
