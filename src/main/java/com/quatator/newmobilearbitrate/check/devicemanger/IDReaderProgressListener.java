/*
 * Callback contract through which the reader reports progress messages, a parsed card, or a
 * failure message.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;

/**
 * Description: 读卡回调
 */
public interface IDReaderProgressListener {

    void onProgress(String message);

    void onReadSuccess(CardInfo cardInfo);

    void onReadFail(String message);
}
