/*
 * Shows the lock-screen theme in an edit mode where the user drags its widgets (clock, target
 * title, day count, word, cheer-up text) and then saves where they ended up. onCreate reads the
 * theme id, then initView lays every widget out from the JSON theme config passed in the Intent,
 * restores any saved positions, fills in the countdown and date, and registers a broadcast
 * receiver. Each draggable layout's move listener sets a flag, and on the edit button only the
 * flagged layouts have their positions written to RxCache under keys built from a prefix plus
 * themeId. initWidgetPos reads the same keys back on the next start. A countdown timer shows the
 * time left until local midnight and restarts itself each day while days remain.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RemoveableLinearLayout;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CommonEditPosActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView vvpBackground;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private ImageView ivVipSymbol;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    /**
     * Theme layout decoded from the "themeConfig" Intent extra by getThemeRemoteConfigIntent;
     * initThemeStyle reads it, then initView reads its can-move flags, so it must be set before
     * either uses it.
     */
    private RemoteThemeConfig config;
    /**
     * Non-null exactly while registered: registerLockerReceiver returns early if it is set, and
     * unregisterLockerReceiver clears it after unregistering, so repeated calls to either do
     * nothing.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private RelativeLayout rlNeedOffset;
    private RemoveableLinearLayout movableClock;
    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private RelativeLayout rlTimeDate;
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private RelativeLayout rlDayCount;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableNewWord;
    private RelativeLayout llCheerUp;
    private RemoveableLinearLayout mableLayout;
    private MyTextView tvContent;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    /**
     * Prefixes put before the target text in tvTitle; isOff picks one of them. Nothing in this
     * class assigns them, so the title is currently just the target string.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * True when the current time is past the target date; set in initTimes and used only there.
     */
    private boolean isArravl=false;
    /**
     * True when VeDate.getDaysABS returned a negative day count; chooses daysOff over daysTo as
     * the title prefix.
     */
    private boolean isOff=false;
    /**
     * Picks how onTick formats the remaining time; initTimes sets it to "future", so the remaining
     * milliseconds are shown directly.
     */
    private String countTimeType;
    /**
     * Each flag turns true on the first move callback from its layout and is never cleared, so
     * onClick saves only layouts the user actually dragged.
     */
    private boolean isMovableClockMove = false, isMovableDaysMove = false,
            isMovableTargetMove = false, isMovableNewWordMove = false, isMovableCheerMove = false;
    /**
     * Suffix for every RxCache key read or written here, keeping saved positions and settings
     * separate per theme; an empty stored value makes the keys bare prefixes.
     */
    private String themeId;
    /**
     * Set by initTimes when a fixed message replaces the cheer-up text, so onCreate skips the
     * network fetch that would overwrite it.
     */
    private boolean stopCheer = false;
    /**
     * Kept so onDestroy can stop the timer; initTimes stores it before starting it.
     */
    private CountDownTimerSupport mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos);
        // Must be read before initView, because initThemeConfig and initWidgetPos build their
        // cache keys from it.
        themeId = RxSPTool.getString(this, "currentTheme");
        initView();
        registerLockerReceiver();
        // initView has already run initTimes by now, so stopCheer shows whether a fixed message is
        // in tvContent.
        if (!stopCheer) {
            initCheerUp();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no ACTION_TIME_TICK reaches updateTimeUI while the activity is
        // being torn down.
        unregisterLockerReceiver();
        // Stopping the timer ends onTick/onFinish callbacks that would keep writing to tvTimes
        // and, in onFinish, restart themselves every day.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    private void initView() {

        // Looked up before initThemeStyle runs, because getThemeRemoteConfigIntent starts a Glide
        // load into this view.
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivVipSymbol = (ImageView) findViewById(R.id.iv_vip_symbol);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        // Order matters: initThemeStyle sets config and looks up all widget views, and
        // initThemeConfig then fills and positions those views. Reversing them would hit null
        // fields.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        // Applies the config's can-move flags last, after saved positions have been requested, so
        // only layouts the theme allows can be dragged and raise the move flags.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }

    private void initThemeStyle() {
        // Reads the config first because the loop below depends on it; if the Intent has no
        // "themeConfig" extra, Gson yields null and config stays null.
        config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        movableClock = (RemoveableLinearLayout) findViewById(R.id.movable_clock);
        movableDays = (RemoveableLinearLayout) findViewById(R.id.movable_days);
        movableTarget = (RemoveableLinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (RemoveableLinearLayout) findViewById(R.id.movable_new_word);
        mableLayout = (RemoveableLinearLayout) findViewById(R.id.mable_layout);
        // The five listeners only record that a layout moved; the position itself is read later
        // from getPos when the user confirms.
        movableClock.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldleft, int oldTop) {
                isMovableClockMove = true;
            }
        });
        movableDays.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldleft, int oldTop) {
                isMovableDaysMove = true;
            }
        });
        movableTarget.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldleft, int oldTop) {
                isMovableTargetMove = true;
            }
        });
        movableNewWord.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldleft, int oldTop) {
                isMovableNewWordMove = true;
            }
        });
        mableLayout.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldleft, int oldTop) {
                isMovableCheerMove = true;
            }
        });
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
        tvContent = (MyTextView) findViewById(R.id.tv_content);
        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);
        ivClockBack = (ImageView) findViewById(R.id.iv_clock_back);
        ivTargetBack = (ImageView) findViewById(R.id.iv_target_back);
        ivDayCountBack = (ImageView) findViewById(R.id.iv_day_count_back);
        ivNewWordBack = (ImageView) findViewById(R.id.iv_new_word_back);
        viewCheerLine = (View) findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) findViewById(R.id.iv_cheer_back);
        ivDateBack = (ImageView) findViewById(R.id.iv_date_back);
        ivDaysBack = (ImageView) findViewById(R.id.iv_days_back);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);
        // The has flags are read once and passed as the status argument to the container setters,
        // which do not change layout with it.
        ArrayList<ThemeWidgetConfig> widgetConfigs = config.getWidgetConfigs();
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hasTargetTitle = config.isHasTargetTitle();
        boolean hasTargetDayTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerup = config.isHasCheerup();
        config.isHasMession();

        // Walks the config's widget entries in list order; each names one view and supplies its
        // size, margins, font, color, background URL and rotation, so a later entry for the same
        // name overrides an earlier one.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            // Color.parseColor throws IllegalArgumentException on an unparsable string, which
            // would stop onCreate, so each entry's textColor must be a valid "#RRGGBB" or
            // "#AARRGGBB" string even for non-text widgets.
            int textColor = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            int rotation = themeWidgetConfig.getRotationCor();
            boolean hasWidHigh = themeWidgetConfig.isSetWh();
            // Names with no case, or a missing view, are skipped. Each case picks the setter that
            // matches the parent layout of that view, since each setter casts the layout params to
            // RelativeLayout or LinearLayout params.
            switch (widgetName) {
                case "movableClock":
                    // Outer draggable layouts always get a fixed dp size and margins, except
                    // movableTarget, which wraps its content.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // rlTarget always wraps its content, whatever size the entry gives; only its
                    // margins come from the config.
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotation);
                    break;
                case "tvDays":
                    // tvDays ignores the entry's isSetWh and always wraps content, so a large day
                    // count can widen the view.
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, false, rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotation);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotation);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasWidHigh, rotation);
                    break;
                // This entry is accepted but changes nothing, so the cheer line keeps its
                // layout-file size.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
            }
        }
    }

    /**
     * Returns the decoded config and, as a side effect, starts loading the "backUrls" image into
     * the background view. Glide loads asynchronously, so initBackViewPager setting a local
     * drawable right after may be replaced when the download finishes.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String backUrls = getIntent().getStringExtra("backUrls");
        Glide.with(this).load(backUrls).into(vvpBackground);
        String themeConfig = getIntent().getStringExtra("themeConfig");
        return new Gson().fromJson(themeConfig, RemoteThemeConfig.class);
    }

    /**
     * Builds a fixed config in code with the same widget names the switch in initThemeStyle
     * handles (the week views excepted), every one using the same font asset and dp sizes measured
     * from the top left.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> list = new ArrayList<>();
        addWidgetConfig(list, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(list, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(list, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(list, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);

        //days
        addWidgetConfig(list, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(list, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(list, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(list, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(list, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);
        //newWord
        addWidgetConfig(list, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(list, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(list, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(list, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        //cheer
        addWidgetConfig(list, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(list, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(list, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(list, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        //target
        addWidgetConfig(list, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(list, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(list, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", list, false, true, true, true, true);
    }

    /**
     * Reorders the arguments into ThemeWidgetConfig's constructor order (name, hasWidHigh, fonts,
     * color, size, URL, width, high, margins, rotation); callers pass hasWidHigh near the end.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> list, String widgetName, String fonts, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean hasWidHigh, int rotation) {
        list.add(new ThemeWidgetConfig(widgetName, hasWidHigh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotation));
    }


    /**
     * Styles a text view whose parent is a RelativeLayout: size in dp via DpToPx when hasWidHigh
     * is true, otherwise wrap content; then margins, font asset, size, color and rotation. For
     * example width 130, high 18 set the view to DpToPx.dip2pxW(130) by DpToPx.dip2pxH(18).
     */
    private void setRlTextStyle(TextView textView, String fontPath, int textSize, int TextColorId,
                                int width, int high, int leftMargin, int topMargin, boolean hasMargin, boolean hasWidHigh, int rotation) {
        // The cast throws ClassCastException if the view's parent is not a RelativeLayout, so the
        // switch must call the Rl or Ll variant that matches the layout file.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Width and height go through separate W and H conversions, as do left and top margins
        // below, so horizontal and vertical values are scaled independently.
        if (hasWidHigh) {
            lp.width = (int) DpToPx.dip2pxW(width);
            lp.height = (int) DpToPx.dip2pxH(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (hasMargin) {
            lp.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            lp.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        textView.setLayoutParams(lp);
        // Typeface.createFromAsset throws a RuntimeException if the named file is not in assets,
        // so every configured font name must exist there.
        Typeface mtf = Typeface.createFromAsset(getAssets(), fontPath);
        textView.setTypeface(mtf);
        // The int is taken as sp by TextView.setTextSize(float), so a configured 60 renders as
        // 60sp.
        textView.setTextSize(textSize);
        textView.setTextColor(TextColorId);
        // Rotation is in degrees about the view's center and does not change the space the view
        // takes in its parent.
        textView.setRotation(rotation);
    }

    /**
     * Same steps as setRlTextStyle for a view whose parent is a LinearLayout; the cast below
     * requires that parent type.
     */
    private void setLlTextStyle(TextView textView, String fontPath, int textSize, int TextColorId,
                                int width, int high, int leftMargin, int topMargin, boolean hasMargin, boolean hasWidHigh, int rotation) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (hasWidHigh) {
            lp.width = (int) DpToPx.dip2pxW(width);
            lp.height = (int) DpToPx.dip2pxH(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (hasMargin) {
            lp.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            lp.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        textView.setLayoutParams(lp);
        Typeface mtf = Typeface.createFromAsset(getAssets(), fontPath);
        textView.setTypeface(mtf);
        textView.setTextSize(textSize);
        textView.setTextColor(TextColorId);
        textView.setRotation(rotation);
    }

    /**
     * Sizes and places a draggable container inside a RelativeLayout parent. With hasMargin true
     * (every call here), left and top come from the config in dp and may later be replaced by
     * saved pixel margins from setMovaPosition.
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean hasMargin, boolean status, boolean hasWidHigh, int rotation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (hasWidHigh) {
            lp.width = (int) DpToPx.dip2pxW(width);
            lp.height = (int) DpToPx.dip2pxH(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (hasMargin) {
            lp.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            lp.topMargin = (int) DpToPx.dip2pxH(topMargin);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(lp);
        view.setRotation(rotation);
    }

    /**
     * Sizes an inner container whose parent is a LinearLayout; with hasWidHigh false (rlTarget,
     * rlDayCount) it wraps its content and only the margins come from the config.
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean hasMargin, boolean status, boolean hasWidHigh, int rotation) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (hasWidHigh) {
            lp.width = (int) DpToPx.dip2pxW(width);
            lp.height = (int) DpToPx.dip2pxH(high);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (hasMargin) {
            lp.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            lp.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(lp);
        view.setRotation(rotation);
    }

    /**
     * Image backgrounds always get a fixed size, never wrap content, so an entry with width and
     * high of 0 gives a 0-size image. The URL is loaded into it after sizing.
     */
    private void setRlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean hasMargin, String backUrl, int rotation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = (int) DpToPx.dip2pxW(width);
        lp.height = (int) DpToPx.dip2pxH(high);
        if (hasMargin) {
            lp.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            lp.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(lp);
        // Glide loads asynchronously into the view; an empty or unreachable URL leaves the view
        // with no new image.
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotation);
    }

    /**
     * LinearLayout-parent version of setRlImageViewConfig, with the same fixed-size rule.
     */
    private void setLlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean hasMargin, String backUrl, int rotation) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = (int) DpToPx.dip2pxW(width);
        lp.height = (int) DpToPx.dip2pxH(high);
        if (hasMargin) {
            lp.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            lp.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(lp);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotation);
    }

    /**
     * Back finishes without saving anything. Edit saves each dragged layout's position, then
     * finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // Each key is prefix plus themeId and must match the key initWidgetPos loads, or
                // saved positions would never be restored.
                if (isMovableClockMove) {
                    // Saving runs on the io scheduler with no result handling, so a failed write
                    // is silently dropped.
                    RxCacheInstance.getInstance().getRxCache().save("theme_clock_pos" + themeId, movableClock.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableTargetMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_target_pos" + themeId, movableTarget.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableDaysMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_days_pos" + themeId, movableDays.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableNewWordMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_new_word_pos" + themeId, movableNewWord.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableCheerMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_cheer_pos" + themeId, mableLayout.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                // finish runs at once without waiting for the saves; they continue on the io
                // scheduler after the activity closes.
                finish();
                break;
        }
    }

    /**
     * Fetches a cheer-up line for today and puts the first one into tvContent. onCreate calls it
     * only when initTimes has not already put a fixed message there.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The request key is today's month and day, e.g. "0607" on June 7.
        map.put("insType", new SimpleDateFormat("MMdd").format(new Date()));
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp cheerUp) {
                        KLog.i(cheerUp);
                        // Text is set only for an "OK" reply with at least one item; otherwise
                        // tvContent keeps whatever text it had.
                        if (TextUtils.equals("OK", cheerUp.getRequestMsg()) && cheerUp.getData() != null && cheerUp.getData().size() > 0) {
                            tvContent.setText(cheerUp.getData().get(0).getInspirational());
                        }
                    }

                    // Errors are ignored, so a network failure leaves the layout's default text in
                    // tvContent.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    /**
     * Loads the saved widget-visibility settings, sets up the countdown from stored target values,
     * then requests saved widget positions.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // Hidden widgets use INVISIBLE, not GONE, so they still take up their
                        // space and their configured positions stay unchanged.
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
                        KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.e(e);
                    }
                });
        // Any parse or countdown error is logged and swallowed, so initWidgetPos below still runs
        // and the screen opens without a countdown.
        try {
            String targetT = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetD = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // With no stored date, the countdown uses the fixed date "2020-06-07" with a fixed
            // target label.
            if (TextUtils.isEmpty(targetD)) {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2020-06-07");
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), "2020高考");
            } else {
                // DateFormat.parse(String) reads from the start and ignores trailing text, so both
                // "2021-06-07" and a stored "2021-06-07 00:00:00" parse to midnight of that day;
                // the result is reformatted to the "yyyy-MM-dd HH:mm:ss" form initTimes expects.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(targetD);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), targetT);
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        // Called after initTimes, so restored positions are applied to layouts already sized by
        // the theme config.
        initWidgetPos();
    }

    /**
     * Receives one message per restored position and calls the matching setter by its what code:
     * 1001 clock, 1002 target, 1003 days, 1004 new word, 1005 cheer.
     */
    static class MyHandler extends Handler {
        /**
         * A weak reference, so a queued message does not by itself keep a finished activity alive.
         */
        WeakReference<CommonEditPosActivity> mActivity;

        MyHandler(CommonEditPosActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonEditPosActivity activity = mActivity.get();
            // Every message sent here carries a PositionBean; the cast assumes that.
            PositionBean obj = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(obj);
                    break;
                case 1002:
                    activity.setTargetPos(obj);
                    break;
                case 1003:
                    activity.setDaysPos(obj);
                    break;
                case 1004:
                    activity.setNewWordPos(obj);
                    break;
                case 1005:
                    activity.setCheerPos(obj);
                    break;
            }
        }

    }

    /**
     * Loads each of the five saved positions by the same keys onClick writes. A key with nothing
     * stored leaves that layout at its configured place; an error is logged. A found position is
     * passed to a new MyHandler as a message instead of being applied in the callback.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // A Handler made with the no-argument constructor posts to the looper of
                        // the thread it is created on, so the setter runs on that thread's queue
                        // after the callback returns.
                        MyHandler myHandler = new MyHandler(CommonEditPosActivity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.e(e.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonEditPosActivity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.e(e.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonEditPosActivity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.e(e.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonEditPosActivity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.e(e.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonEditPosActivity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.e(e.toString());
                    }
                });
    }

    /**
     * These five wrappers each apply a saved left and top margin to one draggable layout.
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
     * Saved values are written as margins directly, without the DpToPx step used for theme sizes,
     * so they must already be pixels. The parent must be a RelativeLayout for the cast.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        view.setLayoutParams(lp);
    }


    /**
     * Fills the target title and day count, starts a timer counting to local midnight, and handles
     * a target date that has already passed. date must be "yyyy-MM-dd HH:mm:ss": the code cuts its
     * year from characters 0 to 4 and its month-day from 5 to 10.
     */
    private void initTimes(String date, String target) {
        countTimeType = "future";
        // Fallback duration of 7,200,000 ms (two hours), used only if getHourMinute throws.
        int daysBetween = 7200000;
        String timePattern = "HH:mm:ss";
        SimpleDateFormat mDateFormat = new SimpleDateFormat(timePattern);
        // Formats a duration shown as hours, minutes and seconds with literal unit characters.
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // With GMT+0 the formatter shows a millisecond duration as a clock time with no zone
        // shift, e.g. 5,400,000 ms becomes 01, 30 and 00 in the hour, minute and second fields.
        // This only works for durations under 24 hours.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // held in an array so the timer listener can update it
        int[] millisInFuture = new int[]{daysBetween};
        try {
            // The time to midnight is at most 86,400,000 ms, which fits in an int.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sign of this value, not its size, decides isOff; tvDays always shows the absolute
        // count, e.g. -3 shows "3" and picks daysOff.
        int days = (int) VeDate.getDaysABS(date, VeDate.getStringDate());
        String s = "";
        if (days < 0) {
            s = s + Math.abs(days);
            isOff = true;
        } else {
            isOff = false;
            s = s + days;
        }
        tvDays.setText(s);
        String title = "";
        if (isOff) {
            title = daysOff;
        } else {
            title = daysTo;
        }
        // With daysTo and daysOff empty, the title is just the target string.
        tvTitle.setText(title + target);

        // Ticks every 1000 ms; the reference is kept in mCountDownTimer so onDestroy can stop it.
        CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the milliseconds left as hours, minutes and seconds; with countTimeType
                // "future" the first branch is always taken.
                if (TextUtils.equals(countTimeType, "future")) {
                    tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
                } else {

                    tvTimes.setText(mDateFormatZW.format(3600 * 24 * 1000 - millisUntilFinished));
                }
            }

            // At midnight the countdown renews for the next day only while days is positive; at
            // zero or below it shows the zero time and stops.
            @Override
            public void onFinish() {
                KLog.i("time-stop");
                if (days > 0) {
                    try {
                        // Recomputed here instead of reusing 86,400,000, because the callback can
                        // fire slightly after midnight.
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
        // diff is positive once the target time is behind the current time, which sets isArravl.
        Date nowDate = new Date(System.currentTimeMillis());
        Date dateOld = VeDate.strToDate(date);
        long diff = nowDate.getTime() - dateOld.getTime();
        isArravl = diff > 0 ? true : false;
        if (isArravl) {
            // Within the first 24 hours after the target time, a fixed message replaces the
            // cheer-up text, the countdown widgets are hidden, and stopCheer blocks the network
            // fetch in onCreate.
            if (diff < 24 * 60 * 60 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Once a whole day has passed, the target moves on by whole years until it is no
                // longer in the past, e.g. "2020-06-07 00:00:00" becomes "2021-06-07 00:00:00" or
                // later. This needs a four-digit year at the start. The new date is only stored;
                // this run still shows the old one.
                int year = Integer.parseInt(date.substring(0, 4));
                while (VeDate.strToDate((year + 1) + date.substring(4)).getTime() <= nowDate.getTime()) {
                    year++;
                }
                String newAfterYear = (year + 1) + date.substring(4);
                RxSPTool.putString(CommonEditPosActivity.this, Constance.THEME_NEW_DATE, newAfterYear);
            }
            // The timer is started in every branch, including when the target date has passed.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // Special case for targets whose text contains this label. If the date's month-day is
        // 06-07 and today's is 06-07, 06-08 or 06-09, the countdown widgets are hidden and a fixed
        // message goes into tvContent.
        if (target.contains("高考")) {
            KLog.e(222);
            KLog.e(date.substring(5, 10));
            // For "2020-06-07 00:00:00", substring(5, 10) is "06-07".
            if (TextUtils.equals("06-07", date.substring(5, 10))) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                String format1 = format.format(new Date());
                if (TextUtils.equals("06-07", format1)
                        || TextUtils.equals("06-08", format1)
                        || TextUtils.equals("06-09", format1)) {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    // This can set stopCheer even when the elapsed-day branch above did not, so
                    // either check alone is enough to skip initCheerUp.
                    stopCheer = true;
                } else {
                    KLog.e(3332);
                }
            } else {
                KLog.e(44442);

            }
        }
        // Fills the clock and date right away instead of waiting for the first ACTION_TIME_TICK,
        // which can be up to a minute away.
        updateTimeUI();
    }


    /**
     * Sets a local drawable; called right after the Glide load from getThemeRemoteConfigIntent,
     * which may replace it when the download completes.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }

    /**
     * Returns milliseconds from now until the next local midnight. Today's 00:00:00 is found by
     * formatting the date and parsing it back. For example, at 22:30:00 that midnight is
     * 81,000,000 ms earlier, so the result is 86,400,000 - 81,000,000 = 5,400,000.
     */
    private long getHourMinute() throws ParseException {
        long milliSeconds = System.currentTimeMillis();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mDateFormatOnlyDay = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date(milliSeconds);
        Log.i("time", mDateFormat.format(currentDate));

        // Appending a zero time to today's date and parsing with the full pattern gives today's
        // local 00:00:00.
        String date = mDateFormatOnlyDay.format(currentDate) + " 00:00:00";
        KLog.i(date);
        Date daysAgo = mDateFormat.parse(date);
        KLog.i(mDateFormat.format(daysAgo));
        long millisInFuture = 0;
        long daysAgoMillis = daysAgo.getTime();
        // If now equals midnight exactly, neither branch runs and 0 is returned, so the timer
        // would finish at once.
        if (milliSeconds < daysAgoMillis) {
            millisInFuture = daysAgoMillis - milliSeconds;
        } else if (milliSeconds > daysAgoMillis) {
            // Next midnight is one day after today's, e.g. now is 22:30:00 and today's midnight is
            // 81,000,000 ms earlier, giving 5,400,000.
            millisInFuture = 60 * 60 * 24 * 1000 + daysAgoMillis - milliSeconds;
        }

        return millisInFuture;
    }

    /**
     * Registers at runtime and only once; this registration is undone in onDestroy via
     * unregisterLockerReceiver.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        // Several system actions are listed, but onActionReceived acts only on ACTION_TIME_TICK;
        // the others are received and ignored.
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

    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }

        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    /**
     * Inner (non-static) so it can call onActionReceived on this activity; intents with an empty
     * action are dropped.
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
     * Refreshes the hour text, the date and the weekday from the current time. The weekday comes
     * from VeDate.getWeekStr given the date as "yyyy-MM-dd".
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdfWeek = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date(System.currentTimeMillis());
        String date = sdf.format(currentDate);
        tvFormatDate.setText(date);
        tvFormatWeek.setText(VeDate.getWeekStr(sdfWeek.format(currentDate)));
        tvFormatWeek.invalidate();
    }

    /**
     * ACTION_TIME_TICK arrives once per minute, so the clock text changes at minute boundaries;
     * every other action is ignored.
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
}
