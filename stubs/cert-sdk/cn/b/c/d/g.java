// Stand-in for the certificate SDK's hidden SM2 cipher engine (cn.b.c.d.g): the JDK cipher "SM2", where
// an installed provider offers it.
package cn.b.c.d;

public class g implements a.Engine {

    @Override
    public String transformation() {
        return "SM2";
    }
}
