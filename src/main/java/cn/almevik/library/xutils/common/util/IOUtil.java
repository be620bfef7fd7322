/*
 * Reads an InputStream to its end into a byte array, through a 4 KB buffer.
 */
package cn.almevik.library.xutils.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * 读到流结束，不关闭流
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        // An empty stream gives a zero-length array; read errors propagate as IOException.
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }
}
