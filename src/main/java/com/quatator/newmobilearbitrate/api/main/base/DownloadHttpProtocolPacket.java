/*
 * Performs a download. The URL from getUrl and the built parameters go to the shared URL
 * accessor's download method, which returns a future the caller can cancel. This class does not
 * override parameter building, so that comes from AppHttpProtocolPacket.
 */
package com.quatator.newmobilearbitrate.api.main.base;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;

import com.quatator.mobilearbitrateoa.api.main.base.AppHttpProtocolPacket;
import com.quatator.mobilearbitrateoa.event.AppListener;

/**
 * 文件下载的协议包
 */
public abstract class DownloadHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {


    public DownloadHttpProtocolPacket(HttpCallback callBack) {
        super(callBack);
    }

    /**
     * 执行请求
     */
    @Override
    protected CancellableFuture request(final RequestObserver requestObserver, final RequestParameter... params) {
        // The observer is passed through unchanged. This method returns the future at once instead
        // of the downloaded content.
        return DeferObjectManager.get().getUrlAccess().download(getUrl(), requestObserver, params);
    }

    /**
     * 发送请求前的回调，这里不做处理
     */
    @Override
    protected void onEvent(AppListener l) {
    }
}
