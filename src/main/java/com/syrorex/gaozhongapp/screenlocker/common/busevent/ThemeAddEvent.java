package com.syrorex.gaozhongapp.screenlocker.common.busevent;

/**
 * Sent when a post is added to the times list, with its text.
 */
public class ThemeAddEvent {

    private String content;

    public ThemeAddEvent(String content) {
        this.content = content;
    }
}
