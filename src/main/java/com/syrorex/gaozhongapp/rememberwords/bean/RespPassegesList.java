/*
 * Models a response whose Data is a list of entries, each holding an ID string and an English
 * title string, named to match the keys in the sample below.
 */
package com.syrorex.gaozhongapp.rememberwords.bean;

import java.util.List;

public class RespPassegesList {

    /**
     * RequestMsg :
     * Data : [{"ID":"","titleEng":""}]
     */

    private String RequestMsg;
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
     * One Data element; ID is kept as a String and is not parsed to a number.
     */
    public static class DataBean {
        /**
         * ID :
         * titleEng :
         */

        private String ID;
        private String titleEng;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitleEng() {
            return titleEng;
        }

        public void setTitleEng(String titleEng) {
            this.titleEng = titleEng;
        }
    }
}
