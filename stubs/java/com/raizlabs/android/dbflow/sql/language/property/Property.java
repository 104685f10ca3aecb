/*
 * Stand-in for DBFlow 4 (not served by any registry here): one column of a table adapter, making
 * the conditions the queries use.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String column;

    public Property(Class<?> table, String columnName) {
        column = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(column, value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }
}
