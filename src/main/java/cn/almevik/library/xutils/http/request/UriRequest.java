/*
 * Sending may throw any Throwable, while reading the response stream throws only IOException.
 */
package cn.almevik.library.xutils.http.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * 一个uri请求：发出后可读取响应流
 */
public abstract class UriRequest {

    public abstract void sendRequest() throws Throwable;

    public abstract InputStream getInputStream() throws IOException;
}
