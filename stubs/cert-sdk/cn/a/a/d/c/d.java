// Stand-in for the certificate SDK's hidden RSA core engine (cn.a.a.d.c.d); the JDK's RSA cipher does
// the work (see cn.a.a.e.b.h).
package cn.a.a.d.c;

public class d {
}
