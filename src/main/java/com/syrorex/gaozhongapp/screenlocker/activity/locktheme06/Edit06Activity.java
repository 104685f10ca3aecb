/*
 * Shows a preview of one lock-screen theme over a vertically paged set of background images, and
 * lets the user open the position editor or activate the theme. onCreate reads the theme id, binds
 * the views, builds the background pager from the comma-separated BackUrls extra, loads the
 * theme's cached ThemeConfig and calls initTimes to start a countdown to the target date. onResume
 * reapplies cached widget positions through MyHandler. The fields themeSaveConfig, nowPos, titleS
 * and countTimeType are shared by these setup steps and the click handlers, and saveTheme writes
 * them to preferences and the cache before starting Locker06Activity. A receiver registered in
 * code refreshes the clock and date on each minute tick, and onDestroy stops the countdown,
 * unregisters that receiver and drops the bus subscription.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme06;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.VViewPagerAdapter;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfigDateChangeEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.Data;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.RespLockScuTime;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.BottomDialogFragment;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RemoveableLinearLayout;
import com.syrorex.gaozhongapp.screenlocker.widget.ScreenSettingFullScreenPopup;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.DatePickDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.OnSureLisener;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.bean.DateType;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Handles clicks itself through onClick, which initView registers on the back, edit, edit-theme
 * and activate controls.
 */
