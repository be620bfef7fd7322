/*
 * Extends the plain-Java object creator and overrides database executor creation to return an
 * AndroidDBStorageExecutor built from the given path and version.
 */
package cn.almevik.androidsupport.defer;

import cn.almevik.androidsupport.storage.db.AndroidDBStorageExecutor;
import cn.almevik.javasupport.defer.JavaDeferObjectCreatorImpl;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

public class AndroidDeferObjectCreatorImpl extends JavaDeferObjectCreatorImpl implements AndroidDeferObjectCreator {

    @Override
    public DBStorageExecutorDef createDBStorageExecutorImpl(String dbPath, int dbVersion) {
        return new AndroidDBStorageExecutor(dbPath, dbVersion);
    }
}
