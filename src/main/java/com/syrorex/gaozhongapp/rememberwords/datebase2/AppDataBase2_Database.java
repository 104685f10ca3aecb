/*
 * Describes the AppDataBase2 database to DBFlow: the constructor registers the word-user and
 * word-list table adapters, and the getters return the class, name and version constants declared
 * on AppDataBase2.
 */
package com.syrorex.gaozhongapp.rememberwords.datebase2;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model_Table;
import com.syrorex.gaozhongapp.rememberwords.model.WordUserModel_Table;

/**
 * Written by hand where DBFlow's processor would generate it: AppDataBase2 with its table adapters.
 */
public final class AppDataBase2_Database extends DatabaseDefinition {

    /**
     * Each adapter is added both to this definition and to the shared holder, so both tables are
     * known once GeneratedDatabaseHolder builds this.
     */
    public AppDataBase2_Database(DatabaseHolder holder) {
        addModelAdapter(new WordUserModel_Table(this), holder);
        addModelAdapter(new WordList1Model_Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDataBase2.class;
    }

    @Override
    public String getDatabaseName() {
        return AppDataBase2.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDataBase2.VERSION;
    }
}
