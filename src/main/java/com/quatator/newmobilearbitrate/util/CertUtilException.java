/*
 * Exception with an optional integer code; the message-only constructor leaves the code at 0.
 */
package com.quatator.newmobilearbitrate.util;

/**
 * CertUtil的异常，code为404时表示本地无该用户证书
 */
public class CertUtilException extends Exception {

    private int code;

    public CertUtilException(String message) {
        super(message);
    }

    public CertUtilException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
