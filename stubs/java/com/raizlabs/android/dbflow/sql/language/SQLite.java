/*
 * Stand-in for DBFlow 4 (not served by any registry here): the start of the select queries the
 * app writes.
 */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
