/*
 * Base for calls whose parameters are sent as JSON and whose reply is JSON. buildRequest folds the
 * field map, plus appid and version, into one body parameter named json. request sends it through
 * the shared URL accessor. Subclasses supply the path and the response type;
 * SignAppHttpProtocolPacket and ArrayHttpProtocolPacket override buildRequest.
 */
package com.quatator.newmobilearbitrate.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.mobilearbitrateoa.api.main.base.AppHttpProtocolPacket;
import com.quatator.mobilearbitrateoa.event.AppListener;

import java.util.Map;

/**
 * 请求的参数和返回的数据都是json数据类型的请求的协议包
 *
 * @param <Request> 请求的数据模型
 */
public abstract class JsonHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

	public JsonHttpProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	/**
	 * 构建请求参数
	 */
	@Override
	protected RequestParameter[] buildRequest(final Map<String, Object> params) {
		// These puts change the map passed in and replace any caller values under the same keys.
		// For example, {page=1} becomes {page=1, appid=…, version=2.2} before encoding.
		params.put(APP_ID, "YOUR_APP_ID");
		params.put(API_VERSION, "2.2");
		String json = JSONUtils.jsonToString(params);
		RequestParameter p =  new BodyRequestParameter("json", json);
		// The result is always a one-element array, so the server receives a single field named
		// json.
		return new RequestParameter[] {p};
	}

	/**
	 * 执行请求
	 */
	@Override
	protected CancellableFuture request(RequestObserver requestObserver, final RequestParameter... params) {
		return DeferObjectManager.get().getUrlAccess().getDataWithJsonRequest(getUrl(), requestObserver, params);
	}

	/**
	 * 发送请求前的回调，这里不做处理
	 */
	@Override
	protected void onEvent(AppListener l) {
	}

	/**
	 * SignAppHttpProtocolPacket inherits and reuses APP_ID when it builds the signed value map.
	 */
	public static final String APP_ID = "appid";

	public static final String API_VERSION = "version";
}
