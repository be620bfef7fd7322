/*
 * Single-method callback receiving a response typed as ResponseData or a subclass.
 */
package cn.almevik.javasupport.http.event;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

/**
 * 请求结果的回调，在UI线程执行
 */
public interface HttpCallback<T extends ResponseData> {

    void execute(T response);
}
