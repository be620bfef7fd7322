// Stand-in for the certificate SDK's hidden CMS encrypted content info (cn.b.a.a.a.b.k): the content
// encryption algorithm (with its IV) and the encrypted content.
package cn.b.a.a.a.b;

import cn.a.a.a.ar;
import cn.a.a.a.r;

public class k {
    private final cn.a.a.a.n.a algorithm;
    private final byte[] encrypted;

    k(ar element) {
        r seq = r.a(element);
        algorithm = cn.a.a.a.n.a.from(seq.a(1));
        if (seq.size() < 3) {
            encrypted = null;
        } else if ((seq.a(2).tag() & 0x20) == 0) {
            encrypted = seq.a(2).d();
        } else {
            // constructed: the octets of its OCTET STRING parts
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (ar part : seq.a(2).elements()) {
                byte[] octets = part.d();
                out.write(octets, 0, octets.length);
            }
            encrypted = out.toByteArray();
        }
    }

    public cn.a.a.a.n.a b() {
        return algorithm;
    }

    byte[] encrypted() {
        return encrypted;
    }
}
