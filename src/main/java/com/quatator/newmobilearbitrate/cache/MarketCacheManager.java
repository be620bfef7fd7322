/*
 * Keeps the selected Market as a serialized value under SPKeyPool.Symb.MARKET through SPUtils and
 * derives its name and URL from it. Every save first clears the market URL held by
 * UserCacheManager, and clearing is simply a save of null.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.newmobilearbitrate.SPKeyPool;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse.Markets.Market;

import java.io.IOException;

public class MarketCacheManager {

    private MarketCacheManager() {
    }


    public static MarketCacheManager get() {
        return MarketCacheManagerHolder.MANAGER;
    }

    public Market getMarket() {
        Market market;
        try {
            market = (Market) SPUtils.getSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.MARKET);
        } catch (Exception e) {
            market = null;
            e.printStackTrace();
        }
        return market;
    }

    public boolean saveMarket(Market market) {
        boolean isSaveSuccess;
        try {
            // clearMarketUrl runs before the write, so it has already taken effect even when the
            // write throws and this method returns false.
            UserCacheManager.get().clearMarketUrl();
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.MARKET, market);
            isSaveSuccess = true;
        } catch (IOException e) {
            isSaveSuccess = false;
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    public String getMarketName(String defaultMarketName) {
        Market market = getMarket();
        // getMarket reads and deserializes again on every call. A missing or unreadable market
        // gives back the caller's default.
        return market != null ? market.getMarketName() : defaultMarketName;
    }

    public String getMarketUrlPath() {
        Market market = getMarket();
        // Null when no market is stored or the read fails.
        return market != null ? market.getUrl() : null;
    }

    public boolean clearMarket() {
        // Goes through saveMarket, so it also clears the UserCacheManager URL and returns the same
        // success flag.
        return saveMarket(null);
    }

    private static final class MarketCacheManagerHolder {
        private static final MarketCacheManager MANAGER = new MarketCacheManager();
    }
}
