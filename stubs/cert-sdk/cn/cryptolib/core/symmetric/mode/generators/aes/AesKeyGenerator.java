// Stand-in for the certificate SDK's hidden AES key generator: 128-bit AES keys from the JDK.
package cn.cryptolib.core.symmetric.mode.generators.aes;

import cn.cryptoapi.keygen.KeyGenerator;

public class AesKeyGenerator extends KeyGenerator {

    public AesKeyGenerator() {
        super("AES", 128);
    }
}
