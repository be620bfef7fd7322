// Stand-in for the certificate SDK's hidden DES block engine (cn.cryptolib.core.engine.block): the JDK's
// DES cipher, or DESede for a 16 or 24 byte key.
package cn.cryptolib.core.engine.block;

public class DesCipherEngine implements BlockCipherEngine {

    @Override
    public String getAlgorithmName(int keyLength) {
        return keyLength > 8 ? "DESede" : "DES";
    }
}
