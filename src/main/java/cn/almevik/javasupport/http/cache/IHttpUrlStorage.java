/*
 * Cache contract for responses keyed by URL or another key. store takes an expiry time, the two
 * reads each take a time value, and clear drops one key.
 */
package cn.almevik.javasupport.http.cache;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.json.JSONException;

/**
 * 请求结果的缓存，以url（或其他key）为键
 */
public interface IHttpUrlStorage {

    void store(String url, ResponseData data, long lExpiredTime) throws JSONException;

    String getCachedVersionNo(String url, long lExpiredTime);

    String getCache(String url, long lValidTime);

    void clear(String url);
}
