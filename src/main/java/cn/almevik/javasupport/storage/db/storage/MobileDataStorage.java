/*
 * Stores the current user's uid, token, name and id as key-value rows, with one fixed integer key
 * per item. Each save builds a fresh row for its key and passes it to insertOrReplace, and each
 * getter queries that key and returns the first row's value. The class extends the raw
 * DBModelStorage, so the lists from find are assigned to List<MobileData> unchecked.
 */
package cn.almevik.javasupport.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.MobileData;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.List;

public class MobileDataStorage extends DBModelStorage {

    /**
     * Row keys: the save and get methods for an item must use the same constant, or the value is
     * written under one key and read from another.
     */
    static final int CURRENT_USER_UID_KEY = 1;
    static final int CURRENT_USER_TOKEN_KEY = 2;
    static final int CURRENT_USER_NAME_KEY = 3;
    static final int CURRENT_USER_ID_KEY = 4;

    public MobileDataStorage(DBStorageExecutorDef dbStorageExecutorDef) {
        super(dbStorageExecutorDef, new MobileData());
    }

    public void saveUserUID(String uid) {
        final MobileData mobileData = new MobileData();
        mobileData.setKey(CURRENT_USER_UID_KEY);
        mobileData.setValue(uid);
        insertOrReplace(mobileData);
    }

    public void saveToken(String token) {
        final MobileData mobileData = new MobileData();
        mobileData.setKey(CURRENT_USER_TOKEN_KEY);
        mobileData.setValue(token);
        insertOrReplace(mobileData);
    }

    public void saveName(String name) {
        final MobileData mobileData = new MobileData();
        mobileData.setKey(CURRENT_USER_NAME_KEY);
        mobileData.setValue(name);
        insertOrReplace(mobileData);
    }

    public void saveId(String id) {
        final MobileData mobileData = new MobileData();
        mobileData.setKey(CURRENT_USER_ID_KEY);
        mobileData.setValue(id);
        insertOrReplace(mobileData);
    }

    public String getUserUID() {
        final List<MobileData> list = where(new Object[]{"key=?", CURRENT_USER_UID_KEY}).find();
        if (StringUtils.isEmpty(list)) {
            // With no row, the text "null" is returned rather than a null reference, so an
            // emptiness check must compare with that string.
            return "null";
        } else {
            // If several rows match the key, only the first is used.
            return list.get(0).getValue();
        }
    }

    public String getToken() {
        final List<MobileData> list = where(new Object[]{"key=?", CURRENT_USER_TOKEN_KEY}).find();
        if (StringUtils.isEmpty(list)) {
            return "null";
        } else {
            return list.get(0).getValue();
        }
    }

    public String getId() {
        final List<MobileData> list = where(new Object[]{"key=?", CURRENT_USER_ID_KEY}).find();
        if (StringUtils.isEmpty(list)) {
            return "null";
        } else {
            return list.get(0).getValue();
        }
    }

    public String getName() {
        final List<MobileData> list = where(new Object[]{"key=?", CURRENT_USER_NAME_KEY}).find();
        if (StringUtils.isEmpty(list)) {
            return "null";
        } else {
            return list.get(0).getValue();
        }
    }
}
