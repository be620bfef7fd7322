/*
 * Converts one column between a Cursor value at an index, the value stored in the database, and
 * the column's SQLite type.
 */
package cn.almevik.library.xutils.db.converter;

import android.database.Cursor;

import cn.almevik.library.xutils.db.sqlite.ColumnDbType;

/**
 * 字段值与数据库值的转换
 */
public interface ColumnConverter<T> {

    T getFieldValue(final Cursor cursor, int index);

    Object fieldValue2DbValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
