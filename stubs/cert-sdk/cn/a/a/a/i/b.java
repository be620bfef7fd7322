// Stand-in for the certificate SDK's hidden PKCS#10 certification request (cn.a.a.a.i.b): parses a DER
// request and gives its encoding and subject.
package cn.a.a.a.i;

import cn.a.a.a.ar;
import cn.a.a.a.m.c;
import cn.a.a.a.r;

import java.io.IOException;

public class b {
    private final byte[] encoded;
    private final r request;

    private b(byte[] encoded) {
        this.encoded = encoded.clone();
        this.request = r.a((Object) encoded);
    }

    public static b a(byte[] encoded) {
        return new b(encoded);
    }

    public byte[] a() throws IOException {
        return encoded.clone();
    }

    public Info e() {
        return new Info(r.a(request.a(0)));
    }

    /** certificationRequestInfo: version, subject, subjectPKInfo, attributes */
    public static class Info {
        private final r info;

        Info(r info) {
            this.info = info;
        }

        public c e() {
            ar subject = info.a(1);
            return c.a(subject);
        }
    }
}
