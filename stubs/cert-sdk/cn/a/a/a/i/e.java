// Stand-in for the certificate SDK's hidden PKCS#7 content type identifiers (cn.a.a.a.i.e): signedData
// and envelopedData.
package cn.a.a.a.i;

import cn.a.a.a.m_2;

public class e {
    public static final m_2 N = new m_2("1.2.840.113549.1.7.2");
    public static final m_2 R = new m_2("1.2.840.113549.1.7.3");
}
