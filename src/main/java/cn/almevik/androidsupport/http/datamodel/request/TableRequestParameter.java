/*
 * Parameter used as body content for single and multi-file uploads. It adds a mutable isFile flag
 * to the key and value.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class TableRequestParameter extends RequestParameter {

    /**
     * Stays false when built with the two-argument constructor.
     */
    private boolean isFile;

    public TableRequestParameter(String paramKey, String paramValue, boolean needEncrypt, boolean isFile) {
        super(paramKey, paramValue, needEncrypt);
        this.isFile = isFile;
    }

    public TableRequestParameter(String paramKey, String paramValue, boolean isFile) {
        // Uses the base class's two-argument constructor, so the encryption default comes from
        // RequestParameter.
        super(paramKey, paramValue);
        this.isFile = isFile;
    }

    public TableRequestParameter(String paramKey, String paramValue) {
        super(paramKey, paramValue);
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }
}
