/*
 * Packet for fetching app config through GetHttpProtocolPacket from the mobilearbitrateoa package,
 * unlike the sign-app base used by the other packets here. It supplies a path, a fresh
 * GetConfigResponse and an onEvent hook.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetConfigRequest;
import com.quatator.mobilearbitrateoa.api.main.base.GetHttpProtocolPacket;
import com.quatator.mobilearbitrateoa.event.AppListener;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetConfigResponse;

/**
 * 获取app配置
 */
public class GetConfigProtocolPacket extends GetHttpProtocolPacket<GetConfigRequest> {
    public GetConfigProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Sits under rest/ rather than the app/ prefix of the sign-app packets.
        return "rest/config";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetConfigResponse();
    }

    @Override
    protected void onEvent(AppListener listener) {

    }
}
