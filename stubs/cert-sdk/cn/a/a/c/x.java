// Stand-in for the certificate SDK's hidden signer id (cn.a.a.c.x): matches a certificate by issuer and
// serial.
package cn.a.a.c;

import cn.a.a.a.a.h;

public class x {
    private final h issuerSerial;

    public x(h issuerSerial) {
        this.issuerSerial = issuerSerial;
    }

    public boolean a(cn.a.a.b.c certificate) {
        h other = certificate.issuerSerial();
        return issuerSerial.serial().equals(other.serial()) && issuerSerial.issuer().equals(other.issuer());
    }
}
