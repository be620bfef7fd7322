/*
 * Defines the signed JSON request that sends an ArbitrateCaseCompleteRequest and reads the reply
 * as an ArbitrateCaseCompleteResponse. SignAppHttpProtocolPacket adds the sign field and builds
 * the JSON body, so this subclass only supplies the response type and the relative path.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ArbitrateCaseCompleteResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class ArbitrateCaseCompleteProtocolPacket extends SignAppHttpProtocolPacket<ArbitrateCaseCompleteRequest> {

	public ArbitrateCaseCompleteProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// Returns a new, empty response on every call, so separate calls never share one response
		// object.
		return new ArbitrateCaseCompleteResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/complete/pestore/apply";
	}
}
