package com.syrorex.gaozhongapp.screenlocker.request.resp.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeListResp implements Serializable{

    /**
     * Declared as ArrayList rather than List so the field's own type is Serializable. It is null
     * when the response has no data key.
     */
    @SerializedName("data")
    private ArrayList<Datum> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("start")
    private String mStart;

    /**
     * @return The data
     */
    public ArrayList<Datum> getData() {
        // Returns the stored list itself, not a copy. Changes made by the caller show up in this
        // object.
        return mData;
    }

    /**
     * @param data The data
     */
    public void setData(ArrayList<Datum> data) {
        this.mData = data;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * @return The start
     */
    public String getStart() {
        return mStart;
    }

    /**
     * @param start The start
     */
    public void setStart(String start) {
        this.mStart = start;
    }

}
