// Stand-in for the certificate SDK's hidden cipher ids (cn.cryptoapi.oid.registry.standard.cipher): AES and
// DES block ciphers, and a stream (non-block) cipher.
package cn.cryptoapi.oid.registry.standard.cipher;

import cn.cryptolib.core.algorithm.AlgorithmType;

public final class CipherAlgorithmId {
    public static final AlgorithmType AES = AlgorithmType.AES;
    public static final AlgorithmType DES = AlgorithmType.DES;
    public static final AlgorithmType NON_BLOCK = AlgorithmType.ARCFOUR;

    private CipherAlgorithmId() {
    }
}
