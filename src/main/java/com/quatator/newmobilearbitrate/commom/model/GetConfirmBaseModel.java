/*
 * Builds file paths for the confirmation flow by appending fixed file names to directories
 * obtained from the ConfirmFileCacheManager singleton, and lets subclasses clear that cache.
 * Case-level documents use the picture directory with a null source. Person-level documents use
 * the directory for a given SummitCasePeopleInfo. Signing files are keyed by a did string. No
 * folder is created or checked here; each getter only joins strings, so every directory path it
 * relies on must already end with a separator.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.cache.ConfirmFileCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class GetConfirmBaseModel<V extends BaseView> extends GetBaseModel<V> {

    /**
     * Fixed file names. The private ones are reachable only through the getters below, while the
     * three protected protocol names are also visible to subclasses.
     */
    private final static String ARBITRATE_PETITION_IMAGE_NAME = "仲裁申请书.jpg";
    private final static String REFUND_PROTOCOL_IMAGE_NAME = "调解协议.jpg";
    private final static String ARBITRATE_PROCEDURE_DECLARATION_BOOK_NAME = "仲裁程序声明书.jpg";
    private final static String ID_CARD_FRONT_IMAGE_NAME = "身份证正面.jpg";
    private final static String ID_CARD_BACK_IMAGE_NAME = "身份证反面.jpg";
    protected final static String PROTOCOL_BOOK_ONE_IMAGE_NAME = "网上仲裁协议书.jpg";
    protected final static String PROTOCOL_BOOK_TWO_IMAGE_NAME = "网上仲裁协议书02.jpg";
    protected final static String PROTOCOL_HAND_LIST_IMAGE_NAME = "手持调解协议和签收清单.jpg";
    private final static String USER_PHOTO_IMAGE_NAME = "当事人头像.jpg";
    private final static String HAND_ARBITRATE_IMAGE_NAME = "手持文书.jpg";




    //-------------------------------获取文件路径-------------------------------
    //<editor-fold desc="获取文件路径" defaultstate="collapsed">

    /**
     * 获取确认下的仲裁申请书文件路径
     */
    public String getConfirmArbitratePetitionPicturePath() {
        // Case-level path: this getter passes null as the source, as do the next two; the
        // person-level getters below pass the caller's source instead.
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(null) + ARBITRATE_PETITION_IMAGE_NAME;
    }

    /**
     * 获取确认下的调解协议文件路径
     */
    public String getConfirmRefundProtocolPicturePath() {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(null) + REFUND_PROTOCOL_IMAGE_NAME;
    }

    /**
     * 获取确认下的仲裁程序声明书文件路径
     */
    public String getConfirmArbitrateProcedureDeclarationBookPicturePath() {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(null) + ARBITRATE_PROCEDURE_DECLARATION_BOOK_NAME;
    }

    /**
     * 获取确认下的身份证正面文件路径
     */
    public String getConfirmIDCardFrontPicturePath(SummitCasePeopleInfo source) {
        // The ID images, protocol pages, hand list and portrait for one source all share one
        // directory and differ only by file name.
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(source) + ID_CARD_FRONT_IMAGE_NAME;
    }

    /**
     * 获取确认下的身份证反面文件路径
     */
    public String getConfirmIDCardBackPicturePath(SummitCasePeopleInfo source) {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(source) + ID_CARD_BACK_IMAGE_NAME;
    }

    /**
     * 获取确认下的网上仲裁协议书文件路径
     */
    public String getConfirmProtocolBookOnePicturePath(SummitCasePeopleInfo source) {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(source) + PROTOCOL_BOOK_ONE_IMAGE_NAME;
    }

    /**
     * 获取确认下的网上仲裁协议书（第二页）文件路径
     */
    public String getConfirmProtocolBookTwoPicturePath(SummitCasePeopleInfo source) {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(source) + PROTOCOL_BOOK_TWO_IMAGE_NAME;
    }

    /**
     * 获取确认下的手持调解协议和签收清单文件路径
     */
    public String getConfirmHandListPicturePath(SummitCasePeopleInfo source) {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(source) + PROTOCOL_HAND_LIST_IMAGE_NAME;
    }

    /**
     * 根据不同的类型（仲裁申请人||被仲裁申请人）获取仲裁申请人|被仲裁申请人头像文件路径
     */
    public String getConfirmUserPicturePath(SummitCasePeopleInfo source) {
        return ConfirmFileCacheManager.get().getConfirmCaseOrCasePeoplePictureDirPath(source) + USER_PHOTO_IMAGE_NAME;
    }

    /**
     * 获取Case的 Zip 包的存储路径
     */
    public String getConfirmCaseZipFilePath(SummitCasePeopleInfo source) {
        // Delegates wholly; unlike the other getters, no file name is appended here.
        return ConfirmFileCacheManager.get().getConfirmCaseZipFilePath(source);
    }

    /**
     * 获取确认案件签收中，临时存储路径
     */
    public String getConfirmCaseSignTempZipFilePath(String did) {
        // temp.zip and sign.txt share one temporary directory per did, so two signings with the
        // same did resolve to the same files.
        return ConfirmFileCacheManager.get().getConfirmCaseSignTempDirPath(did) + "temp.zip";
    }

    /**
     * 获取确认案件签收中，临时存储路径(签收格式)
     */
    public String getConfirmCaseSignTempZipSignFilePath(String did) {
        return ConfirmFileCacheManager.get().getConfirmCaseSignTempDirPath(did) + "sign.txt";
    }

    /**
     * 获取确认案件签收中，手持文书照片路径
     */
    public String getConfirmHandArbitratePictureFilePath(String did) {
        return ConfirmFileCacheManager.get().getConfirmHandArbitrateInfoDirPath(did) + HAND_ARBITRATE_IMAGE_NAME;
    }

    /**
     * 获取确认案件签收中，签章路径
     */
    public String getConfirmCaseSignSignPicture(String did) {
        // sign.jpg and finger.jpg share the sign-info directory, while the hand document photo for
        // the same did comes from a separate directory.
        return ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did) + "sign.jpg";
    }

    /**
     * 获取确认案件签收中，指纹路径
     */
    public String getConfirmCaseSignFingerPicture(String did) {
        return ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did) + "finger.jpg";
    }
    //</editor-fold>


    public void deleteConfirm() {
        // Which confirmation data is removed is decided entirely by the cache manager.
        ConfirmFileCacheManager.get().deleteConfirm();
    }

}
