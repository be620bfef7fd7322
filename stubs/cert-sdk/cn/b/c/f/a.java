// Stand-in for the certificate SDK's hidden digest algorithm identifiers (cn.b.c.f.a): SM3, SHA-1, SHA-256.
package cn.b.c.f;

import cn.a.a.a.m_2;

public class a {
    public static final m_2 O = new m_2("1.2.156.10197.1.401");
    public static final m_2 f = new m_2("1.3.14.3.2.26");
    public static final m_2 g = new m_2("2.16.840.1.101.3.4.2.1");
}
