/*
 * Runs a SQL UPDATE on the table of the storage's own model. update reads the inherited condition
 * array and turns it into a where clause and arguments, then onUpdate hands the built statement
 * and those arguments to the storage's executeSQL. The conditions have to be set before update is
 * called, as WhereHandler.where does.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.utils.SQLLogUtils;

public class UpdateHandler extends DeleterHandler {


    public UpdateHandler(DBModelStorage dbModelStorage) {
        super(dbModelStorage);
    }

    public boolean update(DBModel model) {
        boolean isSuccess = false;
        try {

            checkConditions(mConditions);
            final String whereClause = getWhereClause(mConditions);
            final Object[] whereArgs = getWhereArgs(mConditions);
            // Any exception from the checks or the statement is printed, and update then returns
            // false.
            isSuccess = onUpdate(whereClause, whereArgs, model);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    private boolean onUpdate(String whereClause, Object[] whereArgs, DBModel model) {
        String updateSQL = getUpdateSQL(whereClause, model);

        SQLLogUtils.logD("[UpdateHandler onUpdate] sql: " + updateSQL);

        boolean isSuccess = getDbModelStorage().executeSQL(updateSQL, whereArgs);

        if(!isSuccess){
            SQLLogUtils.logD("[UpdateHandler onUpdate] fail");
            return false;
        }

        return true;
    }

    private String getUpdateSQL(String whereClause, DBModel model) {
        StringBuilder updateSQL = new StringBuilder();
        String tableName = getDbModelStorage().getDBModel().getTableName();

        //构建SQL语句
        updateSQL.append("UPDATE ");
        updateSQL.append(tableName);
        updateSQL.append(" SET ");
        updateSQL.append(model.getUpdateClause());
        // Example: with table t, update clause a=1 and where clause _id=?, this builds UPDATE t
        // SET a=1 WHERE _id=?; a null where clause leaves out WHERE entirely.
        if (whereClause != null) {
            updateSQL.append(" WHERE ");
            updateSQL.append(whereClause);
        }

        return updateSQL.toString();
    }
}
