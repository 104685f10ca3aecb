/*
 * Previews a lock-screen theme. Widget groups for the clock and date, a target title with a day
 * count and countdown, a new-word group and a cheer text sit over a vertically paged set of
 * background images taken from the comma-separated BackUrls extra. onCreate runs initView, which
 * lays out the widgets from an embedded JSON config, builds the pager and its broadcast receiver,
 * applies the cached ThemeConfig and starts the countdown, in that order because later steps use
 * views found by the first. onResume reapplies cached widget positions through MyHandler. The
 * edit, edit-theme and activate buttons share themeSaveConfig and nowPos to cache the config and
 * open the position editor or Locker18Activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme18;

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
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.BottomDialogFragment;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RemoveableLinearLayout;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.DatePickDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.OnSureLisener;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.bean.DateType;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;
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
import java.util.List;
import java.util.TimeZone;

public class Edit18Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Draggable containers that hold each widget group. initThemeStyle sizes and places them,
     * cached positions later overwrite their margins, and initWidgetPos calls setMovable(false) on
     * all five, so this screen only previews them.
     */
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout movableCheer;

    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private MyTextView tvFormatWeek;
    private RelativeLayout rlTimeDate;
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private RelativeLayout rlDayCount;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private MyTextView tvContent;
    private LinearLayout llCheerUp;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private ImageView ivWeekBack;

    /**
     * Receiver for clock and power broadcasts. It is non-null exactly while registered, which
     * registerLockerReceiver and unregisterLockerReceiver rely on to turn repeated calls into
     * no-ops.
     */
    protected Edit18Activity.UIChangingReceiver mUIChangingReceiver;

    /**
     * One ImageView per background URL, in the order of the BackUrls extra. Its size is the
     * modulus for pager positions and the denominator of the n/N label.
     */
    private ArrayList<ImageView> mImageList;
    /**
     * The BackUrls extra split on commas; index i here matches ImageView i in mImageList.
     */
    private List<String> iamgeUrlList;

    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private MyTextView tvEditTheme;
    private MyTextView tvBackNum;
    private MyTextView tvActive;
    private RelativeLayout rlNeedOffset;
    private RelativeLayout rlTitle;
    /**
     * Prefixes placed before the target title in tvTitle. initTimes picks daysOff when isOff is
     * set and daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    private LinearLayout llEdit;
    private LinearLayout llSlideChange;
    /**
     * Text last shown in tvDays, holding the absolute day difference computed in initTimes.
     */
    private String newDays;
    /**
     * True when the current time is past the target moment last passed to initTimes.
     */
    private boolean isArravl = false;
    /**
     * initTimes sets this to future, and onTick then shows the remaining milliseconds. Any other
     * value makes onTick show 24 hours minus the remaining time instead.
     */
    private String countTimeType;
    /**
     * Set by initTimes when the day difference is negative, which selects the daysOff prefix.
     */
    private boolean isOff = false;
    private VerticalViewPager vvpBackground;
    /**
     * Bundled drawables that initBackData loads in place of remote images when the URL list has no
     * entries.
     */
    private int[] imageResIDs = {R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1};
    private String tragetContent;
    /**
     * Title from the last initTimes call; both save paths store it under ThemeTitle.
     */
    private String titleS;
    private int previousPosition;
    /**
     * Theme identifier from the intent. It is the suffix of every cache key read or written here
     * and the value stored as currentTheme.
     */
    private String themeID;
    private ImageView ivVipSymbol;
    /**
     * Index of the selected background, kept in range by taking the pager position modulo
     * mImageList's size. The save paths use it to pick one URL from BackUrls, and it starts at 0
     * to match the initial 1/N label.
     */
    private int nowPos = 0;

    /**
     * Subscription from registRxbus, handed back to RxBus in onDestroy.
     */
    private Disposable disable;
    /**
     * Loading and error views that the background image listeners in initBackData switch between.
     */
    private LinearLayout llLoading;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;
    private MyTextView tvReloading;
    /**
     * Set by initTimes when the target moment passed less than a day ago, or when the fixed
     * keyword and month-day check matches. While it is true, initBackData skips the cheer request
     * and the request's reply does not overwrite tvContent.
     */
    private boolean stopCheer = false;
    /**
     * Target title and date string from the intent. They are used when preferences hold no date,
     * and they seed the default ThemeConfig in both save paths.
     */
    private String intentTargetName;
    private String intentTargetTime;
    private String intentVip;
    private String targetTitle;
    private String targetDateA;
    /**
     * Stays null until the cache or the edit dialog delivers a config. The save paths then build
     * a default.
     */
    private ThemeConfig themeSaveConfig;
    /**
     * Countdown that currently drives tvTimes. initTimes replaces it, and the timer's onFinish
     * restarts only while this field still points at that timer, so a replaced timer cannot resume
     * ticking.
     */
    private CountDownTimerSupport mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_common);
        // themeID must be read before initView, because initThemeConfig and the position loads
        // build their cache keys from it.
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Teardown undoes the three things this activity starts: the broadcast receiver, the RxBus
        // subscription and the countdown. None of them then touches views after destruction.
        super.onDestroy();
        unregisterLockerReceiver();
        RxBus.getInstance().unregister(disable);
        stopCountTimer();
    }

    /**
     * Clears mCountTimer before stopping. Any onFinish delivered for the old timer then fails the
     * mCountTimer == mTimer test in initTimes and does not restart it. Does nothing when no timer
     * exists.
     */
    private void stopCountTimer() {
        if (mCountTimer != null) {
            CountDownTimerSupport oldTimer = mCountTimer;
            mCountTimer = null;
            oldTimer.stop();
        }
    }

    private void initView() {

        // The target name, target time and VIP extras are read first. initThemeConfig passes the
        // first two to initTimes when preferences hold no date, and the activate button compares
        // the third to the string true.
        Intent intent = getIntent();
        intentTargetName = intent.getStringExtra("targetName");
        intentTargetTime = intent.getStringExtra("targetTime");
        intentVip = intent.getStringExtra("themeVip");
        vvpBackground = findViewById(R.id.vvp_background);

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
        tvEditTheme = findViewById(R.id.tv_edit_theme);
        tvEditTheme.setOnClickListener(this);
        tvActive = findViewById(R.id.tv_active);
        tvActive.setOnClickListener(this);
        // initThemeStyle must come first: it finds the widget views that the pager's load
        // listeners, initThemeConfig and initTimes all write to.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        registRxbus();
    }

    /**
     * Finds the widget views, then walks the widget list of the embedded config. Each entry sets
     * its view's size, margins and rotation, and for text and image views also the font, text
     * size, color or background image. The helper chosen for each name matches the type of that
     * view's parent layout, because each helper casts the view's LayoutParams to RelativeLayout or
     * LinearLayout params; a mismatched helper would throw ClassCastException.
     */
    private void initThemeStyle() {
        RemoteThemeConfig config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));
        rlNeedOffset = findViewById(R.id.rl_need_offset);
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
        ivClockBack = findViewById(R.id.iv_clock_back);
        ivTargetBack = findViewById(R.id.iv_target_back);
        ivDayCountBack = findViewById(R.id.iv_day_count_back);
        ivNewWordBack = findViewById(R.id.iv_new_word_back);
        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = findViewById(R.id.iv_cheer_back);

        ivDateBack = findViewById(R.id.iv_date_back);
        ivDaysBack = findViewById(R.id.iv_days_back);
        tvFormatWeek = findViewById(R.id.tv_format_week);
        ivWeekBack = findViewById(R.id.iv_week_back);


        ArrayList<ThemeWidgetConfig> widgetConfigs = config.getWidgetConfigs();
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hastargetTitle = config.isHasTargetTitle();
        boolean hasTargetDayTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerUp = config.isHasCheerup();
        config.isHasMession();
        // Entries are applied in list order. Names without a case below, namely llMession,
        // tvMession, tvMessionNum and ivMessionBack, fall through the switch and change nothing.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for anything else, which would abort onCreate.
            int textColor = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            boolean setWh = themeWidgetConfig.isSetWh();
            int rotationCor = themeWidgetConfig.getRotationCor();
            // A null widgetName would throw NullPointerException here, since a string switch
            // dereferences its argument.
            switch (widgetName) {
                case "movableClock":
                    // Containers pass canMove true except movableTarget, so their width and height
                    // become fixed dp sizes; for example, movableClock is 165 by 95 dp with
                    // margins of 45 and 69 dp. movableTarget keeps wrap-content and only gets its
                    // margins.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget":
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hastargetTitle, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer, width, high, leftMargin, topMargin, true, hasCheerUp, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    // Text views take setWh from the entry. tvTimeTitle has setWh false in the
                    // JSON, so it wraps its 60 sp text instead of taking the 165 by 80 dp box.
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    // rlTimeDate, rlTarget, rlDayCount, rlEnWord and llCheerUp have LinearLayout
                    // params, hence setLinerViewConfig. rlTarget and rlDayCount pass canMove false
                    // and wrap their content; the others get fixed dp sizes.
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
                    // tvDays passes false instead of the entry's setWh, so it always wraps its 30
                    // sp text whatever the config says.
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, false, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "tvContent":
                    // tvContent's parent is a LinearLayout, unlike the other text views, so it
                    // goes through setLlTextStyle; ivCheerBack below uses setLlImageViewConfig for
                    // the same reason.
                    setLlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerUp, true, rotationCor);
                    break;
                case "ivClockBack":
                    // Background images always get an explicit size from their entry rather than
                    // wrap-content. Among the handled image entries in the JSON, ivDayCountBack is
                    // the only one with both a non-zero size and a backUrl.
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
                // The entry exists in the config but applies nothing, so the line view keeps its
                // layout-file values.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setLlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
            }
        }


    }

    /**
     * Returns the layout used by initThemeStyle by parsing an embedded JSON document with Gson, so
     * it does no I/O and yields a fresh object on each call. Keys map by field name onto
     * RemoteThemeConfig, and the widgetConfigs entries map onto ThemeWidgetConfig. Sizes and
     * margins are later read as dp and textSize as sp. Flags such as the canMove ones land on the
     * object, but initThemeStyle reads only the has flags and the widget list.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Editing a value here changes the preview layout directly. Gson ignores a misspelled key
        // and leaves that field at its default, while a malformed literal makes fromJson throw
        // JsonSyntaxException.
        String themeJsonStr = "{\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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
        return new Gson().fromJson(themeJsonStr, RemoteThemeConfig.class);
    }

    /**
     * Builds a config of the same shape as the JSON one through addWidgetConfig, with numbers
     * written as hex literals: for movableClock, 0X0A5 by 0X5F is 165 by 95 dp, and the margins
     * 0X10 and 0X45 are 16 and 69 dp. Some values differ from the JSON, such as that clock left
     * margin and the tvNewWords color, and there are no entries for the week views.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> configs = new ArrayList<>();
        addWidgetConfig(configs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X0A5, 0X5F, 0X10, 0X45, true, 0X00);
        addWidgetConfig(configs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X0A5, 0X5F, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 0X3C, "", 0X0A5, 0X50, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X82, 0X12, 0X0F, 0X4C, true, 0X00);
        addWidgetConfig(configs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X6C, 0X41, 0X0D, 0XD8, true, 0X00);
        addWidgetConfig(configs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X2D, 0X32, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 0X20, "", 0X2D, 0X32, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 0X20, "", 0X28, 0X2D, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X67, 0X12, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X88, 0X48, 0X00, 0X12C, true, 0X00);
        addWidgetConfig(configs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X88, 0X48, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 0X18, "", 0X00, 0X00, 0X00, 0X00, false, 0X00);
        addWidgetConfig(configs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X0CF, 0X41, 0X0B, 0X1D7, true, 0X00);
        addWidgetConfig(configs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 0X0E, "", 0X0C0, 0X3C, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X0CF, 0X41, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X0C3, 0X23, 0X10, 0XB8, true, 0X00);
        addWidgetConfig(configs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X0BE, 0X1E, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 0X0C, "", 0X00, 0X00, 0X00, 0X00, true, 0X00);
        addWidgetConfig(configs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 0X12, "", 0X0B9, 0X1D, 0X00, 0X00, false, 0X00);
        // Positional arguments follow RemoteThemeConfig's constructor order: two groups of
        // booleans around the two empty strings and the widget list.
        RemoteThemeConfig remoteThemeConfig = new RemoteThemeConfig(true, true, true,
                true, true, true, "", "",
                configs, false, true, true, true, true);
        return remoteThemeConfig;
    }

    /**
     * The helper's parameter order differs from ThemeWidgetConfig's constructor, which takes setWh
     * second and rotationCor last. The call below does the reordering, so callers list the font,
     * color and text size before the dp box.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configs, String widgetName, String fontName, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh, int rotationCor) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, setWh, fontName, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor);
        configs.add(config);
    }

    /**
     * Sizes a text view whose parent is a RelativeLayout and styles its text. setWh true turns the
     * dp box into pixels through DpToPx, while false makes the view wrap its text. Margins are
     * converted only when setMargin is true; otherwise the layout-file margins stay. The font is
     * loaded from assets by file name on every call, and createFromAsset throws RuntimeException
     * when the file is absent. setTextSize(int) is read as sp, and the rotation is in degrees
     * about the view's pivot.
     */
    private void setRlTextStyle(TextView tv, String fontName, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);

        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }


        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        // params is the view's own object, but setLayoutParams is still needed to request a layout
        // pass with the changed values.
        tv.setLayoutParams(params);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
        tv.setTypeface(typeface);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setRotation(rotationCor);
    }

    /**
     * Same steps as setRlTextStyle for a text view inside a LinearLayout, where the margins add
     * space within the linear flow instead of placing the view against the parent's edges.
     */
    private void setLlTextStyle(TextView tv, String fontName, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();

        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);

        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        tv.setLayoutParams(params);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
        tv.setTypeface(typeface);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setRotation(rotationCor);
    }

    /**
     * Sizes one of the movable containers inside a RelativeLayout. canMove picks the size: true
     * gives the dp box in pixels, false wraps content. When setMargin is false, the size is reset
     * to wrap-content and the margins stay as they are; every call in initThemeStyle passes true.
     * Rotation is applied last, in degrees.
     */
    private void setReViewConfig(View v, int width, int high, int leftMargin, int topMargin, boolean setMargin, boolean setWh, boolean canMove, int rotationCor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

        if (canMove) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);

        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        v.setLayoutParams(params);
        v.setRotation(rotationCor);
    }

    /**
     * LinearLayout counterpart of setReViewConfig. canMove picks a fixed dp size or wrap-content,
     * and setMargin gates the margins, but there is no wrap-content reset when the margins are
     * skipped.
     */
    private void setLinerViewConfig(View v, int width, int high, int leftMargin, int topMargin, boolean setMargin, boolean setWh, boolean canMove, int rotationCor) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (canMove) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);

        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        v.setLayoutParams(params);
        v.setRotation(rotationCor);
    }

    /**
     * Gives a background ImageView in a RelativeLayout a fixed dp size and margins, then has Glide
     * load backUrl into it, so the image is scaled into that box. The global-layout listener
     * removes itself on its first callback, so it runs once per call and only logs the measured
     * width and height.
     */
    private void setRlImageViewConfig(ImageView iv, int width, int high, int leftMargin, int topMargin, boolean setMargin, String backUrl,int rotationCor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        KLog.e(width + "===ddddpppp==" + high);
        params.width = (int) DpToPx.dip2px(width);
        params.height = (int) DpToPx.dip2px(high);

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        KLog.i(params.width+"++++px++trans+++"+params.height);
        iv.setLayoutParams(params);
        KLog.i(backUrl);
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cleared
        // when the activity is destroyed.
        Glide.with(this).load(backUrl).into(iv);
        iv.setRotation(rotationCor);
        iv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        KLog.e("wyt", "ppppp----height:" + iv.getHeight() + "view.getWidth():" + iv.getWidth());
                    }
                });
    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig, without the layout logging.
     */
    private void setLlImageViewConfig(ImageView iv, int width, int high, int leftMargin, int topMargin, boolean setMargin, String backUrl,int rotationCor) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
        params.width = (int) DpToPx.dip2px(width);
        params.height = (int) DpToPx.dip2px(high);
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        iv.setLayoutParams(params);
        Glide.with(this).load(backUrl).into(iv);
        iv.setRotation(rotationCor);
    }


    /**
     * Listens for ThemeConfigDateChangeEvent on the main thread. The returned Disposable goes into
     * disable so onDestroy can unregister it, and stream errors are only logged.
     */
    private void registRxbus() {
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class,
                AndroidSchedulers.mainThread(),
                new Consumer<ThemeConfigDateChangeEvent>() {
                    @Override
                    public void accept(ThemeConfigDateChangeEvent bean) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.i(e.toString());
                        //错误回调
                    }
                });
    }

    /**
     * Applies the cached ThemeConfig for this theme, then starts the target countdown.
     * CacheResult.MapFunc unwraps the cache result. When the config arrives, the countdown, word
     * and cheer groups follow its three flags; INVISIBLE keeps a hidden group's space, so the
     * other groups do not shift. A load error is only logged and leaves the groups as the layout
     * file set them.
     */
    private void initThemeConfig() {
        Observable<ThemeConfig> observableClock = RxCacheInstance.getInstance().getRxCache().<ThemeConfig>load("theme_config" + themeID
                , ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>());
        observableClock.subscribe(new Consumer<ThemeConfig>() {
            @Override
            public void accept(ThemeConfig configTheme) throws Exception {
                KLog.i(configTheme);
                // Adopted only while nothing is set, so a config already set by the edit dialog is
                // not replaced by the cached copy.
                if (themeSaveConfig == null) {
                    themeSaveConfig = configTheme;
                }
                if (configTheme.getCountDownW()) {
                    rlTarget.setVisibility(View.VISIBLE);
                    rlDayCount.setVisibility(View.VISIBLE);
                } else {
                    rlTarget.setVisibility(View.INVISIBLE);
                    rlDayCount.setVisibility(View.INVISIBLE);
                }
                if (configTheme.getNewWordW()) {
                    rlEnWord.setVisibility(View.VISIBLE);
                } else {
                    rlEnWord.setVisibility(View.INVISIBLE);
                }
                if (configTheme.getCheerUpW()) {
                    llCheerUp.setVisibility(View.VISIBLE);
                } else {
                    llCheerUp.setVisibility(View.INVISIBLE);
                }
                KLog.i(configTheme.getTargetDate() + "-------" + configTheme.getTargetString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });

        // The countdown target comes from preferences when a date is stored there, and from the
        // intent extras otherwise. Both paths parse a yyyy-MM-dd prefix and reformat it as
        // yyyy-MM-dd HH:mm:ss, so the target is midnight at the start of that day. parse(String)
        // stops after the pattern, so a stored value with a time part still parses.
        try {
            String target = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            if (TextUtils.isEmpty(targetDate)) {
                // The intent's targetTime must start with yyyy-MM-dd; a null or differently shaped
                // value throws and is caught below.
                Date target_date = new SimpleDateFormat("yyyy-MM-dd").parse(intentTargetTime);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(target_date), intentTargetName);
            } else {
                Date target_date = new SimpleDateFormat("yyyy-MM-dd").parse(targetDate);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(target_date), target);
            }
        } catch (Exception e) {
            // Reached on a missing or unparsable date. initTimes is skipped, so tvDays, tvTitle,
            // tvTimes and the timer stay unset.
            KLog.e();
        }
    }

    /**
     * Runs after onCreate and again each time the activity returns to the front, so positions
     * cached since the last visit are applied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initWidgetPos();
    }

    /**
     * Loads the five cached container positions, each under its own key plus themeID, and forwards
     * each PositionBean to MyHandler with a code that names the container. The loads are
     * independent: a missing or failed entry is logged and leaves that container where
     * initThemeStyle put it. Dragging is turned off right after the loads are subscribed, whether
     * or not any position has arrived.
     */
    private void initWidgetPos() {
        Observable<PositionBean> positionBeanObserverableClock = RxCacheInstance.getInstance().getRxCache().<PositionBean>load("theme_clock_pos" + themeID
                , PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>());
        positionBeanObserverableClock.subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {

                // new MyHandler binds to the Looper of the thread running this consumer, so
                // setClockPos runs there. On a thread without a Looper, the Handler constructor
                // would throw RuntimeException.
                MyHandler handler = new MyHandler(Edit18Activity.this);
                Message message = new Message();
                // Code 1001 routes to setClockPos; codes 1002 to 1005 below route to the target,
                // days, new-word and cheer containers in the same way.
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
        Observable<PositionBean> positionBeanObserverableTarget = RxCacheInstance.getInstance().getRxCache().<PositionBean>load("theme_target_pos" + themeID
                , PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>());
        positionBeanObserverableTarget.subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {

                MyHandler handler = new MyHandler(Edit18Activity.this);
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
        Observable<PositionBean> positionBeanObserverableDays = RxCacheInstance.getInstance().getRxCache().<PositionBean>load("theme_days_pos" + themeID
                , PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>());
        positionBeanObserverableDays.subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {

                MyHandler handler = new MyHandler(Edit18Activity.this);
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
        Observable<PositionBean> positionBeanObserverableNewWord = RxCacheInstance.getInstance().getRxCache().<PositionBean>load("theme_new_word_pos" + themeID
                , PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>());
        positionBeanObserverableNewWord.subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {

                MyHandler handler = new MyHandler(Edit18Activity.this);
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
        Observable<PositionBean> positionBeanObservableCheer = RxCacheInstance.getInstance().getRxCache().<PositionBean>load("theme_cheer_pos" + themeID
                , PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>());
        positionBeanObservableCheer.subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {

                MyHandler handler = new MyHandler(Edit18Activity.this);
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

        // These run right after the subscribe calls, so the containers stay fixed in place during
        // this preview.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }

    /**
     * Thin wrappers, like the four below, that hand one cached position to setMovaPosition for a
     * fixed container.
     */
    private void setCheerPos(PositionBean cheerUpPos) {
        setMovaPosition(movableCheer, cheerUpPos.getLeft(), cheerUpPos.getTop());
    }

    private void setNewWordPos(PositionBean newWordPos) {
        setMovaPosition(movableNewWord, newWordPos.getLeft(), newWordPos.getTop());
    }

    private void setDaysPos(PositionBean daysPos) {
        setMovaPosition(movableDays, daysPos.getLeft(), daysPos.getTop());
    }

    private void setTargetPos(PositionBean targetPos) {
        setMovaPosition(movableTarget, targetPos.getLeft(), targetPos.getTop());
    }

    private void setClockPos(PositionBean clockPos) {
        setMovaPosition(movableClock, clockPos.getLeft(), clockPos.getTop());
    }

    /**
     * Writes the cached left and top straight into the margins without dip2px, unlike
     * initThemeStyle, and leaves width, height and rotation alone. The view's parent must be a
     * RelativeLayout for the cast to succeed.
     */
    private void setMovaPosition(View movaView, int moveLeft, int topMount) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) movaView.getLayoutParams();
        layoutParams.leftMargin = moveLeft;
        layoutParams.topMargin = topMount;
        movaView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four clickable views registered in initView by ID.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // The edit button opens the position editor for VIP users; other users get a
                // prompt that leads to VipGuideActivity.
                boolean isVip = RxSPTool.getBoolean(this, "IsVipSy");
                // currentTheme is written before the VIP check, so it is updated even when the
                // prompt is shown.
                RxSPTool.putString(this, "currentTheme", themeID);
                String urls = getIntent().getStringExtra("BackUrls");
                if (isVip) {
                    // Stores titleS, which initTimes sets, under ThemeTitle; it stays null if
                    // initTimes never ran.
                    SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
                    // This default is used when neither cache nor edit dialog supplied a config.
                    if (themeSaveConfig == null) {
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
                    }
                    // Picks the background the user paged to: with BackUrls a,b,c and nowPos 2,
                    // this stores c, while setUrls keeps the whole list. nowPos indexes the same
                    // split list the pager was built from, so it stays in range while the extra is
                    // unchanged.
                    themeSaveConfig.setBackUrl(urls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(urls);
                    RxSPTool.putString(this, "currentTheme", themeID);

                    // The save runs on the io scheduler and its result is not awaited, so the
                    // activity start below does not wait for it.
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig,
                            CacheTarget.MemoryAndDisk)//
                            .subscribeOn(Schedulers.io())//
                            .subscribe();
                    KLog.e("theme_config" + themeID);
                    // EditPos18Activity receives only the selected URL, under the key backUrls
                    // with a lowercase b, not the whole list.
                    Intent intent = new Intent(this, EditPos18Activity.class);
                    intent.putExtra("backUrls", urls.split(",")[nowPos]);
                    startActivity(intent);
                } else {
                    // Cancel passes no listener, so it only closes the popup; confirm opens
                    // VipGuideActivity.
                    new XPopup.Builder(this)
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
                                            Intent intent = new Intent(Edit18Activity.this, VipGuideActivity.class);
                                            startActivity(intent);
                                        }
                                    }, null, false)
                            .show();

                }

                break;
            case R.id.tv_active:
                // Activation first needs the autostart check from AutoStartUtil.isIng or the
                // finishSetting flag in preferences; without either, the user is sent to
                // SettingGuideActivity. After that, only themes whose themeVip extra is exactly
                // the string true demand a VIP user.
                boolean isGrant = AutoStartUtil.isIng(this);
                // getParam returns the default false when the key is absent, and the cast expects
                // a Boolean to be stored under finishSetting.
                boolean isMiuiPermission = (boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                if (isGrant || isMiuiPermission) {
                    KLog.i(intentVip);
                    KLog.e(TextUtils.equals("true", intentVip));
                    boolean isVip1 = RxSPTool.getBoolean(this, "IsVipSy");
                    KLog.e(isVip1);
                    if (TextUtils.equals("true", intentVip)) {//需要vip
                        if (isVip1) {//vip用户可用
                            saveTheme();
                        } else {
                            new XPopup.Builder(this)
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
                                                    Intent intent = new Intent(Edit18Activity.this, VipGuideActivity.class);
                                                    startActivity(intent);
                                                }
                                            }, null, false)
                                    .show();

                        }

                    } else {//不需要vip
                        saveTheme();
                    }
                } else {
                    Intent intent = new Intent(this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime",System.currentTimeMillis());
                    // A negative request code means no result is delivered, so this behaves like
                    // startActivity. clickTime carries the launch time in milliseconds.
                    startActivityForResult(intent, -1);
                }
                break;
            case R.id.tv_edit_theme:
                // Opens the theme settings sheet for this theme; when it is dismissed, its config
                // redraws the preview.
                BottomDialogFragment dialog = new BottomDialogFragment();
                dialog.setThemeID(themeID);
                dialog.setListener(new BottomDialogFragment.MydialogDismissListener() {
                    @Override
                    public void onDismiss(ThemeConfig configTheme) {
                        KLog.i("dismiss---------------");
                        if (configTheme.getCountDownW()) {
                            rlTarget.setVisibility(View.VISIBLE);
                            rlDayCount.setVisibility(View.VISIBLE);
                        } else {
                            rlTarget.setVisibility(View.INVISIBLE);
                            rlDayCount.setVisibility(View.INVISIBLE);
                        }
                        if (configTheme.getNewWordW()) {
                            rlEnWord.setVisibility(View.VISIBLE);
                        } else {
                            rlEnWord.setVisibility(View.INVISIBLE);
                        }
                        if (configTheme.getCheerUpW()) {
                            llCheerUp.setVisibility(View.VISIBLE);
                        } else {
                            llCheerUp.setVisibility(View.INVISIBLE);
                        }
                        KLog.i(configTheme.getTargetDate() + "-------" + configTheme.getTargetString());
                        String target = RxSPTool.getString(Edit18Activity.this, Constance.THEME_NEW_TARGET);
                        String targetDate = RxSPTool.getString(Edit18Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        // When the stored date does not parse, date keeps its initial value of the
                        // current time, so the countdown targets now.
                        try {
                            date = sdf.parse(targetDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                        // initTimes stops the running countdown before starting its own, so
                        // repeated edits leave only one timer writing to tvTimes.
                        initTimes(sdf1.format(date), target);
                        initWidgetPos();
                        targetTitle = configTheme.getTargetString();
                        targetDateA = targetDate;
                        themeSaveConfig = configTheme;


                    }
                });
                dialog.show(getSupportFragmentManager(), "vip");

                break;
        }
    }

    /**
     * Activates the theme. It fills in a default config if needed, stores the selected background,
     * the theme ID, a fixed activeTheme value and the target title and day in preferences, caches
     * the config, then starts Locker18Activity. ThemeTitle takes titleS from the last initTimes
     * call.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
        if (themeSaveConfig == null) {
            // This default is used only if neither cache nor edit dialog delivered a config.
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
        }
        String urls = getIntent().getStringExtra("BackUrls");
        // nowPos indexes the same split list the pager was built from, so it stays in range while
        // the extra is unchanged.
        themeSaveConfig.setBackUrl(urls.split(",")[nowPos]);

        themeSaveConfig.setUrls(urls);
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this, "activeTheme", "specialNew18");
        // The title and day written here are what initThemeConfig reads first next time, so the
        // activated target replaces the intent's.
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, themeSaveConfig.getTargetString());
        String showDateTime = themeSaveConfig.getTargetDate();
        // Rebuilds yyyy-MM-dd from characters 0-4, 5-7 and 8-10 of the target date, so separators
        // at positions 4 and 7 become dashes and any time part is dropped. A string shorter than
        // ten characters throws StringIndexOutOfBoundsException.
        String targetDay = showDateTime.substring(0, 4) + "-" + showDateTime.substring(5, 7) + "-" + showDateTime.substring(8, 10);
        RxSPTool.putString(this, Constance.THEME_NEW_DATE, targetDay);
        // Written under the same key initThemeConfig reads, so reopening this theme restores the
        // config.
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig,
                CacheTarget.MemoryAndDisk)//
                .subscribeOn(Schedulers.io())//
                .subscribe();
        KLog.e("theme_config" + themeID);
        Locker18Activity.startActivity(this);

    }

    /**
     * Shows the day count and title for a target moment and starts the countdown in tvTimes.
     * timeString must be yyyy-MM-dd HH:mm:ss, since VeDate parses it and the year logic below
     * slices its first four characters. The title is also kept in titleS for the save paths.
     */
    private void initTimes(String timeString, final String title) {
        KLog.e("123123123");
        // A one-element array, so the timer callbacks can update the count; captured locals must
        // be effectively final.
        final long[] timeCount = new long[1];
        countTimeType = "future";
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        titleS = title;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // GMT+0 makes formatting a duration in milliseconds show its hours, minutes and seconds:
        // 3723000 ms gives 01, 02 and 03 in the HH, mm and ss fields. A local zone would add its
        // offset.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // Two hours is the fallback only if getHourMinute throws; normally the count runs to the
        // next midnight.
        timeCount[0] = 1000 * 60 * 60 * 2;
        try {
            timeCount[0] = getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative difference sets isOff and shows the absolute value, so tvDays never shows a
        // minus sign.
        final int days = (int) VeDate.getDaysABS(timeString, VeDate.getStringDate());
        String newDaysS;
        if (days < 0) {
            newDaysS = Math.abs(days) + "";
            isOff = true;
        } else {
            isOff = false;
            newDaysS = days + "";
        }
        newDays = newDaysS;
        tvDays.setText(newDaysS);
        tvDays.invalidate();
        String day = isOff ? daysOff : daysTo;
        tvTitle.setText(day + title);
        tvTitle.invalidate();

        // Stops any earlier countdown first; otherwise each call, such as every edit-dialog
        // dismiss, would add another timer writing to tvTimes.
        stopCountTimer();
        // Counts down timeCount[0] milliseconds in 1000 ms steps. mCountTimer points to it, so
        // stopCountTimer and onFinish can tell whether it is current.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(timeCount[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Outside the future mode, the display counts up instead: with 3600000 ms
                // remaining, it shows 24 hours minus that, 82800000 ms, formatted as 23, 00 and
                // 00.
                if (!TextUtils.equals(countTimeType, "future")) {
                    millisUntilFinished = 1000 * 60 * 60 * 24 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
                tvTimes.invalidate();
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // While the captured day count is positive and this timer is still current, it
                // reloads the time to the next midnight and starts again, so the clock cycles day
                // by day. Otherwise tvTimes is set to zero.
                if (days > 0 && mCountTimer == mTimer) {

                    try {
                        timeCount[0] = getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(timeCount[0]);
                    mTimer.reset();
                    mTimer.start();

                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                    tvTimes.invalidate();
                }
            }
        });
        Date now = new Date(System.currentTimeMillis());
        Date targetDate = VeDate.strToDate(timeString);
        // isArravl is true once the target moment parsed from timeString has passed.
        isArravl = (now.getTime() - targetDate.getTime()) > 0 ? true : false;
        if (isArravl) {
            // Within 86400000 ms, one day, after the target, the target and day widgets are hidden
            // and tvContent gets a fixed message; stopCheer keeps the cheer reply from replacing
            // it.
            if (now.getTime() - targetDate.getTime() < 86400000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // 目标日期已过，顺延到下一年
                int year = Integer.parseInt(timeString.substring(0, 4)) + 1;
                // Rolls the year forward until the date lies after now. A target three years and
                // two months in the past starts at year plus one and stops at year plus four, the
                // first anniversary still ahead.
                while (VeDate.strToDate(year + timeString.substring(4)).getTime() <= now.getTime()) {
                    year++;
                }
                String nextYearDate = year + timeString.substring(4);
                // The saved value keeps the time part from timeString. initThemeConfig's
                // yyyy-MM-dd parse ignores that part, and saveTheme slices only the first ten
                // characters.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, nextYearDate);
            }
            // Both branches start the same timer, so the timer starts on every path through this
            // block.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // substring(5, 10) is the MM-dd part of timeString. When the title contains the fixed
        // keyword, the target's MM-dd equals the literal below and today's MM-dd is one of the
        // three literals checked, the target and day widgets are hidden and tvContent gets a fixed
        // message.
        if (title.contains("高考")) {
            KLog.e(222);
            KLog.e(timeString.substring(5, 10));
            if (TextUtils.equals("06-07", timeString.substring(5, 10))) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
                String format = sdf1.format(new Date());
                if (TextUtils.equals("06-07", format)
                        || TextUtils.equals("06-08", format)
                        || TextUtils.equals("06-09", format)) {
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

        // Refreshes the clock, date and weekday so they are current as soon as the preview
        // appears, before the first minute tick.
        updateTimeUI();
    }


    /**
     * 初始化背景轮播数据和样式
     */
    private void initBackViewPager() {
        // Wraps the ImageViews from initBackData in a VViewPagerAdapter and tracks the selected
        // page. Positions are reduced modulo the image count, so any pager position maps onto the
        // list: with 3 images, position 7 gives nowPos 1 and the label 2/3.
        initBackData(0);
        VViewPagerAdapter vViewPagerAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8d);
        vvpBackground.setAdapter(vViewPagerAdapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                int newPosition = i % mImageList.size();
                previousPosition = newPosition;
            }

            @Override
            public void onPageSelected(int i) {
                KLog.i(i % mImageList.size());
                nowPos = i % mImageList.size();
                tvBackNum.setText((nowPos + 1) + "/" + mImageList.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 初始化背景数据
     */
    private void initBackData(final int currentPos) {
        // Builds one ImageView per background URL and starts Glide loads into them, after
        // registering the broadcast receiver. The loads use the application context, so they are
        // not cleared with this activity. Any failed image switches the screen to the error state,
        // while only the image at currentPos, 0 from initBackViewPager, reveals the preview on
        // success. Both listeners return false, so Glide still applies the result to the
        // ImageView.
        registerLockerReceiver();
        mImageList = new ArrayList<>();
        String urls = getIntent().getStringExtra("BackUrls");
        // Arrays.asList gives a fixed-size list backed by the split array. A null BackUrls extra
        // would throw NullPointerException at split.
        iamgeUrlList = Arrays.asList(urls.split(","));
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView imageView = new ImageView(this);
                final int finalI = i;
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        KLog.i("loading error");
                        // Hides the preview content and shows the error animation and reload text;
                        // a later successful load of image 0 switches back.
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
                        KLog.i(finalI + "----" + currentPos);
                        KLog.i("load ---");
                        // Images other than the first leave the loading state alone, so the
                        // preview stays behind the loading view until image 0 is ready.
                        if (finalI == currentPos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);

                        }
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(listener).into(imageView);
                mImageList.add(imageView);
            }
        } else {
            // Drawables load without a listener, so they never change the loading or error views.
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);

                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }
        }
        // initBackViewPager runs before initThemeConfig in initView, so stopCheer is still false
        // here on first creation. The cheer request is sent, and its reply checks stopCheer again
        // so it does not replace the text initTimes has set in tvContent.
        if (!stopCheer) {
            initCheerUp();
        }

        // Starts at 1 to match nowPos 0; onPageSelected updates the label afterwards.
        tvBackNum.setText("1/" + mImageList.size());

    }

    /**
     * Requests cheer texts for today, with insType set to the month and day as four MMdd digits,
     * on the io scheduler, with the result on the main thread. tvContent changes only for an OK
     * requestMsg with at least one item, and then takes the first item's text. Errors leave the
     * layout's text in place.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        map.put("insType", format.format(new Date()));


        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg()) && !stopCheer) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                tvContent.setText(respCheerUp.getData().get(0).getInspirational());
                            }

                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }

                });
    }

    /**
     * 返回当前时刻距离次日零点的毫秒数
     */
    private long getHourMinute() throws ParseException {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(currentTime);

        Log.i("time", sdf.format(date));
        String s = format.format(date);
        KLog.i(s + " 00:00:00");
        // parse uses the default time zone, so this is local midnight, the same zone in which
        // updateTimeUI shows the clock.
        Date zeroHour = sdf.parse(s + " 00:00:00");
        KLog.i(sdf.format(zeroHour));
        long zeroTime = zeroHour.getTime();
        if (currentTime < zeroTime) {
            return zeroTime - currentTime;
        } else if (currentTime > zeroTime) {
            return zeroTime + 1000 * 60 * 60 * 24 - currentTime;
        }
        return 0;
    }


    /***
     * 注册锁屏通知
     * */
    public void registerLockerReceiver() {
        // The null check turns repeat calls into no-ops, so initBackData can call this without
        // registering twice. ACTION_TIME_TICK arrives once a minute and is delivered only to
        // receivers registered at runtime, as here. ACTION_BATTERY_CHANGED is sticky, so it is
        // delivered right after registration, but onActionReceived ignores it.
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
        mUIChangingReceiver = new Edit18Activity.UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, filter);
    }

    /**
     * 注销
     */
    public void unregisterLockerReceiver() {
        // Nulls the field after unregistering, so a second call returns early instead of making
        // unregisterReceiver throw IllegalArgumentException, and registerLockerReceiver can
        // register again.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * 更新时间
     */
    private void updateTimeUI() {
        //时间日期
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        // Called from initTimes and on each minute tick. The hour text comes from
        // DateUtils.getHourString, the date uses the same pattern that showDatePickDialog parses,
        // and the weekday is looked up by VeDate.getWeekStr from a yyyy-MM-dd string.
        tvTimeTitle.invalidate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        final Date date = new Date(System.currentTimeMillis());

        final String result = format.format(date);
        //设置日期
        tvFormatDate.setText(result);
        tvFormatDate.invalidate();
        //设置日期周
        tvFormatWeek.setText(VeDate.getWeekStr(format1.format(date)));
        tvFormatWeek.invalidate();


    }

    /**
     * Inner class, so onReceive reaches the activity's onActionReceived. Without a Handler
     * argument to registerReceiver, onReceive runs on the main thread, where the view updates
     * happen.
     */
    private class UIChangingReceiver extends BroadcastReceiver {

        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            // Only ACTION_TIME_TICK updates the UI; the power, screen, user-present and battery
            // broadcasts land in cases that do nothing.
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();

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
    }

    private void showDatePickDialog(DateType type, String timeString, final String title) {
        // Shows a date picker that starts at timeString, parsed with the same pattern updateTimeUI
        // prints; an unparsable string starts the picker today. On confirm, the picked date is
        // reformatted as yyyy-MM-dd HH:mm:ss and passed to initTimes with the original title,
        // which restarts the countdown.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");


        Date date = new Date();
        try {
            date = format.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setStartDate(date);
        dialog.setType(type);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                KLog.i(format.format(date));
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(format1.format(date), title);
            }
        });
        dialog.show();
    }

    /**
     * Static, holding the activity through a WeakReference, so pending messages do not keep it
     * strongly reachable. The message code picks the container: 1001 clock, 1002 target, 1003
     * days, 1004 new word, 1005 cheer, matching initWidgetPos; other codes are ignored. obj must
     * be a PositionBean.
     */
    static class MyHandler extends Handler {
        WeakReference<Edit18Activity> mActivity;

        MyHandler(Edit18Activity activity) {
            mActivity = new WeakReference<Edit18Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Edit18Activity theme = mActivity.get();
            PositionBean dateBack = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theme.setClockPos(dateBack);
                    break;
                case 1002:
                    theme.setTargetPos(dateBack);
                    break;
                case 1003:
                    theme.setDaysPos(dateBack);
                    break;
                case 1004:
                    theme.setNewWordPos(dateBack);
                    break;
                case 1005:
                    theme.setCheerPos(dateBack);
                    break;
                default:
                    break;
            }
        }
    }
}
