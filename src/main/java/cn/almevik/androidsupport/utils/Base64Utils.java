/*
 * Encodes and decodes through android.util.Base64 with the CRLF flag, so encoded lines end in CRLF
 * rather than LF.
 */
package cn.almevik.androidsupport.utils;

import android.util.Base64;

public class Base64Utils {

    private Base64Utils(){}

    public static String encode(byte[] data){
        return new String(Base64.encode(data,Base64.CRLF));
    }

    public static byte[] decode(String b64){
        return Base64.decode(b64.getBytes(),Base64.CRLF);
    }

}
