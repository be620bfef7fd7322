/*
 * Packet for the bailee company list; the base class gets the callback, the relative path and a
 * new response object to fill.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetBaileeCompanyListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetBaileeCompanyListResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 获取受托公司列表
 */
public class GetBaileeCompanyListProtocolPacket extends SignAppHttpProtocolPacket<GetBaileeCompanyListRequest> {
    public GetBaileeCompanyListProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetBaileeCompanyListResponse();
    }

    @Override
    protected String getPath() {
        // The route sits under app/reserve rather than a company path, so search by this string
        // when tracing the server endpoint.
        return "app/reserve/peoples";
    }
}
