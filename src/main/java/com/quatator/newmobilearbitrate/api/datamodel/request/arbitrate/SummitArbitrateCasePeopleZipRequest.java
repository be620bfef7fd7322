/*
 * Submits a case-people zip for an id and an oid. It puts "id", "oid" and the zip as a File into
 * the map, before the parent's collector parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class SummitArbitrateCasePeopleZipRequest extends CollectorRequestData {
    private String oid;
    private String id;
    private String zipPath;

    /**
     * The constructor takes id first and oid second, the reverse of the field declarations, so
     * callers must pass them in that order.
     */
    public SummitArbitrateCasePeopleZipRequest(String id, String oid, String zipPath) {
        this.oid = oid;
        this.id = id;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> req = new LinkedHashMap<>();
        // A null id is sent as an empty string. A null zipPath makes new File throw on the next
        // line.
        req.put("id", id == null ? "" : id);
        req.put("oid", oid);
        req.put("zipPath", new File(zipPath));
        req.putAll(super.buildRequest());
        return req;
    }
}
