/*
 * Builds request URLs from a changeable server address and the market path held by the
 * organization operate object of DeferUtilsManager. The joined market URL is cached in a shared
 * static field, and setServerUrl clears it so that the next getHttpBaseUrl call rebuilds it from
 * the new address.
 */
package com.quatator.mobilearbitrateoa.api;

import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;

/**
 * 服务器地址。所有接口都在 服务器地址/市场路径/接口路径 下，市场路径来自登录时选择的市场。
 */
public class AppClientSetting {

    /**
     * 服务器地址，启动时可改为其他地址
     */
    private static String serverUrl = "http://www.arbitrate-service.example";

    /**
     * 当前市场的地址，选择或清除市场后置空，下次使用时重新生成
     */
    public static String marketUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
        marketUrl = null;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /**
     * 当前市场的地址，还没有选择市场时为null
     */
    public static String getHttpBaseUrl() {
        if (marketUrl == null) {
            String marketPath = DeferUtilsManager.get().getOrganizationOperate().getMarketUrl();
            if (!StringUtils.isEmpty(marketPath)) {
                // A null or empty market path leaves the cache null, so a later call looks the
                // path up again rather than keeping a bad value.
                marketUrl = serverUrl + "/" + marketPath;
            }
        }
        return marketUrl;
    }

    public static String convertHttpUrlByApi(String path) {
        return getHttpBaseUrl() + "/" + path;
    }
}
