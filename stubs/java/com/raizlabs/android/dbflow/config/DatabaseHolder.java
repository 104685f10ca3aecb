/*
 * Stand-in for DBFlow 4 (not served by any registry here): the base of GeneratedDatabaseHolder,
 * mapping each database class and each table class to its DatabaseDefinition.
 */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {

    final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    final Map<Class<?>, DatabaseDefinition> databasesForTables = new HashMap<>();
}
