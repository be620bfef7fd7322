// Stand-in for the certificate SDK's hidden CRL distribution point (cn.a.a.a.n.h).
package cn.a.a.a.n;

import cn.a.a.a.ar;

public class h {
    private i name;

    h(ar point) {
        for (ar item : point.elements()) {
            // distributionPoint [0] EXPLICIT DistributionPointName
            if (item.tag() == 0xA0) {
                name = new i(item.elements().get(0));
            }
        }
    }

    public i e() {
        return name;
    }
}
