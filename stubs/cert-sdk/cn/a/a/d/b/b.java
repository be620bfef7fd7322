// Stand-in for the certificate SDK's hidden blinded RSA engine (cn.a.a.d.b.b); the JDK's RSA cipher does
// the work (see cn.a.a.e.b.h).
package cn.a.a.d.b;

public class b {

    public b(cn.a.a.d.c.d core) {
    }
}
