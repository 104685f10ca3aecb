/*
 * Shows an editor screen for one lock-screen theme, where the user can drag the clock, countdown,
 * target, new-word and cheer-up widgets and then save where they ended up. During onCreate,
 * initView wires the views, parses an embedded JSON layout config and applies each widget's
 * movable flag. It then reads cached visibility settings and cached widget positions, and starts a
 * countdown to local midnight from the stored target date. A network request then fills the
 * cheer-up text unless the date logic already replaced it. Positions are saved only on the edit
 * button, under cache keys suffixed with the current theme id, which are the same keys
 * initWidgetPos reads back.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme9;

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
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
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

/**
 * Handles its own clicks for the back and edit bars, and owns a broadcast receiver and a countdown
 * timer whose lifetimes run from onCreate to onDestroy.
 */
public class EditPos9Activity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tvTitle,  tvFormatDate, tvDays, tvDayText, tvTimes, tvNewWords, tvTimeTitle,tvFormatWeek;
    private MyTextView tvBackCancel;
    private QMUIVerticalTextView tvContent;
    private ImageView vvpBackground, ivClockBack, ivTargetBack, ivDayCountBack, ivNewWordBack, ivCheerBack, ivWeekBack, ivDaysBack, ivDateBack;
    private RelativeLayout llCheerUp, rlTitle, rlTimeDate, rlTarget, rlEnWord, rlDayCount;
    private RelativeLayout rlNeedOffset;
    private LinearLayout llBack, llEdit;
    private View viewCheerLine;
    /**
     * Prefixes placed before the target summary in the title: daysOff when the target date is
     * already past, daysTo otherwise, as chosen in initTimes.
     */
    String daysTo = "", daysOff = "";
    /**
     * Set to "future" at the start of initTimes; onTick compares against it to pick between the
     * remaining time and the elapsed time.
     */
    private String countTimeType;
    private RemoveableLinearLayout movableClock, movableDays, movableTarget, movableNewWord, mableLayout;
    /**
     * True once the current time is later than the target date; set in initTimes and decides
     * whether the past-target branch runs.
     */
    private boolean isArravl = false;
    /**
     * True when the day count from VeDate is negative; tvDays then shows its absolute value and
     * the title uses daysOff.
     */
    private boolean isOff = false;
    private boolean isMovableClockMove = false;      // 时间移动
    private boolean isMovableDaysMove = false;  // 倒计时移动
    private boolean isMovableTargetMove = false;  // 目标移动
    private boolean isMovableNewWordMove = false; // 词句名言移动
    private boolean isMovableCheerMove = false; //加油达人移动
    private ImageView ivVipSymbol;
    /**
     * Layout config parsed from the embedded JSON; initView reads its can-move flags right after
     * initThemeStyle assigns it, so it must not be null at that point.
     */
    private RemoteThemeConfig config;
    /**
     * Suffix for every cache key this screen reads or writes, so each theme keeps its own widget
     * positions and config.
     */
    private String themeId;
    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * Set to true by initTimes when it has already put its own message in tvContent; onCreate
     * checks it afterwards to skip the cheer-up request that would overwrite that text.
     */
    private boolean stopCheer = false;
    /**
     * Kept so onDestroy can detach the listener and stop the countdown; the local timer in
     * initTimes and this field point to the same object.
     */
    private CountDownTimerSupport mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos09);
        // Read before initView because the cache loads in initThemeConfig and initWidgetPos build
        // their keys from it.
        themeId = RxSPTool.getString(this,"currentTheme");
        // Runs the whole setup chain, including initTimes, which may set stopCheer; the stopCheer
        // check below relies on that having happened first.
        initView();
        // Registers for time-tick and related broadcasts so the clock and date text keep updating
        // while the screen is open.
        registerLockerReceiver();
        // If the target day has just arrived, initTimes has already written a message to
        // tvContent, and the request is skipped so it cannot replace that message.
        if (!stopCheer) {
            initCheerUp();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterLockerReceiver();
        // The listener is cleared before stopping, so a finish or tick callback cannot touch views
        // after destruction; the field is then nulled so the timer can be collected.
        if (mCountTimer != null) {
            mCountTimer.setOnCountDownTimerListener(null);
            mCountTimer.stop();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Finds the top-bar views and hooks both bars to onClick, then builds the theme layout in a
     * fixed order before applying drag permissions from config.
     */
    private void initView() {
        // Must be found before initThemeStyle, because getThemeRemoteConfigIntent loads the
        // background image into this view.
        vvpBackground = findViewById(R.id.vvp_background);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivVipSymbol = findViewById(R.id.iv_vip_symbol);
        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);

        // Order matters: initThemeStyle assigns config and the movable views, initBackViewPager
        // sets the background, and initThemeConfig needs the text views to exist before it writes
        // the countdown and date text.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();

        // Each flag comes from the parsed JSON; in the embedded config all five are true, so every
        // widget can be dragged.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }

    /**
     * Loads the layout config, then finds every widget container and child view the rest of the
     * activity uses, and attaches move listeners to the draggable containers.
     */
    private void initThemeStyle() {
        // The config is parsed here, before the views below are looked up, so setPos could apply
        // it once everything is found.
        config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));

        rlNeedOffset = findViewById(R.id.rl_need_offset);
        movableClock = findViewById(R.id.movable_clock);
        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        mableLayout = findViewById(R.id.mable_layout);

        // Each listener only raises a flag; onClick later saves a position only for the containers
        // whose flag went up, so untouched widgets keep their earlier cached position.
        movableClock.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int right, int bottom) {
                isMovableClockMove = true;
            }
        });
        movableDays.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int right, int bottom) {
                isMovableDaysMove = true;
            }
        });
        movableTarget.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int right, int bottom) {
                isMovableTargetMove = true;
            }
        });
        movableNewWord.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int right, int bottom) {
                isMovableNewWordMove = true;
            }
        });
        mableLayout.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int right, int bottom) {
                isMovableCheerMove = true;
            }
        });

        tvTimeTitle = findViewById(R.id.tv_time_title);
        tvFormatDate =findViewById(R.id.tv_format_date);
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
        // The format string has no conversion specifiers, so the class-name argument is ignored
        // and this fixed sentence is the default cheer-up text until initCheerUp or initTimes
        // replaces it.
        String s = String.format("愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生", QMUIVerticalTextView.class.getSimpleName());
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
        tvFormatWeek=findViewById(R.id.tv_format_week);
        ivWeekBack = findViewById(R.id.iv_week_back);
    }

    /**
     * Applies a list of widget configs by matching each widgetName against a field name and
     * calling the helper that fits that view's parent layout type. The boolean flags decide, per
     * group, whether a container gets a fixed size or wraps its content.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs, boolean isTime, boolean isTarget, boolean isDays, boolean isWord, boolean isCheer) {
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig widgetConfig = widgetConfigs.get(i);
            int width = widgetConfig.getWidth();
            int height = widgetConfig.getHigh();
            int leftMargin = widgetConfig.getLeftMargin();
            // The config's top margin is stored in this variable, and every helper below writes it
            // to layoutParams.topMargin.
            int rightMargin = widgetConfig.getTopMargin();
            String textStyle = widgetConfig.getFonts();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would stop the loop at that entry.
            int textColor = Color.parseColor(widgetConfig.getTextColor());
            int textSize = widgetConfig.getTextSize();
            // For the text helpers this value selects a fixed dp size (true) or wrap-content
            // (false); in the embedded JSON only tvNewWords, tvTitle and tvMession have it false.
            boolean isRot = widgetConfig.isSetWh();
            String backurl = widgetConfig.getBackUrl();
            String name = widgetConfig.getWidgetName();
            int rotationCor = widgetConfig.getRotationCor();

            // Switching on a String throws NullPointerException if widgetName is missing. Names
            // with no case, such as llMession or tvMessionNum in the embedded JSON, are skipped
            // because there is no default branch.
            switch (name) {
                case "movableClock":
                    setReViewConfig(movableClock, width, height, leftMargin, rightMargin, true, isTime, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, height, leftMargin, rightMargin, true, isDays, true, rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + height + "---" + leftMargin + "---" + rightMargin + "---");
                    setReViewConfig(movableTarget, width, height, leftMargin, rightMargin, true, isTarget, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, height, leftMargin, rightMargin, true, isWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, height, leftMargin, rightMargin, true, isCheer, true, rotationCor);
                    break;

                // Text views inside a RelativeLayout go through setRlTextStyle, which casts to
                // RelativeLayout.LayoutParams; a view whose parent is another layout type would
                // throw ClassCastException here.
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, textStyle, textSize, textColor, width, height, leftMargin, rightMargin,true, isRot, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, textStyle, textSize, textColor,  width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, height, leftMargin, rightMargin, true, isTime, true, rotationCor);
                    break;

                case "tvTitle":
                    KLog.i(width + "---" + height + "---" + leftMargin + "---" + rightMargin + "---");
                    setRlTextStyle(tvTitle, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + height + "---" + leftMargin + "---" + rightMargin + "---");
                    setLinerViewConfig(rlTarget, width, height, leftMargin, rightMargin, true, isTime, false, rotationCor);
                    break;

                case "tvDays":
                    // For tvDays the size flag is fixed to false, so it always wraps its content
                    // whatever setWh says.
                    setRlTextStyle(tvDays, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, false, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, height, leftMargin, rightMargin, true, isDays, false, rotationCor);
                    break;

                case "tvNewWords":
                    setRlTextStyle(tvNewWords, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, height, leftMargin, rightMargin, true, isWord, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, height, leftMargin, rightMargin, true, isCheer, true, rotationCor);
                    break;

                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, height, leftMargin, rightMargin, true, backurl, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, textStyle, textSize, textColor, width, height, leftMargin, rightMargin, true, isRot, rotationCor);
                    break;
                // Matched on purpose so this name is accepted but leaves the line view as the
                // layout XML defines it.
                case "viewCheerLine":
                    break;
            }
        }
    }

    /**
     * Loads the background image passed in the "backUrls" intent extra, then returns the theme
     * layout parsed from a JSON string built into the code rather than from the intent.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {


        String backUrls = getIntent().getStringExtra("backUrls");
        // Glide loads asynchronously; initBackViewPager later sets a local drawable on the same
        // view, and the last one applied is what the user sees.
        Glide.with(this).load(backUrls).into(vvpBackground);
        // The JSON keys map onto ThemeWidgetConfig through Gson: "high" is the height, and
        // "topMargin" is the value setPos keeps in its rightMargin variable. Sizes and margins are
        // in dp and converted by DpToPx in the helpers.
        String string = "{\n" +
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
                "\t\t\"backUrl\": \"http://locker.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"backUrl\": \"http://locker.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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
        // Gson fills RemoteThemeConfig by field name; keys with no matching field are ignored and
        // missing fields keep Java defaults.
        return new Gson().fromJson(string,RemoteThemeConfig.class);
    }

    /**
     * Builds a layout config in code with the same widget names as the embedded JSON, though
     * several sizes, margins and colours differ; each call appends one widget to the list in
     * order.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        String textStype = "DriodSansFallback.ttf";
        String textColor = "#FFFFFF";
        int textSize = 12;
        // Argument order: name, font asset, colour, text size, background URL, width, height, left
        // margin, top margin, size flag, rotation. For example movableClock is 165 by 95 dp at 16
        // dp from the left and 69 dp from the top.
        addWidgetConfig(widgetConfigs, "movableClock", textStype, textColor, textSize, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", textStype, textColor, textSize, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", textStype, textColor, 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDateBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", textStype, textColor, textSize, "", 130, 18, 15, 76, true, 0);

        addWidgetConfig(widgetConfigs, "movableDays", textStype, textColor, textSize, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", textStype, textColor, textSize, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDays", textStype, textColor, 32, "", 45, 50, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "ivDaysBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", textStype, textColor, 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", textStype, textColor, textSize, "", 103, 18, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableNewWord", textStype, textColor, textSize, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", textStype, textColor, textSize, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", textStype, "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableCheer", textStype, textColor, textSize, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(widgetConfigs, "tvContent", textStype, textColor, 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", textStype, textColor, textSize, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableTarget", textStype, textColor, textSize, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", textStype, textColor, textSize, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", textStype, textColor, textSize, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", textStype, textColor, 18, "", 185, 29, 0, 0, false, 0);

        // The boolean and string arguments are passed positionally to RemoteThemeConfig's
        // constructor; their meaning is fixed by that constructor's parameter order.
        return new RemoteThemeConfig(true, true, true, true, true, true,
                "", "", widgetConfigs, false, true,
                true, true, true);
    }

    /**
     * Wraps one widget's values in a ThemeWidgetConfig and appends it. Note the constructor order:
     * the boolean comes second and the trailing int last, unlike this method's own parameter
     * order.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String name, String textStype, String textColor,
                                 int textSize, String backUrl, int width, int height, int leftMargin, int rightMargin, boolean isRot, int SetWh) {
        ThemeWidgetConfig widgetConfig = new ThemeWidgetConfig(name, isRot, textStype, textColor, textSize, backUrl,
                width, height, leftMargin, rightMargin, SetWh);
        widgetConfigs.add(widgetConfig);
    }

    /**
     * Styles a TextView whose parent is a RelativeLayout. isRot picks a fixed dp size or
     * wrap-content, isBig controls whether the margins are written, and setWh is applied as a
     * rotation in degrees.
     */
    private void setRlTextStyle(TextView textView, String textStyle, int textSize, int textColor, int width,
                                int height, int leftMargin, int rightMargin, boolean isBig, boolean isRot, int setWh) {
        // The cast fails with ClassCastException unless the view's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (isRot) {
            // dip2px converts dp to pixels; the result is truncated to int, so fractional pixels
            // are dropped.
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(height);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isBig) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(rightMargin);
        }
        textView.setLayoutParams(layoutParams);
        // Typeface.createFromAsset throws if the named font file is not in the app's assets, so
        // the "fonts" value must name an existing asset.
        Typeface mTypeface2 = Typeface.createFromAsset(getAssets(), textStyle);
        textView.setTypeface(mTypeface2);
        // TextView.setTextSize(float) treats the value as sp, so 60 in the config gives a 60sp
        // clock.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        // The rotation is in degrees around the view's pivot; it does not change the layout size,
        // only how the view is drawn.
        textView.setRotation(setWh);
    }

    /**
     * Same as setRlTextStyle but for a TextView inside a LinearLayout, so the params cast is to
     * LinearLayout.LayoutParams.
     */
    private void setLlTextStyle(TextView textView, String textStyle, int textSize, int textColor, int width,
                                int height, int leftMargin, int rightMargin, boolean isOne, boolean isRot, int setWh) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (isRot) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(height);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isOne) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(rightMargin);
        }
        textView.setLayoutParams(layoutParams);
        Typeface mTypeface2 = Typeface.createFromAsset(getAssets(), textStyle);
        textView.setTypeface(mTypeface2);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(setWh);
    }

    /**
     * Sizes and places a draggable container inside a RelativeLayout. isBig picks a fixed dp size,
     * and isTwo writes the margins; when isTwo is false the size is forced back to wrap-content
     * and no margins are written.
     */
    private void setReViewConfig(View view, int width, int height, int leftMargin, int rightMargin, boolean isTwo, boolean isRot, boolean isBig, int setWh) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isBig) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(height);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // Every call in setPos passes true here, so the container's left and top margins always
        // come from the config.
        if (isTwo) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(rightMargin);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        view.setLayoutParams(layoutParams);
        view.setRotation(setWh);
    }

    /**
     * Sizes a view inside a LinearLayout: isBig picks a fixed dp size or wrap-content, and the
     * first flag decides whether the left and top margins are applied.
     */
    private void setLinerViewConfig(View view, int width, int height, int leftMargin, int rightMargin, boolean isRot, boolean isRot2, boolean isBig, int setWh) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isBig) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(height);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isRot) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(rightMargin);
        }
        view.setLayoutParams(layoutParams);
        view.setRotation(setWh);
    }

    /**
     * Sizes an image view inside a RelativeLayout and loads its background URL with Glide. The
     * size is always taken from the config, so an entry with width and height 0, like ivClockBack
     * in the JSON, gives a zero-size view that draws nothing.
     */
    private void setRlImageViewConfig(ImageView mageView, int width, int height, int leftMargin, int rightMargin, boolean isRot, String url, int setWh) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mageView.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2px(width);
        layoutParams.height = (int) DpToPx.dip2px(height);
        if (isRot) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(rightMargin);
        }
        mageView.setLayoutParams(layoutParams);
        Glide.with(this).load(url).into(mageView);
        mageView.setRotation(setWh);
    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig; the cast requires a LinearLayout parent.
     */
    private void setLlImageViewConfig(ImageView mageView, int width, int height, int leftMargin, int rightMargin, boolean isRot, String url, int setWh) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mageView.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2px(width);
        layoutParams.height = (int) DpToPx.dip2px(height);
        if (isRot) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(rightMargin);
        }
        mageView.setLayoutParams(layoutParams);
        Glide.with(this).load(url).into(mageView);
        mageView.setRotation(setWh);
    }


    /**
     * The edit bar saves the moved widgets' positions and closes the screen; the back bar closes
     * without saving, which discards any drags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edit:
                // The flags are set only by the move listeners from initThemeStyle, so a widget
                // that was never dragged keeps whatever position the cache already held.
                if (isMovableClockMove) {
                    // The key matches the one initWidgetPos loads. The save runs on the io
                    // scheduler with no result handling, so a failed save is silent, and finish
                    // does not wait for it.
                    RxCacheInstance.getInstance().getRxCache().save("theme_clock_pos"+themeId, movableClock.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if(isMovableTargetMove){
                    RxCacheInstance.getInstance().getRxCache().save("theme_target_pos"+themeId, movableTarget.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if(isMovableDaysMove){
                    RxCacheInstance.getInstance().getRxCache().save("theme_days_pos"+themeId, movableDays.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if(isMovableNewWordMove){
                    RxCacheInstance.getInstance().getRxCache().save("theme_new_word_pos"+themeId, movableNewWord.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if (isMovableCheerMove){
                    RxCacheInstance.getInstance().getRxCache().save("theme_cheer_pos"+themeId, mableLayout.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                // Finishing right after starting the saves is fine for the UI, because the saves
                // only need the position objects already passed to them.
                EditPos9Activity.this.finish();
                break;
            case R.id.ll_back:
                EditPos9Activity.this.finish();
                break;

        }
    }

    /**
     * Asks the server for a cheer-up sentence for today and puts the first one into tvContent.
     * Failures leave the default or date-driven text in place.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> requestMap = new ArrayMap<>();
        // Four digits, month then day, in the device's default time zone; the request uses them to
        // pick the day's entries.
        String nowTime = new SimpleDateFormat("MMdd").format(new Date());
        requestMap.put("insType", nowTime);
        // The request runs on the io scheduler and results come back on the main thread, so
        // doOnNext can set the text directly.
        NewBaseApiService.getInstance(this).getCheerUpList(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // Only a response whose requestMsg is exactly "OK" is used; anything else
                        // is ignored without logging.
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            // A null or empty data list leaves tvContent unchanged; with several
                            // entries only the first is shown.
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                Datum datum = respCheerUp.getData().get(0);
                                // The server text is shown as-is, percent signs included.
                                String s = datum.getInspirational();
                                tvContent.setText(s);
                            }
                        }

                    }

                    // Errors are swallowed on purpose here, so tvContent keeps its current text.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    /**
     * Applies the cached visibility settings for this theme, then restores cached widget
     * positions, then starts the countdown from the stored target date and summary.
     */
    private void initThemeConfig() {
        // The cached ThemeConfig decides visibility. If no entry exists or loading fails, the
        // error consumer only logs and the widgets keep their layout visibility.
        RxCacheInstance.getInstance().getRxCache().load("theme_config"+themeId, ThemeConfig.class).map(new CacheResult.MapFunc<ThemeConfig>()).subscribe(new Consumer<ThemeConfig>() {
            @Override
            public void accept(ThemeConfig themeConfig) throws Exception {
                KLog.i(themeConfig);
                // INVISIBLE rather than GONE keeps each hidden widget's space in the layout, so
                // the other widgets do not shift.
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
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });

        // Started after the visibility subscription; each saved position is applied through
        // MyHandler, so these updates reach the views later, after the calls below have run.
        initWidgetPos();

        try {
            String themeTarget = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String themeDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);

            // Without a stored date, a fixed default date and its matching exam summary are used,
            // so the countdown always has a target.
            if (TextUtils.isEmpty(themeDate)) {
                themeDate = "2020-06-07";
                // The day-only date is reformatted as a full timestamp, giving midnight of that
                // day in the form initTimes and VeDate.strToDate expect.
                Date themeDateDate = new SimpleDateFormat("yyyy-MM-dd").parse(themeDate);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(themeDateDate);
                initTimes(dateStr, "2020高考");
            } else {
                // The stored date can be the full timestamp written by the year rollover in
                // initTimes; DateFormat.parse(String) reads the leading date and ignores the
                // trailing time text.
                Date themeDateDate = new SimpleDateFormat("yyyy-MM-dd").parse(themeDate);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(themeDateDate);
                initTimes(dateStr, themeTarget);
            }
        } catch (Exception e) {
            // If parsing fails, initTimes is never called, so no countdown starts, stopCheer stays
            // false and updateTimeUI is not called from here.
            KLog.e(e);
        }
    }

    /**
     * Loads the five saved widget positions from the cache and applies each one by posting a
     * message whose what code names the widget: 1001 clock, 1002 target, 1003 days, 1004 new word,
     * 1005 cheer. A missing or failed entry is only logged, so the widget stays where the layout
     * config put it.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {

                // The position is not applied inside the callback; it is delivered as a message
                // and applied in MyHandler.handleMessage on the handler's thread.
                MyHandler myHandler = new MyHandler(EditPos9Activity.this);
                Message message = new Message();
                message.what = 1001;
                message.obj = positionBean;
                myHandler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler myHandler = new MyHandler(EditPos9Activity.this);
                Message message = new Message();
                message.what = 1002;
                message.obj = positionBean;
                myHandler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler myHandler = new MyHandler(EditPos9Activity.this);
                Message message = new Message();
                message.what = 1003;
                message.obj = positionBean;
                myHandler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler myHandler = new MyHandler(EditPos9Activity.this);
                Message message = new Message();
                message.what = 1004;
                message.obj = positionBean;
                myHandler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler myHandler = new MyHandler(EditPos9Activity.this);
                Message message = new Message();
                message.what = 1005;
                message.obj = positionBean;
                myHandler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the activity
     * alive. It routes each position to the setter that matches the what code.
     */
    static class MyHandler extends Handler {

        /**
         * Cleared once the activity is garbage-collected; get then returns null.
         */
        WeakReference<EditPos9Activity> mActivity;

        MyHandler(EditPos9Activity activity) {
            mActivity = new WeakReference<EditPos9Activity>(activity);
        }

        /**
         * The codes must stay in step with those used in initWidgetPos; an unknown code falls
         * through the switch and does nothing.
         */
        @Override
        public void handleMessage(Message msg) {

            EditPos9Activity activity = mActivity.get();
            // Every sender puts a PositionBean in obj, so the cast holds for all five codes.
            PositionBean positionBean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(positionBean);
                    break;
                case 1002:
                    activity.setTargetPos(positionBean);
                    break;
                case 1003:
                    activity.setDaysPos(positionBean);
                    break;
                case 1004:
                    activity.setNewWordPos(positionBean);
                    break;
                case 1005:
                    activity.setCheerPos(positionBean);
                    break;
            }
        }
    }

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

    /**
     * Each of these setters applies the cached left and top values to one container; they differ
     * only in the target view.
     */
    private void setClockPos(PositionBean positionBean) {
        setMovaPosition(movableClock, positionBean.getLeft(), positionBean.getTop());
    }


    /**
     * Writes the saved left and top values straight into the RelativeLayout params with no dp
     * conversion, unlike the config helpers. The values are applied exactly as getPos returned
     * them when the position was saved.
     */
    private void setMovaPosition(View view, int leftMargin, int rightMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = rightMargin;
        view.setLayoutParams(layoutParams);

    }


    /**
     * Shows the day count and title for the target date, then starts a countdown to the next local
     * midnight that restarts each night while the target is still ahead. It also handles the cases
     * where the target has just passed or is long past, and the exam days.
     */
    private void initTimes(String dateStr, String summary) {
        countTimeType = "future";
        // Only mDateFormatZW is used below, to show the remaining time in hours, minutes and
        // seconds.
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // UTC formatting turns a duration in milliseconds into a clock reading with no zone
        // offset. For example, 5,400,000 ms formats as 1 hour 30 minutes 0 seconds.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // Two hours is the fallback countdown, kept only if getHourMinute throws ParseException.
        int long_time = 2 * 60 * 60 * 1000;
        final int[] millisInFuture = {long_time};
        try {
            // The time until midnight is at most 86,400,000 ms, which fits in an int. The
            // one-element array lets the anonymous listener below replace the value on each
            // restart.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative result means the target is in the past; the branch below shows its magnitude.
        // For example, -3 shows "3" and sets isOff.
        int daysFromToday = (int) VeDate.getDaysABS(dateStr, VeDate.getStringDate());
        String days = "";
        if (daysFromToday < 0) {
            int daysOffABS = Math.abs(daysFromToday);
            days = days + daysOffABS;
            isOff = true;
        } else {
            isOff = false;
            days = days + daysFromToday;
        }

        tvDays.setText(days);
        // The title is the prefix chosen by isOff followed by the summary passed in.
        String daystoShow = isOff ? daysOff : daysTo;
        tvTitle.setText(daystoShow + summary);
        final CountDownTimerSupport mTimer;
        // Ticks once per second, counting down from the time left until midnight.
        mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        final int finalDaysFromToday = daysFromToday;
        // The listener outlives this call; onDestroy clears it through mCountTimer.
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long countBackward = millisUntilFinished;
                // Time elapsed within a 24-hour day: with 1,800,000 ms remaining, this is
                // 84,600,000 ms.
                long countFuture = 86400000 - countBackward;

                // countTimeType is always "future" after this method runs, so the remaining time
                // is shown.
                long showTime = TextUtils.equals(countTimeType, "future") ? countBackward : countFuture;
                tvTimes.setText("" + mDateFormatZW.format(showTime));

            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // Only while the target is still days ahead does the timer restart with a fresh
                // time-to-midnight. Otherwise it stops and shows zero, so it does not cycle again.
                if (finalDaysFromToday > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {


                    // Formatting 0 in UTC shows a zero reading in the hours-minutes-seconds
                    // pattern.
                    tvTimes.setText("" + mDateFormatZW.format(0));
                }

            }
        });

        Date nowDate = new Date(System.currentTimeMillis());
        Date strToDate = VeDate.strToDate(dateStr);
        // Strictly later than the target; at exactly the target instant this is false and the
        // timer simply starts.
        isArravl = nowDate.getTime() - strToDate.getTime() > 0;
        if (isArravl) {
            long aDayTime = nowDate.getTime() - strToDate.getTime();
            long aDay = 24 * 60 * 60 * 1000;
            // Within the first 24 hours after the target, the arrival message replaces the
            // cheer-up text and the countdown widgets are hidden. stopCheer keeps onCreate from
            // fetching new text over it.
            if (aDayTime < aDay) {
                // The widgets are hidden here after initThemeConfig's cached-visibility callback
                // may have shown them, so this later call decides what the user sees.
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;

            } else {
                // More than a day past: the target rolls forward by whole years until it is no
                // longer past. The first four characters are the year; the rest, including the
                // time, is kept. The new value takes effect on the next load, not on this screen.
                int year = Integer.parseInt(dateStr.substring(0, 4));
                // Example: a target in year Y, with now just after the same month-day in year Y+2.
                // Y+1 is past, so year becomes Y+1; Y+2 is past, so year becomes Y+2; Y+3 is not,
                // so the loop stops.
                while (VeDate.strToDate((year + 1) + dateStr.substring(4)).getTime() <= nowDate.getTime()) {
                    year++;
                }
                // In that example this gives Y+3, the first yearly repeat still in the future; the
                // time part from dateStr is kept.
                String newDate = (year + 1) + dateStr.substring(4);
                // Stored as a full timestamp; initThemeConfig can read it back because its date
                // parse ignores the trailing time.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, newDate);

            }
            // The timer is started on every branch of the past-target check, so the tick display
            // always runs once this method ends.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }

        } else {
            mTimer.start();
        }

        KLog.e(stopCheer + "----111111111-----------------");

        // Only exam-style summaries get the extra check for the exam days, applied to the date
        // string as given.
        if (summary.contains("高考")) {
            KLog.e(222);
            int startIndex = 5;
            int endIndex = 10;
            // In a "yyyy-MM-dd HH:mm:ss" string, indexes 5 to 9 hold the month-day, for example
            // "MM-dd" out of the full timestamp.
            String substring = dateStr.substring(startIndex, endIndex);
            KLog.e(substring);
            if (TextUtils.equals("06-07", substring)) {
                SimpleDateFormat mDateFormat2 = new SimpleDateFormat("MM-dd");
                String nowdata = mDateFormat2.format(new Date());
                // On the fixed exam day or the two days after it, the countdown widgets are hidden
                // and tvContent shows the exam message. stopCheer then blocks the cheer-up request
                // from replacing it.
                if (TextUtils.equals("06-07", nowdata) || TextUtils.equals("06-08", nowdata) || TextUtils.equals("06-09", nowdata)) {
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
        // Fills the clock, date and weekday text once now; after this, only time-tick broadcasts
        // refresh them.
        updateTimeUI();
    }

    /**
     * Sets a bundled drawable as the background; this runs after the Glide request in
     * getThemeRemoteConfigIntent has been issued for the same view.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }

    /**
     * Returns the milliseconds left until the next local midnight. At 22:30:00 that is 86,400,000
     * minus 81,000,000, which gives 5,400,000.
     */
    private long getHourMinute() throws ParseException {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d01 = new Date(currentTimeMillis);
        Log.i("time", mDateFormat.format(d01));
        // Today's date joined to a midnight time and parsed back gives the start of today in the
        // default time zone.
        String initTime = mDateFormat2.format(d01) + " 00:00:00";
        KLog.i(initTime);
        Date d02 = mDateFormat.parse(initTime);
        KLog.i(mDateFormat.format(d02));
        long initTimeLong = d02.getTime();
        // The start of today is never later than now, so the first branch does not run in
        // practice. Exactly at midnight the result is 0, which gives the timer a zero duration.
        long show = currentTimeMillis < initTimeLong ? initTimeLong - currentTimeMillis : (currentTimeMillis > initTimeLong) ? (24 * 60 * 60 * 1000 + initTimeLong) - currentTimeMillis : 0;
        return show;
    }

    /**
     * 注册几个监听事件用于更新界面
     */
    public void registerLockerReceiver() {
        // Makes registration idempotent: a second call while a receiver is held returns without
        // registering another.
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // Battery, power, screen-on and user-present actions are received, but onActionReceived
        // only acts on the time tick.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED); // 更新电量影响
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, which
        // is why this receiver is registered at runtime.
        intentFilter.addAction(Intent.ACTION_TIME_TICK); // 时间
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, intentFilter);
    }


    /**
     * UI改变的广播接收
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with no action are dropped, so onActionReceived never sees a null or empty
            // action from here.
            if (!TextUtils.isEmpty(action)) {
                EditPos9Activity.this.onActionReceived(action);
            }
        }
    }


    /**
     * 解注册监听广播
     */
    public void unregisterLockerReceiver() {
        // Guards against unregistering twice, which would make unregisterReceiver throw
        // IllegalArgumentException; nulling the field lets registerLockerReceiver register again
        // later.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * 底层更新UI的方法
     */
    private void updateTimeUI() {

        // DateUtils supplies the clock text for the current time; this method reads the system
        // time directly, so it can be called at any moment to refresh.
        String ZW = DateUtils.getHourString(this, System.currentTimeMillis());

        tvTimeTitle.setText(ZW);

        final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        final SimpleDateFormat mDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(System.currentTimeMillis());
        // The first pattern gives the date with Chinese year, month and day labels; the second
        // gives the plain ISO form that VeDate.getWeekStr takes to produce the weekday text.
        String dateStr = mDateFormat.format(date);

        tvFormatDate.setText(dateStr);
        tvFormatWeek.setText(VeDate.getWeekStr(mDateFormat2.format(date)));
        tvFormatWeek.invalidate();
    }

    /**
     * 广播传递过来的事件的处理
     */
    protected void onActionReceived(String action) {
        // Maps the action to a small code, then acts on that code; actions without a case keep -1
        // and do nothing.
        if (!TextUtils.isEmpty(action)) {
            int weiZhi = -1;
            switch (action) {
                // Only the time tick leads to work: once a minute the clock, date and weekday text
                // are refreshed.
                case Intent.ACTION_TIME_TICK:
                    weiZhi = 0;
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    weiZhi = 1;
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    weiZhi = 2;
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    weiZhi = 3;
                    break;
            }
            // Codes 1 to 3 are matched but their branches are empty, so power and screen-off
            // broadcasts currently change nothing on this screen.
            switch (weiZhi) {
                case 0:
                    updateTimeUI();
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;

            }
        }
    }
}
