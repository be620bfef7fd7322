// Stand-in for the certificate SDK's hidden PKCS#10 request builder (cn.b.a.a.a.e.a): a DER certification
// request for a subject DN and public key, signed by the given signer.
package cn.b.a.a.a.e;

import cn.a.a.a.ap;
import cn.a.a.a.ar;
import cn.a.a.a.ba;
import cn.a.a.a.bj;
import cn.a.a.a.l_2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

public class a {

    /** digestAlg is the one the signer was made with; the signer names the signature algorithm */
    public static byte[] a(String subject, String digestAlg, cn.a.a.g.b signer, PublicKey publicKey) throws IOException {
        bj info = new bj(new ba(BigInteger.ZERO),
                ar.parse(new X500Principal(subject).getEncoded()),
                ar.parse(publicKey.getEncoded()),
                new l_2(0xA0, new byte[0]));
        signer.b().write(info.b());
        return new bj(info, signer.a().toDer(), new ap(signer.c())).b();
    }
}
