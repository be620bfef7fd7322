/*
 * Base for response parsers that read the raw InputStream: the final String overload returns null,
 * so subclasses implement only the stream overload.
 */
package cn.almevik.library.xutils.http.app;

import java.io.InputStream;
import java.lang.reflect.Type;

public abstract class InputStreamResponseParser implements ResponseParser {

    @Override
    @Deprecated
    public final Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return null;
    }

    public abstract Object parse(Type resultType, Class<?> resultClass, InputStream result) throws Throwable;

}
