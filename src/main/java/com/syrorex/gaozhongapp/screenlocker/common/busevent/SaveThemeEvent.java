package com.syrorex.gaozhongapp.screenlocker.common.busevent;

/**
 * Sent when a theme is saved: its position and the file of its preview screenshot.
 */
public class SaveThemeEvent {

    private int pos;
    private String previewFile;

    public SaveThemeEvent(int pos, String previewFile) {
        this.pos = pos;
        this.previewFile = previewFile;
    }
}
