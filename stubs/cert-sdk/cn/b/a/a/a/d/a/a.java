// Stand-in for the certificate SDK's hidden JCA helper (cn.b.a.a.a.d.a.a): the security providers that the
// signing code's JDK algorithms come from.
package cn.b.a.a.a.d.a;

import java.security.Provider;
import java.security.Security;

public class a {

    public Provider[] a() {
        return Security.getProviders();
    }
}
