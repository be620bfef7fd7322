/*
 * Stores Boolean fields in an INTEGER column as 1 or 0 and keeps SQL NULL as a null field value in
 * both directions.
 */
package cn.almevik.library.xutils.db.converter;

import android.database.Cursor;

import cn.almevik.library.xutils.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Only the value 1 reads back as true. Any other stored number, such as 2 or -1, reads as
        // false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Object fieldValue2DbValue(Boolean fieldValue) {
        if (fieldValue == null) return null;
        return fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
