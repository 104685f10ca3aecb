/*
 * Previews a lock-screen theme full screen. A vertically swiping pager shows background images
 * from the "BackUrls" extra, and over it sit a clock, a date, a weekday, a countdown to a target
 * date and a line of cheer-up text. onCreate runs initView, which binds the views and then, in
 * order, styles the clock, builds the pager, loads the cached ThemeConfig and starts the countdown
 * through initTimes, subscribes to the bus and asks the server for the lock count. Building the
 * pager also registers the minute-tick receiver and requests the cheer-up text. Every onResume
 * reloads cached widget positions and posts them through MyHandler, and a replaced countdown timer
 * is stopped in initTimes and onDestroy. themeSaveConfig, nowPos and the stored target name and
 * date are shared by the edit dialog callback, the edit button and saveTheme; saveTheme writes
 * preferences, the cache and a server record, then opens Locker04Activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme04;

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
import android.widget.RadioGroup;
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
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener so the back, edit, edit-theme and activate views registered in
 * initView all reach onClick, which picks the action by view id.
 */
public class Edit04Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by initTimes when the target moment passed less than 24 h ago, or on the dates of the
     * keyword rule. Once it is true, initBackData skips the cheer-up request and a reply already
     * on its way is discarded, so the fixed message that initTimes put in tvContent stays on
     * screen.
     */
    private boolean stopCheer = false;
    /**
     * Becomes true when setSpTimes finds that the stored NotifyDate differs from today. In onClick
     * only the logged-in VIP branch reads it, and there it sends the user to the settings guide
     * even when setup was already finished.
     */
    private boolean isReset = false;

    /**
     * Bundled drawables that initBackData loads instead of URLs when the list split from the extra
     * is empty.
     */
    private int[] imageResIDs = {R.drawable.sj_lp_1,R.drawable.bg_1,R.drawable.sj_lp_1,R.drawable.bg_1,R.drawable.sj_lp_1,R.drawable.bg_1};
    /**
     * Background URLs split on commas from the "BackUrls" extra. Their order matches mImageList
     * and the indices that nowPos selects in the save paths.
     */
    private List<String> iamgeUrlList;
    /**
     * Prefixes placed before the target title in tvTitle: initTimes uses daysOff when isOff is set
     * and daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    private VerticalViewPager vvpBackground;
    /**
     * One ImageView per background, built by initBackData and handed to the pager adapter; its
     * size is the page count shown in tvBackNum.
     */
    private ArrayList<ImageView> mImageList;
    private MyTextView tvBackNum;
    /**
     * Last scrolled page index, reduced modulo the image count; onPageScrolled is the only writer.
     */
    private int previousPosition;
    /**
     * Index of the selected background in both mImageList and the comma-split BackUrls. The edit
     * and activate paths use it to pick the single URL saved into the theme config. It starts at
     * 0, the first page, before any page change is reported.
     */
    private int nowPos = 0;
    /**
     * Read by initTimes from the "ThemeContent" preference, which falls back to a default text
     * when unset.
     */
    private String tragetContent;
    /**
     * Title from the ThemeConfig delivered by the edit dialog's dismiss callback.
     */
    private String targetTitle;
    /**
     * Text widgets that setPos restyles and that initTimes and updateTimeUI fill with the
     * countdown, title, clock, date and weekday.
     */
    private MyTextView tvTitle,tvTimeTitle,tvFormatDate,tvDays,tvDayText,tvTimes,tvNewWords,tvFormatWeek;
    private QMUIVerticalTextView tvContent;
    /**
     * Containers moved from cached PositionBean offsets in initWidgetPos. setMovaPosition and
     * setReViewConfig cast their layout params to RelativeLayout.LayoutParams, so their parent has
     * to be a RelativeLayout.
     */
    private RemoveableLinearLayout movableClock,movableDays,movableTarget,movableNewWord,movableCheer;
    private RelativeLayout rlNeedOffset;
    /**
     * Inner groups whose params setLinerViewConfig casts to LinearLayout.LayoutParams. rlTarget,
     * rlDayCount, rlEnWord and llCheerUp are also shown or hidden from the ThemeConfig flags.
     */
    private RelativeLayout rlTimeDate,rlTarget,rlDayCount,rlEnWord,llCheerUp;
    private ImageView ivClockBack,ivTargetBack,ivDayCountBack,ivNewWordBack,ivCheerBack,ivDateBack,ivWeekBack,ivDaysBack;
    private View viewCheerLine;
    private LinearLayout llBack, llSlideChange;
    private MyTextView tvBackCancel;
    private MyTextView tvEditTheme;
    private MyTextView tvActive;
    private ImageView ivVipSymbol;
    private LinearLayout llEdit;
    private LottieAnimationView animationViewLoading,animationViewError;
    private MyTextView tvReloading;
    private LinearLayout llLoading;
    /**
     * Subscription returned by registRxbus; onDestroy hands it back to RxBus to unregister.
     */
    private Disposable disable;
    /**
     * themeID keys every cache entry used here. intentVip holds the "themeVip" extra, which
     * onClick compares with the string "true" to treat the theme as VIP-only. newDays is the
     * absolute day count shown in tvDays.
     */
    private String themeID,newDays,intentVip;
    /**
     * Target title last passed to initTimes. The edit and activate paths save it under
     * "ThemeTitle".
     */
    private String titleS;
    /**
     * Null until the edit dialog is dismissed or this theme's saved config is loaded. The save
     * paths fall back to a default config while it is null.
     */
    private ThemeConfig themeSaveConfig;
    /**
     * Stored target date string copied in the edit dialog's dismiss callback.
     */
    private String targetDateA;
    /**
     * True when VeDate.getDaysABS returns a negative count for the target. It selects daysOff as
     * the title prefix.
     */
    private boolean isOff =false;
    /**
     * Set to "future" by initTimes, which makes onTick show the time remaining and makes
     * insertLockInfo send timingmode "0". Until initTimes has run it is null, and insertLockInfo
     * then sends "1".
     */
    private String countTimeType;
    /**
     * True when the current time is later than the parsed target date.
     */
    private boolean isArravl = false;
    private RelativeLayout rlTitle;
    /**
     * Target title and date taken from the intent. They are used when no date has been stored
     * under Constance.THEME_NEW_DATE, and by the default ThemeConfig built in onClick and
     * saveTheme. The date is parsed with the "yyyy-MM-dd" pattern.
     */
    private String intentTargetName;
    private String intentTargetTime;
    /**
     * The only countdown allowed to update the UI. initTimes installs a new timer before stopping
     * the old one, and onDestroy clears the field before stopping it. A stale timer's onFinish
     * therefore sees that it is no longer current and returns without restarting.
     */
    private CountDownTimerSupport mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit04);
        // themeID must be read before initView, because initView immediately starts cache loads
        // keyed by "theme_config" plus themeID.
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the minute-tick updates registered by initBackData; the call returns at once when
        // nothing is registered.
        unregisterLockerReceiver();
        // Ends the ThemeConfigDateChangeEvent subscription made in registRxbus.
        RxBus.getInstance().unregister(disable);
        // The field is cleared before the timer is stopped. If onFinish still runs, it fails the
        // current-timer check in initTimes and does not restart the countdown.
        CountDownTimerSupport timer = mCountDownTimer;
        mCountDownTimer = null;
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Binds the title bar and its buttons, then runs the setup steps. initThemeStyle must come
     * first, because initBackData, initThemeConfig and initTimes all write to the views it finds.
     */
    private void initView() {
        Intent intent = getIntent();
        // Extras that initThemeConfig falls back on when no target has been stored in preferences.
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

        // initBackViewPager runs before initThemeConfig. The cheer-up request made inside it
        // therefore goes out while stopCheer is still false, and its reply is filtered later.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        // The bus subscription and the lock-count request do not depend on the views having
        // content, so they run last.
        registRxbus();
        initScussTime();
    }

    /**
     * Asks the server how many lock-screen holds this device has. When the returned result count
     * reaches the fixed count, setSpTimes records today's date. For example, resultcount 7 with
     * fixedcount "5" gives 7 >= 5, so the date is recorded. Errors are ignored and leave isReset
     * false.
     */
    private void initScussTime() {
        //查询已保持锁屏的次数,达到固定次数时记录当天日期
        LinkedHashMap<String, Object> parms = new LinkedHashMap<>();
        parms.put("deviceID", DeviceUtils.getUniqueId(this) + "");
        NewBaseApiService.getInstance(this).getScrsuccessCount(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    protected void doOnNext(RespLockScuTime t) {
                        // A reply counts only when its request message is exactly "OK" and it
                        // carries data; anything else changes nothing.
                        if (TextUtils.equals("OK",t.getRequestMsg())){
                            Data data = t.getData();
                            if (null != data) {
                                // getFixedcount is parsed with Long.valueOf, so it must hold a
                                // decimal integer; the comparison is then done as a long.
                                boolean isFixed = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                                if (isFixed) {
                                    setSpTimes();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }
                });

    }

    /**
     * 记录NotifyDate,日期变化时标记需要重新设置
     */
    private void setSpTimes() {
        String NotifyDate = RxSPTool.getString(this, "NotifyDate");
        String mDateTime = VeDate.getStringDateShort();//获取当前日期
        // The date is stored in both branches, so only the first qualifying call of a day finds a
        // mismatch and sets isReset. Later checks that day match today's value and leave isReset
        // unchanged.
        if (!TextUtils.equals(mDateTime,NotifyDate)){
            RxSPTool.putString(this,"NotifyDate",mDateTime);
            isReset = true;
        }else {
            RxSPTool.putString(this,"NotifyDate",mDateTime);
        }

    }



    /**
     * Finds the theme widgets, puts the default text into the vertical content view and sets the
     * clock font. The RemoteThemeConfig parsed from the embedded JSON is logged as JSON.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeConfig));

        // Each later findViewById result becomes a field that setPos, initTimes and the visibility
        // code rely on being non-null.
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
        tvDayText= findViewById(R.id.tv_day_text);
        tvTimes = findViewById(R.id.tv_times);
        rlDayCount = findViewById(R.id.rl_day_count);
        tvNewWords = findViewById(R.id.tv_new_words);
        rlEnWord = findViewById(R.id.rl_en_word);
        tvContent = findViewById(R.id.tv_content);
        String msg = "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生";
        // msg holds no format specifier, so String.format returns it unchanged and ignores the
        // class-name argument.
        String s = String.format(msg, QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(s);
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

        // Typeface.createFromAsset throws when the asset is missing, so this font file must ship
        // in the app's assets.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "chappa-Black-2.ttf");
        tvTimeTitle.setTypeface(typeface);
    }

    /**
     * Applies each ThemeWidgetConfig in list order by matching its widgetName to a field. A name
     * with no case, such as the "llMession" entries of the embedded JSON, is skipped, and
     * "viewCheerLine" is matched but left untouched. Each helper casts the view's params to its
     * parent's layout type: RelativeLayout for the containers and the text and image views inside
     * them, LinearLayout for the rl and ll groups, tvContent and ivCheerBack. Every call passes
     * setMargin true.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs,boolean timeDateCanMove,boolean targetTitleCanMove,boolean targetDateCanMove,boolean wordCanmove,boolean cheerUpCanMove) {
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig config = widgetConfigs.get(i);
            int width = config.getWidth();
            int high = config.getHigh();
            int leftMargin = config.getLeftMargin();
            int topMargin = config.getTopMargin();
            String fonts = config.getFonts();
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else, which would stop the loop partway
            // through.
            int textColor = Color.parseColor(config.getTextColor());
            int textSize = config.getTextSize();
            String backUrl = config.getBackUrl();
            String widgetName = config.getWidgetName();
            boolean setWh = config.isSetWh();
            int rotationCor = config.getRotationCor();
            // A string switch compares with equals, so names must match the case letter for
            // letter.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock,width,high,leftMargin,topMargin,true,timeDateCanMove,true,rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays,width,high,leftMargin,topMargin,true,targetDateCanMove,true,rotationCor);
                    break;
                case "movableTarget":
                    // setSize is false here, so the target container wraps its content and its
                    // configured width and height are ignored; the margins still apply.
                    setReViewConfig(movableTarget,width,high,leftMargin,topMargin,true,targetTitleCanMove,false,rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord,width,high,leftMargin,topMargin,true,wordCanmove,true,rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer,width,high,leftMargin,topMargin,true,cheerUpCanMove,true,rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate,width,high,leftMargin,topMargin,true,timeDateCanMove,true,rotationCor);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlTarget":
                    // rlTarget also wraps its content, and it is passed timeDateCanMove.
                    setLinerViewConfig(rlTarget,width,high,leftMargin,topMargin,true,timeDateCanMove,false,rotationCor);
                    break;
                case "tvDays":
                    // setSize is forced false for tvDays, so it wraps its text whatever setWh
                    // says; rlDayCount below also wraps.
                    setRlTextStyle(tvDays,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,false,rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount,width,high,leftMargin,topMargin,true,targetDateCanMove,false,rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord,width,high,leftMargin,topMargin,true,wordCanmove,true,rotationCor);
                    break;
                case "tvContent":
                    setLlTextStyle(tvContent,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp,width,high,leftMargin,topMargin,true,cheerUpCanMove,true,rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivCheerBack":
                    setLlImageViewConfig(ivCheerBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack,width,high,leftMargin,topMargin,true,backUrl,rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek,fonts,textSize,textColor,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "viewCheerLine":
                    break;
            }
        }
    }

    /*=====================================test json======================================*/

    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Builds a RemoteThemeConfig by parsing the embedded JSON literal with Gson. All flags are
        // true, themeId is "1", and there is one widget entry per layout name, with sizes and
        // margins in dp for setPos's helpers to convert. Entries whose names setPos has no case
        // for stay in the list and are skipped there. Each call parses the string again and
        // returns a new object.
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
        // Gson maps JSON keys onto RemoteThemeConfig fields by name. A key with no matching field
        // is dropped, and a field with no key keeps its Java default.
        RemoteThemeConfig remoteThemeConfig = new Gson().fromJson(json, RemoteThemeConfig.class);
        return remoteThemeConfig;
    }


    /*=====================================test json======================================*/
    private RemoteThemeConfig getThemeRemoteConfig() {
        //theme config test start ==================================
        boolean cheerUpCanMove,hasCheerup,hasMession,hasNewWord,hasTargetDayTime,hasTargetTitle,timeDateCanMove,targetTitleCanMove,targetDateCanMove,wordCanmove;
        // The chained assignment sets all ten flags to true in one statement.
        cheerUpCanMove = hasCheerup = hasMession = hasNewWord = hasTargetDayTime = hasTargetTitle = timeDateCanMove = targetTitleCanMove = targetDateCanMove = wordCanmove = true;
        String backUrls = "";
        String themeSpy = "";
        // The same locals are reassigned for every widget. addWidgetConfig copies their current
        // values into a new ThemeWidgetConfig, so later assignments leave earlier entries
        // unchanged.
        int width1112,high2,leftMargin3,topMargin4,textSize5,rotationCor6;
        String widgetName7,textColor8,fonts9,backUrl10;
        boolean isSetWh;
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        //movableClock
        widgetName7 = "movableClock";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 165;
        high2 = 95;
        leftMargin3 = 16;
        topMargin4 = 69;
        isSetWh = true;
        rotationCor6 = 0;
        // Every block below repeats this shape: set all eleven locals, then append one entry. A
        // value left out of a block would carry over from the previous widget.
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //rlTimeDate
        widgetName7 = "rlTimeDate";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 165;
        high2 = 95;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivClockBack
        widgetName7 = "ivClockBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvTimeTitle
        widgetName7 = "tvTimeTitle";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 60;
        backUrl10 = "";
        width1112 = 165;
        high2 = 80;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivDateBack
        widgetName7 = "ivDateBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvFormatDate
        widgetName7 = "tvFormatDate";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 130;
        high2 = 18;
        leftMargin3 = 15;
        topMargin4 = 76;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //movableDays
        widgetName7 = "movableDays";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 108;
        high2 = 65;
        leftMargin3 = 13;
        topMargin4 = 216;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //rlDayCount
        widgetName7 = "rlDayCount";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 45;
        high2 = 50;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivDayCountBack
        widgetName7 = "ivDayCountBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvDays
        widgetName7 = "tvDays";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 32;
        backUrl10 = "";
        width1112 = 45;
        high2 = 50;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivDaysBack
        widgetName7 = "ivDaysBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvDayText
        widgetName7 = "tvDayText";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 32;
        backUrl10 = "";
        width1112 = 40;
        high2 = 45;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvTimes
        widgetName7 = "tvTimes";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 103;
        high2 = 18;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //movableNewWord
        widgetName7 = "movableNewWord";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 136;
        high2 = 72;
        leftMargin3 = 0;
        topMargin4 = 300;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //rlEnWord
        widgetName7 = "rlEnWord";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 136;
        high2 = 72;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvNewWords
        widgetName7 = "tvNewWords";
        fonts9 = "DriodSansFallback.ttf";
        // An eight-digit color puts alpha first, so "#FF..." is fully opaque for Color.parseColor.
        textColor8 = "#FF20B2AA";
        textSize5 = 24;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        // With isSetWh false, setPos gives tvNewWords wrap_content instead of the zero width and
        // height set here.
        isSetWh = false;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivNewWordBack
        widgetName7 = "ivNewWordBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //movableCheer
        widgetName7 = "movableCheer";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 207;
        high2 = 65;
        leftMargin3 = 11;
        topMargin4 = 471;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvContent
        widgetName7 = "tvContent";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 14;
        backUrl10 = "";
        width1112 = 192;
        high2 = 60;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //llCheerUp
        widgetName7 = "llCheerUp";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 207;
        high2 = 65;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //viewCheerLine
        widgetName7 = "viewCheerLine";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivCheerBack
        widgetName7 = "ivCheerBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //movableTarget
        widgetName7 = "movableTarget";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 195;
        high2 = 35;
        leftMargin3 = 16;
        topMargin4 = 184;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //rlTarget
        widgetName7 = "rlTarget";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 190;
        high2 = 30;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //ivTargetBack
        widgetName7 = "ivTargetBack";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 12;
        backUrl10 = "";
        width1112 = 0;
        high2 = 0;
        leftMargin3 = 0;
        topMargin4 = 0;
        isSetWh = true;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        //tvTitle
        widgetName7 = "tvTitle";
        fonts9 = "DriodSansFallback.ttf";
        textColor8 = "#FFFFFF";
        textSize5 = 18;
        backUrl10 = "";
        width1112 = 185;
        high2 = 29;
        leftMargin3 = 0;
        topMargin4 = 0;
        // tvTitle likewise wraps its text, so 185 by 29 dp is not applied.
        isSetWh = false;
        rotationCor6 = 0;
        addWidgetConfig(widgetConfigs,widgetName7,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,isSetWh,rotationCor6);
        // The constructor takes the flags in its own order, which differs from the order of the
        // declarations above; swapping two arguments would silently move a value to another flag.
        RemoteThemeConfig remoteThemeConfig = new RemoteThemeConfig(cheerUpCanMove,hasCheerup,hasMession,hasNewWord,hasTargetDayTime,hasTargetTitle,backUrls,themeSpy,widgetConfigs,false,targetDateCanMove,targetTitleCanMove,timeDateCanMove,wordCanmove);
        //theme config test end ==================================
        return remoteThemeConfig;

    }

    /**
     * Reorders its arguments into ThemeWidgetConfig's constructor order (name, setWh, fonts,
     * color, size, URL, width, height, left, top, rotation) and appends the new object, so the
     * builder above can keep one argument order throughout.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs,String widgetName7,String fonts9,String textColor8,int textSize5,String backUrl10,int width1112,int high2,int leftMargin3,int topMargin4,boolean isSetWh,int rotationCor6){
        ThemeWidgetConfig themeWidgetConfig = new ThemeWidgetConfig(widgetName7,isSetWh,fonts9,textColor8,textSize5,backUrl10,width1112,high2,leftMargin3,topMargin4,rotationCor6);
        widgetConfigs.add(themeWidgetConfig);
    }


    /**
     * 设置RelativeLayout中文字控件的样式
     * setSize 为true时设置宽高,否则使用wrap_content宽高
     * setMargin 为true时设置左边距和上边距
     *
     * @param view
     * @param fonts
     * @param textSize
     * @param textColor
     * @param width
     * @param height
     * @param leftMargin
     * @param topMargin
     * @param setMargin
     * @param setSize
     * @param rotation
     */
    private void setRlTextStyle(TextView view, String fonts, int textSize, int textColor, int width, int height, int leftMargin, int topMargin, boolean setMargin,boolean setSize,int rotation) {
        // The cast requires the view's parent to be a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setSize) {
            // The value returned by dip2px is truncated by the int cast, so fractional pixels are
            // dropped.
            params.width = (int)DpToPx.dip2px(width);
            params.height = (int)DpToPx.dip2px(height);
        } else {
            // RadioGroup.LayoutParams inherits WRAP_CONTENT from ViewGroup.LayoutParams, so this
            // is the ordinary wrap_content value.
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }

        if (setMargin) {
            params.leftMargin = (int)DpToPx.dip2px(leftMargin);
            params.topMargin = (int)DpToPx.dip2px(topMargin);
        }

        // Passing the params back through setLayoutParams requests a new layout; changing fields
        // on the returned object alone does not.
        view.setLayoutParams(params);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), fonts);
        view.setTypeface(typeface);
        // setTextSize with a plain number uses sp units, while sizes and margins are converted
        // with dip2px.
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        // Rotation is in degrees around the view's pivot, which is its centre unless a pivot is
        // set.
        view.setRotation(rotation);
    }

    /**
     * Same steps as setRlTextStyle, for a view whose parent is a LinearLayout; the margins then
     * offset the view within the linear flow, not from the parent's corner.
     */
    private void setLlTextStyle(TextView view, String fonts, int textSize, int textColor, int width, int height, int leftMargin, int topMargin, boolean setMargin,boolean setSize,int rotation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setSize) {
            params.width = (int)DpToPx.dip2px(width);
            params.height = (int)DpToPx.dip2px(height);
        } else {
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }

        if (setMargin) {
            params.leftMargin = (int)DpToPx.dip2px(leftMargin);
            params.topMargin = (int)DpToPx.dip2px(topMargin);
        }

        view.setLayoutParams(params);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), fonts);
        view.setTypeface(typeface);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setRotation(rotation);

    }

    /**
     * Sizes and positions a container inside a RelativeLayout, where the margins act as its offset
     * from the parent's top-left corner. Unlike the text helpers it sets no font or color.
     */
    private void setReViewConfig(View view, int width, int height, int leftMargin, int topMargin, boolean setMargin,boolean canMove,boolean setSize,int rotation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setSize) {
            params.width = (int)DpToPx.dip2px(width);
            params.height = (int)DpToPx.dip2px(height);
        } else {
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int)DpToPx.dip2px(leftMargin);
            params.topMargin = (int)DpToPx.dip2px(topMargin);
        } else {
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
        view.setRotation(rotation);

    }
    /**
     * LinearLayout counterpart of setReViewConfig. When setMargin is false the existing margins
     * are left as they are.
     */
    private void setLinerViewConfig(View view, int width, int height, int leftMargin, int topMargin, boolean setMargin,boolean canMove,boolean setSize,int rotation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setSize) {
            params.width = (int)DpToPx.dip2px(width);
            params.height = (int)DpToPx.dip2px(height);
        } else {
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int)DpToPx.dip2px(leftMargin);
            params.topMargin = (int)DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(params);
        view.setRotation(rotation);

    }

    /**
     * Always applies the configured size, so a width or height of 0 gives a zero-size image; the
     * built-in configs use 0 for most back images. Glide loads backUrl into the view, tied to this
     * activity's lifecycle.
     */
    private void setRlImageViewConfig(ImageView view, int width, int height, int leftMargin, int topMargin, boolean setMargin,String backUrl,int rotation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        KLog.e(width + "===ddddpppp==" + height);

        params.width = (int)DpToPx.dip2px(width);
        params.height = (int)DpToPx.dip2px(height);

        if(setMargin){
            params.leftMargin = (int)DpToPx.dip2px(leftMargin);
            params.topMargin = (int)DpToPx.dip2px(topMargin);
        }

        KLog.i(params.width+"++++px++trans+++"+params.height);

        view.setLayoutParams(params);
        KLog.i(backUrl);
        Glide.with(this).load(backUrl).into(view);
        view.setRotation(rotation);

        //布局完成后打印ImageView实际宽高
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so it logs once; a global layout
                        // listener otherwise runs on every pass.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int height = view.getHeight();
                        KLog.e("tag","ppppp----" + "height:" + height + "view.getWidth():" + view.getWidth());
                    }
                });
    }
    /**
     * LinearLayout variant used for ivCheerBack; it neither logs nor waits for layout.
     */
    private void setLlImageViewConfig(ImageView view, int width, int height, int leftMargin, int topMargin, boolean setMargin,String backUrl,int rotation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = (int)DpToPx.dip2px(width);
        params.height = (int)DpToPx.dip2px(height);
        if(setMargin){
            params.leftMargin = (int)DpToPx.dip2px(leftMargin);
            params.topMargin = (int)DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(params);
        Glide.with(this).load(backUrl).into(view);
        view.setRotation(rotation);
    }

    /**
     * 注册rxbus事件
     */
    private void registRxbus() {
        // Events are delivered on the main thread, and the event consumer has an empty body, so an
        // event changes nothing here. The disposable is kept in disable so onDestroy can
        // unregister it.
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class,AndroidSchedulers.mainThread(),
                new Consumer<ThemeConfigDateChangeEvent>() {
                    @Override
                    public void accept(ThemeConfigDateChangeEvent themeConfigDateChangeEvent) {
                    }
                },

                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only errors from the subscription are logged.
                        KLog.i(throwable.toString());
                    }
                });
    }

    /**
     * Loads this theme's cached ThemeConfig to set widget visibility. It then starts the countdown
     * from the stored target, or from the intent extras when no target is stored.
     */
    private void initThemeConfig() {
        // The saves in onClick and saveTheme write "theme_config" followed by themeID.
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new io.reactivex.functions.Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // themeSaveConfig is filled only while it is still null, so a config
                        // already delivered by the edit dialog is not replaced by the cached one.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
                        // INVISIBLE hides a group but keeps its space, so the other widgets do not
                        // move when a flag is off.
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
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        //设置时间
        try {
            // Name and date come either both from preferences or both from the intent extras,
            // never mixed.
            String targetName = RxSPTool.getString(Edit04Activity.this, Constance.THEME_NEW_TARGET);
            String targetTime = RxSPTool.getString(Edit04Activity.this, Constance.THEME_NEW_DATE);
            // An empty stored date means no target has been saved yet, so the intent's pair is
            // used.
            if (TextUtils.isEmpty(targetTime)){
                DateFormat dateFormatA = new SimpleDateFormat("yyyy-MM-dd");
                // parse reads the "yyyy-MM-dd" prefix and ignores any trailing text, so a stored
                // "yyyy-MM-dd HH:mm:ss" string also works. The result is midnight of that day,
                // reformatted into the "yyyy-MM-dd HH:mm:ss" form that initTimes parses.
                Date dateA = dateFormatA.parse(intentTargetTime);
                DateFormat dateFormatB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeNow = dateFormatB.format(dateA);
                initTimes(timeNow, intentTargetName);
            }else {
                DateFormat dateFormatA = new SimpleDateFormat("yyyy-MM-dd");
                Date dateA = dateFormatA.parse(targetTime);
                DateFormat dateFormatB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeNow = dateFormatB.format(dateA);
                initTimes(timeNow, targetName);
            }
        } catch (Exception e) {
            KLog.e();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positions are reapplied on every resume, which picks up changes made in the position
        // editor opened from onClick.
        initWidgetPos();
        // While the "IsScreenSetGuide" flag is false, every resume shows the full-screen setup
        // guide popup again.
        boolean isSetSp = (boolean) RxSPTool.getBoolean(Edit04Activity.this,"IsScreenSetGuide");
        if (!isSetSp){
            XPopup.Builder popup00 = new XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).hasStatusBarShadow(true);
            ScreenSettingFullScreenPopup popup = new ScreenSettingFullScreenPopup(this);
            popup00.asCustom(popup).show();
        }
    }

    /**
     * Reads five cached PositionBean entries, one per movable container, each keyed by a prefix
     * plus themeID. Each entry is handed to a MyHandler message whose what code names the
     * container: 1001 clock, 1002 target, 1003 days, 1004 new word, 1005 cheer. Errors are only
     * logged.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_clock_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new io.reactivex.functions.Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // The no-argument Handler constructor binds to the Looper of the thread
                        // running this callback; the message is handled there after the callback
                        // returns.
                        MyHandler handler = new MyHandler(Edit04Activity.this);
                        Message msg = new Message();
                        msg.what=1001;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_target_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new io.reactivex.functions.Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit04Activity.this);
                        Message msg = new Message();
                        msg.what=1002;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_days_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new io.reactivex.functions.Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit04Activity.this);
                        Message msg = new Message();
                        msg.what=1003;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_new_word_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new io.reactivex.functions.Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit04Activity.this);
                        Message msg = new Message();
                        msg.what=1004;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_cheer_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new io.reactivex.functions.Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Edit04Activity.this);
                        Message msg = new Message();
                        msg.what=1005;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        // These calls run right away, independent of when the cache callbacks apply positions, and
        // lock all five containers so they cannot be dragged on this screen.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }

    /**
     * Each of these five setters moves one container to the cached offsets; MyHandler picks the
     * setter from the message code.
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
     * Writes left and top straight into the margins as pixels, without the dp conversion used by
     * the setPos helpers. The cast requires a RelativeLayout parent. For example, left 30 and top
     * 200 put the container 30 px right of and 200 px below the parent's top-left corner.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // The VIP flag is read from preferences at click time, so a purchase made in
                // VipGuideActivity counts on the next click.
                boolean isVip = RxSPTool.getBoolean(this, "IsVipSy");
                RxSPTool.putString(Edit04Activity.this, "currentTheme", themeID);
                // BackUrls is the same comma-separated extra that built the pager, so index nowPos
                // picks the background on screen. For example, "a,b,c" with nowPos 1 saves "b".
                String backUrls = getIntent().getStringExtra("BackUrls");
                if (isVip) {
                    SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
                    // Same default config as in saveTheme.
                    if (themeSaveConfig == null) {
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
                    }
                    // The config keeps both the chosen URL and the whole list.
                    themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(backUrls);
                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The save runs on an io thread and is not waited for.
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    KLog.e("theme_config" + themeID);
                    Intent intent = new Intent(this, EditPos04Activity.class);
                    // Only the selected URL is passed to the position editor, under the key
                    // "backUrls".
                    intent.putExtra("backUrls", backUrls.split(",")[nowPos]);
                    startActivity(intent);
                } else {
                    // Non-VIP users get a confirm popup whose confirm button opens
                    // VipGuideActivity; the cancel listener is null, so cancelling only closes it.
                    XPopup.Builder builder= new XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            Log.e("tag", "onShow");
                        }

                        @Override
                        public void onDismiss() {
                            Log.e("tag", "onDismiss");
                        }
                    });
                    ConfirmPopupView confirmPopupView = builder.asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(Edit04Activity.this, VipGuideActivity.class);
                                    startActivity(intent);
                                }
                            }, null, false);
                    confirmPopupView.show();
                }
                break;
            case R.id.tv_edit_theme:
                // The dialog edits this theme's widget flags and target, and its dismiss callback
                // receives the resulting ThemeConfig.
                BottomDialogFragment dialogFragment = new BottomDialogFragment();
                dialogFragment.setThemeID(themeID);
                dialogFragment.setListener(new BottomDialogFragment.MydialogDismissListener() {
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
                        // The target is read again from preferences rather than from themeConfig,
                        // so the countdown follows what the dialog stored there.
                        String targetName = RxSPTool.getString(Edit04Activity.this, Constance.THEME_NEW_TARGET);
                        String targetDate = RxSPTool.getString(Edit04Activity.this, Constance.THEME_NEW_DATE);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateTemp = new Date();
                        // A ParseException leaves dateTemp at the current time, and the countdown
                        // then targets now.
                        try {
                            dateTemp = simpleDateFormat.parse(targetDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // initTimes stops the previous timer, so repeated dismissals leave only
                        // one countdown running.
                        initTimes(simpleDateFormat1.format(dateTemp), targetName);
                        // Positions are reapplied after the dialog, as on resume.
                        initWidgetPos();

                        targetTitle = themeConfig.getTargetString();
                        targetDateA = targetDate;
                        // Storing the config here makes the edit and activate paths save the
                        // dialog's choices instead of a default.
                        themeSaveConfig = themeConfig;
                    }
                });
                // The dialog is added under the fragment tag "vip".
                dialogFragment.show(getSupportFragmentManager(), "vip");
                break;
            case R.id.tv_active:
                //判断是否开启自启动
                boolean isIng = AutoStartUtil.isIng(Edit04Activity.this);
                // "finishSetting" defaults to false when it was never written, so a fresh install
                // counts as setup unfinished.
                boolean isSetSp = (boolean) SharedPreferencesUtils.getParam(Edit04Activity.this,"finishSetting",false);
                boolean isSetSp00 = (boolean) RxSPTool.getBoolean(Edit04Activity.this,"isLogin");
                boolean isVipSy = RxSPTool.getBoolean(Edit04Activity.this, "IsVipSy");
                if (isSetSp00){
                    //已经登录
                    if (isVipSy){
                        //vip
                        if (!isIng && (!isSetSp || isReset)){
                            //开启自启动和保持活跃页面
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            // The guide gets mode 0 and the click time in milliseconds.
                            intent.putExtra("param_mode",0);
                            intent.putExtra("clickTime",System.currentTimeMillis());
                            // startActivityForResult treats a negative request code like
                            // startActivity, so no result comes back to this activity.
                            startActivityForResult(intent, -1);
                        }else {
                            //已经保持活跃
                            saveTheme();
                        }
                    }else {
                        //非vip
                        if (TextUtils.equals("true",intentVip)){
                            XPopup.Builder builder= new XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                    Log.e("tag", "onShow");
                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");
                                }
                            });
                            ConfirmPopupView confirmPopupView = builder.asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Edit04Activity.this, VipGuideActivity.class);
                                            startActivity(intent);
                                        }
                                    }, null, false);
                            confirmPopupView.show();
                        }else {
                            if (!isIng && !isSetSp){
                                //开启自启动和保持活跃页面
                                Intent intent = new Intent(this, SettingGuideActivity.class);
                                intent.putExtra("param_mode",0);
                                intent.putExtra("clickTime",System.currentTimeMillis());
                                startActivityForResult(intent, -1);
                            }else {
                                //已经保持活跃
                                saveTheme();
                            }
                        }
                    }
                }else {
                    //未登录
                    if (TextUtils.equals("true",intentVip)){
                        Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                        // The login route is opened and this screen finishes, so Back from login
                        // does not return here.
                        MyRouter.newInstance("/activity/login")
                                .navigation(this);
                        finish();
                    }else {
                        if (!isIng && !isSetSp){
                            //开启自启动和保持活跃页面
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode",0);
                            intent.putExtra("clickTime",System.currentTimeMillis());
                            startActivityForResult(intent, -1);
                        }else {
                            //已经保持活跃
                            saveTheme();
                        }
                    }
                }


            default:
                break;
        }
    }

    /**
     * Activates the theme. It fills in the config, writes the target and active-theme preferences,
     * caches the config, reports the target to the server, shows the notification and opens the
     * lock screen.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(Edit04Activity.this, "ThemeTitle", titleS);
        // If the edit dialog was never dismissed and no config was saved for this theme, a
        // default config is built. Its target date string is the one parsed by the substring line
        // below.
        if (themeSaveConfig == null) {
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
        }

        String backUrls = getIntent().getStringExtra("BackUrls");
        // The background on screen is saved the same way as in the edit path; BackUrls must be
        // present or split fails.
        themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
        themeSaveConfig.setUrls(backUrls);
        RxSPTool.putString(Edit04Activity.this, "currentTheme", themeID);
        // Marks this layout as the active lock theme under "activeTheme".
        RxSPTool.putString(this, "activeTheme", "specialNew04");
        // The saved target is tvTitle's full text, which initTimes built from the prefix and
        // titleS.
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());

        // Takes characters 0–4, 5–7 and 8–10, which rebuilds "yyyy-MM-dd" with dashes whatever
        // single-character separators the source used. A string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        String targetDate = themeSaveConfig.getTargetDate().substring(0, 4) + "-" + themeSaveConfig.getTargetDate().substring(5, 7) + "-" + themeSaveConfig.getTargetDate().substring(8, 10);
        String targetNewDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        // A stored date takes precedence over the config's date; any "日" is removed, and a stored
        // "yyyy-MM-dd HH:mm:ss" value passes through unchanged.
        if (!TextUtils.isEmpty(targetNewDate)){
            targetDate = targetNewDate.replace("日","");
        }

        // Written back so the next initThemeConfig starts from this date.
        RxSPTool.putString(this, Constance.THEME_NEW_DATE, targetDate);

        RxCacheInstance.getInstance().getRxCache()
                .save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        KLog.e("theme_config" + themeID);

        //增加设置
        String titleStr = tvTitle.getText().toString();
        // countTimeType is whatever initTimes last set it to.
        insertLockInfo(titleStr, targetDate, countTimeType);

        NotificationUtil notificationUtil = new NotificationUtil(Edit04Activity.this);
        // The notification is shown before Locker04Activity starts.
        notificationUtil.showNotification(Edit04Activity.this);
        Locker04Activity.startActivity(this);
    }

    /**
     * Posts the theme setting to the server: userID "0", themeID, the title text as aims, the date
     * as expireTime, and timingmode "0" for a "future" count or "1" otherwise. Headers come from
     * ApiUtils over the same parameter map. The result is handled on an io thread, and neither
     * callback touches a view.
     */
    private void insertLockInfo(String aims, String expireTime, String timingType) {
        // TextUtils.equals is null-safe, so a null type gives "1" rather than an exception.
        String timingmode = TextUtils.equals("future", timingType) ? "0" : "1";

        LinkedHashMap<String, Object> parmsInsert = new LinkedHashMap<>();
        parmsInsert.put("userID", "0");
        parmsInsert.put("themeID", themeID);
        parmsInsert.put("aims", aims);
        parmsInsert.put("expireTime", expireTime);
        parmsInsert.put("timingmode", timingmode);
        NewBaseApiService.getInstance(this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, parmsInsert, "", "0"), parmsInsert)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage message) {
                        KLog.i(message.getRequestMsg() + "-----" + message.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }
                });
    }


    /**
     * Sets the day count and title for targetDate, given as "yyyy-MM-dd HH:mm:ss". It starts a
     * once-a-second timer showing the time left until the next local midnight, restarted each
     * midnight while the target is still ahead. It also applies the rules that hide the countdown
     * widgets, for a target that just passed or for the keyword dates, and may move a long-past
     * date forward by whole years in preferences.
     */
    private void initTimes(String targetDate, String title) {
        KLog.e("123123123");

        // Every call resets the mode to "future", so onTick shows the time remaining.
        countTimeType = "future";
        // The stored content text is read on every call; it defaults to a fixed word when unset.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        titleS = title;
        // A one-element array lets the anonymous listener change the delay. Its starting 2 h,
        // 7,200,000 ms, is kept only if getHourMinute throws.
        int[] delay = {1000 * 60 * 60 * 2};
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formatters use GMT+0, so a duration in milliseconds formats as hours, minutes and
        // seconds counted from zero. For example, 3,725,000 ms shows as "01小时02分05秒"; in local
        // time the hour would shift by the zone offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // Milliseconds until the next local midnight; at 21:30:00 that is 9,000,000 ms.
            delay[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //当前时间
        Date dateNow = new Date();
        // Only the sign of the day difference sets isOff, and tvDays shows the absolute value; for
        // example, -3 shows "3" with the daysOff prefix.
        int daysNow = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        if (daysNow < 0) {
            isOff = true;
            newDays = "" + Math.abs(daysNow);
        } else {
            isOff = false;
            newDays = daysNow + "";
        }

        tvDays.setText(newDays);
        tvDays.invalidate();
        String titleA = isOff ? daysOff : daysTo;
        // The title is rebuilt from titleS on every call, so a new target title replaces the old
        // one.
        tvTitle.setText(titleA + titleS);
        tvTitle.invalidate();
        // The new timer becomes current before the old one stops, so a finishing callback from the
        // old timer fails the check in onFinish.
        CountDownTimerSupport previousTimer = mCountDownTimer;
        CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport(delay[0], 1000);
        mCountDownTimer = countDownTimerSupport;
        if (previousTimer != null) {
            previousTimer.stop();
        }
        countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long showTime;
                // With countTimeType "future" the time remaining is shown; the other branch would
                // show the time elapsed within a 24 h day.
                if (TextUtils.equals(countTimeType, "future")) {
                    showTime = millisUntilFinished;
                } else {
                    showTime = 1000 * 60 * 60 * 24 - millisUntilFinished;
                }
                // For example, 59,000 ms left shows "00小时00分59秒".
                tvTimes.setText(sdf.format(showTime));
                tvTimes.invalidate();
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // A timer that has been replaced or cleared in onDestroy stops here instead of
                // restarting.
                if (countDownTimerSupport != mCountDownTimer) {
                    return;
                }

                // While the target is ahead, each midnight restarts the timer for the next day; at
                // 00:00:01 getHourMinute returns 86,399,000 ms. Otherwise the display stays at
                // zero. daysNow keeps the value computed when initTimes ran, so tvDays is not
                // updated here.
                if (daysNow > 0) {
                    try {
                        delay[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    countDownTimerSupport.setMillisInFuture(delay[0]);
                    countDownTimerSupport.reset();
                    countDownTimerSupport.start();

                } else {
                    // sdf.format(0) in GMT+0 gives all-zero hours, minutes and seconds.
                    tvTimes.setText(sdf.format(0));
                    tvTimes.invalidate();
                }
            }
        });

        // mingl1 is how long ago the target was, in milliseconds, and is positive once the target
        // has passed.
        Date dateBegin = VeDate.strToDate(targetDate);
        long mingl1 = dateNow.getTime() - dateBegin.getTime();
        isArravl = mingl1 > 0;
        if (isArravl) {
            // Within 24 h after the target, the target and days widgets are hidden and the fixed
            // message replaces the cheer-up text.
            if ((dateNow.getTime() - dateBegin.getTime()) < (1000 * 60 * 60 * 24)) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // More than 24 h past the target, the stored date moves ahead by whole years until
                // it is no longer in the past, with the rest of the string kept. For example,
                // "2020-06-07 00:00:00" becomes "2021-06-07 00:00:00" or later. initThemeConfig
                // later parses only its "yyyy-MM-dd" prefix.
                int year = Integer.parseInt(targetDate.substring(0, 4)) + 1;
                // The loop compares full timestamps, so a target later in the day than now counts
                // as still ahead in the same year.
                while (VeDate.strToDate(year + targetDate.substring(4)).getTime() <= dateNow.getTime()) {
                    year++;
                }
                String nowYear = String.valueOf(year);
                String futureYear = nowYear + targetDate.substring(4);
                // Only preferences change; this call keeps its original targetDate, and the new
                // date takes effect on the next initThemeConfig.
                RxSPTool.putString(Edit04Activity.this, Constance.THEME_NEW_DATE, futureYear);
            }
            if (TextUtils.equals(countTimeType, "future")) {
                countDownTimerSupport.start();
            } else {
                countDownTimerSupport.start();
            }
        } else {
            countDownTimerSupport.start();
        }
        KLog.e(stopCheer +"----111111111-----------------");
        //高考规则
        if (titleS.contains("高考")) {
            KLog.e(222);
            // In "yyyy-MM-dd HH:mm:ss", characters 5 to 10 are the "MM-dd" part.
            KLog.e(targetDate.substring(5, 10));
            if (TextUtils.equals("06-07", targetDate.substring(5, 10))) {
                SimpleDateFormat sdfd = new SimpleDateFormat("MM-dd");
                String mDateTime=sdfd.format(new Date());//获取当前日期

                // The check uses today's month-day only, so it applies in any year.
                if (TextUtils.equals("06-07", mDateTime)||TextUtils.equals("06-08", mDateTime)||TextUtils.equals("06-09", mDateTime)) {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    stopCheer = true;
                }else {
                    KLog.e(3332);
                }
            }else {
                KLog.e(44442);
            }
        }
        //高考规则END
        updateTimeUI();
    }


    /**
     * Builds the background images and connects them to the vertical pager; page changes update
     * nowPos and the "n/total" counter.
     */
    private void initBackViewPager() {
        initBackData(0);
        VViewPagerAdapter viewPagerAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(viewPagerAdapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reducing modulo the image count maps any position onto the list; with 3 images,
                // position 4 becomes 1.
                position %= mImageList.size();
                previousPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // The same reduction keeps nowPos a valid index into mImageList and the split
                // BackUrls.
                int tempPos = position % mImageList.size();
                KLog.i(tempPos);
                nowPos = tempPos;
                // The counter is 1-based: the third of 5 images shows "3/5".
                tvBackNum.setText((nowPos + 1) + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Creates one ImageView per URL in the "BackUrls" extra, loads each with Glide and switches
     * the loading and error overlays from the load results. It also registers the minute-tick
     * receiver and, unless stopCheer is set, requests the cheer-up text. pos is the index whose
     * successful load reveals the theme widgets; initBackViewPager passes 0.
     */
    private void initBackData(int pos) {
        // Registration is guarded by mUIChangingReceiver, so calling this again does not register
        // twice.
        registerLockerReceiver();
        mImageList = new ArrayList<>();
        // Arrays.asList returns a fixed-size list backed by the split array.
        iamgeUrlList = Arrays.asList(getIntent().getStringExtra("BackUrls").split(","));
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {

                ImageView imageView = new ImageView(this);

                // Copied into an effectively final local so the listener can compare it with pos.
                int tempPos = i;

                RequestListener requestListener = new RequestListener<Drawable>() {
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
                            public void onClick(View v) {
                                KLog.i("click--reload");
                            }
                        });
                        // Returning false lets Glide carry on with its normal handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(tempPos + "----" + pos);

                        KLog.i("load ---");
                        // Only the image at pos ends the loading state; other images finishing
                        // leave the overlays alone.
                        if (tempPos == pos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                // Loads use the application context, so the requests are not cancelled with this
                // activity's lifecycle.
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(requestListener).into(imageView);
                mImageList.add(imageView);
            }
        } else {
            // The bundled drawables go into the pager without load listeners.
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }
        }
        // During onCreate, initTimes has not run yet at this point, so the request is made;
        // doOnNext checks the flag again when the reply arrives.
        if (!stopCheer){
            initCheerUp();
        }

        //设置图片个数显示
        tvBackNum.setText(1 + "/" + mImageList.size());
    }

    /**
     * Requests the cheer-up list for today's month and day, sent as four digits in "MMdd" form,
     * and shows the first entry's text in tvContent.
     */
    private void initCheerUp() {
        /*
         * 获取励志语句
         * 参数 insType 今日日期(MMdd)
         */
        ArrayMap<String ,Object> arrayMap = new ArrayMap<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
        Date dateTemp = new Date();
        arrayMap.put("insType",simpleDateFormat.format(dateTemp));
        NewBaseApiService.getInstance(this).getCheerUpList(arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp o) {
                        KLog.i(o);
                        // stopCheer is checked again because the reply arrives asynchronously and
                        // initTimes may have set the flag and its message in the meantime. An
                        // empty or non-OK reply leaves the current text.
                        if (!stopCheer && TextUtils.equals("OK",o.getRequestMsg()) && null !=o.getData() && o.getData().size() > 0){
                            String inspirational = ((Datum) o.getData().get(0)).getInspirational();
                            // The server text is used as a format string; any % in it is escaped
                            // first so it is shown literally.
                            inspirational = String.format(inspirational.replace("%", "%%"),QMUIVerticalTextView.class.getSimpleName());
                            tvContent.setText(inspirational);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });
    }

    /**
     * Returns the milliseconds from now to the next local midnight. It formats today's date,
     * appends "00:00:00" and parses that back in the default zone to get today's midnight, which
     * has already passed, so the second branch adds 24 h. At 22:15:00 the result is 6,300,000 ms,
     * 1 h 45 min.
     */
    private long getHourMinute() throws ParseException {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(now);
        Log.i("time", format.format(date));
        String dateTemp = format1.format(date);
        String dateStr = dateTemp + " " + "00:00:00";
        KLog.i(dateStr);
        SimpleDateFormat formatb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateb = formatb.parse(dateStr);
        KLog.i(formatb.format(dateb));
        long endTime = dateb.getTime();
        if (now < endTime) {
            //当前时间小于指定时间
            return endTime - now;
        } else if (now > endTime) {
            //当前时间大于指定时间,则计算当前时间到明天的间隔时间
            return (endTime + (1000 * 3600 * 24)) - now;
        } else {
            //两者相等
            return 0;
        }

    }

    /**
     * Non-null exactly while the receiver is registered. Register and unregister both check it, so
     * repeated calls do nothing.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * ACTION_TIME_TICK reaches only receivers registered in code, so registration happens at
     * runtime. Of the actions added, only TIME_TICK leads to work in onActionReceived.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter uiChangingFilter = new IntentFilter();
        uiChangingFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        uiChangingFilter.addAction(Intent.ACTION_TIME_TICK);
        uiChangingFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        uiChangingFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        uiChangingFilter.addAction(Intent.ACTION_SCREEN_OFF);
        uiChangingFilter.addAction(Intent.ACTION_SCREEN_ON);
        uiChangingFilter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, uiChangingFilter);
    }

    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }

        // Clearing the field after unregistering lets a later registerLockerReceiver register
        // again.
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Forwards non-empty actions to the activity's onActionReceived.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }


    /**
     * TIME_TICK arrives once a minute and refreshes the clock, date and weekday; every other
     * action falls to the default case and is ignored.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    //更新时间
                    updateTimeUI();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the current time on each call. It shows the hour string from DateUtils, the date in
     * "yyyy年MM月dd日" form, and the weekday from VeDate.getWeekStr given "yyyy-MM-dd".
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        tvTimeTitle.invalidate();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTemp = new Date(System.currentTimeMillis());
        String months = simpleDateFormat.format(dateTemp);
        tvFormatDate.setText(months);
        tvFormatDate.invalidate();

        String week = VeDate.getWeekStr(simpleDateFormat1.format(dateTemp));
        tvFormatWeek.setText(week);
        tvFormatWeek.invalidate();
    }

    /**
     * Opens a date picker that starts at the date parsed from format with the "yyyy年MM月dd日"
     * pattern; if parsing fails it starts at now. The chosen date is reformatted to "yyyy-MM-dd
     * HH:mm:ss" and passed with title to initTimes, which restarts the countdown.
     */
    private void showDatePickDialog(DateType type, String format, String title) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        Date dateTemp = new Date();

        try {
            dateTemp = simpleDateFormat.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // dateTemp is the parsed date, or the current time when parsing failed.
        dialog.setStartDate(dateTemp);
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);//这里可以设置滑动监听
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                KLog.i(simpleDateFormat.format(date));
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The picked date keeps its time of day, so the countdown targets that exact
                // moment instead of midnight.
                initTimes(simpleDateFormat1.format(date), title);
            }
        });
        dialog.show();
    }

    /**
     * 根据缓存的位置设置各可移动控件
     */
    static class MyHandler extends Handler {
        /**
         * The activity is held weakly, so a pending message does not keep a finished activity in
         * memory.
         */
        WeakReference<Edit04Activity> mActivity;
        MyHandler(Edit04Activity activity){
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            Edit04Activity edit04Activity = mActivity.get();
            PositionBean positionBean = (PositionBean) msg.obj;
            // The codes 1001 to 1005 are the ones initWidgetPos sends, and msg.obj carries the
            // PositionBean to apply.
            switch (msg.what) {
                case 1001:
                    edit04Activity.setClockPos(positionBean);
                    break;
                case 1002:
                    edit04Activity.setTargetPos(positionBean);
                    break;
                case 1003:
                    edit04Activity.setDaysPos(positionBean);
                    break;
                case 1004:
                    edit04Activity.setNewWordPos(positionBean);
                    break;
                case 1005:
                    edit04Activity.setCheerPos(positionBean);
                    break;
                default:
                    break;
            }
        }


    }

}
