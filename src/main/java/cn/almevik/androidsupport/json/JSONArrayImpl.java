/*
 * Adapts an org.json JSONArray to the IJSONArray interface and turns org.json failures into the
 * project's own JSONException. Reads wrap nested objects and arrays in JSONObjectImpl and
 * JSONArrayImpl, so callers get the interface types. Writes unwrap those two wrapper types back to
 * their raw org.json values before storing them.
 */
package cn.almevik.androidsupport.json;

import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONArrayImpl implements IJSONArray {

	/**
	 * Returns the live wrapped array, not a copy, so changes made through it show up in this
	 * wrapper.
	 */
	public JSONArray getJSONArray() {
		return jsonArray;
	}

	private JSONArray jsonArray;

	public JSONArrayImpl(String jsonString) throws JSONException {
		try {
			jsonArray = new JSONArray(jsonString);
		} catch (org.json.JSONException e) {
			// Only the parser's message is carried over; the original exception is not attached as
			// the cause.
			throw new JSONException(e.getMessage());
		}
	}

	@Override
	public int length() {
		return this.jsonArray.length();
	}

	@Override
	public Object get(int index) throws JSONException {
		try {
			// Object elements go through getJSONObject and array elements are wrapped around the
			// same instance. Any other value is read again and returned as stored. Any failure,
			// such as an index out of range, becomes a JSONException.
			Object object = this.jsonArray.get(index);
			if(object instanceof JSONObject){
				return this.getJSONObject(index);
			}
			if(object instanceof JSONArray){
				return new JSONArrayImpl((JSONArray) object);
			}

			return this.jsonArray.get(index);
		}
		catch (Exception e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArrayImpl() {
		jsonArray = new JSONArray();
	}

	@Override
	public IJSONObject getJSONObject(int i) throws JSONException {
		try {
			JSONObjectImpl nested = new JSONObjectImpl();
			// The wrapper shares the element rather than copying it, so edits made through it
			// change this array.
			nested.jsonObject = jsonArray.getJSONObject(i);
			return nested;
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArrayImpl(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	@Override
	public void put(Object value) {
		if (value instanceof JSONObjectImpl) {
			this.jsonArray.put(((JSONObjectImpl) value).getJSONObject());
		} else if (value instanceof JSONArrayImpl) {
			this.jsonArray.put(((JSONArrayImpl) value).getJSONArray());
		} else {
			this.jsonArray.put(value);
		}
	}

	@Override
	public void put(int i, Object value) {
		try {
			if (value instanceof JSONObjectImpl) {
				this.jsonArray.put(i, ((JSONObjectImpl) value).getJSONObject());
			} else if (value instanceof JSONArrayImpl) {
				this.jsonArray.put(i, ((JSONArrayImpl) value).getJSONArray());
			} else {
				this.jsonArray.put(i, value);
			}
		} catch (org.json.JSONException e) {
			// This method declares no checked exception, so an org.json failure such as a negative
			// index is rethrown unchecked.
			throw new RuntimeException(e.getMessage());
		}
	}

}
