// Stand-in for the certificate SDK's hidden operator creation exception (cn.a.a.g.h).
package cn.a.a.g;

public class h extends Exception {

    public h(String message, Throwable cause) {
        super(message, cause);
    }
}
