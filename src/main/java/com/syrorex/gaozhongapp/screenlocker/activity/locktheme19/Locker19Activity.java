/*
 * Shows a full-screen lock screen with a clock, date and weekday, a day count and running timer
 * toward a stored target date, a random word, a cheer-up line and a task count over a background
 * image, and finishes when the unlock view reports a completed slide. onCreate reads the cached
 * user id and the current theme id, sets the window flags and registers a broadcast receiver;
 * initView then lays out each widget from a built-in JSON theme description. Cached theme settings
 * then show or hide widgets, start the countdown and pick the background. Saved positions are
 * applied through MyHandler, and network calls fill in the text. The static isShow flag stops
 * startActivity from launching while an instance is showing.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme19;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.messionnum.RespMessionNum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.randomword.RespRandomWord;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.touchunlock.TouchToUnLockView;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.TimeZone;

/**
 * The route path lets ARouter open this activity by path, in addition to the static startActivity
 * helper below.
 */
@Route(path = "/activity/common/lock")
public class Locker19Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance. initView and onResume set it, and onPause clears
     * it. startActivity reads it to skip a launch while a lock screen is already showing.
     */
    private static boolean isShow = false;

    /**
     * Slide-to-unlock view. Its hint animation runs only between onResume and onPause, and its
     * listener is installed in initLock.
     */
    private TouchToUnLockView tulvUnlockView;
    /**
     * Non-null exactly while the receiver is registered. registerLockerReceiver and
     * unregisterLockerReceiver both use it as their guard, so neither registers or unregisters
     * twice.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Background image. initThemeConfig loads the theme background into it with Glide, and the
     * unlock listener fades and scales it while the user slides.
     */
    private ImageView vvpBackground;

    /**
     * Prefixes placed before the target title in initTimes: daysOff when the day count is
     * negative, daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    private LinearLayout movableClock;
    private RelativeLayout rlTimeDate;
    private MyTextView tvTimeTitle;
    private TextView tvFormatDate;
    private LinearLayout movableDays;
    private RelativeLayout rlDayCount;
    private TextView tvDays;
    private LinearLayout movableNewWord;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private TextView tvContent;
    private RelativeLayout llCheerUp;
    private MyTextView tvFormatWeek;
    private LinearLayout movableTarget;
    private RelativeLayout rlTarget;
    private TextView tvTitle;
    private MyTextView tvDayText;
    private TextView tvTimes;
    private ImageView ivClockBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private ImageView ivWeekBack;
    private ImageView ivNewWordBack;
    private ImageView ivCheerBack;
    private ImageView ivTargetBack;
    private RelativeLayout llMession;
    private MyTextView tvMession;
    private LinearLayout llShareBt;
    private ImageView ivDayCountBack;
    private ImageView ivMessionBack;
    private MyTextView tvMessionNum;
    private LinearLayout mableLayout;
    private View viewCheerLine;
    private RelativeLayout rlNeedOffset;
    /**
     * Set in initTimes to whether now is strictly later than the target moment. onTick reads it on
     * every tick to choose between time since midnight and time until midnight.
     */
    private boolean isArravl = false;
    /**
     * True when VeDate.getDaysABS returned a negative count; it selects daysOff as the title
     * prefix.
     */
    private boolean isOff = false;
    /**
     * Assigned only "future", in initTimes. onTick and the start branch compare against that
     * value.
     */
    private String countTimeType;
    /**
     * Filled from the cache in onCreate, or set to the empty string when the cache load fails.
     * initMession sends its request only when this is non-empty.
     */
    private String userID;
    /**
     * Set by initTimes after it writes a fixed message into tvContent: when the target passed less
     * than a day ago, or during the exam-day window. When it is already true at that point,
     * initView skips initCheerUp, so that message is not overwritten.
     */
    private boolean stopCheer = false;
    /**
     * Suffix of every cache key for theme settings and saved widget positions, read from the
     * preference key currentTheme.
     */
    private String themeId;
    /**
     * Kept so onDestroy can stop the timer that initTimes created and started.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * 主页面启动该Activity,应该使用该方法
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // A call made while an instance is showing, according to isShow, does nothing.
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the caller is not an activity, such as a service or
     * receiver. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent-apps
     * list.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker19Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);


        return intent;
    }

    /**
     * The window feature and fullscreen flags come first because requestWindowFeature must run
     * before setContentView, which initView calls. userID and themeId are read before initView
     * because initMession needs the id and the theme loaders build their cache keys from themeId.
     * initMession sends only if the cache has delivered a non-empty id by the time it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        //从缓存里读取用户id
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // Cache hit: the stored id becomes userID. The error consumer
                                   // below covers a failed load, so after either callback userID
                                   // is non-null.
                                   userID = s;
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An empty id makes initMession skip the task-count request.
                                userID = "";
                            }
                        });

        // Must be read before initView, because initThemeConfig and initWidgetPos append it to
        // every cache key they load.
        themeId = RxSPTool.getString(this, "currentTheme");

        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();

    }

    /**
     * Each resume restarts the unlock hint animation and marks the screen as shown. It also calls
     * collectSuc, so the status report is sent on every resume, not only on creation.
     */
    @Override
    public void onResume() {
        super.onResume();

        tulvUnlockView.startAnim();
        isShow = true;
        KLog.i("onResume");
        collectSuc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消动画
        tulvUnlockView.stopAnim();
        // Cleared on every pause, so startActivity can launch the lock screen again once it is no
        // longer in front.
        isShow = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerLockerReceiver in onCreate. The null check inside makes a second call
        // return early.
        unregisterLockerReceiver();
        // mCountDownTimer stays null when initTimes never ran, for example when the theme config
        // cache load failed or the stored date could not be parsed.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        KLog.i("onDestroy");
    }

    /**
     * A back press that reaches here goes to IntentWrapper.onBackPressed instead of the default
     * finish.
     */
    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the check for versions above 18.
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The immersive and hide-navigation bits are written into the window attributes. The decor
        // view's own system UI visibility is then reset to 0.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(0);
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard. FLAG_DISMISS_KEYGUARD
        // asks the system to dismiss a non-secure keyguard when this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }


    private void initView() {
        // Every findViewById in the init methods depends on this layout being set first.
        setContentView(R.layout.activity_common_lock);
        // Marks the screen as shown at creation, before onResume, so a startActivity call that
        // arrives in between is ignored.
        isShow = true;

        vvpBackground = findViewById(R.id.vvp_background);
        llShareBt = findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        //init unlock view
        tulvUnlockView = findViewById(R.id.tulv_UnlockView);
        // initThemeStyle looks up the widget fields, so it must run before initThemeConfig,
        // initLock and the network loaders that write into those views.
        initThemeStyle();
        initThemeConfig();
        initLock();
        KLog.e(stopCheer + "---------------------");
        // stopCheer is true here only if initTimes has already run inside the initThemeConfig
        // callback and put its fixed message in tvContent. In that case the cheer-up request is
        // skipped so the message stays.
        if (!stopCheer) {
            initCheerUp();
        }

        initWords();
        initMession();

    }

    /**
     * 获取任务数。
     */
    private void initMession() {
        // With a null or empty userID no request is made, and tvMessionNum keeps its layout text.
        if (!TextUtils.isEmpty(userID)) {
            LinkedHashMap<String, Object> mMap_post = new LinkedHashMap<>();
            mMap_post.put("userID", userID);
            // ApiUtils.getCallApiHeaders gets the same map that is posted as the body. The call
            // runs on the io scheduler and results come back on the main thread, where views may
            // be changed.
            NewBaseApiService.getInstance(this).getlearnRecCount(ApiUtils.getCallApiHeaders(this, mMap_post, "", userID), mMap_post).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respMessionNum) {
                            // Only a response whose requestMsg equals "OK" updates the count,
                            // turned into text by string concatenation. The empty onError keeps
                            // the current text on failure.
                            if (TextUtils.equals("OK", respMessionNum.getRequestMsg())) {
                                tvMessionNum.setText(respMessionNum.getData() + "");
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {

                        }
                    });
        }

    }

    private void initWords() {
        // Fetches the random word list on the io scheduler and delivers it on the main thread so
        // tvNewWords can be set.
        NewBaseApiService.getInstance(this).getrandomword().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespRandomWord>(this) {
            @Override
            protected void doOnNext(RespRandomWord respRandomWord) {
                // Non-OK responses and null or empty lists are rejected before index 0 is read. In
                // each of those cases tvNewWords keeps its current text.
                if (TextUtils.equals("OK", respRandomWord.getRequestMsg()) && respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {
                    tvNewWords.setText(respRandomWord.getData().get(0).getWord());

                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }

    private void initThemeStyle() {
        // The layout description comes from the fixed JSON in getThemeRemoteConfigIntent and is
        // logged back as JSON.
        RemoteThemeConfig bean = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(bean));
        rlNeedOffset = findViewById(R.id.rl_need_offset);

        movableClock = findViewById(R.id.movable_clock);
        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        mableLayout = findViewById(R.id.mable_layout);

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


        ivClockBack = findViewById(R.id.iv_clock_back);
        ivTargetBack = findViewById(R.id.iv_target_back);
        ivDayCountBack = findViewById(R.id.iv_day_count_back);
        ivNewWordBack = findViewById(R.id.iv_new_word_back);
        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = findViewById(R.id.iv_cheer_back);
        ivDateBack = findViewById(R.id.iv_date_back);
        ivDaysBack = findViewById(R.id.iv_days_back);
        llMession = findViewById(R.id.ll_mession);
        llMession.setOnClickListener(this);
        ivMessionBack = findViewById(R.id.iv_mession_back);
        tvMession = findViewById(R.id.tv_mession);
        tvMessionNum = findViewById(R.id.tv_mession_num);

        tvFormatWeek = findViewById(R.id.tv_format_week);
        ivWeekBack = findViewById(R.id.iv_week_back);

        ArrayList<ThemeWidgetConfig> widgetConfigs = bean.getWidgetConfigs();

        boolean hasTimeDate = bean.isHasTimeDate();
        boolean hasTargetTitle = bean.isHasTargetTitle();
        boolean hasTargetDayTime = bean.isHasTargetDayTime();
        boolean hasNewWord = bean.isHasNewWord();
        boolean hasCheerup = bean.isHasCheerup();
        boolean hasMession = bean.isHasMession();

        // Each entry names one view and carries its size, margins, rotation, font, colour, text
        // size and background URL. The helper chosen for a view must match the view's parent
        // layout, because each helper casts getLayoutParams to RelativeLayout.LayoutParams or
        // LinearLayout.LayoutParams; a mismatch throws ClassCastException.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fontsType = themeWidgetConfig.getFonts();
            // Color.parseColor accepts #RRGGBB or #AARRGGBB, so "#FFFFFF" is opaque white. Any
            // other text throws IllegalArgumentException, which escapes the loop, initView and
            // onCreate. Every entry's colour is parsed, including entries for image views.
            int textColor = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            //  是否设置宽高,不设置是用wrap_content
            boolean setWh = themeWidgetConfig.isSetWh();
            int rotationCor = themeWidgetConfig.getRotationCor();
            // A name not listed below leaves every view unchanged. A null widgetName throws
            // NullPointerException from the string switch.
            switch (widgetName) {
                case "movableClock":
                    // The true before rotationCor selects an explicit size. With the JSON entry,
                    // movableClock is sized from 300 by 88 and placed at margins 16 and 70, each
                    // value passed through DpToPx.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // movableTarget passes false for setWh, so it wraps its content. The 167 by 82
                    // size in its entry is not applied; only the margins and rotation are.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    // Text views take setWh from their entry. With setWh false, as for
                    // tvFormatDate, the view wraps its text, and only margins, font, size, colour
                    // and rotation apply.
                    setRlTextStyle(tvTimeTitle, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);

                    break;
                case "rlTimeDate":
                    // rlTimeDate sits in a LinearLayout, so it goes through setLinerViewConfig
                    // with an explicit size.
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // rlTarget passes false for setWh, so it wraps its content and its entry size
                    // is not applied. The left margin of 8 still is.
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    // rlDayCount also passes false for setWh, so its 138 by 65 entry size is not
                    // applied.
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "ivClockBack":
                    // Background images always get an explicit size, even when the entry's width
                    // and height are 0, as for ivClockBack. Glide then loads the entry's backUrl.
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "viewCheerLine":
                    // The entry is matched here so nothing happens for it; the line view keeps its
                    // layout values.
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "llMession":
                    // llMession takes setWh from its entry. In the JSON it is true, so the 109 by
                    // 48 size applies.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin, true, hasMession, setWh, rotationCor);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fontsType, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
            }


        }
    }

    /**
     * Gson parses this fixed description into RemoteThemeConfig. It has top-level has* and
     * *CanMove flags, themeId and themeSpy, and a widgetConfigs array. Each entry gives
     * widgetName, width and high, leftMargin and topMargin (all passed through DpToPx before use),
     * rotationCor in degrees, setWh, an asset font file name, textColor, textSize in sp and
     * backUrl.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String json = "{\n" +
                "\t\"cheerUpCanMove\": true,\n" +
                "\t\"hasCheerup\": true,\n" +
                "\t\"hasMession\": true,\n" +
                "\t\"hasNewWord\": true,\n" +
                "\t\"hasTargetDayTime\": true,\n" +
                "\t\"hasTargetTitle\": true,\n" +
                "\t\"hasTimeDate\": true,\n" +
                "\t\"targetDateCanMove\": true,\n" +
                "\t\"targetTitleCanMove\": true,\n" +
                "\t\"themeId\": \"3\",\n" +
                "\t\"themeSpy\": \"0\",\n" +
                "\t\"timeDateCanMove\": true,\n" +
                "\t\"widgetConfigs\": [{\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 88,\n" +
                "\t\t\"leftMargin\": 16,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 70,\n" +
                "\t\t\"widgetName\": \"movableClock\",\n" +
                "\t\t\"width\": 300\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 88,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTimeDate\",\n" +
                "\t\t\"width\": 300\n" +
                "\t},{\n" +
                "    \"backUrl\": \"\",\n" +
                "    \"fonts\": \"DriodSansFallback.ttf\",\n" +
                "    \"high\": 18,\n" +
                "    \"leftMargin\": 110,\n" +
                "    \"rotationCor\": 0,\n" +
                "    \"setWh\": true,\n" +
                "    \"textColor\": \"#FFFFFF\",\n" +
                "    \"textSize\": 15,\n" +
                "    \"topMargin\": 62,\n" +
                "    \"widgetName\": \"tvFormatWeek\",\n" +
                "    \"width\": 50\n" +
                "  },{\n" +
                "    \"backUrl\": \"\",\n" +
                "    \"fonts\": \"DriodSansFallback.ttf\",\n" +
                "    \"high\": 45,\n" +
                "    \"leftMargin\": 0,\n" +
                "    \"rotationCor\": 0,\n" +
                "    \"setWh\": true,\n" +
                "    \"textColor\": \"#FFFFFF\",\n" +
                "    \"textSize\": 18,\n" +
                "    \"topMargin\": 0,\n" +
                "    \"widgetName\": \"ivWeekBack\",\n" +
                "    \"width\": 40\n" +
                "  },\n" +
                " {\n" +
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
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 50,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimeTitle\",\n" +
                "\t\t\"width\": 160\n" +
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
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 62,\n" +
                "\t\t\"widgetName\": \"tvFormatDate\",\n" +
                "\t\t\"width\": 100\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 244,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 88,\n" +
                "\t\t\"widgetName\": \"movableDays\",\n" +
                "\t\t\"width\": 138\n" +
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
                "\t\t\"widgetName\": \"rlDayCount\",\n" +
                "\t\t\"width\": 138\n" +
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
                "\t\t\"widgetName\": \"ivDayCountBack\",\n" +
                "\t\t\"width\": 138\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 30,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvDays\",\n" +
                "\t\t\"width\": 56\n" +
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
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 13,\n" +
                "\t\t\"widgetName\": \"tvDayText\",\n" +
                "\t\t\"width\": 40\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 18,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimes\",\n" +
                "\t\t\"width\": 108\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 54,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 166,\n" +
                "\t\t\"widgetName\": \"movableNewWord\",\n" +
                "\t\t\"width\": 266\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlEnWord\",\n" +
                "\t\t\"width\": 266\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvNewWords\",\n" +
                "\t\t\"width\": 269\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId3/remember_word.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivNewWordBack\",\n" +
                "\t\t\"width\": 266\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 70,\n" +
                "\t\t\"leftMargin\": 60,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 512,\n" +
                "\t\t\"widgetName\": \"movableCheer\",\n" +
                "\t\t\"width\": 257\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 10,\n" +
                "\t\t\"widgetName\": \"tvContent\",\n" +
                "\t\t\"width\": 257\n" +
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
                "\t\t\"widgetName\": \"llCheerUp\",\n" +
                "\t\t\"width\": 257\n" +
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
                "\t\t\"high\": 70,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivCheerBack\",\n" +
                "\t\t\"width\": 238\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 82,\n" +
                "\t\t\"leftMargin\": 208,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 70,\n" +
                "\t\t\"widgetName\": \"movableTarget\",\n" +
                "\t\t\"width\": 167\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 82,\n" +
                "\t\t\"leftMargin\": 8,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTarget\",\n" +
                "\t\t\"width\": 167\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId3/target_date_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 82,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivTargetBack\",\n" +
                "\t\t\"width\": 167\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 29,\n" +
                "\t\t\"leftMargin\": 40,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTitle\",\n" +
                "\t\t\"width\": 127\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 48,\n" +
                "\t\t\"leftMargin\": 55,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 554,\n" +
                "\t\t\"widgetName\": \"llMession\",\n" +
                "\t\t\"width\": 109\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 13,\n" +
                "\t\t\"topMargin\": 20,\n" +
                "\t\t\"widgetName\": \"tvMession\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 60,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 13,\n" +
                "\t\t\"topMargin\": 20,\n" +
                "\t\t\"widgetName\": \"tvMessionNum\",\n" +
                "\t\t\"width\": 20\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 0,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivMessionBack\",\n" +
                "\t\t\"width\": 99\n" +
                "\t}],\n" +
                "\t\"wordCanmove\": true\n" +
                "}";

        // Malformed JSON or a field type mismatch makes Gson throw here, and the exception
        // propagates out of initThemeStyle and onCreate.
        return new Gson().fromJson(json, RemoteThemeConfig.class);
    }

    /**
     * Builds a description in code with the same widget names as the JSON but other sizes and
     * margins. For example, movableClock is 165 by 95 at margins 16 and 69, and tvNewWords uses
     * colour #FF20B2AA with setWh false.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();

        addWidgetConfig(widgetConfigs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);

        addWidgetConfig(widgetConfigs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);


        addWidgetConfig(widgetConfigs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);


        addWidgetConfig(widgetConfigs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(widgetConfigs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);


        addWidgetConfig(widgetConfigs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);

        addWidgetConfig(widgetConfigs, "llMession", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 90, 25, 144, 570, true, 0);

        addWidgetConfig(widgetConfigs, "tvMession", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 0, 0, 0, 0, false, 0);

        addWidgetConfig(widgetConfigs, "tvMessionNum", "DriodSansFallback.ttf", "#FF20B2AA", 14, "", 20, 20, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "ivMessionBack", "DriodSansFallback.ttf", "#FFFFFF", 0, "", 0, 0, 0, 0, true, 0);


        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigs, false, true, true, true,true);
    }

    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fontsType, String textColor,
                                 int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh,
                                 int rotationCor) {
        // The argument order differs from the constructor's. Callers pass name, font, colour, text
        // size, URL, width, height, left, top, setWh and rotation; setWh moves to second place for
        // ThemeWidgetConfig.
        widgetConfigs.add(new ThemeWidgetConfig(widgetName, setWh, fontsType, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor));
    }

    /**
     * For a TextView inside a RelativeLayout. With setWh, width goes through DpToPx.dip2pxW and
     * high through dip2pxH; otherwise both are WRAP_CONTENT. Margins are converted the same way
     * when isMaring is set. The typeface is loaded from assets by file name on every call, and a
     * missing font file makes Typeface.createFromAsset throw. Text size is in sp and rotation is
     * in degrees.
     */
    private void setRlTextStyle(TextView textView, String fontType, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean isMaring, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (isMaring) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), fontType));
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCor);

    }

    /**
     * The same steps as setRlTextStyle, for a TextView whose parent is a LinearLayout, so the cast
     * targets LinearLayout.LayoutParams.
     */
    private void setLlTextStyle(TextView textView, String fontType, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean isMaring, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (isMaring) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        textView.setLayoutParams(layoutParams);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), fontType));
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCor);

    }

    /**
     * Sizes and positions a view whose parent is a RelativeLayout. With setWh the explicit size is
     * converted through DpToPx; otherwise the view wraps its content. The margins place it from
     * the parent's top-left corner, and rotation is applied last in degrees. Every call in
     * initThemeStyle passes true for isMaring.
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isMaring, boolean setShow, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (isMaring) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams);
        view.setRotation(rotationCor);

    }

    /**
     * The LinearLayout counterpart of setReViewConfig. Here the margins shift the view within its
     * linear parent's flow instead of placing it absolutely.
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isMaring, boolean setShow, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (isMaring) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);
        view.setRotation(rotationCor);

    }

    /**
     * Always applies an explicit converted size, since there is no setWh option. It applies
     * margins when isMaring is set, then starts a Glide load of url. Glide.with(this) ties the
     * load to this activity's lifecycle.
     */
    private void setRlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean isMaring, String url, int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2pxW(width);
        layoutParams.height = (int) DpToPx.dip2pxH(high);
        if (isMaring) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(layoutParams);
        Glide.with(this).load(url).into(imageView);
        imageView.setRotation(rotationCor);
    }

    /**
     * The same steps as setRlImageViewConfig, for an ImageView whose parent is a LinearLayout.
     */
    private void setLlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean isMaring, String url, int rotationCor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2pxW(width);
        layoutParams.height = (int) DpToPx.dip2pxH(high);
        if (isMaring) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(layoutParams);
        Glide.with(this).load(url).into(imageView);
        imageView.setRotation(rotationCor);
    }


    private void initLock() {        //init unlock view
        // Slide progress fades and zooms the background, a completed slide finishes the activity,
        // and an aborted slide restores the background. Touching the lock area only logs.
        tulvUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");

            }

            @Override
            public void onSlidePercent(float percent) {
                KLog.i("onSlidePercent");
                if (vvpBackground != null) {
                    // Alpha is 1 - percent, floored at 0.5. Scale grows by 8% of percent, with
                    // percent capped at 1. Examples: 0.3 gives alpha 0.7 and scale 1.024; 0.8
                    // gives alpha 0.5 (0.2 floored) and scale 1.064; 1.5 gives alpha 0.5 and scale
                    // 1.08.
                    float alpha = 1.0f - percent;
                    vvpBackground.setAlpha(alpha < 0.5f ? 0.5f : alpha);
                    vvpBackground.setScaleX(1.f + 0.08f * (percent > 1.f ? 1.f : percent));
                    vvpBackground.setScaleY(1.f + 0.08f * (percent > 1.f ? 1.f : percent));
                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // Finishing removes the lock screen. onPause and onDestroy then stop the
                // animation, clear isShow, unregister the receiver and stop the timer.
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                if (vvpBackground != null) {
                    // These are the same values that percent 0 produces in onSlidePercent.
                    vvpBackground.setAlpha(1.0f);
                    vvpBackground.setScaleX(1.0f);
                    vvpBackground.setScaleY(1.0f);
                }

            }
        });

    }

    /**
     * Sends status "1" with the device's brand and model and its unique id. The model text is
     * trimmed and every hyphen removed, so " ABC-X10 " becomes "ABCX10". Concatenating "" turns a
     * null value into the text "null" instead of throwing.
     */
    private void collectSuc() {
        LinkedHashMap<String, Object> mMap_post = new LinkedHashMap<>();
        String model = RxDeviceTool.getBuildBrandModel() + "";
        String uniqueId = DeviceUtils.getUniqueId(this) + "";

        mMap_post.put("model", model.trim().replace("-", ""));
        mMap_post.put("deviceID", uniqueId);
        mMap_post.put("status", "1");

        // Both subscribeOn and observeOn use the io scheduler, so doOnNext runs off the main
        // thread. It only logs and must not touch views. Errors are ignored.
        NewBaseApiService.getInstance(this).postIsNotsuccess(mMap_post).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new BaseObserver<RespCommonMessage>(this) {
            @Override
            protected void doOnNext(RespCommonMessage respCommonMessage) {
                KLog.i(respCommonMessage.getRequestMsg());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });


    }


    /**
     * Takes the target as yyyy-MM-dd HH:mm:ss and its title. It sets the day count and title,
     * starts a one-second timer that shows time until or since midnight, and handles a target that
     * has already passed. It is called from the initThemeConfig cache callback and ends by filling
     * the clock through updateTimeUI.
     */
    private void initTimes(String targetDate, String targetTitle) {

        countTimeType = "future";
        // Starts at two hours, 7,200,000 ms, and is kept in a one-element array so the anonymous
        // listener can overwrite it. getHourMinute replaces it with the time to the next midnight;
        // if parsing fails, the first run lasts two hours.
        final int[] millisInFuture = {(int) (1000 * 60 * 60 * 2)};
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // GMT+0 makes a duration in milliseconds format as that many hours, minutes and seconds,
        // whatever the device time zone. For example, 5,400,000 ms formats as 01小时30分00秒.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        try {
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // VeDate.getDaysABS compares targetDate with the current date string. A negative result
        // switches to the daysOff prefix and is shown as its absolute value, so -3 displays as 3.
        int countDate = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());

        String countDateStr;

        if (countDate < 0) {
            countDateStr = "" + Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            countDateStr = "" + countDate;
        }

        tvDays.setText(countDateStr);
        String someOneTitle = isOff ? daysOff : daysTo;
        tvTitle.setText(someOneTitle + targetTitle);


        // The timer ticks every 1000 ms for millisInFuture[0]. The listener is attached before any
        // start call, so the first tick already reaches it.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            // countTimeType is "future" as set above. When the target has passed (isArravl), the
            // remaining time to midnight is turned into elapsed time since midnight: 5,400,000 ms
            // left becomes 86,400,000 - 5,400,000 = 81,000,000, shown as 22小时30分00秒. Otherwise
            // 5,400,000 is shown as 01小时30分00秒.
            @Override
            public void onTick(long millisUntilFinished) {
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        millisUntilFinished = (int) (1000 * 60 * 60 * 24) - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = (int) (1000 * 60 * 60 * 24) - millisUntilFinished;
                }


                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
            }

            // At midnight the timer restarts with a fresh time to the next midnight, provided the
            // day count was positive when initTimes ran. With a count of 0 or below, it shows
            // 00小时00分00秒 and stays stopped. countDate is captured once, so it does not change
            // across midnights.
            @Override
            public void onFinish() {
                KLog.i("time-stop");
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

                }
            }
        });

        // The difference in milliseconds between now and targetDate, parsed by VeDate.strToDate,
        // decides the branches below. A positive difference under 86,400,000, such as 3,600,000 an
        // hour after the target, hides the countdown. A difference of 86,400,000 or more rolls the
        // stored date forward. A difference of exactly 0 counts as not arrived.
        Date d1 = new Date(System.currentTimeMillis());
        Date d2 = VeDate.strToDate(targetDate);

        isArravl = (d1.getTime() - d2.getTime()) > 0;


        if (isArravl) {

            // Within one day (86,400,000 ms) after the target moment, the countdown widgets are
            // hidden and stopCheer is set. Later than that, the target is moved ahead by whole
            // years until it is no longer past instead.
            if ((d1.getTime() - d2.getTime()) < (1000 * 60 * 60 * 24)) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // 目标日期已过，顺延到下一年
                int nextYear = Integer.parseInt(targetDate.substring(0, 4)) + 1;
                // Advances one year per pass until the shifted date lies strictly after now. For
                // example, a target in year N with now two years and a week later tries N+1
                // (past), then N+2 (past by a week), and stops at N+3. A first four characters
                // that are not digits make Integer.parseInt throw NumberFormatException.
                while (VeDate.strToDate(nextYear + targetDate.substring(4)).getTime() <= d1.getTime()) {
                    nextYear++;
                }
                String nextYearDate = nextYear + targetDate.substring(4);

                // targetDate arrives from initThemeConfig as yyyy-MM-dd HH:mm:ss, so the first
                // four characters are the year. A value starting with year N is stored starting
                // with N+1 or the first later year that is not past, with month, day and time
                // kept. initThemeConfig parses it with yyyy-MM-dd, which reads the leading date
                // and ignores the trailing time. Only the next run of initThemeConfig picks this
                // up; the current screen keeps the old targetDate.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, nextYearDate);

            }


            // Both branches start the timer in the same way, so each path through initTimes starts
            // it exactly once. Later restarts come only from onFinish.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }

        } else {
            mTimer.start();
        }


        KLog.e(stopCheer + "----111111111-----------------");
        // When the title contains 高考 and the target's month-day (characters 5 to 10) equals the
        // fixed month-day, it hides the countdown widgets, writes a fixed message and sets
        // stopCheer. This happens on that month-day and on the two month-day strings after it.
        // targetDate must be at least 10 characters long for the substring.
        if (targetTitle.contains("高考")) {
            KLog.e(222);
            KLog.e(targetDate.substring(5, 10));
            if (TextUtils.equals("06-07", targetDate.substring(5, 10))) {
                // Compared as MM-dd text, so neither today's year nor the target's year plays any
                // part.
                String s = new SimpleDateFormat("MM-dd").format(new Date());
                if (TextUtils.equals("06-07", s) || TextUtils.equals("06-08", s)
                        || TextUtils.equals("06-09", s)
                ) {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    stopCheer = true;
                } else {
                    KLog.e(3332);
                }
            } else {
                KLog.e(44442);
            }

        }

        // Fills the clock, date and weekday at once. After that only ACTION_TIME_TICK refreshes
        // them.
        updateTimeUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the milliseconds from now until the next local midnight. Today's date is joined with
     * 00:00:00 and parsed back, which gives the midnight that began today. Because that is
     * normally in the past, one day is added: at 22:30:00 the result is 86,400,000 - 81,000,000 =
     * 5,400,000. It returns 0 only when now equals that midnight to the millisecond.
     */
    private long getHourMinute() throws ParseException {

        /**
         * 获取当前的时间戳，
         *          将当前的日期和00:00:00拼接，
         *          由拼接后的时间戳与当前的时间戳，
         *          即可获得现在到下一个零点之间的毫秒数。
         */
        //获取当前的时间戳
        long currentTime = System.currentTimeMillis();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat td = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(currentTime);
        Log.i("time", df.format(date));
        String nextDateStr = td.format(date) + " 00:00:00";

        KLog.i(nextDateStr);
        //把拼接后的字符串转换为Date对象。
        Date date1 = df.parse(nextDateStr);
        KLog.i(df.format(date1));

        //转换Date对象为时间戳
        long timeStamp = date1.getTime();
        if (currentTime < timeStamp) {
            return timeStamp - currentTime;
        } else if (currentTime > timeStamp) {
            return timeStamp + (1000 * 60 * 60 * 24) - currentTime;
        } else {
            return 0;
        }
    }

    /**
     * Returns early if already registered. ACTION_TIME_TICK arrives once a minute and is delivered
     * only to receivers registered in code, like this one. The other actions are subscribed too,
     * but onActionReceived acts only on the tick.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);  // 电量发生改变的广播
        intentFilter.addAction(Intent.ACTION_TIME_TICK);  // 一分钟发送一次
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);             // 外部供电恢复
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);          // 外部不再供电
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);                  // 屏幕暗了
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);                   // 屏幕点亮
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);                // 屏幕解锁
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, intentFilter);
    }

    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        // Clearing the field lets a later registerLockerReceiver register again, and keeps a
        // second unregister from reaching unregisterReceiver, which throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    /**
     * A non-static inner receiver, so it can call onActionReceived on this activity. Null or empty
     * actions are dropped before dispatch.
     */
    private class UIChangingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    /**
     * DateUtils.getHourString gives the clock text. The date is written as yyyy年MM月dd日, and
     * VeDate.getWeekStr reads the yyyy-MM-dd form of the same Date, so the date and weekday always
     * describe one instant.
     */
    private void updateTimeUI() {

        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat td = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(System.currentTimeMillis());
        String dateStr = mDateFormat.format(date);
        tvFormatDate.setText(dateStr);
        tvFormatWeek.setText(VeDate.getWeekStr(td.format(date)));

        tvFormatWeek.invalidate();
    }

    /**
     * Only ACTION_TIME_TICK does any work, refreshing the clock, date and weekday each minute.
     * Screen, power and the other subscribed actions land in empty cases or the default. The
     * method is protected, so a subclass can override it to react to them.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    break;

                case Intent.ACTION_POWER_DISCONNECTED:
                    break;

                case Intent.ACTION_POWER_CONNECTED:
                    break;

                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;

                default:

                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Home and App Switch are consumed by returning true, so this activity's default key
        // handling never sees them. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Both registered click targets only write a log line.
        switch (v.getId()) {
            case R.id.ll_share_bt:
                KLog.i("share");
                break;
            case R.id.ll_mession:
                KLog.i("mession");
                break;
        }
    }

    /**
     * insType is today's month and day as four digits (MMdd). The first inspirational sentence of
     * an OK, non-empty response replaces tvContent; any other response or an error leaves it
     * unchanged.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("insType", new SimpleDateFormat("MMdd").format(new Date()));

        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg()) && respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                            tvContent.setText(respCheerUp.getData().get(0).getInspirational());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }


    /**
     * Reads the per-theme ThemeConfig from the cache key theme_config plus themeId. On success,
     * the user's switches set widget visibility, the stored target starts the countdown and the
     * background is chosen. An exception thrown inside accept, such as a date parse failure,
     * reaches the error consumer, is only logged, and the steps after it are not done.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class).map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        if (themeConfig.getCountDownW()) {
                            movableTarget.setVisibility(View.VISIBLE);
                            movableDays.setVisibility(View.VISIBLE);
                        } else {
                            movableTarget.setVisibility(View.INVISIBLE);
                            movableDays.setVisibility(View.INVISIBLE);
                        }

                        if (themeConfig.getNewWordW()) {
                            movableNewWord.setVisibility(View.VISIBLE);
                        } else {
                            movableNewWord.setVisibility(View.INVISIBLE);

                        }

                        if (themeConfig.getCheerUpW()) {
                            mableLayout.setVisibility(View.VISIBLE);
                        } else {
                            mableLayout.setVisibility(View.INVISIBLE);
                        }

                        // The task entry uses GONE while the other widgets use INVISIBLE.
                        // INVISIBLE keeps the view's space in the layout; GONE removes it.
                        if (themeConfig.getMessionW()) {
                            llMession.setVisibility(View.VISIBLE);
                        } else {
                            llMession.setVisibility(View.GONE);
                        }


                        // tvTitle first shows the config's target string. initTimes overwrites it
                        // just below with a prefix plus the target title stored in preferences.
                        tvTitle.setText(themeConfig.getTargetString());
                        KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());


                        // The target title and date come from shared preferences, not from
                        // themeConfig. The date is parsed with yyyy-MM-dd and reformatted with a
                        // time of 00:00:00, so a stored day D becomes "D 00:00:00". A missing or
                        // unparseable value makes parsing throw, which skips initTimes and the
                        // background.
                        String target_curr = RxSPTool.getString(Locker19Activity.this, Constance.THEME_NEW_TARGET);
                        String date_curr = RxSPTool.getString(Locker19Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = sf.parse(date_curr);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        initTimes(sdf1.format(date), target_curr);
                        if (themeConfig.getRandomW()) {
                            // getUrls is split on commas, and nextInt(size) picks an index from 0
                            // to size - 1, so three URLs give 0, 1 or 2. A string made only of
                            // commas yields no elements, and nextInt(0) throws
                            // IllegalArgumentException.
                            String[] urls = themeConfig.getUrls().split(",");
                            int size = urls.length;

                            int index = new Random().nextInt(size);
                            Glide.with(Locker19Activity.this).load(urls[index]).into(vvpBackground);
                        } else {
                            Glide.with(Locker19Activity.this).load(themeConfig.getBackUrl()).into(vvpBackground);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);

                    }
                });

        // Called after the config subscription is made. Saved positions then override the margins
        // that initThemeStyle applied to the movable containers.
        initWidgetPos();
    }

    private void initWidgetPos() {

        // Five cached positions are loaded, one per movable container, each keyed by a prefix plus
        // themeId. A hit is wrapped in a Message whose what code names the target: 1001 clock,
        // 1002 target, 1003 days, 1004 new word, 1005 cheer-up. A miss or error is only logged,
        // and the container keeps its initThemeStyle layout.
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // A new MyHandler is made per message with Handler's no-argument constructor, so
                // it delivers on the Looper of the thread running this callback. The setter then
                // runs from that thread's message queue, not inline.
                Handler handler = new Locker19Activity.MyHandler(Locker19Activity.this);
                Message message = new Message();
                message.what = 1001;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });


        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                Handler handler = new Locker19Activity.MyHandler(Locker19Activity.this);
                Message message = new Message();
                message.what = 1002;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });


        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                Handler handler = new Locker19Activity.MyHandler(Locker19Activity.this);
                Message message = new Message();
                message.what = 1003;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });


        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                Handler handler = new Locker19Activity.MyHandler(Locker19Activity.this);
                Message message = new Message();
                message.what = 1004;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });


        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                Handler handler = new Locker19Activity.MyHandler(Locker19Activity.this);
                Message message = new Message();
                message.what = 1005;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

    }

    /**
     * Moves the cheer-up container, mableLayout, to the saved position.
     */
    private void setCheerPos(PositionBean positionBean) {
        setMovaPosition(mableLayout, positionBean.getLeft(), positionBean.getTop());
    }

    private void setNewWordPos(PositionBean positionBean) {
        setMovaPosition(movableNewWord, positionBean.getLeft(), positionBean.getTop());
    }

    private void setDaysPos(PositionBean positionBean) {
        setMovaPosition(movableDays, positionBean.getLeft(), positionBean.getTop());
    }

    private void setTargetPos(PositionBean positionBean) {
        setMovaPosition(movableTarget, positionBean.getLeft(), positionBean.getTop());
    }

    private void setClockPos(PositionBean positionBean) {
        setMovaPosition(movableClock, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * Writes left and top straight into the margins as pixels, with no DpToPx conversion, unlike
     * the theme setters. The view's parent must use RelativeLayout.LayoutParams.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Static nested, so it holds the activity only through a WeakReference while messages wait in
     * the queue. handleMessage sends what codes 1001 to 1005 to the matching position setter with
     * the PositionBean from obj; other codes are ignored.
     */
    static class MyHandler extends Handler {

        WeakReference<Locker19Activity> mActivity;

        MyHandler(Locker19Activity activity) {   // 把自己传过来
            mActivity = new WeakReference<Locker19Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker19Activity theActivity = mActivity.get();

            // Each sender in initWidgetPos puts a PositionBean in obj, so this cast holds for
            // those messages.
            PositionBean positionBean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(positionBean);

                    break;
                case 1002:

                    theActivity.setTargetPos(positionBean);

                    break;
                case 1003:
                    theActivity.setDaysPos(positionBean);

                    break;

                case 1004:
                    theActivity.setNewWordPos(positionBean);

                    break;

                case 1005:
                    theActivity.setCheerPos(positionBean);

                    break;
            }
        }
    }
}
