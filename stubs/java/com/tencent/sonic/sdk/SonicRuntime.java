package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

/**
 * Stand-in for VasSonic's runtime (VasSonic is not served here): what the engine asks of its host
 * app. Written from what this app's callers use.
 */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A response for the WebView (an android.webkit.WebResourceResponse). */
    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract void log(String tag, int level, String message);
}
