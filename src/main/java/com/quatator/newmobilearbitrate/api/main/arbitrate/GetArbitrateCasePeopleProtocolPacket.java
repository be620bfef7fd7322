/*
 * Defines the signed JSON request that sends a GetArbitrateCasePeopleRequest and reads the reply
 * as a GetArbitrateCasePeopleResponse. SignAppHttpProtocolPacket supplies signing and JSON
 * encoding, so this subclass only names the response type and the relative path.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.GetArbitrateCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetArbitrateCasePeopleProtocolPacket extends SignAppHttpProtocolPacket<GetArbitrateCasePeopleRequest> {

	public GetArbitrateCasePeopleProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// Returns a new, empty response on each call rather than a shared instance.
		return new GetArbitrateCasePeopleResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/find/prestore/people";
	}
}
