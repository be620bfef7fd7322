/*
 * Download packet for an authentication user's detail zip; the SignDownloadAppHttpProtocolPacket
 * base takes the callback, the relative path and a new GetAuthenticationUserDetailZipResponse.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetAuthenticationUserDetailZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserDetailZipResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignDownloadAppHttpProtocolPacket;

/**
 * 下载ZIP文件
 */
public class GetAuthenticationUserDetailZipProtocolPacket extends SignDownloadAppHttpProtocolPacket<GetAuthenticationUserDetailZipRequest> {

    public GetAuthenticationUserDetailZipProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Extends the people-list path of GetAuthenticationUserListProtocolPacket with /detail.
        return "app/award/cache/people/detail";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new response object is returned on each call.
        return new GetAuthenticationUserDetailZipResponse();
    }

}
