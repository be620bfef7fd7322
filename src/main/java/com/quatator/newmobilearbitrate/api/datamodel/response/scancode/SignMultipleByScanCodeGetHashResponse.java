package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

import java.util.List;

/**
 * 扫码批量签名 - 获取hash：每项带有需要签名的原文
 */
public class SignMultipleByScanCodeGetHashResponse extends ArbitrateResponseData<List<SignMultipleByScanCodeGetHashResponse.SignMultiple>> {

    /**
     * 一项需要签名的各原文，与被申请人签字的hash相同
     */
    public static class SignMultiple extends AffirmRespondentSignResponse.Hash {
    }
}
