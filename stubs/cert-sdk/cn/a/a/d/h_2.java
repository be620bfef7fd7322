// Stand-in for the certificate SDK's hidden digest interface (cn.a.a.d.h_2).
package cn.a.a.d;

public interface h_2 {

    void a(byte[] in, int offset, int length);

    /** digest size in bytes */
    int a();

    /** writes the digest at offset and resets; returns its size */
    int a(byte[] out, int offset);
}
