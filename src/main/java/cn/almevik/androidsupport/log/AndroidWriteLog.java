/*
 * Extends the console logger so that errors are also appended to one text file per tag and day in
 * the log cache folder; the other four levels defer to AndroidLog unchanged. A new file first gets
 * a header with device and memory details, and each entry is prefixed with the writing thread's id
 * and name. File output is gated by AndroidSupportSettings.writeLogToFile.
 */
package cn.almevik.androidsupport.log;

import android.os.Build;

import cn.almevik.androidsupport.cache.CacheManager;
import cn.almevik.androidsupport.client.AndroidSupportSettings;
import cn.almevik.androidsupport.utils.MemoryUtils;
import cn.almevik.javasupport.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidWriteLog extends AndroidLog {
    public void logI(String tag, Object message) {
        super.logI(tag,message);
    }


    public void logD(String tag, Object message) {
        super.logD(tag,message);
    }


    public void logV(String tag, Object message) {
        super.logV(tag,message);
    }


    public void logW(String tag, Object message) {
        super.logW(tag,message);
    }


    public void logE(String tag, Object message) {
        super.logE(tag,message);
        // The parent logE skips reloadTagAndMsg, so it is called here so that getTag returns the
        // stored tag. The message itself is formatted raw, not through getMsg, and the file name
        // uses the caller's tag.
        reloadTagAndMsg(tag, message);
        String text = formatLog(getTag(), message);
        writeCustomLog(tag, text);
    }

    /*
     * 写日志
     */
    synchronized public void writeCustomLog(String tag, String text) {
        // The existence check and both appends run under this instance's lock, so two threads
        // sharing one logger cannot both write a header into a new file.
        if (AndroidSupportSettings.writeLogToFile) {
            try {
                String fileName = CacheManager.get().getLogCacheFolderPath()
                        + getTodayFileName(tag);
                File f = new File(fileName);
                // The file is missing only on a tag's first entry of the day, so the header is
                // written once per file.
                if (!f.exists()) {
                    FileUtils.writeToFile(fileName, getLogHead(), true);
                }
                FileUtils.writeToFile(fileName, getThreadId() + text, true);
            } catch (Exception e) {
                // A cache-path or write failure is printed and not rethrown, so an error log never
                // fails its caller this way.
                e.printStackTrace();
            }
        }
    }

    private String getTodayFileName(String tag) {
        // 获取当前日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The date comes from the default time zone, so tag "Net" logs to Net_<yyyy-MM-dd>.txt for
        // the local day.
        String date = df.format(new Date());
        return tag + "_" + date + ".txt";
    }

    public String getLogHead() {
        String logHead = "%s\r\n\r\n"
                + "Manufacturer: %s\r\n"
                + "Model: %s\r\n"
                + "Product: %s\r\n\r\n"
                + "Android Version: %s\r\n"
                + "API Level: %d\r\n"
                + "Heap Size: %sMB\r\n\r\n"
                + "Total Size: %sMB\r\n\r\n"
                + "Free Memory Size: %sMB\r\n\r\n"
                + "availMem Memory Size: %sMB\r\n\r\n"
                + "Rom Available Memory Size: %sMB\r\n\r\n"
                + "Rom Total Memory Size: %sMB\r\n\r\n"
                + "SD Available Memory Size: %sMB\r\n\r\n"
                + "SD Total Memory Size: %sMB\r\n\r\n"
                + "Version Route: %s\r\n\r\n" + "Log Trace:\r\n\r\n";

        // Runtime byte counts are divided by 1024 twice to give whole megabytes, for example
        // 268435456 becomes 256. The final empty string fills the Version Route field.
        return String.format(logHead, new Date(), Build.MANUFACTURER,
                Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                Runtime.getRuntime().maxMemory() / 1024 / 1024,
                Runtime.getRuntime().totalMemory() / 1024 / 1024,
                Runtime.getRuntime().freeMemory() / 1024 / 1024,
                MemoryUtils.getFreeMemoryInfo(),
                MemoryUtils.getAvailableInternalMemorySize(),
                MemoryUtils.getTotalInternalMemorySize(),
                MemoryUtils.getSDAvailaleSize(), MemoryUtils.getSDTotalSize(),
                "");
    }

    private String getThreadId() {

        // For example, this gives "Thread id:1\r\nThread name:main\r\n" before the entry text.
        return "Thread id:" + Thread.currentThread().getId()
                + "\r\nThread name:" + Thread.currentThread().getName() + "\r\n";
    }

}
