/*
 * Closes any Closeable quietly: null is skipped, and an IOException is printed instead of
 * rethrown.
 */
package cn.almevik.javasupport.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseableUtils {

    /**
     * null被忽略，关闭时的异常只打印
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is caught; runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
