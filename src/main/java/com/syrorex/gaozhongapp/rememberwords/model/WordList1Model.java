/*
 * Plain data holder for one vocabulary entry: the word, its wordAmerican text and wordAmericanUrl,
 * a definition, the example and wordExamplechi texts, a status string, two integer positions, two
 * flags, a degree string and a link to an owning WordUserModel. WordList1Model_Table copies each
 * field to and from a table row, storing the flags as 1 or 0 and the owner as its id only.
 * Extending DBFlow's BaseModel lets an instance save, update and delete itself through that
 * adapter.
 */
package com.syrorex.gaozhongapp.rememberwords.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class WordList1Model extends BaseModel {

    /**
     * Auto-increment primary key; it stays 0 until an insert writes the generated row id back, and
     * the table adapter treats any value of 0 or below as not yet stored.
     */
    private int ID;

    private String word;

    private String wordAmerican;

    private String wordAmericanUrl;

    private String wordDefinition;

    private String wordExample;

    private String wordExamplechi;

    private String status;

    private int position;

    private int currentPosition;

    /**
     * Defaults to false, and a row whose isDo column is NULL or absent also loads as false; it is
     * saved as 1 or 0.
     */
    private boolean isDo = false;

    /**
     * Same rule as isDo: false by default and on a NULL or absent column, saved as 1 or 0.
     */
    private boolean isHigh = false;

    private String wordDegree;

    /**
     * Owner link, persisted only as its id in the wordUserModel_id column; a loaded entry gets a
     * new WordUserModel with just that id set, or null when the column is NULL.
     */
    private WordUserModel wordUserModel;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordAmerican() {
        return wordAmerican;
    }

    public void setWordAmerican(String wordAmerican) {
        this.wordAmerican = wordAmerican;
    }

    public String getWordAmericanUrl() {
        return wordAmericanUrl;
    }

    public void setWordAmericanUrl(String wordAmericanUrl) {
        this.wordAmericanUrl = wordAmericanUrl;
    }

    public String getWordDefinition() {
        return wordDefinition;
    }

    public void setWordDefinition(String wordDefinition) {
        this.wordDefinition = wordDefinition;
    }

    public String getWordExample() {
        return wordExample;
    }

    public void setWordExample(String wordExample) {
        this.wordExample = wordExample;
    }

    public String getWordExamplechi() {
        return wordExamplechi;
    }

    public void setWordExamplechi(String wordExamplechi) {
        this.wordExamplechi = wordExamplechi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isDo() {
        return isDo;
    }

    public void setDo(boolean aDo) {
        isDo = aDo;
    }

    public boolean isHigh() {
        return isHigh;
    }

    public void setHigh(boolean high) {
        isHigh = high;
    }

    public String getWordDegree() {
        return wordDegree;
    }

    public void setWordDegree(String wordDegree) {
        this.wordDegree = wordDegree;
    }

    public WordUserModel getWordUserModel() {
        return wordUserModel;
    }

    public void setWordUserModel(WordUserModel wordUserModel) {
        this.wordUserModel = wordUserModel;
    }

    /**
     * The owner is printed through its own toString, which shows its cached word list field
     * without running a query.
     */
    @Override
    public String toString() {
        return "WordList1Model{" +
                "ID=" + ID +
                ", word='" + word + '\'' +
                ", wordAmerican='" + wordAmerican + '\'' +
                ", wordAmericanUrl='" + wordAmericanUrl + '\'' +
                ", wordDefinition='" + wordDefinition + '\'' +
                ", wordExample='" + wordExample + '\'' +
                ", wordExamplechi='" + wordExamplechi + '\'' +
                ", status='" + status + '\'' +
                ", position=" + position +
                ", currentPosition=" + currentPosition +
                ", isDo=" + isDo +
                ", ishigh=" + isHigh +
                ", wordDegree='" + wordDegree + '\'' +
                ", wordUserModel=" + wordUserModel +
                '}';
    }
}
