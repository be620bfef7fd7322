// Stand-in for the certificate SDK's hidden algorithm identifier (cn.a.a.a.n.a): SEQUENCE { OID, params }.
package cn.a.a.a.n;

import cn.a.a.a.ar;
import cn.a.a.a.bj;
import cn.a.a.a.m_2;
import cn.a.a.a.r;

public class a {
    private final m_2 algorithm;
    private final ar parameters;

    public a(String oid) {
        this(new m_2(oid), null);
    }

    public a(m_2 algorithm, ar parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public static a from(ar element) {
        r seq = r.a(element);
        return new a((m_2) seq.a(0), seq.size() > 1 ? seq.a(1) : null);
    }

    public m_2 e() {
        return algorithm;
    }

    public ar g() {
        return parameters;
    }

    public bj toDer() {
        return new bj(algorithm, parameters);
    }
}
