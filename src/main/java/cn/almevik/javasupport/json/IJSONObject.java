/*
 * Describes a JSON object with keyed access to nested arrays, objects and strings, put/remove
 * editing, and key iteration. The shared NULL sentinel stands for a JSON null value.
 */
package cn.almevik.javasupport.json;

import java.util.Iterator;

public interface IJSONObject {
    IJSONArray getJSONArray(String k) throws JSONException;

    IJSONObject getJSONObject(String k) throws JSONException;

    String getString(String k) throws JSONException;

    void put(String key, Object value);

    Iterator<String> keys();

    boolean hasKey(String k);

    void remove(String k);

    String toString();

    public static final class NULL {
        public NULL() {
        }

        public boolean equals(Object o) {
            // NULL counts as equal to both Java null and itself, so either one compares as a JSON
            // null.
            return o == null || o == this;
        }

        protected Object clone() {
            return this;
        }

        public String toString() {
            return "null";
        }
    }

    Object NULL = new NULL();
}
