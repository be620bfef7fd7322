// Stand-in for the certificate SDK's hidden TBSCertificate (cn.a.a.a.n.s): the serial number and issuer
// of an X.509 certificate's to-be-signed part.
package cn.a.a.a.n;

import cn.a.a.a.ar;
import cn.a.a.a.ba;
import cn.a.a.a.r;

public class s {
    private final r seq;
    private final int offset;

    private s(r seq) {
        this.seq = seq;
        // [0] version is optional
        this.offset = seq.a(0).tag() == 0xA0 ? 1 : 0;
    }

    public static s a(Object obj) {
        return new s(r.a(obj));
    }

    public ba f() {
        return (ba) seq.a(offset);
    }

    public ar h() {
        return seq.a(offset + 2);
    }
}