public class Edit06Activity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private MyTextView tvBackCancel;
    private VerticalViewPager vvpBackground;
    private MyTextView tvBackNum;
    private LinearLayout llEdit;
    private ImageView ivVipSymbol;
    private LinearLayout llSlideChange;
    private LinearLayout llLoading;
    private MyTextView tvReloading;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;

    private RelativeLayout rlNeedOffset;
    private MyTextView tvTimes, tvTitle, tvDays, tvDayText, tvNewWords, tvContent, tvTimeTitle, tvFormatDate, tvFormatWeek;
    private RelativeLayout rlDayCount, rlEnWord, rlTarget, rlTimeDate, rlTitle;
    private ImageView ivClockBack, ivTargetBack, ivNewWordBack, ivCheerBack, ivDateBack, ivDayCountBack, ivDaysBack, ivWeekBack;
    private RelativeLayout llCheerUp;
    private View viewCheerLine;
    private RemoveableLinearLayout movableClock, movableDays, movableNewWord, movableTarget, movableCheer;
    /**
     * Subscription returned by registRxbus, kept so onDestroy can hand it back to RxBus for
     * unregistering.
     */
    private Disposable disable;

    private MyTextView tvEditTheme;
    private MyTextView tvActive;
    /**
     * Target name and date from the launching intent; initThemeConfig and the default ThemeConfig
     * use them only while no THEME_NEW_DATE preference is stored.
     */
    private String intentTargetName;
    private String intentTargetTime;
    /**
     * Compared only against the literal "true" in onClick to decide whether this theme needs VIP.
     */
    private String intentVip;

    private int[] imageResIDs = new int[]{R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1};
    /**
     * Index of the selected background within the comma-split BackUrls list. The pager listener
     * keeps it in 0..size-1 by modulo, and the edit and activate paths use it to pick which URL is
     * saved as the theme background.
     */
    private int nowPos = 0;
    private int previousPosition;
    private String titleS;//倒计时title
    private String targetTitle;
    private String targetDateA;
    private String newDays;
    /**
     * Config that the edit path and saveTheme persist under "theme_config"+themeID. It takes the
     * cached copy only while still null, is replaced by the edit-theme dialog's result, and is
     * created from the intent extras when nothing else supplied one.
     */
    private ThemeConfig themeSaveConfig;
    /**
     * Set once initTimes has put its own message into tvContent, so that the cheer-up text from
     * the network does not overwrite it.
     */
    private boolean stopCheer = false;
    /**
     * initTimes sets this to "future"; insertLockInfo sends timingmode 0 for that value and 1 for
     * any other.
     */
    private String countTimeType;
    /**
     * Becomes true when setSpTimes runs on the first check of a new day. It then sends VIP users
     * through the setting guide on activation even when setup was already finished.
     */
    private boolean isReset = false;
    private String themeID;
    /**
     * The only countdown allowed to keep running. initTimes swaps in a new timer and stops the old
     * one, onDestroy clears and stops it, and onFinish restarts a timer only if it is still the
     * one stored here.
     */
    private CountDownTimerSupport countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit06);
        // themeID must be read before initView runs, because initThemeConfig and the later
        // initWidgetPos append it to their cache keys.
        themeID = getIntent().getStringExtra("themeID");

        initView();
        // The success-count request runs alongside the rest of setup. Its reply can only set
        // isReset, which is read when the activate button is pressed.
        initScussTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        // The field is cleared before the timer is stopped, so a pending onFinish finds that its
        // timer is no longer countTimer and returns instead of restarting.
        CountDownTimerSupport timer = countTimer;
        countTimer = null;
        if (timer != null) {
            timer.stop();
        }
        // Drops the ThemeConfigDateChangeEvent subscription made in registRxbus.
        RxBus.getInstance().unregister(disable);
    }

    /**
     * Reads the target and VIP extras, binds the toolbar controls, then runs setup in a fixed
     * order. initThemeStyle must bind the widget views before the pager callbacks and
     * initThemeConfig touch them. initBackViewPager runs before initThemeConfig, so the cheer-up
     * request is sent before initTimes can set stopCheer.
     */
    private void initView() {
        Intent intent = getIntent();
        intentTargetName = intent.getStringExtra("targetName");
        intentTargetTime = intent.getStringExtra("targetTime");

        intentVip = intent.getStringExtra("themeVip");
        vvpBackground = (VerticalViewPager) findViewById(R.id.vvp_background);
        animationViewLoading = findViewById(R.id.animation_view_loading);
        animationViewError = findViewById(R.id.animation_view_error);
        tvReloading = findViewById(R.id.tv_reloading);
        llLoading = findViewById(R.id.ll_loading);

        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivVipSymbol = findViewById(R.id.iv_vip_symbol);

        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);
        tvBackNum = findViewById(R.id.tv_back_num);

        llSlideChange = findViewById(R.id.ll_slide_change);

        tvEditTheme = (MyTextView) findViewById(R.id.tv_edit_theme);
        tvEditTheme.setOnClickListener(this);
        tvActive = (MyTextView) findViewById(R.id.tv_active);
        tvActive.setOnClickListener(this);

        initThemeStyle();
        //创建图片列表
        initBackViewPager();
        initThemeConfig();
        registRxbus();
    }

    /**
     * Sends the device id to the success-count endpoint on an io thread and handles the reply on
     * the main thread. Network and server errors are swallowed, so a failed request leaves isReset
     * unchanged.
     */
    private void initScussTime() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("deviceID", DeviceUtils.getUniqueId(Edit06Activity.this) + "");
        NewBaseApiService.getInstance(this).getScrsuccessCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    protected void doOnNext(RespLockScuTime respLockScdTime) {

                        // Only a reply whose request message is exactly "OK" is considered; any
                        // other message is ignored without side effects.
                        if (TextUtils.equals("OK", respLockScdTime.getRequestMsg())) {
                            Data data = respLockScdTime.getData();
                            // Calls setSpTimes once the server's result count reaches the fixed
                            // count: a result count of 5 against a fixed count of 5 passes, 4
                            // against 5 does not. A null data object skips the check.
                            if (data != null && data.getResultcount() >= Long.valueOf(data.getFixedcount())) {
                                setSpTimes();
                            }
                        }
                    }

                });
    }

    /**
     * Compares today's short date string with the NotifyDate preference; a different or missing
     * value sets isReset. Today is then stored, so a second call on the same day leaves isReset
     * alone. Nothing here sets isReset back to false, so once set it stays true for this activity
     * instance.
     */
    private void setSpTimes() {
        String lastNotifyDate = RxSPTool.getString(this, "NotifyDate");

        String todayStr = VeDate.getStringDateShort();
        if (!TextUtils.equals(todayStr, lastNotifyDate)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", todayStr);
    }

    /**
     * --主题参数
     */
    private void initThemeStyle() {
        // Parses the embedded theme description and logs it as JSON before the widget views are
        // bound.
        RemoteThemeConfig remoteThemeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(remoteThemeConfig));
        rlNeedOffset = findViewById(R.id.rl_need_offset);

        // The five movable containers are the blocks whose margins initWidgetPos later overrides
        // from the cache, and whose dragging it turns off.
        movableClock = findViewById(R.id.movable_clock);
        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        movableCheer = findViewById(R.id.movable_cheer);

        tvTimeTitle = findViewById(R.id.tv_time_title);
        tvFormatDate = findViewById(R.id.tv_format_date);
        rlTimeDate = findViewById(R.id.rl_time_date);

        tvTitle = findViewById(R.id.tv_title);
        rlTarget = findViewById(R.id.rl_target);

        tvDays = findViewById(R.id.tv_days);
        tvDayText = findViewById(R.id.tv_day_text);
        tvTimes = findViewById(R.id.tv_times);
        rlDayCount = findViewById(R.id.rl_day_count);

        tvNewWords = findViewById(R.id.tv_new_words);
        rlEnWord = findViewById(R.id.rl_en_word);

        tvContent = findViewById(R.id.tv_content);
        llCheerUp = findViewById(R.id.ll_cheer_up);


        ivClockBack = (ImageView) findViewById(R.id.iv_clock_back);
        ivTargetBack = (ImageView) findViewById(R.id.iv_target_back);
        ivDayCountBack = (ImageView) findViewById(R.id.iv_day_count_back);
        ivNewWordBack = (ImageView) findViewById(R.id.iv_new_word_back);
        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) findViewById(R.id.iv_cheer_back);
        ivDateBack = (ImageView) findViewById(R.id.iv_date_back);
        ivDaysBack = (ImageView) findViewById(R.id.iv_days_back);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);

        //设置时钟字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "impact.ttf");
        // Typeface.createFromAsset throws a RuntimeException if impact.ttf is absent from the
        // assets, which would abort onCreate.
        tvTimeTitle.setTypeface(typeface);

    }

    /**
     * Applies a list of per-widget settings by matching each entry's widgetName against a fixed
     * set of names. Each match calls the helper that fits the view's parent: the Rl and Re helpers
     * for children of a RelativeLayout, the Ll and Liner helpers for children of a LinearLayout.
     * Names without a case, such as the mession entries in the embedded JSON, are skipped, and
     * viewCheerLine is matched but left unchanged.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> theme, boolean defaultTimeDateBack, boolean defaultTargetDateBack, boolean defaultDayCountBack, boolean defaultNewWordBack, boolean defaultCheerUpBack) {
        for (int i = 0; i < theme.size(); i++) {
            ThemeWidgetConfig widgetConfig = theme.get(i);

            int width = widgetConfig.getWidth();
            int high = widgetConfig.getHigh();
            int left = widgetConfig.getLeftMargin();
            int top = widgetConfig.getTopMargin();
            String fonts = widgetConfig.getFonts();
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for anything else. One malformed textColor therefore stops the loop for every later
            // widget, including names the switch would ignore.
            int color = Color.parseColor(widgetConfig.getTextColor());
            int textSize = widgetConfig.getTextSize();
            String backUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            boolean setWh = widgetConfig.isSetWh();
            int rotationCor = widgetConfig.getRotationCor();

            // The switch compares strings with equals, so a null widgetName throws
            // NullPointerException here.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, left, top, true, defaultTimeDateBack, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, left, top, true, defaultDayCountBack, true, rotationCor);
                    break;
                case "movableTarget":
                    setReViewConfig(movableTarget, width, high, left, top, true, defaultTargetDateBack, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, left, top, true, defaultNewWordBack, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer, width, high, left, top, true, defaultCheerUpBack, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, left, top, true, defaultTimeDateBack, true, rotationCor);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, left, top, true, defaultTimeDateBack, false, rotationCor);
                    break;
                case "tvDays":
                    // tvDays is always given wrap-content size, whatever its setWh says, so its
                    // configured width and height have no effect.
                    setRlTextStyle(tvDays, fonts, textSize, color, width, high, left, top, true, false, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, left, top, true, defaultDayCountBack, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, left, top, true, defaultNewWordBack, true, rotationCor);
                    break;
                case "tvContent":
                    setLlTextStyle(tvContent, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, left, top, true, defaultCheerUpBack, true, rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivCheerBack":
                    setLlImageViewConfig(ivCheerBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, left, top, true, backUrl, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, color, width, high, left, top, true, setWh, rotationCor);
                    break;
                case "viewCheerLine":
                    break;
            }

        }
    }


    /**
     * Builds the theme description by parsing an embedded JSON text with Gson. Width, high,
     * leftMargin and topMargin are dp values that setPos converts to pixels; textSize goes to
     * setTextSize; setWh false gives text views wrap-content size. The list order decides only the
     * order in which setPos applies the entries.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        Gson gson = new Gson();
        String configText = "{\n" +
                "\t\"cheerUpCanMove\": true,\n" +
                "\t\"hasCheerup\": true,\n" +
                "\t\"hasMession\": true,\n" +
                "\t\"hasNewWord\": true,\n" +
                "\t\"hasTargetDayTime\": true,\n" +
                "\t\"hasTargetTitle\": true,\n" +
                "\t\"hasTimeDate\": true,\n" +
                "\t\"targetDateCanMove\": true,\n" +
                "\t\"targetTitleCanMove\": true,\n" +
                "\t\"themeId\": \"1\",\n" +
                "\t\"themeSpy\": \"0\",\n" +
                "\t\"timeDateCanMove\": true,\n" +
                "\t\"widgetConfigs\": [{\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 95,\n" +
                "\t\t\"leftMargin\": 45,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 69,\n" +
                "\t\t\"widgetName\": \"movableClock\",\n" +
                "\t\t\"width\": 165\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 95,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTimeDate\",\n" +
                "\t\t\"width\": 165\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivClockBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 80,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 60,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimeTitle\",\n" +
                "\t\t\"width\": 165\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivDateBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 18,\n" +
                "\t\t\"leftMargin\": 15,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 76,\n" +
                "\t\t\"widgetName\": \"tvFormatDate\",\n" +
                "\t\t\"width\": 130\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 214,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 106,\n" +
                "\t\t\"widgetName\": \"movableDays\",\n" +
                "\t\t\"width\": 138\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlDayCount\",\n" +
                "\t\t\"width\": 100\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 85,\n" +
                "\t\t\"leftMargin\": 214,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 53,\n" +
                "\t\t\"widgetName\": \"ivDayCountBack\",\n" +
                "\t\t\"width\": 146\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 20,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 30,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvDays\",\n" +
                "\t\t\"width\": 45\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivDaysBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 45,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 15,\n" +
                "\t\t\"widgetName\": \"tvDayText\",\n" +
                "\t\t\"width\": 40\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 18,\n" +
                "\t\t\"leftMargin\": 97,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 76,\n" +
                "\t\t\"widgetName\": \"tvFormatWeek\",\n" +
                "\t\t\"width\": 50\n" +
                "\t},{\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 45,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivWeekBack\",\n" +
                "\t\t\"width\": 40\n" +
                "\t},{\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 18,\n" +
                "\t\t\"leftMargin\": 15,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimes\",\n" +
                "\t\t\"width\": 108\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 72,\n" +
                "\t\t\"leftMargin\": 50,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 300,\n" +
                "\t\t\"widgetName\": \"movableNewWord\",\n" +
                "\t\t\"width\": 270\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 72,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlEnWord\",\n" +
                "\t\t\"width\": 270\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#1C3C00\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvNewWords\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivNewWordBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 72,\n" +
                "\t\t\"leftMargin\": 68,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 530,\n" +
                "\t\t\"widgetName\": \"movableCheer\",\n" +
                "\t\t\"width\": 202\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvContent\",\n" +
                "\t\t\"width\": 192\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"llCheerUp\",\n" +
                "\t\t\"width\": 207\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"viewCheerLine\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivCheerBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 224,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 84,\n" +
                "\t\t\"widgetName\": \"movableTarget\",\n" +
                "\t\t\"width\": 145\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTarget\",\n" +
                "\t\t\"width\": 145\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivTargetBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTitle\",\n" +
                "\t\t\"width\": 145\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 44,\n" +
                "\t\t\"leftMargin\": 142,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 360,\n" +
                "\t\t\"widgetName\": \"llMession\",\n" +
                "\t\t\"width\": 91\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 15,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#1C3C00\",\n" +
                "\t\t\"textSize\": 13,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvMession\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 30,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 13,\n" +
                "\t\t\"topMargin\": 15,\n" +
                "\t\t\"widgetName\": \"tvMessionNum\",\n" +
                "\t\t\"width\": 20\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId1/mession_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 44,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 0,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivMessionBack\",\n" +
                "\t\t\"width\": 91\n" +
                "\t}],\n" +
                "\t\"wordCanmove\": true\n" +
                "}";
        // Gson maps keys to fields by name, so a key RemoteThemeConfig does not declare is ignored
        // and a key absent from the text leaves that field at its default.
        RemoteThemeConfig remoteThemeConfig = gson.fromJson(configText, RemoteThemeConfig.class);
        return remoteThemeConfig;
    }

    /**
     * Builds a comparable configuration in code, one addWidgetConfig call per widget, then wraps
     * the list in a RemoteThemeConfig. Its boolean and string arguments follow that class's
     * constructor order, which is not shown by name here.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> themeWidgets = new ArrayList<ThemeWidgetConfig>();
        addWidgetConfig(themeWidgets, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(themeWidgets, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);
        addWidgetConfig(themeWidgets, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(themeWidgets, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(themeWidgets, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(themeWidgets, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(themeWidgets, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(themeWidgets, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(themeWidgets, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "",
                themeWidgets, false, true, true, true, true);
    }

    /**
     * Takes setWh near the end of its parameter list but passes it second to the ThemeWidgetConfig
     * constructor. Callers therefore list name, font, color, text size, background, width, height,
     * left, top, setWh and rotation in that order.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> list, String widgetName, String fonts, String textColor, int textSize,
                                 String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh, int rotationCor) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize, backUrl,
                width, high, leftMargin, topMargin, rotationCor);
        list.add(config);
    }

    /**
     * Sizes and positions a text view whose parent is a RelativeLayout, then applies font, size,
     * color and rotation. With setWh true the dp width and height go through DpToPx.dip2px; with
     * false both become WRAP_CONTENT. Margins are written only when useMartin is true.
     */
    private void setRlTextStyle(TextView textView, String fonts, int textSize, int color, int width, int high, int left, int top, boolean useMartin, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams lp;
        // The cast requires the view's parent to be a RelativeLayout; any other parent's params
        // make it throw ClassCastException.
        lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (useMartin) {
            lp.leftMargin = (int) DpToPx.dip2px(left);
            lp.topMargin = (int) DpToPx.dip2px(top);
        }
        textView.setLayoutParams(lp);
        //加载自定义字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        // The following setTextSize takes its value in scaled pixels, so the configured size also
        // follows the user's system font scale.
        textView.setTypeface(typeface);
        //设置字体大小
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        // Rotation is in degrees about the view's pivot, which by default is the view's center.
        textView.setRotation(rotationCor);
    }

    /**
     * Same steps as setRlTextStyle, for a text view whose parent is a LinearLayout. In that parent
     * the margins offset the view from its neighbour in the flow, not from the parent's edges.
     */
    private void setLlTextStyle(TextView textView, String fonts, int textSize, int color, int width, int high, int left, int top, boolean useMartin, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams lp;
        // The cast requires a LinearLayout parent; any other parent's params make it throw
        // ClassCastException.
        lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (useMartin) {
            lp.leftMargin = (int) DpToPx.dip2px(left);
            lp.topMargin = (int) DpToPx.dip2px(top);
        }
        textView.setLayoutParams(lp);
        //加载自定义字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(typeface);
        //设置字体大小
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        textView.setRotation(rotationCor);
    }

    /**
     * Sizes, positions and rotates a child of a RelativeLayout. When useMartin is false the
     * margins are left alone and the size is forced to WRAP_CONTENT, even if setWh asked for a
     * fixed size.
     */
    private void setReViewConfig(View view, int width, int high, int left, int top, boolean useMartin, boolean setBackground, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams lp;
        lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (useMartin) {
            lp.leftMargin = (int) DpToPx.dip2px(left);
            lp.topMargin = (int) DpToPx.dip2px(top);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(lp);
        view.setRotation(rotationCor);
    }

    /**
     * LinearLayout counterpart of setReViewConfig. Unlike that method, useMartin false here keeps
     * the size from the setWh step and only skips the margins.
     */
    private void setLinerViewConfig(View view, int width, int high, int left, int top, boolean useMartin, boolean setBackground, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams lp;
        lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (useMartin) {
            lp.leftMargin = (int) DpToPx.dip2px(left);
            lp.topMargin = (int) DpToPx.dip2px(top);
        }
        view.setLayoutParams(lp);
        view.setRotation(rotationCor);
    }

    /**
     * Always applies the given width and height, with no wrap-content option, then loads backUrl
     * into the view with Glide. Because the request is bound to this activity, Glide clears it
     * when the activity is destroyed.
     */
    private void setRlImageViewConfig(ImageView lineView, int width, int high, int left, int top, boolean useMartin, String backUrl, int rotationCor) {
        RelativeLayout.LayoutParams lp;
        lp = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        KLog.e(width + "===ddddpppp==" + high);
        lp.width = (int) DpToPx.dip2px(width);
        lp.height = (int) DpToPx.dip2px(high);
        if (useMartin) {
            lp.leftMargin = (int) DpToPx.dip2px(left);
            lp.topMargin = (int) DpToPx.dip2px(top);
        }
        KLog.i(lp.width + "++++px++trans+++" + lp.height);
        lineView.setLayoutParams(lp);
        KLog.i(backUrl);
        //加载图片
        Glide.with(this)
                .load(backUrl)
                .into(lineView);
        lineView.setRotation(rotationCor);
        // The layout listener logs the measured size after layout, so the converted pixel size can
        // be compared with what layout actually produced.
        ViewTreeObserver vto = lineView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside its first callback keeps it from running again on
                // every later layout pass.
                lineView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = lineView.getHeight();
                int width = lineView.getWidth();
                KLog.e("wyt", "ppppp----height:" + height + "view.getWidth():" + width);
            }
        });
    }

    /**
     * LinearLayout version of setRlImageViewConfig: same sizing, margins, Glide load and rotation,
     * without the size logging.
     */
    private void setLlImageViewConfig(ImageView lineView, int width, int high, int left, int top, boolean useMartin, String backUrl, int rotationCor) {
        LinearLayout.LayoutParams lp;
        lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        lp.width = (int) DpToPx.dip2px(width);
        lp.height = (int) DpToPx.dip2px(high);
        if (useMartin) {
            lp.leftMargin = (int) DpToPx.dip2px(left);
            lp.topMargin = (int) DpToPx.dip2px(top);
        }
        lineView.setLayoutParams(lp);
        //加载图片
        Glide.with(this)
                .load(backUrl)
                .into(lineView);
        lineView.setRotation(rotationCor);
    }

    /**
     * Subscribes to ThemeConfigDateChangeEvent on the main thread. The returned Disposable is
     * stored in disable so onDestroy can unregister it, and errors from the stream are only
     * logged.
     */
    private void registRxbus() {
        disable = RxBus.getInstance()
                .register(ThemeConfigDateChangeEvent.class, AndroidSchedulers.mainThread(), new Consumer<ThemeConfigDateChangeEvent>() {
                    @Override
                    public void accept(ThemeConfigDateChangeEvent themeConfig) {

                    }
                }, new Consumer<Throwable>() {//异常回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i(throwable.toString());
                    }
                });
    }

    /**
     * Loads this theme's cached ThemeConfig and uses its flags to show or hide the countdown,
     * new-word and cheer-up blocks. It then starts the countdown from either the stored target
     * date or the intent's target date.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // Only a config that arrives while themeSaveConfig is still null is kept,
                        // so a config already assigned, for example by the edit-theme dialog, is
                        // not replaced by the cached copy.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
                        // INVISIBLE rather than GONE keeps each hidden block's space in its
                        // parent, so neighbouring views keep their places.
                        if (themeConfig.getCountDownW()) {
                            rlTarget.setVisibility(View.VISIBLE);
                            rlDayCount.setVisibility(View.VISIBLE);
                        } else {
                            rlTarget.setVisibility(View.INVISIBLE);
                            rlDayCount.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getNewWordW()) {
                            rlEnWord.setVisibility(View.VISIBLE);
                        } else {
                            rlEnWord.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getCheerUpW()) {
                            llCheerUp.setVisibility(View.VISIBLE);
                        } else {
                            llCheerUp.setVisibility(View.INVISIBLE);
                        }
                        KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // A stored THEME_NEW_DATE takes priority over the targetTime extra. saveTheme writes it,
        // and initTimes writes it when it rolls a past target forward. Either value is parsed as
        // yyyy-MM-dd and reformatted with a 00:00:00 time, because initTimes reads the full
        // date-time form by character position.
        try {
            String targetStr = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String dateStr = RxSPTool.getString(this, Constance.THEME_NEW_DATE);

            if (TextUtils.isEmpty(dateStr)) {
                Date parse = null;
                // If the targetTime extra is null or not in yyyy-MM-dd form, the exception is
                // caught below and initTimes is not called. The countdown views then keep whatever
                // text the layout gave them.
                parse = new SimpleDateFormat("yyyy-MM-dd").parse(intentTargetTime);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(parse);
                initTimes(dateString, intentTargetName);
            } else {
                Date parse = null;
                // SimpleDateFormat.parse(String) reads from the start of the text and stops once
                // the pattern is matched, so trailing characters after yyyy-MM-dd do not make it
                // fail.
                parse = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(parse);
                initTimes(dateString, targetStr);
            }
        } catch (Exception e) {
            KLog.e();
        }
    }

    @Override
    protected void onResume() {
        // Widget positions are reloaded on every resume, so positions saved while another screen
        // was in front show up when the user returns here.
        super.onResume();
        initWidgetPos();
        // The full-screen setting popup is shown on each resume for as long as the
        // IsScreenSetGuide preference reads false.
        boolean showfullGuide = RxSPTool.getBoolean(this, "IsScreenSetGuide");
        if(!showfullGuide) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .hasStatusBarShadow(true)
                    .asCustom(new ScreenSettingFullScreenPopup(this))
                    .show();
        }
    }

    /**
     * Loads five saved positions, each keyed by widget name plus themeID. Each is handed to
     * MyHandler in a message whose what code names the block: 1001 clock, 1002 target, 1003 days,
     * 1004 new word, 1005 cheer. A missing entry or load error is only logged, and that block
     * stays where the layout put it.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_clock_pos"+themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // A Handler created with the no-argument constructor binds to the looper
                        // of the thread running this callback. The layout change is therefore
                        // posted to that looper rather than applied inline.
                        MyHandler myHandler = new MyHandler(Edit06Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_target_pos"+themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit06Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_days_pos"+themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit06Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_new_word_pos"+themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit06Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_cheer_pos"+themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit06Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        // Dragging is switched off on all five blocks, so the preview only shows the saved
        // positions.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }

    private void setCheerPos(PositionBean msgObj) {
        setMovaPosition(movableCheer, msgObj.getLeft(), msgObj.getTop());
    }

    private void setNewWordPos(PositionBean msgObj) {
        setMovaPosition(movableNewWord, msgObj.getLeft(), msgObj.getTop());
    }

    private void setDaysPos(PositionBean msgObj) {
        setMovaPosition(movableDays, msgObj.getLeft(), msgObj.getTop());
    }

    private void setTargetPos(PositionBean msgObj) {
        setMovaPosition(movableTarget, msgObj.getLeft(), msgObj.getTop());
    }

    private void setClockPos(PositionBean msgObj) {
        setMovaPosition(movableClock, msgObj.getLeft(), msgObj.getTop());
    }

    /**
     * Writes left and top straight into the margins without a dp conversion, so PositionBean
     * values are used as pixels. The view's parent must be a RelativeLayout for the cast to
     * succeed.
     */
    private void setMovaPosition(View itemView, int left, int top) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        itemView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // Four controls share this handler. Back finishes the activity, edit opens the position
        // editor for VIP users, edit-theme opens the widget dialog, and activate chooses between
        // the setting guide, a VIP or login prompt, and saveTheme.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // The edit path also records this theme as currentTheme before the VIP check. VIP
                // users get the chosen background and the config saved under
                // "theme_config"+themeID before EditPos06Activity starts; other users get a
                // confirm dialog that opens VipGuideActivity.
                boolean isVipSy = RxSPTool.getBoolean(this, "IsVipSy");
                RxSPTool.putString(this, "currentTheme", themeID);
                String backUrls = getIntent().getStringExtra("BackUrls");
                if (isVipSy) {
                    SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
                    // Falls back to a default config when neither the theme dialog nor this theme's
                    // saved config has supplied one yet.
                    if (themeSaveConfig == null) {
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
                    }
                    // nowPos indexes the same comma-split list the pager was built from: with
                    // three URLs and the third page selected, nowPos is 2 and the third URL
                    // becomes the saved background.
                    themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(backUrls);
                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The cache write runs on an io thread and nothing waits for it, so
                    // EditPos06Activity can start before the write has finished.
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_config"+themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    KLog.e("theme_config"+themeID);
                    Intent intent = new Intent(Edit06Activity.this, EditPos06Activity.class);
                    // Only the selected background URL is passed on; the full list is stored in
                    // the saved config through setUrls.
                    intent.putExtra("backUrls", backUrls.split(",")[nowPos]);
                    startActivity(intent);
                } else {
                    new XPopup.Builder(Edit06Activity.this)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                    Log.e("tag", "onShow");
                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");
                                }
                            })
                            .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Edit06Activity.this, VipGuideActivity.class);
                                            startActivity(intent);

                                        }
                                    }, null, false)
                            .show();
                }
                break;
            case R.id.tv_edit_theme:
                // The dialog edits this theme's config. On dismiss, its flags set the block
                // visibility the same way initThemeConfig does. The stored target text and date
                // then restart the countdown, positions are reloaded, and the returned config
                // replaces themeSaveConfig for the next save.
                BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
                bottomDialogFragment.setThemeID(themeID);
                bottomDialogFragment.setListener(new BottomDialogFragment.MydialogDismissListener() {
                    @Override
                    public void onDismiss(ThemeConfig themeConfig) {
                        KLog.i("dismiss---------------");
                        if (themeConfig.getCountDownW()) {
                            rlTarget.setVisibility(View.VISIBLE);
                            rlDayCount.setVisibility(View.VISIBLE);
                        } else {
                            rlTarget.setVisibility(View.INVISIBLE);
                            rlDayCount.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getNewWordW()) {
                            rlEnWord.setVisibility(View.VISIBLE);
                        } else {
                            rlEnWord.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getCheerUpW()) {
                            llCheerUp.setVisibility(View.VISIBLE);
                        } else {
                            llCheerUp.setVisibility(View.INVISIBLE);
                        }
                        KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
                        String targetStr = RxSPTool.getString(Edit06Activity.this, Constance.THEME_NEW_TARGET);
                        String dateStr = RxSPTool.getString(Edit06Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        // When the stored date does not parse, the ParseException is logged and
                        // the current time stays as the countdown target.
                        Date date = new Date();
                        try {
                            date = sf.parse(dateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateString = formatter.format(date);
                        initTimes(dateString, targetStr);
                        initWidgetPos();
                        targetTitle = themeConfig.getTargetString();
                        targetDateA = dateStr;
                        themeSaveConfig = themeConfig;


                    }
                });
                bottomDialogFragment.show(getSupportFragmentManager(), "vip");
                break;
            case R.id.tv_active:
                // The result depends on login state, the IsVipSy flag and the theme's VIP extra.
                // The setting guide opens instead of saving when AutoStartUtil.isIng returns false
                // and setup is not finished. For a VIP user, a set isReset also sends them there.
                boolean ScreenLock = AutoStartUtil.isIng(this);
                Object setParam = SharedPreferencesUtils.getParam(this, "finishSetting", false);
                boolean finishSetting = (boolean) setParam;
                boolean isLogin = RxSPTool.getBoolean(this, "isLogin");
                if (isLogin) {//已经登录
                    boolean vip = RxSPTool.getBoolean(this, "IsVipSy");
                    if (vip) {
                        if (!ScreenLock && (!finishSetting || isReset)) {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            // A negative request code makes startActivityForResult behave like
                            // startActivity, so no result comes back here and the user presses
                            // activate again after the guide.
                            startActivityForResult(intent, -1);
                        } else {
                            saveTheme();
                        }
                    } else {
                        // A non-VIP user cannot activate a theme marked VIP. The confirm button
                        // opens VipGuideActivity, and cancelling leaves the screen as it was.
                        if (TextUtils.equals("true", intentVip)) {
                            //**这个主题界面是VIP的时候
                            new XPopup.Builder(Edit06Activity.this)
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow() {
                                            Log.e("tag", "onShow");
                                        }

                                        @Override
                                        public void onDismiss() {
                                            Log.e("tag", "onDismiss");
                                        }
                                    })
                                    .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(Edit06Activity.this, VipGuideActivity.class);
                                                    startActivity(intent);

                                                }
                                            }, null, false)
                                    .show();
                        } else {
                            // For a logged-in non-VIP user isReset plays no part. Only an
                            // unfinished setup with AutoStartUtil.isIng false sends them to the
                            // guide.
                            if (!ScreenLock && !finishSetting) {
                                Intent intent = new Intent(this, SettingGuideActivity.class);
                                intent.putExtra("param_mode", 0);
                                intent.putExtra("clickTime", System.currentTimeMillis());
                                startActivityForResult(intent, -1);
                            } else {
                                saveTheme();
                            }
                        }
                    }

                } else {//没有登录
                    // A logged-out user who picks a VIP theme is shown a toast, sent to the login
                    // route, and this screen is closed, so activation starts over after login.
                    if (TextUtils.equals("true", intentVip)) {
                        //**这个主题界面是VIP的时候
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        MyRouter.newInstance("/activity/login")
                                .navigation(this);
                        finish();
                    } else {
                        if (!ScreenLock && !finishSetting) {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            startActivityForResult(intent, -1);
                        } else {
                            saveTheme();
                        }
                    }
                }
                break;
        }
    }

    //保存主题并启动锁屏
    private void saveTheme() {
        // Saves everything the locker reads, then launches it. That covers the title, the config
        // with the chosen background and the full URL list, the current and active theme ids, and
        // the displayed target text and date. The settings are then reported to the server and the
        // persistent notification is shown before Locker06Activity starts.
        SharedPreferencesUtils.setParam(Edit06Activity.this, "ThemeTitle", titleS);
        if (themeSaveConfig == null) {
            // Default config for when neither the cache nor the edit-theme dialog has supplied
            // one, built from the intent's target date and name.
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
        }
        String backUrls = getIntent().getStringExtra("BackUrls");
        themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
        themeSaveConfig.setUrls(backUrls);
        RxSPTool.putString(Edit06Activity.this, "currentTheme", themeID);
        RxSPTool.putString(Edit06Activity.this, "activeTheme", "specialNew06");
        RxSPTool.putString(Edit06Activity.this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());
        // Rebuilds yyyy-MM-dd from characters 0 to 10 of the config's target date. That value must
        // be at least ten characters in year-month-day order, or substring throws
        // StringIndexOutOfBoundsException.
        String targetdate = themeSaveConfig.getTargetDate().substring(0, 4) + "-" + themeSaveConfig.getTargetDate().substring(5, 7) + "-" + themeSaveConfig.getTargetDate().substring(8, 10);
        String dateStr = RxSPTool.getString(Edit06Activity.this, Constance.THEME_NEW_DATE);
        // A date already stored wins over the config's date, with every 日 removed, so a stored
        // yyyy-MM-dd日 value is saved back as yyyy-MM-dd.
        if (!TextUtils.isEmpty(dateStr)) {
            targetdate = dateStr.replace("日", "");
        }
        RxSPTool.putString(Edit06Activity.this, Constance.THEME_NEW_DATE, targetdate);
        // Written without waiting, like the edit path, so the locker can start before the cache
        // write lands.
        RxCacheInstance.getInstance().getRxCache()
                .save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        KLog.e("theme_config" + themeID);
        //开启通知栏常驻通知：
        NotificationUtil notificationUtil = new NotificationUtil(Edit06Activity.this);
        notificationUtil.showNotification(Edit06Activity.this);

        // Reports the text actually shown in tvTitle, which includes the days prefix chosen in
        // initTimes, rather than the bare target name.
        insertLockInfo(tvTitle.getText().toString(), targetdate, countTimeType);

        Locker06Activity.startActivity(Edit06Activity.this);
    }

    /**
     * 上报锁屏主题设置
     */
    private void insertLockInfo(String name, String targetTime, String countTimeType) {
        String timingmode = "0";//0为未来；1为过去。就这两种情况。
        if (!TextUtils.equals("future", countTimeType)) {
            timingmode = "1";
        }
        // The request fields go in insertion order, which LinkedHashMap keeps for
        // ApiUtils.getCallApiHeaders and the request body.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userID", "0");//没登录的ID
        map.put("themeID", themeID);
        map.put("aims", name);
        map.put("expireTime", targetTime);
        map.put("timingmode", timingmode);
        // Both subscribing and observing happen on io threads, because the reply is only logged.
        // Failures go to the empty onError and are dropped.
        NewBaseApiService.getInstance(this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, map, "", "0"), map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage.getRequestMsg() + "-----" + respCommonMessage.getData());
                    }

                });
    }


    /**
     * Prefixes placed before the title in tvTitle: initTimes uses daysOff when the target is past
     * and daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * True when the target moment had already passed at the last initTimes call.
     */
    private boolean isArravl = false;
    /**
     * Set when VeDate.getDaysABS returns a negative day count for the target.
     */
    private boolean isOff = false;
    private String tragetContent;

    /**
     * Resets the countdown display for one target. It fills tvDays and tvTitle, and replaces the
     * running timer with one that counts down to the next local midnight. It then handles a target
     * already passed, applies the exam-day message, and refreshes the clock and date. targetDate
     * must be in yyyy-MM-dd HH:mm:ss form, because substrings and VeDate.strToDate read it by
     * position.
     */
    private void initTimes(final String targetDate, final String title) {//传过来的就是带时分秒的
        KLog.e("123123123");
        countTimeType = "future";
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        titleS = title;
        // A one-element array lets the anonymous listener replace the duration later. 7,200,000 ms
        // is two hours and applies only if getHourMinute throws.
        final int[] millisInFuture = {7200000};//**今天离明天00：00还差多少毫秒
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // Formatting in GMT+0 makes a millisecond duration print as a clock reading: 5,400,000 ms
        // becomes 01小时30分00秒 instead of being shifted by the device's time-zone offset.
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The int cast is safe because the value never exceeds one day, 86,400,000 ms.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative result marks the target as past, but its absolute value is shown either way:
        // -3 and 3 both display as 3.
        final int countDate = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());

        if (countDate < 0) {
            newDays = Math.abs(countDate) + "";
            isOff = true;
        } else {
            isOff = false;
            newDays = countDate + "";
        }
        tvDays.setText(newDays);
        tvDays.invalidate();
        String tempT;
        if (isOff) {
            tempT = daysOff;
        } else {
            tempT = daysTo;
        }
        tvTitle.setText(tempT + title);
        tvTitle.invalidate();
        // Ticks once per 1000 ms over the milliseconds left until midnight.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        // The new timer becomes countTimer before the old one is stopped. If the old timer's
        // onFinish still fires, it sees it is no longer current and returns.
        final CountDownTimerSupport oldTimer = countTimer;
        countTimer = mTimer;
        if (oldTimer != null) {
            oldTimer.stop();
        }
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is shown as hours, minutes and seconds to midnight: at 22:30
                // the first tick reads about 01小时30分00秒.
                if (TextUtils.equals(countTimeType, "future")) {
                    tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
                } else {
                    millisUntilFinished = 24 * 60 * 60 * 1000 - millisUntilFinished;
                    tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
                }
                tvTimes.invalidate();
            }


            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // A timer already replaced by a later initTimes, or cleared in onDestroy, must not
                // restart itself or write to the views.
                if (countTimer != mTimer) {
                    return;
                }
                // countDate is captured when initTimes runs. With a positive count the timer
                // restarts at each midnight for the following day's length; otherwise the display
                // is pinned at 00小时00分00秒.
                if (countDate > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                    tvTimes.invalidate();
                }
            }
        });

        Date now = new Date(System.currentTimeMillis());
        Date createDate = VeDate.strToDate(targetDate);
        // Compares now with the target as a full date-time, so a target of today at 00:00:00
        // already counts as passed once the day has begun.
        isArravl = (now.getTime() - createDate.getTime()) > 0;//如果当前值大约我输入的值得话，就已经过了
        if (isArravl) {
            long diff = now.getTime() - createDate.getTime();
            if (diff < 24 * 60 * 60 * 1000) {//如果在一天之内
                // Within 24 hours after the target, the days and target blocks are hidden and
                // tvContent gets a fixed message. stopCheer then keeps the network text from
                // replacing it. For example, 23 hours past falls in this branch and 25 hours past
                // does not.
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Rolls a target that passed more than a day ago forward by whole years until it is
                // no longer past, and stores it: "2020-06-07 00:00:00" gives "2021-06-07 00:00:00"
                // or a later year. This run keeps counting against the old targetDate; the new year
                // takes effect the next time the stored date is read.
                int year = Integer.parseInt(targetDate.substring(0, 4)) + 1;
                while (VeDate.strToDate(year + targetDate.substring(4)).getTime() <= now.getTime()) {
                    year++;
                }
                String c = year + targetDate.substring(4);
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, c);
            }
            if (TextUtils.equals(countTimeType, "future")) {
                // The timer is started in every case, passed or not, so the hours-to-midnight line
                // keeps updating.
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // When the title contains 高考 and the target's month-day, read from characters 5 to 10, is
        // 06-07, then on device dates 06-07, 06-08 and 06-09 the days and target blocks are hidden
        // and a fixed message replaces the cheer-up text.
        if (title.contains("高考")) {
            KLog.e(222);
            String date = targetDate.substring(5, 10);
            KLog.e(date);
            if (TextUtils.equals("06-07", date)) {//目标日期是06-07
                SimpleDateFormat df = new SimpleDateFormat("MM-dd");
                String time = df.format(new Date());
                if (TextUtils.equals("06-07", time) || TextUtils.equals("06-08", time) || TextUtils.equals("06-09", time)) {
                    //当天内高考
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    stopCheer = true;
                } else {
                    KLog.e(3332);
                }
            } else {//没有到临界时间点
                KLog.e(44442);
            }
        }
        // Refreshes the clock and date right away instead of waiting for the next minute tick.
        updateTimeUI();
    }

    /**
     * Builds the background pages, attaches them to the vertical pager with scale 1.8, and keeps
     * nowPos and the n/total counter in step with the selected page.
     */
    private void initBackViewPager() {
        initBackData(0);
        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(adapter);

        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll positions are reduced modulo the list size, the same way as selections,
                // so they stay valid list indexes.
                int realPosition = position % mImageList.size();
                previousPosition = realPosition;
            }

            @Override
            public void onPageSelected(int position) {
                KLog.i(position % mImageList.size());
                // Positions past the end of the list wrap around: with 3 images, position 7 gives
                // nowPos 1 and the counter shows 2/3.
                nowPos = position % mImageList.size();
                tvBackNum.setText((nowPos + 1) + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    private List<String> iamgeUrlList;

    /**
     * Also registers the time receiver, so the clock updates from the first minute tick onward.
     * Builds one ImageView per comma-separated URL and loads each through Glide with the
     * application context, which keeps the loads independent of this activity's lifecycle.
     */
    private void initBackData(int position) {
        registerLockerReceiver();
        mImageList = new ArrayList<>();
        String BackUrls = getIntent().getStringExtra("BackUrls");
        // The list wraps the split array, so its indexes match those used by the later split(",")
        // calls in onClick and saveTheme.
        iamgeUrlList = Arrays.asList(BackUrls.split(","));
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView imageView = new ImageView(this);
                // Effectively-final copy of the loop index so the listener can compare it with
                // position.
                int finalI = i;
                RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failure on any image, not only the first, hides the widget overlay and
                        // swaps the loading animation for the error animation and reload text.
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        KLog.i("loading error");
                        rlNeedOffset.setVisibility(View.GONE);
                        llLoading.setVisibility(View.VISIBLE);
                        animationViewLoading.setVisibility(View.GONE);
                        animationViewError.setVisibility(View.VISIBLE);
                        tvReloading.setVisibility(View.VISIBLE);
                        tvReloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KLog.i("click--reload");
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i((finalI) + "----" + (position));
                        KLog.i("load ---");
                        // Only the image at index position, which is 0 when called from
                        // initBackViewPager, reveals the overlay and hides the loading views. The
                        // preview therefore appears once the first background is ready.
                        if (finalI == position) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication())
                        .load(iamgeUrlList.get(i))
                        .listener(glideListener)
                        .into(imageView);
                mImageList.add(imageView);
            }
        } else {
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(MyApplication.getApplication())
                        .load(imageResIDs[i])
                        .into(imageView);
                mImageList.add(imageView);
            }
        }
        // In the onCreate order stopCheer is still false at this point, because initTimes runs
        // later in initThemeConfig. The response handler checks stopCheer again before writing.
        if (!stopCheer) {
            initCheerUp();
        }
        // The counter starts at 1 because the pager opens on the first image.
        tvBackNum.setText(1 + "/" + mImageList.size());
    }

    /**********
     * **鼓励
     *************/
    private void initCheerUp() {
        // Requests cheer-up texts for today's date in MMdd form. On an "OK" reply it shows the
        // first entry's inspirational text, unless stopCheer was set in the meantime. An empty
        // list or an error leaves tvContent unchanged.
        ArrayMap<String, Object> map = new ArrayMap<>();
        SimpleDateFormat df = new SimpleDateFormat("MMdd");
        String time = df.format(new Date());
        map.put("insType", time);
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {

                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            List<Datum> data = respCheerUp.getData();
                            if (!stopCheer && data != null && data.size() > 0) {
                                tvContent.setText(data.get(0).getInspirational());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                });
    }

    //获取当前时间到下一个00:00的差值，单位毫秒
    private long getHourMinute() throws ParseException {
        // Returns the milliseconds from now to the next local midnight: it parses today's date
        // with 00:00:00 and adds one day's worth of milliseconds. At 22:30:00.000 it returns
        // 5,400,000. The result stays below 86,400,000 and is 0 only when the clock reads exactly
        // midnight to the millisecond.
        long systemTime = System.currentTimeMillis();
        SimpleDateFormat dayF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(systemTime);
        Log.i("time", dayF.format(d));
        String dayString = dateF.format(d);
        String dd = dayString + " 00:00:00";
        KLog.i(dd);
        Date date1 = dayF.parse(dd);
        KLog.i(dayF.format(date1));
        long date1Mill = date1.getTime();
        if (systemTime < date1Mill) {
            //date1是0点,返回今天00：00和systemTime相差的毫秒数
            return date1Mill - systemTime;
        } else if (systemTime > date1Mill) {
            //date1是0点,返回明天00：00和systemTime相差的毫秒数
            return date1Mill + 3600000 * 24 - systemTime;
        } else {
            //时间相同
            return 0;
        }
    }

    /**
     * Pages handed to the pager adapter; their order matches the comma-split URL list, and their
     * count is the modulo base for nowPos.
     */
    private ArrayList<ImageView> mImageList;
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * A second call returns early, so one instance registers at most one receiver.
     * ACTION_TIME_TICK reaches only receivers registered in code, which is why this registration
     * happens at runtime; the other actions arrive but onActionReceived ignores them.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, filter);
    }

    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }

        // Clearing the field lets a later registerLockerReceiver register again and makes a repeat
        // unregister return early.
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Refreshes the clock text from DateUtils.getHourString, the date in yyyy年MM月dd日 form, and the
     * weekday from VeDate.getWeekStr given yyyy-MM-dd. initTimes calls it once, and every minute
     * tick calls it again.
     */
    private void updateTimeUI() {

        long nowTime = System.currentTimeMillis();
        tvTimeTitle.setText(DateUtils.getHourString(this, nowTime));
        tvTimeTitle.invalidate();


        //日期：yyyy年MM月dd日
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String now = sf2.format(date);
        String str = sf.format(date);
        tvFormatDate.setText(str);
        tvFormatDate.invalidate();
        //日期：周几
        tvFormatWeek.setText(VeDate.getWeekStr(now));
        tvFormatWeek.invalidate();
    }

    /**
     * A non-static inner receiver, so it can call onActionReceived on this activity; intents
     * without an action are dropped.
     */
    private class UIChangingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            onActionReceived(action);
        }
    }

    /**
     * Only the per-minute time tick changes the UI; battery, power and screen actions fall through
     * the switch.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
        }
    }

    /**
     * Static so it holds the activity only through a WeakReference. Each message carries a
     * PositionBean in obj, and its what code picks the block to move; unknown codes are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<Edit06Activity> mActivity;

        MyHandler(Edit06Activity activity) {
            mActivity = new WeakReference<Edit06Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Edit06Activity theActivity = mActivity.get();
            PositionBean msgObj = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(msgObj);
                    break;
                case 1002:
                    theActivity.setTargetPos(msgObj);
                    break;
                case 1003:
                    theActivity.setDaysPos(msgObj);
                    break;
                case 1004:
                    theActivity.setNewWordPos(msgObj);
                    break;
                case 1005:
                    theActivity.setCheerPos(msgObj);
                    break;
            }
        }
    }

    /**
     * 显示日期时间选择器
     */
    private void showDatePickDialog(DateType type, String date, String titleS) {
        // Opens the date picker at date, parsed as yyyy年MM月dd日, falling back to the current time
        // if parsing fails. On confirm it restarts the countdown for the picked moment with the
        // given title; the titleS parameter hides the field of the same name.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        final SimpleDateFormat smf = new SimpleDateFormat("yyyy年MM月dd日");
        Date mDate = new Date();
        try {
            mDate = smf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dialog.setStartDate(mDate);
        //设置类型
        dialog.setType(type);

        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");

        //设置选择回调
        dialog.setOnChangeLisener(null);

        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                KLog.i(smf.format(date));
                // The picked date is reformatted to yyyy-MM-dd HH:mm:ss because initTimes reads
                // its targetDate by character position.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(date);
                initTimes(dateString, titleS);
            }
        });
        dialog.show();
    }
}
