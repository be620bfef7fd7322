/*
 * Gives access to the certificate stores known to the shared ProviderRegistry: it lists stores and
 * their certificates, finds a store by name or by a certificate's serial number, installs
 * certificates and key material, and generates CSRs. Static methods work across all providers,
 * while an instance is bound to one store name, which listCerts and genCsr use. Listing passes
 * each provider's chain through LicenseVerifier, so only certificates it accepts reach the caller,
 * but byCert does not apply that check. Key material arrives as an '&'-separated list of
 * name=value pairs holding the wrapped private key, seal, cipher name and IV.
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;

import cn.cryptolib.core.algorithm.AlgorithmType;
import cn.cryptoapi.oid.registry.standard.cipher.CipherAlgorithmId;
import cn.cryptoapi.jce.cipher.CipherContext;
import cn.galsara.topesa.crypto.SymmetricCrypto;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

@Keep
public final class CertStore {
    /**
     * Both singletons are fetched once at class load and shared by all calls.
     */
    private static LicenseVerifier licMgr = LicenseVerifier.getInstance();
    private static ProviderRegistry keyMgr = ProviderRegistry.getInstance();
    private String certStoreName = null;

    private CertStore(String storeName) { certStoreName = storeName; }

    /**
     * Concatenates each store's trusted certificates in provider order. With no providers the
     * result is an empty set.
     */
    public static CertSet listAllCerts() throws CertApiException {
        List<Certificate> tmpList = new ArrayList<Certificate>();
        String[] providerNameArray = listStore();
        for (String providerName : providerNameArray) {
            tmpList.addAll(doListCerts(providerName));
        }

        Certificate[] tmpArr = new Certificate[tmpList.size()];
        tmpList.toArray(tmpArr);
        return new CertSet(tmpArr);
    }

    public static String[] listStore() { return keyMgr.getProviderNames(); }

    /**
     * The name is matched case-insensitively, but the returned store keeps the caller's spelling,
     * which is later passed to the registry as given.
     */
    public static CertStore byName(String storeName) throws CertApiException {
        String[] providerNameArray = listStore();
        boolean found = false;
        for (String providerName : providerNameArray) {
            if (providerName.equalsIgnoreCase(storeName)) {
                found = true;
                break;
            }
        }

        if (found) {
            return new CertStore(storeName);
        } else {
            throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
        }
    }

    /**
     * Compares serial numbers case-insensitively and returns the first provider whose chain holds
     * a match. If any chain entry fails to re-encode, the search stops with ERR_ENCODECERT.
     */
    public static CertStore byCert(Certificate cert) throws CertApiException {
        String strSerialNumber = cert.serialNumber();
        String[] providerNameArray = listStore();

        for (String providerName : providerNameArray) {
            java.security.cert.Certificate[] tmpArr = keyMgr.getCertChain(providerName);
            for (java.security.cert.Certificate tmpCipher : tmpArr) {
                Certificate tmpCert = null;

                try {
                    tmpCert = new Certificate(tmpCipher.getEncoded());
                } catch (CertificateEncodingException ee) {
                    throw new CertApiException(TCAErrCode.ERR_ENCODECERT, ee);
                }

                if (tmpCert.serialNumber().equalsIgnoreCase(strSerialNumber)) {
                    return new CertStore(providerName);
                }
            }
        }

        throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
    }

    /**
     * Converts the Base64 text to an X509Certificate. Returns the same cert object when checkCert
     * accepts it, otherwise null.
     */
    public static Certificate installCert(Certificate cert) throws CertApiException {
        X509Certificate certChain =
            CertificateHelper.pemToCertificate(cert.toBase64());

        return (keyMgr.checkCert(certChain, true)) ? cert : null;
    }

    public static Certificate installCert(Certificate signCert, Certificate encCert, String kekList)
        throws CertApiException {
        X509Certificate signCertChain =
            CertificateHelper.pemToCertificate(signCert.toBase64());
        X509Certificate encCertChain =
            CertificateHelper.pemToCertificate(encCert.toBase64());

        String encPrivateKeyUser = "";
        String userSeal = "";
        String userCipher = "";
        String userIV = "";

        // For "userSeal=abc&userIV=xyz" this yields userSeal "abc" and userIV "xyz". The value is
        // everything after the first '=', unknown names are ignored, a later duplicate overwrites
        // an earlier one, and absent names stay "".
        for (String pair : kekList.split("&")) {
            String value = pair.substring(pair.indexOf("=") + 1, pair.length());

            if (pair.indexOf("encPrivateKeyUser=") == 0) {
                encPrivateKeyUser = value;
            } else if (pair.indexOf("userSeal=") == 0) {
                userSeal = value;
            } else if (pair.indexOf("userCipher") == 0) {
                userCipher = value;
            } else if (pair.indexOf("userIV") == 0) {
                userIV = value;
            }
        }

        // The algorithm passed is the signing certificate's public key algorithm. A null import
        // result means failure and returns null; otherwise the encryption certificate is returned.
        if (keyMgr.importCertAndKey(signCertChain, encCertChain, userCipher, CertificateHelper.encodeUtf8(userSeal),
                                    CertificateHelper.encodeUtf8(userIV), signCert.publicKeyAlg(),
                                    CertificateHelper.encodeUtf8(encPrivateKeyUser)) == null) {
            return null;
        } else {
            return encCert;
        }
    }

    public CertSet listCerts() throws CertApiException {
        List<Certificate> tmpList = doListCerts(certStoreName);
        Certificate[] tmpArr = new Certificate[tmpList.size()];
        tmpList.toArray(tmpArr);
        return new CertSet(tmpArr);
    }

    public Csr genCsr(String subjectName) throws CertApiException {
        // Defaults to SM2 and the issuer name used by the three-argument form.
        return genCsr("SM2", "CN=sampleca", subjectName);
    }

    public Csr genCsr(String keyAlg, String subjectName) throws CertApiException {
        return genCsr(keyAlg, "CN=sampleca", subjectName);
    }

    public Csr genCsr(String keyAlg, String issuerName, String subjectName) throws CertApiException {
        // These defaults remain for any keyAlg other than the three names below, and that keyAlg
        // is still passed unchanged to the registry.
        int keySize = 256;
        String signAlg = "SM3";

        /*
         * SM2密钥长度是256bit
         * RSA密钥长度是1024bit或2048bit
         */
        if (keyAlg.equalsIgnoreCase("SM2")) {
            keySize = 256;
            signAlg = "SM3";
        } else if (keyAlg.equalsIgnoreCase("RSA1024")) {
            keySize = 1024;
            signAlg = "SHA1";
        } else if (keyAlg.equalsIgnoreCase("RSA2048")) {
            keySize = 2048;
            signAlg = "SHA1";
        }

        // The registry returns the request as text, which Csr wraps.
        String p10 = keyMgr.sign(certStoreName, issuerName, keyAlg, keySize, signAlg, subjectName);
        return new Csr(p10);
    }

    public Csr genCsr(Certificate subjectCert) throws CertApiException {
        CertificateFactory cf = null;
        java.security.cert.Certificate inCipher = null;

        try {
            cf = CertificateFactory.getInstance("X.509");
            // Parses the UTF-8 bytes of the certificate's Base64 text; a parse failure becomes
            // ERR_CONV_CERT.
            inCipher = cf.generateCertificate(
                new ByteArrayInputStream(CertificateHelper.encodeUtf8(subjectCert.toBase64())));
        } catch (CertificateException ee) {
            throw new CertApiException(TCAErrCode.ERR_CONV_CERT, ee);
        }

        String p10 = keyMgr.getCertUniqueId(certStoreName, inCipher);
        return new Csr(p10);
    }

    private static byte[] decryptEncKey(String kek, Certificate encCert) throws CertApiException {
        String encPrivateKeyUser = "";
        String userSeal = "";
        String userCipher = "";
        String userIV = "";

        for (String pair : kek.split("&")) {
            String value = pair.substring(pair.indexOf("=") + 1, pair.length());

            if (pair.indexOf("encPrivateKeyUser=") == 0) {
                encPrivateKeyUser = value;
            } else if (pair.indexOf("userSeal=") == 0) {
                userSeal = value;
            } else if (pair.indexOf("userCipher") == 0) {
                userCipher = value;
            } else if (pair.indexOf("userIV") == 0) {
                userIV = value;
            }
        }

        // Decrypts the seal with the encryption certificate to get the symmetric key for the
        // wrapped private key.
        byte[] fullKey = encCert.decryptRaw(CertificateHelper.encodeUtf8(userSeal));
        AlgorithmType algType = null;
        // Cipher names compare case-insensitively. DESEDE selects the same DES id as DES, and any
        // other name, including "", selects the non-block cipher, which takes no IV.
        if (userCipher.toUpperCase().equals("AES")) {
            algType = CipherAlgorithmId.AES;
        } else if (userCipher.toUpperCase().equals("DES")) {
            algType = CipherAlgorithmId.DES;
        } else if (userCipher.toUpperCase().equals("DESEDE")) {
            algType = CipherAlgorithmId.DES;
        } else {
            algType = CipherAlgorithmId.NON_BLOCK;
        }
        SymmetricCrypto crypto = SymmetricCrypto.decryptor(algType, fullKey,
                                                           CertificateHelper.encodeUtf8(userIV));
        CipherContext tmp = crypto.getCipher();

        byte[] res = null;
        try {
            // Produces the unwrapped private key bytes. Block size and padding errors map to their
            // own error codes.
            res = tmp.doFinal(CertificateHelper.encodeUtf8(encPrivateKeyUser));
        } catch (IllegalBlockSizeException ee) {
            throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, ee);
        } catch (BadPaddingException ee) {
            throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, ee);
        }

        return res;
    }

    private static List<Certificate> doListCerts(String providerName) throws CertApiException {
        List<Certificate> tmpList = new LinkedList<Certificate>();
        java.security.cert.Certificate[] tmpArr = keyMgr.getCertChain(providerName);

        for (java.security.cert.Certificate tmpCipher : tmpArr) {
            try {
                // Skips certificates the verifier rejects without any error, while an encoding
                // failure stops the whole listing.
                if (!licMgr.isTrustedCertificate(tmpCipher)) {
                    continue;
                }

                tmpList.add(new Certificate(tmpCipher.getEncoded()));
            } catch (CertificateEncodingException ee) {
                throw new CertApiException(TCAErrCode.ERR_ENCODECERT, ee);
            }
        }

        return tmpList;
    }
}
