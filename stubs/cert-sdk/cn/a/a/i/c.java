// Stand-in for the certificate SDK's hidden collection store (cn.a.a.i.c): certificates, CRLs, signer or
// recipient infos kept in a list.
package cn.a.a.i;

import java.util.ArrayList;
import java.util.Collection;

public class c {
    private final ArrayList<Object> items;

    public c(Collection<?> items) {
        this.items = new ArrayList<Object>(items);
    }

    public Collection<Object> a() {
        return new ArrayList<Object>(items);
    }

    /** the items that the selector matches; a null selector matches all */
    public Collection<Object> a(Object selector) {
        ArrayList<Object> result = new ArrayList<Object>();
        for (Object item : items) {
            if (selector == null || selector.equals(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
