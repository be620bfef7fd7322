/*
 * Builds paths for the arbitrate cache under Arbitrate/, inside the per-user prefix from
 * AppCacheManager.getCacheArbitrateBaseSavePath. Each folder level goes to
 * FileUtils.checkOrCreateFolder on every call. Zip file names come from the person's details plus
 * the current time, and deleteArbitrate removes the Arbitrate/ tree for the current user's prefix
 * only.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class ArbitrateFileCacheManager {
    private ArbitrateFileCacheManager() {
    }

    /**
     * Shared instance, created on first use by the holder class.
     */
    public static ArbitrateFileCacheManager get() {
        return ArbitrateFileCacheManagerHolder.MANAGER;
    }

    private String getArbitrateDirPath() {
        String tempPath = AppCacheManager.get().getCacheArbitrateBaseSavePath() + "Arbitrate/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩后压缩文件夹的存放目录
     * @return 压缩后压缩文件夹的存放目录
     */
    public String getArbitrateCaseZipDirPath() {
        String tempPath = getArbitrateDirPath() + "Zip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取临时文件夹目录
     * @return 临时文件夹目录
     */
    public String getArbitrateTempFileDirPath() {
        String tempPath = getArbitrateDirPath() + "TempFile/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 通过日期、当事人姓名、身份证号码和时间获取压缩文件名称和路径
     * @param summitCasePeopleInfo 当事人信息
     * @return 压缩文件路径
     */
    public String getArbitrateCaseZipFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {

        // The argument must be non-null because its getters are called directly. The name joins
        // the date part, name, ID number and time-of-day part with no separators. Each call reads
        // the clock again, so keep the returned path instead of calling twice and expecting the
        // same file.
        String casePeopleSaveFileName = TimeUtils.getYearMonthDay() +
                summitCasePeopleInfo.getName() + summitCasePeopleInfo.getIdNum() + TimeUtils.getHourMinuteSecond();
        return getArbitrateCaseZipDirPath() + casePeopleSaveFileName + ".zip";
    }

    /**
     * 删除整个仲裁的缓存
     */
    public void deleteArbitrate() {
        String dirPath = getArbitrateDirPath();
        // Deletes only when the path is non-empty and checkExist reports it present.
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    private static final class ArbitrateFileCacheManagerHolder {
        private static final ArbitrateFileCacheManager MANAGER = new ArbitrateFileCacheManager();
    }
}
