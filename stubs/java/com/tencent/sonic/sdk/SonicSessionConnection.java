/*
 * Unlike VasSonic's default connection, which opens only HTTP(S) and sends its own request headers
 * such as If-None-Match, the default connection here also reads app assets and plain files. It
 * sends no extra headers.
 */
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for VasSonic's session connection (not served here): where a session reads its page.
 * Subclasses open it (internalConnect, 0 on success) and hand its stream; {@link #create} makes the
 * default one, which reads the session's URL: an app asset (file:///android_asset/...), a file, or
 * http(s).
 */
public abstract class SonicSessionConnection {

    private static final String ASSET = "file:///android_asset/";

    protected final SonicSession session;
    protected final Intent intent;
    protected BufferedInputStream responseStream;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent != null ? intent : new Intent();
    }

    /** 0 when the page can be read. */
    public synchronized int connect() {
        return internalConnect();
    }

    public BufferedInputStream getResponseStream() {
        return internalGetResponseStream();
    }

    protected abstract int internalConnect();

    protected abstract BufferedInputStream internalGetResponseStream();

    protected abstract String internalGetCustomHeadFieldEtag();

    public abstract void disconnect();

    public abstract int getResponseCode();

    public abstract Map<String, List<String>> getResponseHeaderFields();

    public abstract String getResponseHeaderField(String key);

    /** The connection of a session without a connection interceptor. */
    static SonicSessionConnection create(SonicSession session, Intent intent) {
        return new Default(session, intent);
    }

    private static class Default extends SonicSessionConnection {
        private HttpURLConnection http;
        private int code = -1;

        Default(SonicSession session, Intent intent) {
            super(session, intent);
        }

        @Override
        protected int internalConnect() {
            String url = session.getCurrentUrl();
            try {
                if (url.startsWith(ASSET)) {
                    responseStream = new BufferedInputStream(SonicEngine.getInstance().getRuntime().getContext()
                            .getAssets().open(url.substring(ASSET.length())));
                    code = 200;
                } else if (url.startsWith("file://")) {
                    responseStream = new BufferedInputStream(new FileInputStream(url.substring("file://".length())));
                    code = 200;
                } else {
                    http = (HttpURLConnection) new URL(url).openConnection();
                    code = http.getResponseCode();
                    responseStream = new BufferedInputStream(http.getInputStream());
                }
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            return responseStream;
        }

        @Override
        protected String internalGetCustomHeadFieldEtag() {
            return "eTag";
        }

        @Override
        public void disconnect() {
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (IOException ignored) {
            }
            if (http != null) {
                http.disconnect();
            }
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return http != null ? http.getHeaderFields() : new HashMap<String, List<String>>();
        }

        @Override
        public String getResponseHeaderField(String key) {
            return http != null ? http.getHeaderField(key) : "";
        }
    }
}
