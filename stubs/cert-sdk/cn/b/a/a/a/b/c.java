// Stand-in for the certificate SDK's hidden content encryption algorithms (cn.b.a.a.a.b.c): AES-128-CBC,
// SM4-CBC and DES-EDE3-CBC.
package cn.b.a.a.a.b;

import cn.a.a.a.m_2;

public class c {
    public static final m_2 e_3 = new m_2("2.16.840.1.101.3.4.1.2");
    public static final m_2 v = new m_2("1.2.156.10197.1.104");
    public static final m_2 a_3 = new m_2("1.2.840.113549.3.7");
}
