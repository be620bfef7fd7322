/*
 * Manages the zipped case packages waiting for upload: it lists them, deletes selected ones and
 * uploads them. Listing and deletion run on a background pool thread. Their results go back
 * through getUploadFileResult and deleteFileListResult, which post to the UI thread. The upload is
 * handed to ApiManager, and its callback reports to the view directly. Every report checks the
 * inherited mView for null first, so a result that arrives when no view is set is dropped.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.UploadArbitrateCaseZipRequest;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.OverCaseBean;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateUploadFilePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileModel extends GetArbitrateBaseModel<ArbitrateUploadFilePresenter.View>
        implements ArbitrateUploadFilePresenter.Model {
    @Override
    public void getUploadFileList() {
        // The directory scan runs on a pool thread so file I/O stays off the UI thread, and the
        // outcome is passed to getUploadFileResult.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = ArbitrateFileCacheManager.get().
                            getArbitrateCaseZipDirPath();
                    final File filePath = new File(path);
                    // A missing directory counts as success with a null list, not as a failure, so
                    // the view must handle null as well as an empty list.
                    if (filePath.exists()) {
                        File[] files = filePath.listFiles();
                        // listFiles returns null when the path is not a readable directory, and
                        // that case reports the same as an empty directory: success with null.
                        if (files != null && files.length > 0) {
                            List<OverCaseBean> data = new ArrayList<>();
                            for (File f : files) {
                                // Only regular files are kept, and the ".zip" match is
                                // case-sensitive, so "case1.zip" is listed while "case1.ZIP" and
                                // subdirectories are skipped.
                                if (f.isFile() && f.getAbsolutePath().endsWith(".zip")) {
                                    data.add(new OverCaseBean(f.getAbsolutePath(), f.getName(), false));
                                }
                            }
                            // A directory that holds files but no zips yields a non-null empty
                            // list, unlike the null sent for a missing or empty directory.
                            getUploadFileResult(true, null, data);
                        } else {
                            getUploadFileResult(true, null, null);
                        }
                    } else {
                        getUploadFileResult(true, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getUploadFileResult(false, "获取待上传列表失败", null);
                }
            }
        });
    }


    /**
     * 获取上传列表的结果到主线程中
     *
     * @param isSuccess
     * @param message
     * @param list
     */
    private void getUploadFileResult(final boolean isSuccess, final String message, final List<OverCaseBean> list) {
        // Posting to the UI thread lets view methods touch widgets; the arguments are final so the
        // Runnable can capture them.
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.getUploadFileListSuccess(list);
                    }
                } else {
                    if (mView != null) {
                        mView.getUploadFileListFail(message);
                    }
                }
            }
        });
    }

    /**
     * 删除选中的文件列表
     *
     * @param overCaseBeen
     */
    @Override
    public void deleteFileList(final List<OverCaseBean> overCaseBeen) {
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Files are deleted in list order. An exception stops the loop, so files
                    // already deleted stay gone, later ones are not tried, and a failure is
                    // reported. A null list also fails, because its NullPointerException is caught
                    // below.
                    for (OverCaseBean bean : overCaseBeen) {
                        FileUtils.deleteFile(bean.getPath());
                    }
                    // Success is reported only when the loop finishes without throwing.
                    deleteFileListResult(true, "删除选中文件成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteFileListResult(false, "删除文件失败");
                }
            }
        });
    }

    /**
     * 向网络中上传候选案件包
     *
     * @param url
     * @param uuid
     * @param overCaseBeens 需要上传的案件包
     */
    @Override
    public void uploadFiles(String url, String uuid, List<OverCaseBean> overCaseBeens) {
        // Paths are collected in the same order as the selected beans and sent with the url and
        // uuid in a single request.
        List<String> files = new ArrayList<>();
        for (OverCaseBean bean : overCaseBeens) {
            files.add(bean.getPath());
        }

        UploadArbitrateCaseZipRequest request = new UploadArbitrateCaseZipRequest(url, uuid, files);
        // onUpload is left empty, so upload progress is never passed on to the view.
        ApiManager.get().uploadArbitrateCaseZip(request, new UploadHttpCallback() {
            @Override
            public void onUpload(long maxValue, long IntervalValue, boolean isSuc) {

            }

            @Override
            public void execute(ResponseData data) {
                // Unlike listing and deletion, this result is not wrapped in UIThread.run, so the
                // view is called on whatever thread the HTTP library uses for execute.
                if (data.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.uploadFilesSuccess(data);
                    }
                } else {
                    if (mView != null) {
                        mView.uploadFilesFail(data);
                    }
                }
            }
        });
    }

    /**
     * 删除文件列表结果到主线程中
     *
     * @param isSuccess
     * @param message
     */
    private void deleteFileListResult(final boolean isSuccess, final String message) {
        // Posts to the UI thread in the same way as getUploadFileResult.
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.deleteFileListSuccess(message);
                    }
                } else {
                    if (mView != null) {
                        mView.deleteFileListFail(message);
                    }
                }
            }
        });
    }
}
