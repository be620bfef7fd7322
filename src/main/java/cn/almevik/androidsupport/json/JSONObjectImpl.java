/*
 * Each method delegates to the wrapped org.json object. Nested objects and arrays read out get new
 * wrappers around the same underlying instances. Wrappers passed into put are unwrapped first, so
 * the backing tree holds only org.json values.
 */
package cn.almevik.androidsupport.json;

import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.JSONException;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Wraps an org.json JSONObject behind IJSONObject, converting org.json checked exceptions to the
 * support library's JSONException.
 */
public class JSONObjectImpl implements IJSONObject {

	/**
	 * Package-private so that getJSONObject(String) can replace it after construction.
	 */
	JSONObject jsonObject;

	public JSONObjectImpl() {
		jsonObject = new JSONObject();
	}

	public JSONObjectImpl(String jsonString) throws JSONException {
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * Returns the backing object itself, so the put methods can unwrap nested wrappers.
	 */
	public JSONObject getJSONObject() {
		return jsonObject;
	}

	@Override
	public IJSONArray getJSONArray(String k) throws JSONException {
		try {
			return new JSONArrayImpl(jsonObject.getJSONArray(k));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	@Override
	public IJSONObject getJSONObject(String k) throws JSONException {
		try {
			// The default constructor builds an empty object, which is then swapped for the nested
			// one. Writes through the returned wrapper therefore change this object's child.
			JSONObjectImpl nested = new JSONObjectImpl();
			nested.jsonObject = jsonObject.getJSONObject(k);
			return nested;
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * A missing key throws, so callers can tell it apart from an empty value.
	 */
	@Override
	public String getString(String k) throws JSONException {
		try {
			return jsonObject.getString(k);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	@Override
	public void put(String key, Object value) {
		try {
			// Stores the backing org.json value instead of the wrapper, so nesting serializes as
			// plain JSON through toString.
			if (value instanceof JSONObjectImpl) {
				jsonObject.put(key, ((JSONObjectImpl) value).getJSONObject());
			} else if (value instanceof JSONArrayImpl) {
				jsonObject.put(key, ((JSONArrayImpl) value).getJSONArray());
			} else {
				jsonObject.put(key, value);
			}
		} catch (org.json.JSONException e) {
			// put declares no checked exception, so org.json failures, such as a null key or a
			// non-finite double, surface as an unchecked RuntimeException. Only the message is
			// kept.
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public Iterator<String> keys() {
		return jsonObject.keys();
	}

	@Override
	public boolean hasKey(String k) {
		return jsonObject.has(k);
	}

	@Override
	public void remove(String k) {
		jsonObject.remove(k);
	}

	@Override
	public String toString() {
		return jsonObject.toString();
	}
}
