package com.tencent.sonic.sdk;

import android.os.Bundle;

/**
 * Stand-in for VasSonic's session client (not served here): the host's side of a session, which
 * loads into its WebView what the session serves and reports the WebView's events back.
 */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** The WebView is set up: the session may serve the page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    /** The response for a resource the WebView asks for, or null to let the WebView load it. */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
