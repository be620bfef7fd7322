/*
 * Defines the signed JSON request that sends a ShareArbitrateCaseRequest and reads the reply as a
 * ShareArbitrateCaseResponse. The body and sign field are built by SignAppHttpProtocolPacket; this
 * subclass only chooses the path and the response type.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ShareArbitrateCaseRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ShareArbitrateCaseResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class ShareArbitrateCaseProtocolPacket extends SignAppHttpProtocolPacket<ShareArbitrateCaseRequest> {

	public ShareArbitrateCaseProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// A new response instance is made on every call.
		return new ShareArbitrateCaseResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/other/collect";
	}
}
