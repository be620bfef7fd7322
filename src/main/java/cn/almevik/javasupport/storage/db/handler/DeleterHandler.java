/*
 * Issues a DELETE on the storage model's table, using the WHERE clause and string arguments that
 * DataHandler derives from mConditions, so the same condition rules apply as for find.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.utils.SQLLogUtils;

public class DeleterHandler extends DataHandler {

    public DeleterHandler(DBModelStorage dbModelStorage) {
        super(dbModelStorage);
    }

    /**
     * 删除符合条件的行，没有条件时删除整张表的数据。出错时返回false
     */
    public boolean delete() {
        try {
            // A count mismatch throws inside the try, so delete logs it and returns false without
            // running any SQL.
            checkConditions(mConditions);
            StringBuilder sql = new StringBuilder("DELETE FROM '");
            sql.append(getDbModelStorage().getDBModel().getTableName()).append("'");
            String whereClause = getWhereClause(mConditions);
            if (whereClause != null) {
                sql.append(" WHERE ").append(whereClause);
            }
            SQLLogUtils.logD("[DeleterHandler delete] sql: " + sql);
            // The result is whatever executeSQL reports; with no conditions, no WHERE is appended
            // and every row is removed.
            return getDbModelStorage().executeSQL(sql.toString(), getWhereArgs(mConditions));
        } catch (Exception e) {
            SQLLogUtils.logE(e);
        }
        return false;
    }
}
