/*
 * Supplies the platform pieces the Sonic SDK runtime asks for: WebView responses built from a
 * stream, and log lines written to the Android log.
 */
package com.syrorex.gaozhongapp.screenlocker.web;

import android.app.Application;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;

import java.io.InputStream;
import java.util.Map;

/**
 * The app's side of the web engine: responses as the WebView's, logs to the system log.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Application application) {
        super(application);
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        // Mime type, encoding and body stream become a response the WebView can use in place of a
        // network load, with the headers attached.
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        response.setResponseHeaders(headers);
        return response;
    }

    @Override
    public void log(String tag, int level, String message) {
        // The level is used as the Log priority, for example Log.DEBUG.
        Log.println(level, tag, message);
    }
}
