/*
 * Platform-supplied encoding operations: MD5 text hashing, Base64 in both directions, and gzip and
 * unzip byte transforms.
 */
package cn.almevik.javasupport.codec;

public interface ICodec {

    String md5Encode(String input);

    String base64Encode(byte[] input);

    byte[] base64Decode(String input);

    byte[] gzip(byte[] input);

    byte[] unzip(byte[] input);
}
