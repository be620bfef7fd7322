/*
 * Adds a map-based send step: a subclass may intercept the body, and if it does not, the map is
 * turned into RequestParameters for sendHttpRequest.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;

import java.util.Map;

abstract class HttpProtocolPacketProcessWrapper<T> extends HttpProtocolPacketProcess<T> {

    public HttpProtocolPacketProcessWrapper(HttpCallback callback) {
        super(callback);
    }

    protected CancellableFuture sendRequest(Map<String,Object> body) {
        // When intercepted, nothing is sent and the current future is returned, which is the empty
        // one if no earlier request set it.
        return onSendRequestIntercept(body) ? cancellableFuture : sendHttpRequest(buildRequest(body));
    }

    protected abstract RequestParameter[] buildRequest(Map<String,Object> body);

    protected abstract boolean onSendRequestIntercept(Map<String,Object> body);

}
