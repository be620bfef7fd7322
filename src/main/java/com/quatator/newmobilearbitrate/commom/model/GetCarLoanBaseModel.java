/*
 * Builds car loan file paths by appending fixed file names to directories from
 * CarLoanFileCacheManager, matching the affirm model name for name. Pictures are keyed by a
 * SummitCasePeopleInfo party, or by null for the case-wide petition and refund protocol. Signing
 * and hand-held files are keyed by a did string. No file is created or checked here, and
 * deleteCarLoan leaves cleanup to the manager.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.cache.CarLoanFileCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class GetCarLoanBaseModel<V extends BaseView> extends GetBaseModel<V> {

    /**
     * Only the two protocol-book names are protected and so visible to subclasses; the other six
     * are private.
     */
    protected static final String PROTOCOL_BOOK_ONE_IMAGE_NAME = "网上仲裁协议书01.jpg";
    protected static final String PROTOCOL_BOOK_TWO_IMAGE_NAME = "网上仲裁协议书02.jpg";
    private static final String ID_CARD_FRONT_IMAGE_NAME = "身份证正面.jpg";
    private static final String ID_CARD_BACK_IMAGE_NAME = "身份证反面.jpg";
    private static final String USER_PHOTO_IMAGE_NAME = "当事人头像.jpg";
    private static final String HAND_ARBITRATE_IMAGE_NAME = "手持文书.jpg";
    private static final String ARBITRATE_PETITION_IMAGE_NAME = "仲裁申请书.jpg";
    private static final String REFUND_PROTOCOL_IMAGE_NAME = "还款协议书.jpg";

    public String getCarLoanArbitratePetitionPicturePath() {
        // The null party selects whatever directory the manager returns for null, which the refund
        // protocol below also uses.
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(null) + ARBITRATE_PETITION_IMAGE_NAME;
    }

    public String getCarLoanRefundProtocolPicturePath() {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(null) + REFUND_PROTOCOL_IMAGE_NAME;
    }

    public String getCarLoanIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + ID_CARD_FRONT_IMAGE_NAME;
    }

    public String getCarLoanIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + ID_CARD_BACK_IMAGE_NAME;
    }

    public String getCarLoanProtocolBookOnePicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + PROTOCOL_BOOK_ONE_IMAGE_NAME;
    }


    public String getCarLoanProtocolBookTwoPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + PROTOCOL_BOOK_TWO_IMAGE_NAME;
    }

    public String getCarLoanUserPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + USER_PHOTO_IMAGE_NAME;
    }

    public String getCarLoanCaseZipFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // Unlike the methods around it, this path comes whole from the manager, with no file name
        // appended here.
        return CarLoanFileCacheManager.get().getCarLoanCaseZipFilePath(summitCasePeopleInfo);
    }

    public String getCarLoanCaseSignTempZipFilePath(String did) {
        // Pairs with the sign.txt path below: both live in the per-did sign temp directory, so the
        // same did must be passed to each.
        return CarLoanFileCacheManager.get().getCarLoanCaseSignTempDirPath(did) + "temp.zip";
    }

    public String getCarLoanCaseSignTempZipSignFilePath(String did) {
        return CarLoanFileCacheManager.get().getCarLoanCaseSignTempDirPath(did) + "sign.txt";
    }

    public String getCarLoanHandArbitratePictureFilePath(String did) {
        // Uses the hand arbitrate info directory for the did, not the sign info directory that
        // holds sign.jpg and finger.jpg.
        return CarLoanFileCacheManager.get().getCarLoanHandArbitrateInfoDirPath(did) + HAND_ARBITRATE_IMAGE_NAME;
    }

    public String getCarLoanCaseSignSignPicture(String did) {
        return CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did) + "sign.jpg";
    }

    public String getCarLoanCaseSignFingerPicture(String did) {
        return CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did) + "finger.jpg";
    }

    public void deleteCarLoan() {
        CarLoanFileCacheManager.get().deleteCarLoan();
    }
}
