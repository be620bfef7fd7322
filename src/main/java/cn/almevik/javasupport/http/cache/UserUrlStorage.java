/*
 * Implements IHttpUrlStorage with no storage at all: store, storeCacheData and clear do nothing,
 * and both readers return null, so callers always see a cache miss.
 */
package cn.almevik.javasupport.http.cache;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.json.JSONException;

public class UserUrlStorage implements IHttpUrlStorage {

    public void store(String url, ResponseData data, long lExpiredTime) throws JSONException {

	}

    public String getCachedVersionNo(String url, long lExpiredTime) {
        return null;
    }

	protected void storeCacheData(String url, String data, String versionNo, long lExpiredTime) {

	}

    public String getCache(String url, long lValidTime) {
        return null;
    }

    public void clear(String url) {

    }

}
