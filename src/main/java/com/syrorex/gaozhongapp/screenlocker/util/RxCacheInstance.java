package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.zchu.rxcache.RxCache;

import java.io.File;

/**
 * Holds the app's one RxCache, kept in the "rxcache" folder of the app's files dir.
 */
public class RxCacheInstance {

    private static final RxCacheInstance INSTANCE = new RxCacheInstance();

    private Context context;
    private RxCache rxCache;

    public static RxCacheInstance getInstance() {
        return INSTANCE;
    }

    public synchronized RxCache getRxCache() {
        Context app = MyApplication.getApplication();
        // Made again for a new application (Robolectric starts one for each test).
        if (rxCache == null || context != app) {
            context = app;
            rxCache = new RxCache(new File(app.getFilesDir(), "rxcache"));
        }
        return rxCache;
    }
}
