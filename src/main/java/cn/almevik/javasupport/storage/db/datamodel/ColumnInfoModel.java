/*
 * Mutable bean mirroring one Column annotation's settings, with the same defaults: nullable is
 * true and both version fields are -1. toString covers only name, type, nullability, uniqueness,
 * primary key and default, not the migration fields.
 */
package cn.almevik.javasupport.storage.db.datamodel;

/**
 * 表中一列的信息，用于比较和升级表结构
 */
public class ColumnInfoModel {

    private String columnName;
    private String columnType;
    /**
     * Defaults to true, matching Column.nullable().
     */
    private boolean isNullable = true;
    private boolean isUnique;
    private boolean isPrimaryKey;
    private boolean isAutoIncrease;
    /**
     * May stay null; toString then prints the word null inside quotes.
     */
    private String defaultValue;
    private String oldColumnName;
    /**
     * -1 means no rename migration, matching Column.oldColumnVersion().
     */
    private int oldColumnVersion = -1;
    /**
     * -1 means no old version is excluded from data migration.
     */
    private int ignoreMigrateOldVersion = -1;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public boolean isNullable() {
        return isNullable;
    }

    public void setIsNullable(boolean isNullable) {
        this.isNullable = isNullable;
    }

    public boolean isUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    public void setPrimaryKey(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    public boolean isAutoIncrease() {
        return isAutoIncrease;
    }

    public void setAutoIncrease(boolean isAutoIncrease) {
        this.isAutoIncrease = isAutoIncrease;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getOldColumnName() {
        return oldColumnName;
    }

    public void setOldColumnName(String oldColumnName) {
        this.oldColumnName = oldColumnName;
    }

    public int getOldColumnVersion() {
        return oldColumnVersion;
    }

    public void setOldColumnVersion(int oldColumnVersion) {
        this.oldColumnVersion = oldColumnVersion;
    }

    public int getIgnoreMigrateOldVersion() {
        return ignoreMigrateOldVersion;
    }

    public void setIgnoreMigrateOldVersion(int ignoreMigrateOldVersion) {
        this.ignoreMigrateOldVersion = ignoreMigrateOldVersion;
    }

    /**
     * generateCreateTableSQL在autoIncrementId时自己写出的"id"列
     */
    public boolean isIdColumn() {
        // Case-insensitive, so ID and Id also match. Any column with that name counts, not only a
        // generated one.
        return "id".equalsIgnoreCase(columnName);
    }

    @Override
    public String toString() {
        // The migration fields are omitted; a null type or default appears as the text null.
        return "{\"columnName\":\"" + columnName + "\",\"columnType\":\"" + columnType
                + "\",\"nullable\":" + isNullable + ",\"unique\":" + isUnique
                + ",\"primaryKey\":" + isPrimaryKey + ",\"defaultValue\":\"" + defaultValue + "\"}";
    }
}
