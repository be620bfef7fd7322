/*
 * Wraps OkHttp request and response bodies so that byte counts reach a RequestObserver as bytes
 * are written or read. Downloads are hooked by a network interceptor that replaces each response
 * body. Uploads are hooked by wrapping a RequestBody before it is attached to a request. Both
 * wrappers delegate type and length to the wrapped body and only count the bytes passing through
 * forwarding sinks or sources.
 */
package cn.almevik.androidsupport.http.okhttp;

import cn.almevik.javasupport.http.event.RequestObserver;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 把上传、下载的字节数报告给RequestObserver（在OkHttp的线程上）
 */
public class ProgressHelper {

    /**
     * 响应体读取时报告onDownloadProgress(已读, 总长, 是否读完)，总长未知时为-1
     */
    public static OkHttpClient.Builder addDownloadListener(OkHttpClient.Builder builder, final RequestObserver requestObserver) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is replaced; status and headers come from the proceeded response
                // unchanged.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), requestObserver)).build();
            }
        });
    }

    /**
     * 请求体写出时报告onUploadProgress(已写, 总长, 是否写完)
     */
    public static RequestBody addUploadListener(RequestBody requestBody, RequestObserver requestObserver) {
        return new ProgressRequestBody(requestBody, requestObserver);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final RequestObserver requestObserver;
        /**
         * Created lazily once and then reused, so every caller of source() shares one counting
         * stream and totalRead keeps accumulating across reads.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, RequestObserver requestObserver) {
            this.body = body;
            this.requestObserver = requestObserver;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 signals end of stream and is not added, so the total stays
                        // a byte count. For example, reads of 8192, then 1808, then -1 report
                        // 8192, 10000, 10000.
                        totalRead += read != -1 ? read : 0;
                        // Reported on every read, including the final -1 call, which is the only
                        // one with done true. contentLength() may be -1 when the length is
                        // unknown.
                        requestObserver.onDownloadProgress(totalRead, contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final RequestObserver requestObserver;

        ProgressRequestBody(RequestBody body, RequestObserver requestObserver) {
            this.body = body;
            this.requestObserver = requestObserver;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing, so every report uses the same total. If the body reports
            // -1, written never equals it and done stays false.
            final long total = contentLength();
            BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Counted only after the delegate write returns, so a write that throws is
                    // never reported.
                    written += byteCount;
                    requestObserver.onUploadProgress(written, total, written == total);
                }
            });
            body.writeTo(progressSink);
            // Pushes bytes still held in the wrapping buffer into the forwarding sink; without
            // this the last chunk might never be written or reported.
            progressSink.flush();
        }
    }
}
