// Stand-in helper for the certificate SDK's hidden digests (cn.a.a.d.a.d, cn.a.a.d.a.f): a JDK
// MessageDigest behind the SDK's digest interface.
package cn.a.a.d.a;

import cn.a.a.d.h_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

abstract class JdkDigest implements h_2 {
    private final MessageDigest digest;

    JdkDigest(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void a(byte[] in, int offset, int length) {
        digest.update(in, offset, length);
    }

    @Override
    public int a() {
        return digest.getDigestLength();
    }

    @Override
    public int a(byte[] out, int offset) {
        byte[] result = digest.digest();
        System.arraycopy(result, 0, out, offset, result.length);
        return result.length;
    }
}
