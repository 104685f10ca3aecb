package com.syrorex.gaozhongapp.screenlocker.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.syrorex.gaozhongapp.screenlocker.service.LockerService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the one instance and sets up what the screens use from the start.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** WeChat API, registered with the app id the login and share code use. */
    public static IWXAPI mWxApi;

    private Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWxApi.registerApp("YOUR_WX_APP_ID");
        LockerService.startService(this);
    }

    public static MyApplication getInstace() {
        return instance;
    }

    public static Context getApplication() {
        return instance.getApplicationContext();
    }

    /** The typeface that MyTextView and the other text views of the app apply. */
    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }
}
