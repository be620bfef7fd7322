// Stand-in for the certificate SDK's hidden SHA-1 digest (cn.a.a.d.a.d), on the JDK's MessageDigest.
package cn.a.a.d.a;

public class d extends JdkDigest {

    public d() {
        super("SHA-1");
    }
}
