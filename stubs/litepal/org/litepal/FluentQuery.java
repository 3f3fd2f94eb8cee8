/*
 * Stand-in for the LitePal library (org.litepal, 3.x API) over android.database.sqlite.
 * Only the members the app calls.
 */
package org.litepal;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/**
 * A query built by {@link LitePal#where}.
 */
public class FluentQuery {

    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /**
     * The model's rows matching the conditions.
     */
    public <T> List<T> find(Class<T> modelClass) {
        if (mConditions == null || mConditions.length == 0) {
            return Tables.find(modelClass, null, null);
        }
        return Tables.find(modelClass, mConditions[0], Arrays.copyOfRange(mConditions, 1, mConditions.length));
    }
}
