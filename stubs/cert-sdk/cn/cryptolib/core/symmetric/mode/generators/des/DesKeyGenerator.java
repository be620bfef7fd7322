// Stand-in for the certificate SDK's hidden DES key generator: 56-bit DES keys from the JDK.
package cn.cryptolib.core.symmetric.mode.generators.des;

import cn.cryptoapi.keygen.KeyGenerator;

public class DesKeyGenerator extends KeyGenerator {

    public DesKeyGenerator() {
        super("DES", 56);
    }
}
