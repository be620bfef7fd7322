package cn.almevik.javasupport.defer;

import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

/**
 * 创建平台相关对象的工厂，由Creators持有。
 */
public interface JavaDeferObjectCreator {

    /**
     * 打开（必要时创建）指定名称和版本的数据库
     */
    DBStorageExecutorDef createDBStorageExecutorImpl(String dbPath, int dbVersion);
}
