package cn.almevik.javasupport.storage.db.datamodel;

import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.typechange.BlobOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.BooleanOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.DateOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.DecimalOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.NumericOrm;
import cn.almevik.javasupport.storage.db.datamodel.typechange.OrmChange;
import cn.almevik.javasupport.storage.db.datamodel.typechange.TextOrm;
import cn.almevik.javasupport.storage.db.handler.DataHandler;
import cn.almevik.javasupport.utils.SQLLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class provides the abstraction of the table.
 * In application layer, they should extends from this class.
 * This class also generate sql clause for insert data and update data
 */
public abstract class DBModel {
    /**
     * Shared by every instance: maps a table name to that table's column-name-to-declared-type
     * map. createTable fills it after a successful create, and isColumnInTable reads it when an
     * instance has no tableColumns of its own yet.
     */
    private static Map<String, Map<String, String>> databaseTableColumnsMap = new HashMap<String, Map<String, String>>();
    /**
     * When non-empty, getQueryAllColumns lists only field names present as keys here; when empty,
     * no field is filtered out.
     */
    private Map<String, String> displayColumns = new HashMap<String, String>();
    /**
     * Field names whose select item is wrapped in MAX(...); only the presence of the key is
     * checked, so the Boolean value itself is never read.
     */
    private Map<String, Boolean> max = new HashMap<String, Boolean>();
    /**
     * Field name to the alias written as AS '...' by getQueryAllColumns.
     */
    private Map<String, String> asFieldAndColumns = new HashMap<String, String>();
    /**
     * Raw select expressions appended after the field items in getQueryAllColumns, without quoting
     * or escaping.
     */
    private List<String> columnClauses = new ArrayList<String>();

    /**
     * convertFieldToColumnModel tries these in this order and takes the first non-null column
     * type, so a field type matched by two rules gets the earlier rule's type.
     */
    private OrmChange[] typeChangeRules = new OrmChange[]{
            new NumericOrm(), new TextOrm(), new BooleanOrm(),
            new DecimalOrm(), new DateOrm(), new BlobOrm(),
    };
    /**
     * Limits getUpdateClause to these field names; null lets every field qualify, see
     * isInSelectColumns.
     */
    @Column(ignore = true)
    private String[] selectColumns;
    /**
     * Per-instance column-name-to-type map of the live table, set by createTable or lazily copied
     * from the shared cache in isColumnInTable.
     */
    private Map<String, String> tableColumns;
    @Column(ignore = true)
    int totalCount;

    /**
     * If executeSQL reports failure, neither tableColumns nor the shared cache is touched. Later
     * isColumnInTable calls then treat every field as a column.
     */
    public void createTable(DBStorageExecutorDef dbStorageExecutorDef) {
        String createTableSql = getCreateTableSql();
        boolean isSuccess = dbStorageExecutorDef.executeSQL(createTableSql, null);
        SQLLogUtils.logD("[DBModel createTable] createTableSql :" + createTableSql + " / isSuccess :" + isSuccess);
        if (isSuccess) {
            //table is created
            tableColumns = getTableColumns(dbStorageExecutorDef);
            databaseTableColumnsMap.put(getTableName(), tableColumns);
        }
    }

