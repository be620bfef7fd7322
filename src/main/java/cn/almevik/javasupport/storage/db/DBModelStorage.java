/*
 * Builds INSERT statements by reflecting over a model's supported fields, keeping only columns
 * that exist in the table, and passes them with bound arguments to the executor. Queries and
 * deletes go through WhereHandler or the raw executeSQL and queryForMapList pass-throughs. An
 * insert returns false on any exception; otherwise it returns the executor's result.
 */
package cn.almevik.javasupport.storage.db;

import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.storage.db.handler.DataHandler;
import cn.almevik.javasupport.storage.db.handler.WhereHandler;
import cn.almevik.javasupport.utils.SQLLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一张表的存取。表由构造时传入的模型决定，构造时建表（已存在则不变）。
 */
public class DBModelStorage<T extends DBModel> {

    private final DBStorageExecutorDef dbStorageExecutorDef;
    private final T dbModel;

    public DBModelStorage(DBStorageExecutorDef dbStorageExecutorDef, T dbModel) {
        this.dbStorageExecutorDef = dbStorageExecutorDef;
        this.dbModel = dbModel;
        // Runs on every construction, so creating the storage touches the database before any
        // other call.
        dbModel.createTable(dbStorageExecutorDef);
    }

    public T getDBModel() {
        return dbModel;
    }

    /**
     * 条件见DataHandler，如where("_id=?", id).find()
     */
    public WhereHandler where(Object... conditions) {
        return new WhereHandler(this).where(conditions);
    }

    /**
     * 插入一行，"_id"列不写入，由数据库生成
     */
    public boolean insert(T model) {
        return insert("INSERT INTO '", model, false);
    }

    /**
     * 插入一行，主键（包括"_id"）相同的旧行被替换
     */
    public boolean insertOrReplace(T model) {
        return insert("INSERT OR REPLACE INTO '", model, true);
    }

    /**
     * 值以文本绑定，null和空串存为NULL；表中没有的字段不写入
     */
    private boolean insert(String head, T model, boolean withId) {
        try {
            StringBuilder columns = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            for (Field field : DataHandler.getSupportedFields(model.getClass().getName())) {
                String name = field.getName();
                // Skipping _id for plain inserts lets the database assign it. Fields missing from
                // the table schema are dropped quietly, so they do not fail the statement.
                if ((!withId && "_id".equals(name)) || !dbModel.isColumnInTable(name)) {
                    continue;
                }
                // Needed for private model fields; without it reflection throws
                // IllegalAccessException, which the catch turns into false.
                field.setAccessible(true);
                Object value = field.get(model);
                String text = value == null ? null : String.valueOf(value);
                // Column names are single-quoted; for example, fields name and age produce
                // ('name','age') VALUES (?,?).
                columns.append(columns.length() > 0 ? ",'" : "'").append(name).append("'");
                marks.append(marks.length() > 0 ? ",?" : "?");
                // An empty string becomes NULL, so '' cannot be stored distinctly. Numbers and
                // booleans go in as their String.valueOf text, such as 42 or true.
                args.add(StringUtils.isNullOrEmpty(text) ? null : text);
            }
            // The table name is concatenated, not bound, because SQL parameters cannot name
            // tables.
            String sql = head + dbModel.getTableName() + "' (" + columns + ") VALUES (" + marks + ")";
            SQLLogUtils.logD("[DBModelStorage insert] sql: " + sql);
            return executeSQL(sql, args.toArray());
        } catch (Exception e) {
            SQLLogUtils.logE(e);
        }
        return false;
    }

    public boolean deleteAll() {
        return where().delete();
    }

    public boolean executeSQL(String sql, Object[] args) {
        return dbStorageExecutorDef.executeSQL(sql, args);
    }

    public List<Map<String, String>> queryForMapList(String sql, Object[] args) {
        return dbStorageExecutorDef.queryForMapList(sql, args);
    }

    /**
     * 数据库中所有表的名称
     */
    public List<String> getAllTables(DBStorageExecutorDef dbStorageExecutorDef) {
        // Uses the executor passed as the argument, not the one this storage holds, and reads
        // table names from sqlite_master.
        return dbStorageExecutorDef.executeSQLForList("SELECT name FROM sqlite_master WHERE type='table'");
    }
}
