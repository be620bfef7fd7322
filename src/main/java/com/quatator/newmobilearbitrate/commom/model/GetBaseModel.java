/*
 * Gives models read access to cached user, Bluetooth and organization data, and builds cache paths
 * for party archives and downloaded HTML or PDF archives. Each path uses an MD5 of a did or URL
 * under a subfolder of the affirm base save path, and the zip file and its unzip folder share one
 * MD5 stem. Folder getters create their folder on every call; the HTML and PDF lookups then search
 * the unzip folder for a single extracted file.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.androidsupport.utils.MD5Utils;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.cache.AppCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import java.io.File;

/**
 * Description：连接底层缓存数据<br>
 *
 */
public class GetBaseModel<V extends BaseView>
        extends BaseModelImpl<V> {

    public UserInfo getUserInfoFormSp() {
        return UserInfoCacheManager.get().getUserInfo();
    }

    public BluetoothInfo getBluetoothInfo() {
        return UserInfoCacheManager.get().getBluetoothInfo();
    }

    public String getOrganizationId() {
        // Chains through the cached organization, so an organization must already be stored before
        // this is called.
        return OrganizationManager.get().getOrganization().getId();
    }

    public String getUserPhoneFormSp() {
        return UserCacheManager.get().getUserPhoneFormSp();
    }


    public String getCacheAuthenticationCasePeopleZipPath() {

        String cachePath = AppCacheManager.get().getCacheAffirmBaseSavePath() + "AuthenticationCasePeople/";

        FileUtils.checkOrCreateFolder(cachePath);

        return cachePath;
    }

    public String getCasePeopleZipFilePath(String did) {

        // Hashing the did gives a fixed-length, path-friendly name; e.g. did abc yields
        // AuthenticationCasePeople/ plus the MD5 of abc plus .zip, and its unzip folder is that
        // MD5 plus a slash.
        String casePeopleZipFilePath = getCacheAuthenticationCasePeopleZipPath() + MD5Utils.md5Encode(did) + ".zip";

        return casePeopleZipFilePath;
    }

    public String gettCasePeopleZipUnZipPath(String did) {

        String casePeopleZipUnZipPath = getCacheAuthenticationCasePeopleZipPath() + MD5Utils.md5Encode(did) + "/";

        FileUtils.checkOrCreateFolder(casePeopleZipUnZipPath);

        return casePeopleZipUnZipPath;
    }

    public String getCacheHtmlZipPath() {

        String cachePath = AppCacheManager.get().getCacheAffirmBaseSavePath() + "HtmlZip/";

        FileUtils.checkOrCreateFolder(cachePath);

        return cachePath;
    }

    public String getCacheHtmlZipFilePath(String url) {

        String cacheHtmlZipFilePath = getCacheHtmlZipPath() + MD5Utils.md5Encode(url) + ".zip";

        return cacheHtmlZipFilePath;
    }

    public String getCacheHtmlZipUnZipPath(String url) {

        String cacheHtmlZipUnZipPath = getCacheHtmlZipPath() + MD5Utils.md5Encode(url) + "/";

        FileUtils.checkOrCreateFolder(cacheHtmlZipUnZipPath);

        return cacheHtmlZipUnZipPath;
    }

    public String getCacheHtmlZipHtmlFilePath(String url) {

        File htmlZipUnZipPath = new File(getCacheHtmlZipUnZipPath(url));

        // Returns a file URL only when the unzip folder holds exactly one entry; an empty folder,
        // or one with two or more entries, yields null.
        if (htmlZipUnZipPath.exists() && htmlZipUnZipPath.listFiles().length == 1) {

            String cacheHtmlZipHtmlFilePath = "file:///" + htmlZipUnZipPath.listFiles()[0].getAbsolutePath();

            return cacheHtmlZipHtmlFilePath;
        } else {
            return null;
        }
    }

    public String getCachePDFZipPDFFilePath(String url) {

        // Uses the same HtmlZip folder and MD5 key as the HTML lookup, but returns a plain
        // absolute path without the file scheme.
        File htmlZipUnZipPath = new File(getCacheHtmlZipUnZipPath(url));

        if (htmlZipUnZipPath.exists() && htmlZipUnZipPath.listFiles().length == 1) {

            String cacheHtmlZipHtmlFilePath = htmlZipUnZipPath.listFiles()[0].getAbsolutePath();

            return cacheHtmlZipHtmlFilePath;
        } else {
            return null;
        }
    }
}
