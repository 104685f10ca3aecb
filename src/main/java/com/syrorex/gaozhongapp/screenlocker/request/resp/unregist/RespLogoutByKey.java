/*
 * Models a logout reply: RequestMsg as a string and Data as a nested DataBean holding three int
 * values.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.unregist;

public class RespLogoutByKey {

    private String RequestMsg;
    /**
     * Typed as DataBean, so the Data key must hold a JSON object whose member names match the
     * nested class's fields.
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

    public static class DataBean {

        /**
         * Primitive ints, so keys missing from the reply leave these at zero, and a caller cannot
         * tell a missing value from a real zero.
         */
        private int reportcount;
        private int isoper;
        private int isvip;

        public int getReportcount() {
            return reportcount;
        }

        public void setReportcount(int reportcount) {
            this.reportcount = reportcount;
        }

        public int getIsoper() {
            return isoper;
        }

        public void setIsoper(int isoper) {
            this.isoper = isoper;
        }

        public int getIsvip() {
            return isvip;
        }

        public void setIsvip(int isvip) {
            this.isvip = isvip;
        }
    }
}
