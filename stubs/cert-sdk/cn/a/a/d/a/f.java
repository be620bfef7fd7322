// Stand-in for the certificate SDK's hidden SHA-256 digest (cn.a.a.d.a.f), on the JDK's MessageDigest.
package cn.a.a.d.a;

public class f extends JdkDigest {

    public f() {
        super("SHA-256");
    }
}
