// Stand-in for the certificate SDK's hidden content signer (cn.a.a.g.b): takes data on b(), gives the
// signature from c().
package cn.a.a.g;

import java.io.OutputStream;

public interface b {

    cn.a.a.a.n.a a();

    OutputStream b();

    byte[] c();
}
