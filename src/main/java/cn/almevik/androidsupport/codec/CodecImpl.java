/*
 * Implements the ICodec interface by passing each call straight to this library's Android utility
 * classes: MD5 text hashing, Base64 encoding and decoding, and GZip compression and decompression
 * of byte arrays, with nothing added around them.
 */
package cn.almevik.androidsupport.codec;

import cn.almevik.androidsupport.utils.Base64Utils;
import cn.almevik.androidsupport.utils.GZipUtils;
import cn.almevik.androidsupport.utils.MD5Utils;
import cn.almevik.javasupport.codec.ICodec;

public class CodecImpl implements ICodec {
    @Override
    public String md5Encode(String input) {
        return MD5Utils.md5Encode(input);
    }

    @Override
    public String base64Encode(byte[] input) {
        return Base64Utils.encode(input);
    }

    @Override
    public byte[] base64Decode(String input) {
        return Base64Utils.decode(input);
    }

    @Override
    public byte[] gzip(byte[] input) {
        return GZipUtils.zip(input);
    }

    @Override
    public byte[] unzip(byte[] input) {
        return GZipUtils.unzip(input);
    }
}
