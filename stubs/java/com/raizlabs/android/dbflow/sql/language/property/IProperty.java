/*
 * Stand-in for DBFlow 4 (not served by any registry here): the type of a table adapter's column
 * list.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
