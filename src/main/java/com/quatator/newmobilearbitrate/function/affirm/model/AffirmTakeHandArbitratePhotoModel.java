/*
 * Lets the affirm flow check for and load the locally cached hand-held document photo, and submit
 * it as a signed zip package. Submission runs in three steps: fetch a server timestamp; on a pool
 * thread, write a digest file and the timestamp into the info directory, zip that directory, then
 * sign the zip and zip it again; upload the final package. Every outcome of the packaging job and
 * the upload reaches the view through summitResult, which posts to the UI handler. The view
 * reference mView comes from the base model and may be null.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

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
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.AffirmFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;

public class AffirmTakeHandArbitratePhotoModel extends GetAffirmBaseModel<AffirmTakeHandArbitratePresenter.View> implements AffirmTakeHandArbitratePresenter.Model {
    @Override
    public boolean isExistHandArbitratePath(String did) {
        String handArbitratePicturePath = getAffirmHandArbitratePictureFilePath(did);
        if (!StringUtils.strictNullOrEmpty(handArbitratePicturePath)) {
            return FileUtils.checkExist(handArbitratePicturePath);
        }
        return false;
    }

    @Override
    public Bitmap getHandArbitratePicture(String did) {
        String handArbitratePicturePath = getAffirmHandArbitratePictureFilePath(did);
        // Unlike isExistHandArbitratePath, the path goes to checkExist without an empty check.
        // Returns null when the file is missing, and BitmapFactory.decodeFile also yields null if
        // the file cannot be decoded.
        boolean checkExist = FileUtils.checkExist(handArbitratePicturePath);
        if (checkExist) {
            return BitmapFactory.decodeFile(handArbitratePicturePath);
        } else {
            return null;
        }
    }

    private void summitResult(final ResponseData responseData, final boolean isSuccess) {
        // Moves to the UI thread so the view callbacks made here never run on the network or pool
        // thread. The mView null check runs inside the Runnable, so it reflects the view at run
        // time, not at posting time.
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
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
        // The timestamp is fetched first because it is written into the package before zipping. A
        // successful response with a body continues to packaging. A successful response without a
        // body is reported as a failure through summitResult, while a failed response goes
        // straight to the view.
        ApiManager.get().getTimeStamp(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (responseData.getBody() != null) {
                        // The body is cast to GetTimeStampResponse.Bean, and its result string
                        // becomes the content of time.txt.
                        String timeStamp = ((GetTimeStampResponse.Bean) responseData.getBody()).getResult();
                        summitHandArbitrateAndTimeStamp(applyId, did, timeStamp);
                    } else {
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
        // Hashing, signing and compressing files run on DefaultThreadPools. The upload starts only
        // after packaging returns no message.
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                //将手持文书的照片进行摘要和打包,生成zip文件
                String message = checkAffirmHandArbitratePhotoAndZip(did, timeStamp);
                // A non-empty string from the packager is an error message. It is wrapped in an
                // ArbitrateResponseData so the view's fail callback gets readable text, and
                // nothing is uploaded.
                if (!StringUtils.strictNullOrEmpty(message)) {
                    ArbitrateResponseData responseData = new ArbitrateResponseData();
                    responseData.setMessage(message);
                    summitResult(responseData, false);
                    return;
                }
                // Points at the final zip that checkAffirmHandArbitratePhotoAndZip built for the
                // same did, so both must resolve the path through the same cache-manager call.
                AffirmSummitHandArbitrateRequest summitBoardRequest = new AffirmSummitHandArbitrateRequest(applyId, did, AffirmFileCacheManager.get().getAffirmHandArbitrateZipFilePath(did));
                ApiManager.get().affirmSummitHandArbitrate(summitBoardRequest, new UploadHttpCallback() {
                    // Upload progress is ignored. Only the final result is forwarded.
                    @Override
                    public void onUpload(long writtenLength, long fileLength, boolean isEnd) {
                    }

                    @Override
                    public void execute(ResponseData responseData) {
                        if (responseData.isOperationSuccessful()) {
                            summitResult(responseData, true);
                        } else {
                            summitResult(responseData, false);
                        }
                    }
                });


            }
        });


    }


    /**
     * 将手持文书的照片进行摘要和打包,生成zip文件
     */
    private String checkAffirmHandArbitratePhotoAndZip(String did, String timeStamp) {

        // Returns null on success or an error message otherwise. The photo must exist before any
        // file is deleted or written.
        String handArbitratePicturePath = getAffirmHandArbitratePictureFilePath(did);
        if (StringUtils.strictNullOrEmpty(handArbitratePicturePath) || !FileUtils.checkExist(handArbitratePicturePath)) {
            return "手持文书照片文件不存在";
        }

        //获取摘要信息
        FileUtils.deleteFile(getAffirmHandArbitrateInfoFilePath(did));
        FileUtils.deleteFile(getAffirmHandArbitrateTimeFilePath(did));
        // The info and time files were deleted just before this, so the digest covers only the
        // other files in the info directory and none of the output from an earlier submit. Both
        // are written back afterwards, which puts them in the zip but outside the digest.
        String handArbitratePictureInfo = getHandArbitratePictureInfo(did);
        // Null here means the info directory does not exist. An empty directory gives an empty
        // string, and packaging continues.
        if (handArbitratePictureInfo == null) {
            return "提交失败";
        }
        //写入文件
        FileUtils.writeToFile(getAffirmHandArbitrateInfoFilePath(did), handArbitratePictureInfo, false);
        //写入时间戳文件
        FileUtils.writeToFile(getAffirmHandArbitrateTimeFilePath(did), timeStamp, false);
        //压缩成zip
        FileUtils.compressToZip(getAffirmHandArbitrateTempZipFilePath(did), AffirmFileCacheManager.get().getAffirmHandArbitrateInfoDirPath(did));

        //获取压缩后新文件的摘要签名
        String sign_zip = getTempZipSign(getAffirmHandArbitrateTempZipFilePath(did));
        //写入文件
        FileUtils.writeToFile(getAffirmHandArbitrateTempZipSignFilePath(did), sign_zip, false);
        //最终的要上传的文件包
        FileUtils.compressToZip(AffirmFileCacheManager.get().getAffirmHandArbitrateZipFilePath(did), AffirmFileCacheManager.get().getAffirmHandArbitrateTempZipDirPath(did));

        // Deletes the intermediate zip directory for this did once the final zip is built.
        // Returning null tells the caller that packaging succeeded.
        AffirmFileCacheManager.get().deleteAffirmHandArbitrateTempZipDir(did);
        return null;

    }


    /**
     * 获取手持文书Path目录下文件的摘要信息
     */
    private String getHandArbitratePictureInfo(String did) {
        // Builds one entry per file in the info directory as name:hash_signature. For a.jpg and
        // b.jpg the result is "a.jpg:H1_S1;b.jpg:H2_S2;", where H is FileUtils.getFileHash of the
        // file and S is CertUtil.signString of that hash. File.listFiles guarantees no order, so
        // entry order can differ between runs.
        String infoDirPath = AffirmFileCacheManager.get().getAffirmHandArbitrateInfoDirPath(did);
        File file = new File(infoDirPath);
        if (file.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            File[] files = file.listFiles();
            for (File f : files) {
                stringBuilder.append(f.getName());
                stringBuilder.append(":");
                String fileHash = FileUtils.getFileHash(f.getAbsolutePath());
                stringBuilder.append(fileHash);
                stringBuilder.append("_");
                stringBuilder.append(CertUtil.signString(fileHash));
                stringBuilder.append(";");
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * 存储到cache目录下,手持文书的摘要信息file路径
     */
    private String getAffirmHandArbitrateInfoFilePath(String did) {
        // The info and time files sit directly in the info directory, so zipping that directory
        // includes them. The directory path is joined without a separator, so it must already end
        // with one.
        return AffirmFileCacheManager.get().getAffirmHandArbitrateInfoDirPath(did) + "手持文书Info" + ".txt";
    }

    /**
     * 存储到cache目录下,时间戳的file路径
     */
    private String getAffirmHandArbitrateTimeFilePath(String did) {
        return AffirmFileCacheManager.get().getAffirmHandArbitrateInfoDirPath(did) + "time" + ".txt";
    }

    /**
     * 临时Zip文件路径,用于将手持文书的照片和摘要信息及时间戳压缩,此处只是手持文书照片和摘要信息的压缩包
     */
    private String getAffirmHandArbitrateTempZipFilePath(String did) {
        // Lives in the temp zip directory next to sign.txt, so the final compression of that
        // directory packs both.
        return AffirmFileCacheManager.get().getAffirmHandArbitrateTempZipDirPath(did) + "temp.zip";
    }


    /**
     * 获取手持文书压缩包的摘要信息,返回字符串
     */
    private String getTempZipSign(String file) {
        // Produces "hash_signature" for the whole temp zip, the same pairing
        // getHandArbitratePictureInfo uses for each file.
        String fileHash = FileUtils.getFileHash(file);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(fileHash).append("_")
                .append(CertUtil.signString(fileHash));
        return stringBuffer.toString();
    }

    /**
     * 手持文书压缩包Zip文件中的sign.txt,里面是手持文书图片摘要信息的摘要信息
     */
    private String getAffirmHandArbitrateTempZipSignFilePath(String did) {
        return AffirmFileCacheManager.get().getAffirmHandArbitrateTempZipDirPath(did) + "sign" + ".txt";
    }

}
