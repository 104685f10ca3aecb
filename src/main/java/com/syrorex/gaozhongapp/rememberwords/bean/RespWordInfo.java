/*
 * Models a response whose Data holds two audio status strings and a list of detailed word records.
 * Each record stores a word with pronunciations, audio URLs, definitions, examples, related-word
 * fields and notes. Many of these fields appear twice, once as a single string and once as a
 * string list with a "str" suffix. The types only hold values: getters return the same references
 * the setters received, and nothing keeps the two forms of a field in step.
 */
package com.syrorex.gaozhongapp.rememberwords.bean;

import java.util.List;

public class RespWordInfo {


    private String RequestMsg;
    /**
     * Data here is a single object, unlike the list used by RespRememberWord; the records
     * themselves sit in its wordList.
     */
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
     * The fields BritishaudioSta and AmericanaudioSta are capitalized while the setter parameters
     * are lowercase, so the setters can assign without "this" because the two names differ in
     * case.
     */
    public static class DataBean {

        /**
         * Status strings are kept as received; RespWordList.DataBean declares the same two fields
         * with the same accessors.
         */
        private String BritishaudioSta;
        private String AmericanaudioSta;
        /**
         * Stored and returned by reference; null until setWordList runs.
         */
        private List<WordListBean> wordList;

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

        public List<WordListBean> getWordList() {
            return wordList;
        }

        public void setWordList(List<WordListBean> wordList) {
            this.wordList = wordList;
        }

        /**
         * One word record. ID is an int here, while the matching item in RespWordList keeps ID as
         * a String, so moving an ID between the two needs String.valueOf or Integer.parseInt.
         */
        public static class WordListBean {
            /**
             * Because ID is a primitive, an unset ID reads as 0 rather than null, and that cannot
             * be told apart from a real ID of 0.
             */
            private int ID;
            private String word;
            private String wordEnglish;
            /**
             * wordEnglishUrl and wordAmericanUrl are plain strings; this class does not check
             * their format.
             */
            private String wordEnglishUrl;
            private String wordAmerican;
            private String wordAmericanUrl;
            /**
             * worddefinition has a list form, worddefinitionstr; the two are set separately, so
             * one may be filled while the other is null.
             */
            private String worddefinition;
            /**
             * wordexample pairs with wordexamplestr, wordexamplechi with wordexamplechistr, and
             * wordExamplesource with wordExamplesourcestr. The getter names follow the mixed
             * capitals exactly, as in getWordexample versus getWordExamplesource.
             */
            private String wordexample;
            private String wordExamplesource;
            private String wordplural;
            /**
             * wordchange, wordsynonym, wordexpand, wordmatch and wordantonym each have a list
             * counterpart with a "str" suffix, declared further down.
             */
            private String wordchange;
            private String wordtoplevel;
            private String wordsynonym;
            /**
             * worddiscrimination, wordnear, wordtoplevel, wordplural and wordnote exist only in
             * the single-string form.
             */
            private String worddiscrimination;
            private String wordnear;
            private String wordantonym;
            private String wordexpand;
            private String wordmatch;
            private String wordphrase;
            /**
             * Despite its "str" suffix, wordphrasestr is a single String, not a List like the
             * other "str" fields.
             */
            private String wordphrasestr;
            private String wordnote;
            /**
             * ishigh and isphrase are primitive booleans, so they read false when unset; their
             * getters keep the "is" prefix, giving isIshigh and isIsphrase.
             */
            private boolean ishigh;
            /**
             * wordDegree is a string, and this class attaches no meaning or range to it.
             */
            private String wordDegree;
            /**
             * createTime is stored as an unparsed string; no date type is applied here.
             */
            private String createTime;
            private String wordexamplechi;
            /**
             * The list fields are returned by reference, so adding to a returned list changes this
             * record.
             */
            private List<String> wordexamplestr;
            private List<String> wordexamplechistr;
            private boolean isphrase;
            private List<String> wordExamplesourcestr;
            private List<String> worddefinitionstr;
            private List<String> wordchangestr;
            private List<String> wordsynonymstr;
            private List<String> wordexpandstr;
            private List<String> wordmatchstr;
            private List<String> wordantonymstr;

            /**
             * The doubled prefix in isIsphrase comes from the field name already starting with
             * "is".
             */
            public boolean isIsphrase() {
                return isphrase;
            }

            public void setIsphrase(boolean isphrase) {
                this.isphrase = isphrase;
            }

            public List<String> getWordexamplechistr() {
                return wordexamplechistr;
            }

            public void setWordexamplechistr(List<String> wordexamplechistr) {
                this.wordexamplechistr = wordexamplechistr;
            }

            public List<String> getWordexamplestr() {
                return wordexamplestr;
            }

            public void setWordexamplestr(List<String> wordexamplestr) {
                this.wordexamplestr = wordexamplestr;
            }

