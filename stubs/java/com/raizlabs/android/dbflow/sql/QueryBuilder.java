/*
 * Stand-in for DBFlow 4 (not served by any registry here): the backtick quoting of names that the
 * table adapters use.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
