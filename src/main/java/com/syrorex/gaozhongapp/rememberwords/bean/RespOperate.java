/*
 * Holds a response made of a RequestMsg string and a Data string, read and written through plain
 * getters and setters with no checks.
 */
package com.syrorex.gaozhongapp.rememberwords.bean;

public class RespOperate {


    /**
     * RequestMsg :
     * Data :
     */

    private String RequestMsg;
    private String Data;

    public String getRequestMsg() {
        return RequestMsg;
    }

    public void setRequestMsg(String RequestMsg) {
        this.RequestMsg = RequestMsg;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
