/*
 * Packet for the verify step: it sends a VerifyRequest to app/statistics/login/verify and supplies
 * a VerifyResponse, whose body holds the logged-in user's info. Because it is a statistics packet,
 * the current token is added to the JSON along with uuid and signContent.
 */
package com.quatator.mobilearbitrateoa.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.VerifyRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.VerifyResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 验证登录id，返回统计登录的token
 */
public class VerifyProtocolPacket extends StatisticsHttpProtocolPacket<VerifyRequest> {

    public VerifyProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/login/verify";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new VerifyResponse();
    }
}
