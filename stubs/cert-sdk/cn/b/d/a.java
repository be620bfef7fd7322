// Stand-in for the certificate SDK's hidden content cipher builder (cn.b.d.a): a symmetric key and IV for
// one of the content encryption algorithms, on the JDK's Cipher in CBC mode.
package cn.b.d;

import cn.a.a.a.bf;
import cn.a.a.a.m_2;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a {
    private final m_2 algorithm;
    private final String keyAlgorithm;
    private final byte[] key;
    private final byte[] iv;

    private a(m_2 algorithm, byte[] key, byte[] iv) {
        this.algorithm = algorithm;
        if (algorithm.equals(cn.b.a.a.a.b.c.e_3)) {
            keyAlgorithm = "AES";
        } else if (algorithm.equals(cn.b.a.a.a.b.c.v)) {
            keyAlgorithm = "SM4";
        } else if (algorithm.equals(cn.b.a.a.a.b.c.a_3)) {
            keyAlgorithm = "DESede";
        } else {
            throw new IllegalArgumentException("unsupported content encryption " + algorithm);
        }
        this.key = key;
        this.iv = iv;
    }

    /** a new random key and IV */
    public static a a(m_2 algorithm) {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[algorithm.equals(cn.b.a.a.a.b.c.a_3) ? 24 : 16];
        byte[] iv = new byte[algorithm.equals(cn.b.a.a.a.b.c.a_3) ? 8 : 16];
        random.nextBytes(key);
        random.nextBytes(iv);
        return new a(algorithm, key, iv);
    }

    public static a a(m_2 algorithm, byte[] key, byte[] iv) {
        return new a(algorithm, key, iv);
    }

    /** a cipher that decrypts the content */
    public cn.b.c.d.a a() {
        return cipher(2);
    }

    public cn.b.c.d.a cipher(int mode) {
        cn.b.c.d.a cipher = new cn.b.c.d.a(() -> keyAlgorithm + "/CBC/PKCS5Padding", null);
        try {
            cipher.a(mode, new SecretKeySpec(key, keyAlgorithm), iv == null ? null : new IvParameterSpec(iv));
        } catch (GeneralSecurityException ex) {
            throw new IllegalArgumentException("content cipher " + keyAlgorithm, ex);
        }
        return cipher;
    }

    public cn.a.a.a.n.a algorithmId() {
        return new cn.a.a.a.n.a(algorithm, new bf(iv));
    }

    public byte[] key() {
        return key.clone();
    }
}
