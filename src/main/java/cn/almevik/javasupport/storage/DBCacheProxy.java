/*
 * Base class for a database cache. The constructor opens a storage executor for the named database
 * through Creators and wraps it in a GlobalDataStorage for shared data. getUserDataStorage hands
 * out one UserDataStorage per current user id. upgrade runs at the end of the constructor, so a
 * subclass's getVersion and onUpgrade are called before that subclass's own field initialisers and
 * constructor body have run.
 */
package cn.almevik.javasupport.storage;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.GlobalDataStorage;
import cn.almevik.javasupport.storage.db.storage.UserDataStorage;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;

import java.util.HashMap;
import java.util.Map;

public abstract class DBCacheProxy<_UserDataStorage extends UserDataStorage> {

    protected final DBStorageExecutorDef dbStorageExecutorDef;

    private final Map<String, _UserDataStorage> userDataStorageMap = new HashMap<>();
    private final String databaseName;
    private final GlobalDataStorage globalDataStorage;

    public DBCacheProxy(String databaseName, int version) {
        this.databaseName = databaseName;
        this.dbStorageExecutorDef = Creators.get().getDeferObjectCreator().createDBStorageExecutorImpl(databaseName, version);
        this.globalDataStorage = new GlobalDataStorage(dbStorageExecutorDef);
        upgrade();
    }

    public GlobalDataStorage getGlobalDataStorage() {
        return globalDataStorage;
    }

    protected _UserDataStorage getUserDataStorage() {
        String uid = String.valueOf(MobileMySelf.get().getUid());
        // Storages are cached in a plain HashMap keyed by the uid string. A missing entry is
        // created once through newUserDataStorage with a UserDataTable for that uid, and later
        // calls for the same uid reuse it.
        UserDataStorage uStorage = userDataStorageMap.get(uid);
        if (uStorage == null) {
            uStorage = newUserDataStorage(new UserDataTable(uid));
            userDataStorageMap.put(uid, (_UserDataStorage) uStorage);
        }
        return (_UserDataStorage) uStorage;
    }

    private void upgrade() {
        // The stored version is read and saved with the same first argument. If it is below
        // getVersion, onUpgrade runs for every table; for example, stored 2 and getVersion 3 call
        // onUpgrade(table, 2, 3) on each table.
        int version = getGlobalDataStorage().queryVersion(1);
        if (version < getVersion()) {
            //onUpgrade all tables
            for (String table : getGlobalDataStorage().getAllTables(dbStorageExecutorDef)) {
                onUpgrade(table, version, getVersion());
            }
        }
        // Saved on every construction, even when no upgrade was needed.
        getGlobalDataStorage().saveVersion(1, getVersion());
    }

    protected abstract _UserDataStorage newUserDataStorage(UserDataTable userDataTable);

    protected abstract void onUpgrade(String tableName, int oldVersion, int newVersion);

    protected abstract int getVersion();

    public DBStorageExecutorDef getDbStorageExecutorDef() {
        return dbStorageExecutorDef;
    }
}
