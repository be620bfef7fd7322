/*
 * Base for GET packets that turn every request parameter into a URL parameter, leaving getPath and
 * newInstanceResponse to subclasses.
 */
package com.quatator.mobilearbitrateoa.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.GetRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import java.util.Map;

/**
 * 参数都放在url上的GET请求的协议包
 *
 * @param <Request> 请求的数据模型
 */
public abstract class GetHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

    public GetHttpProtocolPacket(HttpCallback callBack) {
        super(callBack);
    }

    /**
     * 构建请求参数，每个参数都作为url参数
     */
    @Override
    protected RequestParameter[] buildRequest(final Map<String, Object> params) {
        // The array is sized to the map, and each value passes through String.valueOf, so a null
        // value becomes the text "null" and a number such as 5 becomes "5".
        RequestParameter[] requestParameters = new RequestParameter[params.size()];
        int index = 0;
        for (String key : params.keySet()) {
            requestParameters[index++] = new GetRequestParameter(key, String.valueOf(params.get(key)));
        }
        return requestParameters;
    }
}
