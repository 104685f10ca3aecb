/*
 * Stand-in for DBFlow 4 (not served by any registry here): DELETE of the rows that match, values
 * bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Delete {

    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(FlowManager.getTableName(table));
        List<String> args = new ArrayList<>();
        OperatorGroup group = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        group.appendWhere(sql, args);
        FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase()
                .execSQL(sql.toString(), args.toArray());
    }
}
