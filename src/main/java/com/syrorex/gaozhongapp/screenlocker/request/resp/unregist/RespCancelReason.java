/*
 * Same shape as RespCancel: two string fields, RequestMsg and Data, bound by field name, with
 * plain accessors and no checks on either value.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.unregist;

public class RespCancelReason {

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
