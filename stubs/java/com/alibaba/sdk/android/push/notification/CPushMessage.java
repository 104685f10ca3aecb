package com.alibaba.sdk.android.push.notification;

/**
 * Stand-in for Aliyun push's message (a push service host, not rebuilt and not served by any
 * registry here): a pushed message's title and content, as the stand-in's receiver hands them on.
 */
public class CPushMessage {

    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
