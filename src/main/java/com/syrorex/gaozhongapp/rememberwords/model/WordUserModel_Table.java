/*
 * Maps WordUserModel objects to and from the `WordUserModel` SQLite table, with columns id, name,
 * hasLearnPos and newWordPos, for the DBFlow library. The static properties name columns for
 * queries, and getProperty resolves a column name to one of them. The bind methods fill SQL
 * statements whose placeholder order must match the query strings further down, and loadFromCursor
 * reads a row back into a model. Each save, insert, update and delete override first writes the
 * parent row, then does the same to the model's wordList1Models list through the WordList1Model
 * adapter when that list is not null.
 */
package com.syrorex.gaozhongapp.rememberwords.model;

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

public final class WordUserModel_Table extends ModelAdapter<WordUserModel> {
  /**
   * Primary key, filled in by SQLite through AUTOINCREMENT, so it is left out of the plain insert.
   */
  public static final Property<Integer> id = new Property<Integer>(WordUserModel.class, "id");

  public static final Property<String> name = new Property<String>(WordUserModel.class, "name");

  public static final Property<Integer> hasLearnPos = new Property<Integer>(WordUserModel.class, "hasLearnPos");

  public static final Property<Integer> newWordPos = new Property<Integer>(WordUserModel.class, "newWordPos");

  /**
   * Order follows the column order of the CREATE TABLE statement in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,hasLearnPos,newWordPos};

  public WordUserModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<WordUserModel> getModelClass() {
    return WordUserModel.class;
  }

  @Override
  public final String getTableName() {
    return "`WordUserModel`";
  }

  @Override
  public final WordUserModel newInstance() {
    return new WordUserModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both "name" and "`name`" match the backtick-quoted cases; any other name
    // throws.
    String formatted = QueryBuilder.quoteIfNeeded(name);
    switch (formatted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified because the parameter called name hides the static field here.
        return WordUserModel_Table.name;
      }
      case "`hasLearnPos`": {
        return hasLearnPos;
      }
      case "`newWordPos`": {
        return newWordPos;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(WordUserModel model, Number id) {
    // Takes the key SQLite generated on insert; intValue narrows it to the int that setId takes.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(WordUserModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id"; }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, WordUserModel model) {
    // The id is left out so SQLite assigns the next key; this matches getInsertStatementQuery.
    contentValues.put("`name`", model.getName());
    contentValues.put("`hasLearnPos`", model.getHasLearnPos());
    contentValues.put("`newWordPos`", model.getNewWordPos());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, WordUserModel model) {
    // Puts id ahead of the other columns, giving the full row in the order of
    // getCompiledStatementQuery.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WordUserModel model,
      int start) {
    // Positions are offset by start: with 0 they are 1 to 3 for the three placeholders of
    // getInsertStatementQuery; bindToStatement passes 1, so they become 2 to 4, after id.
    statement.bindStringOrNull(start + 1, model.getName());
    statement.bindLong(start + 2, model.getHasLearnPos());
    statement.bindLong(start + 3, model.getNewWordPos());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, WordUserModel model) {
    // Fills the first placeholder of getCompiledStatementQuery, which inserts an explicit id.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WordUserModel model) {
    // The id is bound twice: at 1 for SET `id`=? and at 5 for the WHERE clause, so the row keeps
    // its key; positions 2 to 4 follow the SET list.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.getHasLearnPos());
    statement.bindLong(4, model.getNewWordPos());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WordUserModel model) {
    // Only placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(WordUserModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less skips the query and returns false; otherwise the model exists when a row
    // with its id is counted.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(WordUserModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WordUserModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches rows by id alone, the only primary key column.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `WordUserModel`(`name`,`hasLearnPos`,`newWordPos`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `WordUserModel` SET `id`=?,`name`=?,`hasLearnPos`=?,`newWordPos`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `WordUserModel`(`id`,`name`,`hasLearnPos`,`newWordPos`) VALUES (?,?,?,?)";
  }

  @Override
  public final ModelSaver<WordUserModel> createSingleModelSaver() {
    // Uses the autoincrement saver so the generated key reaches the model through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<WordUserModel>();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WordUserModel model) {
    // Each OrDefault getter falls back to a default instead of failing when the column is absent
    // or null.
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setHasLearnPos(cursor.getIntOrDefault("hasLearnPos"));
    model.setNewWordPos(cursor.getIntOrDefault("newWordPos"));
    // Runs after the id is set from the row; the returned list is not kept here.
    model.getWordList1Models();
  }

  @Override
  public final boolean delete(WordUserModel model, DatabaseWrapper wrapper) {
    // The parent row is deleted first, and the returned result reflects only that row, not the
    // child deletions.
    boolean successful = super.delete(model, wrapper);
    // delete any models loaded for the List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
          .deleteAll(model.getWordList1Models(), wrapper);
    }
    // Reset whatever the delete result was, so the model no longer holds the deleted child list.
    model.wordList1Models = null;
    return successful;
  }

  @Override
  public final boolean delete(WordUserModel model) {
    // Same steps as the wrapper version, but on the adapter's own database.
    boolean successful = super.delete(model);
    // delete any models loaded for the List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
          .deleteAll(model.getWordList1Models());
    }
    model.wordList1Models = null;
    return successful;
  }

  @Override
  public final boolean save(WordUserModel model) {
    // Children are saved after the parent, and their outcome does not change the returned value.
    boolean successful = super.save(model);
    // save any models loaded for List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
        .saveAll(model.getWordList1Models());
    }

    return successful;
  }

  @Override
  public final boolean update(WordUserModel model) {
    boolean successful = super.update(model);
    // update any models loaded for List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
        .updateAll(model.getWordList1Models());
    }

    return successful;
  }

  @Override
  public final long insert(WordUserModel model) {
    // Returns the parent's new row id; child inserts run afterwards and do not affect it.
    long id = super.insert(model);
    // insert any models loaded for List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
        .insertAll(model.getWordList1Models());
    }

    return id;
  }

  @Override
  public final boolean save(WordUserModel model, DatabaseWrapper wrapper) {
    // Passing the same wrapper to the child adapter runs parent and child writes against one
    // database connection.
    boolean successful = super.save(model, wrapper);
    // save any models loaded for List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
        .saveAll(model.getWordList1Models(), wrapper);
    }

    return successful;
  }

  @Override
  public final boolean update(WordUserModel model, DatabaseWrapper wrapper) {
    // As with update without a wrapper, only the parent's result is returned.
    boolean successful = super.update(model, wrapper);
    // update any models loaded for List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
        .updateAll(model.getWordList1Models(), wrapper);
    }

    return successful;
  }

  @Override
  public final long insert(WordUserModel model, DatabaseWrapper wrapper) {
    // The parent is inserted before its children, and the parent's row id is returned.
    long id = super.insert(model, wrapper);
    // insert any models loaded for List<WordList1Model> model.wordList1Models using the model adapter for that class
    if (model.getWordList1Models() != null) {
      FlowManager.getModelAdapter(WordList1Model.class)
        .insertAll(model.getWordList1Models(), wrapper);
    }

    return id;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this on a database that already has the table a no-op.
    return "CREATE TABLE IF NOT EXISTS `WordUserModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `hasLearnPos` INTEGER, `newWordPos` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder for the id, filled by bindToDeleteStatement.
    return "DELETE FROM `WordUserModel` WHERE `id`=?";
  }
}
