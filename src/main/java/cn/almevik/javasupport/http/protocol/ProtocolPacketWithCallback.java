/*
 * Extends a protocol packet with two response callbacks: one posted to the UI thread, and an
 * optional synchronous one that runs on the calling thread. fireListenerAndCallback calls the
 * parent's fire() first and then fireCallback. fireCallback passes the subclass's
 * getResponseData() to each callback that is set. An exception thrown by either callback is
 * printed and logged, not passed on.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.EmptyHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FatalLogUtils;

/**
 * 带Listener回调的数据结构支持
 * @param <T>
 */
abstract class ProtocolPacketWithCallback<T> extends ProtocolPacket<T> {
    private HttpCallback httpCallback;
    /**
     * Stays null until setSyncHttpCallback is called, and fireCallback skips it while null.
     */
    private HttpCallback syncHttpCallback;

    public ProtocolPacketWithCallback(HttpCallback httpCallback) {
        super();
        this.httpCallback = httpCallback;
    }

    public ProtocolPacketWithCallback() {
        // Installs an EmptyHttpCallback, so httpCallback is non-null unless null is passed to the
        // other constructor.
        this(new EmptyHttpCallback());
    }

    protected void fireListenerAndCallback(){
        fire();
        fireCallback();
    }

    protected void fireCallback() {
        if(httpCallback!=null){
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        httpCallback.execute(getResponseData());
                    } catch (Exception e) {
                        e.printStackTrace();
                        FatalLogUtils.log(e);
                    }
                }
            });

        }

        // Runs directly on the current thread instead of being handed to UIThread.
        if(syncHttpCallback!=null){
            try {
                syncHttpCallback.execute(getResponseData());
            } catch (Exception e) {
                e.printStackTrace();
                FatalLogUtils.log(e);
            }

        }

    }

    protected void setSyncHttpCallback(HttpCallback httpCallback) {
        syncHttpCallback = httpCallback;
    }

    protected HttpCallback getHttpCallback(){
        return httpCallback;
    }

    //返回ResponseData
    protected abstract ResponseData getResponseData();
}
