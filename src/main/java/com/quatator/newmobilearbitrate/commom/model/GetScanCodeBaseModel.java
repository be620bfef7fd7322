/*
 * Returns scan-code storage folders under the app cache's scan base path, calling
 * FileUtils.checkOrCreateFolder on each path before returning it.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.cache.AppCacheManager;

public class GetScanCodeBaseModel<V extends BaseView> extends GetBaseModel<V>{

    //-------------------------------获取文件路径-------------------------------
    //<editor-fold desc="获取文件路径" defaultstate="collapsed">
    /**
     * 获取扫一扫存储根路径
     */
    public String getScanCodeDirPath() {
        String path =  AppCacheManager.get().getCacheScanBaseSavePath() + "ScanCode/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    /**
     * 获取扫一扫存储拍照路径
     */
    public String getScanCodePhotoDirPath() {
        // Goes through getScanCodeDirPath, so the root folder is handled first. With a base of /x/
        // this yields /x/ScanCode/photo/.
        String path = getScanCodeDirPath() + "photo/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    /**
     * 获取扫一扫付款码路径
     */
    public String getPayPhotoDirPath() {
        String path = getScanCodeDirPath() + "payPhoto/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }
    //</editor-fold>
}
