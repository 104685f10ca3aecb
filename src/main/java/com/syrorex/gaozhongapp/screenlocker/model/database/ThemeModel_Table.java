/*
 * Maps ThemeModel to and from the ThemeModel SQLite table for DBFlow. It declares one typed
 * Property per column for building queries. It binds model fields to positional statement
 * parameters or ContentValues, reads them back from a cursor, and supplies the SQL for create,
 * insert, update and delete. Each binding method must fill placeholders in the same column order
 * as the matching SQL string, so adding or reordering a column means changing every method and
 * every string together. themeId is the auto-increment primary key. It is left out of plain
 * inserts and written back to the model afterwards.
 */
package com.syrorex.gaozhongapp.screenlocker.model.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * The backtick-quoted column names in the SQL strings, getProperty and the ContentValues keys must
 * all match the Property names declared below.
 */
public final class ThemeModel_Table extends ModelAdapter<ThemeModel> {
    // region Column Definitions
    public static final Property<Integer> themeId = new Property<Integer>(ThemeModel.class, "themeId");

    public static final Property<Integer> pos = new Property<Integer>(ThemeModel.class, "pos");

    public static final Property<Integer> drawableID = new Property<Integer>(ThemeModel.class, "drawableID");

    public static final Property<String> themeName = new Property<String>(ThemeModel.class, "themeName");

    public static final Property<Boolean> isActive = new Property<Boolean>(ThemeModel.class, "isActive");

    public static final Property<String> backUrl = new Property<String>(ThemeModel.class, "backUrl");

    public static final Property<String> previewUrl = new Property<String>(ThemeModel.class, "previewUrl");

    public static final Property<Integer> previewDrawable = new Property<Integer>(ThemeModel.class, "previewDrawable");

    public static final Property<String> countTimeType = new Property<String>(ThemeModel.class, "countTimeType");

    public static final Property<String> themeRouterpath = new Property<String>(ThemeModel.class, "themeRouterpath");

    public static final Property<String> targetTitle = new Property<String>(ThemeModel.class, "targetTitle");

    public static final Property<String> targetContent = new Property<String>(ThemeModel.class, "targetContent");

    public static final Property<String> targetDate = new Property<String>(ThemeModel.class, "targetDate");

    public static final Property<Integer> userModel_id = new Property<Integer>(ThemeModel.class, "userModel_id");

