/*
 * Packages the cached hand-held document photo for a case into a signed zip and uploads it, and
 * lets the presenter check for that photo and load it as a bitmap. summitHandArbitrate first
 * fetches a server timestamp. summitHandArbitrateAndTimeStamp then moves to a pool thread, where
 * checkCarLoanHandArbitratePhotoAndZip writes the info and time files, zips and signs the info
 * directory, and zips the result into the final file that gets uploaded. Every outcome after a
 * successful timestamp response goes through summitResult, which posts to the UI thread before
 * calling the view.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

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
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.CarLoanFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;

/**
 * 车贷--手持文书
 */

public class CarLoanTakeHandArbitratePhotoModel
        extends GetCarLoanBaseModel<CarLoanTakeHandArbitratePresenter.View>
        implements CarLoanTakeHandArbitratePresenter.Model {

    /**
     * A null or empty path gives false without touching the file system; otherwise the result is
     * whether the file exists.
     */
    @Override
    public boolean isExistHandArbitratePath(String did) {
        String path = getCarLoanHandArbitratePictureFilePath(did);
        boolean isExist = false;
        if(!StringUtils.strictNullOrEmpty(path)){
            isExist = FileUtils.checkExist(path);
        }
        return isExist;
    }

    /**
     * Returns null when the photo file is missing; otherwise decodes the whole file at full size,
     * and BitmapFactory itself returns null for a file it cannot decode.
     */
    @Override
    public Bitmap getHandArbitratePicture(String did) {
        String path = getCarLoanHandArbitratePictureFilePath(did);
        Bitmap bitmap = null;
        boolean isExist = FileUtils.checkExist(path);
        if(isExist){
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * Posts the outcome to the UI thread, so it can be called from the pool thread or an HTTP
     * callback. mView is read inside the runnable when it runs, so a view detached after posting
     * gets no call.
     */
    private void summitResult(final ResponseData responseData, final boolean isSuccess) {
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if(isSuccess) {
                    if(mView != null) {
                        mView.summitHandArbitrateZipSuccess(responseData);
                    }
                }else {
                    if (mView != null) {
                        mView.summitHandArbitrateZipFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void summitHandArbitrate(final String applyId, final String did) {
        // The timestamp is needed first because it is written into time.txt inside the zip.
        ApiManager.get().getTimeStamp(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()) {
                    if(responseData.getBody() != null) {
                        String timeStamp = ((GetTimeStampResponse.Bean)responseData.getBody()).getResult();
                        summitHandArbitrateAndTimeStamp(applyId, did, timeStamp);
                    } else {
                        // A successful response with no body supplies no timestamp, so it is
                        // reported as a submit failure.
                        summitResult(responseData, false);
                    }
                }else {
                    if (mView != null) {
                        mView.summitHandArbitrateZipFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Runs the zipping, hashing and signing on a DefaultThreadPools thread. A non-empty message
     * from the check means the package was not built, and it becomes the message of a failure
     * ArbitrateResponseData.
     */
    private void summitHandArbitrateAndTimeStamp(final String applyId, final String did, final String timeStamp) {
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                String resulMessage = checkCarLoanHandArbitratePhotoAndZip(did, timeStamp);
                if (!StringUtils.strictNullOrEmpty(resulMessage)) {
                    ArbitrateResponseData responseData = new ArbitrateResponseData();
                    responseData.setMessage(resulMessage);
                    summitResult(responseData, false);
                } else {
                    // Uploads the final zip at the path the check just wrote, derived again from
                    // did. Progress is ignored, and the result depends only on
                    // isOperationSuccessful.
                    ApiManager.get().carLoanSummitHandArbitrate(
                            new CarLoanSummitHandArbitrateRequest(applyId, did, CarLoanFileCacheManager.get().getCarLoanHandArbitrateZipFilePath(did)), new
                                    UploadHttpCallback() {
                                        @Override
                                        public void onUpload(long current, long total, boolean done) {

                                        }

                                        @Override
                                        public void execute(ResponseData responseData) {
                                            if(responseData.isOperationSuccessful()){
                                                summitResult(responseData, true);
                                            }else {
                                                summitResult(responseData, false);
                                            }
                                        }
                                    });
                }

            }
        });
    }


    /**
     * Returns null on success and a message on failure. One message covers an empty photo path or
     * a missing photo file, and another covers a missing info directory.
     */
    private String checkCarLoanHandArbitratePhotoAndZip(String did, String timeStamp) {
        String resultMessage = null;
        String handArbitratePhotoPath = getCarLoanHandArbitratePictureFilePath(did);
        if (StringUtils.strictNullOrEmpty(handArbitratePhotoPath) || !FileUtils.checkExist(handArbitratePhotoPath)) {
            resultMessage = "手持文书照片文件不存在";
        } else {
            // Info.txt and time.txt left over from an earlier attempt are removed before the
            // listing, and written again below.
            FileUtils.deleteFile(getCarLoanHandArbitrateInfoFilePath(did));
            FileUtils.deleteFile(getCarLoanHandArbitrateTimeFilePath(did));
            String imgInfo = getHandArbitratePictureInfo(did);
            if (imgInfo == null) {
                resultMessage = "提交失败";
            } else {
                // Both files go into the info directory, so the zip of that directory that follows
                // includes them alongside the listed files.
                FileUtils.writeToFile(getCarLoanHandArbitrateInfoFilePath(did), imgInfo, false);
                FileUtils.writeToFile(getCarLoanHandArbitrateTimeFilePath(did), timeStamp, false);
                // The order matters: temp.zip is hashed and signed only after it is complete, and
                // sign.txt lands in the same temp directory, so the final zip holds both.
                FileUtils.compressToZip(getCarLoanHandArbitrateTempZipFilePath(did), CarLoanFileCacheManager.get().getCarLoanHandArbitrateInfoDirPath(did));
                String signString = getTempZipSign(getCarLoanHandArbitrateTempZipFilePath(did));
                FileUtils.writeToFile(getCarLoanHandArbitrateTempZipSignFilePath(did), signString, false);
                FileUtils.compressToZip(CarLoanFileCacheManager.get().getCarLoanHandArbitrateZipFilePath(did), CarLoanFileCacheManager.get().getCarLoanHandArbitrateTempZipDirPath(did));
                // Removing the temp directory leaves no temp.zip or sign.txt beside the final zip.
                CarLoanFileCacheManager.get().deleteCarLoanHandArbitrateTempZipDir(did);
            }
        }
        return resultMessage;
    }

    /**
     * Builds one entry per file in the info directory in the form name:hash_signature; so a single
     * file a.jpg gives "a.jpg:<hash>_<signature>;". Returns null only when the directory does not
     * exist. An empty directory yields an empty string, which the caller still accepts.
     */
    private String getHandArbitratePictureInfo(String did) {
        String result = null;
        String handArbitratePdfPath = CarLoanFileCacheManager.get().getCarLoanHandArbitrateInfoDirPath(did);
        File file = new File(handArbitratePdfPath);
        if (file.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            final File fileArray[] = file.listFiles();
            for (File fileNode : fileArray) {
                stringBuilder.append(fileNode.getName());
                stringBuilder.append(":");
                String hash = FileUtils.getFileHash(fileNode.getAbsolutePath());
                stringBuilder.append(hash);
                stringBuilder.append("_");
                stringBuilder.append(CertUtil.signString(hash));
                stringBuilder.append(";");
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * The file name is appended straight onto the directory path string, so that path must already
     * end with a separator for the file to land inside the directory.
     */
    private String getCarLoanHandArbitrateInfoFilePath(String did) {
        return CarLoanFileCacheManager.get().getCarLoanHandArbitrateInfoDirPath(did) + "手持文书Info.txt";
    }

    private String getCarLoanHandArbitrateTimeFilePath(String did) {
        return CarLoanFileCacheManager.get().getCarLoanHandArbitrateInfoDirPath(did) + "time.txt";
    }

    private String getCarLoanHandArbitrateTempZipFilePath(String did) {
        return CarLoanFileCacheManager.get().getCarLoanHandArbitrateTempZipDirPath(did) + "temp.zip";
    }

    /**
     * Joins the zip's hash and its CertUtil signature with an underscore, the same hash_signature
     * form used for each file in the info list.
     */
    private String getTempZipSign(String ZipFile) {
        String hash = FileUtils.getFileHash(ZipFile);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(hash);
        stringBuffer.append("_");
        stringBuffer.append(CertUtil.signString(hash));
        return stringBuffer.toString();
    }

    private String getCarLoanHandArbitrateTempZipSignFilePath(String did) {
        return CarLoanFileCacheManager.get().getCarLoanHandArbitrateTempZipDirPath(did) + "sign.txt";
    }
}
