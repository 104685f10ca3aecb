/*
 * Shows a lock-screen theme preview: a vertical pager of background images from the
 * comma-separated BackUrls extra, with clock, date, countdown, new-word and encouragement widgets
 * on top. initView builds the pager, loads the cached ThemeConfig for themeID and calls initTimes
 * for the day count and the countdown to midnight; onResume reapplies cached widget positions. The
 * selected page index nowPos picks the URL that both the edit and the activate buttons store in
 * the theme config. Activation branches on login, VIP and setup-guide flags before saveTheme
 * persists the theme, reports it to the server and opens Locker21Activity. onDestroy releases the
 * receiver, the bus subscription and the countdown.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme21;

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
 * Handles the back, edit, edit-theme and activate clicks itself through onClick, which dispatches
 * on the clicked view's id.
 */
public class Edit21Activity extends AppCompatActivity implements View.OnClickListener {

    private VerticalViewPager vvpBackground;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;
    private MyTextView tvReloading;
    private LinearLayout llLoading;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private ImageView ivVipSymbol;
    private LinearLayout llEdit;
    private MyTextView tvEditTheme;
    private MyTextView tvActive;
    private RelativeLayout rlTitle;
    private MyTextView tvBackNum;
    private LinearLayout llSlideChange;
    private RelativeLayout rlNeedOffset;
    private MyTextView tvTimeTitle;
    private RelativeLayout rlTimeDate;
    private MyTextView tvFormatDate;

    private MyTextView tvTitle;
    /**
     * Prefixes put before the target title in tvTitle: daysOff when the day difference in
     * initTimes is negative, daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    private RelativeLayout rlTarget;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private RelativeLayout rlDayCount;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private MyTextView tvContent;
    private RelativeLayout llCheerUp;
    /**
     * True when the target time had already passed at the last initTimes call; that case decides
     * whether the encouragement text is replaced or the target date is rolled forward.
     */
    private boolean isArravl = false;
    /**
     * Set by initTimes when the day difference is negative; the shown day count is then its
     * absolute value and the title takes the daysOff prefix.
     */
    private boolean isOff = false;

    /**
     * 背景图
     */
    private int[] imageResIDs = {R.drawable.sj_lp_1,
            R.drawable.bg_1, R.drawable.sj_lp_1,
            R.drawable.bg_1, R.drawable.sj_lp_1,
            R.drawable.bg_1};

    /**
     * 当前主题id
     */
    private String themeID;

    /**
     * 当前图片
     */
    private int nowPos = 0;

    /**
     * 上一张图片
     */
    private int previousPosition;
    private MyTextView tvFormatWeek;

    /**
     * Target title from the last initTimes call; it is saved under the ThemeTitle preference when
     * editing or activating.
     */
    private String titleS;
    /**
     * Read from the ThemeContent preference in initTimes, falling back to the literal given in
     * that call.
     */
    private String tragetContent;
    /**
     * Copied from the settings dialog's target string when that dialog closes.
     */
    private String targetTitle;
    /**
     * The raw stored target date, copied when the settings dialog closes.
     */
    private String targetDateA;
    /**
     * This stays null until the cached config is loaded, the settings dialog returns a config or a
     * default is created on save.
     */
    private ThemeConfig themeSaveConfig;

    /**
     * The countdown started by the latest initTimes call.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * Draggable containers for the five widget groups; initWidgetPos turns dragging off and moves
     * them to their cached positions.
     */
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout movableCheer;

    /**
     * Null until the first initTimes call sets it to future. insertLockInfo maps future to timing
     * mode 0 and anything else, null included, to 1, and onTick counts down only for future.
     */
    private String countTimeType;
    /**
     * Built from the BackUrls extra in initBackData; its order matches the pager pages, so nowPos
     * indexes both this list and a fresh split of the same extra.
     */
    private List<String> iamgeUrlList;
    /**
     * The subscription returned by registRxbus, handed back to RxBus in onDestroy.
     */
    private Disposable disable;
    /**
     * Set by initTimes when the target time is less than a day past or the exam-day message
     * applies; it keeps a cheer-up reply that arrives later from replacing that message.
     */
    private boolean stopCheer = false;

    /**
     * Intent extras used when no new target has been stored: the target name here and a yyyy-MM-dd
     * target date in intentTargetTime.
     */
    private String intentTargetName;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private String intentTargetTime;
    /**
     * Set by setSpTimes when the stored notify date is not today; for logged-in VIP users it sends
     * activation through the setup guide again even after setup was finished.
     */
    private boolean isReset = false;
    private ImageView ivWeekBack;

