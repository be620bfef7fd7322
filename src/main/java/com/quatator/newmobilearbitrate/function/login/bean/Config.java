/*
 * Holds the login configuration values (root organization number, finance path, app mode and
 * market) as a plain serializable bean with getters and setters. It only stores what callers put
 * in and does no checking or defaulting of its own.
 */
package com.quatator.newmobilearbitrate.function.login.bean;

import java.io.Serializable;

/**
 * 配置信息
 */
public class Config implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The exact string that appMode must equal to mean official mode. No trimming or case folding
     * is applied here.
     */
    public static final String APP_MODE_OFFICIAL = "product";
    private String rootOrg;//根机构号
    private String financePath;//金融路径
    private String appMode;//应用模式  product 正式；非 product为测试模式
    private String market;//地区标识

    public String getRootOrg() {
        return rootOrg;
    }

    public void setRootOrg(String rootOrg) {
        this.rootOrg = rootOrg;
    }

    public String getFinancePath() {
        return financePath;
    }

    public void setFinancePath(String financePath) {
        this.financePath = financePath;
    }

    public String getAppMode() {
        return appMode;
    }

    public void setAppMode(String appMode) {
        this.appMode = appMode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
