package com.syrorex.gaozhongapp.screenlocker.common.busevent;

/**
 * Tells the theme editors that the target date of the theme settings changed.
 */
public class ThemeConfigDateChangeEvent {
}
