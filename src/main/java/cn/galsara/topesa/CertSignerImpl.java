/*
 * Implements CertSigner on top of one KeyPairService bound to the configured database path, so
 * private keys stay in the store behind key pair ids wrapped in RemotePrivateKey. Signing paths
 * generate or look up an id, wrap it, and hand it with a digest name to buildSignature. Lookup
 * paths turn a certificate or public key into an encoded public-key string and ask the service for
 * the matching id. PinCache is shared state: signData caches an entry for the new key's public
 * key, and importKeyPair reads the entry for the signing certificate's key, so importKeyPair fails
 * with ERR_NEED_VERIFY_PIN unless that entry exists.
 */
package cn.galsara.topesa;

import cn.a.a.a.ap;
import cn.a.a.a.bj;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.interfaces.DSAKey;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.interfaces.DHKey;

class CertSignerImpl implements CertSigner {
    private DbConfig config;
    private KeyPairService keyService;

    /**
     * The service is built once from config.getDbPath(), and every later call reuses it.
     */
    public CertSignerImpl(DbConfig config) throws CertApiException {
        this.config = config;
        this.keyService = new KeyPairService(this.config.getDbPath());
    }


    @Override
    public java.security.cert.Certificate[] getCertificates() throws CertApiException {
        return loadCertificates();
    }

    @Override
    public String signData(String hashedData, String commName, int keyBits, String digestAlgName, final String verifyData) throws CertApiException {
        int keyPairId;
        try {
            // 生成 key
            String key = CertificateHelper.encodeBytes(CertificateHelper.sha1Digest(verifyData.getBytes("utf-8")));
            keyPairId = keyService.generateKey(commName, key, "");
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }

        RemotePrivateKey key = new RemotePrivateKey(keyPairId, keyService);
        // This must follow key generation because the cache is keyed by the public key fetched
        // from the service. Without this entry, signDigest and decrypt on this key throw
        // ERR_NEED_VERIFY_PIN.
        PinCache.cachePin(key.getPublicKey(), verifyData);
        // The caller's hashedData string is the data handed to the signing call. The same digest
        // name is used both in SignParams and as the algorithm.
        byte[] signedData = buildSignature(hashedData, new SignParams(key, digestAlgName), digestAlgName);
        return CertificateHelper.decodeUtf8(signedData);
    }

