/*
 * Builds and hands out the paths of the Confirm cache, rooted at Confirm/ under
 * AppCacheManager.getCacheConfirmBaseSavePath. Every directory getter recomputes its path from the
 * root on each call, feeds every level to FileUtils.checkOrCreateFolder top-down, and returns a
 * string ending in a slash. Signing and hand-held document folders are grouped per did, and
 * per-person pictures per applyId. The delete methods pass those same paths to
 * FileUtils.deleteDir.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

import java.io.File;

public class ConfirmFileCacheManager {
    private ConfirmFileCacheManager() {
    }

    /**
     * Single shared instance. The holder class initializes on the first call, and JVM class
     * initialization makes that happen exactly once even with concurrent callers.
     */
    public static ConfirmFileCacheManager get() {
        return ConfirmFileCacheManagerHolder.MANAGER;
    }

    /**
     * Unlike the other roots in this package, this one is public, so outside callers can reach the
     * Confirm/ root directly. "Confirm/" is appended straight onto the prefix, which must already
     * end with a separator.
     */
    public String getConfirmDirPath() {
        String tempPath = AppCacheManager.get().getCacheConfirmBaseSavePath() + "Confirm/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    private String getConfirmCasePictureDirPath() {
        String tempPath = getConfirmDirPath() + "CasePicture/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * applyId "C3" maps to .../Confirm/CasePeoplePicture/C3/. A null applyId becomes the folder
     * name "null".
     */
    private String getConfirmCasePeoplePictureDirPath(String applyId) {
        String tempPath = getConfirmDirPath() + "CasePeoplePicture/" + applyId + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩完成后的压缩包文件存放地址
     * @return 压缩包文件存放地址
     */
    private String getConfirmCaseZipDirPath() {
        String tempPath = getConfirmDirPath() + "Zip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取签字数据存放地址
     */
    public String getConfirmCaseSignZipDirPath(String did) {
        // did names a folder under Sign/, so the info/, temp/ and sign.zip for one case stay
        // together in Sign/<did>/.
        String tempPath = getConfirmDirPath() + "Sign/" + did + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取手持行权文书数据存放地址
     */
    private String getConfirmHandArbitrateDirPath(String did) {
        String tempPath = getConfirmDirPath() + "HandArbitrate/" + did + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    public String getConfirmCaseOrCasePeoplePictureDirPath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // Picks the per-person folder only for a non-null info whose getIsNewCasePeople is true.
        // Otherwise, including a null argument, it uses the shared CasePicture/ folder.
        return summitCasePeopleInfo != null && summitCasePeopleInfo.getIsNewCasePeople() ?
                getConfirmCasePeoplePictureDirPath(summitCasePeopleInfo.getApplyId()) :
                getConfirmCasePictureDirPath();
    }

    /**
     * 获取案件的基本信息文件夹
     */
    public String getConfirmCaseInfoZipDirPath() {
        String tempPath = getConfirmDirPath() + "Info/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩中间文件文件夹
     */
    public String getConfirmCaseTempZipDirPath() {
        String tempPath = getConfirmDirPath() + "TempZip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除案件的基本信息文件夹和压缩中间文件文件夹
     */
    public void deleteConfirmCaseInfoDirAndTempZipDir() {
        // The getters run their folder checks before deleteDir removes each folder.
        FileUtils.deleteDir(getConfirmCaseInfoZipDirPath());
        FileUtils.deleteDir(getConfirmCaseTempZipDirPath());
    }

    /**
     * 获取保存的压缩文件的地址
     */
    public String getConfirmCaseZipFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // java.io.File removes the trailing slash, so getName returns the final folder name.
        // applyId "C3" yields .../Zip/C3.zip, and the shared branch always yields
        // .../Zip/CasePicture.zip.
        String path = getConfirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File file = new File(path);
        return getConfirmCaseZipDirPath() + file.getName() + ".zip";
    }

    /**
     * 获取手持行权文书存放的案件信息文件夹
     */
    public String getConfirmHandArbitrateInfoDirPath(String did) {
        String tempPath = getConfirmHandArbitrateDirPath(did) + "handArbitrateInfo/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取存放生成压缩包的临时文件夹
     */
    public String getConfirmHandArbitrateTempZipDirPath(String did) {
        String tempPath = getConfirmHandArbitrateDirPath(did) + "tempZip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除压缩成压缩包之前生成的临时中转文件
     */
    public void deleteConfirmHandArbitrateTempZipDir(String did) {
        FileUtils.deleteDir(getConfirmHandArbitrateTempZipDirPath(did));
    }

    /**
     * 获取存放手持行权文书的压缩包路径
     */
    public String getConfirmHandArbitrateZipFilePath(String did) {
        // The zip path gets no folder check of its own. Only its parent HandArbitrate/<did>/ is
        // checked by the getter.
        return getConfirmHandArbitrateDirPath(did) + "手持文书.zip";
    }

    /**
     * 获取存放签字文件中的案件基本信息文件夹
     */
    public String getConfirmCaseSignInfoDirPath(String did) {
        String tempPath = getConfirmCaseSignZipDirPath(did) + "info/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取存放临时文件的文件夹路径
     */
    public String getConfirmCaseSignTempDirPath(String did) {
        String tempPath = getConfirmCaseSignZipDirPath(did) + "temp/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除临时文件夹目录
     */
    public void deleteConfirmCaseSignTempZipDir(String did) {
        FileUtils.deleteDir(getConfirmCaseSignTempDirPath(did));
    }

    /**
     * 获取保存压缩包的具体地址
     */
    public String getConfirmCaseSignZipFilePath(String did) {
        // sign.zip shares Sign/<did>/ with info/ and temp/, so deleting temp/ alone keeps the zip.
        return getConfirmCaseSignZipDirPath(did) + "sign.zip";
    }

    /**
     * 删除案件或当事人图片存放目录
     */
    public void deleteConfirmCaseOrCasePeoplePictureDir(SummitCasePeopleInfo summitCasePeopleInfo) {
        String dirPath = getConfirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        // Deletes only when the path is non-empty and checkExist reports it present.
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    /**
     * 删除整个确认的缓存
     */
    public void deleteConfirm() {
        // Removes the whole Confirm/ tree, including its Zip/, Sign/, HandArbitrate/ and picture
        // folders.
        String dirPath = getConfirmDirPath();
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    /**
     * Holder idiom: MANAGER is created the first time get() touches this class.
     */
    private static final class ConfirmFileCacheManagerHolder {
        private static final ConfirmFileCacheManager MANAGER = new ConfirmFileCacheManager();
    }
}
