// Stand-in for the certificate SDK's hidden SM2 public key (cn.b.c.d.n): a point on the SM2 curve
// (GB/T 32918.5), given as 04||X||Y or X||Y.
package cn.b.c.d;

import cn.a.a.a.ap;
import cn.a.a.a.bj;
import cn.a.a.a.m_2;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class n implements ECPublicKey {
    private static final ECParameterSpec SM2 = new ECParameterSpec(
            new EllipticCurve(new ECFieldFp(hex("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF")),
                    hex("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC"),
                    hex("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93")),
            new ECPoint(hex("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7"),
                    hex("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0")),
            hex("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123"), 1);

    private final byte[] raw;
    private final ECPoint w;

    public n(byte[] raw) throws InvalidKeyException {
        int offset;
        if (raw.length == 65 && raw[0] == 0x04) {
            offset = 1;
        } else if (raw.length == 64) {
            offset = 0;
        } else {
            throw new InvalidKeyException("bad SM2 public key length " + raw.length);
        }
        this.raw = raw.clone();
        this.w = new ECPoint(new BigInteger(1, slice(raw, offset)), new BigInteger(1, slice(raw, offset + 32)));
    }

    private static byte[] slice(byte[] raw, int offset) {
        byte[] out = new byte[32];
        System.arraycopy(raw, offset, out, 0, 32);
        return out;
    }

    private static BigInteger hex(String value) {
        return new BigInteger(value, 16);
    }

    /** the key as the key store gave it */
    public byte[] a() {
        return raw.clone();
    }

    @Override
    public ECPoint getW() {
        return w;
    }

    @Override
    public ECParameterSpec getParams() {
        return SM2;
    }

    @Override
    public String getAlgorithm() {
        return "SM2";
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    /** SubjectPublicKeyInfo: id-ecPublicKey with the SM2 curve, uncompressed point */
    @Override
    public byte[] getEncoded() {
        byte[] point = new byte[65];
        point[0] = 0x04;
        System.arraycopy(q.fixed(w.getAffineX(), 32), 0, point, 1, 32);
        System.arraycopy(q.fixed(w.getAffineY(), 32), 0, point, 33, 32);
        return new bj(new bj(new m_2("1.2.840.10045.2.1"), new m_2("1.2.156.10197.1.301")), new ap(point)).b();
    }
}
