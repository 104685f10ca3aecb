/*
 * Unlike VasSonic, which starts loading a page as soon as the engine creates the session, this
 * session starts only when its client reports ready. It keeps the page only in memory and never
 * writes it to a local cache.
 */
package com.tencent.sonic.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Stand-in for VasSonic's session (not served here): once its client is ready it gets the page of
 * its URL (from the cache interceptor, else through its connection) off the main thread and serves
 * it into the client's WebView; a page it cannot get is left to the WebView to load by URL. Once
 * destroyed, it serves nothing more.
 */
public class SonicSession {

    private static final String TAG = "SonicSession";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SonicEngine engine;
    private final String url;
    private final SonicSessionConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SonicSessionClient client;
    private volatile String pageData;
    private volatile boolean destroyed;

    SonicSession(SonicEngine engine, String url, SonicSessionConfig config) {
        this.engine = engine;
        this.url = url;
        this.config = config;
    }

    public String getCurrentUrl() {
        return url;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    void onClientReady() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = SonicCacheInterceptor.cacheData(config.cacheInterceptor, SonicSession.this);
                if (data == null) {
                    data = fetch();
                }
                pageData = data;
                final String page = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (page != null) {
                            client.loadDataWithBaseUrl(url, page, "text/html", "utf-8", url);
                        } else {
                            client.loadUrl(url, null);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private String fetch() {
        Intent intent = new Intent();
        SonicSessionConnection connection = config.connectionInterceptor != null
                ? config.connectionInterceptor.getConnection(this, intent)
                : SonicSessionConnection.create(this, intent);
        try {
            // Only a 200 gives a page here, while VasSonic also answers a 304 from its local
            // cache.
            if (connection.connect() != 0 || connection.getResponseCode() != 200) {
                engine.getRuntime().log(TAG, Log.ERROR, "no page for " + url);
                return null;
            }
            InputStream in = connection.getResponseStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            engine.getRuntime().log(TAG, Log.ERROR, "reading " + url + ": " + e);
            return null;
        } finally {
            connection.disconnect();
        }
    }

    public void destroy() {
        destroyed = true;
        pageData = null;
    }

    void onClientPageFinished(String url) {
        engine.getRuntime().log(TAG, Log.INFO, "page finished: " + url);
    }

    /** The page itself when the WebView asks for the session's URL; anything else the WebView loads. */
    Object onClientRequestResource(String url) {
        String page = pageData;
        if (page == null || !this.url.equals(url)) {
            return null;
        }
        return engine.getRuntime().createWebResourceResponse("text/html", "utf-8",
                new ByteArrayInputStream(page.getBytes(UTF_8)), new HashMap<String, String>());
    }
}
