/*
 * Puts a mock step in front of the cache. On DEV or BETA API levels, a request naming a mock file
 * is answered from that asset's text instead of the cache or network; otherwise it falls through
 * to sendRequestOrCache.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.client.JavaSupportSettings;
import cn.almevik.javasupport.datamodel.enumerate.APILevel;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.Map;

public abstract class HttpProtocolPacketWithMock<T> extends HttpProtocolPacketWithCache<T> {

    public HttpProtocolPacketWithMock(HttpCallback callback) {
        super(callback);
    }

    protected CancellableFuture sendRequestOrMock(RequestData data, Map<String,Object> requestBody) {
        if (null == data) {
            // A null request becomes a default RequestData, so the getters below do not hit null.
            data = new RequestData();
        }

        if (StringUtils.notNullOrEmpty(data.getMockFilename()) &&
                (JavaSupportSettings.getApiLevel() == APILevel.DEV || JavaSupportSettings.getApiLevel() == APILevel.BETA)) {
            String mockData = DeferObjectManager.get().getConfig().getAssets(data.getMockFilename());
            // A missing or empty asset falls through instead of firing a cache-miss error.
            if (StringUtils.notNullOrEmpty(mockData)) {
                return sendEmulatedRequest(mockData);
            }
        }

        return sendRequestOrCache(data, requestBody);
    }

    @Override
    protected String getCachedKey() {
        return getUrl();
    }

    @Override
    protected long getExpiredTime() {
        // Zero is passed to storage as the expiry; its meaning is up to the storage.
        return 0;
    }

}
