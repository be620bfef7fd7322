/*
 * Defines the signed JSON request that sends a DeleteArbitrateCaseRequest and reads the reply as a
 * DeleteArbitrateCaseResponse. Signing and JSON encoding are inherited from
 * SignAppHttpProtocolPacket; this subclass only sets the path and response type.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.DeleteArbitrateCaseRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.DeleteArbitrateCaseResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class DeleteArbitrateCaseProtocolPacket extends SignAppHttpProtocolPacket<DeleteArbitrateCaseRequest> {

	public DeleteArbitrateCaseProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// Returns a fresh response object on every call.
		return new DeleteArbitrateCaseResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/delete/prestore/apply";
	}
}
