/*
 * Adapts an OkHttp Call to the library's CancellableFuture, so cancel() forwards straight to
 * Call.cancel on the wrapped call.
 */
package cn.almevik.androidsupport.http.okhttp;

import cn.almevik.javasupport.http.event.CancellableFuture;

import okhttp3.Call;

/**
 * 取消时取消OkHttp的请求
 */
public class OKHttpCancellableFuture implements CancellableFuture {

    private final Call call;

    public OKHttpCancellableFuture(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
