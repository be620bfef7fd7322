/*
 * HttpCallback that ignores every response, for callers that need no result.
 */
package cn.almevik.javasupport.http.event;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

public class EmptyHttpCallback implements HttpCallback {

    @Override
    public void execute(ResponseData o) {

    }

}
