// Stand-in for the certificate SDK's hidden CMS signer information (cn.b.a.a.a.b.z): one parsed SignerInfo.
package cn.b.a.a.a.b;

import cn.a.a.a.ar;
import cn.a.a.a.bf;
import cn.a.a.a.l_2;
import cn.a.a.a.r;
import cn.a.a.c.x;

import java.io.IOException;

public class z {
    private final x signerId;
    private final String digestAlgorithm;
    private final ar signedAttributes;
    private final byte[] signature;

    z(ar signerInfo) {
        r seq = r.a(signerInfo);
        signerId = new x(cn.a.a.a.a.h.from(seq.a(1)));
        digestAlgorithm = cn.a.a.a.n.a.from(seq.a(2)).e().toString();
        int next = 3;
        if (seq.a(next).tag() == 0xA0) {
            signedAttributes = seq.a(next++);
        } else {
            signedAttributes = null;
        }
        next++; // signatureAlgorithm
        signature = ((bf) seq.a(next)).f();
    }

    public x a() {
        return signerId;
    }

    public String c() {
        return digestAlgorithm;
    }

    public cn.a.a.a.a.b d() {
        return signedAttributes == null ? null : new cn.a.a.a.a.b(signedAttributes);
    }

    public byte[] e() {
        return signature.clone();
    }

    /** the signed attributes as signed: DER with the SET tag */
    public byte[] f() throws IOException {
        if (signedAttributes == null) {
            throw new IOException("no signed attributes");
        }
        return new l_2(0x31, signedAttributes.d()).b();
    }
}
