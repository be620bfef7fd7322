/*
 * Manages one case person's photo for a confirmation case, and builds and uploads that person's
 * signed photo package. Person types "02" and "05" use the user picture path and every other type
 * uses the hand-held list picture path; clear, get, exists and the zip check all apply this same
 * rule. Submitting first fetches a server timestamp. Then, on a pool thread, it checks that the
 * required photos exist, writes a hash list of the pictures, nests three zips around a signature
 * file and uploads the result. Outcomes of the zip and upload steps reach the view through
 * summitResult, which posts to the UI thread.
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
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.ConfirmFileCacheManager;
import com.quatator.newmobilearbitrate.check.base.model.ConfirmCheckUserPhotoBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * The path getters such as getConfirmUserPicturePath are inherited from the base model. This class
 * only chooses among them and chains the submit steps.
 */
public class ConfirmTakeUserPhotoModel extends ConfirmCheckUserPhotoBaseModel<ConfirmTakeUserPhotoPresenter.View> implements ConfirmTakeUserPhotoPresenter.Model {

    @Override
    public void clearUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo) {
        // The file is deleted only when it exists, so calling this when no photo was taken does
        // nothing.
        String userPhotoPath = summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")
                ? getConfirmUserPicturePath(summitCasePeopleInfo) : getConfirmHandListPicturePath(summitCasePeopleInfo);
        boolean b = FileUtils.checkExist(userPhotoPath);
        if (b) {
            FileUtils.deleteFile(userPhotoPath);
        }
    }

    @Override
    public Bitmap getUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo) {
        String userPhotoPath;
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            userPhotoPath = getConfirmUserPicturePath(summitCasePeopleInfo);
        } else {
            userPhotoPath = getConfirmHandListPicturePath(summitCasePeopleInfo);
        }
        boolean b = FileUtils.checkExist(userPhotoPath);
        // Returns null when no photo file exists, so callers must handle a missing bitmap.
        // BitmapFactory.decodeFile also returns null for a file it cannot decode.
        return b ? BitmapFactory.decodeFile(userPhotoPath) : null;
    }

    /**
     * 提交照片压缩包
     */
    @Override
    public void summitCasePeopleZip(final SummitCasePeopleInfo summitCasePeopleInfo, final String oid, final String zipPath) {
        // The timestamp is fetched first because it is written into time.txt inside the package.
        // Only a successful response with a body leads on to zipping.
        ApiManager.get().getTimeStamp(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (responseData.getBody() != null) {
                        GetTimeStampResponse.Bean result = (GetTimeStampResponse.Bean) responseData.getBody();
                        String timeStamp = result.getResult();
                        summitCasePeopleZipAndTimeStamp(summitCasePeopleInfo, oid, zipPath, timeStamp);
                    } else {
                        // A successful response with no body is reported as a failure, posted to
                        // the UI thread through summitResult.
                        summitResult(responseData, false);
                    }
                } else {
                    // A failed timestamp call is passed to the view directly, not through
                    // summitResult.
                    if (mView != null) {
                        mView.summitCasePeopleZipFail(responseData);
                    }
                }
            }
        });
    }

    private void summitCasePeopleZipAndTimeStamp(final SummitCasePeopleInfo summitCasePeopleInfo, final String oid, final String zipPath, final String timeStamp) {
        // Zipping and hashing do file I/O, so they run on a pool thread. A non-empty message from
        // the check means a required file is missing, and it stops the upload.
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                String s = checkTakePhotoInfoAndZip(summitCasePeopleInfo, timeStamp);
                if (!StringUtils.strictNullOrEmpty(s)) {
                    ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                    arbitrateResponseData.setMessage(s);
                    summitResult(arbitrateResponseData, false);
                } else {
                    // The last argument is the other party's reserve person id, or an empty string
                    // when StringUtils.isEmpty reports no other party.
                    ApiManager.get().confirmSummitCasePeopleZip(new ConfirmSummitCasePeopleZipRequest(summitCasePeopleInfo.getApplyId(), oid
                            , getUserInfoFormSp().getOperateType()
                            , zipPath, summitCasePeopleInfo.getId(), StringUtils.isEmpty(summitCasePeopleInfo.getOther()) ? "" : summitCasePeopleInfo.getOther().getReservePeopleId()), new UploadHttpCallback() {
                        @Override
                        public void onUpload(long upload, long total, boolean complete) {

                        }

                        @Override
                        public void execute(ResponseData responseData) {
                            // The upload result maps straight onto the view's success or failure
                            // callback.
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
     * Posting to the UI handler makes view callbacks run on the main thread whichever thread calls
     * this. mView is checked inside the runnable because the view may be detached before it runs.
     */
    private void summitResult(final ResponseData responseData, final boolean isSuccess) {
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.summitCasePeopleZipSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.summitCasePeopleZipFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public boolean isExistUserPhotoPicPath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String arbitratePetitionPath = summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")
                ? getConfirmUserPicturePath(summitCasePeopleInfo) : getConfirmHandListPicturePath(summitCasePeopleInfo);
        // A null or empty path counts as no photo instead of being passed to checkExist.
        return !StringUtils.strictNullOrEmpty(arbitratePetitionPath) ? FileUtils.checkExist(arbitratePetitionPath) : false;
    }

    /**
     * Returns null on success, or the message for the first missing file or empty person info. The
     * steps must run in this order because each zip reads files written by the step before it.
     */
    private String checkTakePhotoInfoAndZip(SummitCasePeopleInfo summitCasePeopleInfo, String timeStamp) {
        // Only new cases must also have the two case-level photos checked below; other cases go
        // straight to the ID card checks.
        if (summitCasePeopleInfo.getIsNewCase()) {
            //1、案件申请书照片
            String arbitratePetitionPath;

            arbitratePetitionPath = getConfirmArbitratePetitionPicturePath();
            if (!FileUtils.checkExist(arbitratePetitionPath)) {
                return "案件申请书照片文件不存在";
            }
            //2、还款协议书照片
            String refundProtocolPicturePath  = getConfirmRefundProtocolPicturePath();
            if (!FileUtils.checkExist(refundProtocolPicturePath)) {
                return "还款协议书照片文件不存在";
            }

        }


        //3、身份证正面
        String idCardFrontPicturePath = getConfirmIDCardFrontPicturePath(summitCasePeopleInfo);
        if (!FileUtils.checkExist(idCardFrontPicturePath)) {
            return "身份证正面照片文件不存在";
        }
        //4、身份证反面
        String idCardBackPicturePath = getConfirmIDCardBackPicturePath(summitCasePeopleInfo);
        if (!FileUtils.checkExist(idCardBackPicturePath)) {
            return "身份证反面照片文件不存在";
        }
        //5、网上仲裁协议书
        String ConfirmProtocolBookOnePicturePath = getConfirmProtocolBookOnePicturePath(summitCasePeopleInfo);
        if (!FileUtils.checkExist(ConfirmProtocolBookOnePicturePath)) {
            return "网上仲裁协议书第一张照片文件不存在";
        }

        //6、手持或当事人人脸头像不同角色，其中一个必须存在
        String userPhotoPath;
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            userPhotoPath = getConfirmUserPicturePath(summitCasePeopleInfo);
            if (!FileUtils.checkExist(userPhotoPath)) {
                return "当事人人脸头像不存在";
            }
        } else {
            userPhotoPath = getConfirmHandListPicturePath(summitCasePeopleInfo);
            if (!FileUtils.checkExist(userPhotoPath)) {
                return "手持调解协议和签收清单不存在";

            }
        }
        // getPhotoInfo returns null only when the picture directory does not exist.
        String photoInfo = getPhotoInfo(summitCasePeopleInfo);
        if (photoInfo == null) {
            return "案件人信息为空,提交失败。";
        }

        //7、生成pictureInfo.txt文件
        FileUtils.writeToFile(getConfirmCasePictureInfoFilePath(summitCasePeopleInfo), photoInfo, false);

        //8、将案件和案件人的基本图片信息 和 pictureInfo.txt压缩
        String resourceDirPath = ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        // info.zip packs the whole picture directory, including the pictureInfo.txt just written,
        // so that text file must exist before this call.
        FileUtils.compressToZip(getConfirmCaseInfoZipFilePath(), resourceDirPath);

        // applyId is cleared while serializing so it is left out of json.txt. It is then restored
        // so the caller's object still carries it for the upload request.
        String applyId = summitCasePeopleInfo.getApplyId();
        summitCasePeopleInfo.setApplyId(null);
        String case_people_info = JSONUtils.jsonToString(summitCasePeopleInfo);
        FileUtils.writeToFile(getConfirmCaseOrCasePeopleInfoJsonFilePath(), case_people_info, false);
        FileUtils.writeToFile(getConfirmCaseOrCasePeopleInfoTimeFilePath(), timeStamp, false);
        summitCasePeopleInfo.setApplyId(applyId);
        //9、再将info.zip 、 案件或案件人的.json 和 .time 三个文件压缩
        FileUtils.compressToZip(getConfirmCaseTempZipFile(summitCasePeopleInfo), ConfirmFileCacheManager.get().getConfirmCaseInfoZipDirPath());

        // The signature covers the hash of the finished temp zip, so it must be computed after
        // step 9. sign.txt holds it as hash_signature.
        String zip_sign = getTempZipSign(getConfirmCaseTempZipFile(summitCasePeopleInfo));
        FileUtils.writeToFile(getConfirmCaseTempZipSignFile(), zip_sign, false);

        //10、将临时zip 和 签名文件 再次压缩
        FileUtils.compressToZip(getConfirmCaseZipFilePath(summitCasePeopleInfo), ConfirmFileCacheManager.get().getConfirmCaseTempZipDirPath());
        // The intermediate info and temp zip directories are removed only after the final zip has
        // been built from them.
        ConfirmFileCacheManager.get().deleteConfirmCaseInfoDirAndTempZipDir();
        return null;
    }

    /**
     * Builds one name:hash_signature; entry per .jpg directly in the picture directory. For
     * example, two photos give "a.jpg:h1_s1;b.jpg:h2_s2;". Non-jpg files such as pictureInfo.txt
     * are skipped.
     */
    private String getPhotoInfo(SummitCasePeopleInfo summitCasePeopleInfo) {
        String resourceDirPath = ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        final File file = new File(resourceDirPath);
        if (file.exists()) {
            StringBuilder sb = new StringBuilder();
            final File[] files =
                    file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            return file.getAbsolutePath().endsWith(".jpg");
                        }
                    });
            // Entries follow the order of File.listFiles, which Java does not guarantee to be
            // sorted.
            for (File f :
                    files) {
                sb.append(f.getName()).append(":");
                String fileHash = FileUtils.getFileHash(f.getAbsolutePath());
                sb.append(fileHash).append("_").append(CertUtil.signString(fileHash)).append(";");
            }
            return sb.toString();
        }
        return null;
    }

    private String getConfirmCasePictureInfoFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // The file name is appended directly, so it lands inside the directory only if the
        // directory path ends with a separator.
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + "pictureInfo.txt";
    }

    private String getConfirmCaseInfoZipFilePath() {
        return ConfirmFileCacheManager.get().getConfirmCaseInfoZipDirPath() + "info.zip";
    }

    private String getConfirmCaseOrCasePeopleInfoJsonFilePath() {
        return ConfirmFileCacheManager.get().getConfirmCaseInfoZipDirPath() + "json.txt";
    }

    private String getConfirmCaseOrCasePeopleInfoTimeFilePath() {
        return ConfirmFileCacheManager.get().getConfirmCaseInfoZipDirPath() + "time.txt";
    }

    /**
     * Names the temp zip after the picture directory's last path element. For example, a directory
     * ending in abc/ gives abc.zip in the temp zip directory.
     */
    private String getConfirmCaseTempZipFile(SummitCasePeopleInfo summitCasePeopleInfo) {
        String resourceDirPath = ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File resourceDirFile = new File(resourceDirPath);
        return ConfirmFileCacheManager.get().getConfirmCaseTempZipDirPath() + resourceDirFile.getName() + ".zip";
    }

    public String getConfirmCaseTempZipSignFile() {
        return ConfirmFileCacheManager.get().getConfirmCaseTempZipDirPath() + "sign.txt";
    }

    /**
     * Returns hash_signature for the given file. The parameter is the file being signed, not the
     * sign file.
     */
    private String getTempZipSign(String signFile) {
        String fileHash = FileUtils.getFileHash(signFile);
        return new StringBuffer().append(fileHash).append("_").append(CertUtil.signString(fileHash)).toString();
    }


}
