/*
 * Supplies the base folder prefixes for each cache area, all built on the image cache folder from
 * CacheManager. Only the arbitrate prefix adds a per-user folder, named by
 * UserCacheManager.getUserPhoneFormSp, and passes it to FileUtils.checkOrCreateFolder. The scan,
 * confirm, affirm and car-loan prefixes return the image cache folder itself, so those areas share
 * one parent for every user.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.cache.CacheManager;
import cn.almevik.javasupport.utils.FileUtils;

public class AppCacheManager {

    private AppCacheManager() {
    }

    /**
     * Lazily created shared instance, served through the holder class.
     */
    public static AppCacheManager get() {
        return AppCacheManagerHolder.MANAGER;
    }

    /**
     * 获取仲裁信息保存地址前缀
     * @return 仲裁信息保存地址前缀
     */
    public String getCacheArbitrateBaseSavePath() {
        // A phone value "X" gives <imageCache>X/. A null value would become the folder name "null"
        // through string concatenation.
        String path = CacheManager.get().getImageCacheFolderPath() + UserCacheManager.get().getUserPhoneFormSp() + "/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    /**
     * 获取扫描信息保存地址前缀
     *
     * @return 扫描信息保存地址前缀
     */
    public String getCacheScanBaseSavePath() {
        return CacheManager.get().getImageCacheFolderPath();
    }

    /**
     * 获取最后确认信息保存地址前缀
     *
     * @return 最后确认信息保存地址前缀
     */
    public String getCacheConfirmBaseSavePath() {
        return CacheManager.get().getImageCacheFolderPath();
    }

    /**
     * 获取复核信息保存地址前缀
     * @return 复核信息保存地址前缀
     */
    public String getCacheAffirmBaseSavePath() {
        return CacheManager.get().getImageCacheFolderPath();
    }

    public String getCacheIdCardCPUSaveFile() {
        // A fixed file name, so every caller gets the same single path.
        return CacheManager.get().getImageCacheFolderPath() + "idcard.jpg";
    }

    /**
     * 获取车贷信息保存地址前缀
     * @return 车贷信息保存地址前缀
     */
    public String getCacheCarLoanBaseSavePath() {
        return CacheManager.get().getImageCacheFolderPath();
    }


    private static final class AppCacheManagerHolder {
        private static final AppCacheManager MANAGER = new AppCacheManager();
    }
}
