package cn.almevik.uilib.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the class that a subclass names as a type argument of its generic parent, e.g. the
 * model of {@code XActivity extends MVPBaseActivity<XPresenter.View, XModel>} at index 1.
 */
public class InstanceUtils {

    /**
     * Walks up from o's class to the first parent given a concrete class at index i and creates
     * it with its no-argument constructor. Returns null when no parent names one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int i) {
        Class<?> clazz = o.getClass();
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (i < arguments.length && arguments[i] instanceof Class) {
                    try {
                        return ((Class<T>) arguments[i]).newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException("cannot create " + arguments[i], e);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
