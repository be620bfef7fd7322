/*
 * Sends the request parameters as one JSON-encoded body field, the same way JsonHttpProtocolPacket
 * does, but hands the call to the app's OkHttp client manager as a download instead of the shared
 * URL accessor. buildRequest runs first and produces a single body parameter. request then places
 * each parameter into the query, body or header slot of an HttpOperationRequestData before
 * sending.
 */
package com.quatator.newmobilearbitrate.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.GetRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.okhttp.OKHttpCancellableFuture;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.mobilearbitrateoa.api.MyOkHttpClientManager;
import com.quatator.mobilearbitrateoa.api.main.base.AppHttpProtocolPacket;
import com.quatator.mobilearbitrateoa.event.AppListener;

import java.util.Map;

/**
 * 以json参数发送请求并下载返回内容的协议包
 *
 * @param <Request> 请求的数据模型
 */
public abstract class JsonDownloadHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

	public JsonDownloadHttpProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	/**
	 * 构建请求参数
	 */
	@Override
	protected RequestParameter[] buildRequest(final Map<String, Object> params) {
		// Both puts change the caller's own map and overwrite any existing entries under appid or
		// version before the whole map is encoded.
		params.put(APP_ID, "YOUR_APP_ID");
		params.put(API_VERSION, "2.2");
		String json = JSONUtils.jsonToString(params);
		RequestParameter p =  new BodyRequestParameter("json", json);
		return new RequestParameter[] {p};
	}

	/**
	 * 执行请求
	 */
	@Override
	protected CancellableFuture request(RequestObserver requestObserver, final RequestParameter... params) {
		HttpOperationRequestData hord = new HttpOperationRequestData(getUrl());
		// Each parameter is sorted by its runtime type. A parameter of any other type is not added
		// anywhere.
		for (RequestParameter p : params){
			if (p instanceof GetRequestParameter){
				hord.addGetParam(p);
			}else if (p instanceof BodyRequestParameter){
				hord.addPostParam(p);
			}else if (p instanceof HeadRequestParameter){
				hord.addHeadParam(p);
			}
		}
		// The OkHttp call is wrapped so that callers get the same CancellableFuture type as the
		// other packets.
		return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().sendJsonDownloadRequest(requestObserver, hord));
	}

	/**
	 * 发送请求前的回调，这里不做处理
	 */
	@Override
	protected void onEvent(AppListener l) {
	}

	/**
	 * These key names are declared again here rather than taken from JsonHttpProtocolPacket,
	 * because this class does not extend it.
	 */
	public static final String APP_ID = "appid";

	public static final String API_VERSION = "version";
}
