// Stand-in for the certificate SDK's hidden CMS content (cn.b.a.a.a.b.i): the bytes that are signed.
package cn.b.a.a.a.b;

public class i {
    private final byte[] content;

    public i(byte[] content) {
        this.content = content.clone();
    }

    public Object a() {
        return content.clone();
    }
}
