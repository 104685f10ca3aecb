/*
 * Shows a lock-screen theme layout in an editor so the user can drag five widget groups (clock,
 * target title, day count, new word and cheer-up) and save where they end up. onCreate reads the
 * current theme id from shared preferences, binds the views, and parses a layout config into the
 * config field, which decides which groups may be dragged. It then restores each group's
 * visibility and cached position from RxCache, and starts a daily countdown toward a target date
 * kept in preferences. Drag listeners set one flag per group, and the edit button saves only the
 * flagged positions under keys built from the theme id. A broadcast receiver refreshes the clock
 * text on each time tick.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme06;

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
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.Datum;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each click handler, drag listener, cache callback and timer callback in this activity works on
 * the view fields bound in initThemeStyle, so those fields must be set before any of these
 * callbacks can fire.
 */
public class EditPos06Activity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private LinearLayout llEdit;
    private ImageView vvpBackground;
    private MyTextView tvTimeTitle;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private MyTextView tvContent;
    private MyTextView tvFormatWeek;
    private ImageView ivVipSymbol;
    private RelativeLayout llCheerUp;
    private ImageView ivClockBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private ImageView ivWeekBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private RelativeLayout rlTitle;
    private RelativeLayout rlTarget;
    private RelativeLayout rlDayCount;
    private RelativeLayout rlTimeDate;
    private RelativeLayout rlEnWord;
    private RelativeLayout rlNeedOffset;
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private MyTextView tvFormatDate;

    /**
     * Prefixes put in front of the target title in initTimes: daysOff is used when the target date
     * has passed and daysTo when it is still ahead.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * Suffix of every cache key this screen reads or writes, such as "theme_config" + themeId and
     * "theme_clock_pos" + themeId, so that each theme keeps its own saved layout.
     */
    private String themeId;
    private MyTextView tvTitle;
    private ImageView ivTargetBack;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout mableLayout;
    private MyTextView tvNewWords;
    private MyTextView tvBackCancel;
    /**
     * Set to "future" on each call to initTimes; onTick only switches to counting elapsed time
     * when this holds some other value.
     */
    private String countTimeType;
    /**
     * True when the current time is strictly later than the target time; set in initTimes before
     * it decides how to start the timer.
     */
    private boolean isArravl = false;
    /**
     * True when the day difference computed in initTimes is negative, meaning the target is in the
     * past; it picks which prefix goes in front of the title.
     */
    private boolean isOff = false;
    /**
     * This flag and the four below start false and are set by each group's drag listener; the edit
     * button saves a group's position only when its flag is true, so groups the user did not drag
     * keep their earlier saved position.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;
    /**
     * Layout config from getThemeRemoteConfigIntent; initView reads its can-move flags to decide
     * which groups can be dragged.
     */
    private RemoteThemeConfig config;
    /**
     * Set to true by initTimes when the target day or the exam days have come and tvContent
     * already holds a fixed message; onCreate then skips initCheerUp so the fetched text does not
     * replace that message.
     */
    private boolean stopCheer = false;
    /**
     * The countdown started by initTimes; stopped in onDestroy.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * The call order matters: initView runs initThemeConfig, which runs initTimes and may set
     * stopCheer, so stopCheer is already decided when it is checked here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos06);
        // Theme id saved by other screens; if the key is missing, the cache keys are built from
        // whatever RxSPTool returns for it.
        themeId = RxSPTool.getString(this, "currentTheme");
        initView();
        // Registers for system broadcasts so the clock text follows the minute tick while this
        // screen is open; onDestroy undoes this.
        registerLockerReceiver();
        if (!stopCheer) {
            initCheerUp();
        }
    }

    /**
     * Tears down in the reverse order of setup: the receiver is unregistered first, then the
     * countdown loses its listener before it is stopped, so no later tick or finish callback
     * writes to views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        unregisterLockerReceiver();
        if (mCountDownTimer != null) {
            mCountDownTimer.setOnCountDownTimerListener(null);
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * vvpBackground must be bound before initThemeStyle runs, because getThemeRemoteConfigIntent
     * loads the intent's background image into it. initThemeConfig must come after initThemeStyle
     * because it uses the bound views. The setMovable calls come last and read the config field
     * that initThemeStyle filled in.
     */
    private void initView() {
        vvpBackground = findViewById(R.id.vvp_background);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);

        // ll_back and ll_edit both route to onClick, where one closes the screen and the other
        // saves the dragged positions and then closes it.
        llBack.setOnClickListener(this);
        ivVipSymbol = findViewById(R.id.iv_vip_symbol);
        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);
        initThemeStyle();
        // Sets a fixed drawable on the background view; the Glide load started just before for the
        // intent's URL is asynchronous, so whichever finishes last decides the picture.
        initBackViewPager();
        initThemeConfig();
        // Each group's drag permission comes from its own can-move flag in config; for example,
        // with wordCanmove false the new-word group stays where it was placed.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }

    /**
     * Builds the config first and then binds every view field used later. The five movable
     * containers get listeners that only raise their moved flags; the actual left and top values
     * are read back with getPos when the user presses edit.
     */
    private void initThemeStyle() {
        config = getThemeRemoteConfigIntent();
        // Logs the parsed config as JSON, which shows exactly which widgetConfigs entries Gson
        // produced from the embedded text.
        KLog.i(new Gson().toJson(config));
        //最下面一排控件
        rlNeedOffset = findViewById(R.id.rl_need_offset);
        //时间
        movableClock = findViewById(R.id.movable_clock);
        //倒计时
        movableDays = findViewById(R.id.movable_days);
        //目标标题
        movableTarget = findViewById(R.id.movable_target);
        //新词
        movableNewWord = findViewById(R.id.movable_new_word);
        //每日一励
        mableLayout = findViewById(R.id.mable_layout);
        // Each listener ignores the coordinates it receives and only records that the group moved
        // at least once during this visit.
        movableClock.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableClockMove = true;
            }
        });
        movableDays.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableDaysMove = true;
            }
        });
        movableTarget.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableTargetMove = true;
            }
        });
        movableNewWord.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableNewWordMove = true;
            }
        });
        mableLayout.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableCheerMove = true;
            }
        });

        // These text, container and background views are the targets that setPos picks by widget
        // name, so every name handled in its switch needs a field bound here.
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

        // The clock text uses a font loaded from the app's assets; createFromAsset fails if the
        // asset is missing from the package.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "impact.ttf");
        tvTimeTitle.setTypeface(typeFace);
    }

    //设置配置文件中相关控件的大小，边距，字体
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs, boolean backFlag, boolean titleFlag, boolean contentFlag, boolean afterWordFlag, boolean timeFlag) {
        // Applies each config entry to the view whose field name matches widgetName, in list
        // order, so if two entries name the same view, the later one wins. The text color is
        // parsed for every entry before the switch, so even an entry that changes nothing needs a
        // valid color string; Color.parseColor throws IllegalArgumentException otherwise. A null
        // widgetName makes the String switch throw NullPointerException, and names not listed,
        // such as the mession entries in the embedded JSON, are skipped.
        ThemeWidgetConfig config;
        for (int i = 0; i < widgetConfigs.size(); i++) {
            config = widgetConfigs.get(i);
            int width = config.getWidth();
            int high = config.getHigh();
            int left = config.getLeftMargin();
            int top = config.getTopMargin();
            String fontId = config.getFonts();
            String textColor = config.getTextColor();
            int parseColor = Color.parseColor(textColor);
            int textSize = config.getTextSize();
            String backUrl = config.getBackUrl();
            String widgetName = config.getWidgetName();
            int rota = config.getRotationCor();
            boolean setWh = config.isSetWh();
            // Movable containers go through setReViewConfig, and inner RelativeLayout blocks go
            // through setLinerViewConfig, which casts to LinearLayout params. Text views use
            // setRlTextStyle and background images use setRlImageViewConfig. Each helper casts to
            // the params class of the view's parent layout.
            switch (widgetName) {
                case "movableClock":
                    // The boolean passed in the setVis position is the caller's visibility flag
                    // for that group; the third boolean from the end is always true, so each
                    // entry's margins are applied.
                    setReViewConfig(movableClock, width, high, left, top, true, backFlag, true, rota);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, left, top, true, contentFlag, true, rota);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + left + "---" + top + "---");
                    // Unlike the other movable groups, the target group passes false for the size
                    // flag, so it wraps its content and ignores the configured width and height.
                    setReViewConfig(movableTarget, width, high, left, top, true, titleFlag, false, rota);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, left, top, true, afterWordFlag, true, rota);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, left, top, true, timeFlag, true, rota);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, left, top, true, backFlag, true, rota);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + left + "---" + top + "---");
                    setRlTextStyle(tvTitle, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + left + "---" + top + "---");
                    // The target block also wraps its content, while the other inner blocks take
                    // their configured size.
                    setLinerViewConfig(rlTarget, width, high, left, top, true, backFlag, false, rota);
                    break;
                case "tvDays":
                    // tvDays always wraps its content, whatever setWh says in its entry, so the
                    // day count can grow with its number of digits.
                    setRlTextStyle(tvDays, fontId, textSize, parseColor, width, high, left, top, true, false, rota);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, left, top, true, contentFlag, false, rota);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, left, top, true, afterWordFlag, true, rota);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, left, top, true, timeFlag, true, rota);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, left, top, true, backUrl, rota);
                    break;
                // The divider line is matched on purpose so that its entry does nothing to the
                // view.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, left, top, true, backUrl, rota);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fontId, textSize, parseColor, width, high, left, top, true, setWh, rota);
                    break;
            }
        }
    }

    /**
     * Loads the background named by the intent extra "backUrls" into the full-screen image and
     * returns a layout config parsed from embedded JSON, not from the intent. vvpBackground must
     * already be bound when this runs.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String backUrl = getIntent().getStringExtra("backUrls");
        Glide.with(EditPos06Activity.this).load(backUrl).into(vvpBackground);
        // Gson maps each key to the RemoteThemeConfig or ThemeWidgetConfig field of the same name,
        // so renaming a field in those classes drops its value. Sizes and margins are in dp and
        // are turned into pixels by the setters. Each entry carries every field, even when the
        // setter it reaches ignores some of them.
        final String json = "{\n" +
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
                "\t\t\"topMargin\": 30,\n" +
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
                "\t\t\"setWh\": true,\n" +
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
                "\t\t\"leftMargin\": 213,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 53,\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"high\": 50,\n" +
                "\t\t\"leftMargin\": 0,\n" +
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
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 0,\n" +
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
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimes\",\n" +
                "\t\t\"width\": 103\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 72,\n" +
                "\t\t\"leftMargin\": 118,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 317,\n" +
                "\t\t\"widgetName\": \"movableNewWord\",\n" +
                "\t\t\"width\": 136\n" +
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
                "\t\t\"width\": 136\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#1C3C00\",\n" +
                "\t\t\"textSize\": 24,\n" +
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
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 68,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 530,\n" +
                "\t\t\"widgetName\": \"movableCheer\",\n" +
                "\t\t\"width\": 230\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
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
                "\t\t\"high\": 35,\n" +
                "\t\t\"leftMargin\": 222,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 40,\n" +
                "\t\t\"widgetName\": \"movableTarget\",\n" +
                "\t\t\"width\": 195\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 30,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTarget\",\n" +
                "\t\t\"width\": 190\n" +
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
                "\t\t\"high\": 29,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTitle\",\n" +
                "\t\t\"width\": 185\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 142,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 351,\n" +
                "\t\t\"widgetName\": \"llMession\",\n" +
                "\t\t\"width\": 90\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#1C3C00\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvMession\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvMessionNum\",\n" +
                "\t\t\"width\": 20\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId1/mession_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 0,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivMessionBack\",\n" +
                "\t\t\"width\": 90\n" +
                "\t}],\n" +
                "\t\"wordCanmove\": true\n" +
                "}";
        // A JSON syntax error in the text above makes Gson throw JsonSyntaxException here, and
        // initView then fails while the activity is being created.
        return new Gson().fromJson(json, RemoteThemeConfig.class);
    }

    /**
     * Builds a layout config in code, with the same kind of entries as the embedded JSON but
     * different positions and sizes; unlike getThemeRemoteConfigIntent, it touches no view.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        String timeTitleFont = "DriodSansFallback.ttf";
        String normalFont = "DriodSansFallback.ttf";
        //保存控件属性
        addWidgetConfig(widgetConfigs, "movableClock", timeTitleFont, "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        // Inner containers use margins of 0 so they sit at the top left of their movable parent,
        // while the movable groups carry the screen offsets.
        addWidgetConfig(widgetConfigs, "rlTimeDate", normalFont, "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", timeTitleFont, "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDateBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", normalFont, "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);
        addWidgetConfig(widgetConfigs, "movableDays", normalFont, "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", normalFont, "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDays", normalFont, "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", normalFont, "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", normalFont, "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "movableNewWord", normalFont, "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", normalFont, "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", normalFont, "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "movableCheer", normalFont, "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(widgetConfigs, "tvContent", normalFont, "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", normalFont, "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "movableTarget", normalFont, "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", normalFont, "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", normalFont, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", normalFont, "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);
        // The boolean and string arguments are passed by position to the RemoteThemeConfig
        // constructor, so their meaning follows that constructor's parameter order.
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigs, false, true, true, true, true);
    }

    /**
     * The parameter order here puts setWh near the end, while the ThemeWidgetConfig constructor
     * takes it second; the call below reorders the arguments, so callers must follow this method's
     * order.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fontId, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh, int rota) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, setWh, fontId, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rota);
        widgetConfigs.add(config);
    }

    //设置RelativeLayout中的TextView属性
    private void setRlTextStyle(TextView textView, String fontId, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean setPos, boolean setWh, int rota) {
        // The cast needs the text view's parent to be a RelativeLayout; any other parent layout
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // With setWh true, the configured dp size is converted to pixels, so for example a width
        // of 165 becomes DpToPx.dip2px(165) pixels. With setWh false, the view wraps its text and
        // the configured size is ignored.
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Margins are only written when setPos is true; otherwise the margins from the layout file
        // stay.
        if (setPos) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(params);
        // Loads a new Typeface from the named asset on every call; the name must match a file in
        // the app's assets.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), fontId);
        textView.setTypeface(typeFace);
        // TextView.setTextSize(float) treats the number as scaled pixels (sp), so the configured
        // textSize follows the user's font scale.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        // Rotation is in degrees around the view's pivot, which by default is the view's center; 0
        // leaves the text upright.
        textView.setRotation(rota);
    }

    //设置LinearLayout中的TextView属性
    private void setLlTextStyle(TextView textView, String fontId, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean setPos, boolean setWH, int rota) {
        // Same steps as setRlTextStyle, but for text views whose parent is a LinearLayout, so the
        // params cast is to LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWH) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setPos) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(params);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), fontId);
        textView.setTypeface(typeFace);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rota);
    }

    //设置RelativeLayout中的View属性
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean setPos, boolean setVis, boolean isSetWh, int rota) {
        // Sets size, margins and rotation of a view inside a RelativeLayout. The order matters
        // when setPos is false: the size chosen just above is then overwritten with wrap_content,
        // and the layout file's margins stay. The setVis argument is passed in but no step here
        // reads it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setPos) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            // Overwrites the width and height set earlier, so without setPos the view always wraps
            // its content, even when isSetWh asked for a fixed size.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
        view.setRotation(rota);
    }

    //设置LinearLayout中的View属性
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean setPos, boolean setVis, boolean setWh, int rota) {
        // Sets size, margins and rotation of a view whose parent is a LinearLayout. setVis is
        // accepted but no step here reads it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setPos) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(params);
        view.setRotation(rota);
    }

    //设置使用RelativeLayout的imageView属性
    private void setRlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean setPos, String backUrl, int rota) {
        // Unlike the text setters, image size is always taken from the config, so an entry with
        // width and height 0 gets whatever DpToPx.dip2px(0) returns as its size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) DpToPx.dip2px(width);
        params.height = (int) DpToPx.dip2px(high);
        if (setPos) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        imageView.setLayoutParams(params);
        // Glide loads the background image asynchronously into the view after the new size is set,
        // so the image is drawn at that size.
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rota);
    }

    //设置使用LinerLayout的imageView属性
    private void setLlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean setPos, String backUrl, int rota) {
        // LinearLayout counterpart of setRlImageViewConfig: it writes the same size, margins,
        // image and rotation through LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) DpToPx.dip2px(width);
        params.height = (int) DpToPx.dip2px(high);
        if (setPos) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        imageView.setLayoutParams(params);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rota);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen without saving; edit saves the groups that moved and then closes
        // it.
        int id = view.getId();
        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:

                // Each save key must match the key that initWidgetPos loads, for example
                // "theme_clock_pos" + themeId, or the saved position is never restored.
                if (isMovableClockMove) {
                    // Saves on the io scheduler with no observer; finish runs right away without
                    // waiting, so a save that fails is not reported to the user.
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
                // Runs after all save requests have been started.
                finish();
                break;
        }
    }

    /**
     * Asks the server for today's cheer-up text and shows the first item in tvContent. On a failed
     * or empty reply, the text from the layout file stays.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // insType is today's month and day as four digits, month first, in the device's default
        // time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        String formatTime = format.format(new Date());
        map.put("insType", formatTime);
        // The request runs on the io scheduler, and the result is delivered on the main thread
        // because doOnNext writes to a view.
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp t) {
                        KLog.i(t);
                        // Only a reply whose message is "OK" and whose data list is non-empty
                        // changes the text, and any later items in the list are ignored.
                        if (TextUtils.equals("OK", t.getRequestMsg()) && t.getData() != null && t.getData().size() > 0) {
                            tvContent.setText(((Datum) t.getData().get(0)).getInspirational());
                        }
                    }

                    // Request errors are dropped here, so a network failure leaves the text as it
                    // was with no message to the user.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    private void initThemeConfig() {
        // Restores which groups are shown from the ThemeConfig cached for this theme. The
        // countdown flag controls the target group and the day-count group together. A cache miss
        // reaches the error consumer and changes no visibility. The callback's parameter is a
        // ThemeConfig that hides the RemoteThemeConfig field of the same name.
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig config) throws Exception {
                        KLog.i(config);
                        // INVISIBLE keeps each hidden group's space in the layout, so the
                        // positions of the other groups do not shift.
                        if (config.getCountDownW()) {
                            movableTarget.setVisibility(View.VISIBLE);
                            movableDays.setVisibility(View.VISIBLE);
                        } else {
                            movableTarget.setVisibility(View.INVISIBLE);
                            movableDays.setVisibility(View.INVISIBLE);
                        }
                        if (config.getNewWordW()) {
                            movableNewWord.setVisibility(View.VISIBLE);
                        } else {
                            movableNewWord.setVisibility(View.INVISIBLE);
                        }
                        if (config.getCheerUpW()) {
                            mableLayout.setVisibility(View.VISIBLE);
                        } else {
                            mableLayout.setVisibility(View.INVISIBLE);
                        }
                        KLog.i(config.getTargetDate() + "-------" + config.getTargetString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // Starts the cached position loads right after the visibility load; the two load chains do
        // not wait for each other.
        initWidgetPos();

        try {
            // Reads the target title and date that the target-setting screen saved. When no date
            // is saved, a fixed default date and title are used instead.
            String nowYear = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String themeNewDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            Date du;
            if (TextUtils.isEmpty(themeNewDate)) {
                // The default date is parsed as yyyy-MM-dd and formatted again with a time part,
                // because initTimes expects "yyyy-MM-dd HH:mm:ss" and cuts the year at characters
                // 0 to 4 and the month-day at characters 5 to 10.
                du = new SimpleDateFormat("yyyy-MM-dd").parse("2020-06-07");
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(du), "2020高考");
            } else {
                // A stored value may also carry a time part, as initTimes writes it;
                // DateFormat.parse(String) reads only the leading date and ignores trailing text.
                // A value that does not start with a valid date throws ParseException, which the
                // catch below logs.
                du = new SimpleDateFormat("yyyy-MM-dd").parse(themeNewDate);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(du), nowYear);
            }
        } catch (Exception e) {
            // Any parse error or exception thrown inside initTimes stops the countdown setup, and
            // stopCheer then stays false.
            KLog.e(e);
        }
    }

    /**
     * Loads each movable group's saved position and sends it, tagged with a code from 1001 to
     * 1005, to a new MyHandler, which maps the code to the matching setter. A group with no saved
     * position only logs an error and keeps its layout position. The keys here must match the keys
     * written in onClick.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean bean) throws Exception {
                        // Setting positions through a Handler delivers the change on that
                        // handler's looper in a later message instead of inside the cache
                        // callback.
                        MyHandler handler = new MyHandler(EditPos06Activity.this);
                        Message obtain = new Message();
                        obtain.what = 1001;
                        obtain.obj = bean;
                        handler.sendMessage(obtain);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean bean) throws Exception {
                        MyHandler handler = new MyHandler(EditPos06Activity.this);
                        Message obtain = new Message();
                        obtain.what = 1002;
                        obtain.obj = bean;
                        handler.sendMessage(obtain);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean bean) throws Exception {
                        MyHandler handler = new MyHandler(EditPos06Activity.this);
                        Message obtain = new Message();
                        obtain.what = 1003;
                        obtain.obj = bean;
                        handler.sendMessage(obtain);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean bean) throws Exception {
                        MyHandler handler = new MyHandler(EditPos06Activity.this);
                        Message obtain = new Message();
                        obtain.what = 1004;
                        obtain.obj = bean;
                        handler.sendMessage(obtain);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean bean) throws Exception {
                        MyHandler handler = new MyHandler(EditPos06Activity.this);
                        Message obtain = new Message();
                        obtain.what = 1005;
                        obtain.obj = bean;
                        handler.sendMessage(obtain);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * The five setters below differ only in the movable group they move; each one takes left and
     * top from the cached bean.
     */
    private void setCheerPos(PositionBean bean) {
        setMovaPosition(mableLayout, bean.getLeft(), bean.getTop());
    }

    private void setNewWordPos(PositionBean bean) {
        setMovaPosition(movableNewWord, bean.getLeft(), bean.getTop());
    }

    private void setDaysPos(PositionBean bean) {
        setMovaPosition(movableDays, bean.getLeft(), bean.getTop());
    }

    private void setTargetPos(PositionBean bean) {
        setMovaPosition(movableTarget, bean.getLeft(), bean.getTop());
    }

    private void setClockPos(PositionBean bean) {
        setMovaPosition(movableClock, bean.getLeft(), bean.getTop());
    }

    /**
     * Writes the values straight into the margins as pixels, with no dp conversion, unlike the
     * config setters above, so the stored numbers must already be in pixels. The cast needs a
     * RelativeLayout parent.
     */
    private void setMovaPosition(View view, int leftMar, int topMar) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMar;
        layoutParams.topMargin = topMar;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows the day count and title, then starts a timer whose text counts down to the next local
     * midnight and restarts each day while the target is still ahead. It also handles the target
     * day and the exam days, may store the next yearly target date, and finally fills the clock
     * and date text. It expects targetTime in "yyyy-MM-dd HH:mm:ss" form.
     */
    private void initTimes(final String targetTime, final String tvTargetTitle) {
        countTimeType = "future";

        // A one-element array so the timer's onFinish callback can write the new duration back;
        // getHourMinute replaces the starting value unless it throws.
        final int[] millisInFuture = {7200000};
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Both formats use GMT+0 so that a duration in milliseconds, formatted as a date at the
        // epoch, shows its hours directly; for example, 5,400,000 ms prints 01, 30 and 00 in the
        // hour, minute and second places. Durations of a full day or more would wrap around.
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 目标到现在的天数
        final int countDate = (int) VeDate.getDaysABS(targetTime, VeDate.getStringDate());
        // A negative day count means the target has passed: the absolute value is shown and isOff
        // is set. For example, -3 shows "3" with the daysOff prefix, and 12 shows "12" with the
        // daysTo prefix.
        String daysSDf;
        if (countDate < 0) {
            daysSDf = "" + Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            daysSDf = countDate + "";
        }
        tvDays.setText(daysSDf);
        final String titString = isOff ? daysOff : daysTo;
        tvTitle.setText(titString + tvTargetTitle);

        // Counts down from the time left until midnight and ticks once per 1000 ms; the field
        // keeps a reference so onDestroy can stop it.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only when countTimeType is not "future" does the tick show time since midnight
                // instead of time left: with 5,400,000 ms left, it would show 86,400,000 −
                // 5,400,000 = 81,000,000 ms.
                if (!TextUtils.equals(countTimeType, "future")) {
                    millisUntilFinished = 1000 * 60 * 60 * 24 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
            }

            // At midnight, when the target was still at least one day away, the timer is given the
            // next day's length and restarted. Otherwise it settles on a zero display. countDate
            // is the value captured when initTimes ran, so it does not go down as days pass.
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
                    // Formatting 0 in GMT+0 shows zero hours, zero minutes and zero seconds.
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });
        Date date = new Date(System.currentTimeMillis());
        Date targetDate = VeDate.strToDate(targetTime);
        // Compares the current time with the target, which is midnight at the start of the target
        // day in the default time zone.
        isArravl = (date.getTime() - targetDate.getTime()) > 0;
        if (isArravl) {// 目标时间已经过了
            // Less than a day past a midnight target means today is the target day: the fixed
            // message replaces the cheer-up text, the countdown groups are hidden, and stopCheer
            // keeps onCreate from fetching text that would overwrite the message.
            if (date.getTime() - targetDate.getTime() < 1000 * 60 * 60 * 24) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // 超过一天，设置为下一年
                int strInt = Integer.parseInt(targetTime.substring(0, 4));
                // Moves the target forward one year at a time until it is after now. For a target
                // in year Y, when now is past the Y+1 anniversary but before the Y+2 one, the loop
                // raises strInt to Y+1 and stops, so the new date is in Y+2. The substring keeps
                // the original month, day and time.
                while (VeDate.strToDate((strInt + 1) + targetTime.substring(4)).getTime() <= date.getTime()) {
                    strInt++;
                }
                String newStartTime = (strInt + 1) + targetTime.substring(4);
                // Only stores the next date for the next launch; the current screen still shows
                // the count toward the old target.
                RxSPTool.putString(EditPos06Activity.this, Constance.THEME_NEW_DATE, newStartTime);
            }
            // Both branches start the timer the same way, so the timer runs whether or not the
            // target has passed.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // Applies to titles containing the exam marker, which includes the default title. When the
        // target's month-day equals the fixed value checked and today is one of the three listed
        // month-days, the countdown groups are hidden and a fixed message replaces the cheer-up
        // text.
        if (tvTargetTitle.contains("高考")) {
            KLog.e(222);
            KLog.e(targetTime.substring(5, 10));
            if (TextUtils.equals("06-07", targetTime.substring(5, 10))) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                String todayDate = dateFormat.format(new Date());
                if (TextUtils.equals("06-07", todayDate) || TextUtils.equals("06-08", todayDate) || TextUtils.equals("06-09", todayDate)) {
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
        // Fills the clock, date and weekday text at once instead of waiting up to a minute for the
        // first time tick.
        updateTimeUI();
    }

    /**
     * Sets a fixed drawable from the app's resources as the background image.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }

    // 距离下一个零点的毫秒数
    private long getHourMinute() throws ParseException {
        // Builds today's local midnight by formatting the date only and appending a zero time,
        // then parses it back. At 22:30 local time, midnight was 81,000,000 ms earlier, so the
        // result is 86,400,000 − 81,000,000 = 5,400,000 ms until the next midnight. Exactly at
        // midnight it returns 0. On days that are not 24 hours long, the fixed day length used
        // here is off by the difference.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(currentTimeMillis);
        Log.i("time", format.format(date));
        String nowDate = dataFormat.format(date);
        nowDate += " 00:00:00";
        KLog.i(nowDate);
        Date parse = format.parse(nowDate);
        KLog.i(format.format(parse));
        long time = parse.getTime();
        if (currentTimeMillis < time) {
            return (time - currentTimeMillis);
        } else if (currentTimeMillis > time) {
            return 1000 * 60 * 60 * 24 -
                    (currentTimeMillis - time);
        } else {
            return 0;
        }
    }

    /**
     * Null whenever no receiver is registered; register and unregister both check it so neither
     * step runs twice.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Inner class, so it holds the activity and passes each broadcast with a non-empty action to
     * onActionReceived.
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
     * Returns early when a receiver is already registered, so repeated calls do not register a
     * second copy.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter intentfilter = new IntentFilter();
        // BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the last battery
        // intent right away; onActionReceived ignores it.
        intentfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // TIME_TICK is sent every minute and reaches only receivers registered in code, which is
        // why this receiver is registered here and not in the manifest.
        intentfilter.addAction(Intent.ACTION_TIME_TICK);
        intentfilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentfilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentfilter.addAction(Intent.ACTION_SCREEN_ON);
        intentfilter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();

        registerReceiver(mUIChangingReceiver, intentfilter);
    }

    /**
     * Clears the field after unregistering so a second call returns early instead of unregistering
     * a receiver that is already gone.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }

        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * The clock text comes from DateUtils.getHourString for the current time. The date uses a
     * year-month-day pattern with Chinese unit characters, and the weekday comes from
     * VeDate.getWeekStr, which is given today's date as yyyy-MM-dd.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String nowDate = sdfdate.format(date);
        tvFormatDate.setText(nowDate);
        tvFormatWeek.setText(VeDate.getWeekStr(sdftime.format(date)));
        // Asks for the weekday text to be redrawn right after its text changes.
        tvFormatWeek.invalidate();
    }

    /**
     * Only the time tick has an effect: it refreshes the clock, date and weekday. Power, screen
     * and other actions arrive but do nothing.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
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

    /**
     * Static so that it does not hold the activity through an outer reference; the activity is
     * kept only through the weak reference below.
     */
    static class MyHandler extends Handler {

        /**
         * Weak reference to the activity, taken when each handler is created in initWidgetPos.
         */
        WeakReference<EditPos06Activity> mActivity;

        MyHandler(EditPos06Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message's obj must be a PositionBean, because the cast below runs before the
            // switch.
            EditPos06Activity activity = mActivity.get();
            PositionBean bean = (PositionBean) msg.obj;
            // The codes match the ones sent in initWidgetPos: 1001 clock, 1002 target, 1003 days,
            // 1004 new word, 1005 cheer-up. Any other code is ignored.
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(bean);
                    break;
                case 1002:
                    activity.setTargetPos(bean);
                    break;
                case 1003:
                    activity.setDaysPos(bean);
                    break;
                case 1004:
                    activity.setNewWordPos(bean);
                    break;
                case 1005:
                    activity.setCheerPos(bean);
                    break;
                default:
                    break;
            }
        }
    }
}
