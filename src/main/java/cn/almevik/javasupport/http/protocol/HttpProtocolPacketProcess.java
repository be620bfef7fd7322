/*
 * Drives one HTTP request from sending to handing a ResponseData to listeners and the callback. On
 * success, the observer built in sendHttpRequest parses the text into a new ResponseData, caches
 * successful live results, and fires; on failure it packs an error ResponseData and fires.
 * Download and upload events reach the callback through UIThread.run only when the callback has
 * the matching type. The fields responseData, cancellableFuture and isCancelled are shared by the
 * send side and the observer callbacks.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.EmptyCancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.OKHttpRequestObserver;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.javasupport.utils.HttpLogUtils;

import java.io.InputStream;

abstract class HttpProtocolPacketProcess<T> extends ProtocolPacketWithCallback<T> {

    /**
     * Parameters of the last sendHttpRequest call.
     */
    protected RequestParameter[] currentRequestParameters;

    /**
     * Replaced by a new instance from newInstanceResponse on each parse or error; null until the
     * first result.
     */
    protected ResponseData responseData;


    public HttpProtocolPacketProcess(HttpCallback callback) {
        super(callback);
    }

    /**
     * Starts as an EmptyCancellableFuture, so callers get a non-null handle even when request
     * throws.
     */
    protected CancellableFuture cancellableFuture = new EmptyCancellableFuture();

    /**
     * Checked before firing on the live success and error paths; set through setCancelled.
     */
    boolean isCancelled;

    protected CancellableFuture sendHttpRequest(RequestParameter... requestParameters) {
        CancellableFuture task;
        try {
            // Stored before the request is issued, so the value is already in place if request or
            // its callbacks read it.
            this.currentRequestParameters = requestParameters;

            RequestObserver<ResponseEntity> requestObserver = new OKHttpRequestObserver<ResponseEntity>() {

                @Override
                public void onSuccess(ResponseEntity res) {
                    HttpProtocolPacketProcess.this.onTextResponseThenFire(res);
                }

                @Override
                public void onFail(int nErrorCode, String strErrorDesc) {
                    HttpProtocolPacketProcess.this.onErrorThenFire(nErrorCode, strErrorDesc);
                }

                @Override
                public boolean isNeedDecrypt() {
                    // Lets the transport ask this packet whether to decrypt the body; false unless
                    // a subclass overrides responseNeedDecrypt.
                    return HttpProtocolPacketProcess.this.responseNeedDecrypt();
                }

                @Override
                public void onDownloadProgress(final long down, final long total, final boolean done) {

                    final HttpCallback httpCallback = HttpProtocolPacketProcess.this.getHttpCallback();
                    // Progress is dropped unless the callback is a DownloadHttpCallback.
                    if (null == httpCallback || !(httpCallback instanceof DownloadHttpCallback)) {
                        return;
                    }

                    UIThread.run(new Runnable() {

                        @Override
                        public void run() {
                            // Exceptions from the callback are caught and logged so they do not
                            // escape the UI-thread task.
                            try {
                                ((DownloadHttpCallback) httpCallback).onDownloadProgress(down, total, done);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FatalLogUtils.log(e);
                            }
                        }

                    });
                }

                @Override
                public void onDownloadResponse(final InputStream is) {
                    final HttpCallback httpCallback = HttpProtocolPacketProcess.this.getHttpCallback();
                    // Only a DownloadHttpCallback receives the stream, handed over inside a
                    // UI-thread task.
                    if (null == httpCallback || !(httpCallback instanceof DownloadHttpCallback)) {
                        return;
                    }

                    UIThread.run(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                ((DownloadHttpCallback) httpCallback).onDownload(is);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FatalLogUtils.log(e);
                            }
                        }

                    });
                }

                @Override
                public void onUploadProgress(final long upload, final long total, final boolean done) {

                    final HttpCallback httpCallback = HttpProtocolPacketProcess.this.getHttpCallback();
                    // Upload progress goes only to an UploadHttpCallback.
                    if (null == httpCallback || !(httpCallback instanceof UploadHttpCallback)) {
                        return;
                    }

                    UIThread.run(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                ((UploadHttpCallback) httpCallback).onUpload(upload, total, done);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FatalLogUtils.log(e);
                            }
                        }

                    });
                }

            };
            // The returned handle is kept so later results and error packs can attach it to their
            // ResponseData.
            this.cancellableFuture = request(requestObserver, requestParameters);
            task = this.cancellableFuture;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or issuing the request becomes a SEND_REQUEST_ERROR
            // result, fired unless cancelled, and the caller gets the earlier handle, by default
            // the empty future.
            onErrorThenFire(ResponseData.SEND_REQUEST_ERROR, e.getMessage());
            task = this.cancellableFuture;
        }
        return task;
    }

    protected CancellableFuture request(RequestObserver requestObserver,
                                        RequestParameter... requestParameters) {
        // Fetches the shared URL access object from DeferObjectManager and asks it for getUrl()
        // with these parameters.
        return DeferObjectManager.get().getUrlAccess().getData(getUrl(), requestObserver, requestParameters);
    }

    protected boolean responseNeedDecrypt() {
        return false;
    }

    protected String getUrl() {
        // Empty by default; subclasses give the endpoint here, and HttpProtocolPacketWithMock also
        // uses it as the cache key.
        return "";
    }

    protected void onTextResponseThenFire(ResponseEntity result) {
        try {
            // On a parse failure, the partly filled responseData is replaced with a
            // RESPONSE_DATA_FORMAT_ERROR one, so listeners still get a result.
            parseTextResponse(result);
        } catch (Exception e) {
            onError(ResponseData.RESPONSE_DATA_FORMAT_ERROR, e.getMessage());
        }
        // Skipped once setCancelled(true) has run, so a cancelled request notifies nobody.
        if (!isCancelled){
            fireListenerAndCallback();
        }
    }

    protected void parseTextResponse(ResponseEntity result) throws JSONException {
        // The new instance must exist before its fields are set, and parseJSONString reaches it
        // through getResponseData, which returns this same field.
        createResponseData();
        responseData.setContent(result.getContent());
        responseData.setCancellableFuture(cancellableFuture);
        responseData.setIsCachedResponse(result.isCachedData());

        parseJSONString(result.getContent());
        // Only successful results that did not come from a cache are stored, so a cached or mock
        // replay is not written back.
        if ((responseData.isOperationSuccessful())
                && !responseData.isCachedResponse()) {
            storeInfoIntoCache(responseData);
        }

        // Hook that runs last on both the success and error paths.
        putAdditionalInfoInResponseData();
    }

    protected void parseJSONString(String sz) throws JSONException {
        getResponseData().parseJson(sz);
    }

    protected void putAdditionalInfoInResponseData() {

    }

    protected void packErrorResponse(int nErrorCode, String strMsg) {
        HttpLogUtils.logD("[packErrorResponse] nErrorCode = " + nErrorCode + " strMsg = " + strMsg);
        createResponseData();
        responseData.setCancellableFuture(cancellableFuture);
        responseData.setErrorCode(nErrorCode);
        responseData.setOriginErrorDesc(strMsg);
        // NOT_LOGIN keeps the given message for the user; every other code gets a fixed Chinese
        // text about an unstable network, while the raw text stays in OriginErrorDesc.
        if (ResponseData.NOT_LOGIN == nErrorCode) {
            responseData.setErrorDesc(strMsg);
            responseData.setMessage(strMsg);
        } else {
            responseData.setErrorDesc("当前网络不稳定，无法获取数据");
            responseData.setMessage("当前网络不稳定，无法获取数据");
        }

        putAdditionalInfoInResponseData();
    }

    private void onError(int nErrorCode, String strMsg) {
        packErrorResponse(nErrorCode, strMsg);
        // Marks a live error as not cached; the cache subclass uses its own variant that sets
        // true.
        responseData.setIsCachedResponse(false);
    }

    protected void onErrorThenFire(int nErrorCode, String strMsg) {
        onError(nErrorCode, strMsg);
        if (!isCancelled) {
            fireListenerAndCallback();
        }
    }

    private void createResponseData() {
        // Calls the factory every time, so each result is a separate object.
        responseData = newInstanceResponse();
    }

    /**
     * Override to return the subclass whose fields parseJson and updateData fill.
     */
    protected ResponseData newInstanceResponse() {
        return new ResponseData();
    }

    @Override
    protected ResponseData getResponseData() {
        return responseData;
    }

    protected void storeInfoIntoCache(ResponseData entity) throws JSONException {

    }

    /**
     * Once true, both live paths skip fireListenerAndCallback; the transfer itself is not stopped
     * here.
     */
    protected void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }
}
