// Stand-in for the certificate SDK's hidden digest calculator (cn.a.a.g.d): takes data on b(), gives the
// digest from c().
package cn.a.a.g;

import java.io.OutputStream;

public interface d {

    cn.a.a.a.n.a a();

    OutputStream b();

    byte[] c();
}
