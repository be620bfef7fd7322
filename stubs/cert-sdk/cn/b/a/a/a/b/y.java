// Stand-in for the certificate SDK's hidden CMS signer info generator (cn.b.a.a.a.b.y): digests the content
// and signs it, with or without the signed attributes contentType, signingTime and messageDigest.
package cn.b.a.a.a.b;

import cn.a.a.a.ba;
import cn.a.a.a.bf;
import cn.a.a.a.bj;
import cn.a.a.a.l_2;
import cn.a.a.a.m_2;
import cn.a.a.c.e;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class y {
    static final m_2 DATA = new m_2("1.2.840.113549.1.7.1");

    private final cn.a.a.a.a.y signerId;
    private final cn.a.a.g.b signer;
    private final cn.a.a.g.d digester;
    private final boolean signedAttributes;

    public y(cn.a.a.a.a.y signerId, cn.a.a.g.b signer, cn.a.a.g.d digester, boolean signedAttributes) {
        this.signerId = signerId;
        this.signer = signer;
        this.digester = digester;
        this.signedAttributes = signedAttributes;
    }

    cn.a.a.a.n.a digestAlgorithm() {
        return digester.a();
    }

    /** SignerInfo over the content */
    bj generate(byte[] content) throws e {
        try {
            l_2 attributes = null;
            byte[] toSign = content;
            if (signedAttributes) {
                digester.b().write(content);
                SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                bj set = bj.set(
                        new bj(cn.a.a.a.a.c.a, bj.set(DATA)),
                        new bj(cn.a.a.a.a.c.c, bj.set(new l_2(0x17, utc.format(new Date()).getBytes(StandardCharsets.US_ASCII)))),
                        new bj(cn.a.a.a.a.c.b, bj.set(new bf(digester.c()))));
                attributes = new l_2(0xA0, set.d());
                toSign = set.b();
            }
            signer.b().write(toSign);
            byte[] signature = signer.c();
            return new bj(new ba(BigInteger.ONE), signerId.certId().toDer(), digester.a().toDer(), attributes,
                    signer.a().toDer(), new bf(signature));
        } catch (IOException ex) {
            throw new e("signer info", ex);
        }
    }
}
