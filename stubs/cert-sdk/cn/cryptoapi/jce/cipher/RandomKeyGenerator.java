// Stand-in for the certificate SDK's hidden stream cipher key generator: 128-bit ARCFOUR keys from the JDK.
package cn.cryptoapi.jce.cipher;

import cn.cryptoapi.keygen.KeyGenerator;

public class RandomKeyGenerator extends KeyGenerator {

    public RandomKeyGenerator() {
        super("ARCFOUR", 128);
    }
}
