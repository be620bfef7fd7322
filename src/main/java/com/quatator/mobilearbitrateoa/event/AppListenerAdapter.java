/*
 * Gives AppListener methods that do nothing, on top of MobileListenerAdapter, so a subclass
 * overrides only the events it needs.
 */
package com.quatator.mobilearbitrateoa.event;

import cn.almevik.javasupport.event.MobileListenerAdapter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.protocol.HttpProtocolPacketWithMock;

public class AppListenerAdapter extends MobileListenerAdapter implements AppListener {
    @Override
    public boolean onInvalidToken(HttpProtocolPacketWithMock packet, RequestData response, String errorResult) {
        // false leaves the event to the caller; through Handle, a true from any registered
        // AppListener still wins.
        return false;
    }

    @Override
    public boolean onInvalidCert(String errorResult) {
        return false;
    }

}
