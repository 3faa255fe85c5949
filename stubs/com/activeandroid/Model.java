// Replacement for ActiveAndroid (not served by any registry here): a row of the table named by
// the subclass's @Table; save() inserts a new row or updates the row the object came from.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    static final String ID_COLUMN = "Id";

    private Long mId;

    /**
     * save() returns nothing here, unlike ActiveAndroid's, which returns the row id.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumnFields(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                if (field.getType() == boolean.class) {
                    values.put(column, field.getBoolean(this) ? 1 : 0);
                } else {
                    values.put(column, field.getInt(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.getTableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase(getClass()).insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, ID_COLUMN + " = ?",
                    new String[]{String.valueOf(mId)});
        }
    }

    /**
     * Rows of the type's table in insertion order, at most limit of them when limit is not null;
     * used by the query package.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> query(Class<? extends Model> type, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase(type).query(ActiveAndroid.getTableName(type),
                null, null, null, null, null, ID_COLUMN, limit)) {
            while (cursor.moveToNext()) {
                Model row = type.getDeclaredConstructor().newInstance();
                row.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
                for (Field field : ActiveAndroid.getColumnFields(type)) {
                    int value = cursor.getInt(cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name()));
                    if (field.getType() == boolean.class) {
                        field.setBoolean(row, value != 0);
                    } else {
                        field.setInt(row, value);
                    }
                }
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
