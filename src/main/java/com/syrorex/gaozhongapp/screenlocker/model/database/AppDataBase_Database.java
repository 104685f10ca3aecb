/*
 * Registers the tables of UserModel and ThemeModel with DBFlow's DatabaseHolder under the name and
 * version taken from AppDataBase. This is how FlowManager.init finds and opens the database and
 * maps the two classes to their tables.
 */
package com.syrorex.gaozhongapp.screenlocker.model.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Written by hand where DBFlow's processor would generate it: AppDataBase with its table adapters.
 */
public final class AppDataBase_Database extends DatabaseDefinition {

    public AppDataBase_Database(DatabaseHolder holder) {
        // Each adapter is given this definition, which ties its table to this database.
        addModelAdapter(new UserModel_Table(this), holder);
        addModelAdapter(new ThemeModel_Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDataBase.class;
    }

    @Override
    public String getDatabaseName() {
        return AppDataBase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDataBase.VERSION;
    }
}
