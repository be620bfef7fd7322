/*
 * Static helpers for X.509 certificates and signed content. pemToCertificate strips the markers
 * and line breaks and passes the result on to toCertificate, which uses one shared static
 * certificateFactory for every call. hashPublicKey chains sha256Digest and encodeBytes.
 * createSigner pairs a DigestCalculator with an identifier taken from the signer certificate's TBS
 * part. buildSignedData collects such signer generators, together with optional certificate and
 * CRL lists, around the given content. Certificate-parsing and string-encoding failures are
 * reported as a CertApiException carrying a TCAErrCode.
 */
package cn.galsara.topesa;

import cn.a.a.a.l_2;
import cn.a.a.a.n.s;
import cn.a.a.d.h_2;
import cn.b.a.a.a.b.y;
import cn.b.c.d.q;
import cn.b.c.d.w;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

final class CertificateHelper {

    private static w certificateFactory = new w();

    private static cn.b.c.d.a cachedEngine = null;
    private static cn.b.c.d.a cachedWrappedEngine = null;

    static X509Certificate pemToCertificate(final String pem) throws CertApiException {
        // Only the two marker lines and CR/LF characters are removed; spaces or tabs inside the
        // body stay in the string passed on. The patterns are regular expressions, but the markers
        // contain no special characters, so they match literally.
        String cleanedPem = pem
                .replaceAll("-----BEGIN CERTIFICATE-----", "")
                .replaceAll("-----END CERTIFICATE-----", "")
                .replaceAll("\r", "")
                .replaceAll("\n", "");

        byte[] derbyte = cn.a.a.i.a.a.b(cleanedPem);

        return toCertificate(derbyte);
    }

    static X509Certificate toCertificate(final byte[] cert) throws CertApiException {
        X509Certificate cert509 = null;

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(cert);
            cert509 = (X509Certificate) certificateFactory.engineGenerateCertificate(bais);

            // A null result raises the same ERR_CONV_CERT error as a parse exception, so callers
            // never receive a null certificate.
            if (cert509 == null) {
                throw new CertApiException(TCAErrCode.ERR_CONV_CERT);
            }
        } catch (CertificateException e) {
            throw new CertApiException(TCAErrCode.ERR_CONV_CERT, e);
        }

