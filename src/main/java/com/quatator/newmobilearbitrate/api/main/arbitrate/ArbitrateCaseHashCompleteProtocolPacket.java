/*
 * Defines the signed JSON request for an ArbitrateCaseHashCompleteRequest, with the reply read as
 * an ArbitrateCaseHashCompleteResponse. Signing and encoding are inherited from
 * SignAppHttpProtocolPacket, so this subclass only picks the response type and the relative path.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseHashCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ArbitrateCaseHashCompleteResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class ArbitrateCaseHashCompleteProtocolPacket extends SignAppHttpProtocolPacket<ArbitrateCaseHashCompleteRequest> {

	public ArbitrateCaseHashCompleteProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// Each call returns a fresh response instance rather than a shared one.
		return new ArbitrateCaseHashCompleteResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/complete/compress";
	}
}
