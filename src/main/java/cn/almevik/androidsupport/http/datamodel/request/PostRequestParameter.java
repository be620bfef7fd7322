package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

/**
 * Form body field for plain and download requests. The two-argument form sets needEncrypt to
 * false.
 */
public class PostRequestParameter extends RequestParameter {

    public PostRequestParameter(String paramKey, String paramValue, boolean needEncrypt) {
        super(paramKey, paramValue, needEncrypt);
    }

    public PostRequestParameter(String paramKey, String paramValue) {
        super(paramKey, paramValue, false);
    }

}
