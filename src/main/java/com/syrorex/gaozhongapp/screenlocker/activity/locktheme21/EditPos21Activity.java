/*
 * Lets the user drag the clock, countdown title, day count, new-word and cheer-up containers over
 * a background preview, and save where each one ends up. onCreate builds the views and a
 * RemoteThemeConfig parsed from embedded JSON, whose can-move flags decide which containers may be
 * dragged. Positions cached under keys ending in the theme id from shared preferences are
 * reapplied through MyHandler. A countdown to the stored target date fills the day count, the
 * title and a timer to local midnight, and it may replace the cheer-up text; in that case the
 * network cheer-up request is skipped. A broadcast receiver refreshes the clock each minute, and
 * the edit button writes moved containers back under the same cache keys before finishing.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme21;

import android.annotation.SuppressLint;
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
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Handles clicks on its own back and edit buttons, so both are routed to onClick. All layout
 * helpers below cast the target view's LayoutParams to a fixed parent type, so each view must sit
 * in the kind of parent its helper expects.
 */
public class EditPos21Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Full-screen background image; it receives the Glide load of the "backUrls" extra and then a
     * bundled drawable.
     */
    private ImageView vvpBackground;
    private LinearLayout llBack;
    private LinearLayout llEdit;
    private ImageView ivVipSymbol;
    /**
     * Draggable containers; each reports moves through setOnMovePosListener and exposes its
     * current position through getPos(), which onClick saves.
     */
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    /**
     * Container for the cheer-up block; its cache key and setPos entry use the cheer name even
     * though the field name differs.
     */
    private RemoveableLinearLayout mableLayout;
    private MyTextView tvBackCancel;
    private RelativeLayout rlTitle;
    private RelativeLayout rlNeedOffset;


    private ImageView ivClockBack;
    private ImageView ivDateBack;
    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    private RelativeLayout rlTimeDate;


    private ImageView ivTargetBack;
    private ImageView ivDaysBack;
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;

    private ImageView ivDayCountBack;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private RelativeLayout rlDayCount;

    private ImageView ivNewWordBack;
    private MyTextView tvNewWords;

    private RelativeLayout rlEnWord;


    private MyTextView tvContent;
    private RelativeLayout llCheerUp;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    /**
     * Prefixes put before the target name in tvTitle: daysOff when the target date lies behind,
     * daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";

    /**
     * Read from shared preferences in onCreate and appended to every cache key, so positions and
     * theme settings are kept per theme.
     */
    private String themeId;
    /**
     * True when the current time is later than the target date parsed in initTimes.
     */
    private boolean isArravl = false;
    /**
     * Set when the day difference from VeDate is negative; it chooses daysOff over daysTo for the
     * title.
     */
    private boolean isOff = false;

    /**
     * Move flags, set by the container listeners on any drag; onClick saves a position only when
     * its flag is true, so untouched containers keep their cached value.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;
    /**
     * Set by initTimes when it shows its own message in tvContent; onCreate checks it afterwards
     * so the network text does not replace that message.
     */
    private boolean stopCheer = false;

    /**
     * Order matters here: themeId must be read before initView, because initView loads cache
     * entries keyed by it. initView also runs initTimes, which may set stopCheer, so the cheer-up
     * check has to come after it.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos21);
        themeId = RxSPTool.getString(this, "currentTheme");
        initView();
        registerLockerReceiver();
        if(!stopCheer){
            initCheerUp();
        }
    }

    /**
     * Detaches the countdown listener before stopping the timer, so no tick or finish callback
     * reaches this activity's views after it is gone. The receiver is unregistered for the same
     * reason.
     */
    @Override
    protected void onDestroy() {
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            mCountTimer.setOnCountDownTimerListener(null);
            mCountTimer.stop();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Created in initTimes; kept here only so onDestroy can stop it.
     */
    private CountDownTimerSupport mCountTimer;


    /**
     * Binds the header views, then builds the theme views and config. setMovable is called last
     * because it reads the config field that initThemeStyle fills in.
     */
    private void initView() {

        vvpBackground = findViewById(R.id.vvp_background);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivVipSymbol = findViewById(R.id.iv_vip_symbol);
        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);

        // Must run before setMovable below: it sets the config field and looks up the movable
        // containers.
        initThemeStyle();

        initBackViewPager();

        // Loads cached visibility and positions and starts the countdown; this may set stopCheer
        // before onCreate checks it.
        initThemeConfig();

        // Each container is draggable only when its can-move flag is true in the
        // RemoteThemeConfig; in the embedded JSON every such flag is true.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }


    /**
     * Layout description built by getThemeRemoteConfigIntent; initView and setPos read it.
     */
    private RemoteThemeConfig config;

    /**
     * Fetches the config, looks up every themed view, and installs move listeners. The listeners
     * only raise the matching move flag; they ignore the coordinates they receive, and the actual
     * position is read later through getPos().
     */
    @SuppressLint("NewApi")
    private void initThemeStyle() {
        // The background view must already be bound, since this call starts a Glide load into it.
        config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));
        rlNeedOffset = findViewById(R.id.rl_need_offset);
        movableClock = findViewById(R.id.movable_clock);
        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        mableLayout = findViewById(R.id.mable_layout);

        // Any move, however small, marks the clock as changed; the flag is never cleared during
        // this activity.
        movableClock.setOnMovePosListener((x, y, oldX, oldY) -> {
            isMovableClockMove = true;
        });
        movableDays.setOnMovePosListener((x, y, oldX, oldY) -> {
            isMovableDaysMove = true;
        });
        movableTarget.setOnMovePosListener((x, y, oldX, oldY) -> {
            isMovableTargetMove = true;
        });
        movableNewWord.setOnMovePosListener((x, y, oldX, oldY) -> {
            isMovableNewWordMove = true;
        });
        mableLayout.setOnMovePosListener((x, y, oldX, oldY) -> {
            isMovableCheerMove = true;
        });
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

        //      背景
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


        // The clock text uses a font bundled in assets; createFromAsset fails if that file is
        // missing.
        Typeface tfYrd = Typeface.createFromAsset(getAssets(), "yrd_Regular.ttf");

        tvTimeTitle.setTypeface(tfYrd);

    }


    /**
     * Applies the config's widget list to the views: size, margins, rotation, and for text also
     * font, colour and size. Each entry is dispatched on its widgetName. Names with no case (the
     * entries ending in Mession in the embedded JSON, for example) fall through to default and
     * change nothing.
     */
    private void setPos() {
        ArrayList<ThemeWidgetConfig> mWidgetListConfig = config.getWidgetConfigs();
        //        变化的布尔
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hasTargetTitle = config.isHasTargetTitle();
        boolean hasTargetDayTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerup = config.isHasCheerup();
        boolean hasMession = config.isHasMession();

        // Every field is read for every entry, even when its helper ignores some of them.
        for (int i = 0; i < mWidgetListConfig.size(); i++) {
            ThemeWidgetConfig oneTheme = mWidgetListConfig.get(i);
            int width = oneTheme.getWidth();
            int high = oneTheme.getHigh();
            int leftMargin = oneTheme.getLeftMargin();
            int topMargin = oneTheme.getTopMargin();
            String fonts = oneTheme.getFonts();
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" (the programmatic config uses
            // "#FF20B2AA", alpha first) and throws IllegalArgumentException for anything else,
            // which would abort the whole loop.
            int textColor = Color.parseColor(oneTheme.getTextColor());
            int textSize = oneTheme.getTextSize();
            String backUrl = oneTheme.getBackUrl();
            String widgetName = oneTheme.getWidgetName();
            int rotation = oneTheme.getRotationCor();
            // setWh chooses a fixed dp size (true) or wrap-content (false) in setRlTextStyle.
            boolean hasMargin = oneTheme.isSetWh();
            // Outer containers use setReViewConfig (RelativeLayout params), inner rl/ll groups use
            // setLinerViewConfig (LinearLayout params), text uses setRlTextStyle and backgrounds
            // use setRlImageViewConfig. The helper must match each view's parent type, or the cast
            // inside it fails.
            switch (widgetName) {
                //时间textView
                case "movableClock":
                    // special = true gives the container a fixed size; for example, the embedded
                    // movableClock entry makes it 165 by 95 dp, placed 45 dp from the left and 30
                    // dp from the top.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotation);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // special = false leaves the target container at wrap-content, so only its
                    // margins come from the config.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotation);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;

                case "tvTimeTitle":
                    // hasMargin comes from setWh; with false, as for tvTitle, the text view wraps
                    // its content and the width and height are ignored.
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "rlTimeDate":
                    // This inner group takes its size from the config, and its margins become
                    // offsets inside the LinearLayout parent.
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;




                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotation);
                    break;
                //               天数
                case "tvDays":
                    // tvDays always passes false here, so the day count wraps its text whatever
                    // setWh says; this lets numbers of any length fit.
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, false, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotation);
                    break;
//              新单词
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;

//                鸡汤
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;


                //             背景图片
                case "ivClockBack":
                    // Background images always get an explicit size, whatever setWh says; the
                    // entry's backUrl is loaded into the view by Glide.
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                // The divider line is deliberately left as the layout file defines it.
                case "viewCheerLine":
                     break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;

                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;

                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, hasMargin, rotation);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Starts loading the "backUrls" extra into the background, then parses a fixed JSON layout
     * with Gson. The result does not depend on the intent beyond that image.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // If the extra is absent this is null, and the Glide request gets no URL to load.
        String backUrl = getIntent().getStringExtra("backUrls");
        Glide.with(this).load(backUrl).into(vvpBackground);

        // Flag fields (has*, *CanMove) map to RemoteThemeConfig booleans; each widgetConfigs entry
        // maps to one ThemeWidgetConfig whose widgetName must match a case in setPos to take
        // effect. Sizes and margins are in dp, and textSize is passed unchanged to
        // TextView.setTextSize.
        String defThemeConfig = "{\n" +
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
                "\t\t\"backUrl\": \"http://img.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"backUrl\": \"http://img.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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

        // Gson matches JSON keys to RemoteThemeConfig and ThemeWidgetConfig field names; a key
        // with no matching field is ignored, and a missing one leaves the field at its default.
        RemoteThemeConfig config = new Gson().fromJson(defThemeConfig,RemoteThemeConfig.class);

        return config;


    }

        /**
         * Builds a widget list in code, similar to the embedded JSON but with some different
         * margins, sizes and colours (movableClock at 16/69 dp here versus 45/30 there, for
         * example), then wraps it in a RemoteThemeConfig.
         */
        private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> themeWidgetConfigList = new ArrayList<>();

        // The trailing comments give the order of addWidgetConfig's parameters, which every later
        // call follows.
        addWidgetConfig(themeWidgetConfigList,
                "movableClock",//                        widgetName
                "DriodSansFallback.ttf",//                             fonts
                "#FFFFFF",//                                           textColor
                12,//                                                 textSize
                "",//                                                  backUrl
                165,//                                                  width
                95,//                                                  high
                16,//                                                  leftMargin
                69,//                                                  topMargin
                true,//                                                  boolean setWh
                0//                                                    int rotationCor
        );

        addWidgetConfig(themeWidgetConfigList,
                "rlTimeDate",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                165,
                95,
                0,
                0,
                true,
                0
        );

        addWidgetConfig(themeWidgetConfigList,
                "ivClockBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvTimeTitle",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                60,
                "",
                165,
                80,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "ivDateBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvFormatDate",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                130,
                18,
                15,
                76,
                true,
                0
        );
