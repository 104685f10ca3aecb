/*
 * Shows a setup guide and sends the user on to SettingGuideActivity, passing mode 0, the click
 * time and a guide URL fetched from the server for this device's system. getJumpUrl builds a key
 * from the system name and the major Android release, requests the URL in the background, and
 * stores it in guideUrl on the main thread when the reply says OK. The text link and the button
 * open the next screen through the same throttle, because they share mLastClickTime. Clicking one
 * and then the other within 1.5 seconds therefore opens the screen only once.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.guideurl.RespGuideUrl;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

public class RookieGuideActivity extends AppCompatActivity{
    private LinearLayout llBack;
    private MyTextView tvGuideGoSetting;
    private Button btGoSetting;
    //上次点击跳转
    private long mLastClickTime = 0;
    /**
     * 两次点击按钮之间的点击间隔不能少于1500毫秒
     */
    public static final int TIME_INTERVAL = 1500;
    /**
     * Stays null until a successful reply arrives. Whatever value it holds when a click is
     * accepted is what gets forwarded.
     */
    private String guideUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rookie_guide);
        initView();
        StatusBarTextUtil.setStatusBar(this,false,false);
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvGuideGoSetting = (MyTextView) findViewById(R.id.tv_guide_go_setting);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGuideGoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    long time = System.currentTimeMillis();
                    // The comparison is strict: with the last accepted click at 10000 ms, a click
                    // at 11500 is ignored and one at 11501 opens the screen. Ignored clicks do not
                    // move mLastClickTime.
                    if (time - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = time;
                        KLog.i("click");
                        Intent intent = new Intent(RookieGuideActivity.this,SettingGuideActivity.class);
                        intent.putExtra("param_mode",0);

                        intent.putExtra("clickTime",System.currentTimeMillis());
                        intent.putExtra("guideUrl",guideUrl);
                        // A negative request code means no result comes back, so this behaves like
                        // a plain start.
                        startActivityForResult(intent,-1);
                    }else{
                        KLog.i("jia zai zhong");
                    }
            }
        });

        // Starts the first fetch as soon as the views are wired, so a reply can arrive before the
        // first click.
        getJumpUrl();
        btGoSetting = (Button) findViewById(R.id.bt_go_setting);
        btGoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                // Every button tap starts a new fetch, throttled or not. The request is
                // asynchronous, so the intent built below carries the URL from an earlier reply,
                // not from this one.
                getJumpUrl();
                if (time - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = time;
                    KLog.i("click");
                    Intent intent = new Intent(RookieGuideActivity.this,SettingGuideActivity.class);
                    intent.putExtra("param_mode",0);

                    intent.putExtra("guideUrl",guideUrl);
                    intent.putExtra("clickTime",System.currentTimeMillis());
                    startActivityForResult(intent,-1);
                }else{
                    KLog.i("jia zai zhong");
                }
            }
        });
    }

    private void getJumpUrl() {
        // Any system name not listed below keeps this default key.
        String rom1 = "VIVO7";
        switch (RomUtil.getName()) {
            case "EMUI":
                // The key is the system name plus the release string up to its first dot. For
                // example, release "8.1.0" gives "EMUI8" and release "10" gives "EMUI10".
                rom1 = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            // MIUI, OPPO and FLYME build their keys the same way as EMUI.
            case "MIUI":
                rom1 = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "VIVO":
                // VIVO is grouped into two keys: a major version above 7 gives "VIVO8", and anything
                // else gives "VIVO7". A non-digit first character makes parseInt throw.
                if (Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) > 7) {
                    rom1 = RomUtil.getName() + "8";
                } else {
                    rom1 = RomUtil.getName() + "7";
                }
                break;
            case "OPPO":
                rom1 = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "FLYME":
                rom1 = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
        }
        String rom = rom1;
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // The key is the only request parameter. The same map is also passed to the header
        // builder.
        params.put("mobileversion", rom);
        NewBaseApiService.getInstance(this)
                .getsettingmodeInfo(ApiUtils.getCallApiHeaders(this,params,"","0"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespGuideUrl>(this) {

                    @Override
                    protected void doOnNext(RespGuideUrl respGuideUrl) {
                        // Any reply message other than OK leaves guideUrl unchanged.
                        if (TextUtils.equals("OK", respGuideUrl.getRequestMsg())) {
                            guideUrl = respGuideUrl.getData();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {

                    }
                });
    }
}
