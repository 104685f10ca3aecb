package com.syrorex.gaozhongapp.screenlocker.util;

/**
 * An image download, as the screens that fetch pictures keep it in a field (MainActivity,
 * WallPaperSetActivity); nothing calls members of it.
 */
public class DownImg {
}
