/*
 * A checked exception that carries a numeric code from TCAErrCode. Its message is only "errCode "
 * plus the code, for example "errCode 1001".
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;

/**
 * SDK异常, 错误码见 TCAErrCode
 */
@Keep
public class CertApiException extends Exception {

    private final int errCode;

    public CertApiException(int errCode) {
        this(errCode, null);
    }

    public CertApiException(int errCode, Throwable cause) {
        super("errCode " + errCode, cause);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
