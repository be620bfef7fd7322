/*
 * Sends a JSON-family request whose body holds only the first map entry, as a plain string
 * parameter rather than a JSON object. The request call itself is inherited from
 * JsonHttpProtocolPacket.
 */
package com.quatator.newmobilearbitrate.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.event.AppListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 只把第一个参数作为请求体参数发送的协议包
 * 
 * @param <Request> 请求的数据模型
 */
public abstract class ArrayHttpProtocolPacket<Request extends RequestData> extends JsonHttpProtocolPacket<Request> {

	public ArrayHttpProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	/**
	 * 构建请求参数，只取第一个参数
	 */
	@Override
	protected RequestParameter[] buildRequest(final Map<String, Object> params) {
		// This override does not call super, so appid and version are not added and no JSON
		// encoding is done.
		Set<String> set = params.keySet();
		Iterator<String> it = set.iterator();
		// Which entry counts as first depends on the iteration order of the caller's map. An empty
		// map makes next() throw NoSuchElementException.
		String key = it.next();
		// The value is converted with String.valueOf, so a null value is sent as the text null.
		BodyRequestParameter p1 = new BodyRequestParameter(key, String.valueOf(params.get(key)));
		return new RequestParameter[]{p1};
	}

	@Override
	protected void onEvent(AppListener listener) {}
	
	
}
