/*
 * Shows a full-screen preview of lock-screen theme 05 and lets the user pick a background, open
 * the widget editor or activate the theme. onCreate reads the theme id, and initView then binds
 * the views and fills a vertical pager with the backgrounds from the comma-separated BackUrls
 * extra. It also reads the cached theme config, starts a countdown to the target date and asks the
 * server for a quote and a success count. onResume reapplies cached widget positions, and a
 * time-tick receiver keeps the clock current until onDestroy unregisters it. The selected index
 * nowPos, themeSaveConfig and the current countdown timer are shared by these paths and feed
 * saveTheme, which writes preferences and the cache, posts the settings and starts
 * Locker05Activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme05;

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
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener so that one onClick handles the back, edit, activate and
 * edit-theme views registered in initView.
 */
public class Edit05Activity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private MyTextView tvBackCancel;
    private MyTextView tvEditTheme;
    private MyTextView tvActive;
    /**
     * Prefixes placed before the target name in tvTitle. initTimes picks daysOff when the day
     * difference is negative and daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * Theme id from the launching intent. It is appended to every cache key (theme_config and the
     * five theme_*_pos keys) and sent to the server, so it has to be set before initView starts
     * those loads.
     */
    private String themeID;
    /**
     * Target name last passed to initTimes. Edit and activate store it as the ThemeTitle
     * preference.
     */
    private String titleS;
    /**
     * Subscription returned by registRxbus and released in onDestroy.
     */
    private Disposable disable;
    /**
     * Set to "future" by initTimes. It chooses how onTick turns the remaining time into text and
     * which timingmode insertLockInfo sends. It stays null if initTimes never ran.
     */
    private String countTimeType;
    private String tragetContent;
    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private MyTextView tvDays;
    private QMUIVerticalTextView tvContent;
    private MyTextView tvNewWords;
    /**
     * True when the current instant is later than the target instant; computed in initTimes.
     */
    private boolean isArravl = false;
    /**
     * True when VeDate.getDaysABS gave a negative day difference. tvDays then shows the absolute
     * value and tvTitle uses the daysOff prefix.
     */
    private boolean isOff = false;
    private MyTextView tvTitle;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private VerticalViewPager vvpBackground;
    private LinearLayout llEdit;
    private RemoveableLinearLayout movableNewWord;
    private LinearLayout llLoading;
    private LinearLayout llSlideChange;
    private RelativeLayout rlNeedOffset;
    private RemoveableLinearLayout movableCheer;
    private View viewCheerLine;
    private RelativeLayout llCheerUp;
    private RemoveableLinearLayout movableTarget;
    private RelativeLayout rlTitle;
    private RelativeLayout rlTarget;
    private RelativeLayout rlEnWord;
    private RelativeLayout rlDayCount;
    private RelativeLayout rlTimeDate;
    /**
     * Non-null exactly while the receiver is registered, which is what the guards in the register
     * and unregister methods rely on.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private RemoveableLinearLayout movableClock;
    /**
     * Pager pages, one ImageView per background. Its size is the modulus for pager positions and
     * the denominator shown in tvBackNum.
     */
    private ArrayList<ImageView> mImageList;
    private ImageView ivVipSymbol;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;
    private MyTextView tvReloading;
    private MyTextView tvBackNum;
    private RemoveableLinearLayout movableDays;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private ImageView ivWeekBack;
    private MyTextView tvFormatWeek;
    private String targetDateA;
    private String targetTitle;
    /**
     * Config that edit and activate save under "theme_config" plus themeID. initThemeConfig fills
     * it from the cache only while it is null, and the bottom dialog's result replaces it. When it
     * is still null at save time, it is built from defaults and the intent's target.
     */
    private ThemeConfig themeSaveConfig;
    /**
     * Built-in backgrounds that initBackData loads into the pager when the BackUrls list is empty.
     */
    private int[] imageResIDs = {
            R.drawable.sj_lp_1,
            R.drawable.bg_1,
            R.drawable.sj_lp_1,
            R.drawable.bg_1,
            R.drawable.sj_lp_1,
            R.drawable.bg_1};
    /**
     * Page index modulo the image count, rewritten on every scroll callback.
     */
    private int previousPosition;
    /**
     * Index of the selected background, kept in 0..count-1 because onPageSelected reduces the
     * pager position modulo the image count. Edit and activate use it to pick one URL out of the
     * split BackUrls.
     */
    private int nowPos = 0;
    private String newDays;
    private String intentTargetName;
    private String intentTargetTime;
    /**
     * BackUrls split on commas, one pager page per entry in the same order, so nowPos indexes
     * both.
     */
    private List<String> iamgeUrlList;
    /**
     * Raised by initTimes when a fixed message (arrival or exam day) replaces the quote in
     * tvContent, so a quote reply cannot overwrite it.
     */
    private boolean stopCheer = false;
    /**
     * Raised by setSpTimes on the first reached success count of a new day. While it is true, a
     * VIP user whose guide is finished but whose auto start is not running is still sent to
     * SettingGuideActivity on activate. Nothing in this class sets it back to false.
     */
    private boolean isReset = false;
    /**
     * The themeVip extra. Only the exact string "true" marks the theme as VIP-only, and a missing
     * extra counts as not VIP-only.
     */
    private String intentVip;
    /**
     * The running countdown. initTimes stores a new timer here before it stops the old one, and
     * onFinish compares its own timer with this field to ignore timers that were replaced.
     */
    private CountDownTimerSupport mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit05);
        // Read before initView because the cache loads started from initView build their keys from
        // themeID.
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared before stop() so that any onFinish still arriving from this timer
        // fails the identity check in onFinish and does not refill and restart it.
        CountDownTimerSupport timer = mCountTimer;
        mCountTimer = null;
        if (timer != null) {
            timer.stop();
        }
        // Undoes the registration made in initBackData. The method returns at once when nothing is
        // registered, so this call does not throw after a failed setup.
        unregisterLockerReceiver();
        RxBus.getInstance().unregister(disable);
    }

    private void initView() {
        // Target name and target time (a yyyy-MM-dd string, parsed in initThemeConfig) and the VIP
        // flag come from the intent. The name and time are used only when no target is stored in
        // preferences.
        Intent intent = getIntent();
        intentTargetName = intent.getStringExtra("targetName");
        intentTargetTime = intent.getStringExtra("targetTime");
        intentVip = intent.getStringExtra("themeVip");
        vvpBackground = findViewById(R.id.vvp_background);
        animationViewLoading = (LottieAnimationView) findViewById(R.id.animation_view_loading);
        animationViewError = (LottieAnimationView) findViewById(R.id.animation_view_error);
        tvReloading = (MyTextView) findViewById(R.id.tv_reloading);

        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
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
        // Order matters: initThemeStyle binds the widget views that initThemeConfig and initTimes
        // write to. initBackViewPager runs before initThemeConfig, so the quote request from
        // initBackData is always sent and only the check on the reply can see a stopCheer raised
        // later by initTimes.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        registRxbus();
        initScussTime();
    }

    /**
     * Asks the server for this device's success count and fixed count, sending only the device id.
     * When the result count reaches the fixed count, setSpTimes may raise isReset. A non-OK
     * message, null data or an error leaves isReset unchanged.
     */
    private void initScussTime() {
        Map<String, Object> map = new LinkedHashMap<>();
        //添加所需要的字段即可
        map.put("deviceID", "" + DeviceUtils.getUniqueId(this));
        Observable<RespLockScuTime> observable = NewBaseApiService.getInstance(this).getScrsuccessCount(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    protected void doOnNext(RespLockScuTime respLockScuTime) {
                        if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                            Data dada = respLockScuTime.getData();
                            if (dada == null) {
                                return;
                            }
                            // Reached when the result count is at least the fixed count, which is
                            // parsed with Long.valueOf; for example 5 against a fixed count of 5
                            // counts as reached.
                            boolean reached = dada.getResultcount() >= Long.valueOf(dada.getFixedcount());
                            if (reached) {
                                setSpTimes();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Raises isReset when today's short date string differs from the stored NotifyDate, including
     * the first time, when nothing is stored, and then stores today. A second reached count on the
     * same day finds equal strings and leaves isReset as it was, so the check works per calendar
     * day.
     */
    private void setSpTimes() {
        String before = RxSPTool.getString(this, "NotifyDate");
        String today = VeDate.getStringDateShort();
        if (!TextUtils.equals(today, before)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", today);
    }

    /**
     * Parses the embedded widget config and logs it, then binds the five movable containers and
     * their inner text and background views. tvContent gets a fixed default quote, which a fetched
     * quote or a fixed message from initTimes may replace later. Finally the txtd.ttf asset font
     * is applied to the clock text; Typeface.createFromAsset throws if that asset is missing.
     */
    private void initThemeStyle() {
        RemoteThemeConfig config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        movableClock = (RemoveableLinearLayout) findViewById(R.id.movable_clock);
        movableDays = (RemoveableLinearLayout) findViewById(R.id.movable_days);
        movableTarget = (RemoveableLinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (RemoveableLinearLayout) findViewById(R.id.movable_new_word);
        movableCheer = (RemoveableLinearLayout) findViewById(R.id.movable_cheer);
        tvTimeTitle = (MyTextView) findViewById(R.id.tv_time_title);
        tvFormatDate = (MyTextView) findViewById(R.id.tv_format_date);
        rlTimeDate = (RelativeLayout) findViewById(R.id.rl_time_date);

        tvTitle = (MyTextView) findViewById(R.id.tv_title);

        rlTarget = (RelativeLayout) findViewById(R.id.rl_target);
        tvDays = (MyTextView) findViewById(R.id.tv_days);
        tvDayText = (MyTextView) findViewById(R.id.tv_day_text);
        tvTimes = (MyTextView) findViewById(R.id.tv_times);

        rlDayCount = (RelativeLayout) findViewById(R.id.rl_day_count);

        tvNewWords = (MyTextView) findViewById(R.id.tv_new_words);

        rlEnWord = (RelativeLayout) findViewById(R.id.rl_en_word);

        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);
        String strContent = "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生";
        String finalName = QMUIVerticalTextView.class.getSimpleName();
        String content = String.format(strContent, finalName);
        tvContent.setText(content);
        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);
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
        Typeface keyTypeFace = Typeface.createFromAsset(getAssets(), "txtd.ttf");
        tvTimeTitle.setTypeface(keyTypeFace);
    }


    /**
     * Applies widget configs to views by widgetName. Movable containers and inner containers get
     * size, margins and rotation; text views also get font, size and color; background images also
     * load backUrl. The boolean flags are passed per widget group as the moveAble argument. Names
     * without a case, such as the mession entries in the embedded JSON, fall to default and change
     * nothing.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs, boolean viewCantMove, boolean BottomCantMove
            , boolean viewCount, boolean enInfo, boolean cheerUp) {

        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig widgetConfig = widgetConfigs.get(i);
            int viewWidth = widgetConfig.getWidth();
            int viewHigh = widgetConfig.getHigh();
            int marginLef = widgetConfig.getLeftMargin();
            int marginTop = widgetConfig.getTopMargin();
            String fX = widgetConfig.getFonts();
            // Color.parseColor accepts #RRGGBB or #AARRGGBB, so "#FFFFFF" gives opaque white. Any
            // other form throws IllegalArgumentException and ends the whole loop before the
            // remaining widgets are applied.
            int fC = Color.parseColor(widgetConfig.getTextColor());
            int fS = widgetConfig.getTextSize();
            String urls = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            // setWh chooses an exact dp size (true) or WRAP_CONTENT (false) in the text helpers.
            boolean wrapView = widgetConfig.isSetWh();
            int rotation = widgetConfig.getRotationCor();
            switch (widgetName) {
                // The movable containers sit in a RelativeLayout, because setReViewConfig casts to
                // RelativeLayout.LayoutParams. movableTarget passes wraps=false, so it gets
                // WRAP_CONTENT and its configured width and height are not applied.
                case "movableClock":
                    setReViewConfig(movableClock, viewWidth, viewHigh, marginLef, marginTop, true, viewCantMove, true, rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, viewWidth, viewHigh, marginLef, marginTop, true, viewCount, true, rotation);
                    break;
                case "movableTarget":
                    setReViewConfig(movableTarget, viewWidth, viewHigh, marginLef, marginTop, true, BottomCantMove, false, rotation);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, viewWidth, viewHigh, marginLef, marginTop, true, enInfo, true, rotation);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer, viewWidth, viewHigh, marginLef, marginTop, true, cheerUp, true, rotation);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                // Inner containers go through setLinerViewConfig, which casts to
                // LinearLayout.LayoutParams, so each must be a direct child of a LinearLayout.
                // rlTarget and rlDayCount pass wraps=false and size to their content.
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, viewWidth, viewHigh, marginLef, marginTop, true, viewCantMove, true, rotation);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, viewWidth, viewHigh, marginLef, marginTop, true, viewCantMove, false, rotation);
                    break;
                // tvDays always passes wraps=false, so it sizes to its text whatever setWh says,
                // and its configured width and height are not applied.
                case "tvDays":
                    setRlTextStyle(tvDays, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, false, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, viewWidth, viewHigh, marginLef, marginTop, true, viewCount, false, rotation);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, viewWidth, viewHigh, marginLef, marginTop, true, enInfo, true, rotation);
                    break;
                // The quote view's parent is a LinearLayout, so it goes through setLlTextStyle
                // instead of the RelativeLayout variant.
                case "tvContent":
                    setLlTextStyle(tvContent, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, viewWidth, viewHigh, marginLef, marginTop, true, cheerUp, true, rotation);
                    break;
                // Background images always get an exact dp size and load backUrl through Glide.
                // ivCheerBack is the only image sized through the LinearLayout variant.
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "viewCheerLine":

                    break;
                case "ivCheerBack":
                    setLlImageViewConfig(ivCheerBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, viewWidth, viewHigh, marginLef, marginTop, true, urls, rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fX, fS, fC, viewWidth, viewHigh, marginLef, marginTop, true, wrapView, rotation);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Parses a JSON literal with Gson into a RemoteThemeConfig. Its widgetConfigs list carries,
     * per widget name, the font asset, text color and size, background URL, dp size, dp margins,
     * rotation and setWh flag. Gson matches keys to fields and skips keys that match none, so a
     * renamed key drops that value without an error.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String jsonStr = "{\n" +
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
        // A malformed literal would make fromJson throw JsonSyntaxException during onCreate,
        // because initThemeStyle calls this first.
        Gson gson = new Gson();
        RemoteThemeConfig config = gson.fromJson(jsonStr, RemoteThemeConfig.class);
        return config;
    }

    /**
     * Builds a config with the same widget names in code through addWidgetConfig. Some values
     * differ from the JSON literal: movableClock gets left margin 16 instead of 45, and tvNewWords
     * gets the ARGB color #FF20B2AA at size 24 with setWh false.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        // Arguments after the color are size, URL, width, height, left margin, top margin, setWh
        // and rotation, so here width 165, height 95, left 16 and top 69.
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
        RemoteThemeConfig config = new RemoteThemeConfig(true, true, true, true, true,
                true, "", "", widgetConfigs, false, true, true, true, true);

        return config;
    }

    /**
     * Takes values as name, font, color, size, URL, width, height, left, top, setWh, rotation and
     * reorders them for the ThemeWidgetConfig constructor, which takes setWh second. Because size,
     * width, height and margins are all int, confusing the two orders would compile and silently
     * swap values.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> list, String name, String fonts, String fontColor, int fontSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh, int rotationCor) {
        list.add(new ThemeWidgetConfig(name, setWh, fonts, fontColor, fontSize, backUrl, width, high, leftMargin, topMargin, rotationCor));
    }

    /**
     * Lays out a text view whose parent is a RelativeLayout; the cast throws for any other parent.
     * wraps=true converts width and high from dp with DpToPx.dip2px, and false uses WRAP_CONTENT.
     * margin=true also converts the margins, otherwise the existing margins stay. The font is read
     * from assets on every call, setTextSize(int) is in sp, and the rotation is in degrees around
     * the view's pivot.
     */
    private void setRlTextStyle(TextView tv, String fontName, int size, int color, int width, int high, int leftMargin, int topMargin, boolean margin, boolean wraps, int rotationCor) {
        RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        if (wraps) {
            tvLp.width = (int) DpToPx.dip2px(width);
            tvLp.height = (int) DpToPx.dip2px(high);
        } else {
            tvLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tvLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (margin) {
            tvLp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            tvLp.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        tv.setLayoutParams(tvLp);
        Typeface keyTypeFace = Typeface.createFromAsset(getAssets(), fontName);
        tv.setTypeface(keyTypeFace);
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setRotation(rotationCor);
    }

    /**
     * Same steps as setRlTextStyle for a view whose parent is a LinearLayout; only the
     * LayoutParams type differs.
     */
    private void setLlTextStyle(TextView tv, String fontName, int size, int color, int width, int high, int leftMargin, int topMargin, boolean margin, boolean wraps, int rotationCor) {
        LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (wraps) {
            tvLp.width = (int) DpToPx.dip2px(width);
            tvLp.height = (int) DpToPx.dip2px(high);
        } else {
            tvLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tvLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (margin) {
            tvLp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            tvLp.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        tv.setLayoutParams(tvLp);
        Typeface keyTypeFace = Typeface.createFromAsset(getAssets(), fontName);
        tv.setTypeface(keyTypeFace);
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setRotation(rotationCor);
    }

    /**
     * Sizes and positions a view whose parent is a RelativeLayout. Unlike the text helpers,
     * margin=false also forces WRAP_CONTENT after the wraps choice, so an exact size needs both
     * wraps and margin true. setPos always passes margin=true.
     */
    private void setReViewConfig(View mv, int width, int high, int leftMargin, int topMargin, boolean margin, boolean moveAble, boolean wraps, int rotationCor) {
        RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) mv.getLayoutParams();
        if (wraps) {
            tvLp.width = (int) DpToPx.dip2px(width);
            tvLp.height = (int) DpToPx.dip2px(high);
        } else {
            tvLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tvLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (margin) {
            tvLp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            tvLp.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            tvLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tvLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        mv.setLayoutParams(tvLp);
        mv.setRotation(rotationCor);
    }

    /**
     * LinearLayout counterpart of setReViewConfig, except that margin=false keeps the chosen size
     * and only leaves the margins untouched.
     */
    private void setLinerViewConfig(View mv, int width, int high, int leftMargin, int topMargin, boolean margin, boolean moveAble, boolean wraps, int rotationCor) {
        LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) mv.getLayoutParams();
        if (wraps) {
            tvLp.width = (int) DpToPx.dip2px(width);
            tvLp.height = (int) DpToPx.dip2px(high);
        } else {
            // The RelativeLayout constant is inherited from ViewGroup.LayoutParams, so its value
            // equals LinearLayout's WRAP_CONTENT.
            tvLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tvLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (margin) {
            tvLp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            tvLp.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        mv.setLayoutParams(tvLp);
        mv.setRotation(rotationCor);
    }

    /**
     * Gives the image an exact dp size, because backgrounds have no wrap option, then loads
     * imageurl with Glide bound to this activity, so the request is cleared when the activity is
     * destroyed. The layout listener removes itself on its first call and only logs the measured
     * size once layout has run.
     */
    private void setRlImageViewConfig(ImageView iv, int width, int high, int leftMargin, int topMargin, boolean margin, String imageurl, int rotationCor) {
        RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        KLog.e(width + "===ddddpppp==" + high);
        tvLp.width = (int) DpToPx.dip2px(width);
        tvLp.height = (int) DpToPx.dip2px(high);
        if (margin) {
            tvLp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            tvLp.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        KLog.i(tvLp.width + "++++px++trans+++" + tvLp.height);
        iv.setLayoutParams(tvLp);
        KLog.i(imageurl);
        Glide.with(this).load(imageurl).into(iv);
        iv.setRotation(rotationCor);
        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                KLog.e("dev", "ppppp----" + "height:" + iv.getHeight() + "view.getWidth():" + iv.getWidth());

            }
        });
    }

    /**
     * Same as setRlImageViewConfig for an image inside a LinearLayout, without the size logging.
     */
    private void setLlImageViewConfig(ImageView iv, int width, int high, int leftMargin, int topMargin, boolean margin, String imageurl, int rotationCor) {
        LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        tvLp.width = (int) DpToPx.dip2px(width);
        tvLp.height = (int) DpToPx.dip2px(high);
        if (margin) {
            tvLp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            tvLp.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        iv.setLayoutParams(tvLp);
        Glide.with(this).load(imageurl).into(iv);
        iv.setRotation(rotationCor);
    }

    /**
     * Subscribes to ThemeConfigDateChangeEvent on the main thread and keeps the Disposable in
     * disable so onDestroy can unregister it. Errors from the stream are only logged.
     */
    private void registRxbus() {
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class, AndroidSchedulers.mainThread(), new Consumer<ThemeConfigDateChangeEvent>() {
            @Override
            public void accept(ThemeConfigDateChangeEvent themeConfigDateChangeEvent) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
    }

    /**
     * 跟新时间
     */
    private void initThemeConfig() {
        //从缓存读取已经配置的设置
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<ThemeConfig>() {
                    // Receives the config saved earlier under "theme_config" plus themeID by the
                    // edit or activate paths. A load error goes to the second consumer and is only
                    // logged, which leaves the layout's default visibility.
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // Fills themeSaveConfig only while it is null, so a config already set by
                        // the bottom dialog is never overwritten here.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
                        // INVISIBLE keeps the hidden widgets' space in the layout, unlike GONE, so
                        // the other widgets do not shift. One flag controls both the target title
                        // and the day count.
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
        // A target stored in preferences wins, and the intent extras are used only when no date
        // was stored. Both are date-only yyyy-MM-dd strings reformatted to midnight, so a date D
        // becomes "D 00:00:00", the shape initTimes slices by index.
        try {
            String targetName = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetTime = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            if (TextUtils.isEmpty(targetTime)) {
                // If the extra is missing or not in yyyy-MM-dd form, parse throws and the catch
                // only logs, so no countdown starts and tvDays and tvTitle keep their layout text.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(intentTargetTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = format.format(date);
                initTimes(dateStr, intentTargetName);
            } else {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(targetTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = format.format(date);
                initTimes(dateStr, targetName);
            }
        } catch (Exception e) {
            KLog.e();
        }


    }

    /**
     * Runs after onCreate and again each time the user returns to this screen, so positions cached
     * in the meantime are applied. The setup popup is shown on every resume while the
     * IsScreenSetGuide preference is false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initWidgetPos();
        if (!RxSPTool.getBoolean(this, "IsScreenSetGuide")) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .hasStatusBarShadow(true)
                    .asCustom(new ScreenSettingFullScreenPopup(this))
                    .show();
        }
    }

    /**
     * Loads five cached PositionBeans, one per movable widget. Each one is handed to a MyHandler
     * with code 1001 (clock), 1002 (target), 1003 (days), 1004 (new word) or 1005 (cheer-up). A
     * load error is only logged and leaves that widget where it is.
     */
    private void initWidgetPos() {

        //时钟View
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // Each result gets its own Handler. The no-argument constructor binds it
                        // to the Looper of the calling thread, and throws if that thread has none,
                        // so the position setter runs on that thread.
                        MyHandler handler = new MyHandler(Edit05Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());

                    }
                });

        //离目标绑定
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit05Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        //天数
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit05Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        //new word
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit05Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        //心灵鸡汤
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit05Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());

                    }
                });
        // Runs right after the loads are started, not after they finish. It keeps all five
        // containers fixed in this preview.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }


    /**
     * The five setters below differ only in the container they move. Each passes the saved left
     * and top to setMovaPosition.
     */
    private void setCheerPos(PositionBean positionBean) {
        setMovaPosition(movableCheer, positionBean.getLeft(), positionBean.getTop());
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
     * 解决手动拖拽 跟系统设置冲突问题
     *
     * @param mv
     * @param left
     * @param top
     */
    private void setMovaPosition(View mv, int left, int top) {
        // The values become the margins as they are, without the dp conversion that
        // setReViewConfig applies, so PositionBean values are used as pixels. The parent must be a
        // RelativeLayout or the cast throws.
        RelativeLayout.LayoutParams clockLp = (RelativeLayout.LayoutParams) mv.getLayoutParams();
        clockLp.leftMargin = left;
        clockLp.topMargin = top;
        mv.setLayoutParams(clockLp);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // The IsVipSy preference decides whether the edit screen opens. Otherwise a
                // confirm popup offers VipGuideActivity, and cancelling it does nothing more.
                boolean is = RxSPTool.getBoolean(this, "IsVipSy");
                RxSPTool.putString(this, "currentTheme", themeID);
                // BackUrls is the same comma-separated list that filled the pager, so element
                // nowPos is the background on screen.
                String urls = getIntent().getStringExtra("BackUrls");
                if (is) {
                    SharedPreferencesUtils.setParam(Edit05Activity.this, "ThemeTitle", titleS);
                    if (themeSaveConfig == null) {
                        // This is a default config for when the bottom dialog was never dismissed
                        // in this session and no config was saved for this theme; otherwise
                        // themeSaveConfig holds the dialog's or the saved config.
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
                    }
                    // The config keeps both the chosen URL and the full list.
                    themeSaveConfig.setBackUrl(urls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(urls);
                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The save runs on the io scheduler and is not awaited, so EditPos05Activity
                    // may start before the write completes.
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    KLog.e("theme_config" + themeID);
                    intent = new Intent(Edit05Activity.this, EditPos05Activity.class);
                    // Only the selected background URL is passed on, not the whole list.
                    intent.putExtra("backUrls", urls.split(",")[nowPos]);
                    Edit05Activity.this.startActivity(intent);
                } else {
                    new XPopup.Builder(Edit05Activity.this)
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
                                            Intent intents = new Intent(Edit05Activity.this, VipGuideActivity.class);
                                            startActivity(intents);
                                        }
                                    }, null, false)
                            .show();
                }
                break;
            case R.id.tv_active:

                // Activation depends on four flags: whether auto start is running
                // (AutoStartUtil.isIng), whether setup was finished (finishSetting), whether the
                // user is logged in, and the VIP preference. When the needed flags are not met,
                // SettingGuideActivity opens instead of saveTheme.
                boolean isAutoLock = AutoStartUtil.isIng(this);
                boolean isGuide = (boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                boolean isLogin = RxSPTool.getBoolean(Edit05Activity.this, "isLogin");
                boolean isVip = RxSPTool.getBoolean(Edit05Activity.this, "IsVipSy");
                if (isLogin) {
                    if (isVip) {
                        // For VIP users a finished guide counts only while isReset is false. For
                        // example, isAutoLock false, isGuide true and isReset true opens the guide
                        // instead of saving.
                        if (isAutoLock || (isGuide && !isReset)) {
                            saveTheme();
                        } else {
                            //跳转到引导页
                            intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            // With a negative request code, startActivityForResult behaves like
                            // startActivity and no result is delivered back here.
                            startActivityForResult(intent, -1);
                        }
                    } else {
                        // A logged-in user without VIP gets the VIP prompt only for themes whose
                        // themeVip extra is "true". Other themes follow the guide check, which
                        // ignores isReset.
                        if (TextUtils.equals("true", intentVip)) {
                            new XPopup.Builder(Edit05Activity.this)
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
                                                    Intent intents = new Intent(Edit05Activity.this, VipGuideActivity.class);
                                                    startActivity(intents);
                                                }
                                            }, null, false)
                                    .show();
                        } else {
                            if (isAutoLock || isGuide) {
                                saveTheme();
                            } else {
                                //跳转到引导页
                                intent = new Intent(this, SettingGuideActivity.class);
                                intent.putExtra("param_mode", 0);
                                intent.putExtra("clickTime", System.currentTimeMillis());
                                startActivityForResult(intent, -1);

                            }
                        }
                    }
                } else {
                    // When not logged in, a VIP-only theme shows a toast, routes to the login
                    // screen and closes this screen. A free theme follows the same guide check as
                    // a non-VIP user.
                    if (TextUtils.equals("true", intentVip)) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        MyRouter.newInstance("/activity/login").navigation(this);
                        finish();
                    } else {
                        if (isAutoLock || isGuide) {
                            saveTheme();
                        } else {
                            //跳转到引导页
                            intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            startActivityForResult(intent, -1);
                        }
                    }

                }
                break;
            case R.id.tv_edit_theme:
                // The bottom dialog is given themeID, and its result comes back only through
                // onDismiss.
                BottomDialogFragment dialogFragment = new BottomDialogFragment();
                dialogFragment.setThemeID(themeID);
                dialogFragment.setListener(new BottomDialogFragment.MydialogDismissListener() {
                    @Override
                    public void onDismiss(ThemeConfig themeConfig) {
                        KLog.i("dismiss---------------");
                        // Same visibility rules as the cached-config path in initThemeConfig.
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
                        // The new target name and date are read from preferences, not from
                        // themeConfig.
                        String targetName = RxSPTool.getString(Edit05Activity.this, Constance.THEME_NEW_TARGET);
                        String targetTime = RxSPTool.getString(Edit05Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat fmat = new SimpleDateFormat("yyyy-MM-dd");
                        Date fdate = new Date();
                        // If the stored date is not in yyyy-MM-dd form, fdate stays at the current
                        // time and the countdown is computed against now.
                        try {
                            fdate = fmat.parse(targetTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateStr = format.format(fdate);
                        // initTimes replaces the running timer, and initWidgetPos then reapplies
                        // the cached positions.
                        initTimes(dateStr, targetName);
                        initWidgetPos();
                        targetTitle = themeConfig.getTargetString();
                        targetDateA = targetTime;
                        // The dialog result replaces any loaded config and is what the next edit
                        // or activate saves.
                        themeSaveConfig = themeConfig;

                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "vip");
                break;
        }
    }

    /**
     * Applies this theme. It stores the config and target in preferences and the cache, shows the
     * notification, posts the settings to the server and starts Locker05Activity. It is reached
     * only through the checks in onClick.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(Edit05Activity.this, "ThemeTitle", titleS);
        if (themeSaveConfig == null) {
            // Same default as the edit path: built from the intent's target when neither the cache
            // nor the dialog supplied a config.
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
        }
        String urls = getIntent().getStringExtra("BackUrls");
        // mImageList was built from the same split, so nowPos is within the bounds of this array.
        themeSaveConfig.setBackUrl(urls.split(",")[nowPos]);
        themeSaveConfig.setUrls(urls);
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this, "activeTheme", "specialNew05");
        // The stored name is tvTitle's text, which initTimes set to the chosen prefix plus the
        // target name.
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());

        // Rebuilds yyyy-MM-dd from fixed positions of the config's target date, whatever
        // separators it has: characters 0-3, 5-6 and 8-9 of "YYYY/MM/DD HH:mm:ss" give
        // "YYYY-MM-DD". A target date shorter than ten characters throws
        // StringIndexOutOfBoundsException here.
        String expireDate = themeSaveConfig.getTargetDate().substring(0, 4) + "-" + themeSaveConfig.getTargetDate().substring(5, 7) + "-" + themeSaveConfig.getTargetDate().substring(8, 10);
        String savedDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        // A date already stored in preferences wins over the config date, with any 日 removed.
        // After a year rollover in initTimes that stored value also carries the time part, which
        // is then written back and sent as expireTime.
        if (!TextUtils.isEmpty(savedDate)) {
            expireDate = savedDate.replace("日", "");
        }
        RxSPTool.putString(this, Constance.THEME_NEW_DATE, expireDate);
        // Written to memory and disk on the io scheduler without waiting, while the lock screen
        // starts right away.
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        KLog.e("theme_config" + themeID);
        // The notification is shown before the settings are posted and the lock screen is opened.
        new NotificationUtil(this).showNotification(Edit05Activity.this);

        //插入用户配置
        insertLockInfo(tvTitle.getText().toString(), expireDate, countTimeType);
        //进入锁屏
        Locker05Activity.startActivity(Edit05Activity.this);

    }

    /**
     * Posts the activated theme's settings: themeID, target name, expiry date and timingmode.
     * timingmode is "0" when countTimeType is "future" and "1" otherwise, including when it is
     * null. userID is always "0". The reply is observed on the io thread and only logged, and
     * errors are ignored, so activation goes ahead whatever the server answers.
     */
    private void insertLockInfo(String thengName, String newDate, String fitureOrPart) {
        String timingmode = TextUtils.equals("future", fitureOrPart) ? "0" : "1";
        Map<String, Object> map = new LinkedHashMap<>();
        //添加所需要的字段即可
        map.put("userID", "0");
        map.put("themeID", themeID);
        map.put("aims", thengName);
        map.put("expireTime", newDate);
        map.put("timingmode", timingmode);
        // The headers come from ApiUtils, built over the same map that is sent as the body.
        Observable<RespCommonMessage> observable = NewBaseApiService.getInstance(this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, map, "", "0"), map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respVipInfo) {
                        KLog.i(respVipInfo.getRequestMsg() + "-----" + respVipInfo.getData());

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * 初始化时间倒计时文字显示
     */
    private void initTimes(String thengDate, String thengName) {
        // Expects thengDate as "yyyy-MM-dd HH:mm:ss", since the year and month-day are cut out by
        // index. Sets the day count and title, and replaces the running timer with one that counts
        // down to local midnight. It then handles a target that has already passed or is the exam
        // day and refreshes the clock text.
        KLog.e("123123123");
        countTimeType = "future";
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        titleS = thengName;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formats use GMT+0 because they format a duration, not a time of day. 5,400,000 ms
        // left is therefore shown as 01小时30分00秒 and not shifted by the device's zone offset.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // One-element array so that the anonymous listener can change the value. 7,200,000 ms (two
        // hours) is used only if getHourMinute throws.
        int[] millisInFuture = {7200000};
        try {
            // The cast to int is enough because getHourMinute returns at most 86,400,000 ms.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day difference is computed once for the text and again as an int. A negative value
        // means the target is in the past, so -3 is shown as "3" and sets isOff.
        String daysC = "" + (int) VeDate.getDaysABS(thengDate, VeDate.getStringDate());
        int days = (int) VeDate.getDaysABS(thengDate, VeDate.getStringDate());
        if (days < 0) {
            daysC = "" + Math.abs(days);
            isOff = true;
        } else {
            isOff = false;
        }
        newDays = daysC;
        tvDays.setText(daysC);
        tvDays.invalidate();
        // The prefix depends only on isOff, which was just set from the sign of days.
        String tipText = isOff ? daysOff : daysTo;
        tvTitle.setText(tipText + thengName);
        tvTitle.invalidate();

        // 1000 ms ticks. The new timer is stored before the old one is stopped, so the old timer's
        // onFinish sees it is no longer mCountTimer and returns without restarting.
        CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000L);
        CountDownTimerSupport oldTimer = mCountTimer;
        mCountTimer = mTimer;
        if (oldTimer != null) {
            oldTimer.stop();
        }

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            @Override
            public void onTick(long millisUntilFinished) {

                long l2;
                long l1;
                // For "future" the time left to midnight is shown; otherwise 86,400,000 minus it,
                // the time since midnight. With 5,400,000 ms left, that is 01:30:00 in the first
                // case and 22:30:00 in the second, in hour, minute and second units.
                if (!TextUtils.equals(countTimeType, "future")) {
                    l2 = millisUntilFinished;
                    l1 = 86400000 - l2;
                } else {
                    l1 = millisUntilFinished;

                }

                tvTimes.setText(mDateFormatZW.format(l1));
                tvTimes.invalidate();

            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                if (mTimer != mCountTimer) {
                    return;
                }
                // days is the value taken when this timer was built. For a future target the timer
                // is refilled with the time to the next midnight and restarted, so it keeps
                // running day after day. At zero or below it stops and shows zero.
                if (days > 0) {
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
        // isArravl is true once the current instant passes the target instant.
        Date sD = new Date(System.currentTimeMillis());
        Date eD = VeDate.strToDate(thengDate);
        isArravl = sD.getTime() - eD.getTime() > 0;

        if (isArravl) {
            // Less than a day past: the arrival message replaces the quote, the target and day
            // containers are hidden and stopCheer is raised.
            if (sD.getTime() - eD.getTime() < 86400000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Once more than a day has passed, the first four characters are read as the year
                // and incremented until the date is no longer past. The rest of thengDate,
                // including its " HH:mm:ss" part, is kept, and the result is stored back as
                // THEME_NEW_DATE. thengDate must therefore start with a four-digit year, or
                // parseInt throws.
                int yearPlus = Integer.parseInt(thengDate.substring(0, 4)) + 1;
                while (VeDate.strToDate(yearPlus + thengDate.substring(4)).getTime() <= sD.getTime()) {
                    yearPlus++;
                }
                String targetDate1 = yearPlus + thengDate.substring(4);
                // Only the preference changes here. This call's tvDays text and timer still use
                // the original thengDate.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, targetDate1);
            }
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // A target named with 高考 whose month-day equals the listed one shows the exam message on
        // that day and on the two days listed after it. The target and day containers are hidden
        // as on arrival. thengDate needs at least ten characters for substring(5, 10).
        if (thengName.contains("高考")) {
            KLog.e(222);
            KLog.e(thengDate.substring(5, 10));
            if (TextUtils.equals("06-07", thengDate.substring(5, 10))) {
                // Today's month-day uses the device's default time zone.
                String todayStr = new SimpleDateFormat("MM-dd").format(new Date());
                if (TextUtils.equals("06-07", todayStr) || TextUtils.equals("06-08", todayStr) || TextUtils.equals("06-09", todayStr)) {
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
        // Refreshes clock, date and weekday now instead of waiting for the next ACTION_TIME_TICK.
        updateTimeUI();
    }

    //初始化背景图viewpager
    private void initBackViewPager() {
        // initBackData has to fill mImageList before the adapter is built from it, and it also
        // registers the time receiver.
        initBackData(0);
        VViewPagerAdapter mAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(mAdapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Positions are reduced modulo the image count; position 7 with 3 images gives
                // index 1.
                int pos = i % mImageList.size();
                previousPosition = pos;
            }

            @Override
            public void onPageSelected(int i) {
                int pos = i % mImageList.size();
                KLog.i(pos);
                // nowPos is the index edit and activate use to pick the URL. The counter is
                // 1-based, so index 1 of 3 reads "2/3".
                nowPos = i % mImageList.size();
                tvBackNum.setText(nowPos + 1 + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds one ImageView per comma-separated BackUrls entry and loads each with Glide. The
     * parameter nowPos hides the field and names the page whose successful load hides the loading
     * panel; initBackViewPager passes 0. A failed load of any page shows the error panel and hides
     * the content, even for a page not on screen.
     */
    private void initBackData(int nowPos) {
        // registerLockerReceiver returns early when a receiver is already registered, so it is
        // never registered twice.
        registerLockerReceiver();
        mImageList = new ArrayList<ImageView>();
        String urls = getIntent().getStringExtra("BackUrls");
        // Arrays.asList gives a fixed-size list over the split array; a BackUrls with no comma
        // yields a single page.
        iamgeUrlList = Arrays.asList(urls.split(","));
        ImageView iv;
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                // Effectively final copy of i, needed inside the listener to compare the page
                // index with nowPos.
                int finalI = i;
                iv = new ImageView(this);
                RequestListener listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        KLog.i("loading error");
                        rlNeedOffset.setVisibility(View.GONE);
                        llLoading.setVisibility(View.VISIBLE);
                        animationViewLoading.setVisibility(View.GONE);
                        animationViewError.setVisibility(View.VISIBLE);
                        tvReloading.setVisibility(View.VISIBLE);
                        tvReloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KLog.i("click--reload");
                            }
                        });
                        // Returning false lets Glide go on with its normal handling, setting the
                        // drawable or the error placeholder, after these callbacks.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + nowPos);
                        KLog.i("load ---");
                        if (finalI == nowPos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                // Loads are bound to the application context, so they are not cancelled when this
                // activity stops or is destroyed.
                Glide.with(MyApplication.getApplication())
                        .load(iamgeUrlList.get(i))
                        .listener(listener).into(iv);
                mImageList.add(iv);
            }
        } else {
            for (int i = 0; i < imageResIDs.length; i++) {
                iv = new ImageView(this);
                Glide
                        .with(MyApplication.getApplication())
                        .load(imageResIDs[i])
                        .into(iv);
                mImageList.add(iv);
            }
        }
        // stopCheer blocks the network quote request, and initCheerUp drops a reply that comes
        // after initTimes has set it; the quote already shown in tvContent stays as it is.
        if (!stopCheer) {
            initCheerUp();

        }
        // The counter starts at 1 of n, and onPageSelected updates it.
        tvBackNum.setText(1 + "/" + mImageList.size());
    }

    /**
     * Requests the quotes for today's month-day, sent as insType in MMdd form, and shows the first
     * item's text in tvContent on the main thread. An empty or non-OK reply, or an error, leaves
     * the current text.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("insType", new SimpleDateFormat("MMdd").format(new Date()));
        Observable<RespCheerUp> observable = NewBaseApiService.getInstance(this)
                .getCheerUpList(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (!stopCheer && TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                String strContent = ((Datum) respCheerUp.getData().get(0)).getInspirational();
                                // Server text is passed to String.format as an argument, so a '%'
                                // in it is shown as it is.
                                String content = String.format("%s", strContent);
                                tvContent.setText(content);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });

    }

    /**
     * 用于计算当前时间到第二天00时00分00秒的时间差
     *
     * @throws ParseException 格式化异常
     */
    private long getHourMinute() throws ParseException {
        // Formats now as a date with 00:00:00 and parses it back to get today's local midnight tt.
        // Since tt is not after now, the middle branch is the usual one: tt + 86,400,000 - now, so
        // at 22:30:00 it returns 5,400,000 ms. Exactly at midnight it returns 0.
        long timeStamp = System.currentTimeMillis();  // 比较的基准为当前时间的时间戳
        //时间格式化为日期的格式(字符串)
        SimpleDateFormat TodayDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //取出今天的日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = new Date(timeStamp);
        Log.i("time", TodayDay.format(dateTime));
        String nowDate = sdf.format(dateTime) + " 00:00:00";
        KLog.i(nowDate);
        //再将字符串转换为Date类型
        Date date = TodayDay.parse(nowDate);
        KLog.i(TodayDay.format(date));
        //获取Date类型的时间戳
        long tt = date.getTime();
        //比较时间(毫秒单位)，若闹钟时间小于当前时间，则闹钟日期+1

        if (timeStamp < tt) {
            return tt - timeStamp;
        } else if (timeStamp > tt) {
            return tt + 86400000 - timeStamp;
        } else {
            return 0;
        }
    }

    /**
     * Registers one UIChangingReceiver for battery, time-tick, power and screen actions.
     * ACTION_TIME_TICK is delivered once a minute and only to receivers registered in code like
     * this one. It must be paired with unregisterLockerReceiver, which onDestroy calls.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter lockerFilter = new IntentFilter();
        lockerFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        lockerFilter.addAction(Intent.ACTION_TIME_TICK);
        lockerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        lockerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        //注册屏幕亮屏和锁屏广播
        lockerFilter.addAction(Intent.ACTION_SCREEN_OFF);
        lockerFilter.addAction(Intent.ACTION_SCREEN_ON);
        lockerFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, lockerFilter);
    }

    /**
     * Clears the field after unregistering, so a later register call can register again and a
     * second unregister returns early instead of throwing IllegalArgumentException.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Writes the hour text from DateUtils.getHourString, the date in the yyyy年MM月dd日 pattern and
     * the weekday that VeDate derives from yyyy-MM-dd, all for the current time.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        tvTimeTitle.invalidate();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = new Date(System.currentTimeMillis());
        String dateText = sdf2.format(dateTime);
        tvFormatDate.setText(dateText);
        tvFormatDate.invalidate();
        tvFormatWeek.setText(VeDate.getWeekStr(sdf3.format(dateTime)));
        tvFormatWeek.invalidate();
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread. It forwards only
     * non-empty actions to onActionReceived.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }

        public UIChangingReceiver() {
        }
    }

    /**
     * Only ACTION_TIME_TICK changes the screen, refreshing the clock each minute. The other
     * actions in the filter, such as battery changes, are ignored.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_POWER_CONNECTED:
                    break;
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
            }
        }
    }

    /**
     * Opens a date picker with a year limit of 100, starting at currentDate parsed with the
     * yyyy年MM月dd日 pattern, or at now when parsing fails. On confirm it restarts the countdown
     * through initTimes, with the picked date as yyyy-MM-dd HH:mm:ss and title as the target name.
     */
    private void showDatePickDialog(DateType type, String currentDate, String title) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        Date date = new Date();
        try {
            date = format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setStartDate(date);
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
                KLog.i(format.format(date));
                // This format hides the outer one, which is only used to log the picked date.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(format.format(date), title);
            }
        });
        dialog.show();
    }

    /**
     * Static and holding only a WeakReference, so queued position messages do not keep a destroyed
     * activity reachable. msg.obj must be the PositionBean and msg.what one of the codes 1001 to
     * 1005 sent by initWidgetPos; any other code is ignored.
     */
    static class MyHandler extends Handler {

        WeakReference<Edit05Activity> mActivity;

        MyHandler(Edit05Activity activity) {
            mActivity = new WeakReference<Edit05Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Edit05Activity theActivity = mActivity.get();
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
                default:
                    break;
            }

        }
    }
}
