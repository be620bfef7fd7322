// Stand-in for the certificate SDK's hidden ASN.1 BIT STRING (cn.a.a.a.ap), whole bytes only.
package cn.a.a.a;

public class ap extends l_2 {

    ap(int tag, byte[] body) {
        super(tag, body);
    }

    public ap(byte[] bits) {
        super(0x03, withPad(bits));
    }

    private static byte[] withPad(byte[] bits) {
        byte[] body = new byte[bits.length + 1];
        System.arraycopy(bits, 0, body, 1, bits.length);
        return body;
    }

    /** the bits, without the unused-bits octet */
    public byte[] e() {
        byte[] bits = new byte[body.length - 1];
        System.arraycopy(body, 1, bits, 0, bits.length);
        return bits;
    }
}
