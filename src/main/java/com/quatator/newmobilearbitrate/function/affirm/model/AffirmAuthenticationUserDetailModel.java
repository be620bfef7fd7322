/*
 * Downloads the server-built archive for one chosen person, unpacks it into a cache folder, and
 * fills the caller's SummitCasePeopleInfo from it. The two ID card photos are copied to that
 * person's photo paths, and a JSON entry supplies the name, ID number, address and family fields.
 * getAuthenticationUserDetail starts the download, and its onDownload callback hands the stream to
 * a worker thread for all file work. Results of that work are posted back to the view on the UI
 * thread. upZipFile unpacks with GBK entry names and uses isInsideFolder to skip entries that
 * would land outside the target folder.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.apache_zip.ZipEntry;
import cn.almevik.javasupport.apache_zip.ZipFile;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.CloseableUtils;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetAuthenticationUserDetailZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmAuthenticationUserDetailPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * 认证模式下的采集记录 采集人员详情 界面
 */
public class AffirmAuthenticationUserDetailModel extends GetAffirmBaseModel<AffirmAuthenticationUserDetailPresenter.View> implements AffirmAuthenticationUserDetailPresenter.Model {

    /**
     * 获取云上仲裁生成的zip数据
     */
    @Override
    public void getAuthenticationUserDetail(SummitCasePeopleInfo summitCasePeopleInfo, GetAuthenticationUserListResponse.CacheCasePeople cacheCasePeople) {
        // The archive is requested by the cached person's id, and the same id keys the zip file
        // path and the unpack folder used below. The progress and execute callbacks are empty, so
        // the view hears back only from the onDownload path.
        ApiManager.get().getAuthenticationUserDetailZip(new GetAuthenticationUserDetailZipRequest(cacheCasePeople.getId()), new DownloadHttpCallback() {

            @Override
            public void onDownloadProgress(long current, long total, boolean done) {

            }

            @Override
            public void onDownload(InputStream inputStream) {
                // Writing and unpacking run on a pool thread, and every view call is posted back
                // through UIThread.run.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception thrown here is caught below and becomes the generic
                        // failure message, including the IOException raised when upZipFile returns
                        // false.
                        try {
                            //清空下缓存路径
                            FileUtils.deleteDir(getCacheAuthenticationCasePeopleZipPath());
                            //写入文件
                            FileUtils.writeToFile(getCasePeopleZipFilePath(cacheCasePeople.getId()), inputStream, false);
                            //解压文件，并获取json文件转换线上的用户信息,获取证件照
                            if (!upZipFile(getCasePeopleZipFilePath(cacheCasePeople.getId()), gettCasePeopleZipUnZipPath(cacheCasePeople.getId()))) {
                                throw new IOException("unzip failed");
                            }
                            // Each unpacked file is sorted by name: the front marker goes to the
                            // front photo path, the back marker to the back photo path, any name
                            // containing json is parsed into the person, and other files are
                            // ignored. File.listFiles gives no guaranteed order, so when two names
                            // match the same case the later one overwrites.
                            File file = new File(gettCasePeopleZipUnZipPath(cacheCasePeople.getId()));
                            for (File listFile : file.listFiles()) {
                                String fileName = listFile.getName();
                                if (fileName.contains("身份证正面")) {
                                    copyFile(getAffirmIDCardFrontPicturePath(summitCasePeopleInfo), listFile);
                                } else if (fileName.contains("身份证反面")) {
                                    copyFile(getAffirmIDCardBackPicturePath(summitCasePeopleInfo), listFile);
                                } else if (fileName.contains("json")) {
                                    //获取json数据，反序列化成为人员信息
                                    String jsonStr = FileUtils.readFromStreamToString(listFile.getAbsolutePath(), true);
                                    jsonToSummitCasePeopleInfo(summitCasePeopleInfo, jsonStr);
                                }
                            }
                            // Success is decided only by both photo paths existing afterwards. On
                            // the missing-photo branch, JSON fields may already have been copied
                            // into summitCasePeopleInfo.
                            if (FileUtils.checkExist(getAffirmIDCardFrontPicturePath(summitCasePeopleInfo)) && FileUtils.checkExist(getAffirmIDCardBackPicturePath(summitCasePeopleInfo))) {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Nothing is reported when no view is attached, and the
                                        // cache folder is then left in place.
                                        if (mView != null) {
                                            ArbitrateResponseData responseData = new ArbitrateResponseData();
                                            responseData.setMessage("人员信息转换成功，请继续采集。");
                                            mView.getAuthenticationUserDetailSuccess(responseData);
                                            //清空下缓存路径
                                            FileUtils.deleteDir(getCacheAuthenticationCasePeopleZipPath());
                                        }
                                    }
                                });
                            } else {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView != null) {
                                            ArbitrateResponseData responseData = new ArbitrateResponseData();
                                            responseData.setMessage("转换线上人员信息失败,缺失照片。");
                                            mView.getAuthenticationUserDetailFail(responseData);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        ArbitrateResponseData responseData = new ArbitrateResponseData();
                                        responseData.setMessage("转换线上人员信息失败");
                                        mView.getAuthenticationUserDetailFail(responseData);
                                    }
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void execute(ResponseData responseData) {
            }
        });
    }

    /**
     * 解压到本地
     *
     * @param zipFileFatherPath 压缩包文件地址
     * @param zipFileUnZipPath  解压到文件目录地址
     */
    private boolean upZipFile(String zipFileFatherPath, String zipFileUnZipPath) {
        // Returns true when every entry was walked without an IOException. Entries skipped by the
        // folder check still count as success, and files written before an error stay on disk.
        // Names are read as GBK so that Chinese file names decode to match the contains checks
        // above.
        boolean isSuccess = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFileFatherPath, "GBK");
            Enumeration<ZipEntry> zipList = zipFile.getEntries();
            while (zipList.hasMoreElements()) {
                ZipEntry zipEntry = zipList.nextElement();
                if (zipEntry.isDirectory()) {
                    File fatherFile = new File(zipFileUnZipPath, zipEntry.getName());
                    // An entry resolving outside the unpack folder is skipped. For example, with
                    // folder /c/u, the entry ../x.jpg resolves to /c/x.jpg and fails, while
                    // a/b.jpg resolves to /c/u/a/b.jpg and is kept.
                    if (!isInsideFolder(new File(zipFileUnZipPath), fatherFile)) {
                        continue;
                    }
                    String fatherFileName = fatherFile.getAbsolutePath();
                    FileUtils.checkOrCreateFolder(fatherFileName);
                } else {
                    File realFile = new File(zipFileUnZipPath, zipEntry.getName());
                    if (!isInsideFolder(new File(zipFileUnZipPath), realFile)) {
                        continue;
                    }
                    FileUtils.checkOrCreateFolder(realFile.getAbsolutePath());
                    realFile.createNewFile();
                    FileUtils.writeToFile(realFile, zipFile.getInputStream(zipEntry), false);
                }
            }
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(zipFile);
        }
        return isSuccess;
    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the comparison. The separator
     * is appended so that /c/u2 doesn't pass as inside /c/u; the folder itself counts as inside.
     * An IOException from getCanonicalPath makes upZipFile return false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * A FileNotFoundException is printed and swallowed, so a failed copy shows up only through the
     * later existence check on the target photo path.
     */
    private void copyFile(String newFilePath, File oldFile) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(oldFile);
            FileUtils.writeToFile(newFilePath, fileInputStream, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json，更新用户信息
     */
    private void jsonToSummitCasePeopleInfo(SummitCasePeopleInfo summitCasePeopleInfo, String jsonStr) {
        // Only these four fields are overwritten on the caller's object, and its other fields keep
        // their values. A later JSON file replaces an earlier one's values.
        SummitCasePeopleInfo newSummitCasePeopleInfo = JSONUtils.parseObject(jsonStr, SummitCasePeopleInfo.class);
        summitCasePeopleInfo.setName(newSummitCasePeopleInfo.getName());
        summitCasePeopleInfo.setIdNum(newSummitCasePeopleInfo.getIdNum());
        summitCasePeopleInfo.setAddress(newSummitCasePeopleInfo.getAddress());
        summitCasePeopleInfo.setFamousFamily(newSummitCasePeopleInfo.getFamousFamily());
    }

}
