/*
 * Null-safe dereference for any Reference, weak, soft or otherwise.
 */
package cn.almevik.javasupport.utils;

import java.lang.ref.Reference;

public class WeakReferenceUtils {

    /**
     * 引用为null或已被回收时返回null
     */
    public static <T> T get(Reference<T> reference) {
        return reference != null ? reference.get() : null;
    }
}
