// Stand-in for the certificate SDK's hidden ASN.1 OCTET STRING (cn.a.a.a.bf).
package cn.a.a.a;

public class bf extends l_2 {

    public bf(byte[] octets) {
        super(0x04, octets);
    }

    public byte[] f() {
        return body.clone();
    }
}
