/*
 * Single-method handle; this code has an OkHttp call wrapper and a no-op implementation.
 */
package cn.almevik.javasupport.http.event;

/**
 * 发出的请求，可以取消
 */
public interface CancellableFuture {

    void cancel();
}