        return cert509;
    }


    public static String encodeBytes(byte[] data) {
        // new String(byte[]) decodes with the platform default charset.
        return new String(cn.a.a.i.a.d.a(data));
    }

    /**
     * Equal encoded keys always give equal strings, since the result depends only on getEncoded().
     */
    static String hashPublicKey(PublicKey pubKey) throws CertApiException {
        byte[] encoded = pubKey.getEncoded();
        byte[] hash = sha256Digest(encoded);

        return encodeBytes(hash);
    }

    public static cn.b.a.a.a.b.l buildSignedData(byte[] eContent, List<y> signerInfoGens, List<cn.a.a.b.c> x509CertList, List<cn.a.a.b.b> crlList, boolean cmsByeCode) throws cn.a.a.c.e {

        cn.b.a.a.a.b.m s = new cn.b.a.a.a.b.m();

        // Null or empty certificate and CRL lists are skipped. signerInfoGens must be non-null
        // because the loop iterates it unconditionally; an empty list adds no signers.
        if (x509CertList != null && !x509CertList.isEmpty()) {
            s.a(new cn.a.a.i.c(x509CertList)
            );
        }
        if (crlList != null && !crlList.isEmpty()) {
            s.b(new cn.a.a.i.c(crlList)
            );
        }
        for(y signerInfoGen : signerInfoGens){
            s.a(signerInfoGen);
        }

        cn.b.a.a.a.b.i cmsContent = new cn.b.a.a.a.b.i(eContent);

        // Certificates, CRLs and signers are all added before this final call, which receives the
        // wrapped content and the cmsByeCode flag.
        return s.a(cmsContent, cmsByeCode);
    }


    static y createSigner(X509Certificate signerCert, cn.a.a.g.b signer, String signDigestAlg, boolean forceNonRepudiation) throws cn.a.a.g.h {
        cn.a.a.a.a.h certId = getCertId(signerCert);
        cn.a.a.a.a.y attr = new cn.a.a.a.a.y(certId);

        cn.b.a.a.a.d.a.a cmsPkcsEngine = new cn.b.a.a.a.d.a.a();
        cmsPkcsEngine.a();

        DigestCalculator digestCalc = new DigestCalculator(signDigestAlg);
        // The fourth argument is the negation of forceNonRepudiation, so passing true here hands
        // false to y.
        y signerInfoGen = new y(attr, signer, digestCalc,
                !forceNonRepudiation);

        return signerInfoGen;
    }

    /**
     * Any failure, including a parse error in the TBS bytes, becomes an IllegalArgumentException,
     * and the original cause is not attached.
     */
    private static s getTbsStructure(X509Certificate x509Cert) {
        try {
            byte[] tbsCert = x509Cert.getTBSCertificate();
            l_2 asn1Stream = l_2.a(tbsCert);
            return s.a(asn1Stream);
        } catch (Exception e) {
            throw new IllegalArgumentException("can't extract TBS structure from this cert");
        }
    }


    /**
     * Combines a value built from tbsCert.h() with tbsCert.f().e(), both read from the
     * certificate's TBS structure.
     */
    private static cn.a.a.a.a.h getCertId(X509Certificate certificate) {
        s tbsCert = getTbsStructure(certificate);

        return new cn.a.a.a.a.h(
                cn.a.a.a.m.c.a(tbsCert.h()),
                tbsCert.f().e()
        );
    }

    /**
     * Matching is case-insensitive, so "sha256" and "SHA256" both return l.c. Any other name, such
     * as "SHA-256", falls through to the same default as "SHA1". A null name throws
     * NullPointerException from equalsIgnoreCase.
     */
    public static cn.a.a.e.b.l getDigestAlgorithm(String digestAlg) {

        if (digestAlg.equalsIgnoreCase("SHA1")) {
            return new cn.a.a.e.b.l.b();
        }

        if (digestAlg.equalsIgnoreCase("SHA256")) {
            return new cn.a.a.e.b.l.c();
        }

        if (digestAlg.equalsIgnoreCase("MD5")) {
            return new cn.a.a.e.b.l.a();
        }

        // default
        return new cn.a.a.e.b.l.b();
    }

    public static cn.b.c.d.o newDigestOutput() {
        return new cn.b.c.d.o();
    }

    public static cn.b.c.d.a createDefaultEngine() {
        return new cn.b.c.d.a(new cn.b.c.d.g(), null);
    }

    public static cn.b.c.d.a createWrappedEngine() {
        return new cn.b.c.d.a(new cn.a.a.e.b.h(new cn.a.a.d.b.b(new cn.a.a.d.c.d())), null);
    }


    /**
     * An UnsupportedEncodingException is wrapped as ERR_STR_ENCODING, with the original exception
     * as its cause.
     */
    public static String decodeUtf8(byte[] data) throws CertApiException {
        try {
            return cn.a.a.i.a.a.b(data);
        } catch (UnsupportedEncodingException e) {
            throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
        }
    }

    public static byte[] encodeUtf8(String data) {
        return cn.a.a.i.a.a.b(data);
    }


    public static byte[] sha1Digest(byte[] msg) throws CertApiException {
        return applyDigest(msg, new cn.a.a.d.a.d());
    }

    public static byte[] sha256Digest(byte[] msg) throws CertApiException {
        return applyDigest(msg, new cn.a.a.d.a.f());
    }

    public static byte[] sm3Digest(byte[] msg) throws CertApiException {
        return new q().a(msg);
    }

    /**
     * The whole array is fed in one call. The output array is sized from digestEngine.a(), and the
     * result is written into it at offset 0. A null msg throws NullPointerException when
     * msg.length is read. The callers here pass a new engine each time, so no state carries over
     * between calls.
     */
    private static byte[] applyDigest(byte[] msg, h_2 digestEngine) throws CertApiException {

        digestEngine.a(msg, 0, msg.length);
        byte[] dgst = new byte[digestEngine.a()];
        digestEngine.a(dgst, 0);
        return dgst;
    }


}
