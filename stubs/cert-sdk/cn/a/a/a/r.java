// Stand-in for the certificate SDK's hidden ASN.1 sequence (cn.a.a.a.r): a SEQUENCE or SET and its
// elements.
package cn.a.a.a;

import java.util.List;

public class r extends l_2 {
    private List<ar> items;

    protected r(int tag, byte[] body) {
        super(tag, body);
    }

    public static r a(Object obj) {
        if (obj instanceof r) {
            return (r) obj;
        }
        ar parsed = obj instanceof byte[] ? parse((byte[]) obj) : (ar) obj;
        if (!(parsed instanceof r)) {
            throw new IllegalArgumentException("not a SEQUENCE");
        }
        return (r) parsed;
    }

    public ar a(int index) {
        if (items == null) {
            items = elements();
        }
        return items.get(index);
    }

    public int size() {
        if (items == null) {
            items = elements();
        }
        return items.size();
    }
}
