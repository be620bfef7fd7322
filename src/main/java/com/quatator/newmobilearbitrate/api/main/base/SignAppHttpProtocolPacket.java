/*
 * Adds a sign field to each request. buildRequest copies appid and then the caller's fields into
 * an ordered map, RSA-signs their joined values, and puts the result into the caller's map.
 * JsonHttpProtocolPacket then adds appid and version and encodes everything. Version is added only
 * after signing, so it is not part of the signed text.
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
 * 带有签名的请求协议包
 * 
 * @param <Request> 请求的数据模型
 */
public abstract class SignAppHttpProtocolPacket<Request extends RequestData> extends JsonHttpProtocolPacket<Request> {

	public SignAppHttpProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected RequestParameter[] buildRequest(Map<String, Object> params) {
		// LinkedHashMap keeps appid first and the caller's fields in their iteration order. If
		// params already holds appid, putAll replaces its value, but the key stays in first
		// position.
		Map<String, Object> valus = new LinkedHashMap<>();
		valus.put(APP_ID,"YOUR_APP_ID");
		valus.putAll(params);
		// 签名生成规则：按插入顺序拼接所有参数value，再用RSA私钥签名
		String sign = RSAValue(valus);
		// The sign goes into params, not valus, so super.buildRequest encodes it together with the
		// other fields.
		params.put("sign",sign);
		return super.buildRequest(params);
	}

	private static final String RSA_KEY_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	private String RSAValue(Map<String, Object> params){
		StringBuffer bf = new StringBuffer();
		// 按参数插入顺序将所有的参数value进行拼接
		Iterator<String> it = params.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Object value = params.get(key);
			// Only values are joined, with no keys and no separators. For example, fields a=12 and
			// b=3 add 123 after the appid value, and a null value appends the text null.
			bf.append(value);
		}
		// 签名失败时返回空字符串
		String sign = "";
		try {
			// getBytes uses the platform default charset, so the signed bytes depend on it for any
			// non-ASCII value.
			sign = RSAUtils.sign(bf.toString().getBytes(),RSA_KEY_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 发送请求前的回调，这里不做处理
	 */
	@Override
	protected void onEvent(AppListener l) {
	}
	
	
}
