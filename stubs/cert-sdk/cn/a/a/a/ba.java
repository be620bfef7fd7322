// Stand-in for the certificate SDK's hidden ASN.1 INTEGER (cn.a.a.a.ba).
package cn.a.a.a;

import java.math.BigInteger;

public class ba extends l_2 {

    ba(byte[] body) {
        super(0x02, body);
    }

    public ba(BigInteger value) {
        super(0x02, value.toByteArray());
    }

    public BigInteger e() {
        return new BigInteger(body);
    }
}
