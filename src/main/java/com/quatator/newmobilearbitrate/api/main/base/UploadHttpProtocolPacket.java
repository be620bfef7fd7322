/*
 * Turns the request fields into table parameters and sends them through the upload call of the
 * shared URL access object instead of the usual request path; subclasses supply only the path and
 * the response type.
 */
package com.quatator.newmobilearbitrate.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;

import com.quatator.mobilearbitrateoa.api.main.base.AppHttpProtocolPacket;
import com.quatator.mobilearbitrateoa.event.AppListener;

import java.io.File;
import java.util.Map;

/**
 * @文件名 UploadHttpProtocolPacket.java
 * @类名 UploadHttpProtocolPacket
 * @说明 上传协议
 */
public abstract class UploadHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {
	public UploadHttpProtocolPacket(HttpCallback httpCall) {
		super(httpCall);
	}

	@Override
	protected RequestParameter[] buildRequest(final Map<String, Object> input) {
		// There is one slot per field plus a final slot for the accept header, so two fields give
		// a three-element array with the header at index 2.
		RequestParameter[] requestParameter = new RequestParameter[input.size() + 1];
		int index = 0;
		for (final String key : input.keySet()) {
			Object value = input.get(key);
			boolean file = false;
			// File values are sent as their absolute path with the file flag set; any other value,
			// null included, becomes its String.valueOf text.
			if (value instanceof File) {
				file = true;
				value = ((File) value).getAbsolutePath();
			}
			requestParameter[index++] = new TableRequestParameter(key,
                    String.valueOf(value), file);
		}
		requestParameter[requestParameter.length - 1] = new HeadRequestParameter("accept", "application/json;charset:utf-8");
		return requestParameter;
	}

	@Override
	protected CancellableFuture request(RequestObserver requestObserver, RequestParameter... requestParameter) {
		// Every parameter, the header included, is passed to the upload call.
		return DeferObjectManager.get().getUrlAccess().upload(getUrl(), requestObserver, requestParameter);
	}
	
	@Override
	protected void onEvent(AppListener listener) {

	}
}
