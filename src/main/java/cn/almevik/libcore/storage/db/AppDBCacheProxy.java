/*
 * A single shared database proxy for the app file storage_app_data.db that hands out one
 * CollectDataStorage for each user id. The user id comes from the current MobileMySelf user. On
 * upgrade, it finds the per-user collect tables by matching each table name against CollectData's
 * name pattern and runs CollectData's own upgrade on each match. The cached storages and the
 * upgrade path share dbStorageExecutorDef from the parent class.
 */
package cn.almevik.libcore.storage.db;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.storage.DBCacheProxy;
import cn.almevik.javasupport.storage.db.storage.UserDataStorage;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.libcore.storage.db.model.CollectData;
import cn.almevik.libcore.storage.db.storage.CollectDataStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppDBCacheProxy extends DBCacheProxy{

    private static final String DB_NAME = "storage_app_data.db";
    /**
     * Created eagerly when the class loads; get() always returns this same object.
     */
    private static final AppDBCacheProxy INSTANCE = new AppDBCacheProxy();
    Map<String, CollectDataStorage> collectDataStorageMap = new HashMap<>();

    private AppDBCacheProxy() {
        super(DB_NAME,1);
    }

    public static AppDBCacheProxy get(){
        return INSTANCE;
    }

    @Override
    protected UserDataStorage newUserDataStorage(UserDataTable userDataTable) {
        return new UserDataStorage(getDbStorageExecutorDef(),userDataTable);
    }

    @Override
    protected int getVersion() {
        // Reports schema version 2 to DBCacheProxy, which uses it to decide when to call
        // onUpgrade.
        return 2;
    }

    @Override
    protected void onUpgrade(String tableName, int oldVersion, int newVersion) {
        // A CollectData with a null uid is built only to obtain the table-name pattern; its group
        // 1 captures the user id inside the name.
        Pattern tableNamePattern = new CollectData(null).getTableNamePattern();
        Matcher tableNameMatcher = tableNamePattern.matcher(tableName);
        // Tables whose names do not match the pattern are left untouched.
        if (tableNameMatcher.find()) {
            String uid = tableNameMatcher.group(1);
            try {
                new CollectData(uid).upgrade(dbStorageExecutorDef,oldVersion,newVersion);
            } catch (ClassNotFoundException e) {
                // A missing class is logged and not rethrown, so one failed table upgrade does not
                // stop the others.
                FatalLogUtils.log(e);
            }
        }
    }

    /**
     * Caches one storage per user id. After a user switch, a new storage is created for the new
     * uid, while the old one stays in the map.
     */
    public CollectDataStorage getCollectDataStorage() {
        String uid = String.valueOf(MobileMySelf.get().getUid());
        CollectDataStorage collectDataStorage = collectDataStorageMap.get(uid);
        if (collectDataStorage == null) {
            collectDataStorage = new CollectDataStorage(dbStorageExecutorDef, new CollectData(uid));
            collectDataStorageMap.put(uid,collectDataStorage);
        }
        return collectDataStorage;
    }
}
