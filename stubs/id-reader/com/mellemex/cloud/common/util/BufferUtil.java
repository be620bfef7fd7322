// Stand-in for the cloud ID-card reader SDK's buffer helper (com.mellemex.cloud.common.util.BufferUtil).
package com.mellemex.cloud.common.util;

public class BufferUtil {

    /** the bytes in hex, separated by separator */
    public static String dump(byte[] data, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
