/*
 * Carries the outcome of one HTTP request. It holds a status code, where 200 means success and the
 * negative constants mark local failures, plus user-facing and raw error text, the raw body
 * string, a typed body, a cached flag and the request's cancel handle. parseJson parses the JSON
 * into a fresh instance of the runtime subclass, then calls updateBaseEntity and updateData, both
 * empty here, so subclasses copy over what they need.
 */
package cn.almevik.javasupport.http.datamodel.response;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.utils.JSONUtils;

public class ResponseData<T> implements IResponse {

    public static final int RESPONSE_DATA_FORMAT_ERROR = -3;
    public static final int SEND_REQUEST_ERROR = -2;
    public static final int NOT_FOUND_IN_CACHE = -4;
    public static final int NOT_LOGIN = -6;

    public static final int FAIL_STATUS_CODE = 3000;
    public static final int SUCCESS_STATUS_CODE = 200;


    /**
     * Text meant for users; packErrorResponse puts a generic message here for most error codes.
     */
    private String mErrorDesc;

    /**
     * Raw error text as received, kept apart from the user-facing one.
     */
    private String mOriginErrorDesc;

    private int mErrorCode;

    protected String message;

    public T body;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * Only an error code of exactly 200 counts as success; a fresh instance has code 0 and so
     * reports failure.
     */
    public boolean isOperationSuccessful() {
        return SUCCESS_STATUS_CODE == mErrorCode;
    }

    private boolean mIsCachedResponse;

    public boolean isCachedResponse() {
        return mIsCachedResponse;
    }

    public void setIsCachedResponse(boolean isCached) {
        this.mIsCachedResponse = isCached;
    }

    private CancellableFuture mCancellableFuture;

    public CancellableFuture getCancellableFuture() {
        return mCancellableFuture;
    }

    public void setCancellableFuture(CancellableFuture cancellableFuture) {
        this.mCancellableFuture = cancellableFuture;
    }

    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setErrorDesc(String message) {
        this.mErrorDesc = message;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public String getOriginErrorDesc() {
        return mOriginErrorDesc;
    }

    public void setOriginErrorDesc(String originErrorDesc) {
        this.mOriginErrorDesc = originErrorDesc;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T dd) {
        this.body = dd;
    }

    protected void updateData() {

    }

    public void parseJson(String jsonData) throws JSONException {
        // Parsing builds a separate object of this.getClass(), so this instance keeps its own
        // fields unless updateBaseEntity copies them from the parsed one.
        ResponseData entity = JSONUtils.parseObject(jsonData, this.getClass());

        updateBaseEntity(entity);
        updateData();
    }

    protected void updateBaseEntity(ResponseData entity) {

    }

    protected String getMockString(String file) {
        return DeferObjectManager.get().getConfig().getAssets(file);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
