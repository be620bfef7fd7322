// Stand-in for the certificate SDK's hidden X.500 name (cn.a.a.a.m.c): a DER Name, read through the
// JDK's X500Principal.
package cn.a.a.a.m;

import cn.a.a.a.ar;

import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

public class c {
    private final ar name;

    private c(ar name) {
        this.name = name;
    }

    public static c a(Object obj) {
        return obj instanceof c ? (c) obj : new c((ar) obj);
    }

    public ar toDer() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c && Arrays.equals(name.b(), ((c) o).name.b());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(name.b());
    }

    @Override
    public String toString() {
        return new X500Principal(name.b()).toString();
    }
}
