/*
 * Decrypts BASE64 text with a DES key built from the UTF-8 bytes of a string and returns the
 * plaintext decoded as UTF-8.
 */
package com.quatator.newmobilearbitrate.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES解密（DES/ECB/PKCS5Padding，密文为BASE64）
 */
public class DESUtils {

    /**
     * @param data BASE64编码的密文
     * @param key  密钥，取前8个字节
     * @return 解密后的UTF-8文本
     */
    public static String decryptDES(String data, String key) throws Exception {
        // DESKeySpec throws InvalidKeyException for keys shorter than 8 bytes and uses only the
        // first 8 of longer ones.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        // A wrong key or damaged padding makes doFinal throw, which reaches the caller.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
