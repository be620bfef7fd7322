// Stand-in for the certificate SDK's hidden PKCS#7 content types (cn.b.a.a.a.a.a.a): signedData,
// envelopedData, signedAndEnvelopedData, digestedData and encryptedData, each by its PKCS#7 OID and
// its GM/T 0010 (SM2) OID.
package cn.b.a.a.a.a.a;

import cn.a.a.a.m_2;

public class a {
    public static final m_2 b = new m_2("1.2.840.113549.1.7.2");
    public static final m_2 c = new m_2("1.2.840.113549.1.7.3");
    public static final m_2 d = new m_2("1.2.840.113549.1.7.4");
    public static final m_2 e_3 = new m_2("1.2.840.113549.1.7.5");
    public static final m_2 f = new m_2("1.2.840.113549.1.7.6");
    public static final m_2 l = new m_2("1.2.156.10197.6.1.4.2.2");
    public static final m_2 m = new m_2("1.2.156.10197.6.1.4.2.3");
    public static final m_2 n = new m_2("1.2.156.10197.6.1.4.2.4");
    public static final m_2 o = new m_2("1.2.156.10197.6.1.4.2.5");
    public static final m_2 p = new m_2("1.2.156.10197.6.1.4.2.6");
}
