package cn.galsara.topesa.crypto;

import cn.cryptolib.core.algorithm.AlgorithmType;
import cn.cryptolib.core.engine.adapter.CipherAdapter;
import cn.cryptolib.core.symmetric.mode.FeedbackCipher;
import cn.cryptolib.core.symmetric.mode.generators.aes.AesKeyGenerator;
import cn.cryptolib.core.symmetric.mode.generators.des.DesKeyGenerator;
import cn.cryptolib.core.engine.block.AesCipherEngine;
import cn.cryptolib.core.engine.block.DesCipherEngine;
import cn.cryptoapi.oid.registry.standard.cipher.CipherAlgorithmId;
import cn.cryptoapi.jce.cipher.CipherContext;
import cn.cryptoapi.jce.cipher.RawCipher;
import cn.cryptoapi.jce.cipher.RandomKeyGenerator;
import cn.cryptoapi.keygen.KeyGenerator;
import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.TCAErrCode;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps a CipherContext together with its key, IV and algorithm id, and is built only through two
 * factories. decryptor sets it up for decryption with key and IV bytes from the caller, while
 * encryptor generates a fresh key and random IV and sets it up for encryption. AES and DES use a
 * feedback mode over the block engine, while NON_BLOCK uses a raw cipher with no IV. The key and
 * IV read from an encryptor are what a later decryptor needs.
 */
public class SymmetricCrypto {
    private CipherContext cipher = null;
    private SecretKey key = null;
    private IvParameterSpec iv = null;
    private AlgorithmType algorithm = null;

    // 当前的SymmetricCrypto对象是否用于加密。若为false，则用于解密
    private boolean encrypting = false;

    private SymmetricCrypto() {}

    /**
     * Uses the key bytes as given, under algType's string name. For NON_BLOCK the IV bytes are
     * ignored and getIv returns null.
     */
    public static SymmetricCrypto decryptor(AlgorithmType algType, byte[] keyBytes, byte[] ivBytes)
        throws CertApiException {
        SymmetricCrypto res = new SymmetricCrypto(); // 兼容分组模式和非分组模式标识位
        boolean ivFlag = true;

        if (algType.equals(CipherAlgorithmId.AES)) {
            // The feedback width, 128 bits here and 64 for DES, is passed with the block engine.
            res.cipher = new CipherContext(
                new FeedbackCipher(new CipherAdapter(new AesCipherEngine()), 128), null);
        } else if (algType.equals(CipherAlgorithmId.NON_BLOCK)) {
            res.cipher = new CipherContext(new RawCipher(), null);
            ivFlag = false;
        } else if (algType.equals(CipherAlgorithmId.DES)) {
            res.cipher = new CipherContext(
                new FeedbackCipher(new CipherAdapter(new DesCipherEngine()), 64), null);
        } else {
            // Rejects any id other than the three handled here with ERR_INVALID_KEY before a key
            // is built.
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY);
        }

        res.key = new SecretKeySpec(keyBytes, algType.toString());

        try {
            if (ivFlag) {
                res.iv = new IvParameterSpec(ivBytes);
                res.cipher.init(Cipher.DECRYPT_MODE, res.key, res.iv);
            } else {
                res.cipher.init(Cipher.DECRYPT_MODE, res.key);
            }
        } catch (InvalidKeyException ee) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, ee);
        } catch (InvalidAlgorithmParameterException ee) {
            // This error code is raised without the cause attached.
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }

        res.algorithm = algType;
        res.encrypting = false;

        return res;
    }

    public static SymmetricCrypto encryptor(AlgorithmType algType) throws CertApiException {
        SymmetricCrypto res = new SymmetricCrypto(); // 兼容分组模式和非分组模式标识位
        boolean ivFlag = true;
        KeyGenerator keyGen = null;

        if (algType.equals(CipherAlgorithmId.AES)) {
            res.cipher = new CipherContext(
                new FeedbackCipher(new CipherAdapter(new AesCipherEngine()), 128), null);
            keyGen = new AesKeyGenerator();
        } else if (algType.equals(CipherAlgorithmId.NON_BLOCK)) {
            res.cipher = new CipherContext(new RawCipher(), null);
            keyGen = new RandomKeyGenerator();
            ivFlag = false;
        } else if (algType.equals(CipherAlgorithmId.DES)) {
            res.cipher = new CipherContext(
                new FeedbackCipher(new CipherAdapter(new DesCipherEngine()), 64), null);
            keyGen = new DesKeyGenerator();
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY);
        }

        // Each algorithm has its own generator, so the key follows the chosen algorithm.
        res.key = keyGen.generateKey();

        try {
            if (ivFlag) {
                // The IV length is taken from the cipher's block size, so it follows the chosen
                // engine.
                byte[] ivBytes = new byte[res.cipher.getBlockSize()];
                SecureRandom random = new SecureRandom();
                random.nextBytes(ivBytes);

                res.iv = new IvParameterSpec(ivBytes);
                res.cipher.init(Cipher.ENCRYPT_MODE, res.key, res.iv);
            } else {
                res.cipher.init(Cipher.ENCRYPT_MODE, res.key);
            }
        } catch (InvalidKeyException ee) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, ee);
        } catch (InvalidAlgorithmParameterException ee) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }

        res.algorithm = algType;
        res.encrypting = true;

        return res;
    }

    /**
     * Returns the initialised context, on which callers run doFinal directly, as CertStore does.
     */
    public CipherContext getCipher() { return cipher; }
    public SecretKey getKey() { return key; }
    public IvParameterSpec getIv() { return iv; }
    public AlgorithmType getAlgorithm() { return algorithm; }
}
