/*
 * Platform-neutral JSON array: length, indexed reads that may throw JSONException, and append or
 * indexed writes.
 */
package cn.almevik.javasupport.json;

public interface IJSONArray {

    int length();

    Object get(int index) throws JSONException;

    IJSONObject getJSONObject(int i) throws JSONException;

    void put(Object value);

    void put(int i, Object value);
}
