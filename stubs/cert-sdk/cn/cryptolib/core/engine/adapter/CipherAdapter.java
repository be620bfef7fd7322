// Stand-in for the certificate SDK's hidden cipher adapter (cn.cryptolib.core.engine.adapter): puts a block
// engine under a mode.
package cn.cryptolib.core.engine.adapter;

import cn.cryptolib.core.engine.block.BlockCipherEngine;

public class CipherAdapter {
    private final BlockCipherEngine engine;

    public CipherAdapter(BlockCipherEngine engine) {
        this.engine = engine;
    }

    public String getAlgorithmName(int keyLength) {
        return engine.getAlgorithmName(keyLength);
    }
}
