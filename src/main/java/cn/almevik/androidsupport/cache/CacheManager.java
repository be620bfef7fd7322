/*
 * Hands out folder paths under the app's directory in external storage, /Android/data/<package
 * name>, plus random file paths inside the image folder. A single instance is shared through
 * get().
 */
package cn.almevik.androidsupport.cache;

import android.os.Environment;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.codec.CodecUtils;
import cn.almevik.javasupport.utils.FileUtils;

import java.util.UUID;

/**
 * 缓存文件夹管理
 */
public class CacheManager {

    /**
     * Holder class: the JVM builds MANAGER only when get() first touches this class, so the
     * instance is created lazily and once.
     */
    private static final class CacheManagerHolder {
        private static final CacheManager MANAGER = new CacheManager();
    }

    private CacheManager() {
    }

    public static CacheManager get() {
        return CacheManagerHolder.MANAGER;
    }

    private static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + ContextUtils.getSharedContext().getPackageName();
    }

    /**
     * 调试日志输出目录
     */
    public String getLogCacheFolderPath() {
        String path = getBasePath() + "/debuglog/";
        // Each getter rebuilds the path and calls checkOrCreateFolder on every call, before
        // returning it.
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    /**
     * 缓存Crash日志的目录
     */
    public String getCrashLogFolderPath() {
        String path = getBasePath() + "/log/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    /**
     * 缓存临时图片文件的文件夹
     */
    public String getImageCacheFolderPath() {
        String path = getBasePath() + "/thumbs/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    /**
     * 获取唯一的图片路径
     */
    public String getUniqueImagePath() {
        // The name is the MD5 of a fresh random UUID and has no extension. getImageCacheFolderPath
        // runs the folder check before the name is appended.
        return getImageCacheFolderPath() + CodecUtils.md5Encode(UUID.randomUUID().toString());
    }

}
