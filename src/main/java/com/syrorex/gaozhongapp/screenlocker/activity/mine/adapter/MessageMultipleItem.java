/*
 * Wraps one message for the multi-type message list. The item type picks the row layout, the
 * message type string picks the text shown, and the payload is one of two Datum classes depending
 * on which constructor was used.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.Datum;

import java.io.Serializable;

public class MessageMultipleItem implements MultiItemEntity, Serializable {

    /**
     * Values returned by getItemType. MessageMultipleItemAdapter maps 1 to the comment and like
     * row layout and 2 to the system message row.
     */
    public static final int TIMES_MESSAGE = 1;
    public static final int SYSTEM_MESSAGE = 2;
    /**
     * Each constructor sets only one of datum and datumNew; the other stays null.
     */
    private Datum datum;
    private int itemType;
    private String messageType;
    private com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum datumNew;

    /**
     * Constructor taking the newer notify Datum. The adapter reads only getDatumNew, so every row
     * it binds must be built with this form.
     */
    public MessageMultipleItem(int itemType, com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum datumNew, String messageType) {
        this.itemType = itemType;
        this.datumNew = datumNew;
        this.messageType = messageType;
    }


    public MessageMultipleItem(int itemType, Datum datum, String messageType) {
        this.itemType = itemType;
        this.datum = datum;
        this.messageType = messageType;
    }

    public com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum getDatumNew() {
        return datumNew;
    }

    public void setDatumNew(com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum datumNew) {
        this.datumNew = datumNew;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Datum getDatum() {
        return datum;
    }

    public void setDatum(Datum datum) {
        this.datum = datum;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


}
