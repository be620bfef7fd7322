// Stand-in for the certificate SDK's hidden GeneralNames (cn.a.a.a.n.k).
package cn.a.a.a.n;

import cn.a.a.a.ar;

import java.util.List;

public class k {
    private final j[] names;

    private k(ar element) {
        List<ar> items = element.elements();
        names = new j[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new j(items.get(i));
        }
    }

    public static k a(Object obj) {
        return new k((ar) obj);
    }

    public j[] e() {
        return names;
    }
}