//      Days
        addWidgetConfig(themeWidgetConfigList,
                "movableDays",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                108,
                65,
                13,
                216,
                true,
                0
        );
//        rlDayCount

        addWidgetConfig(themeWidgetConfigList,
                "rlDayCount",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                45,
                50,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "ivDayCountBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );

        addWidgetConfig(themeWidgetConfigList,
                "tvDays",//                        widgetName
                "DriodSansFallback.ttf",//                             fonts
                "#FFFFFF",//                                           textColor
                32,//                                                 textSize
                "",//                                                  backUrl
                45,//                                                  width
                50,//                                                  high
                0,//                                                  leftMargin
                0,//                                                  topMargin
                true,//                                                  boolean setWh
                0//                                                    int rotationCor
        );
        addWidgetConfig(themeWidgetConfigList,
                "ivDaysBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvDayText",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                32,
                "",
                40,
                45,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvTimes",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                103,
                18,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "movableNewWord",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                136,
                72,
                0,
                300,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "rlEnWord",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                136,
                72,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvNewWords",
                "DriodSansFallback.ttf",
                "#FF20B2AA",
                24,
                "",
                0,
                0,
                0,
                0,
                false,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "ivNewWordBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "movableCheer",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                207,
                65,
                11,
                471,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvContent",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                14,
                "",
                192,
                60,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "llCheerUp",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                207,
                65,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "viewCheerLine",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "ivCheerBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );

//        Target
        addWidgetConfig(themeWidgetConfigList,
                "movableTarget",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                195,
                35,
                16,
                184,
                true,
                0
        );

        addWidgetConfig(themeWidgetConfigList,
                "rlTarget",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                190,
                30,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "ivTargetBack",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                12,
                "",
                0,
                0,
                0,
                0,
                true,
                0
        );
        addWidgetConfig(themeWidgetConfigList,
                "tvTitle",
                "DriodSansFallback.ttf",
                "#FFFFFF",
                18,
                "",
                185,
                29,
                0,
                0,
                false,
                0
        );

        // The constructor arguments are positional; their order is defined by RemoteThemeConfig.
        return new RemoteThemeConfig(true, true, true, true,
                true, true, "", "", themeWidgetConfigList, false, true,
                true, true, true);
    }


    /**
     * Reorders its arguments into the ThemeWidgetConfig constructor order (setWh moves to second,
     * rotationCor stays last) and appends the result, so callers can use one fixed order.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> list,
                                 String widgetName, String fonts,
                                 String textColor, int textSize,
                                 String backUrl, int width, int high,
                                 int leftMargin, int topMargin,
                                 boolean setWh, int rotationCor) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, setWh, fonts,
                textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor);
        list.add(config);
    }

    //    放置文本label，绝对位置在dp
    private void setRlTextStyle(TextView tv, String fonts, int size, int color, int width, int height, int leftPx, int topPx, boolean needPos, boolean isOnlyMove, int rotation) {
        // The cast requires tv to sit in a RelativeLayout; margins are absolute offsets from the
        // parent's top-left corner.
        RelativeLayout.LayoutParams lpBack = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        // A true flag fixes both dimensions in dp, converted through DpToPx; a false flag wraps
        // the text.
        if (isOnlyMove) {
            lpBack.width = (int) DpToPx.dip2px(width);
            lpBack.height = (int) DpToPx.dip2px(height);
        } else {
            lpBack.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpBack.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Margins are converted from dp as well, despite the Px in the parameter names.
        if (needPos) {
            lpBack.leftMargin = (int) DpToPx.dip2px(leftPx);
            lpBack.topMargin = (int) DpToPx.dip2px(topPx);
        }
        tv.setLayoutParams(lpBack);
        // The font name must match a file in assets; a fresh Typeface is created on every call.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        tv.setTypeface(typeface);
        // TextView.setTextSize(float) uses sp, so a textSize of 60 means 60 sp.
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setRotation(rotation);
    }

    //    放置文本label，绝对位置在dp
    private void setLlTextStyle(TextView tv, String fonts, int size, int color, int width, int height, int leftPx, int topPx, boolean needPos, boolean isOnlyMove, int rotation) {
        // Same steps as setRlTextStyle, except the cast requires a LinearLayout parent, where
        // margins offset the view from its siblings rather than from the parent's corner.
        LinearLayout.LayoutParams lpBack = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (isOnlyMove) {
            lpBack.width = (int) DpToPx.dip2px(width);
            lpBack.height = (int) DpToPx.dip2px(height);
        } else {
            lpBack.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpBack.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (needPos) {
            lpBack.leftMargin = (int) DpToPx.dip2px(leftPx);
            lpBack.topMargin = (int) DpToPx.dip2px(topPx);
        }
        tv.setLayoutParams(lpBack);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        tv.setTypeface(typeface);
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setRotation(rotation);
    }

    //    绝对位置在dp自定义view
    private void setReViewConfig(View tv, int width, int height, int leftPx, int topPx, boolean needPos, boolean isOnly, boolean special, int rotation) {
        // The cast requires a RelativeLayout parent. The isOnly argument has no effect here.
        RelativeLayout.LayoutParams lpBack = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        // When special is true, width and height become dp sizes; when false, the view wraps its
        // content.
        if (special) {
            lpBack.width = (int) DpToPx.dip2px(width);
            lpBack.height = (int) DpToPx.dip2px(height);
        } else {
            lpBack.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpBack.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // When needPos is false, no margin is set and the size is forced back to wrap-content,
        // overriding the special branch.
        if (needPos) {
            lpBack.leftMargin = (int) DpToPx.dip2px(leftPx);
            lpBack.topMargin = (int) DpToPx.dip2px(topPx);
        } else {
            lpBack.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpBack.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        tv.setLayoutParams(lpBack);
        tv.setRotation(rotation);
    }

    //    绝对位置在dp自定义view
    private void setLinerViewConfig(View tv, int width, int height, int leftPx, int topPx, boolean needPos, boolean isOnly, boolean special, int rotation) {
        // Like setReViewConfig, but for children of a LinearLayout; needPos false leaves the
        // margins and the chosen size as they are.
        LinearLayout.LayoutParams lpBack = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (special) {
            lpBack.width = (int) DpToPx.dip2px(width);
            lpBack.height = (int) DpToPx.dip2px(height);
        } else {
            lpBack.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpBack.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (needPos) {
            lpBack.leftMargin = (int) DpToPx.dip2px(leftPx);
            lpBack.topMargin = (int) DpToPx.dip2px(topPx);
        }
        tv.setLayoutParams(lpBack);
        tv.setRotation(rotation);
    }

    //    放置图片,绝对位置在dp
    private void setRlImageViewConfig(ImageView iv, int width, int height, int leftPx, int topPx, boolean needPos, String url, int rotation) {
        // Always a fixed dp size: a width or height of 0 passes dip2px(0) through unchanged.
        RelativeLayout.LayoutParams lpBack = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        lpBack.width = (int) DpToPx.dip2px(width);
        lpBack.height = (int) DpToPx.dip2px(height);
        if (needPos) {
            lpBack.leftMargin = (int) DpToPx.dip2px(leftPx);
            lpBack.topMargin = (int) DpToPx.dip2px(topPx);
        }
        iv.setLayoutParams(lpBack);
        // Glide loads asynchronously, so the image may appear after the layout change; rotation is
        // applied at once.
        Glide.with(this).load(url).into(iv);
        iv.setRotation(rotation);
    }

    //    放置图片,绝对位置在dp
    private void setLlImageViewConfig(ImageView iv, int width, int height, int leftPx, int topPx, boolean needPos, String url, int rotation) {
        // Same as setRlImageViewConfig for a LinearLayout parent.
        LinearLayout.LayoutParams lpBack = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lpBack.width = (int) DpToPx.dip2px(width);
        lpBack.height = (int) DpToPx.dip2px(height);
        if (needPos) {
            lpBack.leftMargin = (int) DpToPx.dip2px(leftPx);
            lpBack.topMargin = (int) DpToPx.dip2px(topPx);
        }
        iv.setLayoutParams(lpBack);
        Glide.with(this).load(url).into(iv);
        iv.setRotation(rotation);
    }


    /**
     * Only the two buttons registered in initView reach here; any other id falls through with
     * nothing done.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves without writing anything, so drags made in this session are dropped.
            case R.id.ll_back:
                finish();
                break;
            // Saves, for each moved container, its getPos() to memory and disk under the same key
            // initWidgetPos loads, then finishes. The saves run on the IO scheduler with no result
            // handling, and finish() does not wait for them.
            case R.id.ll_edit:
                if (isMovableClockMove) {
                    // Key example: with themeId "21" this writes "theme_clock_pos21".
                    RxCacheInstance.getInstance().getRxCache().save("theme_clock_pos" + themeId,
                            movableClock.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableTargetMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_target_pos" + themeId,
                            movableTarget.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableDaysMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_days_pos" + themeId,
                            movableDays.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableNewWordMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_new_word_pos" + themeId,
                            movableNewWord.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableCheerMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_cheer_pos" + themeId,
                            mableLayout.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io())
                            .subscribe();
                }
                finish();
                break;
        }
    }

    /**
     * Requests the day's cheer-up text and shows the first entry in tvContent. insType is the
     * month and day, so 7 June sends "0607".
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // SimpleDateFormat uses the default time zone, so the day is the device's local day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
        Date date = new Date();
        map.put("insType", simpleDateFormat.format(date));
        // The network call runs on an IO thread and its result is delivered on the main thread,
        // which is required before touching tvContent.
        NewBaseApiService.getInstance(EditPos21Activity.this)
                .getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(EditPos21Activity.this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // Only a requestMsg of "OK" with a non-empty data list changes the text;
                        // any other reply leaves the layout's text as it is.
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                tvContent.setText(((Datum) respCheerUp.getData().get(0)).getInspirational());
                            }
                        }

                    }

                    // Errors are swallowed, so a failed request leaves tvContent unchanged and
                    // shows nothing to the user.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    /**
     * Chooses how onTick turns the remaining time into text; initTimes sets it to "future" before
     * the timer starts.
     */
    private String countTimeType;

    /**
     * Applies cached visibility, restores saved positions, then starts the countdown from the
     * target stored in preferences, falling back to a built-in date and label when none is stored.
     */
    private void initThemeConfig() {
        // The ThemeConfig cache key is per theme, for example "theme_config21". A load failure,
        // including an absent entry when MapFunc yields nothing usable, lands in the error lambda
        // and is only logged.
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(config -> {
                    // This config is the cached ThemeConfig, shadowing the RemoteThemeConfig
                    // field. Its three flags toggle the containers between VISIBLE and INVISIBLE,
                    // so hidden containers still take up their space.
                    KLog.i(config);
                    /*************   测试可见性   ***************/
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
                }, it -> {
                    KLog.e(it);
                });

        // Runs without waiting for the visibility load above; each position is applied whenever
        // its own cache read completes.
        initWidgetPos();
        try {
            // initTimes writes these two preferences when a target date has passed by more than a
            // day, so the next launch counts toward the rolled-forward date.
            String newTarget = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String newDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // With no stored date, the fallback target is 2020-06-07 labelled "2020高考".
            if (TextUtils.isEmpty(newDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse("2020-06-07");
                // Reformats the date so initTimes always gets "yyyy-MM-dd HH:mm:ss"; "2020-06-07"
                // becomes "2020-06-07 00:00:00". initTimes relies on this layout when it takes
                // substrings.
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), "2020高考");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // A stored value like "2022-06-07 00:00:00" also parses: DateFormat.parse(String)
                // reads the leading date and ignores the rest. Any parse failure skips initTimes
                // and is logged by the catch below.
                Date date = sdf.parse(newDate);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), newTarget);
            }

        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * Loads the five saved positions independently; a key that was never saved just logs an error
     * and leaves that container where the layout or setPos put it.
     */
    private void initWidgetPos() {
        // Keys here must match those written in onClick, for example "theme_clock_pos" plus
        // themeId.
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(o -> {
                    // Each result is posted as a message whose code picks the container in
                    // MyHandler.handleMessage: 1001 clock, 1002 target, 1003 days, 1004 new word,
                    // 1005 cheer-up.
                    MyHandler myHandler = new MyHandler(EditPos21Activity.this);
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = o;
                    myHandler.sendMessage(message);
                }, it -> {
                    KLog.e(it.toString());
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(o -> {
                    MyHandler myHandler = new MyHandler(EditPos21Activity.this);
                    Message message = new Message();
                    message.what = 1002;
                    message.obj = o;
                    myHandler.sendMessage(message);
                }, it -> {
                    KLog.e(it.toString());
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(o -> {
                    MyHandler myHandler = new MyHandler(EditPos21Activity.this);
                    Message message = new Message();
                    message.what = 1003;
                    message.obj = o;
                    myHandler.sendMessage(message);
                }, it -> {
                    KLog.e(it.toString());
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(o -> {
                    MyHandler myHandler = new MyHandler(EditPos21Activity.this);
                    Message message = new Message();
                    message.what = 1004;
                    message.obj = o;
                    myHandler.sendMessage(message);
                }, it -> {
                    KLog.e(it.toString());

                });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(o -> {
                    MyHandler myHandler = new MyHandler(EditPos21Activity.this);
                    Message message = new Message();
                    message.what = 1005;
                    message.obj = o;
                    myHandler.sendMessage(message);

                }, it -> {
                    KLog.e(it.toString());
                });
    }


    /**
     * Each of these five setters moves one container to a saved position.
     */
    private void setCheerPos(PositionBean obj) {
        PositionBean pos = (PositionBean) obj;
        setMovaPosition(mableLayout, pos.getLeft(), pos.getTop());
    }

    private void setNewWordPos(PositionBean obj) {
        PositionBean pos = (PositionBean) obj;
        setMovaPosition(movableNewWord, pos.getLeft(), pos.getTop());
    }

    private void setDaysPos(PositionBean obj) {
        PositionBean pos = (PositionBean) obj;
        setMovaPosition(movableDays, pos.getLeft(), pos.getTop());
    }

    private void setTargetPos(PositionBean obj) {
        PositionBean pos = (PositionBean) obj;
        setMovaPosition(movableTarget, pos.getLeft(), pos.getTop());
    }

    private void setClockPos(PositionBean obj) {
        PositionBean pos = (PositionBean) obj;
        setMovaPosition(movableClock, pos.getLeft(), pos.getTop());
    }

    /**
     * Sets the raw margins without DpToPx conversion, so the values must already be in the units
     * getPos() produced when they were saved. The cast requires a RelativeLayout parent.
     */
    private void setMovaPosition(View view, int leftMargin, int topMargin) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);

    }

    /**
     * Fills the day count and title from the target date, sets up a timer to local midnight, and
     * decides whether the target has passed. A pass within the last day, or the 6-07 to 6-09
     * window of a target containing "高考", hides the countdown and sets tvContent. dateString must
     * be "yyyy-MM-dd HH:mm:ss".
     */
    private void initTimes(String dateString, final String targetString) {
        countTimeType = "future";
        // One-element array so the anonymous listener can reassign the duration. The 7200-second
        // default stays only if getHourMinute throws.
        final long millisInFuture[] = {7200*1000};
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // GMT+0 makes the formatter render a millisecond count as a plain duration: 5,400,000 ms
        // becomes "01小时30分00秒" instead of being shifted by the local offset.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The time to midnight is at most 86,400,000 ms, which fits in an int, so the cast
            // loses nothing.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sign of VeDate's result decides isOff; only the magnitude is shown, so both 5 and -5
        // display as "5".
        int countDate = (int) VeDate.getDaysABS(dateString, VeDate.getStringDate());

        String offDays;
        if (countDate < 0) {
            offDays = Math.abs(countDate) + "";
            isOff = true;
        } else {
            isOff = false;
            offDays = countDate + "";
        }
        tvDays.setText(offDays);


        // Title = prefix chosen by isOff + target name, for example daysTo + "2020高考".
        String titleDay = "";
        if (isOff) {
            titleDay = daysOff;
        } else {
            titleDay = daysTo;
        }
        tvTitle.setText(titleDay + targetString);
        // Counts down to local midnight in one-second ticks; the listener is attached before any
        // start call below.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            @Override
            public void onTick(long l) {
                long time = l;
                // With "future", the remaining time is shown as is; any other type shows 24 hours
                // minus the remainder, so a remainder of 5,400,000 ms would show "22小时30分00秒".
                if (!TextUtils.equals(countTimeType, "future")) {
                    time = 24 * 60 * 60 * 1000 - l;
                }

                tvTimes.setText(mDateFormatZW.format(time));
            }

            // At midnight the timer restarts with a fresh time to the next midnight, but only
            // while the day difference computed at startup is positive; otherwise the display is
            // pinned at "00小时00分00秒".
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
        // Current time, compared with the parsed target to set isArravl.
        final Date date = new Date(System.currentTimeMillis());
        final Date targetdate = VeDate.strToDate(dateString);
        isArravl = date.getTime() - targetdate.getTime() > 0 ? true : false;
        if (isArravl) {
            // A target passed less than 86,400,000 ms ago counts as the day itself: the countdown
            // containers are hidden, tvContent gets a fixed message, and stopCheer keeps onCreate
            // from fetching new cheer-up text over it.
            if (date.getTime() - targetdate.getTime() < 24 * 60 * 60 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // target date passed more than a day ago: move it to the same day in the first
                // later year that is no longer past
                int year = Integer.parseInt(dateString.substring(0, 4)) + 1;
                // Example: target "2020-06-07 00:00:00" on 1 August 2021 tries 2021-06-07, which
                // is past, then 2022-06-07, which is not, so "2022-06-07 00:00:00" is stored.
                while (VeDate.strToDate(year + dateString.substring(4)).getTime() <= date.getTime()) {
                    year++;
                }
                String time = year + dateString.substring(4);
                // Stored for the next launch; the current screen still shows the old date's
                // numbers.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, time);
                RxSPTool.putString(this, Constance.THEME_NEW_TARGET, targetString);
            }
            // Every path starts the timer; only the onTick formatting depends on countTimeType.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // substring(5, 10) is the "MM-dd" part of the required "yyyy-MM-dd HH:mm:ss" layout, so
        // "2020-06-07 00:00:00" gives "06-07".
        if (targetString.contains("高考")) {
            KLog.e(222);
            KLog.e(dateString.substring(5,10));
            if (TextUtils.equals("06-07", dateString.substring(5,10))) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                String d1 = sdf.format(new Date());
                // On 6-07, 6-08 or 6-09 local time, the countdown is hidden and tvContent gets its
                // own message; stopCheer keeps the network text from replacing it.
                if (TextUtils.equals("06-07", d1) || TextUtils.equals("06-08", d1) || TextUtils.equals("06-09", d1)) {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    stopCheer = true;
                }  else {
                    KLog.e(3332);
                }
            } else {
                KLog.e(44442);
            }
        }
        // Fills the clock and date at once instead of waiting for the first TIME_TICK broadcast.
        updateTimeUI();
    }


    /**
     * Sets a bundled drawable on the background view.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }


    /**
     * Returns the milliseconds from now to the next local midnight. zero is today's 00:00:00 and
     * twelve is 24 hours later; at 22:30:00 this gives 86,400,000 - 81,000,000 = 5,400,000. At
     * exactly midnight it returns 0.
     */
    private long getHourMinute() throws ParseException {
        long zero = 0;
        long twelve = 0;
        long now = System.currentTimeMillis();
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date(now);
        Log.i("time", simpleDateFormat.format(dt));
        // Formatting then reparsing the date string at 00:00:00 gives the start of today in the
        // device's time zone.
        String zeroDay = sdf.format(dt) + " 00:00:00";
        KLog.i(zeroDay);
        long zeroLong;
        date = simpleDateFormat.parse(zeroDay);
        KLog.i(simpleDateFormat.format(date));
        zeroLong = date.getTime();
        zero = zeroLong;
        // Adds a fixed 24 hours; on a day that does not have 24 hours, the result differs from the
        // real next midnight by the offset change.
        twelve = zero + 24 * 60 * 60 * 1000;
        if (now < zero) {
            return zero - now;
        } else if (now > zero) {
            return twelve - now;
        } else {
            return 0l;
        }


    }

    /**
     * Non-null exactly while registered; the two methods below use it as the guard.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Returns early when already registered, so repeated calls never register a second receiver.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // Several actions are listened for, but onActionReceived acts only on ACTION_TIME_TICK,
        // which the system sends once a minute.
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
     * Does nothing when no receiver is registered, so onDestroy can always call it.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Writes the hour string, a date such as "2021年08月01日", and the weekday that VeDate derives
     * from "2021-08-01"; all use the current local time.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        SimpleDateFormat mDateFormatTime = new SimpleDateFormat("yyyy-MM-dd");

        Date dt = new Date(System.currentTimeMillis());
        String timeStr = mDateFormat.format(dt);
        String timeStrTime = mDateFormatTime.format(dt);
        tvFormatDate.setText(timeStr);
        tvFormatWeek.setText(VeDate.getWeekStr(timeStrTime));
        tvFormatWeek.invalidate();
    }


    /**
     * Only ACTION_TIME_TICK changes the screen, by refreshing the clock and date; the other
     * actions are accepted and ignored.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                break;
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            case Intent.ACTION_BATTERY_CHANGED:

                break;
            case Intent.ACTION_POWER_CONNECTED:

                break;
            case Intent.ACTION_POWER_DISCONNECTED:

                break;
            default:
                break;
        }
    }

    /**
     * Inner class so it can call the activity's onActionReceived; intents without an action are
     * dropped before reaching it.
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
     * Static with a WeakReference so a queued message does not keep the activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<EditPos21Activity> mActivity;
        MyHandler(EditPos21Activity activity) {
            mActivity = new WeakReference<EditPos21Activity>(activity);
        }
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // mActivity.get() returns null once the activity has been collected; the cases below
            // use the result directly.
            EditPos21Activity theActivity = mActivity.get();
            PositionBean obj = (PositionBean) msg.obj;
            // Codes match initWidgetPos: 1001 clock, 1002 target, 1003 days, 1004 new word, 1005
            // cheer-up; any other code is ignored.
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(obj);
                    break;
                case 1002:
                    theActivity.setTargetPos(obj);
                    break;
                case 1003:
                    theActivity.setDaysPos(obj);
                    break;
                case 1004:
                    theActivity.setNewWordPos(obj);
                    break;
                case 1005:
                    theActivity.setCheerPos(obj);
                    break;
            }
        }
    }
}
