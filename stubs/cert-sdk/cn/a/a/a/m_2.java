// Stand-in for the certificate SDK's hidden ASN.1 OBJECT IDENTIFIER (cn.a.a.a.m_2): dotted form and DER
// content octets.
package cn.a.a.a;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

public class m_2 extends l_2 {

    m_2(byte[] body) {
        super(0x06, body);
    }

    public m_2(String dotted) {
        super(0x06, encode(dotted));
    }

    private static byte[] encode(String dotted) {
        String[] arcs = dotted.split("\\.");
        if (arcs.length < 2) {
            throw new IllegalArgumentException("bad OID " + dotted);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BigInteger first = new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1]));
        writeArc(out, first);
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, new BigInteger(arcs[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int b = arc.shiftRight(7 * i).intValue() & 0x7F;
            out.write(i > 0 ? b | 0x80 : b);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        BigInteger arc = BigInteger.ZERO;
        boolean first = true;
        for (byte b : body) {
            arc = arc.shiftLeft(7).or(BigInteger.valueOf(b & 0x7F));
            if ((b & 0x80) == 0) {
                if (first) {
                    int top = arc.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : arc.intValue() / 40;
                    sb.append(top).append('.').append(arc.subtract(BigInteger.valueOf(40L * top)));
                    first = false;
                } else {
                    sb.append('.').append(arc);
                }
                arc = BigInteger.ZERO;
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof m_2 && Arrays.equals(body, ((m_2) o).body);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(body);
    }
}
