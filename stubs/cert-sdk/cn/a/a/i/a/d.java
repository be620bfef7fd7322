// Stand-in for the certificate SDK's hidden hex codec (cn.a.a.i.a.d).
package cn.a.a.i.a;

import java.nio.charset.StandardCharsets;

public class d {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static byte[] a(byte[] data) {
        return b(data).getBytes(StandardCharsets.US_ASCII);
    }

    public static String b(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(out);
    }
}
