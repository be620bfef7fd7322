/*
 * Reads free RAM and filesystem capacity through Android services and StatFs. Bytes are converted
 * to megabytes by integer division, so fractions are dropped.
 */
package cn.almevik.androidsupport.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * 内存和存储空间，单位都是MB
 */
public class MemoryUtils {

    /**
     * 1,048,576 bytes; for example, 1,572,864 available bytes report as 1.
     */
    private static final long MB = 1024 * 1024;

    //系统可用内存
    public static long getFreeMemoryInfo() {
        // Depends on ContextUtils.getSharedContext() returning a usable Context.
        ActivityManager activityManager = (ActivityManager) ContextUtils.getSharedContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / MB;
    }

    public static long getAvailableInternalMemorySize() {
        // The filesystem holding the data directory, that is, internal storage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes() / MB;
    }

    public static long getTotalInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() / MB;
    }

    public static long getSDAvailaleSize() {
        // External storage path; the figures describe whatever volume that path is mounted on.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes() / MB;
    }

    public static long getSDTotalSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getTotalBytes() / MB;
    }
}
