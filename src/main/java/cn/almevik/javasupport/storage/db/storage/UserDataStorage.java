/*
 * Gives subclasses a protected save and get pair over a table model chosen by the caller, keyed by
 * an integer _id; save goes through insertOrReplace.
 */
package cn.almevik.javasupport.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;

public class UserDataStorage extends DBModelStorage<UserDataTable> {

    public UserDataStorage(DBStorageExecutorDef dbStorageExecutorDef, UserDataTable dbModel) {
        super(dbStorageExecutorDef, dbModel);
    }

    protected void save(int id, String value) {
        final UserDataTable userDataTable = new UserDataTable();
        userDataTable.set_id(id);
        userDataTable.set_value(value);
        insertOrReplace(userDataTable);
    }

    protected String get(int _id) {
        UserDataTable userDataTable = (UserDataTable) where(new Object[]{"_id=?", _id}).findFirst();
        // The findFirst result is cast to UserDataTable; a missing row yields a real null here,
        // unlike the text "null" in MobileDataStorage.
        return userDataTable != null ? userDataTable.get_value() : null;
    }
}
