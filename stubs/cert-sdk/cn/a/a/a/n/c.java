// Stand-in for the certificate SDK's hidden CRL distribution points extension (cn.a.a.a.n.c).
package cn.a.a.a.n;

import cn.a.a.a.ar;
import cn.a.a.a.r;

import java.util.List;

public class c {
    private final h[] points;

    private c(r seq) {
        List<ar> items = seq.elements();
        points = new h[items.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new h(items.get(i));
        }
    }

    public static c a(Object obj) {
        return obj == null ? null : new c(r.a(obj));
    }

    public h[] e() {
        return points;
    }
}
