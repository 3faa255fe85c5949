// Replacement for ActiveAndroid (not served by any registry here): reads every row of one table
// back as objects of its model class, in the order they were inserted.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public final class From {

    private final Class<? extends Model> mType;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public <T extends Model> List<T> execute() {
        return Model.query(mType, null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = Model.query(mType, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
