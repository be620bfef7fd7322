/*
 * Platform-supplied JSON parsing: raw strings into IJSONObject or IJSONArray, strings into typed
 * objects or lists, and objects back into JSON text.
 */
package cn.almevik.javasupport.json;

import java.util.List;

public interface IJSONParseDefer {

    IJSONArray createJSONArray(String jsonStr) throws JSONException;

    IJSONObject createJSONObject(String jsonStr) throws JSONException;

    <T> T jsonParseObject(String jsonStr, Class<T> t);

    <T> List<T> jsonParseArray(String jsonStr, Class<T> t);

    String ObjectToJsonString(Object object);
}
