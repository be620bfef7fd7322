/*
 * Adds success, failure and a decrypt flag to RequestObserver, all left for subclasses to
 * implement.
 */
package cn.almevik.javasupport.http.event;

/**
 * OkHttp请求的结果：成功时的响应、失败时的错误码和描述
 */
public abstract class OKHttpRequestObserver<T> extends RequestObserver<T> {

    public abstract void onSuccess(T res);

    public abstract void onFail(int nErrorCode, String strErrorDesc);

    /**
     * 响应内容是否需要解密
     */
    public abstract boolean isNeedDecrypt();
}
