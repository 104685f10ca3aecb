/*
 * Stand-in for DBFlow 4 (not served by any registry here): runs the query on the table's
 * database, values bound as parameters, and loads rows through the table's ModelAdapter.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final String columns;

    private final Class<T> table;

    private final OperatorGroup group = OperatorGroup.clause();

    Where(String columns, Class<T> table, SQLOperator... conditions) {
        this.columns = columns;
        this.table = table;
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
    }

    /**
     * Conditions can only be added through and() in this stub, whereas DBFlow's Where also offers
     * orderBy, groupBy, limit and offset.
     */
    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryList() {
        return query("");
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = cursor(wrapper, "")) {
            return cursor.moveToFirst() && ("*".equals(columns) || cursor.getLong(0) > 0);
        }
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = cursor(FlowManager.getDatabaseForTable(table).getWritableDatabase(), limit)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    private FlowCursor cursor(DatabaseWrapper wrapper, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getTableName(table));
        List<String> args = new ArrayList<>();
        group.appendWhere(sql, args);
        return new FlowCursor(wrapper.getDatabase().rawQuery(sql.append(limit).toString(), args.toArray(new String[0])));
    }
}
