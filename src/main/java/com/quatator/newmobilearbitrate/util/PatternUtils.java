/*
 * Checks phone and ID card numbers against precompiled anchored patterns, returning false for null
 * instead of throwing.
 */
package com.quatator.newmobilearbitrate.util;

import java.util.regex.Pattern;

/**
 * 格式校验：手机号、身份证号
 */
public class PatternUtils {

    //11位手机号，1开头，第二位3-9
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    //18位：地区6位 + 出生年月日8位 + 顺序码3位 + 校验位(数字或X)
    private static final Pattern IDCARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

    //15位老身份证：地区6位 + 出生年月日6位 + 顺序码3位
    private static final Pattern IDCARD_15 = Pattern.compile(
            "^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkIdcardNum(String idcard) {
        // The 18-digit form is tried first and accepts X or x as the check character; in both
        // forms the month is limited to 01-12 and the day to 01-31, each field on its own.
        return idcard != null && (IDCARD_18.matcher(idcard).matches() || IDCARD_15.matcher(idcard).matches());
    }
}
