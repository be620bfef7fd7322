/*
 * Defines the signed JSON request that fetches detail for an ArbitrateCasePeopleDetailRequest and
 * reads the reply as an ArbitrateCasePeopleDetailResponse. All body building and signing come from
 * SignAppHttpProtocolPacket; this subclass only names the path and the response type.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ArbitrateCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class ArbitrateCasePeopleDetailProtocolPacket extends SignAppHttpProtocolPacket<ArbitrateCasePeopleDetailRequest> {

	public ArbitrateCasePeopleDetailProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected String getPath() {
		return "app/award/find/prestore/people/detail";
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// Returns a new, empty response object on each call.
		return new ArbitrateCasePeopleDetailResponse();
	}

}
