// Stand-in for the certificate SDK's hidden key generator (cn.cryptoapi.keygen): a random key from the
// JDK's KeyGenerator for the algorithm.
package cn.cryptoapi.keygen;

import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;

public abstract class KeyGenerator {
    private final String algorithm;
    private final int keyBits;

    protected KeyGenerator(String algorithm, int keyBits) {
        this.algorithm = algorithm;
        this.keyBits = keyBits;
    }

    public SecretKey generateKey() {
        try {
            javax.crypto.KeyGenerator generator = javax.crypto.KeyGenerator.getInstance(algorithm);
            generator.init(keyBits);
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
