/*
 * Maps UserModel objects to and from the `UserModel` SQLite table through DBFlow's ModelAdapter:
 * the static properties name its eleven columns for query building, the SQL strings define the
 * statements, and the bind methods fill their placeholders in the same column order.
 * loadFromCursor turns a result row back into a model. Each save, insert, update and delete first
 * runs the base operation on the user row and then repeats it for the ThemeModel list returned by
 * getMyAnts. The variants that take a DatabaseWrapper pass it on to the child operations, so
 * parent and children go through the same database handle.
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

public final class UserModel_Table extends ModelAdapter<UserModel> {
  /**
   * Primary Key
   **/
  public static final Property<Integer> id = new Property<Integer>(UserModel.class, "id");

  public static final Property<String> name = new Property<String>(UserModel.class, "name");

  public static final Property<String> phoneName = new Property<String>(UserModel.class, "phoneName");

  public static final Property<String> phoneVersion = new Property<String>(UserModel.class, "phoneVersion");

  public static final Property<String> phoneBand = new Property<String>(UserModel.class, "phoneBand");

  public static final Property<String> themeName = new Property<String>(UserModel.class, "themeName");

  public static final Property<Integer> themeID = new Property<Integer>(UserModel.class, "themeID");

  public static final Property<Long> timeStamp = new Property<Long>(UserModel.class, "timeStamp");

  public static final Property<Integer> themePos = new Property<Integer>(UserModel.class, "themePos");

  public static final Property<String> themeTitle = new Property<String>(UserModel.class, "themeTitle");

  public static final Property<String> themeContent = new Property<String>(UserModel.class, "themeContent");

  /**
   * Order matches the column order of the creation query and the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,phoneName,phoneVersion,phoneBand,themeName,themeID,timeStamp,themePos,themeTitle,themeContent};

  public UserModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserModel> getModelClass() {
    return UserModel.class;
  }

  @Override
  public final UserModel newInstance() {
    return new UserModel();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // Adds backticks when they are missing, so both "name" and "`name`" reach the case "`name`";
    // an unknown name falls through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`":
        return id;
      case "`name`":
        // Qualified because the method parameter `name` hides the static field of the same name.
        return UserModel_Table.name;
      case "`phoneName`":
        return phoneName;
      case "`phoneVersion`":
        return phoneVersion;
      case "`phoneBand`":
        return phoneBand;
      case "`themeName`":
        return themeName;
      case "`themeID`":
        return themeID;
      case "`timeStamp`":
        return timeStamp;
      case "`themePos`":
        return themePos;
      case "`themeTitle`":
        return themeTitle;
      case "`themeContent`":
        return themeContent;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(UserModel model, Number id) {
    // Narrows the Number to int because the model's id is set as an int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserModel model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<UserModel> createSingleModelSaver() {
    // An auto-increment saver is used because `id` is assigned by SQLite, and this adapter
    // supplies updateAutoIncrement and getAutoIncrementingId for it.
    return new AutoIncrementModelSaver<UserModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserModel model) {
    // `id` is left out so SQLite assigns the key on insert; keys carry backticks to match the
    // quoted column names used elsewhere.
    values.put("`name`", model.getName());
    values.put("`phoneName`", model.getPhoneName());
    values.put("`phoneVersion`", model.getPhoneVersion());
    values.put("`phoneBand`", model.getPhoneBand());
    values.put("`themeName`", model.getThemeName());
    values.put("`themeID`", model.getThemeID());
    values.put("`timeStamp`", model.getTimeStamp());
    values.put("`themePos`", model.getThemePos());
    values.put("`themeTitle`", model.getThemeTitle());
    values.put("`themeContent`", model.getThemeContent());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserModel model) {
    // Adds the key first, then reuses the insert values, so full content values hold all eleven
    // columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserModel model,
      int start) {
    // Positions are offset by start: with start 0 they fill the 10 placeholders of
    // getInsertStatementQuery; with start 1 (from bindToStatement) name lands at 2 and
    // themeContent at 11, after id at 1.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getPhoneName());
    statement.bindStringOrNull(3 + start, model.getPhoneVersion());
    statement.bindStringOrNull(4 + start, model.getPhoneBand());
    statement.bindStringOrNull(5 + start, model.getThemeName());
    // Integer columns go through bindLong, so int values are widened to long.
    statement.bindLong(6 + start, model.getThemeID());
    statement.bindLong(7 + start, model.getTimeStamp());
    statement.bindLong(8 + start, model.getThemePos());
    statement.bindStringOrNull(9 + start, model.getThemeTitle());
    statement.bindStringOrNull(10 + start, model.getThemeContent());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserModel model) {
    // Fills placeholder 1 of the compiled statement with the key, then shifts the other columns up
    // by one.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserModel model) {
    // The update query has 12 placeholders: 11 for the SET list and the last for the WHERE key, so
    // the same id is bound at 1 and 12 and the row keeps its key.
    statement.bindLong(1 , model.getId());
    statement.bindStringOrNull(2 , model.getName());
    statement.bindStringOrNull(3 , model.getPhoneName());
    statement.bindStringOrNull(4 , model.getPhoneVersion());
    statement.bindStringOrNull(5 , model.getPhoneBand());
    statement.bindStringOrNull(6 , model.getThemeName());
    statement.bindLong(7 , model.getThemeID());
    statement.bindLong(8 , model.getTimeStamp());
    statement.bindLong(9 , model.getThemePos());
    statement.bindStringOrNull(10 , model.getThemeTitle());
    statement.bindStringOrNull(11 , model.getThemeContent());
    statement.bindLong(12 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserModel model) {
    // The delete query has a single placeholder, the key.
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserModel model) {
    // A NULL column yields the cursor's default value instead of failing, so the model's fields
    // never throw here.
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPhoneName(cursor.getStringOrDefault("phoneName"));
    model.setPhoneVersion(cursor.getStringOrDefault("phoneVersion"));
    model.setPhoneBand(cursor.getStringOrDefault("phoneBand"));
    model.setThemeName(cursor.getStringOrDefault("themeName"));
    model.setThemeID(cursor.getIntOrDefault("themeID"));
    model.setTimeStamp(cursor.getLongOrDefault("timeStamp"));
    model.setThemePos(cursor.getIntOrDefault("themePos"));
    model.setThemeTitle(cursor.getStringOrDefault("themeTitle"));
    model.setThemeContent(cursor.getStringOrDefault("themeContent"));
    // Loads the related ThemeModel list
    model.getMyAnts();
  }

  @Override
  public final boolean exists(UserModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without a query; otherwise a count query filtered
    // by the key checks for the row.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(UserModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserModel model) {
    // Built fresh on each call with only the key column, so two models with equal ids match the
    // same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the quoted names in the SQL strings.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id` and has 11 placeholders, which bindToStatement fills.
    return "INSERT INTO `UserModel`(`id`,`name`,`phoneName`,`phoneVersion`,`phoneBand`,`themeName`,`themeID`,`timeStamp`,`themePos`,`themeTitle`,`themeContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists; AUTOINCREMENT lets SQLite
    // hand out the `id` values.
    return "CREATE TABLE IF NOT EXISTS `UserModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `phoneName` TEXT, `phoneVersion` TEXT, `phoneBand` TEXT, `themeName` TEXT, `themeID` INTEGER, `timeStamp` INTEGER, `themePos` INTEGER, `themeTitle` TEXT, `themeContent` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserModel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite picks the key; bindToInsertStatement with start 0 fills its 10
    // placeholders.
    return "INSERT INTO `UserModel`(`name`,`phoneName`,`phoneVersion`,`phoneBand`,`themeName`,`themeID`,`timeStamp`,`themePos`,`themeTitle`,`themeContent`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`UserModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // bindToUpdateStatement binds these placeholders in this exact order.
    return "UPDATE `UserModel` SET `id`=?,`name`=?,`phoneName`=?,`phoneVersion`=?,`phoneBand`=?,`themeName`=?,`themeID`=?,`timeStamp`=?,`themePos`=?,`themeTitle`=?,`themeContent`=? WHERE `id`=?";
  }

  @Override
  public final boolean delete(UserModel model) {
    // The user row is deleted first, then each ThemeModel in getMyAnts; the returned flag reflects
    // only the user row.
    boolean successful = super.delete(model);
    // Delete one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).deleteAll(model.getMyAnts());
    }
    // Cleared after the children are deleted, so the model no longer holds the deleted list.
    model.themeModels = null;
    return successful;
  }

  @Override
  public final boolean delete(UserModel model, DatabaseWrapper wrapper) {
    // Same as delete(model) but the children are deleted through the caller's wrapper.
    boolean successful = super.delete(model, wrapper);
    // Delete one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).deleteAll(model.getMyAnts(), wrapper);
    }
    model.themeModels = null;
    return successful;
  }

  @Override
  public final boolean save(UserModel model) {
    // Children are saved whether or not the parent save succeeded; the result reflects only the
    // parent.
    boolean successful = super.save(model);
    // Update one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).saveAll(model.getMyAnts());
    }
    return successful;
  }

  @Override
  public final long insert(UserModel model) {
    // The returned value comes only from the parent insert; the child inserts do not change it.
    long result = super.insert(model);
    // Insert one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).insertAll(model.getMyAnts());
    }
    return result;
  }

  @Override
  public final boolean update(UserModel model) {
    // Children are updated after the parent, and their outcome is not part of the result.
    boolean result = super.update(model);
    // Update one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).updateAll(model.getMyAnts());
    }
    return result;
  }

  @Override
  public final boolean save(UserModel model, DatabaseWrapper wrapper) {
    // Saves the children through the same wrapper as the parent.
    boolean successful = super.save(model, wrapper);
    // Update one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).saveAll(model.getMyAnts(), wrapper);
    }
    return successful;
  }

  @Override
  public final long insert(UserModel model, DatabaseWrapper wrapper) {
    // Inserts the children through the same wrapper; the result is still only the parent insert's
    // value.
    long result = super.insert(model, wrapper);
    // Insert one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).insertAll(model.getMyAnts(), wrapper);
    }
    return result;
  }

  @Override
  public final boolean update(UserModel model, DatabaseWrapper wrapper) {
    // Updates the children through the same wrapper; the result reflects only the parent update.
    boolean result = super.update(model, wrapper);
    // Update one to many
    if (model.getMyAnts() != null) {
      FlowManager.getModelAdapter(ThemeModel.class).updateAll(model.getMyAnts(), wrapper);
    }
    return result;
  }
}
