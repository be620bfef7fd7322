// Stand-in for the certificate SDK's hidden RSA signature verifiers (cn.a.a.e.b.l with MD5, SHA-1 and
// SHA-256), on the JDK's Signature.
package cn.a.a.e.b;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public abstract class l {
    private final Signature signature;

    l(String algorithm) {
        try {
            signature = Signature.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void a(PublicKey key) throws InvalidKeyException {
        signature.initVerify(key);
    }

    /** verifies signature over data */
    public boolean a(byte[] sig, byte[] data) throws SignatureException {
        signature.update(data);
        return signature.verify(sig);
    }

    public static class a extends l {
        public a() {
            super("MD5withRSA");
        }
    }

    public static class b extends l {
        public b() {
            super("SHA1withRSA");
        }
    }

    public static class c extends l {
        public c() {
            super("SHA256withRSA");
        }
    }
}
