/*
 * Lets the user set up theme 6 of the lock screen: pick a background, see the countdown editor
 * page, then save and open the lock screen. onCreate shows a loading state and asks the server for
 * a list of background image URLs. If the reply succeeds, those URLs feed a vertical ViewPager;
 * otherwise one bundled drawable is used, and initThemeSucc records which source is active for
 * every later step. The WebView loads the bundled editer.html, either directly or through a Sonic
 * session chosen by the PARAM_MODE extra. The activate button either opens the setting guide or
 * saves a screenshot, the chosen background and the theme position, then starts Locker6Activity
 * and finishes.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme6;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.VViewPagerAdapter;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.SaveThemeEvent;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.Data;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.RespLockScuTime;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeItemUrlResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseApiService;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotUtils;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.web.SonicJavaScriptInterface;
import com.syrorex.gaozhongapp.screenlocker.web.SonicRuntimeImpl;
import com.syrorex.gaozhongapp.screenlocker.web.SonicSessionClientImpl;
import com.kw.rxbus.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.socks.library.KLog;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditLocker6Activity extends AppCompatActivity {
    /**
     * PARAM_MODE is read in initWebView to choose how the editor page loads: 0 loads it directly,
     * 2 serves it from a bundled asset through OfflinePkgSessionConnection, and any other value
     * (including the default -1) uses a plain Sonic session.
     */
    public static final String PARAM_MODE = "param_mode";
    public static final String PARAM_URL = "param_url";
    private WebView webView;
    private VerticalViewPager vvpBackground;
    private View vActiveBack;
    private TextView tvActiveButton;
    private LinearLayout llSlideChange;
    private LinearLayout llBack;//返回按钮
    /**
     * Only the file name, not the full path, of the last screenshot; it is resolved against
     * getFilesDir(). saveBitmap sets it and saveTheme stores and broadcasts it.
     */
    private String screenS;//保存截图地址
    String daysTo = "", daysOff = "";//提前，推后天数
    private String newDays;//新的倒数日
    private String targetTitle;//新的目标
    private String titleS;//原义标题
    /**
     * Index of the selected background, already reduced modulo the page count. It indexes
     * iamgeUrlList when initThemeSucc is true and imageResIDs otherwise, so it must stay within
     * whichever list is active.
     */
    private int nowPos;//当前位置
    protected UIChangingReceiver mUIChangingReceiver;
    private String targetDate;//目标日期
    private String tragetContent;//默认内容
    private RelativeLayout rlActiveBt;
    /**
     * Stays null until a "succeed" reply arrives; code that reads it must first check
     * initThemeSucc or test for null, as initBackData does.
     */
    private List<String> iamgeUrlList;//图片地址集合
    private LottieAnimationView animation_view_loading, animation_view_error;
    private LinearLayout ll_loading;
    private RelativeLayout rlNeedOffset;
    private TextView tv_reloading;

    /**
     * Bundled fallback backgrounds, used whenever the server list was not obtained. It holds a
     * single entry, so the fallback pager has only one page.
     */
    private int[] imageResIDs = new int[]{
            R.drawable.sj_lp_1
    };
    private ArrayList<ImageView> mImageList;//ViewPager数据源
    /**
     * The first onPageScrolled callback is ignored, so the hint panel is not hidden by the pager's
     * own initial scroll and stays up until a later scroll or the 4-second timer.
     */
    private boolean isFirst = true;
    private boolean isOff = false;
    private SonicSession sonicSession;
    /**
     * Replaced in onCreate by the "themeID" extra; if the intent lacks that extra, the field
     * becomes null and that null goes into the file name and the insert request.
     */
    private String themeID = "6";
    /**
     * True only after a reply whose start field is "succeed". initSideSlide, initBackViewPager and
     * saveTheme all branch on it to choose between the URL list and the bundled resources.
     */
    private boolean initThemeSucc = false;
    private boolean needClearHistory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_locker6);
        StatusBarTextUtil.setStatusBar(this, false, false);
        // initLoading must run before initThemeConfig, because the request callbacks toggle the
        // views that initLoading looks up.
        initLoading();
        themeID = getIntent().getStringExtra("themeID");
        initThemeConfig();
        // Runs separately from the theme request; its only effect is to set isReset, which the
        // activate button reads later.
        initScussTime();
    }

    /**
     * Becomes true at most once per calendar day, when setSpTimes finds a stored date other than
     * today. It forces the setting guide to open even after setup was marked finished.
     */
    private boolean isReset = false;

    /**
     * Sends the device ID and, on an "OK" reply, compares the server's result count with its fixed
     * count to decide whether to call setSpTimes.
     */
    private void initScussTime() {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("deviceID", "" + DeviceUtils.getUniqueId(this));
        NewBaseApiService.getInstance(this)
                .getScrsuccessCount(linkedHashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespLockScuTime>(this) {
            @Override
            protected void doOnNext(RespLockScuTime respLockScuTime) {
                if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                    Data jsonObjectData = respLockScuTime.getData();
                    if (jsonObjectData == null) {
                        return;
                    }
                    // getFixedcount is parsed as a decimal long. For example, resultcount 5 and
                    // fixedcount "5" gives 5 >= 5, so setSpTimes runs; resultcount 4 skips it. A
                    // non-numeric fixed count would throw inside this callback.
                    if (jsonObjectData.getResultcount() >= Long.valueOf(jsonObjectData.getFixedcount())) {
                        setSpTimes();
                    }
                }
            }

            // Errors are ignored, so isReset keeps its false value.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
            }
        });
    }

    /**
     * Compares the date stored under "NotifyDate" with today's short date string. Only a
     * difference sets isReset. Today is then always stored, so a second call on the same day
     * leaves isReset unchanged.
     */
    private void setSpTimes() {
        String string = RxSPTool.getString(this, "NotifyDate");
        String stringDateShort = VeDate.getStringDateShort();
        if (!TextUtils.equals(stringDateShort, string)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", stringDateShort);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first matches the registration made in initThemeConfig; the helper returns
        // early if no receiver was registered.
        unregisterLockerReceiver();
        if (null != sonicSession) {
            // Destroying the session and nulling the field makes the WebViewClient callbacks skip
            // Sonic for any event that arrives afterwards.
            sonicSession.destroy();
            sonicSession = null;
        }
        KLog.i("onDestroy");
    }

    /**
     * Wires the back button and sets the starting state: the content area is hidden and only the
     * loading animation shows, until a request callback or an image load changes it.
     */
    private void initLoading() {
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlNeedOffset = findViewById(R.id.rl_need_offset);
        vvpBackground = findViewById(R.id.vvp_background);
        ll_loading = findViewById(R.id.ll_loading);
        animation_view_loading = findViewById(R.id.animation_view_loading);
        animation_view_error = findViewById(R.id.animation_view_error);
        tv_reloading = findViewById(R.id.tv_reloading);
        rlNeedOffset.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        animation_view_loading.setVisibility(View.VISIBLE);
        animation_view_error.setVisibility(View.GONE);
        tv_reloading.setVisibility(View.GONE);

    }

    /**
     * Loads the saved title and content, then decides between the server image list and the
     * bundled fallback. It is called again from the reload button, so it can run more than once;
     * registerLockerReceiver guards itself against a second registration, but initView and its
     * pager setup run again.
     */
    private void initThemeConfig() {
        // "内容" and "目标" are the defaults when nothing has been saved under these keys.
        tragetContent = (String) SharedPreferencesUtils.getParam(EditLocker6Activity.this, "ThemeContent", "内容");
        targetTitle = (String) SharedPreferencesUtils.getParam(EditLocker6Activity.this, "ThemeTitle", "目标");
        if (NetStateUtils.isNetworkConnected(this)) {
            BaseApiService.getInstance(this).themeImageURLList("luopan").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ThemeItemUrlResp>(this) {
                @Override
                protected void doOnNext(ThemeItemUrlResp themeItemUrlResp) {
                    // Only the exact string "succeed" counts as success; any other value falls
                    // through to the bundled fallback with no error screen.
                    if (TextUtils.equals("succeed", themeItemUrlResp.getStart())) {
                        iamgeUrlList = themeItemUrlResp.getData();
                        for (int i = 0; i < iamgeUrlList.size(); i++) {
                            // Each URL is preloaded into Glide's disk cache with the RESOURCE
                            // strategy, so the pager images built later in initBackData can be
                            // served from cache rather than downloaded on demand.
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            Glide.with(MyApplication.getApplication())
                                    .load(iamgeUrlList.get(i))
                                    .apply(options)
                                    .preload();
                        }
                        initThemeSucc = true;
                    } else {
                        // The content is revealed at once here, because the fallback images are
                        // loaded without a listener that would otherwise hide the loading overlay.
                        initThemeSucc = false;
                        ll_loading.setVisibility(View.GONE);
                        rlNeedOffset.setVisibility(View.VISIBLE);
                    }
                    // Both reply branches build the screen. Only a request error stops here and
                    // leaves the error overlay instead.
                    registerLockerReceiver();
                    initView();
                    initListener();
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    // The overlay switches from the loading animation to the error animation with
                    // a reload link; any exception from these view updates is only logged.
                    try {
                        rlNeedOffset.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.VISIBLE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.VISIBLE);
                        tv_reloading.setVisibility(View.VISIBLE);
                        tv_reloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reload repeats the whole flow, including the network check and
                                // the request.
                                initThemeConfig();
                            }
                        });
                    } catch (Exception e) {
                        KLog.i(e);
                    }
                }
            });
        } else {
            // Without a network the request is not made at all. The content shows straight away
            // with the bundled image, and a toast tells the user offline resources are in use.
            ll_loading.setVisibility(View.GONE);
            rlNeedOffset.setVisibility(View.VISIBLE);
            animation_view_loading.setVisibility(View.GONE);
            animation_view_error.setVisibility(View.GONE);
            tv_reloading.setVisibility(View.GONE);
            Toast.makeText(this, "联网失败,正在使用离线资源", Toast.LENGTH_SHORT).show();
            // Scrolling is disabled because the fallback has only one page; initSideSlide sets the
            // same value again from initThemeSucc.
            vvpBackground.setScroll(false);
            initThemeSucc = false;
            registerLockerReceiver();
            initView();
            initListener();
        }
    }

    /**
     * Looks up the remaining views and builds the WebView, hint animation and background pager.
     * The activate button listener decides between the setting guide and saving.
     */
    private void initView() {
        llSlideChange = findViewById(R.id.ll_slide_change);
        vActiveBack = findViewById(R.id.v_active_back);
        tvActiveButton = findViewById(R.id.tv_active_button);
        vActiveBack.startAnimation(AnimationUtils.loadAnimation(this, R.anim.active_button_anim));
        initWebView();//初始化webview 显示倒数日数据
        initSideSlide();//初始化导航动画
        initBackViewPager();//初始化背景ViewPager
        tvActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save path example: ing false, finishSetting true and isReset false means the
                // condition is false, so saveTheme runs. The same state with isReset true opens
                // the guide. If AutoStartUtil.isIng returns true, the theme is always saved.
                boolean ing = AutoStartUtil.isIng(EditLocker6Activity.this);
                boolean autoS = (boolean) SharedPreferencesUtils.getParam(EditLocker6Activity.this, "finishSetting", false);
                if (!ing && (!autoS || isReset)) {
                    Intent intent = new Intent(EditLocker6Activity.this, SettingGuideActivity.class);
                    intent.putExtra("param_url", "http://locker-api.example/get/setting/" + RomUtil.getName() + "/" + android.os.Build.VERSION.RELEASE);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // A negative request code makes this behave like startActivity, so no result
                    // is delivered back to onActivityResult.
                    startActivityForResult(intent, -1);
                } else {
                    saveTheme();//保存主题
                }
            }
        });
        rlActiveBt = findViewById(R.id.rl_active_bt);
    }

    /**
     * Creates the Sonic engine once per process, optionally builds a session for the bundled
     * editor page, and configures the WebView so requests go through that session when it exists.
     */
    private void initWebView() {
        // 实例化view
        webView = findViewById(R.id.webview);
        // 设置背景色
        webView.setBackgroundColor(0);
        // With both the colour and the background alpha at zero, the pager behind the WebView
        // shows through, and the editor page appears on top of the chosen background.
        webView.getBackground().setAlpha(0); // 设置填充透明度
        // 设置水平滚动条是否显示
        webView.setHorizontalScrollBarEnabled(false);
        // 设置滚动条的显示
        webView.setVerticalScrollBarEnabled(false);
        // Returning false leaves the touch unconsumed, so the WebView still handles it normally;
        // the listener only logs.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KLog.i("onTouch");
                return false;
            }
        });
        // The engine is a process-wide singleton; it is created only when no instance is available
        // yet.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
        SonicSessionClientImpl sonicSessionClient = null;
        int mode = this.getIntent().getIntExtra(PARAM_MODE, -1);
        // Mode 0 skips Sonic entirely: sonicSessionClient stays null and the page is loaded
        // directly at the end of this method.
        if (mode != 0) {
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);
            if (2 == mode) {
                // A cache interceptor that always returns null reports no cached copy, so each
                // load in mode 2 goes through the connection interceptor.
                sessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                    @Override
                    public String getCacheData(SonicSession session) {
                        return null;
                    }
                });
                sessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                    @Override
                    public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                        return new OfflinePkgSessionConnection(EditLocker6Activity.this, session, intent);
                    }
                });
            }
            // init sonic session
            sonicSession = SonicEngine.getInstance().createSession(
                    "file:///android_asset/editer.html", sessionConfigBuilder.build());
            // createSession may return null; the client is then left null and the page falls back
            // to a plain loadUrl.
            if (null != sonicSession) {
                sonicSessionClient = new SonicSessionClientImpl();
                sonicSession.bindClient(sonicSessionClient);
            }
        }
        // 当加载网页的某个资源时会调用，如果加载图片，就会触发多次
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("webView", "finish");
                // Tells the Sonic client the page finished, but only while a session exists.
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                // A one-shot flag: the first history update after it is set clears the WebView
                // back history, and the flag is reset so later updates keep their history.
                if (needClearHistory) {
                    needClearHistory = false;
                    EditLocker6Activity.this.webView.clearHistory();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // On API 21 and above, only a failure of the main frame blanks and hides the
                // WebView; failed sub-resources such as images are ignored. Older versions blank
                // it for any error reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    KLog.i("web--------view------error");
                    if (webResourceRequest.isForMainFrame()) {
                        KLog.i("web--------view------error2");
                        EditLocker6Activity.this.webView.loadUrl("about:blank");
                        EditLocker6Activity.this.webView.setVisibility(View.GONE);
                    }
                } else {
                    KLog.i("web--------view------error3");
                    EditLocker6Activity.this.webView.loadUrl("about:blank");
                    EditLocker6Activity.this.webView.setVisibility(View.GONE);
                }


            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload only forwards the URL string, so both API levels
                // share one interception path.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView load the resource itself; with a session,
                // Sonic's response is used instead.
                if (null != sonicSession) {
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }
        });
        WebSettings webSet = webView.getSettings();
        // 开启 JavaScript 支持
        webSet.setJavaScriptEnabled(true);
        // 移除 searchBoxJavaBridge_ 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        //初始化参数
        this.getIntent().putExtra("loadUrlTime", System.currentTimeMillis());
        // The extra "loadUrlTime" is set just before the intent is handed to the interface named
        // "sonic", so the page can read it. The client passed in may be null when mode is 0.
        webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, this.getIntent()), "sonic");
        // Returning true consumes the long press, so the WebView's default long-press handling
        // such as text selection does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.i("web", "longclick");
                return true;
            }
        });
        webSet.setAllowContentAccess(true);
        webSet.setDatabaseEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setAppCacheEnabled(true);
        webSet.setSavePassword(false);
        webSet.setSaveFormData(false);
        webSet.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSet.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // The WebView must be bound before clientReady is called, because the session delivers its
        // content through the bound view.
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else {
            webView.loadUrl("file:///android_asset/editer.html");
        }
    }

    /**
     * 初始化侧滑动画
     */
    private void initSideSlide() {
        // Scrolling between backgrounds is enabled only when the server list was loaded.
        vvpBackground.setScroll(initThemeSucc);
        vvpBackground.setScale(1.8);
        llSlideChange.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));//进入动画
        llSlideChange.setVisibility(View.VISIBLE);
        // The hint panel is hidden after 4000 ms. The visibility check skips the exit animation if
        // a page scroll has already hidden it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSlideChange.getVisibility() == View.VISIBLE) {//切换回来
                    llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker6Activity.this, R.anim.slide_out_left));//退出动画
                    llSlideChange.setVisibility(View.GONE);
                }
            }
        }, 4 * 1000);
    }

    /**
     * Finds the index of the previously saved background URL, builds one page per image, and
     * selects the saved page. In the loop the last match wins; for example, with list [a, b, c]
     * and saved "b", currentPos is 1. An empty or unknown saved value leaves it at 0.
     */
    private void initBackViewPager() {
        int currentPos = 0;
        if (initThemeSucc) {
            String titleType = (String) SharedPreferencesUtils.getParam(EditLocker6Activity.this, "theme6_url", "");
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                if (TextUtils.equals(iamgeUrlList.get(i), titleType)) {
                    currentPos = i;
                }
            }
        }
        // currentPos is passed on so that only the load of that page removes the loading overlay.
        initBackData(currentPos);
        VViewPagerAdapter mVViewPagerAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setAdapter(mVViewPagerAdapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int pos) {
                int pagerPosition = i % mImageList.size();

                // After the first ignored callback, any scroll hides the hint panel with its exit
                // animation.
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (llSlideChange.getVisibility() == View.VISIBLE) {//切换回来
                        llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker6Activity.this, R.anim.slide_out_left));//退出动画
                        llSlideChange.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageSelected(int i) {
                KLog.i(i % mImageList.size());
                // The page index is reduced modulo the page count; for example, index 3 with 3
                // images gives nowPos 0.
                nowPos = i % mImageList.size();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // In fallback mode the page is chosen by comparing each bundled resource ID with a fixed
        // integer constant. If nothing matches, the pager stays on page 0 and nowPos keeps its
        // previous value.
        if (!initThemeSucc) {
            for (int i = 0; i < imageResIDs.length; i++) {
                // 与指定的图片资源 ID 比较
                if (imageResIDs[i] == 2131231510) {
                    vvpBackground.setCurrentItem(i);
                    nowPos = i;
                }
            }
        } else {
            // The same saved-URL lookup as above is repeated to select the page and set nowPos. As
            // before, the last matching entry wins.
            String titleType = (String) SharedPreferencesUtils.getParam(EditLocker6Activity.this, "theme6_url", "");
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                if (TextUtils.equals(iamgeUrlList.get(i), titleType)) {
                    vvpBackground.setCurrentItem(i);
                    nowPos = i;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存主题
     */
    private void saveTheme() {
        saveScreenShot();//截图并保存
        KLog.i("jump_use");
        // With no saved user the ID is -1; when no row matches, querySingle gives null and the
        // update is skipped.
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();
        if (null != userModel) {
            // Theme position 5 is the same value used in SaveThemeEvent and in the ThemeModel
            // lookup in deleteOldScreenShot.
            userModel.setThemePos(5);
            userModel.update();
        }
        // The choice goes under different keys for each source: the URL under "theme6_url", or the
        // resource ID under "theme6_url_resid". nowPos must index the active list.
        if (initThemeSucc) {
            //记录选择的图片
            SharedPreferencesUtils.setParam(EditLocker6Activity.this, "theme6_url", iamgeUrlList.get(nowPos));
        } else {
            SharedPreferencesUtils.setParam(EditLocker6Activity.this, "theme6_url_resid", imageResIDs[nowPos]);
        }
        // If saveBitmap failed before assigning screenS, the value from an earlier save (or null)
        // is stored and broadcast.
        SharedPreferencesUtils.setParam(EditLocker6Activity.this, "theme6_preview", screenS);
        RxBus.getInstance().send(new SaveThemeEvent(5, screenS));
        RxSPTool.putString(this, "activeTheme", "specialOld6");
        // Both network calls are asynchronous on the io scheduler, so finish() at the end does not
        // wait for them.
        sendLockInfo();
        jumpToLockView();
        insertLockInfo(targetTitle, targetDate, "future");
        finish();
    }

    /**
     * Posts the goal text, expiry time and timing mode for this theme. Mode "future" maps to "0"
     * and anything else to "1"; the user ID is always sent as "0".
     */
    private void insertLockInfo(String content, String expireData, String mode) {
        String modeSet = "";
        if (TextUtils.equals("future", mode)) {
            modeSet = "0";
        } else {
            modeSet = "1";
        }
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("userID", "" + 0);
        linkedHashMap.put("themeID", themeID);
        linkedHashMap.put("aims", content);
        linkedHashMap.put("expireTime", expireData);
        linkedHashMap.put("timingmode", modeSet);
        // The headers are built from the same parameter map as the body. The result is observed on
        // the io scheduler, so doOnNext runs off the main thread and only logs.
        NewBaseApiService.getInstance(this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, linkedHashMap, "", "0"), linkedHashMap)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseObserver<RespCommonMessage>(this) {
            @Override
            protected void doOnNext(RespCommonMessage baseBeanResp) {
                KLog.i(baseBeanResp.getRequestMsg() + "-----" + baseBeanResp.getData());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }

    /**
     * Reports the device model and ID with status "0". The model string is trimmed and all hyphens
     * are removed; for example, "AB-12 " becomes "AB12".
     */
    private void sendLockInfo() {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        String model = "" + RxDeviceTool.getBuildBrandModel();
        String deviceId = "" + DeviceUtils.getUniqueId(this);
        linkedHashMap.put("model", model.trim().replace("-", ""));
        linkedHashMap.put("deviceID", deviceId);
        linkedHashMap.put("status", "0");
        NewBaseApiService.getInstance(this).postIsNotsuccess(linkedHashMap).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseObserver<RespCommonMessage>(this) {
            @Override
            protected void doOnNext(RespCommonMessage baseBeanResp) {
                KLog.i(baseBeanResp.getRequestMsg());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }

    /**
     * 跳转到锁屏界面
     */
    private void jumpToLockView() {
        // Delegates to Locker6Activity's static starter with this activity as the context.
        Locker6Activity.startActivity(this);
    }

    /**
     * 截屏并保存
     */
    private void saveScreenShot() {
        //打开界面保存主题图片
        rlActiveBt.setVisibility(View.INVISIBLE);
        llBack.setVisibility(View.INVISIBLE);
        llSlideChange.setVisibility(View.INVISIBLE);
        // The capture comes from ScreenShotUtils.captureLowVersion; saveBitmap then writes it to
        // internal storage.
        Bitmap mBitmap = ScreenShotUtils.captureLowVersion(this);
        try {
            // The millisecond timestamp makes each save use a new file name. Failure is only
            // logged, and saveTheme continues with whatever screenS holds.
            saveBitmap(mBitmap, "screenshot_theme_" + themeID + "_" + System.currentTimeMillis() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据源  背景viewpager,设置默认显示
     */
    private void initBackData(int currentPos) {
        mImageList = new ArrayList<>();
        if (null != iamgeUrlList && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                // The loop index is copied into a final local so the listener can compare it with
                // currentPos when the image arrives.
                final int finalI = i;
                ImageView iv = new ImageView(this);
                RequestListener listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        KLog.i("loading error");
                        rlNeedOffset.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.VISIBLE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.VISIBLE);
                        tv_reloading.setVisibility(View.VISIBLE);
                        tv_reloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KLog.i("click--reload");
                                initThemeConfig();
                            }
                        });
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + currentPos);
                        KLog.i("load ---");
                        // Only the image for the selected page reveals the content. For example,
                        // with currentPos 1, the loads of pages 0 and 2 change nothing and page 1
                        // hides the overlay.
                        if (finalI == currentPos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            animation_view_loading.setVisibility(View.GONE);
                            animation_view_error.setVisibility(View.GONE);
                            tv_reloading.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide set the drawable into the ImageView as usual.
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication())
                        .load(iamgeUrlList.get(i))
                        .listener(listener)
                        .into(iv);
                mImageList.add(iv);
            }
        } else {
            //直接执行
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView iv = new ImageView(this);
                Glide.with(MyApplication.getApplication())
                        .load(imageResIDs[i])
                        .into(iv);
                mImageList.add(iv);
            }
        }
    }

    private void initListener() {

    }

    //保存bitmap到文件中
    private void saveBitmap(Bitmap bm, String picName) throws IOException {
        //删除旧截图
        deleteOldScreenShot();
        // The file goes in the app's internal files directory. Any same-named file is deleted
        // first, so the write always starts with a new empty file.
        File file = new File(getFilesDir().getPath(), picName);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                // mkdir creates only the last directory level; its parent here is the files
                // directory itself.
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            // The name is recorded before the bitmap is written, so screenS is set even if
            // compress then fails.
            screenS = picName;
            KLog.i(file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 90 has no effect. The stream is flushed
                // only when compress reports success.
                if (bm.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                }
            } finally {
                // Closing in finally releases the stream even if compress throws.
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除旧的截屏文件
     */
    private void deleteOldScreenShot() {
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();
        ThemeModel themeModel = null;
        if (null != userModel) {
            themeModel = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.userModel_id.eq(userModel.getId()), ThemeModel_Table.pos.eq(5)).querySingle();
            String previewUrl = null;
            if (null != themeModel) {
                previewUrl = themeModel.getPreviewUrl();
                if (!TextUtils.isEmpty(previewUrl)) {
                    KLog.i(previewUrl);
                    // The preview URL is treated as a file name relative to getFilesDir(),
                    // matching how screenS is stored.
                    deleteSingleFile(previewUrl);
                }
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name String 文件路径+文件名
     * @return boolean
     */
    private boolean deleteSingleFile(String filePath$Name) {
        // Returns true only when the path exists, is a regular file and is deleted. A missing path
        // and a failed delete both give false, and the caller ignores the result.
        File file = new File(getFilesDir().getPath(), filePath$Name);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                KLog.i("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                KLog.e("删除单个文件" + filePath$Name + "失败！");
                return false;
            }
        } else {
            KLog.e("删除单个文件" + filePath$Name + "失败！不存在");
            return false;
        }
    }

    /**
     * 关于屏幕的动态广播
     */
    public void registerLockerReceiver() {
        // This guard stops a second registration when initThemeConfig runs again after a reload.
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the last
        // battery intent straight away.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, intentFilter);
    }

    /**
     * [注销广播]
     */
    public void unregisterLockerReceiver() {
        // A null receiver means nothing is registered, so unregisterReceiver is not called and
        // cannot throw for an unknown receiver.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * The inner UI receiver.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            EditLocker6Activity.this.onActionReceived(action);
        }
    }

    /**
     * Every case, including the default, only breaks, so the broadcasts received here cause no
     * change in this class.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                break;
            case Intent.ACTION_POWER_CONNECTED:
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
            default:
                break;
        }
    }
    /**
     * A Sonic connection that answers every request with the bundled asset instead of the network;
     * it is used only when the mode is 2. The context is held weakly, so the connection does not
     * keep the activity reachable.
     */
    private static class OfflinePkgSessionConnection extends SonicSessionConnection {
        private final WeakReference<Context> context;

        public OfflinePkgSessionConnection(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            this.context = new WeakReference<Context>(context);
        }

        @Override
        protected int internalConnect() {
            // Returns 0 when the asset stream is opened and -1 when the context has been collected
            // or opening fails; the stream is kept in responseStream.
            Context ctx = context.get();
            if (null != ctx) {
                try {
                    InputStream offlineHtmlInputStream = ctx.getAssets().open("sonic-demo-index.html");
                    responseStream = new BufferedInputStream(offlineHtmlInputStream);
                    return 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return -1;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            // Returns the stream opened by internalConnect, or null if that connect failed.
            return responseStream;
        }

        @Override
        public void disconnect() {
            // Closes the asset stream if one was opened; errors while closing are only printed.
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            // The offline response has fixed metadata: no header fields, status 200, an empty
            // string for any single header, and a constant eTag value.
            return new HashMap<>(0);
        }

        @Override
        public int getResponseCode() {
            return 200;
        }

        @Override
        public String getResponseHeaderField(String key) {
            return "";
        }

        @Override
        protected String internalGetCustomHeadFieldEtag() {
            return "eTag";
        }
    }
}
