/*
 * Wraps one X.509 certificate, parsed from DER bytes or from PEM text cut down to its body, and
 * exposes its fields plus signing, verification, encryption and PIN operations on its key pair.
 * Construction fails unless licenseVerifier accepts the issuer. Public-key operations (verifyRaw,
 * encryptRaw, encryptP7) use the certificate's own key. Signing, raw decryption and PIN checks
 * instead fetch a RemotePrivateKey from the shared providerRegistry by this certificate. Default
 * digests are SHA1 for RSA keys and SM3 otherwise, default envelope ciphers are SM4 for SM2 keys
 * and 3DES otherwise, and checkHashAlg rejects mismatched digest and key pairs.
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;

import cn.a.a.a.bf;
import cn.a.a.a.i_2;
import cn.a.a.a.m_2;
import cn.a.a.a.r;
import cn.b.a.a.a.b.y;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAKey;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.interfaces.DHKey;

/**
 * Certificate类
 */
@Keep
public final class Certificate {
  /**
   * Maps extended key usage OIDs to display names for extededKeyUsage; an OID absent from this map
   * is dropped from that result rather than reported raw.
   */
  private static final Map<String, String> _extendedKeyUsageMap = new HashMap<String, String>();

  static {
    _extendedKeyUsageMap.clear();
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.1", "serverAuth");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.2", "clientAuth");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.3", "codeSigning");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.4", "emailProtection");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.5", "ipsecEndSystem");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.6", "ipsecTunnel");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.7", "ipsecUser");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.8", "timeStamping");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.9", "OCSPSigning");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.10", "dvcs");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.11", "sbgpCertAAServerAuth");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.12", "scvpResponder");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.13", "eapOverPPP");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.14", "eapOverLAN");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.15", "scvpServer");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.16", "scvpClient");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.17", "ipsecIKE");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.18", "capwapAC");
    _extendedKeyUsageMap.put("1.3.6.1.5.5.7.3.19", "capwapWTP");
    _extendedKeyUsageMap.put("1.3.6.1.4.1.311.20.2.2", "smartcardlogon");
  }

  /**
   * Looked up by certificate whenever a private-key operation such as signing, decryption or a PIN
   * check needs the key; the result is cast to RemotePrivateKey.
   */
  private static ProviderRegistry providerRegistry = ProviderRegistry.getInstance();

  /**
   * Shared by all instances; static fields are initialized before any constructor runs, so init
   * can use it at once.
   */
  private static LicenseVerifier licenseVerifier = LicenseVerifier.getInstance();

  private X509Certificate cert;

  /**
   * 构造函数
   *
   * @param _cert pem格式证书
   * @throws CertApiException
   */
  public Certificate(String _cert) throws CertApiException {
    // Only the two PEM markers and CR/LF are removed; spaces or tabs stay, and the remaining
    // base64 body goes through CertificateHelper.encodeUtf8 before parsing.
    _cert = _cert.replaceAll("-----BEGIN CERTIFICATE-----", "")
        .replaceAll("-----END CERTIFICATE-----", "").
            replaceAll("\r", "").replaceAll("\n", "");
    init(CertificateHelper.encodeUtf8(_cert));
  }

  /**
   * 构造函数
   *
   * @param cert der格式证书
   * @throws CertApiException
   */
  public Certificate(byte[] cert) throws CertApiException {
    init(cert);
  }

  private void init(byte[] cert) throws CertApiException {
    this.cert = CertificateHelper.toCertificate(cert);
    // Both constructors pass through here, so a certificate whose issuer the license check rejects
    // never yields an instance and fails with ERR_CERT_UNLIC instead.
    if (!licenseVerifier.isTrustedIssuer(this.cert)) {
      throw new CertApiException(TCAErrCode.ERR_CERT_UNLIC);
    }
  }

  /**
   * 返回证书序列号
   *
   * @return 证书序列号
   */
  public String serialNumber() {
    // BigInteger.toByteArray is two's-complement, so a serial such as 0x80 arrives as the two
    // bytes 00 80 before being converted and upper-cased.
    return cn.a.a.i.a.d.b(this.cert.getSerialNumber().toByteArray()).toUpperCase();
  }

  /**
   * 返回证书主题信息
   *
   * @return 证书主题信息
   */
  public String subject() {
    return this.cert.getSubjectDN().toString();
  }

  /**
   * 返回证书颁发者信息
   *
   * @return 证书颁发者信息
   */
  public String issuer() {
    return this.cert.getIssuerDN().toString();
  }

  /**
   * 返回证书生效时间
   *
   * @return 证书生效时间
   */
  public Date notBefore() {
    return this.cert.getNotBefore();
  }

  /**
   * 返回证书过期时间
   *
   * @return 证书过期时间
   */
  public Date notAfter() {
    return this.cert.getNotAfter();
  }

  /**
   * 返回密钥用法
   *
   * @return 密钥用法名称,没有密钥用法时返回空数组
   */
  public String[] keyUsage() {
    // doKeyUsage places digitalSignature at 0x80 down to encipherOnly at 0x1, with decipherOnly at
    // 0x8000; each set bit adds one name, and the 0x40 bit adds both nonRepudiation and
    // contentCommitment.
    int keyusage = doKeyUsage();
    String[] ret;
    if (keyusage == 0) {
      ret = new String[0];
    } else {
      List<String> lst = new ArrayList<>();
      if ((keyusage & 0x80) != 0) {
        lst.add("digitalSignature");
      }
      if ((keyusage & 0x40) != 0) {
        lst.add("nonRepudiation");
      }
      if ((keyusage & 0x20) != 0) {
        lst.add("keyEncipherment");
      }
      if ((keyusage & 0x10) != 0) {
        lst.add("dataEncipherment");
      }
      if ((keyusage & 0x8) != 0) {
        lst.add("keyAgreement");
      }
      if ((keyusage & 0x4) != 0) {
        lst.add("keyCertSign");
      }
      if ((keyusage & 0x2) != 0) {
        lst.add("cRLSign");
      }
      if ((keyusage & 0x1) != 0) {
        lst.add("encipherOnly");
      }
      if ((keyusage & 0x8000) != 0) {
        lst.add("decipherOnly");
      }
      if ((keyusage & 0x40) != 0) {
        lst.add("contentCommitment");
      }
      ret = lst.toArray(new String[lst.size()]);
    }
    return ret;
  }

  /**
   * 返回扩展密钥用法
   *
   * @return 扩展密钥用法,该返回值由OID转换为字符串
   * @throws CertApiException
   */
  public String[] extededKeyUsage() throws CertApiException {
    String[] ret;
    try {
      List<String> list = this.cert.getExtendedKeyUsage();
      // A certificate without the extension (null list) and an empty list both give an empty
      // array.
      if (list == null || list.size() == 0) {
        ret = new String[0];
      } else {
        List<String> lst = new ArrayList<>();
        for (String str : list) {
          if (_extendedKeyUsageMap.get(str) != null) {
            lst.add(_extendedKeyUsageMap.get(str));
          }
        }
        ret = lst.toArray(new String[lst.size()]);
      }
    } catch (CertificateParsingException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_PARSINGERR, e);
    }
    return ret;
  }

  /**
   * 返回证书中CRL发布点
   *
   * @return 返回证书中CRL发布点
   * @throws CertApiException
   */
  public String crlUrl() throws CertApiException {
    // Returns the first URI from the CRL distribution points, or null when there is none or the
    // extension did not parse into a distribution point list.
    String[] urls = crlUrls();
    if (urls == null || urls.length == 0) {
      return null;
    } else {
      return urls[0];
    }
  }

  /**
   * 合法性校验,校验当前时间
   *
   * @return 校验成功返回true,校验失败时抛出异常
   * @throws CertApiException
   */
  public boolean verify() throws CertApiException {
    return verify(new Date());
  }

  /**
   * 合法性校验,校验时间为指定时间
   *
   * @param date 指定校验时间
   * @return 校验成功返回true,校验失败时抛出异常
   * @throws CertApiException
   */
  public boolean verify(Date date) throws CertApiException {
    try {
      // Only the validity window is checked against date, not the signature or a chain;
      // not-yet-valid maps to ERR_CERT_NOTYETVALID and expired to ERR_CERT_EXCEPTION.
      this.cert.checkValidity(date);
      return true;
    } catch (CertificateNotYetValidException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_NOTYETVALID, e);
    } catch (CertificateExpiredException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_EXCEPTION, e);
    }
  }

  /**
   * 返回证书签名算法
   *
   * @return 签名算法
   */
  public String signAlg() {
    return this.cert.getSigAlgName();
  }

  /**
   * 返回证书公钥算法
   *
   * @return 公钥算法
   */
  public String publicKeyAlg() {
    return this.cert.getPublicKey().getAlgorithm();
  }

  /**
   * 返回证书公钥长度
   *
   * @return 证书公钥长度
   */
  public int publicKeySize() {
    PublicKey key = this.cert.getPublicKey();
    // Size is the RSA modulus or the DSA or DH prime p in bits, e.g. 2048 for a 2048-bit RSA key;
    // SM2 keys report a fixed 256 and other key types -1.
    if (key instanceof RSAKey) {
      return ((RSAKey) key).getModulus().bitLength();
    } else if (key instanceof DSAKey) {
      return ((DSAKey) key).getParams().getP().bitLength();
    } else if (key instanceof DHKey) {
      return ((DHKey) key).getParams().getP().bitLength();
    } else if ("SM2".equals(key.getAlgorithm())) {
      return 256;
    }
    return -1;
  }

  /**
   * 对"LOGONDATA:[logonData]"进行P7签名
   *
   * @param logonData 签名内容
   * @return 签名值,进行base64编码后结果
   * @throws CertApiException
   */
  public String signLogondata(String logonData) throws CertApiException {
    // The prefix is added before UTF-8 encoding, so logonData "abc" is signed as "LOGONDATA:abc"
    // with the content attached and the default digest for the key.
    logonData = "LOGONDATA:" + logonData;
    try {
      return CertificateHelper.decodeUtf8(signP7(logonData.getBytes("UTF-8")));
    } catch (UnsupportedEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_STR_ENCODING, e);
    }
  }

  /**
   * P7签名
   *
   * @param plain 原文
   * @return 签名值
   * @throws CertApiException
   */
  public byte[] signP7(byte[] plain) throws CertApiException {
    return signP7(plain, true);
  }

  /**
   * P7签名
   *
   * @param plain       原文
   * @param hasoriplain 是否携带原文
   * @return 签名值
   * @throws CertApiException
   */
  public byte[] signP7(byte[] plain, boolean hasoriplain)
      throws CertApiException {
    String alg;
    // Default digest is SHA1 when the key algorithm is RSA in any letter case, and SM3 for every
    // other key.
    if (this.publicKeyAlg().equalsIgnoreCase("RSA")) {
      alg = "SHA1";
    } else {
      alg = "SM3";
    }
    return signP7(plain, hasoriplain, alg);
  }

  /**
   * P7签名
   *
   * @param plain       原文
   * @param hasoriplain 是否携带原文
   * @param alg         摘要算法
   * @return 签名值
   * @throws CertApiException
   */
  public byte[] signP7(byte[] plain, boolean hasoriplain, String alg)
      throws CertApiException {
    // Rejects SM3 with an RSA key and SHA1 or SHA256 with an SM2 key before any private key
    // lookup.
    checkHashAlg(alg);
    boolean flag = this.publicKeyAlg().equalsIgnoreCase("SM2");
    // flag is handed to CertificateHelper.createSigner and stays true only for an SM2 key while
    // the signQ7 license feature is enabled.
    if (!LicenseConfig.getInstance().isEnabled("signQ7")) {
      flag = false;
    }
    RemotePrivateKey pk = (RemotePrivateKey) providerRegistry.findPrivateKey(this.cert);
    SignParams signParams = new SignParams(pk, alg);
    // includeCert is always true on this path, so the signed data carries this certificate.
    return doSign(plain, alg, signParams, true, hasoriplain, flag);
  }

  /**
   * 生成原文签名
   *
   * @param plain 原文
   * @return 签名值
   * @throws CertApiException
   */
  public byte[] signRaw(byte[] plain) throws CertApiException {
    String alg;
    if (this.publicKeyAlg().equalsIgnoreCase("RSA")) {
      alg = "SHA1";
    } else {
      alg = "SM3";
    }
    return signRaw(plain, alg);
  }

  /**
   * 生成原文签名
   *
   * @param plain 原文
   * @param alg   摘要算法
   * @return 签名值
   * @throws CertApiException
   */
  public byte[] signRaw(byte[] plain, String alg) throws CertApiException {
    checkHashAlg(alg);
    // The private key found for this certificate builds signParams, the plain bytes are written
    // through it and its result is returned; stream failures become ERR_STREAM.
    RemotePrivateKey pk = (RemotePrivateKey) providerRegistry.findPrivateKey(this.cert);
    SignParams signParams = new SignParams(pk, alg);
    try {
      signParams.b().write(plain);
      return signParams.c();
    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_STREAM, e);
    }
  }

  /**
   * 验证原文签名
   *
   * @param plain     原文
   * @param signature 签名值
   * @return true表示验证成功，false表示验证失败
   * @throws CertApiException
   */
  public boolean verifyRaw(byte[] plain, byte[] signature)
      throws CertApiException {
    String alg;
    if (this.publicKeyAlg().equalsIgnoreCase("RSA")) {
      alg = "SHA1";
    } else {
      alg = "SM3";
    }
    return verifyRaw(plain, signature, alg);
  }

  /**
   * 验证原文签名
   *
   * @param plain     原文
   * @param signature 签名值
   * @param alg       摘要算法
   * @return true表示验证成功，false表示验证失败
   * @throws CertApiException
   */
  public boolean verifyRaw(byte[] plain, byte[] signature, String alg)
      throws CertApiException {
    checkHashAlg(alg);
    PublicKey pk = this.cert.getPublicKey();
    try {
      cn.b.c.d.o sm2Verifier;
      cn.a.a.e.b.l verifier;
      // SM2 keys verify through CertificateHelper.newDigestOutput whatever alg says; other keys
      // use the verifier chosen by alg. Each is initialized with the certificate's public key
      // before checking signature against plain.
      if (this.publicKeyAlg().equals("SM2")) {
        sm2Verifier = CertificateHelper.newDigestOutput();
        sm2Verifier.a(pk);
        return sm2Verifier.a(signature, plain);
      } else {
        verifier = CertificateHelper.getDigestAlgorithm(alg);
        verifier.a(pk);
        return verifier.a(signature, plain);
      }
    } catch (InvalidKeyException e) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
    } catch (SignatureException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_SIGNATRUE, e);
    }
  }

  /**
   * 生成P7加密（对称加密算法根据公钥算法自动选择）
   *
   * @param plain 待加密的明文内容
   * @return 加密后的内容
   * @throws CertApiException
   */
  public byte[] encryptP7(byte[] plain) throws CertApiException {
    String alg = "";
    if (this.publicKeyAlg().equalsIgnoreCase("SM2")) {
      alg = "SM4";
    } else {
      alg = "3DES";
    }
    return encryptP7(plain, alg);
  }

  /**
   * 生成P7加密
   *
   * @param plain 待加密的明文内容
   * @param alg   对称加密算法
   * @return 加密后的内容
   * @throws CertApiException
   */
  public byte[] encryptP7(byte[] plain, String alg) throws CertApiException {
    // SM1 is refused here; other names go through convSymmAlg, which accepts only AES, SM4, DES
    // and 3DES.
    if (alg.equalsIgnoreCase("SM1")) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    m_2 symAlg = convSymmAlg(alg);
    try {
      cn.b.d.a c = cn.b.d.a.a(symAlg);
      return cn.b.a.a.a.b.h.a(plain, this.cert, c, false).b().b();
    } catch (CertificateEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
    } catch (cn.a.a.c.e e) {
      throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, e);
    }
  }

  /**
   * 生成原文加密
   *
   * @param plain 待加密的明文内容
   * @return 加密后的内容
   * @throws CertApiException
   */
  public byte[] encryptRaw(byte[] plain) throws CertApiException {
    // RSA input must fit one block of publicKeySize/8 - 11 bytes, so a 2048-bit key accepts at
    // most 256 - 11 = 245 bytes; longer input fails with ERR_PLAIN_RUNAWAY before an engine is
    // created.
    if (this.publicKeyAlg().equalsIgnoreCase("RSA")
        && plain.length > this.publicKeySize() / 8 - 11) {
      throw new CertApiException(TCAErrCode.ERR_PLAIN_RUNAWAY);
    }
    cn.b.c.d.a engine;
    // RSA keys use the wrapped engine, all other keys the default engine.
    if (this.cert.getPublicKey().getAlgorithm().equalsIgnoreCase("RSA")) {
      engine = CertificateHelper.createWrappedEngine();
    } else {
      engine = CertificateHelper.createDefaultEngine();
    }
    try {
      // 1: 加密模式
      engine.a(1, this.cert.getPublicKey());
      return engine.a(plain);
    } catch (IllegalBlockSizeException e) {
      throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, e);
    } catch (InvalidKeyException e) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
    } catch (BadPaddingException e) {
      throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, e);
    }
  }

  /**
   * 原文解密
   *
   * @param encrypt 加密后的数据
   * @return 原文
   * @throws CertApiException
   */
  public byte[] decryptRaw(byte[] encrypt) throws CertApiException {
    RemotePrivateKey pk = (RemotePrivateKey) providerRegistry.findPrivateKey(this.cert);
    // Decryption runs in the key found for this certificate; no PIN is checked on this path.
    return pk.decrypt(encrypt);
  }

  /**
   * 转换为base64字符串
   *
   * @return base64字符串
   * @throws CertApiException
   */
  public String toBase64() throws CertApiException {
    try {
      return CertificateHelper.decodeUtf8(this.cert.getEncoded());
    } catch (CertificateEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
    }
  }

  /**
   * 对PIN进行验证,在SDK内部会对PIN值进行单独保存,正常情况下可以只需要验证一次
   *
   * @param pin pin码
   * @return true为成功,false为失败
   * @throws CertApiException
   */
  public boolean verifyPin(String pin) throws CertApiException {
    RemotePrivateKey pk = (RemotePrivateKey) providerRegistry.findPrivateKey(this.cert);
    boolean ret;
    // Once a PIN is cached for this certificate, later checks skip the key: the cached value for
    // the public key must equal the encoded SHA-1 digest of the PIN's UTF-8 bytes.
    if (PinCache.isPinVerified(this.cert)) {
      ret = PinCache.getPin(this.cert.getPublicKey()).equals(CertificateHelper.encodeBytes(
          CertificateHelper.sha1Digest(pin.getBytes(Charset.forName("utf-8")))));
    } else {
      // Only a successful check by the key caches the PIN, so a wrong PIN is never stored.
      ret = pk.verifyPin(pin);
      if (ret) {
        PinCache.cachePinForCert(this.cert, pin);
      }
    }
    return ret;
  }

  /**
   * 生成DER编码的P7签名数据
   */
  private byte[] doSign(byte[] indata, String alg, cn.a.a.g.b signParams,
                        boolean includeCert, boolean hasoriplain, boolean flag)
      throws CertApiException {
    List<y> lstsi = null;
    List<cn.a.a.b.c> lstc = null;
    try {
      // Exactly one signer is built; the certificate list stays null when includeCert is false.
      y si = CertificateHelper.createSigner(this.cert, signParams, alg, flag);
      lstsi = new ArrayList<y>();
      lstsi.add(si);

      if (includeCert) {
        lstc = new ArrayList<cn.a.a.b.c>();
        lstc.add(new cn.a.a.b.c(this.cert.getEncoded()));
      }

      // hasoriplain decides whether indata is embedded, and the result is serialized with DER
      // encoding.
      return CertificateHelper.buildSignedData(indata, lstsi, lstc, null, hasoriplain)
          .d().a("DER");
    } catch (cn.a.a.g.h e) {
      throw new CertApiException(TCAErrCode.ERR_OPERATORCREATION, e);
    } catch (CertificateEncodingException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
    } catch (cn.a.a.c.e e) {
      throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, e);
    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_STREAM, e);
    }
  }

  /**
   * 将证书密钥用法数组倒序后转换为位掩码
   */
  private int doKeyUsage() {
    // getKeyUsage is indexed from digitalSignature at 0; after reversal a 9-entry array puts index
    // 0 at b[8], giving 1 << 7 = 0x80, and index 2 (keyEncipherment) at b[6], giving 0x20, so both
    // set yields 0xA0. The last entry lands at b[0] and becomes 0x8000.
    boolean[] k = this.cert.getKeyUsage();
    int ret = 0;
    if (k != null) {
      boolean[] b = new boolean[k.length];
      for (int i = 0; i < k.length; i++) {
        b[i] = k[k.length - i - 1];
      }
      for (int i = 0; i < b.length; i++) {
        if (b[i] == true) {
          ret |= (i == 0) ? 0x8000 : 1 << (i - 1);
        }
      }
    }
    return ret;
  }

  /**
   * 从CRL发布点扩展(2.5.29.31)中读取URI
   */
  private String[] crlUrls() throws CertApiException {
    // getExtensionValue returns the value still wrapped in a DER OCTET STRING, so the bytes are
    // parsed twice before reaching the distribution points. A missing extension gives an empty
    // array, an unparsable list gives null, and only URI names inside fullName points are
    // collected, in certificate order.
    byte[] crlExtensionValueB =
        this.cert.getExtensionValue("2.5.29.31");
    String[] ret;
    if (crlExtensionValueB == null) {
      ret = new String[0];
    } else {
      try {
        byte[] dests = ((bf) (new i_2(crlExtensionValueB)).c()).f();
        cn.a.a.a.n.c crldist =
            cn.a.a.a.n.c.a(r.a((Object) dests));
        if (crldist == null) {
          ret = null;
        } else {
          cn.a.a.a.n.h[] points = crldist.e();
          if (points.length == 0) {
            ret = new String[0];
          } else {
            List<String> lst = new ArrayList<>();
            for (cn.a.a.a.n.h p : points) {
              cn.a.a.a.n.i gnnamedis = p.e();
              // 0: fullName
              if (gnnamedis.e() == 0) {
                cn.a.a.a.n.j[] names = cn.a.a.a.n.k
                    .a(gnnamedis.f()).e();
                if (names.length == 0) {
                  continue;
                } else {
                  for (cn.a.a.a.n.j name : names) {
                    // 6: URI
                    if (name.e() == 6) {
                      lst.add(name.f().toString());
                    }
                  }
                }
              }
            }
            ret = lst.toArray(new String[lst.size()]);
          }
        }
      } catch (IOException e) {
        throw new CertApiException(TCAErrCode.ERR_STREAM, e);
      }
    }
    return ret;
  }

  private boolean checkHashAlg(String alg) throws CertApiException {
    // Returns true or throws; callers ignore the value and rely on the exception.
    if (alg.equalsIgnoreCase("SM3") && this.publicKeyAlg().equals("RSA")) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    if ((alg.equalsIgnoreCase("SHA256") || alg.equalsIgnoreCase("SHA1"))
        && this.publicKeyAlg().equals("SM2")) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    if (alg.equals("SHA256")) {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    return true;
  }

  /**
   * Maps a case-insensitive algorithm name to the m_2 constant that encryptP7 builds its envelope
   * with; any other name throws ERR_INVALID_ALGPARAMET.
   */
  private m_2 convSymmAlg(String alg) throws CertApiException {
    m_2 symAlg;
    if (alg.equalsIgnoreCase("AES")) {
      symAlg = cn.b.a.a.a.b.c.e_3;
    } else if (alg.equalsIgnoreCase("SM4")) {
      symAlg = cn.b.a.a.a.b.c.v;
    } else if (alg.equalsIgnoreCase("DES")) {
      symAlg = cn.b.a.a.a.b.c.a_3;
    } else if (alg.equalsIgnoreCase("3DES")) {
      symAlg = cn.b.a.a.a.b.c.a_3;
    } else {
      throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
    }
    return symAlg;
  }
}
