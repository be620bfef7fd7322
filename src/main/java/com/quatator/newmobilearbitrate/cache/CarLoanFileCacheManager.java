/*
 * Builds and hands out the folder and file paths of the car-loan cache, rooted at CarLoan/ under
 * AppCacheManager.getCacheCarLoanBaseSavePath. Every directory getter rebuilds its path from that
 * root on each call, passing each level to FileUtils.checkOrCreateFolder from the top down, and
 * returns it with a trailing slash. Signing and hand-held document subtrees are keyed by did, and
 * per-person picture folders by applyId. The delete methods call FileUtils.deleteDir on those same
 * trees.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

import java.io.File;

public class CarLoanFileCacheManager {
    private CarLoanFileCacheManager() {
    }

    /**
     * One shared instance. The holder class is initialized only on the first call, and JVM class
     * initialization guarantees a single creation under concurrent callers.
     */
    public static CarLoanFileCacheManager get() {
        return CarLoanFileCacheManagerHolder.MANAGER;
    }

    /**
     * Root for every path here. "CarLoan/" is appended straight onto the prefix, which therefore
     * has to end with a separator.
     */
    private String getCarLoanDirPath() {
        String tempPath = AppCacheManager.get().getCacheCarLoanBaseSavePath() + "CarLoan/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    private String getCarLoanCasePictureDirPath() {
        String tempPath = getCarLoanDirPath() + "CasePicture/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * applyId "B2" gives .../CarLoan/CasePeoplePicture/B2/. A null applyId turns into the folder
     * name "null".
     */
    private String getCarLoanCasePeoplePictureDirPath(String applyId) {
        String tempPath = getCarLoanDirPath() + "CasePeoplePicture/" + applyId + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩完成后的压缩包文件存放地址
     * @return 压缩包文件存放地址
     */
    private String getCarLoanCaseZipDirPath() {
        String tempPath = getCarLoanDirPath() + "Zip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取签字数据存放地址
     */
    public String getCarLoanCaseSignZipDirPath(String did) {
        // did is used as a folder name under Sign/, so the info/, temp/ and sign.zip paths for a
        // case all sit inside Sign/<did>/.
        String tempPath = getCarLoanDirPath() + "Sign/" + did + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取手持行权文书数据存放地址
     */
    private String getCarLoanHandArbitrateDirPath(String did) {
        String tempPath = getCarLoanDirPath() + "HandArbitrate/" + did + "/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    public String getCarLoanCaseOrCasePeoplePictureDirPath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // The per-person folder is used only for a non-null info whose getIsNewCasePeople is true.
        // A null argument or a false flag gives the shared CasePicture/ folder.
        return summitCasePeopleInfo != null && summitCasePeopleInfo.getIsNewCasePeople() ?
                getCarLoanCasePeoplePictureDirPath(summitCasePeopleInfo.getApplyId()) :
                getCarLoanCasePictureDirPath();
    }

    /**
     * 获取案件的基本信息文件夹
     */
    public String getCarLoanCaseInfoZipDirPath() {
        String tempPath = getCarLoanDirPath() + "Info/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取压缩中间文件文件夹
     */
    public String getCarLoanCaseTempZipDirPath() {
        String tempPath = getCarLoanDirPath() + "TempZip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除案件的基本信息文件夹和压缩中间文件文件夹
     */
    public void deleteCarLoanCaseInfoDirAndTempZipDir() {
        // Each getter runs its folder check first, and only then does deleteDir remove the folder.
        FileUtils.deleteDir(getCarLoanCaseInfoZipDirPath());
        FileUtils.deleteDir(getCarLoanCaseTempZipDirPath());
    }

    /**
     * 获取保存的压缩文件的地址
     */
    public String getCarLoanCaseZipFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // java.io.File strips the trailing slash, so getName is the last folder name. applyId "B2"
        // gives .../Zip/B2.zip, while the shared branch always gives .../Zip/CasePicture.zip.
        String path = getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File file = new File(path);
        return getCarLoanCaseZipDirPath() + file.getName() + ".zip";
    }

    /**
     * 获取手持行权文书存放的案件信息文件夹
     */
    public String getCarLoanHandArbitrateInfoDirPath(String did) {
        String tempPath = getCarLoanHandArbitrateDirPath(did) + "handArbitrateInfo/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取存放生成压缩包的临时文件夹
     */
    public String getCarLoanHandArbitrateTempZipDirPath(String did) {
        String tempPath = getCarLoanHandArbitrateDirPath(did) + "tempZip/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除压缩成压缩包之前生成的临时中转文件
     */
    public void deleteCarLoanHandArbitrateTempZipDir(String did) {
        FileUtils.deleteDir(getCarLoanHandArbitrateTempZipDirPath(did));
    }

    /**
     * 获取存放手持行权文书的压缩包路径
     */
    public String getCarLoanHandArbitrateZipFilePath(String did) {
        // Only the parent HandArbitrate/<did>/ folder goes through the folder check, not the zip
        // path itself.
        return getCarLoanHandArbitrateDirPath(did) + "手持文书.zip";
    }

    /**
     * 获取存放签字文件中的案件基本信息文件夹
     */
    public String getCarLoanCaseSignInfoDirPath(String did) {
        String tempPath = getCarLoanCaseSignZipDirPath(did) + "info/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 获取存放临时文件的文件夹路径
     */
    public String getCarLoanCaseSignTempDirPath(String did) {
        String tempPath = getCarLoanCaseSignZipDirPath(did) + "temp/";
        FileUtils.checkOrCreateFolder(tempPath);
        return tempPath;
    }

    /**
     * 删除临时文件夹目录
     */
    public void deleteCarLoanCaseSignTempZipDir(String did) {
        FileUtils.deleteDir(getCarLoanCaseSignTempDirPath(did));
    }

    /**
     * 获取保存压缩包的具体地址
     */
    public String getCarLoanCaseSignZipFilePath(String did) {
        // sign.zip lives beside info/ and temp/ in Sign/<did>/, so deleteCarLoanCaseSignTempZipDir
        // removes temp/ without touching the zip.
        return getCarLoanCaseSignZipDirPath(did) + "sign.zip";
    }

    /**
     * 删除案件或当事人图片存放目录
     */
    public void deleteCarLoanCaseOrCasePeoplePictureDir(SummitCasePeopleInfo summitCasePeopleInfo) {
        String dirPath = getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        // Guarded delete: the path must be non-empty per notStrictNullOrEmpty and present per
        // checkExist.
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    /**
     * 删除整个车贷的缓存
     */
    public void deleteCarLoan() {
        // Drops the entire CarLoan/ tree, including the Zip/, Sign/, HandArbitrate/ and picture
        // folders.
        String dirPath = getCarLoanDirPath();
        if (StringUtils.notStrictNullOrEmpty(dirPath) && FileUtils.checkExist(dirPath)) {
            FileUtils.deleteDir(dirPath);
        }
    }

    /**
     * MANAGER is built when this nested class is first referenced, which only get() does.
     */
    private static final class CarLoanFileCacheManagerHolder {
        private static final CarLoanFileCacheManager MANAGER = new CarLoanFileCacheManager();
    }
}
