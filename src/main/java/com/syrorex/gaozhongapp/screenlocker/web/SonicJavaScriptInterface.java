package com.syrorex.gaozhongapp.screenlocker.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "sonic" object: how long the page took, from the time its screen asked for it
 * (the intent's "loadUrlTime").
 */
public class SonicJavaScriptInterface {

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /** {"loadUrlTime": ms, "sonic": whether a web session served the page}. */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject result = new JSONObject();
        try {
            result.put("loadUrlTime", intent.getLongExtra("loadUrlTime", -1));
            result.put("sonic", sessionClient != null);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }
}
