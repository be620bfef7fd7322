/*
 * Signs bytes with SHA1WithRSA using a private key decoded from BASE64 PKCS8 text, and returns the
 * signature as BASE64 on a single line.
 */
package com.quatator.newmobilearbitrate.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * 用私钥对数据签名
     *
     * @param data       待签名的数据
     * @param privateKey BASE64编码的PKCS8私钥
     * @return BASE64编码的签名
     */
    public static String sign(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        // KeyFactory throws InvalidKeySpecException when the decoded bytes are not a PKCS8 RSA
        // private key.
        PrivateKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(key);
        signature.update(data);
        // NO_WRAP leaves out line breaks, so the signature stays on one line.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
