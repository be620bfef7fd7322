/*
 * Holds what a transport returned: the HTTP status code, the response text, and whether that text
 * came from a cache; the values are fixed at construction.
 */
package cn.almevik.javasupport.http.datamodel.response;

public class ResponseEntity {


    public ResponseEntity(int httpStatusCode, String resultContent, boolean
            isCachedResponse) {
        this.httpStatusCode = httpStatusCode;
        this.content = resultContent;
        this.isCachedData = isCachedResponse;
    }

    /**
     * Defaults to a non-cached response.
     */
    public ResponseEntity(int httpStatusCode, String resultContent) {
        this(httpStatusCode, resultContent, false);
    }

    private String content;

    private int httpStatusCode;

    public String getContent() {
        return content;
    }

    private boolean isCachedData;

    public boolean isCachedData() {
        return isCachedData;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
