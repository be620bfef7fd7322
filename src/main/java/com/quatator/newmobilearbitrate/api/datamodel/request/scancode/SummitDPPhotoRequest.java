/*
 * Uploads several photos to the full address read from a scanned code. buildRequest turns each
 * path into a File entry keyed by its file name; url is kept apart from the parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传照片，url 是扫码得到的完整上传地址，每张照片以文件名为参数名
 */
public class SummitDPPhotoRequest extends RequestData {

    private String url;
    private List<String> filePaths;

    public SummitDPPhotoRequest(String url, List<String> filePaths) {
        this.url = url;
        this.filePaths = filePaths;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Keys are file names, not full paths, so a/1.jpg and b/1.jpg leave only the later file in
        // the map. An empty list gives an empty map.
        for (String filePath : filePaths) {
            File file = new File(filePath);
            params.put(file.getName(), file);
        }
        return params;
    }

    public String getUrl() {
        return url;
    }
}
