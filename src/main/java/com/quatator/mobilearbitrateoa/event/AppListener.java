/*
 * Callbacks for app-level failures: an invalid or expired token and a certificate error, where
 * true reports the event as handled.
 */
package com.quatator.mobilearbitrateoa.event;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.protocol.HttpProtocolPacketWithMock;

public interface AppListener {

    /**
     * 检查到无法支持的token或过期的token
     *
     * @return true表示已经处理，调用方不再处理，false表示未处理，由调用方继续处理
     */
    boolean onInvalidToken(HttpProtocolPacketWithMock packet, RequestData response, String errorResult);


    /**
     * 证书错误或服务证书错误
     */
    boolean onInvalidCert(String errorResult);

}
