package com.syrorex.gaozhongapp.screenlocker.model.database;

/**
 * Constants naming the database of ThemeModel and UserModel and its schema version.
 */
public class AppDataBase {
    public static final String NAME = "AppDataBase";

    public static final int VERSION = 1;
}
