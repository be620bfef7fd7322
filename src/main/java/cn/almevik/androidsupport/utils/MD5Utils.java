/*
 * Stateless static MD5 helper.
 */
package cn.almevik.androidsupport.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {

    /**
     * UTF-8字节的MD5，32位小写十六进制；null返回null
     */
    public static String md5Encode(String input) {
        if (input == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            // %032x left-pads with zeros, so a digest starting with byte 0x0f still gives 32
            // characters instead of 31. Signum 1 keeps the BigInteger non-negative.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
