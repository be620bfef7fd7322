/*
 * Holds a certificate signing request parsed from bytes or from PEM-style text, and renders it
 * back as base64 text or as PEM with 64-character lines. Both constructors parse eagerly, so
 * subject, toBase64 and toPem all read the same parsed object.
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;

import java.io.IOException;

/**
 * csr(证书请求)类
 */
@Keep
public final class Csr {
  private static final String beginCertificateMarker = "-----BEGIN CERTIFICATE-----";
  private static final String endCertificateMarker = "-----END CERTIFICATE-----";
  private static final String beginCsrMarker = "-----BEGIN NEW CERTIFICATE REQUEST-----";
  private static final String endCsrMarker = "-----END NEW CERTIFICATE REQUEST-----";

  private cn.a.a.a.i.b csr;

  /**
   * 构造函数
   *
   * @param _csr 证书请求字符串
   * @throws CertApiException
   */
  public Csr(String _csr) throws CertApiException {
    // Markers and CR/LF are stripped only when a begin certificate or begin request marker is
    // present; text without either is parsed exactly as given.
    if (_csr.contains(beginCertificateMarker) || _csr.contains("-----BEGIN NEW CERTIFICATE REQUEST-----")) {
      _csr = _csr.replaceAll(beginCertificateMarker, "").
          replaceAll(endCertificateMarker, "").replaceAll(beginCsrMarker, "").
              replaceAll(endCsrMarker, "").replaceAll("\r", "").replaceAll("\n", "");
    }
    this.csr = cn.a.a.a.i.b.a(CertificateHelper.encodeUtf8(_csr));
  }

  /**
   * 构造函数
   *
   * @param _csr 证书请求内容
   * @throws CertApiException
   */
  public Csr(byte[] _csr) throws CertApiException {
    this.csr = cn.a.a.a.i.b.a(_csr);
  }

  /**
   * 返回证书请求中主题信息
   *
   * @return 返回证书请求中主题信息
   */
  public String subject() {
    return this.csr.e().e().toString();
  }


  /**
   * 将对象转换为pem格式证书请求字符串
   *
   * @return pem格式证书请求字符串
   * @throws CertApiException
   */
  public String toPem() throws CertApiException {
    try {
      String base64 = CertificateHelper.decodeUtf8(this.csr.a());
      String pem = beginCsrMarker + "\n";
      // Full 64-character lines come first, then the remainder, so a 130-character body gives
      // lines of 64, 64 and 2 characters.
      for (int i = 0; i < base64.length() / 64; i++) {
        pem += (base64.substring(i * 64, i * 64 + 64) + "\n");
      }
      pem += (base64.substring((base64.length() / 64) * 64, base64.length()) + "\n");
      pem += endCsrMarker;
      return pem;
    } catch (Exception e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_CSRTOPEM, e);
    }
  }

  /**
   * 返回base64编码的证书请求字符串
   *
   * @return base64编码的字符串
   * @throws CertApiException
   */
  public String toBase64() throws CertApiException {
    try {
      return CertificateHelper.decodeUtf8(this.csr.a());
    } catch (IOException e) {
      throw new CertApiException(TCAErrCode.ERR_CERT_ENCODING, e);
    }
  }
}
