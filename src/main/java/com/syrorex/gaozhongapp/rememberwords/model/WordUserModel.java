/*
 * Holds one user's word group: an id, a name, two progress positions, and a lazily loaded list of
 * the WordList1Model rows whose wordUserModel_id equals that id.
 */
package com.syrorex.gaozhongapp.rememberwords.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class WordUserModel extends BaseModel {

    /**
     * Package-private cache of this user's words; null until first requested.
     */
    List<WordList1Model> wordList1Models;

    private int id;

    private String name;

    private int hasLearnPos;

    private int newWordPos;

    //获得单词组
    public List<WordList1Model> getWordList1Models() {
        // The query runs on the first call and again on every call while the result is empty, so a
        // user with no words hits the database each time; the id must be set before calling.
        if (wordList1Models == null || wordList1Models.isEmpty()) {
            wordList1Models = SQLite.select()
                    .from(WordList1Model.class)
                    .where(WordList1Model_Table.wordUserModel_id.eq(id))
                    .queryList();
        }
        return wordList1Models;
    }

    public int getNewWordPos() {
        return newWordPos;
    }

    public void setNewWordPos(int newWordPos) {
        this.newWordPos = newWordPos;
    }

    public int getHasLearnPos() {
        return hasLearnPos;
    }

    public void setHasLearnPos(int hasLearnPos) {
        this.hasLearnPos = hasLearnPos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints the cached list field directly, so no query runs.
     */
    @Override
    public String toString() {
        return "WordUserModel{" +
                "wordList1Models=" + wordList1Models +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", hasLearnPos=" + hasLearnPos +
                ", newWordPos=" + newWordPos +
                '}';
    }
}
