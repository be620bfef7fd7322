/*
 * Parses a binary license blob and checks its signature. The layout is the "tL" magic, a 1-byte
 * version, a 1-byte type, a 4-byte big-endian id and two 14-character yyyyMMddHHmmss dates. Next
 * come a 70-byte signature and three length-prefixed sections: 32-byte key hashes, an issuer DN
 * pattern and attributes. The constructor reads these in one pass and rebuilds the signed bytes,
 * and verifySignature checks those bytes against a certificate's public key.
 */
package cn.galsara.topesa;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LicenseData {
    private String magic;
    private int version;
    private int type;
    private int id;

    private Date notBefore;
    private Date notAfter;

    private List<byte[]> keyHashes = new ArrayList<>();
    private String issuerPattern;
    private String attributes;
    private byte[] signature;

    private byte[] signedData;

    /**
     * A blob shorter than 2 bytes throws ArrayIndexOutOfBoundsException, a wrong magic throws a
     * plain Exception, and an unparsable date throws ParseException.
     */
    public LicenseData(byte[] licenseData) throws Exception {
        byte[] magicByte = new byte[2];
        System.arraycopy(licenseData, 0, magicByte, 0, 2);
        magic = new String(magicByte);

        if (!magic.equals("tL")) {
            throw new Exception();
        }

        // The stream starts after the 2 magic bytes, so each read continues where the previous one
        // stopped.
        ByteArrayInputStream raw = new ByteArrayInputStream(licenseData, 2, licenseData.length - 2);

        byte[] versionByte = new byte[1];
        raw.read(versionByte);
        version = versionByte[0];

        byte[] typeByte = new byte[1];
        raw.read(typeByte);
        type = typeByte[0];

        //读取id
        byte[] idByte = new byte[4];
        raw.read(idByte);
        id = readInt(idByte);

        // SimpleDateFormat parses in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        byte[] notBeforeByte = new byte[14];
        raw.read(notBeforeByte);
        notBefore = simpleDateFormat.parse(new String(notBeforeByte));

        byte[] notAfterByte = new byte[14];
        raw.read(notAfterByte);
        notAfter = simpleDateFormat.parse(new String(notAfterByte));

        //读取signature,signature为固定长度,70
        byte[] signatureByte = new byte[70];
        raw.read(signatureByte);
        signature = signatureByte;

        //读取keyhash
        byte[] keyhashLenByte = new byte[4];
        raw.read(keyhashLenByte);
        int keyhashLen = readInt(keyhashLenByte);

        // The count is the byte length divided by 32, so a length of 64 gives 2 hashes.
        int keyhashNums = keyhashLen / 32;
        for (int i = 0; i < keyhashNums; i++) {
            byte[] keyhash = new byte[32];
            raw.read(keyhash);
            keyHashes.add(keyhash);
        }

        //读取dnPattern
        byte[] dnPatternLenByte = new byte[4];
        raw.read(dnPatternLenByte);
        int dnPatternLen = readInt(dnPatternLenByte);

        // A negative length prefix throws NegativeArraySizeException.
        byte[] dnPatternByte = new byte[dnPatternLen];
        raw.read(dnPatternByte);
        issuerPattern = new String(dnPatternByte);

        //读取attributes
        byte[] attributesLenByte = new byte[4];
        raw.read(attributesLenByte);
        int attributesLen = readInt(attributesLenByte);

        byte[] attributesByte = new byte[attributesLen];
        raw.read(attributesByte);
        attributes = new String(attributesByte);

        this.signedData = extractSignedData(licenseData);
    }

    /**
     * The result is the blob minus the 70-byte signature. It holds the first 36 bytes (2 + 1 + 1 +
     * 4 + 14 + 14) and then everything from offset 106 (36 + 70) to the end. For a 200-byte blob,
     * that is 36 + 94 = 130 bytes.
     */
    private byte[] extractSignedData(byte[] licenseData) {
        byte[] signedData = new byte[licenseData.length - 64 - 6];
        System.arraycopy(licenseData, 0, signedData, 0, 36);
        System.arraycopy(licenseData, 106, signedData, 36, licenseData.length - 64 - 4 - 4 - 14 - 14 - 6);
        return signedData;
    }

    /**
     * The bytes are read as big-endian, so 00 00 01 02 gives 258.
     */
    private int readInt(byte[] intByte) {
        int i = (intByte[3] & 0xFF) |
                (intByte[2] & 0xFF) << 8 |
                (intByte[1] & 0xFF) << 16 |
                (intByte[0] & 0xFF) << 24;

        return i;
    }

    /**
     * Checks the stored signature over the extracted signed data using the certificate's public
     * key. A bad key is reported as ERR_INVALID_KEY and a signature failure as ERR_CERT_SIGNATRUE.
     */
    public boolean verifySignature(X509Certificate cert) throws CertApiException {
        PublicKey pubKey = cert.getPublicKey();
        try {
            cn.b.c.d.o signer = CertificateHelper.newDigestOutput();
            signer.a(pubKey);
            return signer.a(signature, signedData);
        } catch (InvalidKeyException e) {
            throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
        } catch (SignatureException e) {
            throw new CertApiException(TCAErrCode.ERR_CERT_SIGNATRUE, e);
        }
    }

    /*
     * 信任的ISSUER
     * 可能包含多个ISSUER的摘要
     */
    public List<byte[]> getKeyHashes() {
        return keyHashes;
    }

    /*
     * 对授信的ISSUER（通过证书）
     * 的DN的正则表达式
     */
    public String getIssuerPattern() {
        return issuerPattern;
    }

    /*
     * 支持的使用环境
     * user=android;androidPackage=<包名>
     */
    public String getAttributes() {
        return attributes;
    }

    /*
     * 生效时间
     */
    public Date getNotBefore() {
        return notBefore;
    }

    /*
     * 失效时间
     */
    public Date getNotAfter() {
        return notAfter;
    }
}