            public List<String> getWordExamplesourcestr() {
                return wordExamplesourcestr;
            }

            public void setWordExamplesourcestr(List<String> wordExamplesourcestr) {
                this.wordExamplesourcestr = wordExamplesourcestr;
            }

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

            public String getWordEnglish() {
                return wordEnglish;
            }

            public void setWordEnglish(String wordEnglish) {
                this.wordEnglish = wordEnglish;
            }

            public String getWordEnglishUrl() {
                return wordEnglishUrl;
            }

            public void setWordEnglishUrl(String wordEnglishUrl) {
                this.wordEnglishUrl = wordEnglishUrl;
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

            public String getWorddefinition() {
                return worddefinition;
            }

            public void setWorddefinition(String worddefinition) {
                this.worddefinition = worddefinition;
            }

            public String getWordexample() {
                return wordexample;
            }

            public void setWordexample(String wordexample) {
                this.wordexample = wordexample;
            }

            public String getWordExamplesource() {
                return wordExamplesource;
            }

            public void setWordExamplesource(String wordExamplesource) {
                this.wordExamplesource = wordExamplesource;
            }

            public String getWordplural() {
                return wordplural;
            }

            public void setWordplural(String wordplural) {
                this.wordplural = wordplural;
            }

            public String getWordchange() {
                return wordchange;
            }

            public void setWordchange(String wordchange) {
                this.wordchange = wordchange;
            }

            public String getWordtoplevel() {
                return wordtoplevel;
            }

            public void setWordtoplevel(String wordtoplevel) {
                this.wordtoplevel = wordtoplevel;
            }

            public String getWordsynonym() {
                return wordsynonym;
            }

            public void setWordsynonym(String wordsynonym) {
                this.wordsynonym = wordsynonym;
            }

            public String getWorddiscrimination() {
                return worddiscrimination;
            }

            public void setWorddiscrimination(String worddiscrimination) {
                this.worddiscrimination = worddiscrimination;
            }

            public String getWordnear() {
                return wordnear;
            }

            public void setWordnear(String wordnear) {
                this.wordnear = wordnear;
            }

            public String getWordantonym() {
                return wordantonym;
            }

            public void setWordantonym(String wordantonym) {
                this.wordantonym = wordantonym;
            }

            public String getWordexpand() {
                return wordexpand;
            }

            public void setWordexpand(String wordexpand) {
                this.wordexpand = wordexpand;
            }

            public String getWordmatch() {
                return wordmatch;
            }

            public void setWordmatch(String wordmatch) {
                this.wordmatch = wordmatch;
            }

            public String getWordphrase() {
                return wordphrase;
            }

            public void setWordphrase(String wordphrase) {
                this.wordphrase = wordphrase;
            }

            public String getWordphrasestr() {
                return wordphrasestr;
            }

            public void setWordphrasestr(String wordphrasestr) {
                this.wordphrasestr = wordphrasestr;
            }

            public String getWordnote() {
                return wordnote;
            }

            public void setWordnote(String wordnote) {
                this.wordnote = wordnote;
            }

            public boolean isIshigh() {
                return ishigh;
            }

            public void setIshigh(boolean ishigh) {
                this.ishigh = ishigh;
            }

            public String getWordDegree() {
                return wordDegree;
            }

            public void setWordDegree(String wordDegree) {
                this.wordDegree = wordDegree;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getWordexamplechi() {
                return wordexamplechi;
            }

            public void setWordexamplechi(String wordexamplechi) {
                this.wordexamplechi = wordexamplechi;
            }

            /**
             * worddefinitionstr is independent of worddefinition; setting one does not update the
             * other.
             */
            public List<String> getWorddefinitionstr() {
                return worddefinitionstr;
            }

            public void setWorddefinitionstr(List<String> worddefinitionstr) {
                this.worddefinitionstr = worddefinitionstr;
            }

            public List<String> getWordchangestr() {
                return wordchangestr;
            }

            public void setWordchangestr(List<String> wordchangestr) {
                this.wordchangestr = wordchangestr;
            }

            public List<String> getWordsynonymstr() {
                return wordsynonymstr;
            }

            public void setWordsynonymstr(List<String> wordsynonymstr) {
                this.wordsynonymstr = wordsynonymstr;
            }

            public List<String> getWordexpandstr() {
                return wordexpandstr;
            }

            public void setWordexpandstr(List<String> wordexpandstr) {
                this.wordexpandstr = wordexpandstr;
            }

            public List<String> getWordmatchstr() {
                return wordmatchstr;
            }

            public void setWordmatchstr(List<String> wordmatchstr) {
                this.wordmatchstr = wordmatchstr;
            }

            public List<String> getWordantonymstr() {
                return wordantonymstr;
            }

            public void setWordantonymstr(List<String> wordantonymstr) {
                this.wordantonymstr = wordantonymstr;
            }
        }
    }
}
