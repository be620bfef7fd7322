/*
 * Base for statistics packets, which send all their parameters as one JSON body. buildRequest adds
 * the token from the organization operate object to the request map, serializes the map with
 * JSONUtils and wraps it as a single body parameter named json. request then posts those
 * parameters to getUrl through MyOkHttpClientManager's JSON sender and wraps the call so that it
 * can be cancelled.
 */
package com.quatator.mobilearbitrateoa.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.okhttp.OKHttpCancellableFuture;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.mobilearbitrateoa.api.MyOkHttpClientManager;
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.event.AppListener;

import java.util.Map;

/**
 * 统计接口的协议包：参数和统计登录的token以json发送，
 * 返回的内容由MyOkHttpClientManager包装成ArbitrateResponseData
 *
 * @param <Request> 请求的数据模型
 */
public abstract class StatisticsHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

    public StatisticsHttpProtocolPacket(HttpCallback callBack) {
        super(callBack);
    }

    /**
     * 构建请求参数
     */
    @Override
    protected RequestParameter[] buildRequest(final Map<String, Object> params) {
        // This changes the map that was passed in, so the map must be writable. Any token key
        // already set by a request is overwritten, and the token is read each time buildRequest
        // runs, not when the request object was built.
        params.put("token", DeferUtilsManager.get().getOrganizationOperate().getToken());
        String json = JSONUtils.jsonToString(params);
        return new RequestParameter[]{new BodyRequestParameter("json", json)};
    }

    /**
     * 执行请求
     */
    @Override
    protected CancellableFuture request(RequestObserver requestObserver, final RequestParameter... params) {
        HttpOperationRequestData hord = new HttpOperationRequestData(getUrl());
        for (RequestParameter p : params) {
            hord.addPostParam(p);
        }
        return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().sendJsonRequest(requestObserver, hord));
    }

    /**
     * 发送请求前的回调，这里不做处理
     */
    @Override
    protected void onEvent(AppListener l) {
    }
}
