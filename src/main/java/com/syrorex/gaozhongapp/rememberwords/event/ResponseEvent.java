package com.syrorex.gaozhongapp.rememberwords.event;

/**
 * Bus event of the word screens. Codes: 1001 jump to a position, 1002 a word's status changed
 * (status and word id), 1003 play the audio URL in msg, 1004 stop playing.
 */
public class ResponseEvent {

    private int code;
    private int position;
    private int status;
    private String id;
    private String msg;

    public ResponseEvent(int code, int position, String msg) {
        this.code = code;
        this.position = position;
        this.msg = msg;
    }

    public ResponseEvent(int code, int status, String id, String msg) {
        this.code = code;
        this.status = status;
        this.id = id;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    /** The word id, a number (the word rows' ID column). */
    public Integer getId() {
        return Integer.valueOf(id);
    }

    public String getMsg() {
        return msg;
    }
}
