// Stand-in for the certificate SDK's hidden GeneralName (cn.a.a.a.n.j): its CHOICE tag (6 = URI) and value.
package cn.a.a.a.n;

import cn.a.a.a.ar;
import cn.a.a.a.l_2;

public class j {
    private final ar name;

    j(ar name) {
        this.name = name;
    }

    public int e() {
        return name.tag() & 0x1F;
    }

    /** the value; an implicitly tagged string reads as IA5String */
    public ar f() {
        return (name.tag() & 0x20) == 0 ? new l_2(0x16, name.d()) : name;
    }
}
