package com.raizlabs.android.dbflow.config;

import com.syrorex.gaozhongapp.rememberwords.datebase2.AppDataBase2_Database;
import com.syrorex.gaozhongapp.screenlocker.model.database.AppDataBase_Database;

/**
 * Written by hand where DBFlow's processor would generate it: the app's databases, which
 * FlowManager.init loads.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDataBase_Database(this);
        new AppDataBase2_Database(this);
    }
}
