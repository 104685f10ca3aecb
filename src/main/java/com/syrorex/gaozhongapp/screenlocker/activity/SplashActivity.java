/*
 * Launch screen that stores a device id once, posts a notification, starts several background
 * requests, and then sends the user to the privacy screens or, once both privacy flags are set, to
 * CooMainActivity. onCreate calls initView first, which starts the splash-image request whose
 * result fills iv_ads on the main thread. The two privacy flags read from SPTools choose the
 * route. If either flag is false, the matching privacy activity is started and this one finishes
 * at once. Otherwise initData fetches the theme list and forwards it after a one-second delay.
 * getSeverVersion and sendNotRegist run on every route, even after finish(); they touch no views,
 * only a preference or nothing.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.CooMainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.PrivacyFirstActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.PrivacySecondActivity;
import com.syrorex.gaozhongapp.screenlocker.request.BaseUpdateApiService;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.splashimage.RespSplash;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.RespUpdate;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

public class SplashActivity extends AppCompatActivity {

    /**
     * Made visible and filled by initBackImage only when the first splash entry carries a usable
     * specialdate.
     */
    private ImageView iv_ads;
    /**
     * Both flags must be true for initData to run; they are read from SPTools in onCreate.
     */
    private boolean privacyFirstStatus = false;
    private boolean privacySecondStatus = false;
    private RelativeLayout rlNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        KLog.e(DeviceUtils.getUniqueId(this));
        initView();

        // The id is written only on the first launch; once "isGetUniqueId" is true, later launches
        // never overwrite "UniqueId", even if DeviceUtils would now return something else.
        boolean b = (boolean) SharedPreferencesUtils.getParam(this, "isGetUniqueId", false);
        if (!b) {
            SharedPreferencesUtils.setParam(this, "UniqueId", DeviceUtils.getUniqueId(this));
            SharedPreferencesUtils.setParam(this, "isGetUniqueId", true);

        }
        StatusBarTextUtil.setStatusBar(this,false,false);
        resetUserId();
        // The notification is posted on every launch, before the privacy routing.
        new NotificationUtil(this).showNotification(this);
        privacyFirstStatus = (boolean) SPTools.INSTANCE.get(this, "privacyFirstStatus", false);
        privacySecondStatus = (boolean) SPTools.INSTANCE.get(this, "privacySecondStatus", false);
        // Routing: if the first flag is false, go to PrivacyFirstActivity; if the first is true
        // and the second false, go to PrivacySecondActivity; if both are true, go to initData.
        // finish() drops the splash from the back stack, so Back from a privacy screen does not
        // return here.
        if (privacyFirstStatus) {
            if (privacySecondStatus) {
                initData();
            } else {
                startActivity(new Intent(this, PrivacySecondActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, PrivacyFirstActivity.class));
            finish();
        }


        // These two requests are issued on all three routes, including right after finish(),
        // because they sit outside the if/else.
        getSeverVersion();
        sendNotRegist();
    }

    private void resetUserId() {
    }


    /**
     * Reports this device to the server without a login, as an ordered map of deviceId, appVersion
     * and channel; appVersion stays "" if the package lookup fails.
     */
    private void sendNotRegist() {
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String chanel = "myApp";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The channel comes from the manifest meta-data key; a null value is replaced just
            // below.
            chanel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            KLog.e(chanel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing meta-data value also falls back
        // to "myApp".
        if (TextUtils.isEmpty(chanel)) {
            chanel = "myApp";
        }

        LinkedHashMap<String, Object> lmap = new LinkedHashMap<>();
        lmap.put("deviceId", DeviceUtils.getUniqueId(this));
        lmap.put("appVersion", appVersion);
        lmap.put("channel", chanel);

        // Both subscribeOn and observeOn use io, so these callbacks never run on the main thread
        // and must not touch views.
        NewBaseApiService
                .getInstance(this)
                .postInsertnotLoginInfo(lmap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage value) {
                        TextUtils.equals("OK", value.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Requests update info with an empty parameter map. On "OK", the first entry's version string
     * is stored under "SeverVersionS" with RxSPTool; on any other reply or on error, nothing is
     * written and any earlier stored value stays.
     */
    private void getSeverVersion() {
        LinkedHashMap<String, String> lmap = new LinkedHashMap<>();
        BaseUpdateApiService
                .getInstance(this)
                .getUpdateInfo(lmap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespUpdate>(this) {
                    @Override
                    protected void doOnNext(RespUpdate value) {
                        if (TextUtils.equals("OK", value.getRequestMsg())) {
                            // Only index 0 of the data list is read.
                            String serverVersion = ((Datum) value.getData().get(0)).getVersions();
                            RxSPTool.putString(SplashActivity.this, "SeverVersionS", serverVersion);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Fetches the theme list on io and handles the reply on the main thread. Every outcome (OK,
     * non-OK or error) opens CooMainActivity after 1000 ms and finishes this screen. Only the OK
     * case attaches the response as "themeList", which CooMainActivity reads with
     * getSerializableExtra and passes on to MainActivity.
     */
    private void initData() {
        LinkedHashMap map = new LinkedHashMap();
        NewBaseApiService
                .getInstance(this)
                .getstlyeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespThemeTitle>(this) {
                    @Override
                    protected void doOnNext(final RespThemeTitle value) {
                        if (TextUtils.equals("OK", value.getRequestMsg())) {
                            // new Handler() binds to the current thread's looper, which is the
                            // main one here because of observeOn(mainThread); the 1000 ms delay
                            // keeps the splash, and any ad image, on screen for a second.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                //延迟跳转
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, CooMainActivity.class);
                                    // putExtra with an object requires RespThemeTitle to be
                                    // Serializable, matching the getSerializableExtra read in
                                    // CooMainActivity.
                                    intent.putExtra("themeList", value);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // Non-OK reply: same delay, but no extra, so MainActivity receives a
                            // null "themeList".
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                //延迟跳转
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, CooMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // A failed request still navigates onward, so a network error does not
                        // leave the user stuck on the splash.
                        try {


                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                //延迟跳转
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, CooMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);

                        } catch (Exception e1) {
                            KLog.e(e1);
                        }
                    }
                });
    }

    /**
     * Runs before the privacy check, so the splash-image request starts even when onCreate then
     * finishes this activity; initBackImage guards against that case.
     */
    private void initView() {
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        iv_ads = (ImageView) findViewById(R.id.iv_ads);

        initBackImage();

    }

    /**
     * Shows a splash image only when the reply is OK, its data list is non-null and non-empty, and
     * the first entry's specialdate is neither empty nor the text "null". In that case iv_ads is
     * made visible and the first entry's URL is loaded with Glide; every other case only logs.
     */
    private void initBackImage() {
        NewBaseApiService
                .getInstance(this)
                .getsplashList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespSplash>(this) {
                    @Override
                    protected void doOnNext(RespSplash value) {
                        if (value != null && TextUtils.equals("OK", value.getRequestMsg())) {
                            boolean isEmpty = value.getData() == null;
                            if (isEmpty == false) {
                                int size = value.getData().size();
                                if (size > 0) {
                                    String specialdate = ((com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.splashimage.Datum) value.getData().get(0)).getSpecialdate();
                                    boolean isisEmptyText = TextUtils.isEmpty(specialdate);
                                    // The literal text "null" from the server counts as a missing
                                    // date.
                                    boolean isText0 = TextUtils.equals(specialdate, "null");
                                    if (!isisEmptyText && !isText0) {
                                        // Skips Glide.with on an activity that is going away,
                                        // which happens when the privacy route has already called
                                        // finish() before this reply arrives.
                                        if (SplashActivity.this.isFinishing()) {
                                            return;
                                        }
                                        iv_ads.setVisibility(View.VISIBLE);
                                        Glide.with(SplashActivity.this).load(((com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.splashimage.Datum) value.getData().get(0)).getURL()).into(iv_ads);
                                    } else {
                                        KLog.e("notSpDate");
                                    }
                                } else {
                                    KLog.e("notSpDate");
                                }
                            } else {
                                KLog.e("notSpDate");
                            }
                        } else {
                            KLog.e("notSpDate--error");
                        }
                    }

                    // Errors are only logged; iv_ads keeps its layout state.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            KLog.e("notSpDate---try");
                        } catch (Exception e1) {
                            KLog.e(e1);

                        }


                    }
                });

    }


}
