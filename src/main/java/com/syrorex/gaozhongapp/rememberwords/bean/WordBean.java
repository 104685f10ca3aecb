package com.syrorex.gaozhongapp.rememberwords.bean;

/**
 * One section of a word's entry (WordDetailAdapter): a title, an optional number marker and the
 * section's text.
 */
public class WordBean {

    private int type;
    private String title;
    private String num;
    private String content;

    public WordBean(int type, String title, String num, String content) {
        this.type = type;
        this.title = title;
        this.num = num;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }
}
