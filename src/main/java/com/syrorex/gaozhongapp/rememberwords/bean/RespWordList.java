/*
 * Models a response whose Data holds two audio status strings and a list of word items; this item
 * type is what WordListPopAdapter displays. All three classes here implement Serializable, so a
 * whole response can go through Java serialization, for example as a Serializable extra. Every
 * field is a String, a primitive or a List, and whether a list serializes depends on its runtime
 * class.
 */
package com.syrorex.gaozhongapp.rememberwords.bean;

import java.io.Serializable;
import java.util.List;

public class RespWordList implements Serializable {

    private String RequestMsg;
    private DataBean Data;

    public String getRequestMsg() {
        return RequestMsg;
    }

    public void setRequestMsg(String RequestMsg) {
        this.RequestMsg = RequestMsg;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Holds the same two status strings as RespWordInfo.DataBean, but its wordList uses the
     * smaller WordListBean below.
     */
    public static class DataBean implements Serializable {
        private String BritishaudioSta;
        private String AmericanaudioSta;

        public String getBritishaudioSta() {
            return BritishaudioSta;
        }

        public void setBritishaudioSta(String britishaudioSta) {
            BritishaudioSta = britishaudioSta;
        }

        public String getAmericanaudioSta() {
            return AmericanaudioSta;
        }

        public void setAmericanaudioSta(String americanaudioSta) {
            AmericanaudioSta = americanaudioSta;
        }


        /**
         * Stored and returned by reference; null until setWordList runs.
         */
        private List<WordListBean> wordList;

        public List<WordListBean> getWordList() {
            return wordList;
        }

        public void setWordList(List<WordListBean> wordList) {
            this.wordList = wordList;
        }

        public static class WordListBean implements Serializable{

            /**
             * ID is a String here but an int in RespWordInfo's WordListBean.
             */
            private String ID;
            private String word;
            private String wordAmerican;
            private String wordAmericanUrl;
            private String wordDefinition;
            private String wordExample;
            private String wordExamplechi;
            private String wordDegree;
            private boolean ishigh;
            private boolean isphrase;
            /**
             * isDo is set to false, which is also the default for a boolean field, so a newly
             * built item reads false until setDo(true) is called.
             */
            private boolean isDo = false;

            public boolean isIsphrase() {
                return isphrase;
            }

            public void setIsphrase(boolean isphrase) {
                this.isphrase = isphrase;
            }

            public boolean isIshigh() {
                return ishigh;
            }

            public void setIshigh(boolean ishigh) {
                this.ishigh = ishigh;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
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

            /**
             * status, position and currentPosition do not come from the word data and are plain
             * mutable fields. The adapter reads only status: it locks an item with no status
             * unless that item is first in the list or follows an item whose status is set.
             */
            private String status;
            /**
             * position and currentPosition are ints that default to 0, so an item whose positions
             * were never set reads as position 0.
             */
            private int position;
            private int currentPosition;

            /**
             * The adapter tests this with TextUtils.isEmpty, which is true for both null and "",
             * so either value counts as no status.
             */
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

            public void setDo(boolean Do) {
                isDo = Do;
            }


            /**
             * wordDegree is held as an unparsed string.
             */
            public String getWordDegree() {
                return wordDegree;
            }

            public void setWordDegree(String wordDegree) {
                this.wordDegree = wordDegree;
            }
        }
    }
}
