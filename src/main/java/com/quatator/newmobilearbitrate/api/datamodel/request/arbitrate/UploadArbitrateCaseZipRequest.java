/*
 * Turns a list of local file paths into a map keyed by each file's name, with the File as the
 * value. The url and uuid given to the constructor are not put into the map; they are returned by
 * the getters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadArbitrateCaseZipRequest extends RequestData {

    private String url;
    private String uuid;
    private List<String> files;

    public UploadArbitrateCaseZipRequest(String url, String uuid, List<String> files) {
        this.url = url;
        this.uuid = uuid;
        this.files = files;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Entries keep list order, and paths that share a file name collapse into one entry. For
        // example, "/a/x.zip" then "/b/x.zip" leave a single "x.zip" entry pointing at /b/x.zip.
        // An empty list gives an empty map, and a null list throws NullPointerException.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            params.put(file.getName(), file);
        }
        return params;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }
}
