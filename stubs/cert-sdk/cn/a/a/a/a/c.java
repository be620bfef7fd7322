// Stand-in for the certificate SDK's hidden CMS attribute identifiers (cn.a.a.a.a.c): the PKCS#9
// contentType, messageDigest and signingTime OIDs.
package cn.a.a.a.a;

import cn.a.a.a.m_2;

public class c {
    public static final m_2 a = new m_2("1.2.840.113549.1.9.3");
    public static final m_2 b = new m_2("1.2.840.113549.1.9.4");
    public static final m_2 c = new m_2("1.2.840.113549.1.9.5");
}
