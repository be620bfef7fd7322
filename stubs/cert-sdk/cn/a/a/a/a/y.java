// Stand-in for the certificate SDK's hidden signer identification (cn.a.a.a.a.y): the certificate that a
// signer info names.
package cn.a.a.a.a;

public class y {
    private final h certId;

    public y(h certId) {
        this.certId = certId;
    }

    public h certId() {
        return certId;
    }
}
