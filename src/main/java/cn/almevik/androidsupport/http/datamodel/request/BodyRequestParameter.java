/*
 * Parameter that the JSON request path treats as body content. The two-argument constructor passes
 * false as the encryption flag.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class BodyRequestParameter extends RequestParameter {
    public BodyRequestParameter(String key, String value, boolean needEncrypt) {
        super(key, value, needEncrypt);
    }

    public BodyRequestParameter(String key, String value) {
        super(key, value, false);
    }
}
