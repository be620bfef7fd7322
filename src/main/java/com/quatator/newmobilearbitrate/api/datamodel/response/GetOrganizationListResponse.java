/*
 * Response whose data wraps the organization list in an Organizations object. The list sits under
 * an organizations field rather than being the data itself, as it is in
 * GetBaileeCompanyListResponse.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.util.List;

/**
 * 用户所属的机构列表
 */
public class GetOrganizationListResponse extends ArbitrateResponseData<GetOrganizationListResponse.Organizations> {

    public static class Organizations {
        /**
         * Not initialised, so it stays null until setOrganizations is called.
         */
        private List<Organization> organizations;

        public List<Organization> getOrganizations() {
            return organizations;
        }

        public void setOrganizations(List<Organization> organizations) {
            this.organizations = organizations;
        }
    }
}
