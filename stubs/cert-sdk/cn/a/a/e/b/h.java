// Stand-in for the certificate SDK's hidden PKCS#1 RSA encoding (cn.a.a.e.b.h): the JDK's
// RSA/ECB/PKCS1Padding cipher.
package cn.a.a.e.b;

public class h implements cn.b.c.d.a.Engine {
    public h(cn.a.a.d.b.b engine) {
    }

    @Override
    public String transformation() {
        return "RSA/ECB/PKCS1Padding";
    }
}
