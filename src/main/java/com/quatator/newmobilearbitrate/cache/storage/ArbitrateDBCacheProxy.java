/*
 * Singleton database proxy over one app data file at version 1. It hands out a UserCertDataStorage
 * for each logged-in uid and upgrades collect-data tables that it recognises by name. Each storage
 * runs on the base class's default executor.
 */
package com.quatator.newmobilearbitrate.cache.storage;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.storage.DBCacheProxy;
import cn.almevik.javasupport.storage.db.storage.UserDataStorage;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.libcore.storage.db.model.CollectData;

import com.quatator.newmobilearbitrate.cache.storage.model.UserCert;
import com.quatator.newmobilearbitrate.cache.storage.storage.UserCertDataStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class ArbitrateDBCacheProxy extends DBCacheProxy {
    private static final String DB_NAME = "storage_app_data.db";

    private static final ArbitrateDBCacheProxy INSTANCE = new ArbitrateDBCacheProxy();

    Map<String, UserCertDataStorage> userCertDataStorageHashMap;

    private ArbitrateDBCacheProxy() {
        // The version passed here must stay equal to the value getVersion returns.
        super(DB_NAME, 1);
        userCertDataStorageHashMap = new HashMap<>();
    }

    public static ArbitrateDBCacheProxy get() {
        return INSTANCE;
    }

    @Override
    protected UserDataStorage newUserDataStorage(UserDataTable userDataTable) {
        return new UserDataStorage(getDbStorageExecutorDef(), userDataTable);
    }

    @Override
    protected int getVersion() {
        return 1;
    }

    @Override
    protected void onUpgrade(String tableName, int oldVersion, int newVersion) {
        // The CollectData built with null serves only for its table-name pattern; group 1 of a
        // match becomes the parameter of the CollectData that runs the upgrade, and a name that
        // does not match is skipped.
        Matcher matcher = new CollectData(null).getTableNamePattern().matcher(tableName);
        if (matcher.find()) {
            String param = matcher.group(1);
            try {
                CollectData collectData = new CollectData(param);
                collectData.upgrade(dbStorageExecutorDef, oldVersion, newVersion);
            } catch (ClassNotFoundException e) {
                // A parameter whose class cannot be loaded is logged and that table's upgrade is
                // skipped.
                FatalLogUtils.log(e);
            }
        }

    }

    public UserCertDataStorage getUserCertDataStorage() {
        // Keyed by the uid string, so each user gets a separate storage and the same user reuses
        // the cached one.
        String userId = String.valueOf(MobileMySelf.get().getUid());
        UserCertDataStorage userDataStorage = userCertDataStorageHashMap.get(userId);
        if (userDataStorage == null) {
            // Created on the first request for a uid and never removed from the map.
            userDataStorage = new UserCertDataStorage(dbStorageExecutorDef, new UserCert());
            userCertDataStorageHashMap.put(userId, userDataStorage);
        }

        return userDataStorage;
    }
}
