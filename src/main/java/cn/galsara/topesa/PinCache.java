/*
 * A process-wide map from a public-key hash to a stored PIN value, shared by the signing,
 * decryption and import paths. cachePin stores the SHA-1 of the given text in encodeBytes form
 * under hashPublicKey of the key. getPin returns that value or throws ERR_NEED_VERIFY_PIN, so a
 * cachePin for the same key must come first. A repeated cachePin for a key overwrites the previous
 * entry.
 */
package cn.galsara.topesa;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

final class PinCache {

    private static Map<String, String> pinCache = new HashMap<>();

    static String getPin (PublicKey publicKey) throws CertApiException {
        if (!hasPin(publicKey)) {
            throw new CertApiException(TCAErrCode.ERR_NEED_VERIFY_PIN);
        }
        String hash = CertificateHelper.hashPublicKey(publicKey);
        return pinCache.get(hash);
    }

    static boolean isPinVerified(X509Certificate cert) throws CertApiException {
        PublicKey pubKey = cert.getPublicKey();
        return hasPin(pubKey);
    }

    static boolean hasPin(PublicKey pubKey) throws CertApiException {
        String hash = CertificateHelper.hashPublicKey(pubKey);
        return pinCache.containsKey(hash);
    }

    static void cachePin(PublicKey pubKey, String verifyData) throws CertApiException {
        try {
            String hash = CertificateHelper.hashPublicKey(pubKey);
            // This is the same hash form that RemotePrivateKey.verifyPin and signData's
            // generateKey argument use.
            String keyPair = CertificateHelper.encodeBytes(CertificateHelper.sha1Digest(verifyData.getBytes("utf-8")));
            pinCache.put(hash, keyPair);
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
    }

    /**
     * The iv text is hashed and stored exactly like verifyData in cachePin.
     */
    static void cachePinForCert(X509Certificate cert, String iv) throws CertApiException {
        PublicKey pubKey = cert.getPublicKey();
        cachePin(pubKey, iv);
    }
}
