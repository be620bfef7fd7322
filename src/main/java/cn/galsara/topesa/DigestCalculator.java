/*
 * Collects the bytes written to the stream returned by b() and hashes them on demand in c(). a()
 * reports an identifier built from the selected algorithm's OID.
 */
package cn.galsara.topesa;

import cn.b.c.d.q;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

class DigestCalculator implements cn.a.a.g.d {
    private AlgorithmType algorithm = AlgorithmType.SHA1;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public DigestCalculator(String digestAlg) {
        // The constructor always replaces the SHA1 field default with the result of fromName.
        algorithm = AlgorithmType.fromName(digestAlg);
    }

    @Override
    public cn.a.a.a.n.a a() {
        return new cn.a.a.a.n.a(AlgorithmType.getOid(algorithm));
    }

    @Override
    public OutputStream b() {
        return buffer;
    }

    @Override
    public byte[] c() {
        byte[] hash = null;
        // The buffer is never reset, so every call hashes everything written since construction;
        // writing more between two calls changes the second result.
        byte[] content = buffer.toByteArray();

        try {
            switch (algorithm) {
                case SHA1:
                    hash = CertificateHelper.sha1Digest(content);
                    break;
                case SHA256:
                    hash = CertificateHelper.sha256Digest(content);
                    break;
                // An algorithm other than these three cases leaves hash null, and null is
                // returned.
                case SM3:
                    hash = new q().a(content);
                    break;

            }
        } catch (CertApiException e) {
            // Digest failures surface as an unchecked RuntimeException, because c() declares no
            // checked exceptions.
            throw new RuntimeException("CertApiException Error : " + e.getMessage(), e);
        }

        return hash;
    }
}
