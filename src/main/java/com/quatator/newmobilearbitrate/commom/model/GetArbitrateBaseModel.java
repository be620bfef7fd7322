/*
 * Builds paths for arbitration pictures and a JSON file, all directly inside the single temp
 * directory from ArbitrateFileCacheManager. Because nothing is keyed by case or person, only one
 * set of these files exists at a time, and deleteArbitrate removes them through the manager.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;

public class GetArbitrateBaseModel<V extends BaseView> extends GetBaseModel<V> {


    protected static final String ID_CARD_FRONT_IMAGE_NAME = "身份证正面.jpg";
    protected static final String ID_CARD_BACK_IMAGE_NAME = "身份证反面.jpg";
    protected static final String HAND_ARBITRATE_IMAGE_NAME = "手持文书.jpg";

    public String getArbitrateIDCardFrontPicturePath() {
        return ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() + ID_CARD_FRONT_IMAGE_NAME;
    }

    public String getArbitrateIDCardBackPicturePath() {
        return ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() + ID_CARD_BACK_IMAGE_NAME;
    }

    public String getArbitrateHandArbitratePicturePath() {
        return ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() + HAND_ARBITRATE_IMAGE_NAME;
    }

    /**
     * Protected, so it is visible to subclasses and this package but not to other callers.
     */
    protected String getArbitrateUserInfoJsonFile(){
        return ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() + "json.txt";
    }

    public void deleteArbitrate() {
        ArbitrateFileCacheManager.get().deleteArbitrate();
    }
}
