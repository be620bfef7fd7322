// Stand-in for the certificate SDK's hidden CMS attribute (cn.a.a.a.a.a): SEQUENCE { OID, SET OF value }.
package cn.a.a.a.a;

import cn.a.a.a.ar;
import cn.a.a.a.m_2;
import cn.a.a.a.r;

public class a {
    private final m_2 type;
    private final r values;

    a(ar element) {
        r seq = r.a(element);
        type = (m_2) seq.a(0);
        values = r.a(seq.a(1));
    }

    public m_2 type() {
        return type;
    }

    public r f() {
        return values;
    }
}
