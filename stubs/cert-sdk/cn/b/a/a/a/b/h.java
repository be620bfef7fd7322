// Stand-in for the certificate SDK's hidden CMS enveloped data generator (cn.b.a.a.a.b.h): encrypts the
// content with a fresh key and that key with the recipient certificate's public key (RSA PKCS#1 or SM2).
package cn.b.a.a.a.b;

import cn.a.a.a.ba;
import cn.a.a.a.bf;
import cn.a.a.a.bj;
import cn.a.a.a.l_2;
import cn.a.a.a.m_2;
import cn.a.a.c.e;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class h {

    /** gm: the GM/T 0010 content type instead of the PKCS#7 one */
    public static d a(byte[] plain, X509Certificate recipient, cn.b.d.a contentCipher, boolean gm)
            throws CertificateEncodingException, e {
        cn.a.a.a.n.s tbs = cn.a.a.a.n.s.a(l_2.a(recipient.getTBSCertificate()));
        boolean rsa = "RSA".equalsIgnoreCase(recipient.getPublicKey().getAlgorithm());
        cn.b.c.d.a keyCipher = rsa
                ? new cn.b.c.d.a(new cn.a.a.e.b.h(new cn.a.a.d.b.b(new cn.a.a.d.c.d())), null)
                : new cn.b.c.d.a(new cn.b.c.d.g(), null);
        byte[] encryptedKey;
        byte[] encrypted;
        try {
            keyCipher.a(1, recipient.getPublicKey());
            encryptedKey = keyCipher.a(contentCipher.key());
            encrypted = contentCipher.cipher(1).a(plain);
        } catch (GeneralSecurityException ex) {
            throw new e("enveloping", ex);
        }
        m_2 keyAlgorithm = new m_2(rsa ? "1.2.840.113549.1.1.1" : "1.2.156.10197.1.301.3");
        bj recipientInfo = new bj(new ba(BigInteger.ZERO),
                new bj(tbs.h(), tbs.f()),
                new bj(keyAlgorithm),
                new bf(encryptedKey));
        bj encryptedContentInfo = new bj(y.DATA, contentCipher.algorithmId().toDer(), new l_2(0x80, encrypted));
        bj envelopedData = new bj(new ba(BigInteger.ZERO), bj.set(recipientInfo), encryptedContentInfo);
        m_2 type = gm ? cn.b.a.a.a.a.a.a.m : cn.b.a.a.a.a.a.a.c;
        return new d(new bj(type, new l_2(0xA0, envelopedData)).b());
    }
}
