/*
 * Downloads one authenticated person's data as a zip archive, unpacks it into a per-person cache
 * folder, copies the two ID card pictures to their fixed paths, and copies the name, ID number,
 * address and FamousFamily fields from the JSON entry into the caller's SummitCasePeopleInfo. The
 * download callback hands the stream to a pool thread, so all file work runs there. Every outcome
 * is posted back through UIThread.run to the View held in mView. Success is reported only when
 * both picture files exist afterwards; a missing picture or any exception along the way is
 * reported as a failure with a message.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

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
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateAuthenticationUserDetailPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class ArbitrateAuthenticationUserDetailModel extends GetArbitrateBaseModel<ArbitrateAuthenticationUserDetailPresenter.View> implements ArbitrateAuthenticationUserDetailPresenter.Model{

    /**
     * The id of cacheCasePeople selects both the server record to download and the local zip and
     * unzip paths. summitCasePeopleInfo is filled in place on the pool thread rather than
     * returned, so its fields are set before either result callback is posted.
     */
    @Override
    public void getAuthenticationUserDetail(final SummitCasePeopleInfo summitCasePeopleInfo, final GetAuthenticationUserListResponse.CacheCasePeople cacheCasePeople) {//这个方法需要提供 SummitCasePeopleInfo 和 CacheCasePeople 的引用来接受数据和执行流程
        ApiManager.get().getAuthenticationUserDetailZip(new GetAuthenticationUserDetailZipRequest(cacheCasePeople.getId()), new DownloadHttpCallback() {
            // Only onDownload drives the flow; the plain response and progress callbacks are left
            // empty.
            @Override
            public void execute(ResponseData responseData) {
                //do nothing
            }

            @Override
            public void onDownloadProgress(long total, long progress, boolean done) {
                //do nothing
            }

            @Override
            public void onDownload(final InputStream inputStream) {
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //先清空缓存
                            FileUtils.deleteDir(getCacheAuthenticationCasePeopleZipPath());
                            // The archive must be fully on disk before upZipFile opens it, because
                            // ZipFile reads entries from a file path rather than from the stream.
                            FileUtils.writeToFile(getCasePeopleZipFilePath(cacheCasePeople.getId()),inputStream,false);

                            // A false result from upZipFile means an IOException was caught inside
                            // it; rethrowing here sends control to the catch below, which reports
                            // the generic failure message.
                            if (!upZipFile(getCasePeopleZipFilePath(cacheCasePeople.getId()),gettCasePeopleZipUnZipPath(cacheCasePeople.getId()))) {
                                throw new IOException("unzip failed");
                            }

                            File caseFile = new File(gettCasePeopleZipUnZipPath(cacheCasePeople.getId()));

                            // Only files directly in the unzip folder are examined, matched by
                            // substring in this order: front ID marker, back ID marker, then
                            // "json". A name matching more than one marker takes only the first
                            // branch, and if several files match the same marker, the last one
                            // listed overwrites the picture.
                            for (File ff : caseFile.listFiles()){
                                String name = ff.getName();
                                if (name.contains("身份证正面")){
                                    copyFile(getArbitrateIDCardFrontPicturePath(),ff);
                                }else if (name.contains("身份证反面")){
                                    copyFile(getArbitrateIDCardBackPicturePath(),ff);
                                }else if (name.contains("json")){
                                    // If several JSON files exist, each one overwrites the four
                                    // copied fields in turn.
                                    String json = FileUtils.readFromStreamToString(ff.getAbsolutePath(), true);
                                    jsonToSummitCasePeopleInfo(summitCasePeopleInfo, json);
                                }
                            }

                            // Success depends only on the two picture files existing; a missing or
                            // unparsed JSON file does not block it.
                            if (FileUtils.checkExist(getArbitrateIDCardFrontPicturePath()) && FileUtils.checkExist(getArbitrateIDCardBackPicturePath())) {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view is checked again on the UI thread. Without a
                                        // view, nothing is reported and the cache is not cleared.
                                        // The failure paths also leave the extracted files in
                                        // place until the next call clears them at the start.
                                        if (mView != null){
                                            ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                                            arbitrateResponseData.setMessage("人员信息转换成功，请继续采集。");
                                            mView.getAuthenticationUserDetailSuccess(arbitrateResponseData);
                                            //转换完成后，清空缓存数据
                                            FileUtils.deleteDir(getCacheAuthenticationCasePeopleZipPath());
                                        }
                                    }
                                });
                            } else {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView != null){
                                            ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                                            arbitrateResponseData.setMessage("转换线上人员信息失败,缺失照片。");
                                            mView.getAuthenticationUserDetailFail(arbitrateResponseData);
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any exception in the steps above ends here and is reported with the
                            // generic failure message. This includes the unzip failure thrown
                            // earlier and, if the JSON parse returns null, the resulting
                            // NullPointerException.
                            e.printStackTrace();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null){
                                        ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                                        arbitrateResponseData.setMessage("转换线上人员信息失败");
                                        mView.getAuthenticationUserDetailFail(arbitrateResponseData);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Extracts every entry of the zip under path and returns true; it returns false only when
     * opening or reading throws IOException. Entry names are decoded with the GBK charset. Entries
     * that resolve outside path are skipped silently and still count as success.
     */
    private boolean upZipFile(String zipFilePath, String path) {
        String outDirPath = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath, "GBK");
            Enumeration<ZipEntry> zipList = zipFile.getEntries();
            // The canonical target gets a trailing separator so the prefix test cannot accept a
            // sibling folder. With target /c/7/, an entry resolving to /c/77/a fails startsWith,
            // and an entry "../8/a" resolving to /c/8/a is skipped.
            String targetDirPath = new File(path).getCanonicalPath() + File.separator;
            while (zipList.hasMoreElements()) {
                ZipEntry zipEntry = zipList.nextElement();
                if (zipEntry.isDirectory()) {
                    File realDir = new File(path, zipEntry.getName());
                    // skip entries that would be written outside the target directory
                    if (!realDir.getCanonicalPath().startsWith(targetDirPath)) {
                        continue;
                    }
                    outDirPath = realDir.getAbsolutePath();
                    FileUtils.checkOrCreateFolder(outDirPath);
                } else {
                    File realFile = new File(path, zipEntry.getName());
                    // skip entries that would be written outside the target directory
                    if (!realFile.getCanonicalPath().startsWith(targetDirPath)) {
                        continue;
                    }
                    FileUtils.checkOrCreateFolder(realFile.getAbsolutePath());
                    realFile.createNewFile();
                    // Each entry's stream is written to its file. The ZipFile is closed in finally
                    // whether extraction finishes or throws.
                    FileUtils.writeToFile(realFile, zipFile.getInputStream(zipEntry), false);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(zipFile);
        }
        return false;
    }

    /**
     * Copies the bytes of originalFile to path. A FileNotFoundException is only printed, so a
     * failed copy shows up later as a missing picture in the existence check.
     */
    private void copyFile(String path, File originalFile) {
        try {
            FileUtils.writeToFile(path, new FileInputStream(originalFile), false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the name, ID number, address and FamousFamily fields are copied from the parsed object
     * into the caller's instance, so its other fields keep their earlier values.
     */
    private void jsonToSummitCasePeopleInfo(SummitCasePeopleInfo summitCasePeopleInfo, String json) {
        SummitCasePeopleInfo summitCasePeopleInfo1 = JSONUtils.parseObject(json,SummitCasePeopleInfo.class);
        summitCasePeopleInfo.setName(summitCasePeopleInfo1.getName());
        summitCasePeopleInfo.setIdNum(summitCasePeopleInfo1.getIdNum());
        summitCasePeopleInfo.setAddress(summitCasePeopleInfo1.getAddress());
        summitCasePeopleInfo.setFamousFamily(summitCasePeopleInfo1.getFamousFamily());
    }
}
