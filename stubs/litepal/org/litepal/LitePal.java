/*
 * Stand-in for the LitePal library (org.litepal, 3.x API) over android.database.sqlite.
 * Only the members the app calls.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/**
 * Entry point: a table per model class (a LitePalSupport subclass) in one SQLite database.
 * Conditions are SQL WHERE clauses with "?" placeholders, followed by their values.
 */
public class LitePal {

    public static void initialize(Context context) {
        Tables.initialize(context);
    }

    /**
     * Every row of the model's table.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return Tables.find(modelClass, null, null);
    }

    /**
     * @param conditions a WHERE clause such as "albumId = ?", then the values of its placeholders
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the row with the given id; returns the number of rows deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        return Tables.delete(modelClass, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows matching the conditions (a WHERE clause, then its values), or every row
     * when there are none; returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return Tables.delete(modelClass, null, null);
        }
        return Tables.delete(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
