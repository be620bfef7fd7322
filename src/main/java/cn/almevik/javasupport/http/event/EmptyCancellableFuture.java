/*
 * Null-object CancellableFuture; calling cancel any number of times has no effect.
 */
package cn.almevik.javasupport.http.event;

/**
 * 没有请求时使用，取消不做任何事
 */
public class EmptyCancellableFuture implements CancellableFuture {

    @Override
    public void cancel() {

    }
}
