/*
 * An immutable row for one selectable third-level organization, pairing the displayed name with
 * its id.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean;

/**
 * 可选的三级机构
 */
public class SelectThirdLevelOrgRowBean {
    private String orgName;
    private String id;

    public SelectThirdLevelOrgRowBean(String orgName, String id) {
        this.orgName = orgName;
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getId() {
        return id;
    }
}
