// Stand-in for the certificate SDK's hidden cipher (cn.b.c.d.a): the JDK's Cipher for the engine's
// transformation.
package cn.b.c.d;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class a {

    /** names the JDK cipher that does an engine's work */
    public interface Engine {
        String transformation();
    }

    private final Engine engine;
    private final SecureRandom random;
    private Cipher cipher;

    public a(Engine engine, SecureRandom random) {
        this.engine = engine;
        this.random = random == null ? new SecureRandom() : random;
    }

    /** mode: 1 encrypt, 2 decrypt */
    public void a(int mode, Key key) throws InvalidKeyException {
        try {
            a(mode, key, null);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
    }

    public void a(int mode, Key key, AlgorithmParameterSpec params) throws InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            cipher = Cipher.getInstance(engine.transformation());
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(engine.transformation() + " not available", e);
        }
        if (params == null) {
            cipher.init(mode, key, random);
        } else {
            cipher.init(mode, key, params, random);
        }
    }

    public byte[] a(byte[] in) throws IllegalBlockSizeException, BadPaddingException {
        return cipher.doFinal(in);
    }
}
