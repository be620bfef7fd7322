/*
 * Downloads an archive for an already authenticated case person, unpacks it, and turns it into
 * local data for the person being collected. The download callback hands the stream to a pool
 * thread. That thread writes the zip, extracts it with upZipFile, copies the ID-card front and
 * back images to the person's picture paths with copyFile, and fills the name, ID number, address
 * and family fields from a JSON entry through jsonToSummitCasePeopleInfo. The outcome is posted to
 * the UI thread and reported through the view's success or fail callback, and success needs both
 * picture files to exist afterwards.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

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
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarloanAuthenticationUserDetailPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class CarLoanAuthenticationUserDetailModel extends GetCarLoanBaseModel<CarloanAuthenticationUserDetailPresenter.View> implements CarloanAuthenticationUserDetailPresenter.Model {
    /**
     * summitCasePeopleInfo is changed in place, so the caller sees the copied fields once the
     * success callback fires. cacheCasePeople supplies only the id, which keys the request and the
     * zip and unzip paths.
     */
    @Override
    public void getAuthenticationUserDetail(final SummitCasePeopleInfo summitCasePeopleInfo, final GetAuthenticationUserListResponse.CacheCasePeople cacheCasePeople) {
        ApiManager.get().getAuthenticationUserDetailZip(new GetAuthenticationUserDetailZipRequest(cacheCasePeople.getId()), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long progress, long total, boolean isDone) {

            }

            @Override
            public void onDownload(final InputStream inputStream) {

                // File writing and extraction run on the shared pool instead of the callback
                // thread, and every view call below is posted back with UIThread.run.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileUtils.deleteDir(getCacheAuthenticationCasePeopleZipPath());

                            FileUtils.writeToFile(getCasePeopleZipFilePath(cacheCasePeople.getId()), inputStream, false);
                            // A false result from upZipFile is turned into an IOException so that
                            // it reaches the catch below and the view gets the generic failure
                            // message.
                            if (!upZipFile(getCasePeopleZipFilePath(cacheCasePeople.getId()), gettCasePeopleZipUnZipPath(cacheCasePeople.getId()))) {
                                throw new IOException("unzip failed");
                            }
                            File file = new File(gettCasePeopleZipUnZipPath(cacheCasePeople.getId()));
                            // Only the top level of the extracted folder is scanned, because
                            // listFiles is not recursive. Names are matched by substring with
                            // front checked before back, so a name containing both goes to the
                            // front picture. When several names contain json, the one listed last
                            // wins, since each one overwrites the same four fields.
                            for (File file1 : file.listFiles()) {
                                String name = file1.getName();
                                if (name.contains("身份证正面")) {
                                    copyFile(getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo), file1);
                                } else if (name.contains("身份证反面")) {
                                    copyFile(getCarLoanIDCardBackPicturePath(summitCasePeopleInfo), file1);
                                } else if (name.contains("json")) {
                                    String json = FileUtils.readFromStreamToString(file1.getAbsolutePath(), true);
                                    jsonToSummitCasePeopleInfo(summitCasePeopleInfo, json);
                                }
                            }

                            // Success depends only on both ID-card pictures being present, so a
                            // missing JSON entry does not by itself fail the conversion.
                            if (FileUtils.checkExist(getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo)) && FileUtils.checkExist(getCarLoanIDCardBackPicturePath(summitCasePeopleInfo))) {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // mView may have been detached while the background work
                                        // ran, which is why each callback checks for null first.
                                        if (mView != null) {
                                            ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                                            arbitrateResponseData.setMessage("人员信息转换成功，请继续采集。");


                                            mView.getAuthenticationUserDetailSuccess(arbitrateResponseData);

                                            //删除临时存储的文件
                                            FileUtils.deleteDir(getCacheAuthenticationCasePeopleZipPath());
                                        }
                                    }
                                });

                            } else {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView != null) {
                                            ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                                            arbitrateResponseData.setMessage("转换线上人员信息失败,缺失照片。");
                                            mView.getAuthenticationUserDetailFail(arbitrateResponseData);
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any exception in the steps above ends here, including the unzip
                            // failure thrown earlier or a failing JSON parse, and it reports the
                            // generic failure message rather than the missing-photo one.
                            e.printStackTrace();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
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

            // This is left empty because this request reports its results only through onDownload.
            @Override
            public void execute(ResponseData responseData) {

            }
        });
    }


    /**
     * 解压zip到指定的路径
     *
     * @param zipFilePath String ZIP的名称
     * @param path        String 要解压缩路径
     * @return 是否解压成功
     */
    private boolean upZipFile(String zipFilePath, String path) {
        // Returns true once every entry has been extracted or skipped. Any IOException leaves it
        // false, and whatever was already extracted stays on disk.
        boolean result = false;
        ZipFile zipFile = null;
        try {
            // Entry names are decoded as GBK, so that GBK-encoded Chinese names come out readable
            // for the substring matching the caller does.
            zipFile = new ZipFile(zipFilePath, "GBK");
            Enumeration<ZipEntry> zipList = zipFile.getEntries();
            // The trailing separator makes the prefix test exact: with path /cache/unzip, an entry
            // resolving to /cache/unzip2/a.jpg does not match /cache/unzip/.
            String targetDir = new File(path).getCanonicalPath() + File.separator;
            //循环对压缩包里的每一个文件进行解压
            while (zipList.hasMoreElements()) {
                ZipEntry zipEntry = zipList.nextElement();
                //跳过解压后会落在目标目录之外的条目
                if (!new File(path, zipEntry.getName()).getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    //如果是文件夹
                    File dirFile = new File(path, zipEntry.getName());
                    String absolutePath = dirFile.getAbsolutePath();
                    FileUtils.checkOrCreateFolder(absolutePath);
                } else {
                    //如果是文件就创建文件
                    File realFile = new File(path, zipEntry.getName());
                    String absolutePath = realFile.getAbsolutePath();
                    FileUtils.checkOrCreateFolder(absolutePath);
                    realFile.createNewFile();
                    FileUtils.writeToFile(realFile, zipFile.getInputStream(zipEntry), false);

                }
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The zip is closed whether extraction finished or failed.
            CloseableUtils.close(zipFile);
        }
        return result;
    }


    /**
     * A missing source only prints the stack trace and returns normally, so the problem shows up
     * later, if at all, through the caller's check that both picture paths exist.
     */
    private void copyFile(String savePath, File source) {
        try {
            FileUtils.writeToFile(savePath, new FileInputStream(source), false);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * 转换成被申请人的信息
     *
     * @param summitCasePeopleInfo
     * @param json
     */
    private void jsonToSummitCasePeopleInfo(SummitCasePeopleInfo summitCasePeopleInfo, String json) {
        // The JSON is parsed into a separate instance and only these four fields are copied,
        // leaving every other field of the caller's object as it was. A field absent from the JSON
        // copies whatever value the parsed instance holds.
        SummitCasePeopleInfo summitCasePeopleInfo1 = JSONUtils.parseObject(json, SummitCasePeopleInfo.class);
        summitCasePeopleInfo.setName(summitCasePeopleInfo1.getName());
        summitCasePeopleInfo.setIdNum(summitCasePeopleInfo1.getIdNum());
        summitCasePeopleInfo.setAddress(summitCasePeopleInfo1.getAddress());
        summitCasePeopleInfo.setFamousFamily(summitCasePeopleInfo1.getFamousFamily());
    }

}
