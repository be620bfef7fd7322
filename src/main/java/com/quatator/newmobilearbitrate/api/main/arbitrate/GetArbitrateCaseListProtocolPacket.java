/*
 * Builds an unsigned JSON request for one page of results, read into GetArbitrateCaseListResponse.
 * It extends JsonHttpProtocolPacket directly, so no sign field is added.
 */
package com.quatator.newmobilearbitrate.api.main.arbitrate;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.GetArbitrateCaseListResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class GetArbitrateCaseListProtocolPacket extends JsonHttpProtocolPacket<GetArbitrateCaseListRequest> {

	public GetArbitrateCaseListProtocolPacket(HttpCallback callBack) {
		super(callBack);
	}

	@Override
	protected ResponseData newInstanceResponse() {
		return new GetArbitrateCaseListResponse();
	}

	@Override
	protected String getPath() {
		// Paging goes in the query string, not the JSON body. For example, page 2, size 10 and
		// sort 1 give app/award/find/prestore/apply?p:page=2&p:size=10&p:sort=1. The values are
		// appended as they are, so the request data must be set before the path is asked for.
		return "app/award/find/prestore/apply" + "?p:page=" + getRequestData().getPage()
				+ "&p:size=" + getRequestData().getPageSize() + "&p:sort=" + getRequestData().getSortType();
	}
}
