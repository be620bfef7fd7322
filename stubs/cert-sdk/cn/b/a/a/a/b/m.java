// Stand-in for the certificate SDK's hidden CMS signed data generator (cn.b.a.a.a.b.m): builds a DER
// ContentInfo of type signedData.
package cn.b.a.a.a.b;

import cn.a.a.a.ar;
import cn.a.a.a.ba;
import cn.a.a.a.bf;
import cn.a.a.a.bj;
import cn.a.a.a.l_2;
import cn.a.a.c.e;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class m {
    private final List<ar> certificates = new ArrayList<>();
    private final List<ar> crls = new ArrayList<>();
    private final List<y> signers = new ArrayList<>();

    public void a(cn.a.a.i.c store) throws e {
        for (Object item : store.a(null)) {
            try {
                certificates.add(ar.parse(((cn.a.a.b.c) item).d()));
            } catch (IOException ex) {
                throw new e("certificate", ex);
            }
        }
    }

    public void b(cn.a.a.i.c store) {
        for (Object item : store.a(null)) {
            crls.add(ar.parse(((cn.a.a.b.b) item).d()));
        }
    }

    public void a(y signer) {
        signers.add(signer);
    }

    /** encapsulate: whether the content goes into the signed data */
    public l a(i content, boolean encapsulate) throws e {
        byte[] data = (byte[]) content.a();
        List<ar> digestAlgorithms = new ArrayList<>();
        List<ar> signerInfos = new ArrayList<>();
        for (y signer : signers) {
            digestAlgorithms.add(signer.digestAlgorithm().toDer());
            signerInfos.add(signer.generate(data));
        }
        bj encapContent = encapsulate
                ? new bj(y.DATA, new l_2(0xA0, new bf(data)))
                : new bj(y.DATA);
        bj signedData = new bj(new ba(BigInteger.ONE),
                bj.set(digestAlgorithms.toArray(new ar[0])),
                encapContent,
                certificates.isEmpty() ? null : new l_2(0xA0, certificates.toArray(new ar[0])),
                crls.isEmpty() ? null : new l_2(0xA1, crls.toArray(new ar[0])),
                bj.set(signerInfos.toArray(new ar[0])));
        return new l(new bj(cn.a.a.a.i.e.N, new l_2(0xA0, signedData)).b());
    }
}
