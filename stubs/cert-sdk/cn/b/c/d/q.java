// Stand-in for the certificate SDK's hidden SM3 digest (cn.b.c.d.q): the JDK MessageDigest "SM3", where an
// installed provider offers it; with a key, the SM2 signer digest SM3(Z || message).
package cn.b.c.d;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;

public class q {
    /** default signer id of SM2 */
    private static final byte[] USER_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);

    public byte[] a(byte[] msg) {
        return digest().digest(msg);
    }

    public byte[] a(byte[] msg, ECPublicKey key) throws InvalidKeyException {
        ECParameterSpec params = key.getParams();
        if (params == null || !(params.getCurve().getField() instanceof ECFieldFp)) {
            throw new InvalidKeyException("not an SM2 public key");
        }
        int size = (params.getCurve().getField().getFieldSize() + 7) / 8;
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        z.write(USER_ID.length * 8 >> 8);
        z.write(USER_ID.length * 8);
        z.write(USER_ID, 0, USER_ID.length);
        for (BigInteger v : new BigInteger[]{params.getCurve().getA(), params.getCurve().getB(),
                params.getGenerator().getAffineX(), params.getGenerator().getAffineY(),
                key.getW().getAffineX(), key.getW().getAffineY()}) {
            byte[] fixed = fixed(v, size);
            z.write(fixed, 0, fixed.length);
        }
        MessageDigest digest = digest();
        digest.update(digest.digest(z.toByteArray()));
        return digest.digest(msg);
    }

    static byte[] fixed(BigInteger v, int size) {
        byte[] raw = v.toByteArray();
        byte[] out = new byte[size];
        int n = Math.min(raw.length, size);
        System.arraycopy(raw, raw.length - n, out, size - n, n);
        return out;
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("SM3");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SM3 not available", e);
        }
    }
}
