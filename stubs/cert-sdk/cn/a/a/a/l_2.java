// Stand-in for the certificate SDK's hidden ASN.1 primitive (cn.a.a.a.l_2): any DER element that has no
// type of its own here (tagged, strings, times).
package cn.a.a.a;

public class l_2 extends ar {

    public l_2(int tag, byte[] body) {
        super(tag, body);
    }

    /** tag with the given elements inside */
    public l_2(int tag, ar... items) {
        super(tag, concat(items));
    }

    public static l_2 a(byte[] der) {
        ar parsed = parse(der);
        return parsed instanceof l_2 ? (l_2) parsed : new l_2(parsed.tag, parsed.body);
    }
}
