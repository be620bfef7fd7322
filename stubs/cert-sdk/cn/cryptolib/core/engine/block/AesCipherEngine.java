// Stand-in for the certificate SDK's hidden AES block engine (cn.cryptolib.core.engine.block): names the
// JDK's AES cipher.
package cn.cryptolib.core.engine.block;

public class AesCipherEngine implements BlockCipherEngine {

    @Override
    public String getAlgorithmName(int keyLength) {
        return "AES";
    }
}
