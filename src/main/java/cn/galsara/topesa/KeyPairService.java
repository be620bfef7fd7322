/*
 * Exposes the native bridge, one static instance shared by every KeyPairService, as key-store
 * operations addressed by integer key pair ids. Each bridge call is preceded by setDbPath with
 * this service's own path, since the path is set on the shared bridge rather than passed per call.
 * Each bridge result is wrapped in NativeResult. Ids and counts are read from its value field,
 * while key, certificate and signature text come from its data string and are turned into bytes
 * with encodeUtf8. getPublicKey combines getPublicKeyBytes and getAlgorithmName to rebuild a Java
 * PublicKey.
 */
package cn.galsara.topesa;

import cn.a.a.a.ba;
import cn.a.a.a.bj;
import cn.a.a.a.r;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

class KeyPairService {
    private String dbPath;
    private static INativeBridge bridge = INativeBridge.getInstance();


    public KeyPairService(String basePath) {
        this.dbPath = basePath;
    }

    /**
     * An "SM2" algorithm name builds a library SM2 key from the raw bytes. Any other name, which
     * getAlgorithmName reports as RSA1024 or RSA2048, reads the bytes as a sequence whose first
     * two integers become the modulus and public exponent of an RSAPublicKeySpec.
     */
    public PublicKey getPublicKey(int keyPairId) throws CertApiException {
        PublicKey remotePublicKey;
        byte[] pk = getPublicKeyBytes(keyPairId);
        String alg = getAlgorithmName(keyPairId);
        try {
            if (alg.equalsIgnoreCase(AlgorithmType.SM2.name())) {
                remotePublicKey = new cn.b.c.d.n(pk);
            } else {
                r seq = bj.a((Object) pk);
                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(((ba) seq.a(0).c()).e(), ((ba) seq.a(1).c()).e());
                remotePublicKey = new cn.a.a.e.b.k(keySpec);
            }
            return remotePublicKey;
        } catch (InvalidKeyException e) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
        }
    }

    public int findKeyPairIdByCert(String certificate) throws CertApiException {
        setDbPath(dbPath);
        return queryKeyPairIdByCert(certificate);
    }

    public int findKeyPairIdByCertData(byte[] certificate) throws CertApiException {
        String certInPem = CertificateHelper.decodeUtf8(certificate);
        return findKeyPairIdByCert(certInPem);
    }

    public void setDbPath(final String dbPath) throws CertApiException {
        // The result is wrapped only for its side effect, and nothing is read from it.
        new NativeResult(bridge.setSysDbPath(dbPath));
    }

    public int generateKey(final String commName, final String keyType, final String keySize) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.genKey(commName, keyType, keySize));
        return nativeResult.value;
    }

    public byte[] signRaw(int keyId, final String digest, final String signAlg, final String pin, final String mechanism) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.signRaw(keyId, digest, signAlg, pin, mechanism));
        return CertificateHelper.encodeUtf8(nativeResult.data);
    }

    public byte[] decryptRaw(int keyId, byte[] encryptedData, final String pin, final String mechanism) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.decryptRaw(keyId, CertificateHelper.decodeUtf8(encryptedData), pin, mechanism));
        return CertificateHelper.encodeUtf8(nativeResult.data);
    }

    public byte[] getPublicKeyBytes(int keyId) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.getPubKeyByKeyPairsId(keyId));
        return CertificateHelper.encodeUtf8(nativeResult.data);
    }

    public byte[] getCertificate(int id) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.getCertByKeyPairsID(id));
        // Null or empty data becomes null, which loadCertificates treats as "no certificate for
        // this id".
        if (nativeResult.data == null || nativeResult.data.length() == 0) {
            return null;
        }
        return CertificateHelper.encodeUtf8(nativeResult.data);
    }

    public int getKeyPairIdByPubKey(String pubKey) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.getKeyPairsIdByPubKey(pubKey));
        // A value of 0 means no key pair matched, so callers of this method never receive id 0.
        // queryKeyPairIdByCert returns its value without this check.
        if (nativeResult.value == 0) {
            throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
        }
        return nativeResult.value;
    }

    private int queryKeyPairIdByCert(String certificate) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.getKeyPairsIdByCert(certificate));
        return nativeResult.value;
    }

    public void importCertificate(int keyPairId, final String certificate) throws CertApiException {
        setDbPath(dbPath);
        new NativeResult(bridge.importCert(keyPairId, certificate));
    }

    public int countKeyPairs() throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.listAllKeyPairsID());
        return nativeResult.value;
    }

    public String getAlgorithmName(int keyPairId) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.getKeyInfoByKeyId(keyPairId));
        // The data is split on "|". Type "2" means SM2; any other type is RSA, with its size taken
        // from field 1. For example, "1|1024" gives RSA1024, while "1|2048" or "1|4096" gives
        // RSA2048. A non-numeric size throws NumberFormatException, and a missing field throws
        // ArrayIndexOutOfBoundsException.
        String keyType = nativeResult.data.split("\\|")[0];
        String alg;
        if (keyType.equals("2")) {
            alg = AlgorithmType.SM2.name();
        } else {
            switch(Integer.valueOf(nativeResult.data.split("\\|")[1])) {
                case 2048:
                    alg = AlgorithmType.RSA.name() + "2048";
                    break;
                case 1024:
                    alg = AlgorithmType.RSA.name() + "1024";
                    break;
                default:
                    alg = AlgorithmType.RSA.name() + "2048";
            }
        }
        return alg;
    }

    public boolean verifyPin(int keyPairId, final String pinHash) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.verifyPinKeyStroe(keyPairId, pinHash));
        // Here a value of 0 means success, unlike the id lookups, where 0 means nothing was found.
        return nativeResult.value == 0;
    }


    /**
     * Arguments are forwarded in the same order, and the returned value is the id of the imported
     * key pair.
     */
    public int importPrivateKey(final String ddzregcert, final String publicKey, final String keyType,
                                final String signKey, final String exchangeKey, final String encrySignalgCode,
                                final String ivKEY, final String hashPin, final String gmTf) throws CertApiException {
        setDbPath(dbPath);
        NativeResult nativeResult = new NativeResult(bridge.importPrivateKey(
                ddzregcert, publicKey, keyType, signKey,
                exchangeKey, encrySignalgCode, ivKEY, hashPin, gmTf));
        return nativeResult.value;
    }

}
