/*
 * Adds an RSA signature to each request before the JSON download base class builds it:
 * buildRequest makes an appid-first copy of the parameters, RSAValue signs that copy's
 * concatenated values, and the signature goes into the caller's map as "sign".
 */
package com.quatator.newmobilearbitrate.api.main.base;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.event.AppListener;
import com.quatator.newmobilearbitrate.util.RSAUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * RSA签名 获得数据
 */
public abstract class SignDownloadAppHttpProtocolPacket<Request extends RequestData> extends JsonDownloadHttpProtocolPacket<Request> {
	private final static String RSA_KEY_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	public SignDownloadAppHttpProtocolPacket(HttpCallback httpCallback) {
		super(httpCallback);
	}

	@Override
	protected RequestParameter[] buildRequest(final Map<String, Object> input) {
		String sign = "";
		// Insertion order fixes the signed string; an "appid" key already in input keeps first
		// place but takes input's value.
		LinkedHashMap<String, Object> inputNew = new LinkedHashMap<>();

		inputNew.put("appid", "YOUR_APP_ID");
		
		inputNew.putAll(input);

		sign = RSAValue(inputNew);
		input.put("sign", sign);

	    return super.buildRequest(input);
	}
	
	private String RSAValue(final Map<String, Object> input) {
		String sign=null;
		StringBuffer sb = new StringBuffer();
		// Only values are joined, with no keys or separators: {appid=A, page=1} gives "A1", and a
		// null value appends "null".
		for (Iterator<String> it = input.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			sb.append(input.get(key));
		}
		try {
			sign = RSAUtils.sign(sb.toString().getBytes(), RSA_KEY_PRIVATE);
		} catch (Exception e) {
			// If signing fails, the request still goes out with an empty signature.
			sign = "";
			e.printStackTrace();
		}
		return sign;
	}

	@Override
	protected void onEvent(AppListener listener) {

	}
}
