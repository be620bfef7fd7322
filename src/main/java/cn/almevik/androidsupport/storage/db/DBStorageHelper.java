/*
 * Wraps one SQLite database opened in the constructor. It offers statement execution, queries that
 * return rows as string maps or first-column lists, batch execution in one transaction, and manual
 * transaction control. On first creation, onCreate adds a KEY/VALUE table; onUpgrade does nothing,
 * so a higher version number leaves the schema as it was. Every method first checks that a
 * database was opened and otherwise does nothing, returning false or an empty list.
 */
package cn.almevik.androidsupport.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.almevik.javasupport.utils.SQLLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBStorageHelper extends SQLiteOpenHelper {
    private static final String DEFAULT_TABLE_NAME = "DEFAULT_TABLE_NAME";
    /**
     * ID is an autoincrementing key; KEY and VALUE are free text columns.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + DEFAULT_TABLE_NAME + " " +
                    "(ID INTEGER PRIMARY KEY AUTOINCREMENT,KEY TEXT,VALUE TEXT)";

    private SQLiteDatabase database;

    public DBStorageHelper(Context context, String name, int version) {
        super(context, name, null, version);
        try {
            // dbName is set before opening, so it is kept even if opening fails.
            dbName = name;
            database = getWritableDatabase();
        } catch (Exception e) {
            SQLLogUtils.logE(e);
            try {
                // If no writable database can be opened, a read-only one is tried. If that fails
                // too, database stays null and every method below becomes a no-op.
                database = getReadableDatabase();
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public boolean executeSQL(String sql, Object[] args) {
        boolean result = false;
        if (database != null) {
            try {
                // Android's execSQL with bind arguments rejects a null array, so an empty array is
                // passed instead. Only SQLException is caught and logged, which returns false.
                database.execSQL(sql, (args == null) ? new Object[0] : args);
                result = true;
            } catch (SQLException e) {
                SQLLogUtils.logE("[DBStorageHelper executeSQL] sql:" + sql);
                SQLLogUtils.logE(e);
            }
        }
        return result;
    }

    public void executeMultiSQL(List<String> sqlList) {
        if (database != null && sqlList != null) {
            // All statements share one transaction. For ["A", "bad", "C"], "bad" throws, so
            // setTransactionSuccessful is skipped, endTransaction rolls back A, and C never runs.
            // The caller gets no signal beyond the log.
            database.beginTransaction();
            try {
                for (String sql : sqlList) {
                    database.execSQL(sql);
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                SQLLogUtils.logE(e);
            } finally {
                // 结束事务
                database.endTransaction();
            }
        }
    }

    public List<Map<String, String>> executeAllQuery(String sql, String[] args) {
        List<Map<String, String>> result = new ArrayList<>();
        if (database != null) {
            Cursor cursor = null;
            try {
                // Null args means no bound values. Each row becomes a column-to-string map, with
                // SQL NULL stored as null. If reading fails partway, the error is logged and the
                // rows gathered so far are returned.
                cursor = database.rawQuery(sql, args);
                String[] columnNames = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    Map<String, String> map = new HashMap<>();
                    for (String columnName : columnNames) {
                        int index = cursor.getColumnIndex(columnName);
                        String value = cursor.getString(index);
                        map.put(columnName, value);
                    }
                    result.add(map);
                }
                cursor.close();
            } catch (Exception e) {
                SQLLogUtils.logE(e);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public List<String> execQuery(String sql) {
        ArrayList<String> result = new ArrayList<>();
        if (database != null) {
            SQLiteCursor cursor = null;
            try {
                cursor = (SQLiteCursor) database.rawQuery(sql,
                        null);
                String[] columnNames = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    // Only the first column is read. A row holding NULL there adds a null entry,
                    // and a result with no columns yields an empty list.
                    if (columnNames.length > 0) {
                        int index = cursor.getColumnIndex(columnNames[0]);
                        result.add(cursor.getString(index));
                    }
                }
                cursor.close();
            } catch (Exception e) {
                SQLLogUtils.logE(e);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    private String dbName;

    public String getDbName() {
        return dbName;
    }

    public void beginTransaction() {
        // These three must be called in order and balanced by the caller; unlike executeMultiSQL,
        // they catch no errors.
        if (this.database != null) {
            database.beginTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (this.database != null) {
            database.setTransactionSuccessful();
        }
    }

    public void endTransaction() {
        if (this.database != null) {
            database.endTransaction();
        }
    }

    @Override
    public synchronized void close() {
        // Closes only the handle opened in the constructor.
        if (database != null) {
            database.close();
        }
    }

}
