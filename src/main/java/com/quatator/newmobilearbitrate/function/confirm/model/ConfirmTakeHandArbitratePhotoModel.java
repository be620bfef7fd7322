/*
 * Packages the hand arbitrate photo of a record keyed by did into a signed zip and uploads it, and
 * also loads that photo for display. summitHandArbitrate first fetches a server timestamp. On
 * success, summitHandArbitrateAndTimeStamp moves to a pool thread, where
 * checkConfirmHandArbitratePhotoAndZip writes the hash and time files, zips them and signs the
 * result. The upload starts only when that method returns null. Every outcome reaches the view
 * through summitResult on the UI handler, except a failed timestamp call, which reports to the
 * view directly.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.ConfirmFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;

public class ConfirmTakeHandArbitratePhotoModel extends GetConfirmBaseModel<ConfirmTakeHandArbitratePresenter.View>
        implements ConfirmTakeHandArbitratePresenter.Model {

    @Override
    public boolean isExistHandArbitratePath(String did) {
        // A null or empty path counts as absent without touching the file system.
        String path = getConfirmHandArbitratePictureFilePath(did);
        return !StringUtils.strictNullOrEmpty(path) && FileUtils.checkExist(path);
    }

    @Override
    public Bitmap getHandArbitratePicture(String did) {
        String filePath = getConfirmHandArbitratePictureFilePath(did);
        boolean exist = FileUtils.checkExist(filePath);
        // Returns null when the file is missing, and BitmapFactory.decodeFile also yields null for
        // a file it cannot decode, so callers must handle null either way.
        return exist ? BitmapFactory.decodeFile(filePath) : null;
    }

    private void summitResult(final ResponseData responseData, final boolean isSuccess) {
        // Posting to the UI handler makes the view callbacks run there, whichever thread the
        // network callback or pool task ran on.
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // mView is read when the runnable runs, not when it is posted, so a view
                    // cleared in between gets no callback.
                    if (mView != null) {
                        mView.summitHandArbitrateZipSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.summitHandArbitrateZipFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void summitHandArbitrate(final String applyId, final String did) {
        // The timestamp is fetched before any file work because it is written into time.txt inside
        // the zip that gets signed.
        ApiManager.get().getTimeStamp(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (responseData.getBody() != null) {
                        // The body is cast to GetTimeStampResponse.Bean, so the API layer must
                        // parse this call's body into that type; its result is the timestamp
                        // string.
                        String timeStamp = ((GetTimeStampResponse.Bean) responseData.getBody()).getResult();
                        summitHandArbitrateAndTimeStamp(applyId, did, timeStamp);
                    } else {
                        // A reply flagged successful but with no body is still treated as a
                        // failure.
                        summitResult(responseData, false);
                    }
                } else {
                    if (mView != null) {
                        mView.summitHandArbitrateZipFail(responseData);
                    }
                }
            }
        });
    }

    private void summitHandArbitrateAndTimeStamp(final String applyId, final String did, final String timeStamp) {
        // Hashing, signing and zipping run on a pool thread, off the thread of the timestamp
        // callback.
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                // Null means the zip was built; any other string is an error message for the user.
                String errorStr = checkConfirmHandArbitratePhotoAndZip(did, timeStamp);
                if (!StringUtils.strictNullOrEmpty(errorStr)) {
                    // A fresh ArbitrateResponseData carries the local error, so the view gets the
                    // same failure callback as for a rejected request.
                    ArbitrateResponseData responseData = new ArbitrateResponseData();
                    responseData.setMessage(errorStr);
                    summitResult(responseData, false);
                } else {
                    ConfirmSummitHandArbitrateRequest request = new ConfirmSummitHandArbitrateRequest
                            (applyId, did, ConfirmFileCacheManager.get().getConfirmHandArbitrateZipFilePath(did));
                    ApiManager.get().confirmSummitHandArbitrate(request, new UploadHttpCallback() {
                        @Override
                        public void onUpload(long upload, long total, boolean complete) {

                        }

                        @Override
                        public void execute(ResponseData responseData) {
                            // Only the operation flag picks success or failure; the whole response
                            // goes to the view either way.
                            if (responseData.isOperationSuccessful()) {
                                summitResult(responseData, true);
                            } else {
                                summitResult(responseData, false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the upload zip in a fixed order: the info dir gets hash and time files and is zipped
     * to temp.zip, temp.zip is hashed and signed into sign.txt, then the temp zip dir is zipped
     * into the final zip and removed. Returns null on success or an error message.
     */
    private String checkConfirmHandArbitratePhotoAndZip(String did, String timeStamp) {
        String pathData = getConfirmHandArbitratePictureFilePath(did);
        // Stops before touching any files when the photo is missing.
        if (StringUtils.strictNullOrEmpty(pathData) || !FileUtils.checkExist(pathData)) {
            return "手持文书照片文件不存在";
        }
        // Old info and time files are deleted before hashing, so the hash list built next leaves
        // out files left by an earlier attempt.
        FileUtils.deleteFile(getConfirmHandArbitrateInfoFilePath(did));
        FileUtils.deleteFile(getConfirmHandArbitrateTimeFilePath(did));
        String hashData = getHandArbitratePictureInfo(did);
        // Null only when the info directory does not exist; an empty directory yields an empty
        // string and packaging continues.
        if (hashData == null) {
            return "提交失败";
        }
        //取证信息写到文件
        FileUtils.writeToFile(getConfirmHandArbitrateInfoFilePath(did), hashData, false);
        //时间戳写到文件
        FileUtils.writeToFile(getConfirmHandArbitrateTimeFilePath(did), timeStamp, false);
        //信息目录压到新建的Temp File 压缩包中
        FileUtils.compressToZip(getConfirmHandArbitrateTempZipFilePath(did),
                ConfirmFileCacheManager.get().getConfirmHandArbitrateInfoDirPath(did));
        // Must follow the first compressToZip, since it hashes and signs the temp.zip just
        // written.
        String tempZipSign = getTempZipSign(getConfirmHandArbitrateTempZipFilePath(did));
        //签名写入sign.txt
        FileUtils.writeToFile(getConfirmHandArbitrateTempZipSignFilePath(did), tempZipSign, false);
        //两个对象压缩到新建的Zip File 压缩包中
        FileUtils.compressToZip(ConfirmFileCacheManager.get().getConfirmHandArbitrateZipFilePath(did),
                ConfirmFileCacheManager.get().getConfirmHandArbitrateTempZipDirPath(did));
        //删除Temp压缩包目录
        ConfirmFileCacheManager.get().deleteConfirmHandArbitrateTempZipDir(did);
        return null;
    }

    //照片Hash
    private String getHandArbitratePictureInfo(String did) {
        String photoInfoDirPath = ConfirmFileCacheManager.get().getConfirmHandArbitrateInfoDirPath(did);//图片信息路径
        File photoInfoDir = new File(photoInfoDirPath);
        if (photoInfoDir.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            File[] files = photoInfoDir.listFiles();
            // Each file in the info directory adds name:hash_signature; to the list, so files
            // a.jpg and b.jpg give a.jpg:h1_s1;b.jpg:h2_s2; in whatever order listFiles returns
            // them, where s1 is CertUtil.signString(h1).
            for (File file : files) {
                stringBuilder.append(file.getName()).append(":");
                String hashInfo = FileUtils.getFileHash(file.getAbsolutePath());
                stringBuilder.append(hashInfo)
                        .append("_")
                        .append(CertUtil.signString(hashInfo))
                        .append(";");
            }
            return stringBuilder.toString();
        }
        return null;
    }

    private String getConfirmHandArbitrateInfoFilePath(String did) {
        // The name is appended with no separator, so it lands inside the directory only if the
        // returned directory path ends with one; the other path helpers below work the same way.
        return ConfirmFileCacheManager.get().getConfirmHandArbitrateInfoDirPath(did) + "手持文书Info.txt";
    }

    //时间戳文件路径
    private String getConfirmHandArbitrateTimeFilePath(String did) {
        return ConfirmFileCacheManager.get().getConfirmHandArbitrateInfoDirPath(did) + "time.txt";
    }

    //压缩包文件路径
    private String getConfirmHandArbitrateTempZipFilePath(String did) {
        return ConfirmFileCacheManager.get().getConfirmHandArbitrateTempZipDirPath(did) + "temp.zip";
    }

    private String getTempZipSign(String path) {
        // Produces hash_signature for one file, the same pairing used per file in the info list
        // but without a name.
        String hashInfo = FileUtils.getFileHash(path);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(hashInfo)
                .append("_")
                .append(CertUtil.signString(hashInfo));
        return stringBuffer.toString();
    }

    private String getConfirmHandArbitrateTempZipSignFilePath(String did) {
        return ConfirmFileCacheManager.get().getConfirmHandArbitrateTempZipDirPath(did) + "sign.txt";
    }
}