    /**
     * Listed in table column order, themeId first and userModel_id last, matching the creation
     * query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {themeId, pos, drawableID, themeName,
            isActive, backUrl, previewUrl, previewDrawable, countTimeType, themeRouterpath, targetTitle, targetContent,
            targetDate, userModel_id};

    // endregion Column Definitions

    public ThemeModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ThemeModel> getModelClass() {
        return ThemeModel.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "pos" and "`pos`" both reach the same
        // case. Any name not in this table throws instead of returning null.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`themeId`": {
                return themeId;
            }
            case "`pos`": {
                return pos;
            }
            case "`drawableID`": {
                return drawableID;
            }
            case "`themeName`": {
                return themeName;
            }
            case "`isActive`": {
                return isActive;
            }
            case "`backUrl`": {
                return backUrl;
            }
            case "`previewUrl`": {
                return previewUrl;
            }
            case "`previewDrawable`": {
                return previewDrawable;
            }
            case "`countTimeType`": {
                return countTimeType;
            }
            case "`themeRouterpath`": {
                return themeRouterpath;
            }
            case "`targetTitle`": {
                return targetTitle;
            }
            case "`targetContent`": {
                return targetContent;
            }
            case "`targetDate`": {
                return targetDate;
            }
            case "`userModel_id`": {
                return userModel_id;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(ThemeModel model, Number id) {
        // The database hands back the new row id as a Number, and intValue narrows it to the int
        // themeId. For example, id 7 becomes themeId 7.
        model.setThemeId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(ThemeModel model) {
        return model.getThemeId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "themeId";
    }

    @Override
    public final ModelSaver<ThemeModel> createSingleModelSaver() {
        // The auto-increment saver is chosen because themeId is declared INTEGER PRIMARY KEY
        // AUTOINCREMENT, so the key comes from the database rather than from the model.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ThemeModel model) {
        // themeId is deliberately absent so the database can assign it. The boolean goes in as 1/0
        // to match the INTEGER column.
        values.put("`pos`", model.getPos());
        values.put("`drawableID`", model.getDrawableID());
        values.put("`themeName`", model.getThemeName());
        values.put("`isActive`", model.isActive() ? 1 : 0);
        values.put("`backUrl`", model.getBackUrl());
        values.put("`previewUrl`", model.getPreviewUrl());
        values.put("`previewDrawable`", model.getPreviewDrawable());
        values.put("`countTimeType`", model.getCountTimeType());
        values.put("`themeRouterpath`", model.getThemeRouterpath());
        values.put("`targetTitle`", model.getTargetTitle());
        values.put("`targetContent`", model.getTargetContent());
        values.put("`targetDate`", model.getTargetDate());
        if (model.getUserModel() != null) {
            // Only the user's id is written. The rest of the UserModel is not saved from here.
            values.put("`userModel_id`", model.getUserModel().getId());
        } else {
            values.putNull("`userModel_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, ThemeModel model) {
        // Adds the key in front of the insert values, giving all 14 columns.
        values.put("`themeId`", model.getThemeId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ThemeModel model) {
        // themeId takes slot 1, and passing start = 1 makes the first pre-increment below land on
        // 2. pos therefore fills 2 and userModel_id fills 14, which matches the 14 placeholders of
        // getCompiledStatementQuery.
        statement.bindLong(1, model.getThemeId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ThemeModel model, int start) {
        // Each ++start moves one slot before binding. For example, called with start 0, pos goes
        // to 1 and userModel_id ends at 13, which matches the 13 placeholders of
        // getInsertStatementQuery.
        statement.bindLong(++start, model.getPos());
        statement.bindLong(++start, model.getDrawableID());
        statement.bindStringOrNull(++start, model.getThemeName());
        statement.bindLong(++start, model.isActive() ? 1L : 0L);
        statement.bindStringOrNull(++start, model.getBackUrl());
        statement.bindStringOrNull(++start, model.getPreviewUrl());
        statement.bindLong(++start, model.getPreviewDrawable());
        statement.bindStringOrNull(++start, model.getCountTimeType());
        statement.bindStringOrNull(++start, model.getThemeRouterpath());
        statement.bindStringOrNull(++start, model.getTargetTitle());
        statement.bindStringOrNull(++start, model.getTargetContent());
        statement.bindStringOrNull(++start, model.getTargetDate());
        if (model.getUserModel() != null) {
            statement.bindLong(++start, model.getUserModel().getId());
        } else {
            statement.bindNull(++start);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ThemeModel model) {
        // Slots 1 to 14 are the SET values in getUpdateStatementQuery order. Slot 15 is the WHERE
        // key. Both use the same themeId, so an update never changes the row's key.
        statement.bindLong(1, model.getThemeId());
        statement.bindLong(2, model.getPos());
        statement.bindLong(3, model.getDrawableID());
        statement.bindStringOrNull(4, model.getThemeName());
        statement.bindLong(5, model.isActive() ? 1L : 0L);
        statement.bindStringOrNull(6, model.getBackUrl());
        statement.bindStringOrNull(7, model.getPreviewUrl());
        statement.bindLong(8, model.getPreviewDrawable());
        statement.bindStringOrNull(9, model.getCountTimeType());
        statement.bindStringOrNull(10, model.getThemeRouterpath());
        statement.bindStringOrNull(11, model.getTargetTitle());
        statement.bindStringOrNull(12, model.getTargetContent());
        statement.bindStringOrNull(13, model.getTargetDate());
        if (model.getUserModel() != null) {
            statement.bindLong(14, model.getUserModel().getId());
        } else {
            statement.bindNull(14);
        }
        statement.bindLong(15, model.getThemeId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ThemeModel model) {
        // The delete query has a single placeholder, the primary key.
        statement.bindLong(1, model.getThemeId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ThemeModel model) {
        // The OrDefault reads fall back to the cursor's default when the column is missing from
        // the result or holds NULL. This lets partial projections load without throwing.
        model.setThemeId(cursor.getIntOrDefault("themeId"));
        model.setPos(cursor.getIntOrDefault("pos"));
        model.setDrawableID(cursor.getIntOrDefault("drawableID"));
        model.setThemeName(cursor.getStringOrDefault("themeName"));
        // The boolean is read by index so that a missing column (index -1) or a NULL value both
        // end as false, rather than failing on getBoolean.
        int isActiveIndex = cursor.getColumnIndex("isActive");
        if (isActiveIndex != -1 && !cursor.isNull(isActiveIndex)) {
            model.setActive(cursor.getBoolean(isActiveIndex));
        } else {
            model.setActive(false);
        }
        model.setBackUrl(cursor.getStringOrDefault("backUrl"));
        model.setPreviewUrl(cursor.getStringOrDefault("previewUrl"));
        model.setPreviewDrawable(cursor.getIntOrDefault("previewDrawable"));
        model.setCountTimeType(cursor.getStringOrDefault("countTimeType"));
        model.setThemeRouterpath(cursor.getStringOrDefault("themeRouterpath"));
        model.setTargetTitle(cursor.getStringOrDefault("targetTitle"));
        model.setTargetContent(cursor.getStringOrDefault("targetContent"));
        model.setTargetDate(cursor.getStringOrDefault("targetDate"));
        // Only the foreign key id is loaded; the rest of the user stays unloaded
        int userModelIndex = cursor.getColumnIndex("userModel_id");
        // A fresh UserModel is created on each load, so any user object the model held before is
        // replaced, not updated.
        if (userModelIndex != -1 && !cursor.isNull(userModelIndex)) {
            model.setUserModel(new UserModel());
            model.getUserModel().setId(cursor.getInt(userModelIndex));
        } else {
            // Clearing to null keeps the round trip consistent, because the write paths then bind
            // NULL again.
            model.setUserModel(null);
        }
    }

    @Override
    public final boolean exists(ThemeModel model, DatabaseWrapper wrapper) {
        // The && short-circuits. A themeId of 0 or less returns false with no query. Otherwise a
        // SELECT COUNT on the primary key decides whether the row is present.
        return model.getThemeId() > 0 && SQLite.selectCountOf()
                .from(ThemeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ThemeModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the single column themeId, so the clause is just themeId = value.
        clause.and(themeId.eq(model.getThemeId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out themeId so SQLite generates it. The 13 placeholders follow the bind order of
        // bindToInsertStatement with start 0.
        return "INSERT INTO `ThemeModel`(`pos`,`drawableID`,`themeName`,`isActive`,`backUrl`,`previewUrl`,`previewDrawable`,`countTimeType`,`themeRouterpath`,`targetTitle`,`targetContent`,`targetDate`,`userModel_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query, plus themeId as the first of 14 columns, for binding through
        // bindToStatement.
        return "INSERT INTO `ThemeModel`(`themeId`,`pos`,`drawableID`,`themeName`,`isActive`,`backUrl`,`previewUrl`,`previewDrawable`,`countTimeType`,`themeRouterpath`,`targetTitle`,`targetContent`,`targetDate`,`userModel_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list has 14 placeholders plus one in WHERE, 15 in total, matching
        // bindToUpdateStatement.
        return "UPDATE `ThemeModel` SET `themeId`=?,`pos`=?,`drawableID`=?,`themeName`=?,`isActive`=?,`backUrl`=?,`previewUrl`=?,`previewDrawable`=?,`countTimeType`=?,`themeRouterpath`=?,`targetTitle`=?,`targetContent`=?,`targetDate`=?,`userModel_id`=? WHERE `themeId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ThemeModel` WHERE `themeId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so a changed column
        // list here does not alter an existing table. The user table name is looked up at run
        // time, and the foreign key does nothing on update or delete of the user row.
        return "CREATE TABLE IF NOT EXISTS `ThemeModel`(`themeId` INTEGER PRIMARY KEY AUTOINCREMENT, `pos` INTEGER, `drawableID` INTEGER, `themeName` TEXT, `isActive` INTEGER, `backUrl` TEXT, `previewUrl` TEXT, `previewDrawable` INTEGER, `countTimeType` TEXT, `themeRouterpath` TEXT, `targetTitle` TEXT, `targetContent` TEXT, `targetDate` TEXT, `userModel_id` INTEGER, FOREIGN KEY(`userModel_id`) REFERENCES " + FlowManager.getTableName(UserModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getTableName() {
        // Returned already backtick-quoted, in the same form used inside the SQL strings above.
        return "`ThemeModel`";
    }

    @Override
    public final ThemeModel newInstance() {
        // Returns the blank instance that loadFromCursor fills when a row is read. It relies on
        // ThemeModel having a no-argument constructor.
        return new ThemeModel();
    }
}
