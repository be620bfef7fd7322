// Stand-in for the certificate SDK's hidden CMS exception (cn.a.a.c.e).
package cn.a.a.c;

public class e extends Exception {

    public e(String message) {
        super(message);
    }

    public e(String message, Throwable cause) {
        super(message, cause);
    }
}
