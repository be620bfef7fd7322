/*
 * Creates org.json-backed wrappers for the generic JSON interfaces and uses fastjson to bind JSON
 * text to Java classes and to turn objects back into text. For the two factory methods and object
 * binding, null or empty input gives an empty container or object instead of a parse error.
 */
package cn.almevik.androidsupport.json;

import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.IJSONParseDefer;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JSONParseImpl implements IJSONParseDefer {

	@Override
	public IJSONArray createJSONArray(String jsonStr) throws JSONException {
		if (StringUtils.notNullOrEmpty(jsonStr)) {
			return new JSONArrayImpl(jsonStr);
		}
		// Null or empty input yields an empty array rather than reaching the parser.
		return new JSONArrayImpl();
	}

	@Override
	public IJSONObject createJSONObject(String jsonStr) throws JSONException {
		if (StringUtils.notNullOrEmpty(jsonStr)) {
			return new JSONObjectImpl(jsonStr);
		}
		return new JSONObjectImpl();
	}

	@Override
	public <T> T jsonParseObject(String jsonStr, Class<T> t) {
		// Empty input is parsed as "{}", so T binds to an instance with no fields set. Any parse
		// failure is logged and null is returned.
		String json = "{}";
		if (StringUtils.notNullOrEmpty(jsonStr)) {
			json = jsonStr;
		}
		T obj = null;
		try {
			obj = JSON.parseObject(json, t);
		} catch (Exception e) {
			FatalLogUtils.log(e);
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> jsonParseArray(String jsonStr, Class<T> t) {
		// Unlike jsonParseObject, there is no empty-input default and no catch; whatever fastjson
		// returns or throws reaches the caller.
		return JSONObject.parseArray(jsonStr, t);
	}

	@Override
	public String ObjectToJsonString(Object object) {
		return JSON.toJSONString(object);
	}

}
