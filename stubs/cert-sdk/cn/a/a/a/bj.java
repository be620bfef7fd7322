// Stand-in for the certificate SDK's hidden DER sequence (cn.a.a.a.bj): a SEQUENCE (0x30) or SET (0x31)
// built from elements or parsed.
package cn.a.a.a;

public class bj extends r {

    bj(int tag, byte[] body) {
        super(tag, body);
    }

    public bj(ar... items) {
        super(0x30, concat(items));
    }

    public static bj set(ar... items) {
        return new bj(0x31, concat(items));
    }
}
