/*
 * Declares the JNI entry points of the native library tbc for key pair lookup, certificate and
 * private key import, key generation, PIN checks, raw signing and decryption, each returning a
 * String. The first static block loads the library before the second creates the single instance
 * that getInstance hands out, so every native call runs against a loaded library.
 */
package cn.galsara.topesa;

/**
 * Native方法
 */
class INativeBridge {

  static {
    System.loadLibrary("tbc");
  }

  private static INativeBridge instance;

  /**
   * Synchronized, though it only returns the instance set once during class initialization.
   */
  public synchronized static INativeBridge getInstance() {
    return instance;
  }

  static {
    instance = new INativeBridge();
  }

  private INativeBridge() {
  }

  public native String listAllKeyPairsID();

  public native String getCertByKeyPairsID(int id);

  public native String getPubKeyByKeyPairsId(int id);

  /**
   * Lookups by public key or certificate take base64 text, while the other calls address a key
   * pair by its int id.
   */
  public native String getKeyPairsIdByPubKey(String base64);

  public native String getKeyPairsIdByCert(String base64);

  public native String getKeyInfoByKeyId(int id);

  public native String importCert(int id, String base64);

  public native String verifyPinKeyStroe(int id, String pin);

  public native String signRaw(int id, String rawBase64, String type,
                               String paddingSignAlg, String paddingScheme);

  public native String decryptRaw(int id, String encBase64, String padding,
                                  String paddingScheme);

  public native String setSysDbPath(String syspath);

  public native String importPrivateKey(String signAlgstr,
                                        String encrypyPrivKey, String derHeader, String pwd,
                                        String pad, String pbe, String userCertBaseStr,
                                        String caCertBaseStr, String cartType);

  public native String genKey(String rsaKeyLenStr, String caCertBaseStr,
                              String cartType);
}
