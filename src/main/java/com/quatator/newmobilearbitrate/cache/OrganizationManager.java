/*
 * Singleton that keeps the current Organization as a serialized preference entry and answers the
 * IOrganizationOperate queries. It gets the token and root org from UserCacheManager and the
 * market URL from MarketCacheManager. Read and write failures are printed instead of thrown.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.mobilearbitrateoa.client.defer.IOrganizationOperate;
import com.quatator.newmobilearbitrate.SPKeyPool;
import com.quatator.newmobilearbitrate.function.login.bean.Config;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.io.IOException;

public class OrganizationManager implements IOrganizationOperate {

    private static final OrganizationManager INSTANCE = new OrganizationManager();

    public static OrganizationManager get(){
        return INSTANCE;
    }

    @Override
    public Organization getOrganization(){
        // A failed read gives an empty Organization, but whatever getSerialize returns, null
        // included, is passed through unchanged, so callers must still check for null.
        Organization organization;
        try {
            organization = (Organization) SPUtils.getSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.ORGANIZATION);
        } catch (Exception e) {
            e.printStackTrace();
            organization = new Organization();
        }
        return organization;
    }

    public void saveOrganization(Organization bean){
        try {
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.ORGANIZATION, bean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public String getOrganizationName(String defaultName) {
        Organization org = getOrganization();
        // Falls back when there is no organization or its name is empty; for example, a stored
        // name of "" returns defaultName.
        if(org != null && !StringUtils.isEmpty(org.getName())) {
            return org.getName();
        }
        return defaultName;
    }

    @Override
    public String getToken() {
        return UserCacheManager.get().getToken();
    }

    @Override
    public String getRootOrg() {
        Config config = UserCacheManager.get().getConfig();
        // Null when no Config was saved or its read failed.
        return config == null ? null : config.getRootOrg();
    }

    @Override
    public String getMarketUrl() {
        return MarketCacheManager.get().getMarketUrlPath();
    }

    public void clearOrganization() {
        // Clears by saving null through the normal save path.
        saveOrganization(null);
    }
}
