// Stand-in for the certificate SDK's hidden Base64 codec (cn.a.a.i.a.a), on java.util.Base64.
package cn.a.a.i.a;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

public class a {

    /** decodes, skipping characters outside the Base64 alphabet (line breaks, spaces) */
    public static byte[] b(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static String b(byte[] data) throws UnsupportedEncodingException {
        return new String(Base64.getEncoder().encode(data), "US-ASCII");
    }
}
