/*
 * Supplies the gatherId parameter that collector-aware requests merge into their own maps, based
 * on the cached current user.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.common;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有需要代入 定时员参数的请求
 */

public class CollectorRequestData extends RequestData {

    @Override
    public Map<String, Object> buildRequest() {
        Map<String,Object> data = null;
        try {
            data = new LinkedHashMap<>();

            UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
            if (userInfo == null) {
                return data;
            }

            // Users who are their own collector send "-1". Other users send the id of the
            // collector selected in the user cache.
            if(userInfo.isSelfCollector()) data.put("gatherId","-1");
            else data.put("gatherId", UserCacheManager.get().getSelectCollector().getId());

        } catch (Exception e) {
            // Any exception is printed and replaced by a fresh empty map, so callers never get
            // null. A user missing from the cache also gives an empty map.
            e.printStackTrace();
            data = new LinkedHashMap<>();
        }
        return data;
    }
}
