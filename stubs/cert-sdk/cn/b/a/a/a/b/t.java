// Stand-in for the certificate SDK's hidden CMS recipient information (cn.b.a.a.a.b.t): a key transport
// recipient, named by issuer and serial, with its encrypted content key.
package cn.b.a.a.a.b;

import cn.a.a.a.ar;
import cn.a.a.a.bf;
import cn.a.a.a.r;
import cn.a.a.c.e;

import java.io.IOException;
import java.security.cert.X509CertSelector;

import javax.security.auth.x500.X500Principal;

public class t {
    private final cn.a.a.a.a.h recipientId;
    private final byte[] encryptedKey;
    private final k content;

    t(ar recipientInfo, k content) {
        r seq = r.a(recipientInfo);
        recipientId = cn.a.a.a.a.h.from(seq.a(1));
        encryptedKey = ((bf) seq.a(3)).f();
        this.content = content;
    }

    public byte[] a() {
        return encryptedKey.clone();
    }

    public X509CertSelector b() {
        X509CertSelector selector = new X509CertSelector();
        selector.setIssuer(new X500Principal(recipientId.issuer().toDer().b()));
        selector.setSerialNumber(recipientId.serial());
        return selector;
    }

    public k c() {
        return content;
    }

    /** the encrypted content */
    public byte[] d() throws IOException, e {
        if (content.encrypted() == null) {
            throw new e("no encrypted content");
        }
        return content.encrypted().clone();
    }
}
