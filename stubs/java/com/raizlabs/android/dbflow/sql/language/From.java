/*
 * Stand-in for DBFlow 4 (not served by any registry here): SELECT ... FROM one model's table.
 */
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {

    private final String columns;

    private final Class<T> table;

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(columns, table, conditions);
    }
}
