/*
 * Keeps integer versions as text rows keyed by _id; saveVersion writes one through insertOrReplace
 * and queryVersion reads it back.
 */
package cn.almevik.javasupport.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.GlobalDataDBModelTable;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.List;

public class GlobalDataStorage extends DBModelStorage<GlobalDataDBModelTable> {

    public  static final int ID_DATABASE_VERSION = 1;

    public GlobalDataStorage(DBStorageExecutorDef dbStorageExecutorDef) {
        super(dbStorageExecutorDef, new GlobalDataDBModelTable());
    }

    public void saveVersion(int _id, int version) {
        final GlobalDataDBModelTable table = new GlobalDataDBModelTable();
        final String value = String.valueOf(version);
        table.set_id(_id);
        table.set_value(value);
        insertOrReplace(table);
    }

    public int queryVersion(int _id) {
        // The id is matched as a string, and only the first matching row is read.
        List<GlobalDataDBModelTable> tables = where(new Object[]{"_id=?", String.valueOf(_id)}).find();
        if (!StringUtils.isEmpty(tables)) {
            GlobalDataDBModelTable table = tables.get(0);
            final String value = table.get_value();
            // 1 is passed as the default to parseInt and is also returned when no row exists; e.g.
            // saveVersion(2, 5) then queryVersion(2) gives 5, while an unknown id gives 1.
            return StringUtils.parseInt(value, 1);
        }
        return 1;
    }
}
