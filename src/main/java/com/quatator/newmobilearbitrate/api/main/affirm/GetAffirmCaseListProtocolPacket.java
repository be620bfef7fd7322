/*
 * Requests one page of affirm cases through the JSON base packet. Unlike the other packets, it
 * builds its query string from the request data: page, page size, sort, operate type and an
 * organization id.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCaseListResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class GetAffirmCaseListProtocolPacket extends JsonHttpProtocolPacket<GetAffirmCaseListRequest> {
    public GetAffirmCaseListProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetAffirmCaseListResponse();
    }

    @Override
    protected String getPath() {
        // The fields are joined in a fixed order. For example, page 1, size 20, sort 0, operate
        // type 2 and id 7 give
        // "app/mobile/list?p:page=1&p:size=20&p:sort=0&operateType=2&collectorOrganization.id=7".
        // A null object field would appear as the text "null". The request data is read on each
        // call, so it must be set first.
        return "app/mobile/list?p:page=" + getRequestData().getPage() + "&p:size=" + getRequestData().getPageSize() + "&p:sort=" +
            getRequestData().getSortType() + "&operateType=" + getRequestData().getOperateType()+"&collectorOrganization.id="+getRequestData().getOperateId();
    }
}
