// Stand-in for the certificate SDK's hidden CMS signed data (cn.b.a.a.a.b.l): a parsed DER ContentInfo of
// type signedData with its content, certificates and signer infos.
package cn.b.a.a.a.b;

import cn.a.a.a.ar;
import cn.a.a.a.bf;
import cn.a.a.a.r;
import cn.a.a.c.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class l {
    private final ar contentInfo;
    private final i content;
    private final List<Object> certificates = new ArrayList<>();
    private final List<Object> signerInfos = new ArrayList<>();

    public l(byte[] encoded) throws e {
        try {
            contentInfo = ar.parse(encoded);
            r signedData = r.a(r.a(contentInfo).a(1).elements().get(0));
            r encapContent = r.a(signedData.a(2));
            content = encapContent.size() > 1
                    ? new i(((bf) encapContent.a(1).elements().get(0)).f()) : null;
            for (int n = 3; n < signedData.size() - 1; n++) {
                if (signedData.a(n).tag() == 0xA0) {
                    for (ar certificate : signedData.a(n).elements()) {
                        certificates.add(new cn.a.a.b.c(certificate));
                    }
                }
            }
            for (ar signerInfo : signedData.a(signedData.size() - 1).elements()) {
                signerInfos.add(new z(signerInfo));
            }
        } catch (RuntimeException | IOException ex) {
            throw new e("malformed signed data", ex);
        }
    }

    public cn.a.a.i.c a() {
        return new cn.a.a.i.c(signerInfos);
    }

    public cn.a.a.i.c b() {
        return new cn.a.a.i.c(certificates);
    }

    public i c() {
        return content;
    }

    public ar d() {
        return contentInfo;
    }
}
