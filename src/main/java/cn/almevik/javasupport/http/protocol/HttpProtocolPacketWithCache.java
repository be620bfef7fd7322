/*
 * Puts a cache path in front of the network send. When the request asks for cache,
 * sendRequestOrCache reads the stored text and replays it through the same parse and fire steps as
 * a live response; otherwise it sends normally. Successful live results are written back through
 * storeInfoIntoCache. The storage comes from newUrlStorage in the constructor, and each storage
 * call is skipped when it is null.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.http.cache.IHttpUrlStorage;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.Map;

abstract class HttpProtocolPacketWithCache<T> extends HttpProtocolPacketProcessWrapper<T> {

    private IHttpUrlStorage storage;

    public HttpProtocolPacketWithCache(HttpCallback callback) {
        super(callback);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers.
        storage = newUrlStorage();
    }

    protected abstract IHttpUrlStorage newUrlStorage();

    protected abstract String getCachedKey();

    protected abstract long getExpiredTime();

    final CancellableFuture sendRequestOrCache(final RequestData request, Map<String,Object> requestBody) {
        CancellableFuture task;

        // When the request asks for cache, no network request is made, even if the cache turns out
        // empty.
        if (request.isFromCache()) {
            String content = null;
            try {
                content = getCacheData();
            } catch (Exception e) {
                // a failed cache read is reported as a cache miss below
            }

            task = sendEmulatedRequest(content);
        } else {
            task = sendRequest(requestBody);
        }
        return task;
    }

    final CancellableFuture sendEmulatedRequest(String data) {
        // Null or empty text counts as a miss and fires a NOT_FOUND_IN_CACHE error.
        if (StringUtils.notNullOrEmpty(data)) {
            onCachedResponseThenFire(data);
        } else {
            onCacheErrorThenFire(ResponseData.NOT_FOUND_IN_CACHE, "LOCAL_NOT_FOUND_IN_CACHE");
        }
        return cancellableFuture;
    }

    private void onCacheError(int nErrorCode, String strMsg) {
        packErrorResponse(nErrorCode, strMsg);
        responseData.setIsCachedResponse(true);
    }

    private void onCacheErrorThenFire(int nErrorCode, String strMsg) {
        onCacheError(nErrorCode, strMsg);
        // Unlike the live error path, this fires even after setCancelled(true).
        fireListenerAndCallback();
    }

    private void onCachedResponseThenFire(String strResult) {
        // Wrapped as a 200 result with the cached flag set, so parseTextResponse does not write it
        // back to the cache.
        ResponseEntity result = new ResponseEntity(ResponseData.SUCCESS_STATUS_CODE, strResult, true);
        try {
            parseTextResponse(result);
        } catch (Exception e) {
            onCacheError(ResponseData.RESPONSE_DATA_FORMAT_ERROR, e.getMessage());
        }
        fireListenerAndCallback();
    }

    @Override
    protected void storeInfoIntoCache(ResponseData entity) throws JSONException {
        if(null != storage){
            storage.store(getCachedKey(), entity, getExpiredTime());
        }
    }

    private String getCacheData() {
        return null != storage ? storage.getCache(getCachedKey(), getExpiredTime()) : null;
    }

    public void clearCache() {
        if(null != storage){
            storage.clear(getCachedKey());
        }
    }

    public String getCachedVersionNo() {
        return null != storage ? storage.getCachedVersionNo(getCachedKey(), getExpiredTime()) : null;
    }

    public boolean hasCache(){
        // Does a full cache read on every call; an empty string counts as present here, unlike in
        // sendEmulatedRequest.
        return getCacheData() != null;
    }
}
