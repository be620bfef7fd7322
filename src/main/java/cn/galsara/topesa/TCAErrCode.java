/*
 * The SDK's error codes as int constants, numbered one after another from 1001 to 1042.
 * CertApiException carries a code, and NativeResult passes a nonzero native code through
 * unchanged, so callers compare getErrCode against these values.
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;

/**
 * SDK错误码
 */
@Keep
public final class TCAErrCode {
    /**
     * TCA.config documents this code for a license that is not valid.
     */
    public static final int ERR_LICENSE = 1001;
    /**
     * Thrown by NativeResult when a native result is not valid JSON.
     */
    public static final int ERR_JSON_PARSING = 1002;
    public static final int ERR_KEYSTORE_NAME = 1003;
    /**
     * Codes from here to ERR_NOTFIND_PROVIDER, judged by their names, concern store names and
     * providers. They are left as named, since no shown code raises them.
     */
    public static final int ERR_DUPLICATE_KSNAME = 1004;
    public static final int ERR_NOTFIND_PROVIDER = 1005;
    public static final int ERR_NOTFIND_CERTSTORE = 1006;
    public static final int ERR_NOFOUND_PRIKEY = 1007;
    public static final int ERR_NEED_VERIFY_PIN = 1008;
    public static final int ERR_CERT_UNLIC = 1009;
    public static final int ERR_CONV_CERT = 1010;
    public static final int ERR_ENCODECERT = 1011;
    public static final int ERR_CERT_ENCODING = 1012;
    public static final int ERR_CERT_CSRTOPEM = 1013;
    public static final int ERR_CERT_PARSINGERR = 1014;
    public static final int ERR_CERT_NOTYETVALID = 1015;
    public static final int ERR_CERT_EXCEPTION = 1016;
    public static final int ERR_CERT_SIGNATRUE = 1017;
    public static final int ERR_NOTFIND_KEYUSAGE = 1018;
    public static final int ERR_STR_ENCODING = 1019;
    public static final int ERR_STREAM = 1020;
    public static final int ERR_INVALID_KEY = 1021;
    public static final int ERR_INVALID_ALGPARAMET = 1022;
    public static final int ERR_ILLEGAL_BLOCK = 1023;
    public static final int ERR_BAD_PADDING = 1024;
    public static final int ERR_PLAIN_RUNAWAY = 1025;
    public static final int ERR_OPERATORCREATION = 1026;
    public static final int ERR_GENERATE_ENVELOPDATA = 1027;
    public static final int ERR_CONTENTTYPE = 1028;
    public static final int ERR_BAD_PKCS7TYPE = 1029;
    public static final int ERR_CMS_BADSIGN = 1030;
    public static final int ERR_DEC_PKCS7 = 1031;
    public static final int ERR_PKCS7_NORECIPIENT = 1032;
    public static final int ERR_PKCS7_DECRYPT_NOCERT = 1033;
    public static final int ERR_PKCS7_NOSIGNER = 1034;
    public static final int ERR_PKCS7_VERIFY_NOPLAIN = 1035;
    public static final int ERR_PKCS7_VERIFY_NOCERT = 1036;
    public static final int ERR_PKCS7_VERIFY_FAILD = 1037;
    public static final int ERR_PKCS7_ATTR_ERR = 1038;
    public static final int ERR_PKCS7_NOFOUND_CT = 1039;
    public static final int ERR_PKCS7_NOFOUND_ST = 1040;
    public static final int ERR_PKCS7_NOFOUND_MD = 1041;
    public static final int ERR_PKCS7_MD_VERIFY = 1042;

    /**
     * Only static constants are meant to be used, so instances cannot be made.
     */
    private TCAErrCode() {
    }
}
