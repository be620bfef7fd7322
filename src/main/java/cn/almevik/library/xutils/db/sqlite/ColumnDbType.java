/*
 * SQLite storage types for columns; INTEGER is the only constant.
 */
package cn.almevik.library.xutils.db.sqlite;

/**
 * 列在SQLite中的存储类型
 */
public enum ColumnDbType {
    INTEGER
}
