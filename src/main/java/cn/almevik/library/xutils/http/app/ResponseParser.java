/*
 * Turns a response string into an object of the requested Type and Class; any Throwable may
 * escape.
 */
package cn.almevik.library.xutils.http.app;

import java.lang.reflect.Type;

/**
 * 把响应解析为resultType类型的结果
 */
public interface ResponseParser {

    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
