package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean;

/**
 * Bus event sent when a post detail closes: the list row at position (-1: none) reloads the
 * counts of post postId.
 */
public class RefreshResEvent {

    private final int position;
    private final boolean isAdd;
    private final String postId;

    public RefreshResEvent(int position, boolean isAdd, String postId) {
        this.position = position;
        this.isAdd = isAdd;
        this.postId = postId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public String getPostId() {
        return postId;
    }
}
