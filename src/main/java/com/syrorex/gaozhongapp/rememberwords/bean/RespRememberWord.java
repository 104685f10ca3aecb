/*
 * Models a response whose Data is a list of entries with ten string fields: four count fields,
 * each paired with a learn-prefixed field, plus glossary and havelearned. Every field, the counts
 * included, is a String, so callers must parse a value before doing arithmetic on it.
 */
package com.syrorex.gaozhongapp.rememberwords.bean;

import java.util.List;

public class RespRememberWord {


    private String RequestMsg;
    /**
     * Stays null until setData runs; the setter stores the caller's list by reference.
     */
    private List<DataBean> Data;

    public String getRequestMsg() {
        return RequestMsg;
    }

    public void setRequestMsg(String RequestMsg) {
        this.RequestMsg = RequestMsg;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * simplecount pairs with learnsimplecount, mediumcount with learnmediumcount, hardercount with
     * learnhardercount and ishighcount with learnishighcount.
     */
    public static class DataBean {

        /**
         * Counts are kept exactly as received. For example, "12" must go through Integer.parseInt
         * to become 12, and that call throws NumberFormatException on "" or null.
         */
        private String simplecount;
        private String learnsimplecount;
        private String mediumcount;
        private String learnmediumcount;
        private String hardercount;
        private String learnhardercount;
        private String ishighcount;
        private String learnishighcount;
        /**
         * glossary and havelearned are Strings too, and their accessors only store and return
         * them.
         */
        private String glossary;
        private String havelearned;

        public String getSimplecount() {
            return simplecount;
        }

        public void setSimplecount(String simplecount) {
            this.simplecount = simplecount;
        }

        public String getLearnsimplecount() {
            return learnsimplecount;
        }

        public void setLearnsimplecount(String learnsimplecount) {
            this.learnsimplecount = learnsimplecount;
        }

        public String getMediumcount() {
            return mediumcount;
        }

        public void setMediumcount(String mediumcount) {
            this.mediumcount = mediumcount;
        }

        public String getLearnmediumcount() {
            return learnmediumcount;
        }

        public void setLearnmediumcount(String learnmediumcount) {
            this.learnmediumcount = learnmediumcount;
        }

        public String getHardercount() {
            return hardercount;
        }

        public void setHardercount(String hardercount) {
            this.hardercount = hardercount;
        }

        public String getLearnhardercount() {
            return learnhardercount;
        }

        public void setLearnhardercount(String learnhardercount) {
            this.learnhardercount = learnhardercount;
        }

        public String getIshighcount() {
            return ishighcount;
        }

        public void setIshighcount(String ishighcount) {
            this.ishighcount = ishighcount;
        }

        public String getLearnishighcount() {
            return learnishighcount;
        }

        public void setLearnishighcount(String learnishighcount) {
            this.learnishighcount = learnishighcount;
        }

        public String getGlossary() {
            return glossary;
        }

        public void setGlossary(String glossary) {
            this.glossary = glossary;
        }

        public String getHavelearned() {
            return havelearned;
        }

        public void setHavelearned(String havelearned) {
            this.havelearned = havelearned;
        }
    }
}
