/*
 * Implements DBStorageExecutorDef by delegating each call to one DBStorageHelper built on the
 * shared application context. The singleton from get() opens a fixed default database file at
 * version 1. The public constructor opens any named database and version. Transaction calls pass
 * straight through, so callers must call beginTransaction, mark success, and then always call
 * endTransaction.
 */
package cn.almevik.androidsupport.storage.db;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

import java.util.List;
import java.util.Map;

public class AndroidDBStorageExecutor implements DBStorageExecutorDef {
    private static final String DEFAULT_ANDROID_DATABASE_NAME = "default_android_database.db";

    private final DBStorageHelper dbStorageHelper;

    /**
     * Private, so the default database is reached only through get().
     */
    private AndroidDBStorageExecutor() {
        dbStorageHelper = new DBStorageHelper(ContextUtils.getSharedContext(),
                DEFAULT_ANDROID_DATABASE_NAME, 1);
    }

    public AndroidDBStorageExecutor(String dbName, int version) {
        dbStorageHelper = new DBStorageHelper(ContextUtils.getSharedContext(),
                dbName, version);
    }

    @Override
    public boolean executeSQL(String sql, Object[] args) {
        return dbStorageHelper.executeSQL(sql, args);
    }

    @Override
    public List<Map<String, String>> queryForMapList(String sql, Object[] args) {
        // Each argument is turned into text with String.valueOf, so {5, null} becomes {"5",
        // "null"}; a null array stays null and means no bound arguments.
        String[] selArgs = null;
        if (args != null) {
            selArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                selArgs[i] = String.valueOf(args[i]);
            }
        }
        return dbStorageHelper
                .executeAllQuery(sql, selArgs);
    }

    @Override
    public List<String> executeSQLForList(String sql) {
        // Only the first column of each row is returned.
        return dbStorageHelper.execQuery(sql);
    }

    @Override
    public void executeMultiSQL(List<String> sqlList) {
        dbStorageHelper.executeMultiSQL(sqlList);
    }

    @Override
    public void beginTransaction() {
        dbStorageHelper.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        dbStorageHelper.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        dbStorageHelper.endTransaction();
    }

    /**
     * Holder class: INSTANCE is created once by class initialization, on the first call to get().
     */
    private static class AndroidDBStorageExecutorHolder {
        private static final AndroidDBStorageExecutor INSTANCE = new AndroidDBStorageExecutor();
    }

    public static AndroidDBStorageExecutor get() {
        return AndroidDBStorageExecutorHolder.INSTANCE;
    }

}
