/*
 * Parameter that every AndroidUrlAccess method puts in the header list. Without the flag argument,
 * encryption defaults to false.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class HeadRequestParameter extends RequestParameter {

    public HeadRequestParameter(String paramKey, String paramValue, boolean needEncrypt) {
        super(paramKey, paramValue, needEncrypt);
    }

    public HeadRequestParameter(String paramKey, String paramValue) {
        super(paramKey, paramValue, false);
    }
}