    /**
     * The absolute day difference from the last initTimes call, as text.
     */
    private String newDays;
    /**
     * Theme VIP flag from the intent; only the exact string true makes the theme VIP-only in
     * onClick.
     */
    private String intentVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit21);
        // themeID must be read before initView, because the cache keys built in initThemeConfig
        // and initWidgetPos append it.
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the receiver, the bus subscription and the timer here keeps none of them
        // calling back into views of a destroyed activity.
        unregisterLockerReceiver();
        RxBus.getInstance().unregister(disable);
        stopCountDown();
    }

    /**
     * Clearing the listener before reset keeps a pending tick or finish from writing to views, and
     * setting the field to null lets a later call see that no timer is held.
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.setOnCountDownTimerListener(null);
            mCountDownTimer.reset();
            mCountDownTimer = null;
        }
    }

    private void initView() {
        // Target name, target date and VIP flag come from the launching intent and are read before
        // any setup step that uses them.
        Intent intent = getIntent();
        intentTargetName = intent.getStringExtra("targetName");
        intentTargetTime = intent.getStringExtra("targetTime");
        intentVip = intent.getStringExtra("themeVip");


        vvpBackground = (VerticalViewPager) findViewById(R.id.vvp_background);
        animationViewLoading = (LottieAnimationView) findViewById(R.id.animation_view_loading);
        animationViewError = (LottieAnimationView) findViewById(R.id.animation_view_error);
        tvReloading = (MyTextView) findViewById(R.id.tv_reloading);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // Only the back, edit, edit-theme and activate views send their clicks to onClick.
        llBack.setOnClickListener(this);
        ivVipSymbol = (ImageView) findViewById(R.id.iv_vip_symbol);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvBackNum = (MyTextView) findViewById(R.id.tv_back_num);
        llSlideChange = (LinearLayout) findViewById(R.id.ll_slide_change);
        tvEditTheme = (MyTextView) findViewById(R.id.tv_edit_theme);
        tvEditTheme.setOnClickListener(this);
        tvActive = (MyTextView) findViewById(R.id.tv_active);
        tvActive.setOnClickListener(this);
        // Order matters: initThemeStyle looks up the widget views, initBackViewPager then starts
        // the cheer-up request that writes tvContent, and initThemeConfig runs initTimes, which
        // may set stopCheer and replace that text.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        registRxbus();

    }

    /**
     * 初始化时间
     */
    private void initScussTime() {
        // Sends the device id and, on an OK reply that carries data, compares the server's result
        // count with its fixed count; reaching the fixed count calls setSpTimes. Errors are
        // ignored.
        LinkedHashMap objectObjectLinkedHashMap = new LinkedHashMap<>();
        objectObjectLinkedHashMap.put("deviceID", "" + DeviceUtils.getUniqueId(this));
        NewBaseApiService.getInstance(this)
                .getScrsuccessCount(objectObjectLinkedHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }

                    @Override
                    protected void doOnNext(RespLockScuTime respLockScuTime) {
                        if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                            Data data = respLockScuTime.getData();
                            if (data == null) {
                                return;
                            }
                            // getFixedcount is parsed with Long.valueOf, which throws
                            // NumberFormatException for anything but a whole number; a result
                            // count of 5 against a fixed count of "5" qualifies, 4 does not.
                            boolean isSend = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                            if (isSend) {
                                setSpTimes();
                            }
                        }
                    }
                });
    }

    private void setSpTimes() {
        // isReset becomes true only when the stored NotifyDate differs from today's short date
        // string. Today is then written back, so a later qualifying call on the same day finds a
        // match and does not set the flag, while a flag already set stays set.
        String notifyDate = RxSPTool.getString(this, "NotifyDate");
        String currentDate = VeDate.getStringDateShort();
        if (!TextUtils.equals(currentDate, notifyDate)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", currentDate);
    }

    private void initThemeStyle() {
        // The fixed config is parsed and logged here; applying a config's sizes and margins to the
        // views is the job of setPos.
        RemoteThemeConfig themeRemoteConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeRemoteConfig));
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        movableClock = (RemoveableLinearLayout) findViewById(R.id.movable_clock);
        movableDays = (RemoveableLinearLayout) findViewById(R.id.movable_days);
        movableTarget = (RemoveableLinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (RemoveableLinearLayout) findViewById(R.id.movable_new_word);
        movableCheer = (RemoveableLinearLayout) findViewById(R.id.movable_cheer);

        tvTimeTitle = (MyTextView) findViewById(R.id.tv_time_title);
        // The clock text uses a font from the app assets; Typeface.createFromAsset throws if that
        // asset cannot be found.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(),
                "yrd_Regular.ttf");
        tvTimeTitle.setTypeface(mTypeface);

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

        tvContent = (MyTextView) findViewById(R.id.tv_content);
        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);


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
    }

    /**
     * 设置数据
     */
    private void setPos(RemoteThemeConfig themeRemoteConfig) {
        // widgetConfigs must be non-null. When a widget name appears twice, the later entry wins,
        // since each entry overwrites that view's layout parameters.
        ArrayList<ThemeWidgetConfig> widgetConfigs = themeRemoteConfig.getWidgetConfigs();

        boolean hasTimeDate = themeRemoteConfig.isHasTimeDate();
        boolean hasTarget = themeRemoteConfig.isHasTargetTitle();
        boolean hasTargetDayTime = themeRemoteConfig.isHasTargetDayTime();
        boolean hasNewWord = themeRemoteConfig.isHasNewWord();
        boolean hasCheerup = themeRemoteConfig.isHasCheerup();
        themeRemoteConfig.isHasMession();

        // Each entry is routed by widgetName to the helper matching the view's parent:
        // setReViewConfig and the setRl helpers for children of a RelativeLayout,
        // setLinerViewConfig and the setLl helpers for children of a LinearLayout.
        for (int i = 0; i < widgetConfigs.size(); i++) {

            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);

            // Width, height and margins are dp values; the helpers convert them to pixels with
            // DpToPx.dip2px.
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();

            String fonts = themeWidgetConfig.getFonts();
            String textColor = themeWidgetConfig.getTextColor();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // ends the loop and leaves every later widget unconfigured.
            int color = Color.parseColor(textColor);
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();

            String widgetName = themeWidgetConfig.getWidgetName();
            // setWh chooses a fixed size over wrap-content for text views; container and image
            // entries ignore it and use the flag passed in each case below.
            boolean setWh = themeWidgetConfig.isSetWh();

            int rotationCor = themeWidgetConfig.getRotationCor();
            // Names without a case, such as the mission entries in the built-in JSON, fall through
            // and change nothing; viewCheerLine has a case but is left as laid out.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget":
                    // The target container gets setSize false, so setReViewConfig gives it
                    // wrap-content size while still applying its margins.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTarget, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
                    // tvDays is always given wrap-content size, whatever its setWh says.
                    setRlTextStyle(tvDays, fonts, textSize, color, width, high, leftMargin, topMargin, true, false, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "tvContent":
                    // tvContent sits inside a LinearLayout, so it needs the setLl helper; the
                    // setRl cast would throw ClassCastException for it.
                    setLlTextStyle(tvContent, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "ivClockBack":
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
                    break;
                case "ivCheerBack":
                    // The cheer background is also a LinearLayout child, unlike the other
                    // background images.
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
                    setRlTextStyle(tvFormatWeek, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
            }
        }
    }

    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Builds the layout config from a fixed JSON string, listing every widget by name with its
        // size, margins, font, colour, text size, rotation and optional background URL. Entries
        // with width and high 0 yield zero-size image views, since setRlImageViewConfig has no
        // wrap-content option.
        String data = "{\n" +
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
        // A string Gson cannot parse makes fromJson throw JsonSyntaxException.
        RemoteThemeConfig themeRemoteConfig = new Gson().fromJson(data, RemoteThemeConfig.class);
        return themeRemoteConfig;
    }

    private RemoteThemeConfig getThemeRemoteConfig() {
        // Builds a layout config in code from reused locals: each block reassigns only what it
        // changes, so anything not reassigned carries over from the block before. For example
        // rlDayCount keeps textSize 12 from the movableDays block, and movableCheer keeps 12 from
        // the ivNewWordBack block; fonts and backUrl stay at their first values throughout.
        String widgetName = "";
        String fonts = "DriodSansFallback.ttf";
        String textColor = "#FFFFFF";
        int textSize = 12;

        String backUrl = "";

        int width = 0;
        int high = 0;
        int leftMargin = 0;
        int topMargin = 0;
        boolean setWh = false;

        ArrayList<ThemeWidgetConfig> themeWidgetConfigs = new ArrayList<>();
        widgetName = "movableClock";
        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 12;
        backUrl = "";

        setWh = true;
        width = 165;
        high = 95;
        leftMargin = 16;
        topMargin = 69;
        // Every entry is given offset 0.
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 12;
        backUrl = "";
        widgetName = "rlTimeDate";
        setWh = true;

        width = 165;
        high = 95;
        leftMargin = 0;
        topMargin = 0;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 12;
        backUrl = "";
        widgetName = "ivClockBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 60;
        backUrl = "";
        widgetName = "tvTimeTitle";
        width = 165;
        high = 80;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 12;
        backUrl = "";
        widgetName = "ivDateBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 12;
        backUrl = "";
        widgetName = "tvFormatDate";
        width = 130;
        high = 18;
        leftMargin = 15;
        topMargin = 76;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        fonts = "DriodSansFallback.ttf";
        textColor = "#FFFFFF";
        textSize = 12;
        backUrl = "";
        widgetName = "movableDays";
        width = 108;
        high = 65;
        leftMargin = 13;
        topMargin = 216;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        widgetName = "rlDayCount";
        width = 45;
        high = 50;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        widgetName = "ivDayCountBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "tvDays";
        width = 45;
        high = 50;
        leftMargin = 0;
        topMargin = 0;
        textSize = 32;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "ivDaysBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        widgetName = "tvDayText";
        width = 40;
        high = 45;
        leftMargin = 0;
        topMargin = 0;
        textSize = 32;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "tvTimes";
        width = 103;
        high = 18;
        leftMargin = 0;
        topMargin = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "movableNewWord";
        width = 136;
        high = 72;
        leftMargin = 0;
        topMargin = 300;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "rlEnWord";
        width = 136;
        high = 72;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        textSize = 24;
        widgetName = "tvNewWords";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        setWh = false;
        // tvNewWords alone passes its colour as a literal, so textColor is still #FFFFFF for the
        // blocks after it.
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, "#FF20B2AA", textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "ivNewWordBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "movableCheer";
        width = 207;
        high = 65;
        leftMargin = 11;
        topMargin = 471;

        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "tvContent";
        width = 192;
        high = 60;
        leftMargin = 0;
        topMargin = 0;
        textSize = 14;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "llCheerUp";
        width = 207;
        high = 65;
        leftMargin = 0;
        topMargin = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "viewCheerLine";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "ivCheerBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "movableTarget";
        width = 195;
        high = 35;
        leftMargin = 16;
        topMargin = 184;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "rlTarget";
        width = 190;
        high = 30;
        leftMargin = 0;
        topMargin = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);
        widgetName = "ivTargetBack";
        width = 0;
        high = 0;
        leftMargin = 0;
        topMargin = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        widgetName = "tvTitle";
        width = 185;
        high = 29;
        leftMargin = 0;
        topMargin = 0;
        textSize = 18;
        setWh = false;
        addWidgetConfig(themeWidgetConfigs, widgetName, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, 0);

        // The list built above is the only argument that is not a literal.
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", themeWidgetConfigs, false, true, true,
                true, true);
    }

    /**
     * Wraps one entry in a ThemeWidgetConfig and appends it, so the list follows call order. The
     * constructor takes the setWh flag second, right after the name, and offset last.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> themeWidgetConfigs, String widgetName, String fonts, String textColor, int textSize, String
            backUrl, int width, int high, int leftMargin, int topMargin, boolean isSetWh, int offset) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, isSetWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, offset);
        themeWidgetConfigs.add(config);
    }

    /**
     * 设置文字view大小
     */
    private void setRlTextStyle(TextView textView, String fontPath, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean
            isRl, boolean setSize, int rotationCor) {
        // The cast requires the view's parent to be a RelativeLayout; any other parent type throws
        // ClassCastException. With setSize true, width 165 and high 80 become a 165 dp by 80 dp
        // box in pixels; with false the view wraps its text.
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        boolean setWh = setSize;
        if (setWh) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        // isRl false keeps the margins from the layout file; every call in setPos passes true.
        if (isRl) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(clockParams);
        // A new Typeface is loaded from assets on each call, so fontPath must name an existing
        // asset.
        Typeface mTypefaceTime = Typeface.createFromAsset(getAssets(), fontPath);
        textView.setTypeface(mTypefaceTime);
        // setTextSize with a plain number uses scaled pixels (sp), so textSize 60 means 60 sp,
        // unlike the dp sizes above.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        // Rotation is in degrees around the view's pivot and does not change the space the view
        // takes in layout.
        textView.setRotation(rotationCor);
    }

    private void setLlTextStyle(TextView textView, String fontPath, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean
            isRl, boolean setSize, int rotationCor) {
        // Same steps as setRlTextStyle for a view inside a LinearLayout; the RelativeLayout
        // WRAP_CONTENT constant it assigns is the one both classes inherit from
        // ViewGroup.LayoutParams.
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        boolean setWh = setSize;
        if (setWh) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isRl) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(clockParams);
        Typeface mTypefaceTime = Typeface.createFromAsset(getAssets(), fontPath);
        textView.setTypeface(mTypefaceTime);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCor);
    }

    /**
     * 设置背景view大小
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isRl, boolean male, boolean setSize, int rotationCor) {
        // Sizes a widget container inside a RelativeLayout; the parent type must match or the cast
        // throws.
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        boolean setWh = setSize;
        if (setWh) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        // With isRl false the else branch forces wrap-content size even when setSize asked for a
        // fixed size, and the margins stay as laid out.
        if (isRl) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(clockParams);
        view.setRotation(rotationCor);
    }

    /**
     * 设置背景view大小和位置
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isRl, boolean male, boolean setSize, int rotationCor) {
        // Unlike setReViewConfig, isRl false here only skips the margins and keeps any fixed size
        // that setSize chose.
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        boolean setWh = setSize;
        if (setWh) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isRl) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(clockParams);
        view.setRotation(rotationCor);
    }

    /**
     * 设置背景view大小
     */
    private void setRlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean male, String themeUrlString, int rotationCor)
    {


        // Width and height are always fixed here, so a 0 by 0 config gives a view that takes no
        // space; margins are applied only when male is true.
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        KLog.e(width + "===ddddpppp==" + high);
        clockParams.width = (int) DpToPx.dip2px(width);
        clockParams.height = (int) DpToPx.dip2px(high);

        if (male) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        KLog.i(clockParams.width + "++++px++trans+++" + clockParams.height);
        view.setLayoutParams(clockParams);
        KLog.i(themeUrlString);
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cleared
        // when the activity is destroyed.
        Glide.with(this).load(themeUrlString).into(view);
        view.setRotation(rotationCor);
        // The listener removes itself on its first call, so the measured size is logged once,
        // after the new parameters have been laid out.
        ViewTreeObserver mViewtree = view.getViewTreeObserver();
        mViewtree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int viewHeight = view.getHeight();
                int viewWidht = view.getWidth();
                KLog.e("wyt", "ppppp----height:" + viewHeight + "view.getWidth():" + viewWidht);
            }
        });
    }

    /**
     * 设置背景view大小
     */
    private void setLlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean male, String themeUrlString, int rotationCor) {
        // LinearLayout counterpart of setRlImageViewConfig without the size log; the view's parent
        // must be a LinearLayout.
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        clockParams.width = (int) DpToPx.dip2px(width);
        clockParams.height = (int) DpToPx.dip2px(high);

        if (male) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(clockParams);
        Glide.with(this).load(themeUrlString).into(view);

        view.setRotation(rotationCor);
    }

    private void registRxbus() {
        // Subscribes on the main thread to ThemeConfigDateChangeEvent; events are accepted with no
        // action and errors are only logged. The returned Disposable is kept in disable so
        // onDestroy can unregister it.
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class,
                AndroidSchedulers.mainThread(), new Consumer<ThemeConfigDateChangeEvent>() {
                    @Override
                    public void accept(ThemeConfigDateChangeEvent tMessageEvent) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.i(e.toString());
                    }
                });
    }

    /**
     * 设置主题配置
     */
    private void initThemeConfig() {

        // Reads the ThemeConfig cached under theme_config plus the theme id. A config found there
        // becomes themeSaveConfig and sets the countdown, new-word and cheer-up widgets visible or
        // invisible; INVISIBLE keeps each widget's space, so hiding one does not shift the others.
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeID, ThemeConfig
                .class)
                .map(new CacheResult.MapFunc<ThemeConfig>()).subscribe(new Consumer<ThemeConfig>() {
            @Override
            public void accept(ThemeConfig themeConfig) throws Exception {
                KLog.i(themeConfig);
                themeSaveConfig = themeConfig;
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
                // A cache error is only logged, leaving themeSaveConfig as it was; the save paths
                // build a default when it is still null.
                KLog.e(throwable);

            }
        });

        // A stored new target date takes priority over the intent's target. Either way the
        // yyyy-MM-dd string is parsed and reformatted as yyyy-MM-dd HH:mm:ss at local midnight,
        // because initTimes slices that longer form by fixed positions.
        try {
            String newTarget = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String newTargetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);

            if (TextUtils.isEmpty(newTargetDate)) {
                // If intentTargetTime is null or not a yyyy-MM-dd date, parse throws, the catch
                // below logs it and no countdown is started.
                Date dateT = new SimpleDateFormat("yyyy-MM-dd").parse(intentTargetTime);
                String dateTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format
                        (dateT);
                initTimes(dateTo, intentTargetName);
            } else {
                Date dateT = new SimpleDateFormat("yyyy-MM-dd").parse(newTargetDate);
                String dateTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format
                        (dateT);
                // The stored target name is used even when it is empty, since only the date
                // decides the branch.
                initTimes(dateTo, newTarget);
            }

        } catch (Exception e) {
            KLog.e();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Positions are reapplied on every resume, so positions cached while this activity was
        // paused show up on return.
        initWidgetPos();
        // The full-screen setup popup appears on each resume until the IsScreenSetGuide flag is
        // true; this class only reads that flag.
        if (!RxSPTool.getBoolean(this, "IsScreenSetGuide")) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .hasStatusBarShadow(true)
                    .asCustom(new ScreenSettingFullScreenPopup(this))
                    .show();
        }

    }

    private void initWidgetPos() {
        // Five cache reads, one per movable widget, each keyed by its own prefix plus themeID and
        // each sent to MyHandler with its own message code from 1001 to 1005. A handler created
        // without a Looper argument uses the Looper of the thread running accept, and the margins
        // are applied there in handleMessage.
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeID,
                PositionBean.class).
                map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean tReuslt) throws Exception {
                MyHandler myHandler = new MyHandler(Edit21Activity.this);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = tReuslt;
                myHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeID,
                PositionBean.class).
                map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean tReuslt) throws Exception {
                MyHandler myHandler = new MyHandler(Edit21Activity.this);
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = tReuslt;
                myHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeID,
                PositionBean.class).
                map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean tReuslt) throws Exception {
                MyHandler myHandler = new MyHandler(Edit21Activity.this);
                Message msg = new Message();
                msg.what = 1003;
                msg.obj = tReuslt;
                myHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeID,
                PositionBean.class).
                map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean tReuslt) throws Exception {
                MyHandler myHandler = new MyHandler(Edit21Activity.this);
                Message msg = new Message();
                msg.what = 1004;
                msg.obj = tReuslt;
                myHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeID,
                PositionBean.class).
                map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean tReuslt) throws Exception {
                MyHandler myHandler = new MyHandler(Edit21Activity.this);
                Message msg = new Message();
                msg.what = 1005;
                msg.obj = tReuslt;
                myHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        // Dragging is turned off in this preview, so widget positions come only from the cache
        // reads above.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);

    }

    /**
     * Static, with a weak reference, so a queued message does not keep the activity reachable;
     * handleMessage maps each code to the setter for one widget.
     */
    static class MyHandler extends Handler {
        WeakReference<Edit21Activity> mActivity;

        MyHandler(Edit21Activity activity) {
            mActivity = new WeakReference<Edit21Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Edit21Activity theActivity = mActivity.get();
            // msg.obj must be a PositionBean; every sender in initWidgetPos puts one there.
            PositionBean tReuslt = (PositionBean) msg.obj;

            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(tReuslt);
                    break;
                case 1002:
                    theActivity.setTargetPos(tReuslt);
                    break;
                case 1003:
                    theActivity.setDaysPos(tReuslt);
                    break;
                case 1004:
                    theActivity.setNewWordPos(tReuslt);
                    break;
                case 1005:
                    theActivity.setCheerPos(tReuslt);
                    break;

            }
        }
    }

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
     * Left and top come straight from the PositionBean and are applied as pixels, without the dp
     * conversion the setup helpers use; the view's parent must be a RelativeLayout.
     */
    private void setMovaPosition(View view, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        clockParams.leftMargin = leftMargin;
        clockParams.topMargin = topMargin;
        view.setLayoutParams(clockParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back only closes this screen; nothing is saved.
                finish();
                break;
            case R.id.ll_edit:
                // For VIP users the config is filled in, cached and the position editor opened
                // with the chosen background URL; other users get a confirm dialog that leads to
                // VipGuideActivity.
                boolean isVipSy = RxSPTool.getBoolean(this, "IsVipSy");
                // currentTheme is written before the VIP check, so it changes even when editing is
                // refused.
                RxSPTool.putString(this, "currentTheme", themeID);
                String urls = getIntent().getStringExtra("BackUrls");
                if (isVipSy) {
                    SharedPreferencesUtils.setParam(Edit21Activity.this, "ThemeTitle", titleS);
                    // The fallback config uses the intent's target date and name.
                    if (themeSaveConfig == null) {
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false,
                                intentTargetTime, intentTargetName);
                    }
                    // nowPos indexes the same comma split that built the pager, so the saved URL
                    // is the page on screen; with three URLs and the third page showing, nowPos is
                    // 2. A missing BackUrls extra throws here.
                    themeSaveConfig.setBackUrl(urls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(urls);

                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The save runs on an io thread without being awaited, so the position editor
                    // may start before the write completes.
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID,
                            themeSaveConfig, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                    KLog.e("theme_config" + themeID);

                    // 跳转到编辑页面
                    Intent intent = new Intent(Edit21Activity.this, com.syrorex.gaozhongapp
                            .screenlocker.activity.locktheme21.EditPos21Activity.class);
                    intent.putExtra("backUrls", urls.split(",")[nowPos]);
                    startActivity(intent);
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
                            .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(Edit21Activity.this, VipGuideActivity.class);
                                    startActivity(intent);
                                }
                            }, null, false)
                            .show();
                }
                break;
            case R.id.tv_active:
                //跳转权限打开
                boolean isIng = AutoStartUtil.isIng(this);
                // Activation may first go through SettingGuideActivity, decided by isIng from
                // AutoStartUtil, the finishSetting preference and, for logged-in VIP users only,
                // isReset; otherwise saveTheme runs at once.
                boolean finishSetting = (boolean) SharedPreferencesUtils.getParam(this,
                        "finishSetting", false);
                boolean isLogin = RxSPTool.getBoolean(this, "isLogin");
                isVipSy = RxSPTool.getBoolean(this, "IsVipSy");
                // Logged-in VIP users go to the guide when not isIng and either setup is
                // unfinished or isReset is set. Logged-in non-VIP users are offered VIP for a VIP
                // theme and otherwise follow the guide test without isReset. Logged-out users of a
                // VIP theme are sent to login.
                if (isLogin) {
                   if (isVipSy) {
                       if (!isIng && (!finishSetting || isReset)) {
                           Intent intent1 = new Intent(Edit21Activity.this, SettingGuideActivity.class);
                           intent1.putExtra("param_mode", 0);
                           intent1.putExtra("clickTime", System.currentTimeMillis());
                           // A negative request code makes startActivityForResult behave like
                           // startActivity, so no result comes back to this activity.
                           startActivityForResult(intent1, -1);
                       } else {
                           saveTheme();
                       }
                   } else {
                       // Only the exact string true marks the theme as VIP-only; a missing extra
                       // counts as a free theme.
                       if (TextUtils.equals("true", intentVip)) {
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
                                   .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定", new OnConfirmListener() {
                                       @Override
                                       public void onConfirm() {
                                           Intent intent = new Intent(Edit21Activity.this, VipGuideActivity.class);
                                           startActivity(intent);
                                       }
                                   }, null, false)
                                   .show();
                       } else {
                           if (!isIng && !finishSetting) {
                               Intent intent1 = new Intent(this, SettingGuideActivity.class);
                               intent1.putExtra("param_mode", 0);
                               intent1.putExtra("clickTime", System.currentTimeMillis());
                               startActivityForResult(intent1, -1);
                           } else {
                               saveTheme();
                           }
                       }
                   }
                } else {
                    // Logged-out users can still activate a free theme; only a VIP theme requires
                    // login.
                    if (TextUtils.equals("true", intentVip)) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        MyRouter.newInstance("/activity/login").navigation(this);
                        // This preview closes after opening login, so returning from login does
                        // not come back here.
                        finish();
                    } else {
                        if (!isIng && !finishSetting) {
                            Intent intent1 = new Intent(this, SettingGuideActivity.class);
                            intent1.putExtra("param_mode", 0);
                            intent1.putExtra("clickTime", System.currentTimeMillis());
                            startActivityForResult(intent1, -1);
                        } else {
                            saveTheme();
                        }
                    }

                }

                break;

            case R.id.tv_edit_theme:
                // The settings sheet hands back the edited ThemeConfig when it closes; the
                // listener reapplies visibility, reruns initTimes with the stored target and
                // reapplies cached positions.
                BottomDialogFragment bottomDialog = new BottomDialogFragment();
                bottomDialog.setThemeID(themeID);
                bottomDialog.setListener(new BottomDialogFragment.MydialogDismissListener() {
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


                        // The target comes from preferences rather than from the returned config,
                        // so the stored values must already hold the dialog's choice when it
                        // closes.
                        String newTarget = RxSPTool.getString(Edit21Activity.this, Constance.THEME_NEW_TARGET);
                        String newTargetDate = RxSPTool.getString(Edit21Activity.this, Constance.THEME_NEW_DATE);
                        // A stored date that is not yyyy-MM-dd fails to parse, leaving date at the
                        // current time, so the title and day count are then computed against now.
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        try {
                            date = dfs.parse(newTargetDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        String dateTo = sdf1.format(date);

                        // initTimes stops the previous countdown before starting a new one, so
                        // calling it again here does not leave two timers running.
                        initTimes(dateTo, newTarget);

                        initWidgetPos();
                        targetTitle = themeConfig.getTargetString();
                        targetDateA = newTargetDate;

                        // The returned config replaces themeSaveConfig, so a later edit or
                        // activation saves the dialog's choices.
                        themeSaveConfig = themeConfig;
                    }
                });
                // The dialog is attached to this activity's fragment manager under the tag vip.
                bottomDialog.show(getSupportFragmentManager(), "vip");
                break;

        }
    }

    /**
     * Persists the active theme and opens the lock screen: preferences record the current theme,
     * the active theme tag and the target title; the config is cached with the chosen background;
     * the server is told the target; then Locker21Activity starts.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(Edit21Activity.this, "ThemeTitle", titleS);
        // With no cached or edited config, a default built from the intent's target date and name
        // is saved.
        if (themeSaveConfig == null) {
            themeSaveConfig = new ThemeConfig(true, true, true, true, false,
                    intentTargetTime, intentTargetName);
        }
        String urls = getIntent().getStringExtra("BackUrls");
        // BackUrls must be present or split throws; nowPos picks the URL of the page on screen.
        themeSaveConfig.setBackUrl(urls.split(",")[nowPos]);
        themeSaveConfig.setUrls(urls);

        RxSPTool.putString(this, "currentTheme", themeID);
        // activeTheme is a fixed tag for this theme family, separate from the numeric currentTheme
        // id.
        RxSPTool.putString(this, "activeTheme", "specialNew21");
        // The stored target is the title as shown, including the daysTo or daysOff prefix that
        // initTimes put in front.
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());

        String s = themeSaveConfig.getTargetDate();
        // Characters 0-3, 5-6 and 8-9 are kept, so any single-character separators become dashes:
        // a yyyy/MM/dd value and a yyyy年MM月dd日 value both give yyyy-MM-dd. The date must be at
        // least ten characters or substring throws.
        String targetDate = s.substring(0, 4) + "-" + s.substring(5, 7) + "-" + s.substring(8, 10);

        String newTargetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        // A stored new date overrides the config date; only the 日 character is stripped and all
        // other characters are kept.
        if (!TextUtils.isEmpty(newTargetDate)) {
            targetDate = newTargetDate.replace("日", "");
        }

        RxSPTool.putString(this, Constance.THEME_NEW_DATE, targetDate);
        // Written to memory and disk on an io thread without waiting, so the lock screen may open
        // before the write finishes.
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID,
                themeSaveConfig, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
        KLog.e("theme_config" + themeID);
        // The notification is shown before the report is sent and the lock screen opens.
        new NotificationUtil(Edit21Activity.this).showNotification(Edit21Activity.this);

        // countTimeType is future once initTimes has run, which gives timing mode 0.
        insertLockInfo(tvTitle.getText().toString(), targetDate, countTimeType);

        Locker21Activity.startActivity(this);
    }

    /**
     * Reports the chosen target to the server: userID is always 0, aims is the title, expireTime
     * the date passed in and timingmode 0 for future or 1 otherwise. The same map is used to build
     * the headers and as the body.
     */
    private void insertLockInfo(String theme, String targetDa, String st) {
        String insAims = theme;
        String timingMode = "1";
        if (TextUtils.equals("future", st)) {
            timingMode = "0";
        }
        String expireTime = targetDa;

        LinkedHashMap<String, Object> objectObjectLinkedHashMap = new LinkedHashMap<>();
        objectObjectLinkedHashMap.put("userID", "0");
        objectObjectLinkedHashMap.put("themeID", themeID);
        objectObjectLinkedHashMap.put("aims", insAims);
        objectObjectLinkedHashMap.put("expireTime", expireTime);
        objectObjectLinkedHashMap.put("timingmode", timingMode);

        // Subscription and observation both stay on the io thread because the reply is only logged
        // and errors are ignored; nothing here touches views.
        NewBaseApiService.getInstance(this)
                .postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this,
                        objectObjectLinkedHashMap, "", "0"), objectObjectLinkedHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respLockInfo) {

                        KLog.i(respLockInfo.getRequestMsg() + "-----" + respLockInfo.getData());
                    }
                });

    }

    /**
     * Sets the title and day count for a target date and title, updates the encouragement text
     * when the target is past, and starts a one-second countdown to the next local midnight that
     * restarts each day. targetTime must be yyyy-MM-dd HH:mm:ss, because VeDate parses it and
     * later lines slice it by fixed positions.
     */
    private void initTimes(String targetTime,String targetTitle) {
        KLog.e("123123123");
        countTimeType = "future";
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        titleS = targetTitle;
        // Two hours is the fallback if getHourMinute fails to parse; 7,200,000 ms would show as
        // 02小时00分00秒.
        long limitMils = 1000 * 60 * 60 * 2;

        SimpleDateFormat hmStringSdf;
        SimpleDateFormat mDateFormatZW;

        hmStringSdf = new SimpleDateFormat("HH:mm:ss");
        mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");

        // Both formatters run at GMT+0 so a duration in milliseconds formats as hours, minutes and
        // seconds with no zone offset; 3,723,000 ms becomes 01小时02分03秒. A duration of 24 hours or
        // more would wrap the hours back to 00.
        hmStringSdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // One-element arrays let the anonymous listener below reassign the duration and reach the
        // timer while the locals stay effectively final.
        final int[] millisInFuture = {(int) limitMils};

        try {
            // getHourMinute returns about one day of milliseconds at most, under 86,400,000 on a
            // normal day, far below Integer.MAX_VALUE, so the int cast keeps the value.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative day difference is treated as a past target: it is shown as its absolute value
        // with the daysOff prefix, while finalDays keeps the signed value for onFinish.
        int days = (int) VeDate.getDaysABS(targetTime, VeDate.getStringDate());
        final int finalDays = days;

        if (days < 0) {
            days = Math.abs(days);
            isOff = true;
        } else {
            isOff = false;
        }
        newDays = "" + days;
        tvDays.setText("" + days);
        tvDays.invalidate();

        String preDays = "";
        if (isOff) {
            preDays = daysOff;
        } else {
            preDays = daysTo;
        }

        // The title is the prefix chosen above followed by the target title; saveTheme later
        // stores this full text.
        tvTitle.setText(preDays + titleS);

        tvTitle.invalidate();

        // Any previous timer is stopped first, so repeated calls, such as after the settings
        // dialog closes, do not leave two timers writing tvTimes.
        stopCountDown();
        final CountDownTimerSupport[] mTimer = {new CountDownTimerSupport(millisInFuture[0], 1000)};
        mCountDownTimer = mTimer[0];

        //设置间隔回调监听器
        mTimer[0].setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long mTimeRemaining = 0;
                // For future the remaining time is shown; any other type shows the time elapsed in
                // the day instead, so 3,600,000 ms left gives 82,800,000 ms, shown as 23 hours.
                if (TextUtils.equals(countTimeType, "future")) {
                    mTimeRemaining = millisUntilFinished;
                } else {
                    mTimeRemaining = 1000 * 60 * 60 * 24 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(mTimeRemaining));
                tvTimes.invalidate();
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight a positive day count rearms the timer with a fresh time to the next
                // midnight; otherwise the display is set to all zeros and the timer is not
                // restarted.
                if (finalDays > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer[0].setMillisInFuture(millisInFuture[0]);
                    mTimer[0].reset();
                    mTimer[0].start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                    tvTimes.invalidate();
                }

            }
        });

        // time30 is now minus the target time in milliseconds; a positive value means the target
        // has passed.
        Date data = new Date(System.currentTimeMillis());
        Date date = VeDate.strToDate(targetTime);
        long time30 = data.getTime() - date.getTime();
        isArravl = time30 > 0;
        if (isArravl) {
            long time24 = data.getTime() - date.getTime();
            // Within the first 86,400,000 ms after the target, the encouragement text is replaced
            // and the countdown widgets hidden; stopCheer keeps a pending cheer-up reply from
            // overwriting that text.
            if (time24 < 1000 * 60 * 60 * 24) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // When the target is more than a day past, the same date whole years later, no
                // longer past, is stored as the new target. For example, "2020-06-07 00:00:00"
                // becomes "2021-06-07 00:00:00" or later. targetTime must start with a four-digit
                // year or parseInt throws. The stored string keeps its time part; readers parse it
                // with "yyyy-MM-dd", and DateFormat.parse(String) ignores text after the pattern.
                int year = Integer.parseInt(targetTime.substring(0, 4));
                // Starting one year on and looping means a target several years past still lands
                // on the first such year after now.
                year = year + 1;
                while (VeDate.strToDate(year + targetTime.substring(4)).getTime() <= data.getTime()) {
                    year++;
                }
                String nextYear = year + targetTime.substring(4);
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, nextYear);
            }
            // The timer is started in every branch, whatever the comparisons above decided.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer[0].start();
            } else {
                mTimer[0].start();
            }
        } else {
            mTimer[0].start();
        }

        KLog.e(stopCheer + "----111111111-----------------");

        // Exam-title check: when the title contains 高考, the target's month-day matches the one in
        // the code and today is that day or one of the two after it, the countdown widgets are
        // hidden and a fixed message shown. targetTime needs at least ten characters for the
        // substring.
        if (titleS.contains("高考")) {
            KLog.e(222);
            KLog.e(targetTime.substring(5, 10));
            if (TextUtils.equals("06-07", targetTime.substring(5, 10))) {
                String date1 = new SimpleDateFormat("MM-dd").format(new Date());

                if (TextUtils.equals("06-07", date1) || TextUtils.equals("06-08", date1) || TextUtils.equals
                        ("06-09", date1)) {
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
        // The clock and date are refreshed at once instead of waiting for the next minute tick.
        updateTimeUI();
    }

    private void initBackViewPager() {
        // The pages must exist before the adapter is built, so initBackData fills mImageList
        // first.
        initBackData(0);

        VViewPagerAdapter mVViewPagerAdapter = new VViewPagerAdapter(mImageList,
                vvpBackground);

        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(mVViewPagerAdapter);

        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // 计算出position
                int newPosition = i % mImageList.size();
                // The modulo maps any page index onto an image; page 7 with three images is image
                // 1.
                previousPosition = newPosition;
            }

            @Override
            public void onPageSelected(int i) {
                KLog.i(i % mImageList.size());
                // nowPos is the zero-based image index and the counter shows it one-based, so
                // nowPos 1 of three images reads 2/3.
                nowPos = i % mImageList.size();

                tvBackNum.setText((nowPos + 1) + "/" + mImageList.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initBackData(int pos) {
        // Also registers the time receiver; registerLockerReceiver returns early when one is
        // already held, so repeated calls register it once.
        registerLockerReceiver();
        mImageList = new ArrayList<>();

        String urls = getIntent().getStringExtra("BackUrls");
        // BackUrls must be present; a string with no comma splits into a one-item list, so there
        // is one page per comma-separated entry.
        iamgeUrlList = Arrays.asList(urls.split(","));
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {

                ImageView imageView = new ImageView(this);
                // finalI captures this page's index so the listener can tell whether the loaded
                // image is the page at pos.
                int finalI = i;

                // 加载图片
                RequestListener<Drawable> listenerDraw = new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean
                                                        isFirstResource) {
                        KLog.i("loading error");

                        // A failure on any page swaps the whole preview for the error state; the
                        // reload button only logs the click.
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

                        // Returning false lets Glide continue its normal handling and update the
                        // target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                            target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + pos);
                        KLog.i("load ---");
                        // Only the page at pos clears the loading state, so the overlays appear
                        // once that page's background is ready, whatever the other pages do.
                        if (finalI == pos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };

                // Loads use the application context, so they are not cancelled when this activity
                // is destroyed.
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener
                        (listenerDraw).into
                        (imageView);

                mImageList.add(imageView);
            }
        } else {
            // Built-in drawables are used when the URL list is empty, each loaded into its own
            // page.
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }

        }

        // On the first call stopCheer is still false, since initTimes runs later in initView, so
        // the request is always made; the check in the reply handles a stopCheer set in the
        // meantime.
        if (!stopCheer) {
            initCheerUp();
        }

        int i = 1;
        // The counter starts at 1 regardless of pos.
        tvBackNum.setText(i + "/" + mImageList.size());
    }

    private void initCheerUp() {
        // Requests encouragement lines keyed by today's month and day as four digits, two for the
        // month and two for the day; the reply is handled on the main thread because it writes
        // tvContent.
        ArrayMap<String, Object> stringObjectArrayMap = new ArrayMap<>();
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("MMdd");
        stringObjectArrayMap.put("insType", mDateFormatZW.format(new Date()));

        NewBaseApiService.getInstance(this)
                .getCheerUpList(stringObjectArrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp cheerUp) {
                        KLog.i(cheerUp);

                        // Only the first entry is used. A non-OK reply, an empty list, an error or
                        // stopCheer leaves the current text.
                        if (TextUtils.equals("OK", cheerUp.getRequestMsg()) && cheerUp.getData() != null && cheerUp.getData().size() > 0 && !stopCheer) {
                            tvContent.setText(((Datum) cheerUp.getData().get(0)).getInspirational());
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    /**
     * Returns the milliseconds until the next local midnight: today's midnight is found by
     * formatting the date and reparsing it with 00:00:00, then one day is added. At 22:30:00
     * midnight was 81,000,000 ms ago, so 86,400,000 − 81,000,000 = 5,400,000 ms, an hour and a
     * half; at exactly midnight it returns 0.
     */
    private long getHourMinute() throws ParseException {
        long time = System.currentTimeMillis();
        SimpleDateFormat dateFormatHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);

        Log.i("time", dateFormatHMS.format(date));

        String dateString = dateFormatYMD.format(date) + " 00:00:00";
        KLog.i(dateString);
        Date date_hms = dateFormatHMS.parse(dateString);
        KLog.i(dateFormatHMS.format(date_hms));
        long hmsTime = date_hms.getTime();

        long resultMinute = 0;
        if (time < hmsTime) {
            resultMinute = hmsTime - time;
        } else if (time > hmsTime) {
            resultMinute = hmsTime + 86400000L - time;
        } else {
            resultMinute = 0;
        }

        return resultMinute;
    }

    /**
     * Held so the receiver is registered only once and unregistering is skipped when nothing is
     * registered.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        // Several system actions are registered, but onActionReceived acts only on
        // ACTION_TIME_TICK, which arrives once a minute and can only be received by a receiver
        // registered in code like this one.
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

        // Clearing the field after unregistering lets a later call register again and keeps a
        // second unregister from reaching unregisterReceiver, which throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * An inner class, so it can call onActionReceived on this activity; actions that are null or
     * empty are dropped.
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

    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Battery, power and screen actions reach here but fall to the default branch and change
        // nothing.
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            default:
                break;
        }
    }

    /**
     * Hour text comes from DateUtils; date and weekday are formatted from one instant, so they
     * agree across a midnight boundary.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(Edit21Activity.this, System.currentTimeMillis()));
        tvTimeTitle.invalidate();

        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat mDateFormatEN = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String newWeekDate = mDateFormatZW.format(date);
        tvFormatDate.setText(newWeekDate);
        tvFormatDate.invalidate();
        // getWeekStr is given the yyyy-MM-dd form of the same date.
        tvFormatWeek.setText(VeDate.getWeekStr(mDateFormatEN.format(date)));
        tvFormatWeek.invalidate();
    }


    /**
     * One ImageView per background page, filled in initBackData and handed to the pager adapter;
     * its size is the divisor for page positions.
     */
    private ArrayList<ImageView> mImageList;

    /**
     * 选择时间
     */
    private void showDatePickDialog(DateType dateType, String format, String targetS) {
        // Opens a date picker that starts at a date given as yyyy年MM月dd日; a string in any other
        // form leaves the start at the current time. On confirm the picked date is formatted as
        // yyyy-MM-dd HH:mm:ss and passed with targetS to initTimes, which resets the title, day
        // count and timer.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = dfs.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setStartDate(date);

        //设置类型
        dialog.setType(dateType);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // dfs is reused here only to log the picked date.
                KLog.i(dfs.format(date));
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                String dateTo = sdf1.format(date);

                initTimes(dateTo, targetS);
            }
        });
        //显示
        dialog.show();
    }

}
