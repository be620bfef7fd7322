/*
 * Defines an upload request for a SummitArbitrateCasePeopleZipRequest, with the reply read as a
 * SummitArbitrateCasePeopleZipResponse. How the request is sent comes from
 * UploadHttpProtocolPacket; this subclass only provides the response type and the relative path it
 * is sent to.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.SummitArbitrateCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.SummitArbitrateCasePeopleZipResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class SummitArbitrateCasePeopleZipProtocolPacket extends UploadHttpProtocolPacket<SummitArbitrateCasePeopleZipRequest> {

	public SummitArbitrateCasePeopleZipProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		// Returns a fresh response object per call, so uploads never share parsed results.
		return new SummitArbitrateCasePeopleZipResponse();
	}

	@Override
	protected String getPath() {
		return "app/award/upload/people";
	}
}
