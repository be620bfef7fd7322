/*
 * Parameter that every AndroidUrlAccess method puts in the query list. The shorter constructor
 * passes false for the encryption flag.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class GetRequestParameter extends RequestParameter {

    public GetRequestParameter(String paramKey, String paramValue, boolean needEncrypt) {
        super(paramKey, paramValue, needEncrypt);
    }

    public GetRequestParameter(String paramKey, String paramValue) {
        super(paramKey, paramValue, false);
    }

}
