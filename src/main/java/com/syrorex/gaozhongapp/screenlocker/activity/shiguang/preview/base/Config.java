package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base;

/**
 * Screen size in pixels, stored by the lists before they open an image preview.
 */
public class Config {

    public static int EXACT_SCREEN_WIDTH;
    public static int EXACT_SCREEN_HEIGHT;
}
