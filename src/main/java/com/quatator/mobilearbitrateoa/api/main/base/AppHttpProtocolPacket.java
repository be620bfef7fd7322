/*
 * Sends typed API requests. A subclass supplies only the path, which AppClientSetting turns into
 * the full URL. send hands the request and its built parameters to sendRequestOrMock from the base
 * class. Responses are flagged for decryption, and their raw text is logged before the inherited
 * parser runs. The request given to the latest send is kept, so it can be read back as its own
 * type.
 */
package com.quatator.mobilearbitrateoa.api.main.base;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.event.ListenerManager;
import cn.almevik.javasupport.http.cache.IHttpUrlStorage;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.protocol.HttpProtocolPacketWithMock;
import cn.almevik.javasupport.json.JSONException;

import com.quatator.mobilearbitrateoa.api.AppClientSetting;
import com.quatator.mobilearbitrateoa.event.AppListener;

import java.util.Map;

public abstract class AppHttpProtocolPacket<Request extends RequestData> extends HttpProtocolPacketWithMock<AppListener> {
    private RequestData requestData;

    public AppHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected IHttpUrlStorage newUrlStorage() {
        return null;
    }

    protected abstract String getPath();

    @Override
    protected String getUrl() {
        return AppClientSetting.convertHttpUrlByApi(getPath());
    }

    @Override
    protected boolean responseNeedDecrypt() {
        return true;
    }

    @Override
    protected ListenerManager<AppListener> getListenerManager() {
        return new ListenerManager<>();
    }

    /**
     * The request is stored before sending, so getRequestData already returns it while the send is
     * under way. buildRequest runs once per call.
     */
    public CancellableFuture send(Request request) {
        requestData = request;
        return sendRequestOrMock(request, request.buildRequest());
    }

    @Override
    protected boolean onSendRequestIntercept(Map<String, Object> requestParamMap) {
        return false;
    }

    @Override
    protected void parseTextResponse(ResponseEntity data) throws JSONException {
        CommonLogUtils.logD(data.getContent());
        super.parseTextResponse(data);
    }

    /**
     * 登录过期时返回的数据是一个html标签 <>
     */
    private boolean isInvalidCookie(String content) {
        CommonLogUtils.logD(content);
        return content.trim().startsWith("<!");
    }

    /**
     * Returns null before the first send. The unchecked cast holds because send is the only code
     * that assigns the field.
     */
    public Request getRequestData() {
        return (Request) requestData;
    }
}
