/*
 * Operations of one certificate store: listing its certificates, signing hashed data or a
 * certificate, importing certificates or encrypted key pairs, and finding a private key by
 * certificate or public key. Every method reports failure as a CertApiException with a code.
 */
package cn.galsara.topesa;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 一个证书库: 密钥对的生成、签名与证书导入
 */
interface CertSigner {

    java.security.cert.Certificate[] getCertificates() throws CertApiException;

    String signData(String hashedData, String commName, int keyBits, String digestAlgName, String verifyData) throws CertApiException;

    String signCertificate(java.security.cert.Certificate certificate) throws CertApiException;

    boolean importCertificate(java.security.cert.Certificate cert, boolean isDoubleCert) throws CertApiException;

    PrivateKey findPrivateKey(java.security.cert.Certificate cert) throws CertApiException;

    PrivateKey findPrivateKeyByPublicKey(PublicKey pubKey) throws CertApiException;

    boolean importKeyPair(java.security.cert.Certificate signCert, java.security.cert.Certificate encryptCert, String algorithm,
                          byte[] signKeyEnc, byte[] encryptKeyEnc, String mechanism, byte[] iv) throws CertApiException;
}
