package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x's PictureConfig (the library is served here only as an
 * AndroidX build): selection modes and the picker's default request code.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
