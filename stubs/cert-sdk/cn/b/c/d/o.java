// Stand-in for the certificate SDK's hidden SM2 signature verifier (cn.b.c.d.o): the JDK Signature
// "SM3withSM2", where an installed provider offers it.
package cn.b.c.d;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class o {
    private Signature signature;

    public void a(PublicKey key) throws InvalidKeyException {
        try {
            signature = Signature.getInstance("SM3withSM2");
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException("SM3withSM2 not available", e);
        }
        signature.initVerify(key);
    }

    /** verifies signature over data */
    public boolean a(byte[] sig, byte[] data) throws SignatureException {
        signature.update(data);
        return signature.verify(sig);
    }
}
