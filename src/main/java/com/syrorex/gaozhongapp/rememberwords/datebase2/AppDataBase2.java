/*
 * Holds the database name and schema version as shared constants.
 */
package com.syrorex.gaozhongapp.rememberwords.datebase2;

public class AppDataBase2 {
    public static final String NAME = "AppDataBase2";

    public static final int VERSION = 1;
}
