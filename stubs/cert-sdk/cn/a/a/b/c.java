// Stand-in for the certificate SDK's hidden X.509 certificate holder (cn.a.a.b.c): a DER certificate
// with its issuer and serial.
package cn.a.a.b;

import cn.a.a.a.a.h;
import cn.a.a.a.ar;
import cn.a.a.a.n.s;
import cn.a.a.a.r;

import java.io.IOException;

public class c {
    private final byte[] encoded;
    private final h issuerSerial;

    public c(byte[] encoded) throws IOException {
        this.encoded = encoded.clone();
        try {
            s tbs = s.a(r.a((Object) encoded).a(0));
            this.issuerSerial = new h(cn.a.a.a.m.c.a(tbs.h()), tbs.f().e());
        } catch (RuntimeException e) {
            throw new IOException("malformed certificate", e);
        }
    }

    public c(ar certificate) throws IOException {
        this(certificate.b());
    }

    public byte[] d() throws IOException {
        return encoded.clone();
    }

    public h issuerSerial() {
        return issuerSerial;
    }
}
