/*
 * Ties the car-loan face-compare endpoint to its request and response types by extending the
 * upload packet base. Besides passing the callback to the superclass, it only names the path and
 * supplies a fresh response object.
 */
package com.quatator.newmobilearbitrate.api.main.check;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckCarLoanUserPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.check.CheckCarLoanUserPhotoResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class CheckCarLoanUserPhotoProtocolPacket extends UploadHttpProtocolPacket<CheckCarLoanUserPhotoRequest> {

    public CheckCarLoanUserPhotoProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Relative path with no leading slash, the same form as every other packet path in this
        // package.
        return "app/apply/car/confirm/face/compare";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance on each call, so no parsed response state is shared between requests.
        return new CheckCarLoanUserPhotoResponse();
    }
}
