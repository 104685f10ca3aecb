/*
 * Stand-in for DBFlow 4 (not served by any registry here): init loads the hand-written
 * GeneratedDatabaseHolder, as DBFlow loads its generated one, and hands out its databases and
 * table adapters.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static Context context;

    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> database) {
        return holder.databases.get(database);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.databasesForTables.get(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
