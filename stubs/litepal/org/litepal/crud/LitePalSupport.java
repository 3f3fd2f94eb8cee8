/*
 * Stand-in for the LitePal library (org.litepal, 3.x API) over android.database.sqlite.
 * Only the members the app calls.
 */
package org.litepal.crud;

/**
 * Base class of the models stored by LitePal. Each field of a simple type (numbers, booleans,
 * String) is a column; a field named "id" holds the row id.
 */
public class LitePalSupport {

    /** Row id of this object once saved or loaded; 0 before. */
    long baseObjId;

    /**
     * Inserts this object as a new row (under the id its "id" field holds, when that is set) and
     * sets the row id into its "id" field, or, when it was saved or loaded before, updates its
     * row. Returns whether a row was written.
     */
    public boolean save() {
        return Tables.save(this);
    }
}
