/*
 * Packet for the login id step: it posts to the relative path app/statistics/login/id and supplies
 * a GetLoginIdResponse for the reply. As a StatisticsHttpProtocolPacket, its empty request map
 * still gets the token added before it is sent as JSON.
 */
package com.quatator.mobilearbitrateoa.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.GetLoginIdRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.GetLoginIdResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 获取登录id
 */
public class GetLoginIdProtocolPacket extends StatisticsHttpProtocolPacket<GetLoginIdRequest> {

    public GetLoginIdProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/login/id";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetLoginIdResponse();
    }
}
