/*
 * Cache access for UserCert rows, keyed by phone number. Writes go through insertOrReplace, so a
 * second write for the same phone overwrites the first. Reads and deletes filter on the userPhone
 * column with a bound parameter.
 */
package com.quatator.newmobilearbitrate.cache.storage.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

import com.quatator.newmobilearbitrate.cache.storage.model.UserCert;

/**
 * 数据库查询
 */
public class UserCertDataStorage extends DBModelStorage<UserCert> {
    public UserCertDataStorage(DBStorageExecutorDef dbStorageExecutorDef, UserCert tag) {
        super(dbStorageExecutorDef, tag);
    }

    /**
     * 更新缓存表内容
     */
    public void updateUserCert(UserCert userCert) {
        insertOrReplace(userCert);
    }

    /**
     * 根据手机号查询缓存数据
     */
    public UserCert getUserCert(String userPhone) {
        // Returns the first match; because userPhone is the primary key there is at most one.
        return where("userPhone=?", userPhone).findFirst();
    }

    /**
     * 清理缓存
     */
    public boolean clearUserCert(String userPhone) {
        // Passes on the library's delete result without checking it.
        return where("userPhone=?", userPhone).delete();
    }

}
