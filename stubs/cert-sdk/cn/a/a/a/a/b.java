// Stand-in for the certificate SDK's hidden CMS attribute table (cn.a.a.a.a.b): the signed attributes of a
// signer info.
package cn.a.a.a.a;

import cn.a.a.a.ar;
import cn.a.a.a.m_2;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<a> attributes = new ArrayList<>();

    public b(ar set) {
        for (ar item : set.elements()) {
            attributes.add(new a(item));
        }
    }

    public int a() {
        return attributes.size();
    }

    public a a(m_2 type) {
        for (a attribute : attributes) {
            if (attribute.type().equals(type)) {
                return attribute;
            }
        }
        return null;
    }
}
