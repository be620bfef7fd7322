// Stand-in for the certificate SDK's hidden CMS enveloped data (cn.b.a.a.a.b.d): a parsed DER ContentInfo
// of type envelopedData with its recipients.
package cn.b.a.a.a.b;

import cn.a.a.a.ar;
import cn.a.a.a.r;
import cn.a.a.c.e;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final ar contentInfo;
    private final List<Object> recipients = new ArrayList<>();

    public d(byte[] encoded) throws e {
        try {
            contentInfo = ar.parse(encoded);
            r envelopedData = r.a(r.a(contentInfo).a(1).elements().get(0));
            // version, [0] originatorInfo OPTIONAL, recipientInfos, encryptedContentInfo, ...
            int n = envelopedData.a(1).tag() == 0xA0 ? 2 : 1;
            k content = new k(envelopedData.a(n + 1));
            for (ar recipientInfo : envelopedData.a(n).elements()) {
                if (recipientInfo.tag() == 0x30) {
                    recipients.add(new t(recipientInfo, content));
                }
            }
        } catch (RuntimeException ex) {
            throw new e("malformed enveloped data", ex);
        }
    }

    public cn.a.a.i.c a() {
        return new cn.a.a.i.c(recipients);
    }

    public ar b() {
        return contentInfo;
    }
}
