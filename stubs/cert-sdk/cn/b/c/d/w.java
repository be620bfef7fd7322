// Stand-in for the certificate SDK's hidden X.509 certificate factory (cn.b.c.d.w), on the JDK's
// CertificateFactory.
package cn.b.c.d;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class w {

    public Certificate engineGenerateCertificate(InputStream in) throws CertificateException {
        return CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
}
