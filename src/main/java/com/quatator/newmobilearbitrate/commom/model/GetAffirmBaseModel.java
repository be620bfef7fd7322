/*
 * Turns a party or a did into file paths under the affirm cache by appending a fixed file name to
 * one of AffirmFileCacheManager's directory getters. Party pictures come from the case-or-party
 * picture directory, signing files from per-did directories, and deleteAffirm hands cleanup back
 * to the manager. Nothing here creates or checks files, and paths are joined by plain
 * concatenation, so each directory getter must return a path ending in a separator.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.cache.AffirmFileCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class GetAffirmBaseModel<V extends BaseView> extends GetBaseModel<V> {

    /**
     * Protected, so subclasses can reuse the two protocol-book names; the remaining names stay
     * private to this class.
     */
    protected static final String PROTOCOL_BOOK_ONE_IMAGE_NAME = "网上仲裁协议书01.jpg";
    protected static final String PROTOCOL_BOOK_TWO_IMAGE_NAME = "网上仲裁协议书02.jpg";
    private static final String ID_CARD_FRONT_IMAGE_NAME = "身份证正面.jpg";
    private static final String ID_CARD_BACK_IMAGE_NAME = "身份证反面.jpg";
    private static final String USER_PHOTO_IMAGE_NAME = "当事人头像.jpg";
    private static final String HAND_ARBITRATE_IMAGE_NAME = "手持文书.jpg";
    private static final String ARBITRATE_PETITION_IMAGE_NAME = "仲裁申请书.jpg";
    private static final String REFUND_PROTOCOL_IMAGE_NAME = "还款协议书.jpg";

    public String getAffirmArbitratePetitionPicturePath() {
        // Passes null in place of a party, so this picture and the refund protocol share whatever
        // directory the manager returns for null.
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(null) + ARBITRATE_PETITION_IMAGE_NAME;
    }

    public String getAffirmRefundProtocolPicturePath() {
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(null) + REFUND_PROTOCOL_IMAGE_NAME;
    }

    /**
     * Pass the same party value to each getter for one person so that all of that person's
     * pictures resolve to one directory.
     */
    public String getAffirmIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + ID_CARD_FRONT_IMAGE_NAME;
    }

    public String getAffirmIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + ID_CARD_BACK_IMAGE_NAME;
    }

    public String getAffirmProtocolBookOnePicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + PROTOCOL_BOOK_ONE_IMAGE_NAME;
    }


    public String getAffirmProtocolBookTwoPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + PROTOCOL_BOOK_TWO_IMAGE_NAME;
    }

    public String getAffirmUserPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + USER_PHOTO_IMAGE_NAME;
    }

    public String getAffirmCaseZipFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return AffirmFileCacheManager.get().getAffirmCaseZipFilePath(summitCasePeopleInfo);
    }

    public String getAffirmCaseSignTempZipFilePath(String did) {
        // temp.zip and sign.txt sit side by side in the same per-did temp directory, so one did
        // maps to one archive and its signature file.
        return AffirmFileCacheManager.get().getAffirmCaseSignTempDirPath(did) + "temp.zip";
    }

    public String getAffirmCaseSignTempZipSignFilePath(String did) {
        return AffirmFileCacheManager.get().getAffirmCaseSignTempDirPath(did) + "sign.txt";
    }

    public String getAffirmHandArbitratePictureFilePath(String did) {
        return AffirmFileCacheManager.get().getAffirmHandArbitrateInfoDirPath(did) + HAND_ARBITRATE_IMAGE_NAME;
    }

    public String getAffirmCaseSignSignPicture(String did) {
        // sign.jpg and finger.jpg share the per-did sign info directory, which is separate from
        // the hand-held picture directory above.
        return AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did) + "sign.jpg";
    }

    public String getAffirmCaseSignFingerPicture(String did) {
        return AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did) + "finger.jpg";
    }

    public void deleteAffirm() {
        AffirmFileCacheManager.get().deleteAffirm();
    }
}
