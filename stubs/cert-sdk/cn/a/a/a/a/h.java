// Stand-in for the certificate SDK's hidden issuer-and-serial-number (cn.a.a.a.a.h): names a certificate
// by its issuer and serial.
package cn.a.a.a.a;

import cn.a.a.a.ar;
import cn.a.a.a.ba;
import cn.a.a.a.bj;
import cn.a.a.a.m.c;
import cn.a.a.a.r;

import java.math.BigInteger;

public class h {
    private final c issuer;
    private final BigInteger serial;

    public h(c issuer, BigInteger serial) {
        this.issuer = issuer;
        this.serial = serial;
    }

    public static h from(ar element) {
        r seq = r.a(element);
        return new h(c.a(seq.a(0)), ((ba) seq.a(1)).e());
    }

    public c issuer() {
        return issuer;
    }

    public BigInteger serial() {
        return serial;
    }

    public bj toDer() {
        return new bj(issuer.toDer(), new ba(serial));
    }
}
