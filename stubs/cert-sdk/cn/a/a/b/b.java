// Stand-in for the certificate SDK's hidden X.509 CRL holder (cn.a.a.b.b): a DER CRL.
package cn.a.a.b;

public class b {
    private final byte[] encoded;

    public b(byte[] encoded) {
        this.encoded = encoded.clone();
    }

    public byte[] d() {
        return encoded.clone();
    }
}
