/*
 * Base observer for streaming and progress events; every hook is a no-op, so subclasses override
 * only the ones they need.
 */
package cn.almevik.javasupport.http.event;

import java.io.InputStream;

public abstract class RequestObserver<T> {

    public void onDownloadResponse(InputStream is) {

    }

    public void onDownloadProgress(long down, long total, boolean done) {

    }

    public void onUploadProgress(long upload, long total, boolean done) {

    }

}