    /**
     * Get the sql clause of creating the table
     */
    private String getCreateTableSql() {
        // For a model with a String name and an int age this yields CREATE TABLE IF NOT EXISTS
        // 'user' ('name' varchar(64),'age' integer), with table and column names in single quotes.
        StringBuilder createTableSql = new StringBuilder();
        createTableSql.append("CREATE TABLE IF NOT EXISTS ");
        createTableSql.append("'");
        createTableSql.append(getTableName());
        createTableSql.append("' (");

        Map<String, String> createTableKeyValues = getCreateTableKeyValues();
        // Columns come out in HashMap iteration order, not field declaration order.
        Set<String> keySet = createTableKeyValues.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = createTableKeyValues.get(key);
            createTableSql.append("'");
            createTableSql.append(key);
            createTableSql.append("' ");
            createTableSql.append(value);
            createTableSql.append(",");
        }
        // Every column definition was followed by a comma; cutEnd is applied with "," before the
        // closing parenthesis is added.
        String result = StringUtils.cutEnd(createTableSql.toString(), ",");
        return result + ")";
    }

    /**
     * Get the basic table model columns
     */
    private Map<String, String> getCreateTableKeyValues() {
        Map<String, String> result = new HashMap<String, String>();
        // getClass() is the concrete subclass, so only fields it declares itself are seen:
        // superclass fields, including this class's own maps, never become columns.
        Field[] declaredFields = getClass().getDeclaredFields();
        for (int k = 0; k < declaredFields.length; k++) {
            Field field = declaredFields[k];
            field.setAccessible(true);
            try {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                // The column type is written first, followed by any constraints below.
                Class<?> type = field.getType();
                String key = field.getName();
                String columnType = null;
                // Only String, int and long get a built-in type. Any other field type gets no type
                // text unless @Column supplies columnType, which leaves only its constraints or an
                // empty definition.
                if (type == String.class) {
                    columnType = "varchar(64)";
                } else if (type == int.class || type == long.class) {
                    columnType = "integer";
                }
                boolean nullable = true;
                boolean unique = false;
                boolean primaryKey = false;
                boolean autoIncrease = false;
                String defaultVaule = null;
                if (column != null) {
                    nullable = column.nullable();
                    unique = column.unique();
                    primaryKey = column.primaryKey();
                    autoIncrease = column.autoIncrease();
                    defaultVaule = column.defaultValue();
                    // A non-empty columnType from the annotation replaces the built-in mapping,
                    // including for types that had none.
                    String aColumnType = column.columnType();
                    if (StringUtils.notStrictNullOrEmpty(aColumnType)) {
                        columnType = aColumnType;
                    }
                }
                StringBuilder value = new StringBuilder();
                if (columnType != null) {
                    value.append(columnType);
                }
                if (primaryKey) {
                    value.append(" PRIMARY KEY");
                }
                if (autoIncrease) {
                    value.append(" AUTOINCREMENT");
                }
                if (!nullable) {
                    value.append(" NOT NULL");
                }

                if (unique) {
                    value.append(" UNIQUE");
                }

                // The default is appended as written, without quoting, so a text default must
                // carry its own quotes in the annotation.
                if (!StringUtils.isEmpty(defaultVaule)) {
                    value.append(" DEFAULT ").append(defaultVaule);
                }

                result.put(key, value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    private Map<String, String> getTableColumns(DBStorageExecutorDef dbStorageExecutorDef) {
        Map<String, String> result = new HashMap<String, String>();
        StringBuilder pragmaTableInfoSQL = new StringBuilder();
        pragmaTableInfoSQL.append("PRAGMA ");
        pragmaTableInfoSQL.append("table_info").append("('");
        pragmaTableInfoSQL.append(getTableName()).append("')");
        SQLLogUtils.logD("[DBModel getTableColumns] sql :" + pragmaTableInfoSQL);
        List<Map<String, String>> maps = dbStorageExecutorDef.queryForMapList(pragmaTableInfoSQL.toString(), null);
        for (Map<String, String> map : maps) {
            String name = map.get("name");
            String type = map.get("type");
            if (name != null && type != null) {
                result.put(name, type);
            }
        }
        return result;
    }

    /**
     * The '_id' column is left out of the insert clause
     */
    public String getInsertClause() {
        // Builds matching name and value lists from the field map, keeping only fields that
        // isColumnInTable accepts. A value StringUtils.isEmpty accepts becomes the literal NULL;
        // anything else is escaped and single-quoted.
        List<String> columnNameList = new ArrayList<String>();
        List<String> columnValueList = new ArrayList<String>();
        Map<String, String> objectFieldNameAndValues = getObjectColumnFieldKeyValueMap();
        Set<String> keySet = objectFieldNameAndValues.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (!"_id".equals(name)) {
                String value = objectFieldNameAndValues.get(name);
                if (isColumnInTable(name)) {
                    columnNameList.add(name);
                    if (StringUtils.isEmpty(value)) {
                        columnValueList.add("NULL");
                    } else {
                        columnValueList.add("'" + StringUtils.escape(value) + "'");
                    }

                }
            }
        }

        // The returned fragment has no '(' before the names and no ')' after the values. For
        // example, name="Bob" and age=3 give 'name','age') VALUES ('Bob','3', with both lists in
        // the same HashMap order.
        StringBuilder insertClauseSQL = new StringBuilder();
        //first columns
        int index = 0;
        for (String columnName : columnNameList) {
            if (index != 0) {
                insertClauseSQL.append(",");
            }
            insertClauseSQL.append("'");
            insertClauseSQL.append(columnName);
            insertClauseSQL.append("'");
            index++;
        }
        insertClauseSQL.append(") VALUES (");

        //values
        index = 0;
        for (String columnValue : columnValueList) {
            if (index != 0) {
                insertClauseSQL.append(",");
            }
            insertClauseSQL.append(columnValue);
            index++;
        }
        return insertClauseSQL.toString();
    }

    /**
     * Emits 'col'='value' pairs for fields that pass isInSelectColumns, e.g.
     * 'name'='Bob','age'='3'. Only a null value becomes NULL, while an empty string stays ''.
     * Unlike the insert clause, neither _id nor isColumnInTable filters the fields.
     */
    public String getUpdateClause() {
        StringBuilder updateClause = new StringBuilder();
        Map<String, String> objectFieldKeyValueMapInSelectColumns = getObjectFieldKeyValueMapInSelectColumns();
        Iterator<String> iterator = objectFieldKeyValueMapInSelectColumns.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = objectFieldKeyValueMapInSelectColumns.get(key);
            if (value == null) {
                updateClause.append("'");
                updateClause.append(key);
                updateClause.append("'");
                updateClause.append("=");
                updateClause.append("NULL");
                updateClause.append(",");
            } else {
                updateClause.append("'");
                updateClause.append(key);
                updateClause.append("'");
                updateClause.append("=");
                updateClause.append("'");
                updateClause.append(StringUtils.escape(value));
                updateClause.append("'");
                updateClause.append(",");
            }
        }

        // Every pair ends with a comma; cutEnd with "," is applied to the whole text.
        return StringUtils.cutEnd(updateClause.toString(), ",");
    }

    /**
     * Returns true when the column set is unknown (no instance map and nothing cached for this
     * table name) or when the set contains the name. It returns false only when a column map
     * exists and lacks the name. For example, with cached columns {name, age}, "age" gives true
     * and "nick" gives false; before any createTable for that table, every name gives true.
     */
    public boolean isColumnInTable(String name) {
        boolean result = true;
        if (tableColumns == null) {
            // Lazy copy from the shared cache; once set, it is not refreshed from the cache again.
            tableColumns = databaseTableColumnsMap.get(getTableName());
        }
        if (tableColumns == null || tableColumns.get(name) != null) {
            return result;
        } else {
            return tableColumns == null;
        }
    }

    /**
     * Reads each non-ignored declared field of the subclass and keeps only String, int, long,
     * double and float values, as String.valueOf text. A null String is kept as a null value, and
     * a primitive zero becomes "0". Fields of other types, such as boolean, never reach insert,
     * update or select text.
     */
    private Map<String, String> getObjectColumnFieldKeyValueMap() {
        Map<String, String> result = new HashMap<String, String>();
        Field[] declaredFields = getClass().getDeclaredFields();
        for (int k = 0; k < declaredFields.length; k++) {
            Field field = declaredFields[k];
            field.setAccessible(true);
            try {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                Object value = field.get(this);
                if (type == String.class || type == int.class ||
                        type == long.class || type == double.class ||
                        type == float.class) {
                    result.put(name, value == null ? null : String.valueOf(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private Map<String, String> getObjectFieldKeyValueMapInSelectColumns() {
        Map<String, String> result = new HashMap<String, String>();
        Field[] declaredFields = getClass().getDeclaredFields();
        for (int k = 0; k < declaredFields.length; k++) {
            Field field = declaredFields[k];
            field.setAccessible(true);
            try {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                Object value = field.get(this);
                // The value was already read above, so a read failure on a field this filter would
                // exclude is still printed.
                if (!isInSelectColumns(name)) {
                    continue;
                }
                if (type == String.class || type == int.class ||
                        type == long.class || type == double.class ||
                        type == float.class) {
                    result.put(name, value == null ? null : String.valueOf(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Each field accepted by isColumnInTable and displayColumns yields one table-qualified select
     * item. Fields in max become MAX('t'.'f') AS the alias or the field name; other fields get AS
     * only when an alias exists. For example, table user, alias name→n and age in max give
     * 'user'.'name' AS 'n',MAX('user'.'age') AS 'age'.
     */
    public String getQueryAllColumns() {
        StringBuilder queryColumns = new StringBuilder();
        String tableName = getTableName();
        Map<String, String> objectFieldNameAndValues = getObjectColumnFieldKeyValueMap();
        Iterator<String> iterator = objectFieldNameAndValues.keySet().iterator();
        while (iterator.hasNext()) {
            String fieldName = iterator.next();
            String value = objectFieldNameAndValues.get(fieldName);
            if (!isColumnInTable(fieldName)) {
                continue;
            }
            if (displayColumns.size() > 0 && displayColumns.get(fieldName) == null) {
                continue;
            }
            String asName = asFieldAndColumns.get(fieldName);
            if (max.get(fieldName) != null) {
                if (asName != null) {
                    queryColumns.append(",MAX('").append(tableName).append("'.'").append(fieldName).append("') AS '").append(asName).append("'");
                } else {
                    queryColumns.append(",MAX('").append(tableName).append("'.'").append(fieldName).append("') AS '").append(fieldName).append("'");
                }
                continue;
            }
            queryColumns.append(",'").append(tableName).append("'.'").append(fieldName).append("'");
            if (asName != null) {
                queryColumns.append(" AS '").append(asName).append("'");
            }
        }

        // Raw clauses come after all field items. Every item is written with a leading comma, and
        // cutHead with "," is applied to the finished text.
        if (columnClauses.size() > 0) {
            for (String columnClause : columnClauses) {
                queryColumns.append(",");
                queryColumns.append(columnClause);
            }
        }

        return StringUtils.cutHead(queryColumns.toString(), ",");
    }

    /**
     * Used as the key of the shared column cache and inside every generated statement, so one
     * model class must keep returning the same name.
     */
    public abstract String getTableName();

    public abstract Pattern getTableNamePattern();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * True when no select list is set or name is null; otherwise true only for an exact,
     * case-sensitive match in selectColumns.
     */
    public boolean isInSelectColumns(String name) {
        boolean result = true;
        if (selectColumns == null || name == null) {
            return result;
        }

        for (String selectColumn : selectColumns) {
            if (name.equals(selectColumn)) {
                return result;
            }
        }

        return false;
    }

    /**
     * oldTable comes from the live database and newTable from the class fields. Nothing runs when
     * needUpgrade finds them equal; the version numbers only matter inside doUpgrade, for renamed
     * and skipped columns.
     */
    public void upgrade(DBStorageExecutorDef dbStorageExecutorDef, int oldVersion, int newVersion) throws ClassNotFoundException {
        TableInfoModel oldTable = findPragmaTableInfo(dbStorageExecutorDef);
        TableInfoModel newTable = getTableInfoModel();
        if (needUpgrade(newTable, oldTable)) {
            doUpgrade(dbStorageExecutorDef, oldTable, newTable, oldVersion, newVersion);
        }
    }

    public void doUpgrade(DBStorageExecutorDef storageManagerDef, TableInfoModel oldTable, TableInfoModel newTable, int oldVersion, int newVersion) {
        //旧表数据整理
        Map<String, ColumnInfoModel> dbColumns = convertToMap(oldTable.getColumnModels());
        //准备升级用的sql语句
        String alterToTempTableSQL = generateAlterToTempTableSQL(oldTable.getTableName());
        // The create statement is built before the column list below is filtered, so the new table
        // gets every declared column while only the filtered ones are copied.
        String createNewTableSQL = generateCreateTableSQL(newTable);

        //按照新表的名称将原有的columns进行整理
        List<ColumnInfoModel> columnModels = new ArrayList<ColumnInfoModel>();
        // Example with oldVersion 3: a column whose ignoreMigrateOldVersion is 3 is created but
        // left unfilled, and a column with oldColumnVersion 3 and oldColumnName nick is looked up
        // and copied from nick.
        for (ColumnInfoModel columnModel : newTable.getColumnModels()) {
            //如果已升级的字段，不需要列入转化对象
            if (columnModel.getIgnoreMigrateOldVersion() == oldVersion) {
                continue;
            }
            String columnName = columnModel.getColumnName();
            //如果原有字段已经改名，则按旧名字查找
            if (oldVersion == columnModel.getOldColumnVersion() && !StringUtils.isEmpty(columnModel.getOldColumnName())) {
                columnName = columnModel.getOldColumnName();
            }
            //如果原有字段没有，则不列入备份
            if (dbColumns.get(columnName) == null && dbColumns.get("`" + columnName + "`") == null) {
                continue;
            }
            columnModels.add(columnModel);
        }
        //将新表的字段列表更新一下
        newTable.getColumnModels().clear();
        newTable.getColumnModels().addAll(columnModels);

        String migrationSQL = generateDataMigrationSQL(newTable, oldVersion, newVersion);
        String dropTempTableSQL = generateDropTempTableSQL(oldTable.getTableName());
        // Rename, create, copy and drop run in that order in one transaction. The copy reads from
        // the renamed temp table, so the rename must come first. executeSQL's boolean result is
        // not checked here, so only a thrown exception reaches the catch.
        storageManagerDef.beginTransaction();
        try {
            String[] sqls = new String[]{alterToTempTableSQL, createNewTableSQL, migrationSQL, dropTempTableSQL};
            SQLLogUtils.logD("[table] - upgrade >> " + Arrays.toString(sqls));
            for (String sql : sqls) {
                storageManagerDef.executeSQL(sql, null);
            }
            storageManagerDef.setTransactionSuccessful();
        } catch (Exception e) {
            // On an exception the table under the original name is dropped and the transaction is
            // still marked successful, so endTransaction commits that drop instead of rolling the
            // steps back.
            String[] sqls = new String[]{generateDropTableSQL(oldTable.getTableName())};
            SQLLogUtils.logD("[table] - upgrade exception - drop table >> " + Arrays.toString(sqls));
            for (String sql : sqls) {
                storageManagerDef.executeSQL(sql, null);
            }
            storageManagerDef.setTransactionSuccessful();
        } finally {
            storageManagerDef.endTransaction();
        }
    }

    /**
     * 构造数据转移的sql，如果没有字段则无需转移
     */
    protected String generateDataMigrationSQL(TableInfoModel table, int oldVersion, int newVersion) {
        String tableName = table.getTableName();
        List<ColumnInfoModel> columnModels = table.getColumnModels();
        if (columnModels.isEmpty()) {
            //无需数据备份
            return null;
        }

        StringBuilder sql = new StringBuilder();
        // Gives e.g. insert into user(name, age) select nick, age from user_temp when name was
        // renamed from nick at oldVersion. Table and column names are written unquoted.
        sql.append("insert into ").append(tableName).append("(");
        boolean needComma = false;
        for (ColumnInfoModel columnModel : columnModels) {
            if (needComma) {
                sql.append(", ");
            }
            needComma = true;
            sql.append(columnModel.getColumnName());
        }
        sql.append(") ");
        sql.append("select ");
        needComma = false;
        for (ColumnInfoModel columnModel : columnModels) {
            if (needComma) {
                sql.append(", ");
            }
            needComma = true;
            //如果改名，则选择旧名字的字段
            if (oldVersion == columnModel.getOldColumnVersion() && !StringUtils.isEmpty(columnModel.getOldColumnName())) {
                sql.append(columnModel.getOldColumnName());
            } else {
                sql.append(columnModel.getColumnName());
            }
        }
        sql.append(" from ").append(getTempTableName(tableName));
        return sql.toString();
    }

    /**
     * 构造删除临时表的sql
     */
    protected String generateDropTempTableSQL(String tableName) {
        // Targets tableName + "_temp", the name generateAlterToTempTableSQL renamed the old table
        // to.
        return generateDropTableSQL(getTempTableName(tableName));
    }

    /**
     * 构造删除原有表的sql
     */
    protected String generateDropTableSQL(String tableName) {
        // The name is unquoted, and if exists makes dropping a missing table a no-op.
        return "drop table if exists " + tableName;
    }

    /**
     * 修改原表名字为临时表
     */
    protected String generateAlterToTempTableSQL(String tableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("alter table ").append(tableName).append(" rename to ").append(getTempTableName(tableName));
        return sql.toString();
    }

    /**
     * 获取临时表名
     */
    protected String getTempTableName(String tableName) {
        // The rename, the migration's from clause and the temp drop all derive the temp name
        // through this method, so they stay in agreement.
        return tableName + "_temp";
    }

    protected String generateCreateTableSQL(TableInfoModel tableInfoModel) {
        // Passes false, so the upgrade path never adds the autoincrement id column.
        return generateCreateTableSQL(tableInfoModel.getTableName(), tableInfoModel.getColumnModels(), false);
    }

    /**
     * Each column is written as name and column type, then primary key, autoincrement, not null,
     * unique and default as flagged, with columns joined by ", ". Columns flagged isIdColumn are
     * skipped.
     */
    protected String generateCreateTableSQL(String tableName, List<ColumnInfoModel> columnModels, boolean autoIncrementId) {
        StringBuilder createTableSQL = new StringBuilder("create table ");
        createTableSQL.append(tableName).append(" (");
        if (autoIncrementId) {
            // This definition ends with a comma, so the first regular column needs no separator of
            // its own.
            createTableSQL.append("id integer primary key autoincrement,");
        }
        if (columnModels.size() == 0) {
            //remove ','
            createTableSQL.deleteCharAt(createTableSQL.length() - 1);
        }
        boolean needSeparator = false;
        for (ColumnInfoModel columnModel : columnModels) {
            if (columnModel.isIdColumn()) {
                continue;
            }
            if (needSeparator) {
                createTableSQL.append(", ");
            }
            needSeparator = true;
            createTableSQL.append(columnModel.getColumnName()).append(" ").append(columnModel.getColumnType());
            if (columnModel.isPrimaryKey()) {
                createTableSQL.append(" primary key");
            }
            if (columnModel.isAutoIncrease()) {
                createTableSQL.append(" autoincrement");
            }
            if (!columnModel.isNullable()) {
                createTableSQL.append(" not null");
            }

            if (columnModel.isUnique()) {
                createTableSQL.append(" unique");
            }

            String defaultValue = columnModel.getDefaultValue();
            if (!StringUtils.isEmpty(defaultValue)) {
                createTableSQL.append(" default ").append(defaultValue);
            }

        }
        createTableSQL.append(")");
        return createTableSQL.toString();
    }

    /**
     * 解析库表
     */
    private TableInfoModel findPragmaTableInfo(DBStorageExecutorDef storageManagerDef) {
        List<String> uniqueColumns = findUniqueColumns(getTableName(), storageManagerDef);
        TableInfoModel tableInfoModel = new TableInfoModel();
        tableInfoModel.setTableName(getTableName());

        String checkingColumnSQL = "pragma table_info(" + getTableName() + ")";
        SQLLogUtils.logD("[DBModel findPragmaTableInfo] sql :" + checkingColumnSQL);
        List<Map<String, String>> result = storageManagerDef.queryForMapList(checkingColumnSQL, null);
        if (result != null) {
            for (Map<String, String> cursor : result) {
                ColumnInfoModel columnModel = new ColumnInfoModel();
                String name = cursor.get("name");
                String type = cursor.get("type");
                boolean isNullable = !StringUtils.parseBoolean(cursor.get("notnull"), false);
                boolean primaryKey = StringUtils.parseBoolean(cursor.get("pk"), false);
                boolean unique = uniqueColumns.contains(name);
                String defaultValue = cursor.get("dflt_value");
                columnModel.setColumnName(name);
                columnModel.setColumnType(type);
                columnModel.setIsNullable(isNullable);
                columnModel.setIsUnique(unique);
                columnModel.setPrimaryKey(primaryKey);
                if (defaultValue != null) {
                    // All single quotes are removed from the stored default, so a stored 'abc' is
                    // recorded as abc.
                    defaultValue = defaultValue.replace("'", "");
                }
                columnModel.setDefaultValue(defaultValue);
                tableInfoModel.addColumnModel(columnModel);
            }

        }
        return tableInfoModel;
    }

    public static List<String> findUniqueColumns(String tableName, DBStorageExecutorDef dbStorageExecutorDef) {
        List<String> columns = new ArrayList<String>();
        String sql = "pragma index_list(" + tableName + ")";
        SQLLogUtils.logD("[DBModel findUniqueColumns] sql :" + sql);
        List<Map<String, String>> result = dbStorageExecutorDef.queryForMapList(sql, null);
        if (result != null) {
            for (Map<String, String> cursor : result) {
                if (StringUtils.parseInt(cursor.get("unique"), 0) == 1) {
                    String name = cursor.get("name");
                    String innerSql = "pragma index_info(" + name + ")";
                    SQLLogUtils.logD("[DBModel findUniqueColumns] innersql:" + innerSql);
                    List<Map<String, String>> innerResult = dbStorageExecutorDef.queryForMapList(innerSql, null);
                    if (innerResult != null && innerResult.size() > 0) {
                        String columnName = innerResult.get(0).get("name");
                        columns.add(columnName);
                    }
                }
            }
        }


        return columns;
    }

    /**
     * Builds the wanted schema from the fields DataHandler.getSupportedFields returns for this
     * class name, converting each one with convertFieldToColumnModel. The declared
     * ClassNotFoundException can only come from that lookup.
     */
    public TableInfoModel getTableInfoModel() throws ClassNotFoundException {
        String tableName = getTableName();
        String className = getClass().getName();
        TableInfoModel tableInfoModel = new TableInfoModel();
        tableInfoModel.setTableName(tableName);
        tableInfoModel.setClassName(className);
        List<Field> supportedFields = DataHandler.getSupportedFields(className);
        for (Field field : supportedFields) {
            ColumnInfoModel columnModel = convertFieldToColumnModel(field);
            tableInfoModel.addColumnModel(columnModel);
        }
        return tableInfoModel;
    }

    /**
     * Walks the union of live and declared column names. A column missing on either side, or
     * differing in primary key, nullability, uniqueness, type text or default text, makes the
     * result true. Each column stops at its first difference, but the loop goes on, so every
     * differing column is logged. Autoincrement is not compared, and names must match exactly as
     * map keys.
     */
    private boolean needUpgrade(TableInfoModel newTable, TableInfoModel oldTable) {
        Map<String, ColumnInfoModel> dbColumns = convertToMap(oldTable.getColumnModels());
        Map<String, ColumnInfoModel> appColumns = convertToMap(newTable.getColumnModels());

        Set<String> allColumns = new HashSet<String>();
        allColumns.addAll(appColumns.keySet());
        allColumns.addAll(dbColumns.keySet());

        boolean isNeed = false;

        for (String columnName : allColumns) {
            ColumnInfoModel dbCol = dbColumns.get(columnName);
            ColumnInfoModel appCol = appColumns.get(columnName);
            if (dbCol == null) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - add Column:" + columnName);
                continue;
            }

            if (appCol == null) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - remove Column:" + columnName);
                continue;
            }

            if (dbCol.isPrimaryKey() != appCol.isPrimaryKey()) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - modify Column: " + columnName);
                SQLLogUtils.logD("[table] - {\"old\":" + dbCol.toString() + ",\"new\":" + appCol.toString());
                continue;
            }

            if (dbCol.isNullable() != appCol.isNullable()) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - modify Column: " + columnName);
                SQLLogUtils.logD("[table] - {\"old\":" + dbCol.toString() + ",\"new\":" + appCol.toString());
                continue;
            }

            if (dbCol.isUnique() != appCol.isUnique()) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - modify Column: " + columnName);
                SQLLogUtils.logD("[table] - {\"old\":" + dbCol.toString() + ",\"new\":" + appCol.toString());
                continue;
            }

            // Types are compared as exact strings after getNotNullString, so a type spelled
            // differently in the live table counts as a change.
            if (!StringUtils.getNotNullString(dbCol.getColumnType()).equals(StringUtils.getNotNullString(appCol.getColumnType()))) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - modify Column: " + columnName);
                SQLLogUtils.logD("[table] - {\"old\":" + dbCol.toString() + ",\"new\":" + appCol.toString());
                continue;

            }

            if (!StringUtils.getNotNullString(dbCol.getDefaultValue()).equals(StringUtils.getNotNullString(appCol.getDefaultValue()))) {
                isNeed = true;
                SQLLogUtils.logD("[table] - " + getTableName() + " - modify Column: " + columnName);
                SQLLogUtils.logD("[table] - {\"old\":" + dbCol.toString() + ",\"new\":" + appCol.toString());
                continue;
            }

        }
        return isNeed;
    }

    /**
     * A later entry with the same column name replaces an earlier one.
     */
    private Map<String, ColumnInfoModel> convertToMap(List<ColumnInfoModel> list) {
        Map<String, ColumnInfoModel> map = new HashMap<String, ColumnInfoModel>();
        for (ColumnInfoModel tmp : list) {
            map.put(tmp.getColumnName(), tmp);
        }
        return map;
    }

    /**
     * The type comes from the first typeChangeRules entry that maps the field's class name, and a
     * non-empty annotation columnType then replaces it. Without an annotation the column is
     * nullable, not unique, not a key and has an empty default. If no rule matches and no
     * columnType is given, the type stays null.
     */
    protected ColumnInfoModel convertFieldToColumnModel(Field field) {
        String columnType = null;
        String fieldType = field.getType().getName();
        for (OrmChange rule : typeChangeRules) {
            columnType = rule.object2Relation(fieldType);
            if (columnType != null) {
                break;
            }
        }

        boolean isNullable = true;
        boolean isUnique = false;
        boolean isPrimaryKey = false;
        boolean isAutoIncrease = false;
        String defaultValue = "";
        Column annotation = field.getAnnotation(Column.class);
        if (annotation != null) {
            isNullable = annotation.nullable();
            isUnique = annotation.unique();
            defaultValue = annotation.defaultValue();
            isPrimaryKey = annotation.primaryKey();
            isAutoIncrease = annotation.autoIncrease();
            String customColumnType = annotation.columnType();
            if (StringUtils.notStrictNullOrEmpty(customColumnType)) {
                columnType = customColumnType;
            }
        }
        ColumnInfoModel columnInfoModel = new ColumnInfoModel();
        columnInfoModel.setColumnName(field.getName());
        columnInfoModel.setColumnType(columnType);
        columnInfoModel.setAutoIncrease(isAutoIncrease);
        columnInfoModel.setPrimaryKey(isPrimaryKey);
        columnInfoModel.setIsNullable(isNullable);
        columnInfoModel.setIsUnique(isUnique);
        columnInfoModel.setDefaultValue(defaultValue);
        // Rename and skip-migration settings are set only for annotated fields; doUpgrade reads
        // them against oldVersion.
        if (annotation != null) {
            columnInfoModel.setOldColumnName(annotation.oldColumnName());
            columnInfoModel.setOldColumnVersion(annotation.oldColumnVersion());
            columnInfoModel.setIgnoreMigrateOldVersion(annotation.ignoreMigrateOldVersion());
        }
        return columnInfoModel;
    }
}
