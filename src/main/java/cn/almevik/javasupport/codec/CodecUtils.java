/*
 * Static shortcut to the registered codec's MD5. It throws NullPointerException if no ICodec has
 * been registered yet.
 */
package cn.almevik.javasupport.codec;

import cn.almevik.javasupport.defer.DeferObjectManager;

/**
 * 通过DeferObjectManager注册的ICodec进行编码
 */
public class CodecUtils {

    public static String md5Encode(String input) {
        return DeferObjectManager.get().getCodec().md5Encode(input);
    }
}
