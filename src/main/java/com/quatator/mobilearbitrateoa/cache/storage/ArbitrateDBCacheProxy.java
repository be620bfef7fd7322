/*
 * Singleton proxy over one app database file that builds per-user storage objects on top of the
 * shared DBCacheProxy executor. During a table upgrade, names that match the CollectData table
 * pattern are routed to a CollectData upgrade. History-search storage is created lazily, once for
 * each logged-in uid, and cached in a map, so repeated calls for the same user share one storage
 * object.
 */
package com.quatator.mobilearbitrateoa.cache.storage;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.storage.DBCacheProxy;
import cn.almevik.javasupport.storage.db.storage.UserDataStorage;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.libcore.storage.db.model.CollectData;

import com.quatator.mobilearbitrateoa.cache.storage.model.HistorySearchData;
import com.quatator.mobilearbitrateoa.cache.storage.storage.HistorySearchDataStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class ArbitrateDBCacheProxy extends DBCacheProxy {

    private static final String DB_NAME = "storage_app_data.db";

    private static final ArbitrateDBCacheProxy INSTANCE = new ArbitrateDBCacheProxy();

    Map<String, HistorySearchDataStorage > historySearchDataStorageMap = new HashMap<>();

    public static ArbitrateDBCacheProxy get() {
        return INSTANCE;
    }

    private ArbitrateDBCacheProxy() {
        // Passes schema version 1 to the base class, the same value getVersion reports.
        super(DB_NAME, 1);
    }

    @Override
    protected UserDataStorage newUserDataStorage(UserDataTable table) {
        return new UserDataStorage(getDbStorageExecutorDef(), table);
    }

    @Override
    protected int getVersion() {
        return 1;
    }

    @Override
    protected void onUpgrade(String tableName, int oldVersion, int newVersion) {

        // A CollectData with a null name is built only to get its table-name pattern. Capture
        // group 1 is the name passed to the real instance below, and tables that do not match are
        // skipped.
        Matcher matcher = new CollectData(null).getTableNamePattern().matcher(tableName);
        if (matcher.find()) {
            String name = matcher.group(1);
            CollectData collectData = null;
            try {
                collectData = new CollectData(name);
                collectData.upgrade(dbStorageExecutorDef, oldVersion, newVersion);
            } catch (ClassNotFoundException e) {
                FatalLogUtils.log(e);
            }
        }
    }

    public HistorySearchDataStorage getHistorySearchDataStorage() {
        // The uid string is both the cache key and the name given to the HistorySearchData model,
        // so each user gets separate data.
        String uid = String.valueOf(MobileMySelf.get().getUid());
        HistorySearchDataStorage historySearchDataStorage = historySearchDataStorageMap.get(uid);
        if (historySearchDataStorage == null) {
            HistorySearchData data = new HistorySearchData(uid);
            historySearchDataStorage = new HistorySearchDataStorage(dbStorageExecutorDef, data);
            historySearchDataStorageMap.put(uid, historySearchDataStorage);
        }
        return historySearchDataStorage;
    }
}
