/*
 * Signs with a store's private key: everything written to the stream from b() is buffered, and c()
 * signs the whole buffer with the configured digest algorithm. a() reports which signature
 * algorithm is used.
 */
package cn.galsara.topesa;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.PublicKey;

/**
 * 用证书库中的私钥签名: 收集写入b()的内容, c()时摘要并签名
 */
class SignParams implements cn.a.a.g.b {
    private RemotePrivateKey key;
    private String digestAlg;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public SignParams(RemotePrivateKey key, String digestAlg) {
        this.key = key;
        this.digestAlg = digestAlg;
    }

    public PublicKey getPublicKey() throws CertApiException {
        return key.getPublicKey();
    }

    /**
     * SM3摘要配SM2密钥, 其余配RSA
     */
    @Override
    public cn.a.a.a.n.a a() {
        // Example: "SM3" gives "SM3withSM2", and "SHA256" gives "SHA256withRSA". Only the SM3
        // check ignores case.
        String keyAlg = digestAlg.equalsIgnoreCase("SM3") ? "SM2" : "RSA";
        return new cn.a.a.a.n.a(AlgorithmType.getOid(AlgorithmType.fromName(digestAlg + "with" + keyAlg)));
    }

    @Override
    public OutputStream b() {
        return buffer;
    }

    @Override
    public byte[] c() {
        try {
            // The buffer is never cleared, so each call signs every byte written since
            // construction.
            return key.signDigest(buffer.toByteArray(), digestAlg);
        } catch (CertApiException e) {
            // 接口方法不声明受检异常, 与DigestCalculator相同地包装
            throw new RuntimeException("CertApiException Error : " + e.getMessage(), e);
        }
    }
}
