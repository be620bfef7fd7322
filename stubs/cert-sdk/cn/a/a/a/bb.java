// Stand-in for the certificate SDK's hidden ASN.1 NULL (cn.a.a.a.bb).
package cn.a.a.a;

public class bb extends l_2 {

    public bb() {
        super(0x05, new byte[0]);
    }
}
