// Stand-in for the certificate SDK's hidden block cipher mode (cn.cryptolib.core.symmetric.mode): CBC with
// PKCS#5 padding over the adapted engine, on the JDK's Cipher.
package cn.cryptolib.core.symmetric.mode;

import cn.cryptoapi.jce.cipher.CipherContext;
import cn.cryptolib.core.engine.adapter.CipherAdapter;

public class FeedbackCipher implements CipherContext.Spec {
    private final CipherAdapter adapter;
    private final int blockBits;

    public FeedbackCipher(CipherAdapter adapter, int blockBits) {
        this.adapter = adapter;
        this.blockBits = blockBits;
    }

    @Override
    public String getAlgorithmName(int keyLength) {
        return adapter.getAlgorithmName(keyLength);
    }

    @Override
    public String getTransformation(int keyLength) {
        return getAlgorithmName(keyLength) + "/CBC/PKCS5Padding";
    }

    @Override
    public int getBlockSize() {
        return blockBits / 8;
    }
}
