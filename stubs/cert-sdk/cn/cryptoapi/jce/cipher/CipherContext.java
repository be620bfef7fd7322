// Stand-in for the certificate SDK's hidden cipher context (cn.cryptoapi.jce.cipher): the JDK's Cipher for
// a mode (block or stream), made when it is initialised with a key.
package cn.cryptoapi.jce.cipher;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class CipherContext {

    /** a cipher mode: the JDK names for a key of the given length in bytes */
    public interface Spec {
        String getAlgorithmName(int keyLength);

        String getTransformation(int keyLength);

        int getBlockSize();
    }

    private final Spec spec;
    private final SecureRandom random;
    private Cipher cipher;

    public CipherContext(Spec spec, SecureRandom random) {
        this.spec = spec;
        this.random = random == null ? new SecureRandom() : random;
    }

    public int getBlockSize() {
        return spec.getBlockSize();
    }

    public void init(int mode, Key key) throws InvalidKeyException {
        try {
            init(mode, key, null);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
    }

    public void init(int mode, Key key, AlgorithmParameterSpec params) throws InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] raw = key.getEncoded();
        try {
            cipher = Cipher.getInstance(spec.getTransformation(raw.length));
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
        Key jceKey = new SecretKeySpec(raw, spec.getAlgorithmName(raw.length));
        if (params == null) {
            cipher.init(mode, jceKey, random);
        } else {
            cipher.init(mode, jceKey, params, random);
        }
    }

    public byte[] doFinal(byte[] input) throws IllegalBlockSizeException, BadPaddingException {
        return cipher.doFinal(input);
    }
}
