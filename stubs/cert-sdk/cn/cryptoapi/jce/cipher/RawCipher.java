// Stand-in for the certificate SDK's hidden non-block cipher (cn.cryptoapi.jce.cipher): the JDK's ARCFOUR
// stream cipher.
package cn.cryptoapi.jce.cipher;

public class RawCipher implements CipherContext.Spec {

    @Override
    public String getAlgorithmName(int keyLength) {
        return "ARCFOUR";
    }

    @Override
    public String getTransformation(int keyLength) {
        return "ARCFOUR";
    }

    @Override
    public int getBlockSize() {
        return 0;
    }
}
