/*
 * Defines an upload request for an UploadArbitrateCaseZipRequest, with the reply read as an
 * UploadArbitrateCaseZipResponse. Unlike the other upload packet, the target address is not a
 * fixed path; the request data supplies it.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.UploadArbitrateCaseZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.UploadArbitrateCaseZipResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class UploadArbitrateCaseZipFileProtocolPacket extends UploadHttpProtocolPacket<UploadArbitrateCaseZipRequest> {

	public UploadArbitrateCaseZipFileProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		return new UploadArbitrateCaseZipResponse();
	}

	@Override
	protected String getPath() {
		// No relative path is given here; the full address comes from getUrl below.
		return null;
	}

	@Override
	protected String getUrl() {
		// The base address and uuid are both taken from the request data, so it must be set first.
		// For example, base X and uuid u1 give X/common/upload/evidence?uuid=u1. The uuid is
		// appended without encoding.
		return getRequestData().getUrl() + "/common/upload/evidence"
			+"?uuid=" + getRequestData().getUuid();
	}
}
