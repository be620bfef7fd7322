/*
 * Host-supplied source of the current organization, token, root org, and market URL.
 */
package com.quatator.mobilearbitrateoa.client.defer;

import com.quatator.mobilearbitrateoa.function.statistics.login.bean.Organization;

public interface IOrganizationOperate {
    Organization getOrganization();
    String getToken();
    String getRootOrg();
    String getMarketUrl();
}
