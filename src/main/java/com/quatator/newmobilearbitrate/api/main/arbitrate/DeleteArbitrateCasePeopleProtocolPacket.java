/*
 * Defines the signed JSON request that sends a DeleteArbitrateCasePeopleRequest and reads the
 * reply as a DeleteArbitrateCasePeopleResponse. SignAppHttpProtocolPacket adds the sign field and
 * encodes the body, so this subclass only gives the response type and the relative path.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.DeleteArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.DeleteArbitrateCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class DeleteArbitrateCasePeopleProtocolPacket extends SignAppHttpProtocolPacket<DeleteArbitrateCasePeopleRequest> {

	public DeleteArbitrateCasePeopleProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// A new response instance per call, so no parsed data carries over between packets.
		return new DeleteArbitrateCasePeopleResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/delete/prestore/people";
	}
}
