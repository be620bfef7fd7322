/*
 * Delegates JSON creation, parsing and serialization to the parser supplied by DeferObjectManager,
 * and returns its interfaces rather than concrete types.
 */
package cn.almevik.javasupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.JSONException;

import java.util.List;

public class JSONUtils {

    public static IJSONObject createJSONObject(){
        try {
            // Passes an empty string to get a blank object. A JSONException is printed and the
            // method returns null instead of throwing.
            return DeferObjectManager.get().getJSONParse().createJSONObject("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the no-argument form, this passes parse errors to the caller as JSONException.
     */
    public static IJSONObject createJSONObject(String json) throws JSONException {
        return DeferObjectManager.get().getJSONParse().createJSONObject(json);
    }

    public static IJSONArray createJSONArray(){
        try {
            // Uses the same empty-string approach as createJSONObject(), and a failure yields
            // null.
            return DeferObjectManager.get().getJSONParse().createJSONArray("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IJSONArray createJSONArray(String json) throws JSONException {
        return DeferObjectManager.get().getJSONParse().createJSONArray(json);
    }

    public static <T> T parseObject(String json, Class<T> clazz){
        // Passed on as is, so how bad input is handled depends on the parser in use.
        return DeferObjectManager.get().getJSONParse().jsonParseObject(json,clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz){
        return DeferObjectManager.get().getJSONParse().jsonParseArray(json,clazz);
    }

    public static String jsonToString(Object jsonObject){
        return DeferObjectManager.get().getJSONParse().ObjectToJsonString(jsonObject);
    }
}
