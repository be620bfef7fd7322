/*
 * A singleton that loads a license, checks it, and then answers trust questions about certificates
 * from it. checkLicense parses the decoded license and verifies its signature against the embedded
 * issuer certificate. It requires "user=android", requires any androidPackage entry to equal the
 * running app's package, and checks the validity window. The parsed license goes into a static
 * field that isTrustedIssuer reads, so verifyLicense has to run first or that field is still null.
 */
package cn.galsara.topesa;

import android.content.Context;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

class LicenseVerifier {

    /**
     * Shared by all callers. It is assigned as soon as parsing succeeds, before the signature,
     * attribute and date checks.
     */
    private static LicenseData license;
    /**
     * The embedded issuer certificate whose public key verifies license signatures.
     */
    private static String issuerCertBase64 = "MIICITCCAcagAwIBAgIUY4f7iApJoNdWx7BUIB4JJOm/U38wDAYIKoEcz1UBg3UFADBMMRMwEQYDVQQDDApyYS1zbTItMjU2MRMwEQYDVQQLDApyYS1zbTItMjU2MRMwEQYDVQQKDApyYS1zbTItMjU2MQswCQYDVQQGEwJDTjAeFw0xODAxMDgwNjE4MzhaFw0xOTAxMDgwNjE4MzhaMHMxNjA0BgNVBAMMLWVzYS1saWMtdGVzdC0xNzU4Y2U3Nzc1NTI0ODhmOTExZDU3Yzk1MjZkNzQ2MTEVMBMGA1UECwwMZXNhLWxpYy10ZXN0MRUwEwYDVQQKDAxlc2EtbGljLXRlc3QxCzAJBgNVBAYMAkNOMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE8PG6aln8YGQ9kgMmRidzG2GV6acewKZANMmHmWTpKXpf732pOYbpN86l7n0UrxdtyKEONkSdjzxU+Fyzl5yxM6NdMFswCQYDVR0TBAIwADAOBgNVHQ8BAf8EBAMCBsAwHwYDVR0jBBgwFoAUShzaL8l0bKft/Ga5B3I3tY01FgEwHQYDVR0OBBYEFPueF0zAhwdzl3TDxvxGvZJ9mZ7hMAwGCCqBHM9VAYN1BQADRwAwRAIg6LaScHRShY4KD50XsSHlG0wrFsAqz5W4v2NkXrBFcs0CIJOOBURF0XYecX718QBs74gKmLHQeGXClAvk955cdjWN";

    private static final LicenseVerifier instance = new LicenseVerifier();

    private LicenseVerifier () {}

    public static synchronized LicenseVerifier getInstance() {
        return instance;
    }

    private boolean checkLicense(String licenseBase64, Context context) throws CertApiException {
        byte[] license = CertificateHelper.encodeUtf8(licenseBase64);
        try {
            this.license = new LicenseData(license);

            X509Certificate rootCert = CertificateHelper.pemToCertificate(issuerCertBase64);
            if (!this.license.verifySignature(rootCert)) {
                throw new CertApiException(TCAErrCode.ERR_LICENSE);
            }

            // For example, "user=android;androidPackage=<pkg>" passes only when the context
            // package is <pkg>. An androidPackage entry without "=" throws an index exception,
            // which the catch below turns into ERR_LICENSE.
            String[] attrStrings = this.license.getAttributes().split(";");
            boolean isUser = false;
            for (String s : attrStrings) {
                if (s.equals("user=android")){ isUser = true; continue; }
                if (s.indexOf("androidPackage") == 0) {
                    String[] keyValue = s.split("=");
                    String packageName = keyValue[1];
                    if (!packageName.equals(context.getPackageName())) {
                        throw new CertApiException(TCAErrCode.ERR_LICENSE);
                    }
                }
            }

            if (!isUser) {
                throw new CertApiException(TCAErrCode.ERR_LICENSE);
            }

            //判断是否在有效期内
            Date now = new Date();
            Date notBefore = this.license.getNotBefore();
            Date notAfter = this.license.getNotAfter();
            // Both bounds are exclusive: now must be strictly after notBefore and strictly before
            // notAfter.
            if (!notBefore.before(now) || !now.before(notAfter)) {
                throw new CertApiException(TCAErrCode.ERR_LICENSE);
            }

            return true;
        } catch (Exception e) {
            throw new CertApiException(TCAErrCode.ERR_LICENSE);
        }
    }

    /**
     * checkLicense only returns true or throws, so this method returns true or throws ERR_LICENSE.
     */
    public boolean verifyLicense (String licenseBase64, Context context) throws CertApiException {
        if (!checkLicense(licenseBase64, context)) {
            throw new CertApiException(TCAErrCode.ERR_LICENSE);
        }
        return true;
    }

    /**
     * The SM3 digest of the certificate's DER-encoded issuer principal is compared with each
     * license key hash, and the first match returns true. Otherwise the issuer's string form must
     * match the whole regex, because String.matches is anchored.
     */
    public boolean isTrustedIssuer(X509Certificate remoteRootCert) throws CertApiException {
        List<byte[]> keysh = license.getKeyHashes();
        String dnPattern = license.getIssuerPattern();
        X500Principal issuerX500Principal = remoteRootCert.getIssuerX500Principal();
        byte[] subjectPublicKeyInfoEncoded = issuerX500Principal.getEncoded();
        byte[] kh = CertificateHelper.sm3Digest(subjectPublicKeyInfoEncoded);
        for (byte[] ps : keysh) {
            if (Arrays.equals(kh, ps)) {
                return true;
            }
        }
        return issuerX500Principal.toString().matches(dnPattern);
    }

    public boolean isTrustedCertificate(java.security.cert.Certificate certificate) throws CertApiException {
        try {
            // The certificate is re-parsed from its encoding so that any Certificate
            // implementation becomes an X509Certificate.
            X509Certificate x509Certificate = CertificateHelper.toCertificate(certificate.getEncoded());
            return isTrustedIssuer(x509Certificate);
        } catch (CertificateEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
        }
    }
}
