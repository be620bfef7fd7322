/*
 * Reads an entire InputStream into a byte array. It returns null for a null stream or when any
 * exception occurs while reading.
 */
package cn.almevik.javasupport.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {

    public static byte[] getBytes(InputStream is, boolean isCloseStream) {
        byte[] bs = null;
        if (is != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads in 1024-byte chunks until read returns no data. For example, a 2500-byte
                // stream may arrive as 1024, 1024 and 452 bytes.
                while (true) {
                    int length = is.read(buffer);
                    if (length > 0) {
                        byteArrayOutputStream.write(buffer, 0, length);
                        byteArrayOutputStream.flush();
                    } else {
                        if (isCloseStream) {
                            // The input is closed only on this end-of-stream path, and only when
                            // the caller asks for it.
                            is.close();
                        }
                        bs = byteArrayOutputStream.toByteArray();
                        break;
                    }
                }
            } catch (Exception e) {
                // read errors yield null
            } finally {
                CloseableUtils.close(byteArrayOutputStream);
            }

        }
        return bs;
    }
}
