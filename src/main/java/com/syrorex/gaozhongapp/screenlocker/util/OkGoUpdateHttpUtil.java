package com.syrorex.gaozhongapp.screenlocker.util;

/**
 * The update check's network: the same get, post and download as UpdateAppHttpUtil (OkGo, an
 * OkHttp wrapper, is not used here).
 */
public class OkGoUpdateHttpUtil extends UpdateAppHttpUtil {
}