    @Override
    public String signCertificate(java.security.cert.Certificate certificate) throws CertApiException {
        try {
            int keyPairId = keyService.findKeyPairIdByCertData(certificate.getEncoded());
            String signAlgName;
            PublicKey pubKey = certificate.getPublicKey();
            pubKey.getAlgorithm();
            // Key size in bits; SM2 and unrecognised key types count as 256
            int keyBits;
            if (pubKey instanceof RSAKey) {
                keyBits = ((RSAKey) pubKey).getModulus().bitLength();
            } else if (pubKey instanceof DSAKey) {
                keyBits = ((DSAKey) pubKey).getParams().getP().bitLength();
            } else if (pubKey instanceof DHKey) {
                keyBits = ((DHKey) pubKey).getParams().getP().bitLength();
            } else {
                keyBits = "SM2".equals(pubKey.getAlgorithm()) ? 256 : 256;
            }
            // A 256-bit result, which also covers the fallback for SM2 and every other key type,
            // selects SM3. Any other size selects SHA1; for example, 2048 gives SHA1.
            if (keyBits == 256) {
                signAlgName = "SM3";
            } else {
                signAlgName = "SHA1";
            }
            RemotePrivateKey privateKey = new RemotePrivateKey(keyPairId, keyService);
            SignParams signParams = new SignParams(privateKey, signAlgName);
            // The data signed is the subject DN text of the certificate, taken after re-parsing
            // its encoding through CertificateHelper.
            String password = CertificateHelper.toCertificate(certificate.getEncoded()).getSubjectDN().toString();
            byte[] signedData = buildSignature(password, signParams, signAlgName);
            return CertificateHelper.decodeUtf8(signedData);
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
    }

    @Override
    public boolean importCertificate(java.security.cert.Certificate cert, boolean isDoubleCert) throws CertApiException {
        try {
            // The cast holds because findPrivateKeyByPublicKey always builds a RemotePrivateKey.
            // The lookup throws ERR_NOFOUND_PRIKEY before anything is imported when no stored key
            // pair matches the certificate's public key.
            RemotePrivateKey remotePrivateKey = (RemotePrivateKey) findPrivateKey(cert);
            String certificate = CertificateHelper.decodeUtf8(cert.getEncoded());
            keyService.importCertificate(remotePrivateKey.getKeyPairId(), certificate);
            return true;
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
    }

    @Override
    public PrivateKey findPrivateKey(java.security.cert.Certificate cert) throws CertApiException {
        return findPrivateKeyByPublicKey(cert.getPublicKey());
    }

    @Override
    public PrivateKey findPrivateKeyByPublicKey(PublicKey pubKey) throws CertApiException {
        // The encoded public-key bytes are decoded as UTF-8 to form the lookup string.
        // importKeyPair builds the string it passes to the service the same way.
        String encodedPubKey = CertificateHelper.decodeUtf8(encodePublicKey(pubKey));
        int keyPairId = keyService.getKeyPairIdByPubKey(encodedPubKey);
        return new RemotePrivateKey(keyPairId, keyService);
    }

    @Override
    public boolean importKeyPair(final java.security.cert.Certificate signCert, final java.security.cert.Certificate encryptCert, String algorithm,
                                 final byte[] signKeyEnc, final byte[] encryptKeyEnc, final String mechanism, final byte[] iv) throws CertApiException {
        try {
            String signCertStr = CertificateHelper.decodeUtf8(signCert.getEncoded());
            String encryptPubKey = CertificateHelper.decodeUtf8(encodePublicKey(encryptCert.getPublicKey()));
            // Positionally, signKeyEnc lands in importPrivateKey's signKey slot and encryptKeyEnc
            // in its exchangeKey slot. mechanism goes in as keyType, and algorithm as
            // encrySignalgCode.
            String encryptPrivateKey = CertificateHelper.decodeUtf8(signKeyEnc);
            String signPrivateKey = CertificateHelper.decodeUtf8(encryptKeyEnc);
            String ivEnc = CertificateHelper.decodeUtf8(iv);
            // The signing certificate's public key must already have a cached PIN, for example
            // from signData on that key; otherwise getPin throws ERR_NEED_VERIFY_PIN.
            String pin = PinCache.getPin(signCert.getPublicKey());
            int keypairId = keyService.importPrivateKey(signCertStr, encryptPubKey, mechanism, encryptPrivateKey,
                    signPrivateKey, algorithm, ivEnc, pin, "");
            String encryptCertStr = CertificateHelper.decodeUtf8(encryptCert.getEncoded());
            // The encryption certificate is attached to the id returned by the import, so both
            // certificates end up on one key pair.
            keyService.importCertificate(keypairId, encryptCertStr);
            return true;
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
        }
    }

    /**
     * Signing is delegated to a library call that receives the data, the algorithm name, the
     * params and the params' public key. Its IOException is reported as ERR_STREAM.
     */
    private byte[] buildSignature(String password, SignParams signParams, String signAlgName)
            throws CertApiException {
        try {
            return cn.b.a.a.a.e.a.a(password, signAlgName, signParams, signParams.getPublicKey());
        } catch (IOException e) {
            throw new CertApiException(TCAErrCode.ERR_STREAM, e);
        }
    }

    /**
     * 加载证书
     */
    private java.security.cert.Certificate[] loadCertificates() throws CertApiException {
        // Key pair ids are treated as 1..count, so count 3 queries ids 1, 2 and 3. An id with a
        // null or empty certificate is skipped, so the array can be shorter than the count.
        int numCertificates = keyService.countKeyPairs();
        List<java.security.cert.Certificate> certificates = new ArrayList<>();
        for (int i = 0; i < numCertificates; i++) {
            byte[] certificateData = keyService.getCertificate(i + 1);
            if (certificateData != null && certificateData.length != 0) {
                certificates.add(CertificateHelper.toCertificate(certificateData));
            }
        }
        return certificates.toArray(new java.security.cert.Certificate[certificates.size()]);
    }

    /**
     * SM2 keys use their library encoding. Other keys use element 1 of their X.509
     * SubjectPublicKeyInfo encoding, which is the subject public key. Both forms feed the id
     * lookups in this class.
     */
    private byte[] encodePublicKey(PublicKey publicKey) {
        byte[] encodedPubKey;
        if (publicKey.getAlgorithm().equalsIgnoreCase("SM2")) {
            cn.b.c.d.n sm2PublicKey = (cn.b.c.d.n) publicKey;
            encodedPubKey = sm2PublicKey.a();
        } else {
            ap derSeq = (ap) bj.a((Object) publicKey.getEncoded()).a(1).c();
            encodedPubKey = derSeq.e();
        }
        return encodedPubKey;
    }

}
