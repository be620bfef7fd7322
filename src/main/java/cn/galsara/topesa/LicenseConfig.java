/*
 * Keeps one shared copy of settings parsed from a JSON configuration. loadJson parses the text and
 * hands the object to loadConfig, which replaces three things: the license string, a map of the
 * other top-level values, and the list of key store entries. The getters and isEnabled read
 * whatever the last load assigned. Before any load the license is null and both collections are
 * empty.
 */
package cn.galsara.topesa;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: LicenseConfig.java
 * Description: Holds the license, key store entries and settings read from
 *              the JSON configuration.
 */
class LicenseConfig {
	private static final LicenseConfig INSTANCE = new LicenseConfig();
	private List<DbConfig> entries = new ArrayList<DbConfig>();
	private Map<String, String> values = new HashMap<String, String>();
	private String license = null;
	/**
	 * @return 返回 license。
	 */
	public String getLicense() {
		return license;
	}
	/**
	 * @return 返回 entries。
	 */
	public List<DbConfig> getEntries() {
		return entries;
	}
	private LicenseConfig() {
	}
	
	/**
	 * get single object
	 * 
	 * @return LicenseConfig Single object
	 * */
	public static synchronized LicenseConfig getInstance() {
		return INSTANCE;
	}
	
	public boolean loadJson(String json, Context context) throws CertApiException {
		try {
			return loadConfig(new JSONObject(json), context);
		} catch (JSONException e) {
			throw new CertApiException(TCAErrCode.ERR_JSON_PARSING, e);
		}
	}
	
	public boolean loadConfig(JSONObject config, Context context) throws CertApiException {
		try {
			// Fields are assigned in order: license, values, entries. A JSONException in a later
			// step leaves the earlier fields already replaced, and any JSONException surfaces as
			// ERR_JSON_PARSING.
			license = config.getString("license");
			values = parseValues(config);
			entries = parseKeyStores(config, context);
		} catch (JSONException e) {
			throw new CertApiException(TCAErrCode.ERR_JSON_PARSING, e);
		}
		return true;
	}
	
	private List<DbConfig> parseKeyStores(JSONObject config, Context context) throws JSONException, CertApiException {
		List<DbConfig> list = new ArrayList<DbConfig>();
		JSONArray array = null;
		
		if (config.has("keyStore")) {
			Object node = config.get("keyStore");
			if (node instanceof JSONArray) {
				array = (JSONArray)node;
			}
		}
		
		// A missing, non-array or empty "keyStore" yields exactly one entry named "default",
		// pointing at the app-private directory from getDir. The returned list is therefore never
		// empty.
		if (array == null || array.length() == 0) {
			String dbDir = context.getDir("default", Context.MODE_PRIVATE).toString();
			list.add(new DbConfig("default", dbDir));
			return list;
		}
		
		List<String> nameList = new ArrayList<String>(array.length());
		
		if (nameList.contains("default")) {
			throw new CertApiException(TCAErrCode.ERR_KEYSTORE_NAME);
		}
		
		// Each element needs string "name" and "dbPath" fields, or a JSONException ends the load.
		// Names are compared exactly, so ["a","b","a"] throws ERR_DUPLICATE_KSNAME at the third
		// element.
		for (int i = 0; i < array.length(); i++) {
			JSONObject entry = array.getJSONObject(i);
			String name = entry.getString("name");
			if (nameList.contains(name)) {
				throw new CertApiException(TCAErrCode.ERR_DUPLICATE_KSNAME);
			}
			nameList.add(name);
			list.add(new DbConfig(name, entry.getString("dbPath")));
		}
		
		return list;
	}
	
	public String getValue(String name) {
		return values.get(name);
	}
	
	public boolean isEnabled(String name) {
		// A missing key gives null, which equalsIgnoreCase treats as false; "TRUE" or "True" count
		// as enabled.
		return "true".equalsIgnoreCase(getValue(name));
	}
	
	/**
	 * Parsed json value
	 * @return Map Parsed value
	 * @throws JSONException
	 */
	@SuppressWarnings("rawtypes")
	private Map<String, String> parseValues(JSONObject dto)
			throws JSONException {
		Iterator keys = dto.keys();
		String key;
		Map<String, String> result = new HashMap<String, String>();

		while (keys.hasNext()) {
			key = (String) keys.next();
			// Matching is case-insensitive, so "keyStore" and "License" are kept out of the map
			// too. Every other key is stored through getString.
			if (!key.equalsIgnoreCase("license") &&
					!key.equalsIgnoreCase("trustCA") &&
					!key.equalsIgnoreCase("keystore")) {
				result.put(key, dto.getString(key));
			}
		}
		
		return result;
	}
}
