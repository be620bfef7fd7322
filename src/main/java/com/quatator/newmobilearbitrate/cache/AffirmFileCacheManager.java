/*
 * Builds and hands out the folder and file paths of the on-disk Affirm cache, all rooted at the
 * Affirm/ folder under the prefix from AppCacheManager.getCacheAffirmBaseSavePath. Each directory
 * getter rebuilds its path from the root on every call and passes each level to
 * FileUtils.checkOrCreateFolder, root first, before returning a string that ends with a slash. The
 * signing and hand-held document subtrees are keyed by the did argument, and the per-person
 * picture folders by applyId. The delete methods remove these same trees through
 * FileUtils.deleteDir.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

import java.io.File;

public class AffirmFileCacheManager {
    private AffirmFileCacheManager() {
    }

    /**
     * Returns the one shared instance. The holder class is initialized only on the first call, and
     * JVM class initialization runs that creation once even when callers arrive at the same time.
     */
    public static AffirmFileCacheManager get() {
        return AffirmFileCacheManagerHolder.MANAGER;
    }

    /**
     * Root of every other path in this class. Appending "Affirm/" directly relies on the base
     * prefix already ending with a separator.
     */
    private String getAffirmDirPath() {
        String tempPath = AppCacheManager.get().getCacheAffirmBaseSavePath() + "Affirm/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    private String getAffirmCasePictureDirPath() {
        String tempPath = getAffirmDirPath() + "CasePicture/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * Each applyId gets its own folder: applyId "A1" gives .../Affirm/CasePeoplePicture/A1/. A
     * null applyId is concatenated as the text "null".
     */
    private String getAffirmCasePeoplePictureDirPath(String applyId) {
        String tempPath = getAffirmDirPath() + "CasePeoplePicture/" + applyId + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩完成后的压缩包文件存放地址
     * @return 压缩包文件存放地址
     */
    private String getAffirmCaseZipDirPath() {
        String tempPath = getAffirmDirPath() + "Zip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取签字数据存放地址
     */
    public String getAffirmCaseSignZipDirPath(String did) {
        // The did value becomes a folder name under Sign/, so the info/, temp/ and sign.zip paths
        // built from this method all live inside that case's own folder.
        String tempPath = getAffirmDirPath() + "Sign/" + did + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取手持行权文书数据存放地址
     */
    private String getAffirmHandArbitrateDirPath(String did) {
        String tempPath = getAffirmDirPath() + "HandArbitrate/" + did + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * The per-person folder is chosen only when the info is non-null and getIsNewCasePeople is
     * true. A null argument or a false flag falls back to the shared CasePicture/ folder.
     */
    public String getAffirmCaseOrCasePeoplePictureDirPath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return summitCasePeopleInfo != null && summitCasePeopleInfo.getIsNewCasePeople() ?
                getAffirmCasePeoplePictureDirPath(summitCasePeopleInfo.getApplyId()) :
                getAffirmCasePictureDirPath();
    }

    /**
     * 获取案件的基本信息文件夹
     */
    public String getAffirmCaseInfoZipDirPath() {
        String tempPath = getAffirmDirPath() + "Info/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩中间文件文件夹
     */
    public String getAffirmCaseTempZipDirPath() {
        String tempPath = getAffirmDirPath() + "TempZip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除案件的基本信息文件夹和压缩中间文件文件夹
     */
    public void deleteAffirmCaseInfoDirAndTempZipDir() {
        // Both getters run their folder check before the delete, so this call also walks the
        // Affirm root.
        FileUtils.deleteDir(getAffirmCaseInfoZipDirPath());
        FileUtils.deleteDir(getAffirmCaseTempZipDirPath());
    }

    /**
     * 获取保存的压缩文件的地址
     */
    public String getAffirmCaseZipFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // java.io.File drops the trailing slash, so getName returns the last folder name. With
        // applyId "A1" this yields .../Zip/A1.zip, while every call that takes the shared branch
        // yields the same .../Zip/CasePicture.zip.
        String path = getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File file = new File(path);
        return getAffirmCaseZipDirPath() + file.getName() + ".zip";
    }

    /**
     * 获取手持行权文书存放的案件信息文件夹
     */
    public String getAffirmHandArbitrateInfoDirPath(String did) {
        String tempPath = getAffirmHandArbitrateDirPath(did) + "handArbitrateInfo/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取存放生成压缩包的临时文件夹
     */
    public String getAffirmHandArbitrateTempZipDirPath(String did) {
        String tempPath = getAffirmHandArbitrateDirPath(did) + "tempZip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除压缩成压缩包之前生成的临时中转文件
     */
    public void deleteAffirmHandArbitrateTempZipDir(String did) {
        FileUtils.deleteDir(getAffirmHandArbitrateTempZipDirPath(did));
    }

    /**
     * 获取存放手持行权文书的压缩包路径
     */
    public String getAffirmHandArbitrateZipFilePath(String did) {
        // The zip file itself is not checked. Only its parent HandArbitrate/<did>/ folder passes
        // through the folder check in the getter.
        return getAffirmHandArbitrateDirPath(did) + "手持文书.zip";
    }

    /**
     * 获取存放签字文件中的案件基本信息文件夹
     */
    public String getAffirmCaseSignInfoDirPath(String did) {
        String tempPath = getAffirmCaseSignZipDirPath(did) + "info/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取存放临时文件的文件夹路径
     */
    public String getAffirmCaseSignTempDirPath(String did) {
        String tempPath = getAffirmCaseSignZipDirPath(did) + "temp/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除临时文件夹目录
     */
    public void deleteAffirmCaseSignTempZipDir(String did) {
        FileUtils.deleteDir(getAffirmCaseSignTempDirPath(did));
    }

    /**
     * 获取保存压缩包的具体地址
     */
    public String getAffirmCaseSignZipFilePath(String did) {
        // The zip sits beside the info/ and temp/ folders inside Sign/<did>/, so deleting only
        // temp/ through deleteAffirmCaseSignTempZipDir leaves it in place.
        return getAffirmCaseSignZipDirPath(did) + "sign.zip";
    }

    /**
     * 删除案件或当事人图片存放目录
     */
    public void deleteAffirmCaseOrCasePeoplePictureDir(SummitCasePeopleInfo summitCasePeopleInfo) {
        String dirPath = getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        // Deletion runs only when the path is non-empty according to
        // StringUtils.notStrictNullOrEmpty and FileUtils.checkExist reports that it is present.
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    /**
     * 删除整个复核的缓存
     */
    public void deleteAffirm() {
        // Removes the whole Affirm/ tree, including every Sign/, HandArbitrate/, Zip/ and picture
        // folder. Later getter calls rebuild paths from the root again.
        String dirPath = getAffirmDirPath();
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    /**
     * Holder idiom: MANAGER is created when this nested class is first touched, which happens only
     * inside get().
     */
    private static final class AffirmFileCacheManagerHolder {
        private static final AffirmFileCacheManager MANAGER = new AffirmFileCacheManager();
    }
}
