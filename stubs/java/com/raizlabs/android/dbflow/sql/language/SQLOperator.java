/*
 * Stand-in for DBFlow 4 (not served by any registry here): a condition that writes its SQL with
 * "?" placeholders and adds its values to the bound arguments.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
