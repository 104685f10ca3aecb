/*
 * Stand-in for DBFlow 4 (not served by any registry here): a cursor with the by-name getters the
 * table adapters load with; a missing or NULL column gives 0 or null.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean has(int index) {
        return index != -1 && !isNull(index);
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return has(index) ? getInt(index) : 0;
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return has(index) ? getLong(index) : 0L;
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return has(index) ? getString(index) : null;
    }

    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }
}
