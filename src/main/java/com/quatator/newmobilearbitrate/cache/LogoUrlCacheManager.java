/*
 * Keeps one logo URL in the SPUtils store under SPKeyPool.Symb.LOGO_URL. The single instance is
 * built on the first get() call, when the holder class initializes. A missing value reads as an
 * empty string, and clearing stores an empty string rather than removing the key.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.newmobilearbitrate.SPKeyPool;

public class LogoUrlCacheManager {
    private LogoUrlCacheManager() {

    }

    public static LogoUrlCacheManager get() {
        return LogoUrlCacheManagerHolder.MANAGER;
    }

    private static final class LogoUrlCacheManagerHolder {
        private static final LogoUrlCacheManager MANAGER = new LogoUrlCacheManager();
    }

    public String getLogoUrl() {
        return SPUtils.getString(SPKeyPool.Symb.class, SPKeyPool.Symb.LOGO_URL, "");
    }

    public void putLogoUrl(String logoUrl) {
        SPUtils.put(SPKeyPool.Symb.class, SPKeyPool.Symb.LOGO_URL, logoUrl);
    }

    public void clearLogoUrl() {
        SPUtils.put(SPKeyPool.Symb.class, SPKeyPool.Symb.LOGO_URL, "");
    }

}
