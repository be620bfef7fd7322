/*
 * A PrivateKey handle that holds only a key pair id and the service; the key material stays in the
 * native store. verifyPin, decrypt and signDigest send hashes and PINs to the service. decrypt and
 * signDigest also need a PinCache entry for this key's public key, which getPublicKey fetches from
 * the store.
 */
package cn.galsara.topesa;

import cn.b.c.d.q;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;

class RemotePrivateKey implements PrivateKey {

    private int keyPairId;
    private KeyPairService keyService;

    public RemotePrivateKey(int keyPairId, KeyPairService keyService) {
        this.keyPairId = keyPairId;
        this.keyService = keyService;
    }

    public int getKeyPairId() {
        return keyPairId;
    }

    /**
     * The PIN is sent as the encodeBytes form of its UTF-8 SHA-1, the same form PinCache stores.
     * The result is true when the service reports 0.
     */
    public boolean verifyPin(String PIN) throws CertApiException {
        try {
            byte[] calculated = CertificateHelper.sha1Digest(PIN.getBytes("utf-8"));
            String pin = CertificateHelper.encodeBytes(calculated);
            return keyService.verifyPin(keyPairId, pin);
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
    }

    public byte[] decrypt(byte[] encrypted) throws CertApiException {
        PublicKey pubKey = getPublicKey();
        String pin = PinCache.getPin(pubKey);
        return keyService.decryptRaw(keyPairId, encrypted, pin, "");
    }

    /**
     * The input is hashed again with the named digest: SHA1 and SHA256 through helpers, and SM3
     * through a library call given the key as an ECPublicKey. Any other name throws
     * ERR_INVALID_ALGPARAMET before any PIN lookup or service call.
     */
    public byte[] signDigest(byte[] digest, String digestName) throws CertApiException {
        PublicKey pubKey = getPublicKey();
        String signAlg;
        byte[] hashedData;
        if (digestName.equalsIgnoreCase("SHA1")) {
            hashedData = CertificateHelper.sha1Digest(digest);
            signAlg="SHA1";
        } else if (digestName.equalsIgnoreCase("SHA256")) {
            hashedData = CertificateHelper.sha256Digest(digest);
            signAlg = "SHA256";
        } else if (digestName.equalsIgnoreCase("SM3")) {
            try {
                hashedData = new q().a(digest, (ECPublicKey) this.getPublicKey());
                signAlg = "SM3";
            } catch (InvalidKeyException e) {
                throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
            }
        } else {
            throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
        }
        String pin = PinCache.getPin(pubKey);
        // The hashed bytes are decoded as UTF-8 into the string the bridge expects.
        byte[] signed = keyService.signRaw(keyPairId, CertificateHelper.decodeUtf8(hashedData), signAlg, pin, "");
        // 如果是SM2密钥，进行一次DER编码
        if (pubKey.getAlgorithm().equalsIgnoreCase("SM2")) {
            // The SM2 result is prefixed with 0x30 and a one-byte length. For example, 68
            // signature bytes become 70 bytes starting 0x30 0x44.
            byte[] t = new byte[signed.length + 2];
            t[0] = 0x30;
            t[1] = (byte) signed.length;
            System.arraycopy(signed, 0, t, 2, signed.length);
            signed = t;
        }
        return signed;
    }

    @Override
    public String getAlgorithm() { return null; }

    @Override
    public String getFormat() { return null; }

    @Override
    public byte[] getEncoded() {
        return new byte[0];
    }

    /**
     * The public key is fetched from the service on every call, with no caching.
     */
    public PublicKey getPublicKey() throws CertApiException {
        return keyService.getPublicKey(keyPairId);
    }
}
