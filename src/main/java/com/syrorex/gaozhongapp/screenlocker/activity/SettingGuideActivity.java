/*
 * Shows the settings guide in a WebView, loading the "guideUrl" extra directly, or, when that is
 * missing or empty, asking the server for a URL keyed by the ROM name and major Android release.
 * The guide is fetched on an IO thread and the returned URL is loaded on the main thread. Opening
 * this screen marks setup as finished in preferences, and the WebView is destroyed with the
 * activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.socks.library.KLog;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.guideurl.RespGuideUrl;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The guide to the phone's lock-screen settings (extras "param_mode", "clickTime", "guideUrl"),
 * shown as a page. Without a "guideUrl" it asks the server for this phone's guide, as the settings
 * screen does. Showing it records "finishSetting", which the theme editors read before opening the
 * guide again.
 */
public class SettingGuideActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        // With a client set, links the page opens load inside this WebView instead of leaving the
        // app.
        webView.setWebViewClient(new WebViewClient());
        String guideUrl = getIntent().getStringExtra("guideUrl");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and both lead
        // to the server lookup.
        if (TextUtils.isEmpty(guideUrl)) {
            loadGuideUrl();
        } else {
            webView.loadUrl(guideUrl);
        }
        // Written on every creation, before the page has loaded, so merely opening the guide
        // satisfies the "finishSetting" check the editors make.
        SharedPreferencesUtils.setParam(this, "finishSetting", true);
    }

    /** The guide of this phone's system: its name and major release, e.g. "MIUI9" or "MIUI10". */
    private void loadGuideUrl() {
        String rom = RomUtil.getName();
        // Splitting on the literal dot keeps the major part, so a release "10.0.1" yields "10" and
        // a release "9" stays "9".
        String release = Build.VERSION.RELEASE.split("\\.")[0];
        // Any ROM outside the five named ones sends this default.
        String mobileVersion = "VIVO7";
        if (TextUtils.equals("VIVO", rom)) {
            // VIVO sends only two keys: a numeric major release above 7 gives "VIVO8", while 7 or
            // below, or a non-numeric release, gives "VIVO7".
            mobileVersion = release.matches("\\d+") && Integer.parseInt(release) > 7 ? "VIVO8" : "VIVO7";
        } else if (Arrays.asList("MIUI", "OPPO", "EMUI", "FLYME").contains(rom)) {
            mobileVersion = rom + release;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobileversion", mobileVersion);
        // The request runs on an IO thread, and the callbacks run on the main thread, where the
        // WebView may be touched.
        NewBaseApiService.getInstance(this)
                .getsettingmodeInfo(ApiUtils.getCallApiHeaders(this, params, "", "0"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespGuideUrl>(this) {
                    @Override
                    protected void doOnNext(RespGuideUrl respGuideUrl) {
                        // Only a reply whose message is "OK" loads its URL; any other reply leaves
                        // the page blank.
                        if (TextUtils.equals("OK", respGuideUrl.getRequestMsg())) {
                            webView.loadUrl(respGuideUrl.getData());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // On a failed request the error is only logged, and the screen stays open
                        // with nothing loaded.
                        KLog.e(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
