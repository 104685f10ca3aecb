/*
 * Models a response whose Data is a list of passage entries, each with English and Chinese title
 * and content strings plus three string lists, named to match the keys in the sample below. The
 * setters store the references they are given without validation, so the lists passed in or
 * returned are shared with the caller.
 */
package com.syrorex.gaozhongapp.rememberwords.bean;

import java.util.List;

public class RespPassegesDetail {

    /**
     * RequestMsg :
     * Data : [{"titleEng":"","titleChi":"","conEng":"","conChi":"","conEngstr":[""],"conChistr":[""],"ABAB":[""]}]
     */

    private String RequestMsg;
    /**
     * Stays null until setData is called, so callers must check it before iterating.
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
     * One element of Data: four plain strings and three string lists, matching the sample object's
     * seven keys.
     */
    public static class DataBean {
        /**
         * titleEng :
         * titleChi :
         * conEng :
         * conChi :
         * conEngstr : [""]
         * conChistr : [""]
         * ABAB : [""]
         */

        private String titleEng;
        private String titleChi;
        private String conEng;
        private String conChi;
        /**
         * These lists are stored and returned by reference, so edits made through a returned list
         * change this object.
         */
        private List<String> conEngstr;
        private List<String> conChistr;
        private List<String> ABAB;

        public String getTitleEng() {
            return titleEng;
        }

        public void setTitleEng(String titleEng) {
            this.titleEng = titleEng;
        }

        public String getTitleChi() {
            return titleChi;
        }

        public void setTitleChi(String titleChi) {
            this.titleChi = titleChi;
        }

        public String getConEng() {
            return conEng;
        }

        public void setConEng(String conEng) {
            this.conEng = conEng;
        }

        public String getConChi() {
            return conChi;
        }

        public void setConChi(String conChi) {
            this.conChi = conChi;
        }

        public List<String> getConEngstr() {
            return conEngstr;
        }

        public void setConEngstr(List<String> conEngstr) {
            this.conEngstr = conEngstr;
        }

        public List<String> getConChistr() {
            return conChistr;
        }

        public void setConChistr(List<String> conChistr) {
            this.conChistr = conChistr;
        }

        public List<String> getABAB() {
            return ABAB;
        }

        public void setABAB(List<String> ABAB) {
            this.ABAB = ABAB;
        }
    }
}
