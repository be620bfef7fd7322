/*
 * Uploads one operator photo to the full address read from a scanned code. The photo goes in as a
 * single File parameter named file, and url is kept apart from the parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传操作员照片，url 是扫码得到的完整上传地址
 */
public class SummitOperatorPhotoRequest extends RequestData {

    private String url;
    private String filePath;

    public SummitOperatorPhotoRequest(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Only a File handle is created here; the file's existence is not checked.
        params.put("file", new File(filePath));
        return params;
    }

    public String getUrl() {
        return url;
    }
}
