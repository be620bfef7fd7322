// Stand-in for the certificate SDK's hidden ASN.1 object (cn.a.a.a.ar): one DER element, its tag
// and content octets, parsed and encoded here in plain Java.
package cn.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class ar {
    protected final int tag;
    protected final byte[] body;

    protected ar(int tag, byte[] body) {
        this.tag = tag;
        this.body = body;
    }

    public int tag() {
        return tag;
    }

    /** the element itself (its primitive form) */
    public ar c() {
        return this;
    }

    /** content octets */
    public byte[] d() {
        return body.clone();
    }

    /** DER encoding */
    public byte[] b() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = body.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            int n = len > 0xFFFFFF ? 4 : len > 0xFFFF ? 3 : len > 0xFF ? 2 : 1;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--) {
                out.write(len >>> (8 * i));
            }
        }
        out.write(body, 0, len);
        return out.toByteArray();
    }

    public byte[] a(String encoding) throws IOException {
        if (!"DER".equals(encoding)) {
            throw new IOException("unsupported encoding " + encoding);
        }
        return b();
    }

    /** the elements inside a constructed element */
    public List<ar> elements() {
        List<ar> list = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < body.length) {
            list.add(parse(body, pos));
        }
        return list;
    }

    @Override
    public String toString() {
        switch (tag) {
            case 0x0C: case 0x13: case 0x16:
                return new String(body, StandardCharsets.UTF_8);
            default:
                return getClass().getSimpleName() + "[" + tag + "]";
        }
    }

    /** parses one DER element, failing on truncated or trailing data */
    public static ar parse(byte[] der) {
        int[] pos = {0};
        ar result = parse(der, pos);
        if (pos[0] != der.length) {
            throw new IllegalArgumentException("trailing data after DER element");
        }
        return result;
    }

    static ar parse(byte[] buf, int[] pos) {
        try {
            int p = pos[0];
            int tag = buf[p++] & 0xFF;
            int len = buf[p++] & 0xFF;
            if (len > 0x80 && len <= 0x84) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (buf[p++] & 0xFF);
                }
            } else if (len >= 0x80) {
                throw new IllegalArgumentException("unsupported DER length");
            }
            if (len < 0 || p + len > buf.length) {
                throw new IllegalArgumentException("truncated DER element");
            }
            byte[] body = new byte[len];
            System.arraycopy(buf, p, body, 0, len);
            pos[0] = p + len;
            return of(tag, body);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("truncated DER element", e);
        }
    }

    public static ar of(int tag, byte[] body) {
        switch (tag) {
            case 0x02: return new ba(body);
            case 0x03: return new ap(tag, body);
            case 0x04: return new bf(body);
            case 0x05: return new bb();
            case 0x06: return new m_2(body);
            case 0x30: case 0x31: return new bj(tag, body);
            default: return new l_2(tag, body);
        }
    }

    /** a constructed element holding the given elements */
    public static byte[] concat(ar... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ar item : items) {
            if (item != null) {
                byte[] der = item.b();
                out.write(der, 0, der.length);
            }
        }
        return out.toByteArray();
    }
}
