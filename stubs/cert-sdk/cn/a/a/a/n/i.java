// Stand-in for the certificate SDK's hidden distribution point name (cn.a.a.a.n.i): the CHOICE tag
// (0 fullName, 1 relative name) and its value.
package cn.a.a.a.n;

import cn.a.a.a.ar;

public class i {
    private final ar name;

    i(ar name) {
        this.name = name;
    }

    public int e() {
        return name.tag() & 0x1F;
    }

    public ar f() {
        return name;
    }
}
