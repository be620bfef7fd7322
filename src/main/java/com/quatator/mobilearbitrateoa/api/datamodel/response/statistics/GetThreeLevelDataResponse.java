/*
 * Response whose body is a plain list of ThreeLevelOrg beans, each pairing an organization id with
 * its display name; a field stays null if its setter was never called.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.response.statistics;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

import java.util.List;

/**
 * 下属三级机构列表
 */
public class GetThreeLevelDataResponse extends ArbitrateResponseData<List<GetThreeLevelDataResponse.ThreeLevelOrg>> {

    public static class ThreeLevelOrg {
        private String id;
        private String orgName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
