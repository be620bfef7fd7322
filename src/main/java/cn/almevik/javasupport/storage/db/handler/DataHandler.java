/*
 * Builds and runs a SELECT over the table of the storage's DBModel, filtered by mConditions, whose
 * first item is the WHERE text and the rest its bound arguments. find checks the argument count,
 * assembles the SQL, fetches rows as maps from column name to string, and fills a fresh model
 * instance for each row through reflection. DeleterHandler reuses checkConditions, getWhereClause
 * and getWhereArgs on the same mConditions.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.storage.db.utils.ReflectionUtils;
import cn.almevik.javasupport.utils.SQLLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按条件查询。条件的格式为{"a=? and b=?", a, b}：第一项是WHERE子句，其余依次绑定到各个"?"；没有条件时作用于整张表。
 */
public class DataHandler {

    private final DBModelStorage dbModelStorage;

    /**
     * Condition array read by find and by subclasses; null or empty means no WHERE clause.
     */
    protected Object[] mConditions;

    public DataHandler(DBModelStorage dbModelStorage) {
        this.dbModelStorage = dbModelStorage;
    }

    protected DBModelStorage getDbModelStorage() {
        return dbModelStorage;
    }

    /**
     * 参数个数与"?"个数不一致时抛出IllegalArgumentException
     */
    protected void checkConditions(Object[] conditions) {
        if (conditions != null && conditions.length > 0) {
            // Example: {"a=? and b=?", 1} gets a count of 2 against 1 trailing item and throws
            // "needs 2 args, got 1".
            int count = StringUtils.count(String.valueOf(conditions[0]), "?");
            if (count != conditions.length - 1) {
                throw new IllegalArgumentException("where clause needs " + count + " args, got " + (conditions.length - 1));
            }
        }
    }

    protected String getWhereClause(Object[] conditions) {
        return conditions != null && conditions.length > 0 ? String.valueOf(conditions[0]) : null;
    }

    /**
     * 参数都以文本绑定，与查询时的绑定方式一致
     */
    protected Object[] getWhereArgs(Object[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        Object[] args = new Object[conditions.length - 1];
        for (int i = 1; i < conditions.length; i++) {
            // Shifted by one, so conditions[1] becomes args[0]; {"a=?", 5} yields {"5"}.
            args[i - 1] = conditions[i] == null ? null : String.valueOf(conditions[i]);
        }
        return args;
    }

    /**
     * 查询出错时记录日志，返回已读出的行
     */
    @SuppressWarnings("unchecked")
    public <T extends DBModel> List<T> find() {
        List<T> result = new ArrayList<T>();
        try {
            // Validation runs inside the try, so a count mismatch is logged and find returns an
            // empty list instead of throwing.
            checkConditions(mConditions);
            DBModel model = getDbModelStorage().getDBModel();
            StringBuilder sql = new StringBuilder("SELECT ");
            sql.append(model.getQueryAllColumns());
            sql.append(" FROM '").append(model.getTableName()).append("'");
            String whereClause = getWhereClause(mConditions);
            if (whereClause != null) {
                sql.append(" WHERE ").append(whereClause);
            }
            SQLLogUtils.logD("[DataHandler find] sql: " + sql);

            // Field list is taken from the model's runtime class, resolved again by name through
            // Class.forName.
            List<Field> fields = getSupportedFields(model.getClass().getName());
            List<Map<String, String>> rows = getDbModelStorage().queryForMapList(sql.toString(), getWhereArgs(mConditions));
            for (Map<String, String> row : rows) {
                // One new instance per row; the cast to T is unchecked at run time.
                T item = (T) ReflectionUtils.createInstanceFromClass(model.getClass());
                for (Field field : fields) {
                    // The Java field name is the column key; a missing column or a null value
                    // leaves the field at its constructor default.
                    String value = row.get(field.getName());
                    if (value != null) {
                        ReflectionUtils.setSupportedValueByReflection(item, field, value);
                    }
                }
                result.add(item);
            }
        } catch (Exception e) {
            SQLLogUtils.logE(e);
        }
        return result;
    }

    /**
     * 没有结果时返回null
     */
    public <T extends DBModel> T findFirst() {
        // Runs the full query and keeps the first item; no LIMIT is added, so every matching row
        // is still read and converted.
        List<T> list = find();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 该类及其父类（到DBModel为止）中可存入数据库的字段
     */
    public static List<Field> getSupportedFields(String className) throws ClassNotFoundException {
        List<Field> fields = new ArrayList<Field>();
        // An unknown class name throws ClassNotFoundException, which find catches and logs.
        ReflectionUtils.recursiveDBSupportedFields(Class.forName(className), fields);
        return fields;
    }
}
