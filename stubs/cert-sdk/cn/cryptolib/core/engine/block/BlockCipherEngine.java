// Stand-in helper for the certificate SDK's hidden block engines (AesCipherEngine, DesCipherEngine): the
// JDK cipher name for a key of the given length in bytes.
package cn.cryptolib.core.engine.block;

public interface BlockCipherEngine {

    String getAlgorithmName(int keyLength);
}
