/*
 * Maps WordList1Model objects to rows of the WordList1Model SQLite table as a DBFlow ModelAdapter.
 * It supplies the SQL text for create, insert, update and delete, and binds model fields into
 * those statements by position or into ContentValues by quoted column name. Reads go the other way
 * in loadFromCursor, which fills a model from a cursor row and uses defaults for absent or NULL
 * columns. The ID column is auto-incremented, so inserts either omit it or bind it first, and the
 * generated key is written back through updateAutoIncrement. The owning WordUserModel is stored
 * only as a foreign-key id.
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

public final class WordList1Model_Table extends ModelAdapter<WordList1Model> {
  /**
   * Primary Key
   */
  public static final Property<Integer> ID = new Property<Integer>(WordList1Model.class, "ID");

  public static final Property<String> word = new Property<String>(WordList1Model.class, "word");

  public static final Property<String> wordAmerican = new Property<String>(WordList1Model.class, "wordAmerican");

  public static final Property<String> wordAmericanUrl = new Property<String>(WordList1Model.class, "wordAmericanUrl");

  public static final Property<String> wordDefinition = new Property<String>(WordList1Model.class, "wordDefinition");

  public static final Property<String> wordExample = new Property<String>(WordList1Model.class, "wordExample");

  public static final Property<String> wordExamplechi = new Property<String>(WordList1Model.class, "wordExamplechi");

  public static final Property<String> status = new Property<String>(WordList1Model.class, "status");

  public static final Property<Integer> position = new Property<Integer>(WordList1Model.class, "position");

  public static final Property<Integer> currentPosition = new Property<Integer>(WordList1Model.class, "currentPosition");

  public static final Property<Boolean> isDo = new Property<Boolean>(WordList1Model.class, "isDo");

  public static final Property<Boolean> isHigh = new Property<Boolean>(WordList1Model.class, "isHigh");

  public static final Property<String> wordDegree = new Property<String>(WordList1Model.class, "wordDegree");

  /**
   * Foreign-key column with no field of its own on the model: it holds the id of the model's
   * WordUserModel, or NULL when there is none.
   */
  public static final Property<Integer> wordUserModel_id = new Property<Integer>(WordList1Model.class, "wordUserModel_id");

  /**
   * Listed in the same order as the columns in the creation query and the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,word,wordAmerican,wordAmericanUrl,wordDefinition,wordExample,wordExamplechi,status,position,currentPosition,isDo,isHigh,wordDegree,wordUserModel_id};

  public WordList1Model_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<WordList1Model> getModelClass() {
    return WordList1Model.class;
  }

  @Override
  public final WordList1Model newInstance() {
    return new WordList1Model();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both word and `word` reach the same case; any name not in this table
    // throws instead of returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`ID`":{
        return ID;
      }
      case "`word`":{
        return word;
      }
      case "`wordAmerican`":{
        return wordAmerican;
      }
      case "`wordAmericanUrl`":{
        return wordAmericanUrl;
      }
      case "`wordDefinition`":{
        return wordDefinition;
      }
      case "`wordExample`":{
        return wordExample;
      }
      case "`wordExamplechi`":{
        return wordExamplechi;
      }
      case "`status`":{
        return status;
      }
      case "`position`":{
        return position;
      }
      case "`currentPosition`":{
        return currentPosition;
      }
      case "`isDo`":{
        return isDo;
      }
      case "`isHigh`":{
        return isHigh;
      }
      case "`wordDegree`":{
        return wordDegree;
      }
      case "`wordUserModel_id`":{
        return wordUserModel_id;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the row id produced by an insert; the id is narrowed to int, so a key above
   * Integer.MAX_VALUE would wrap.
   */
  @Override
  public final void updateAutoIncrement(WordList1Model model, Number id) {
    model.setID(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(WordList1Model model) {
    return model.getID();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "ID";
  }

  /**
   * Uses DBFlow's auto-increment saver, so saves rely on the ID-free insert query and on
   * updateAutoIncrement above.
   */
  @Override
  public final ModelSaver<WordList1Model> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key points at the id column of the table name DBFlow reports for WordUserModel;
    // NO ACTION on update and delete means SQLite makes no cascading change to these rows when an
    // owner changes or is removed.
    return "CREATE TABLE IF NOT EXISTS `WordList1Model`(`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT, `wordAmerican` TEXT, `wordAmericanUrl` TEXT, `wordDefinition` TEXT, `wordExample` TEXT, `wordExamplechi` TEXT, `status` TEXT, `position` INTEGER, `currentPosition` INTEGER, `isDo` INTEGER, `isHigh` INTEGER, `wordDegree` TEXT, `wordUserModel_id` INTEGER, FOREIGN KEY(`wordUserModel_id`) REFERENCES " + FlowManager.getTableName(WordUserModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Binds the 13 non-key columns at indices start+1 to start+13. With start 0 they fill the 13
   * placeholders of getInsertStatementQuery; with start 1, as from bindToStatement, they follow
   * the ID at index 1 and fill indices 2 to 14 of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, WordList1Model model,
      int start) {
    databaseStatement.bindStringOrNull(1 + start, model.getWord());
    databaseStatement.bindStringOrNull(2 + start, model.getWordAmerican());
    databaseStatement.bindStringOrNull(3 + start, model.getWordAmericanUrl());
    databaseStatement.bindStringOrNull(4 + start, model.getWordDefinition());
    databaseStatement.bindStringOrNull(5 + start, model.getWordExample());
    databaseStatement.bindStringOrNull(6 + start, model.getWordExamplechi());
    databaseStatement.bindStringOrNull(7 + start, model.getStatus());
    databaseStatement.bindLong(8 + start, model.getPosition());
    databaseStatement.bindLong(9 + start, model.getCurrentPosition());
    // Booleans become 1 or 0 to fit the INTEGER columns.
    databaseStatement.bindLong(10 + start, model.isDo() ? 1L : 0L);
    databaseStatement.bindLong(11 + start, model.isHigh() ? 1L : 0L);
    databaseStatement.bindStringOrNull(12 + start, model.getWordDegree());
    // A missing owner is stored as SQL NULL rather than as an id of 0.
    if (model.getWordUserModel() != null) {
      databaseStatement.bindLong(13 + start, model.getWordUserModel().getId());
    } else {
      databaseStatement.bindNull(13 + start);
    }
  }

  /**
   * Full value set including ID, for writes that keep the current key; bindToInsertValues alone
   * leaves ID out so the database assigns it.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, WordList1Model model) {
    contentValues.put("`ID`", model.getID());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WordList1Model model) {
    values.put("`word`", model.getWord());
    values.put("`wordAmerican`", model.getWordAmerican());
    values.put("`wordAmericanUrl`", model.getWordAmericanUrl());
    values.put("`wordDefinition`", model.getWordDefinition());
    values.put("`wordExample`", model.getWordExample());
    values.put("`wordExamplechi`", model.getWordExamplechi());
    values.put("`status`", model.getStatus());
    values.put("`position`", model.getPosition());
    values.put("`currentPosition`", model.getCurrentPosition());
    values.put("`isDo`", model.isDo() ? 1 : 0);
    values.put("`isHigh`", model.isHigh() ? 1 : 0);
    values.put("`wordDegree`", model.getWordDegree());
    if (model.getWordUserModel() != null) {
      values.put("`wordUserModel_id`", model.getWordUserModel().getId());
    } else {
      values.putNull("`wordUserModel_id`");
    }
  }

  /**
   * Binds the ID first and then the other columns shifted by one, matching the 14 placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, WordList1Model model) {
    databaseStatement.bindLong(1, model.getID());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  /**
   * Binds 15 values for getUpdateStatementQuery: indices 1 to 14 are the SET list with ID first,
   * and index 15 is the WHERE key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
                                          WordList1Model model) {
    databaseStatement.bindLong(1, model.getID());
    databaseStatement.bindStringOrNull(2, model.getWord());
    databaseStatement.bindStringOrNull(3, model.getWordAmerican());
    databaseStatement.bindStringOrNull(4, model.getWordAmericanUrl());
    databaseStatement.bindStringOrNull(5, model.getWordDefinition());
    databaseStatement.bindStringOrNull(6, model.getWordExample());
    databaseStatement.bindStringOrNull(7, model.getWordExamplechi());
    databaseStatement.bindStringOrNull(8, model.getStatus());
    databaseStatement.bindLong(9, model.getPosition());
    databaseStatement.bindLong(10, model.getCurrentPosition());
    databaseStatement.bindLong(11, model.isDo() ? 1L : 0L);
    databaseStatement.bindLong(12, model.isHigh() ? 1L : 0L);
    databaseStatement.bindStringOrNull(13, model.getWordDegree());
    if (model.getWordUserModel() != null) {
      databaseStatement.bindLong(14, model.getWordUserModel().getId());
    } else {
      databaseStatement.bindNull(14);
    }
    // The same ID is bound again as the WHERE condition, so the row is rewritten in place; a model
    // with ID 7 yields SET `ID`=7, ... WHERE `ID`=7.
    databaseStatement.bindLong(15, model.getID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
                                          WordList1Model model) {
    // The ID fills the single placeholder of the delete query.
    databaseStatement.bindLong(1, model.getID());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits ID so SQLite's AUTOINCREMENT picks the key; paired with bindToInsertStatement at start
    // 0.
    return "INSERT INTO `WordList1Model`(`word`,`wordAmerican`,`wordAmericanUrl`,`wordDefinition`,`wordExample`,`wordExamplechi`,`status`,`position`,`currentPosition`,`isDo`,`isHigh`,`wordDegree`,`wordUserModel_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries ID explicitly and is paired with bindToStatement.
    return "INSERT INTO `WordList1Model`(`ID`,`word`,`wordAmerican`,`wordAmericanUrl`,`wordDefinition`,`wordExample`,`wordExamplechi`,`status`,`position`,`currentPosition`,`isDo`,`isHigh`,`wordDegree`,`wordUserModel_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `WordList1Model` SET `ID`=?,`word`=?,`wordAmerican`=?,`wordAmericanUrl`=?,`wordDefinition`=?,`wordExample`=?,`wordExamplechi`=?,`status`=?,`position`=?,`currentPosition`=?,`isDo`=?,`isHigh`=?,`wordDegree`=?,`wordUserModel_id`=? WHERE `ID`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `WordList1Model` WHERE `ID`=?";
  }

  @Override
  public final String getTableName() {
    return "`WordList1Model`";
  }

  /**
   * Columns are looked up by name, so a cursor from a partial projection still works; missing or
   * NULL int columns become 0 and missing or NULL text becomes null through the OrDefault readers.
   */
  @Override
  public final void loadFromCursor(FlowCursor flowCursor, WordList1Model model) {
    model.setID(flowCursor.getIntOrDefault("ID"));
    model.setWord(flowCursor.getStringOrDefault("word"));
    model.setWordAmerican(flowCursor.getStringOrDefault("wordAmerican"));
    model.setWordAmericanUrl(flowCursor.getStringOrDefault("wordAmericanUrl"));
    model.setWordDefinition(flowCursor.getStringOrDefault("wordDefinition"));
    model.setWordExample(flowCursor.getStringOrDefault("wordExample"));
    model.setWordExamplechi(flowCursor.getStringOrDefault("wordExamplechi"));
    model.setStatus(flowCursor.getStringOrDefault("status"));
    model.setPosition(flowCursor.getIntOrDefault("position"));
    model.setCurrentPosition(flowCursor.getIntOrDefault("currentPosition"));
    // getColumnIndex gives -1 when the column is not in the cursor; that case and a NULL value
    // both load as false.
    int index_isDo= flowCursor.getColumnIndex("isDo");
    if(index_isDo != -1 && !flowCursor.isNull(index_isDo)) {
      model.setDo(flowCursor.getBoolean(index_isDo));
    } else {
      model.setDo(false);
    }
    int index_isHigh= flowCursor.getColumnIndex("isHigh");
    if(index_isHigh != -1 && !flowCursor.isNull(index_isHigh)) {
      model.setHigh(flowCursor.getBoolean(index_isHigh));
    } else {
      model.setHigh(false);
    }
    model.setWordDegree(flowCursor.getStringOrDefault("wordDegree"));
    // Rebuilds the owner as a new WordUserModel carrying only the stored id; its name and
    // positions stay at their defaults, and calling getWordList1Models on it queries words by that
    // id.
    int index_wordUserModel_id= flowCursor.getColumnIndex("wordUserModel_id");
    if(index_wordUserModel_id != -1 && !flowCursor.isNull(index_wordUserModel_id)) {
      model.setWordUserModel(new WordUserModel());
      model.getWordUserModel().setId(flowCursor.getInt(index_wordUserModel_id));
    } else {
      model.setWordUserModel(null);
    }
  }

  /**
   * Any ID of 0 or less returns false without touching the database; otherwise a COUNT query on
   * the primary key decides, so a model with ID 5 exists only if row 5 is present.
   */
  @Override
  public final boolean exists(WordList1Model model, DatabaseWrapper wrapper) {
    return model.getID() > 0 && SQLite.selectCountOf()
    .from(WordList1Model.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Identifies a row by ID alone, the same condition exists uses above.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(WordList1Model model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.getID()));
    return clause;
  }
}
