/*
 * Shows a preview of one lock-screen theme over a background image and lets the user drag five
 * widget groups (clock, target title, day count, word card and cheer text) to new spots, then
 * saves the moved spots per theme. onCreate finds the views and parses a built-in JSON theme
 * config. It then reads the theme's widget visibility and any saved positions from RxCache, starts
 * a countdown to the next local midnight from the stored target date, and fetches a cheer-up line
 * from the server. The edit button writes each moved group's position under a key made of a widget
 * prefix plus themeId, and initWidgetPos reads back the same keys on the next launch. Shared state
 * runs through themeId, config, the five move flags and stopCheer. initTimes sets stopCheer while
 * initView runs, before onCreate decides whether to fetch the cheer line. A runtime receiver
 * refreshes the clock and date on every time tick, and onDestroy unregisters it and stops the
 * countdown.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme20;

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
 * Handles clicks only for the back row and the edit row; onClick ignores any other view id.
 */
public class EditPos20Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The five draggable containers. Each reports drags through its OnMovePosListener, and only
     * those that reported a drag have their position saved in onClick. mableLayout is the cheer-up
     * group and is stored under the "theme_cheer_pos" key.
     */
    private RemoveableLinearLayout mableLayout, movableClock, movableDays, movableTarget, movableNewWord;
    private RelativeLayout rlNeedOffset;
    /**
     * Image views behind each widget group, sized and filled by setRlImageViewConfig.
     * vvpBackground is the full-screen backdrop and must be found before
     * getThemeRemoteConfigIntent loads an image into it.
     */
    private ImageView ivCheerBack, ivWeekBack, ivClockBack, ivTargetBack, ivDaysBack, ivDateBack, ivDayCountBack, ivNewWordBack,
            ivVipSymbol, vvpBackground;

    /**
     * Text views that setPos can style; initTimes fills tvDays, tvTitle and tvTimes, and
     * updateTimeUI fills tvTimeTitle, tvFormatDate and tvFormatWeek.
     */
    private MyTextView tvFormatDate, tvTitle, tvDays, tvBackCancel, tvDayText, tvTimes,
            tvFormatWeek, tvNewWords, tvTimeTitle;

    private RelativeLayout rlTitle, rlEnWord, rlDayCount, rlTarget, llCheerUp, rlTimeDate;
    private LinearLayout llEdit, llBack;

    private View viewCheerLine;
    /**
     * Vertical text view holding the cheer line. Its text comes from the default set in
     * initThemeStyle, from the server in initCheerUp, or from the fixed messages set by initTimes.
     */
    private QMUIVerticalTextView tvContent;

    /**
     * Read in onCreate from shared preferences under "currentTheme" and appended to every RxCache
     * key, so configs and positions are kept per theme. A missing value would be appended by
     * string concatenation as "null".
     */
    private String themeId;

    /**
     * Non-null exactly while the receiver is registered; registerLockerReceiver and
     * unregisterLockerReceiver both test it to avoid registering or unregistering twice.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * Parsed theme layout. initThemeStyle sets it before initView reads its can-move flags, so
     * those reads depend on that order.
     */
    private RemoteThemeConfig config;
    /**
     * Set to "future" by initTimes; onTick reads it to choose between showing the time left and
     * the time elapsed in the day.
     */
    private String countTimeType;
    /**
     * Kept so onDestroy can detach the listener and stop the countdown that initTimes created.
     */
    private CountDownTimerSupport mCountTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters. initView runs initThemeConfig, which calls initTimes, and
        // initTimes may set stopCheer. The stopCheer check therefore has to come after initView;
        // otherwise the server line could overwrite the fixed message initTimes put in tvContent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos20);
        themeId = RxSPTool.getString(this, "currentTheme");

        initView();
        registerLockerReceiver();

        if (!stopCheer) {
            initCheerUp();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops time-tick callbacks from calling updateTimeUI on views of a finished
        // activity.
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            // Clearing the listener first keeps any later onTick or onFinish from writing to
            // tvTimes or restarting the countdown during teardown.
            mCountTimer.setOnCountDownTimerListener(null);
            mCountTimer.stop();
            mCountTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Finds the header views, then builds the widgets through initThemeStyle, sets the backdrop,
     * and loads visibility, saved positions and the countdown through initThemeConfig. Last, it
     * applies the config's can-move flags.
     */
    private void initView() {

        // Must be found before initThemeStyle runs, because getThemeRemoteConfigIntent loads the
        // intent's image into this view.
        vvpBackground = findViewById(R.id.vvp_background);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivVipSymbol = findViewById(R.id.iv_vip_symbol);

        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);

        rlTitle = findViewById(R.id.rl_title);

        initThemeStyle();

        initBackViewPager();

        // Needs the movable containers and text views that initThemeStyle has just found, because
        // its callbacks and initTimes write to them.
        initThemeConfig();

        // In the built-in JSON all five can-move flags are true, so every container starts
        // draggable.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }


    /**
     * Parses the theme config, finds the widget views, and hooks a move listener to each draggable
     * container. The listener coordinates are not kept here; onClick later asks each view for
     * getPos.
     */
    private void initThemeStyle() {

        config = getThemeRemoteConfigIntent();

        KLog.i(new Gson().toJson(config));

        rlNeedOffset = findViewById(R.id.rl_need_offset);
        movableClock = findViewById(R.id.movable_clock);

        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        mableLayout = findViewById(R.id.mable_layout);

        // The listener only raises a flag. Once raised, the flag stays true for the life of the
        // activity, even if the group is dragged back to where it started.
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

        // The remaining lookups feed setPos, initTimes and updateTimeUI; each id must exist in the
        // layout, or a later call on the view fails with a NullPointerException.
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

        String cheerText = "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生";
        String offset = QMUIVerticalTextView.class.getSimpleName();
        cheerText = String.format(cheerText, offset);
        // This default stays in tvContent unless the initCheerUp response or a fixed message from
        // initTimes replaces it.
        tvContent.setText(cheerText);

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
    }


    /**
     * Applies config.getWidgetConfigs() to the views by matching each entry's widgetName. Names
     * with no case, such as the mession entries in the built-in JSON, fall through the switch
     * untouched. Movable containers and the text and image views get RelativeLayout parameters.
     * The inner rl and ll groups get LinearLayout parameters, so each view's parent must be of the
     * matching type.
     */
    private void setPos() {
        ArrayList<ThemeWidgetConfig> config = this.config.getWidgetConfigs();

        boolean hasTimeDate = this.config.isHasTimeDate();
        boolean hasTargetTitle = this.config.isHasTargetTitle();
        boolean hasTargetDayTime = this.config.isHasTargetDayTime();
        boolean hasNewWord = this.config.isHasNewWord();
        boolean hasCheerup = this.config.isHasCheerup();
        boolean hasMession = this.config.isHasMession();


        for (int i = 0; i < config.size(); i++) {
            ThemeWidgetConfig widgetConfig = config.get(i);
            int widgetWidth = widgetConfig.getWidth();
            int widgetHigh = widgetConfig.getHigh();
            int leftMargin = widgetConfig.getLeftMargin();
            int topMargin = widgetConfig.getTopMargin();
            String font = widgetConfig.getFonts();
            // The colour is parsed for every entry before the switch, so a malformed textColor
            // throws IllegalArgumentException even on image entries that never use it. Both
            // "#FFFFFF" and the eight-digit "#FF20B2AA" form are accepted.
            int textColor = Color.parseColor(widgetConfig.getTextColor());
            int textSize = widgetConfig.getTextSize();
            String backUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            int rotation = widgetConfig.getRotationCor();
            boolean isSetWh = widgetConfig.isSetWh();

            // A null widgetName makes this String switch throw a NullPointerException before any
            // case is tried.
            switch (widgetName) {
                case "movableClock":
                    // With the built-in JSON the clock container gets width 165, high 95, left 45
                    // and top 30, each passed through DpToPx.dip2px before it lands in the pixel
                    // layout params.
                    setReViewConfig(movableClock, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasTargetDayTime, true, rotation);
                    break;
                case "movableTarget":
                    KLog.i(widgetWidth + "---" + widgetHigh + "---" + leftMargin + "---" + topMargin + "---");
                    // setWh is false here and for rlTarget, so these two wrap their content and
                    // the entry's width and high are ignored.
                    setReViewConfig(movableTarget, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasTargetTitle, false, rotation);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;

                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                case "tvTitle":
                    KLog.i(widgetWidth + "---" + widgetHigh + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlTarget":
                    KLog.i(widgetWidth + "---" + widgetHigh + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasTimeDate, false, rotation);
                    break;
                case "tvDays":
                    // tvDays always wraps its content, whatever setWh the entry carries.
                    setRlTextStyle(tvDays, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, false, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasTargetDayTime, false, rotation);
                    break;

                case "tvNewWords":
                    setRlTextStyle(tvNewWords, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, widgetWidth, widgetHigh, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;


                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;

                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                // The divider entry is accepted but changes nothing.
                case "viewCheerLine":

                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, widgetWidth, widgetHigh, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, font, textSize, textColor, widgetWidth, widgetHigh, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
            }

        }

    }

    /**
     * Reads the "backUrls" extra and has Glide load it into the backdrop. The config it returns
     * comes only from the JSON built in below; the intent supplies just the background.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String backUrls = getIntent().getStringExtra("backUrls");

        Glide.with(this).load(backUrls).into(vvpBackground);

        // Each widget entry carries a font asset name, colour, size, width, high, margins,
        // rotation and setWh. The outer movable entries hold the screen offsets, for example
        // movableCheer at left 68 and top 530, while most inner entries use 0 margins inside their
        // group.
        String remoteStyle = "{\n" +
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

        // Gson maps the JSON keys onto RemoteThemeConfig fields and ignores keys that match no
        // field. Malformed JSON would throw JsonSyntaxException here, during onCreate.
        RemoteThemeConfig config = new Gson().fromJson(remoteStyle, RemoteThemeConfig.class);

        return config;

    }


    /**
     * Builds a similar config in code rather than from JSON. It has no mession entries and uses
     * other offsets, for example the clock at left 16 and top 69, and tvNewWords in "#FF20B2AA" at
     * size 24 with wrap content.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        String font = "DriodSansFallback.ttf";
        String color = "#FFFFFF";
        int textSize = 12;
        String backUrl = "";
        int rotation = 0;
        ArrayList<ThemeWidgetConfig> configs = new ArrayList<>();
        // The arguments after backUrl are width, high, leftMargin, topMargin, setWh and rotation,
        // following addWidgetConfig's signature.
        addWidgetConfig(configs, "movableClock", font, color, textSize, backUrl, 165, 95, 16, 69, true, rotation);
        addWidgetConfig(configs, "rlTimeDate", font, color, textSize, backUrl, 165, 95, 0, 0, true, rotation);
        addWidgetConfig(configs, "ivClockBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvTimeTitle", font, color, 60, backUrl, 165, 80, 0, 0, true, rotation);
        addWidgetConfig(configs, "ivDateBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvFormatDate", font, color, textSize, backUrl, 130, 18, 15, 76, true, rotation);
        addWidgetConfig(configs, "movableDays", font, color, textSize, backUrl, 108, 65, 13, 216, true, rotation);
        addWidgetConfig(configs, "rlDayCount", font, color, textSize, backUrl, 45, 50, 0, 0, true, rotation);
        addWidgetConfig(configs, "ivDayCountBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvDays", font, color, 32, backUrl, 45, 50, 0, 0, true, rotation);
        addWidgetConfig(configs, "ivDaysBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvDayText", font, color, 32, backUrl, 40, 45, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvTimes", font, color, textSize, backUrl, 103, 18, 0, 0, true, rotation);
        addWidgetConfig(configs, "movableNewWord", font, color, textSize, backUrl, 136, 72, 0, 300, true, rotation);
        addWidgetConfig(configs, "rlEnWord", font, color, textSize, backUrl, 136, 72, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvNewWords", font, "#FF20B2AA", 24, backUrl, 0, 0, 0, 0, false, rotation);
        addWidgetConfig(configs, "ivNewWordBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "movableCheer", font, color, textSize, backUrl, 207, 65, 11, 471, true, rotation);
        addWidgetConfig(configs, "tvContent", font, color, 14, backUrl, 192, 60, 0, 0, true, rotation);
        addWidgetConfig(configs, "llCheerUp", font, color, textSize, backUrl, 207, 65, 0, 0, true, rotation);
        addWidgetConfig(configs, "viewCheerLine", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "ivCheerBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "movableTarget", font, color, textSize, backUrl, 195, 35, 16, 184, true, rotation);
        addWidgetConfig(configs, "rlTarget", font, color, textSize, backUrl, 190, 30, 0, 0, true, rotation);
        addWidgetConfig(configs, "ivTargetBack", font, color, textSize, backUrl, 0, 0, 0, 0, true, rotation);
        addWidgetConfig(configs, "tvTitle", font, color, 18, backUrl, 185, 29, 0, 0, false, rotation);


        // The constructor's boolean flags and the two empty strings are positional; their meaning
        // follows RemoteThemeConfig's parameter order.
        return new RemoteThemeConfig(true, true,
                true, true, true, true
                , "", "", configs, false,
                true, true, true, true);

    }

    /**
     * Reorders its arguments into ThemeWidgetConfig's constructor order, with the name first, then
     * setWh, then the style and size values, and appends the result to the given list.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configs, String widgetName, String fonts, String textColor,
                                 int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh,
                                 int rotationCor) {
        configs.add(new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor));
    }


    /**
     * Styles a text view whose parent is a RelativeLayout; any other parent type makes the cast
     * throw ClassCastException. When setWh is false, width and height become WRAP_CONTENT. That
     * constant is inherited from ViewGroup.LayoutParams, so the LinearLayout name here still works
     * on RelativeLayout params.
     */
    private void setRlTextStyle(TextView tv, String fonts, int textSize, int textColor, int width, int height,
                                int leftMargin,
                                int topMargin, boolean setMargin, boolean setWh, int rotation) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(height);
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }


        if (setMargin) {
            lp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            lp.topMargin = (int) DpToPx.dip2px(topMargin);
        }

        // Assigning the params back requests a new layout; changing the fields of lp alone would
        // not trigger one.
        tv.setLayoutParams(lp);

        // The font is loaded again from the assets folder on every call; an asset name that is
        // missing makes createFromAsset throw.
        Typeface font = Typeface.createFromAsset(getAssets(), fonts);
        tv.setTypeface(font);

        // The int is taken as scaled pixels, so 60 for tvTimeTitle scales with the user's
        // font-size setting.
        tv.setTextSize(textSize);

        tv.setTextColor(textColor);

        // Rotation only changes how the view is drawn, turning it in degrees around its pivot; the
        // layout box stays where the params put it.
        tv.setRotation(rotation);

    }


    /**
     * Same steps as setRlTextStyle, for a text view whose parent is a LinearLayout; the cast fails
     * for any other parent.
     */
    private void setLlTextStyle(TextView tv, String fonts, int textSize, int textColor, int width, int height,
                                int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotation) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();

        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(height);
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        if (setMargin) {
            lp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            lp.topMargin = (int) DpToPx.dip2px(topMargin);
        }

        tv.setLayoutParams(lp);

        Typeface font = Typeface.createFromAsset(getAssets(), fonts);
        tv.setTypeface(font);

        tv.setTextSize(textSize);

        tv.setTextColor(textColor);

        tv.setRotation(rotation);

    }

    /**
     * Sizes and places a movable container inside its RelativeLayout parent. When setMargin is
     * false, the size is set to WRAP_CONTENT and the margins are left as they were. Every setPos
     * call passes true, so the config margins always apply there.
     */
    private void setReViewConfig(View view, int width, int height, int leftMargin, int topMargin,
                                 boolean setMargin, boolean hasSomething, boolean setWh, int rotation) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(height);
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }


        if (setMargin) {
            lp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            lp.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        view.setLayoutParams(lp);

        view.setRotation(rotation);

    }

    /**
     * LinearLayout counterpart for the inner groups. When setMargin is false, the existing margins
     * are kept and the size follows setWh.
     */
    private void setLinerViewConfig(View view, int width, int height, int leftMargin, int topMargin,
                                    boolean setMargin, boolean hasSomething, boolean setWh, int rotation) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            lp.width = (int) DpToPx.dip2px(width);
            lp.height = (int) DpToPx.dip2px(height);
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }


        if (setMargin) {
            lp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            lp.topMargin = (int) DpToPx.dip2px(topMargin);
        }

        view.setLayoutParams(lp);

        view.setRotation(rotation);

    }

    /**
     * Sizes an image view inside a RelativeLayout and has Glide load backUrl into it. There is no
     * wrap-content branch: the entry's width and high are always converted and applied.
     */
    private void setRlImageViewConfig(ImageView view, int width, int height, int leftMargin, int topMargin,
                                      boolean setMargin, String backUrl, int rotation) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = (int) DpToPx.dip2px(width);
        lp.height = (int) DpToPx.dip2px(height);


        if (setMargin) {
            lp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            lp.topMargin = (int) DpToPx.dip2px(topMargin);
        }

        view.setLayoutParams(lp);

        Glide.with(this).load(backUrl).into(view);

        view.setRotation(rotation);

    }


    /**
     * Same as setRlImageViewConfig for an image view whose parent is a LinearLayout.
     */
    private void setLlImageViewConfig(ImageView view, int width, int height, int leftMargin, int topMargin,
                                      boolean setMargin, String backUrl, int rotation) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = (int) DpToPx.dip2px(width);
        lp.height = (int) DpToPx.dip2px(height);


        if (setMargin) {
            lp.leftMargin = (int) DpToPx.dip2px(leftMargin);
            lp.topMargin = (int) DpToPx.dip2px(topMargin);
        }

        view.setLayoutParams(lp);

        Glide.with(this).load(backUrl).into(view);

        view.setRotation(rotation);

    }


    /**
     * Back closes the screen without saving. Edit saves the position of each container whose move
     * flag is set, in memory and on disk, and then closes. A container that was never dragged
     * keeps whatever was saved for it before.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回或取消
            case R.id.ll_back:
                finish();
                break;
            // 修改完成
            case R.id.ll_edit:
                if (isMovableClockMove) {
                    // The key prefix plus themeId must match the one initWidgetPos loads, or the
                    // saved position is never restored. The save runs on the io scheduler and
                    // nothing waits for it.
                    RxCacheInstance.getInstance().getRxCache().save("theme_clock_pos" + themeId, movableClock.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if (isMovableTargetMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_target_pos" + themeId, movableTarget.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if (isMovableDaysMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_days_pos" + themeId, movableDays.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if (isMovableNewWordMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_new_word_pos" + themeId, movableNewWord.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                if (isMovableCheerMove) {
                    RxCacheInstance.getInstance().getRxCache().save("theme_cheer_pos" + themeId, mableLayout.getPos(), CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                }

                // finish is called right after the saves are subscribed, so the writes can finish
                // after the activity has closed.
                finish();


                break;


        }
    }


    /**
     * Asks the server for cheer lines for today's month and day, formatted as four digits with two
     * for the month and two for the day. The response is observed on the main thread, so the
     * callback can set text on tvContent directly.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> parameBase = new ArrayMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        String specDate = sdf.format(new Date());
        parameBase.put("insType", specDate);

        NewBaseApiService.getInstance(this).getCheerUpList(parameBase).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespCheerUp>(this) {
            @Override
            protected void doOnNext(RespCheerUp respCheerUp) {
                KLog.i(respCheerUp);
                // Only a response whose message is "OK" and whose list has at least one item
                // changes the text, and only the first item is used. An empty list keeps the
                // current line.
                if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                    if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                        // Server text is shown as it is, percent signs included.
                        String cheerText = ((Datum) respCheerUp.getData().get(0)).getInspirational();

                        tvContent.setText(cheerText);
                    }
                }

            }

            // Failures are swallowed, so on error tvContent keeps whatever text it already had.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
            }
        });


    }


    /**
     * Prefixes placed before the target title in initTimes: daysOff when the day difference is
     * negative, daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * isArravl is true once the current time is past the target time; isOff is true when the day
     * count from VeDate is negative.
     */
    private boolean isArravl = false;
    private boolean isOff = false;

    /**
     * Move flags raised by the OnMovePosListener callbacks; onClick saves a container's position
     * only when its flag is true.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;

    /**
     * Set by initTimes when it shows a fixed message in tvContent; onCreate reads it after
     * initView to skip the server fetch.
     */
    private boolean stopCheer = false;


    /**
     * Works in three steps: it applies the per-theme widget visibility from the cache, restores
     * saved positions, and starts the countdown from the stored target date and title.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class).map(new CacheResult.MapFunc<ThemeConfig>()).subscribe(new Consumer<ThemeConfig>() {
            @Override
            public void accept(ThemeConfig themeConfig) throws Exception {
                KLog.i(themeConfig);
                // The countdown switch controls the target title group and the day-count group
                // together. INVISIBLE keeps their layout space, so the other groups do not shift.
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

                // If this callback runs after initTimes, its visibility choice replaces the one
                // initTimes made for the target and days groups.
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


        initWidgetPos();


        try {
            // The stored title and date are written back by initTimes when it rolls a past target
            // forward.
            String date1 = RxSPTool.getString(EditPos20Activity.this, Constance.THEME_NEW_TARGET);
            String date22 = RxSPTool.getString(EditPos20Activity.this, Constance.THEME_NEW_DATE);

            // With no stored date, a fixed fallback date and title are used. Otherwise the stored
            // date is used, and parse reads only its leading yyyy-MM-dd. A full timestamp such as
            // the one initTimes stores still parses, but its time of day is dropped and it is
            // reformatted at 00:00:00.
            if (TextUtils.isEmpty(date22)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date b_date = sdf.parse("2020-06-07");

                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(b_date);

                initTimes(result, "2020高考");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date b_date = sdf.parse(date22);

                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(b_date);

                initTimes(result, date1);

            }


        } catch (Exception e) {
            // On a parse failure initTimes never runs. No countdown starts, tvDays and tvTitle
            // keep their layout text, and stopCheer stays false, so the cheer line is still
            // fetched.
            KLog.e(e);
        }


    }


    /**
     * Loads the five saved positions. Each result is posted as a Message whose what code (1001 to
     * 1005) tells MyHandler which container to move. A load or mapping error is only logged, and
     * that container keeps its layout position.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // A Handler made with the no-argument constructor binds to the Looper of the
                // thread running this callback. That thread must have a Looper, or the constructor
                // throws.
                MyHandler handler = new MyHandler(EditPos20Activity.this);
                Message message = new Message();
                message.what = 1001;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.e(e.toString());
            }
        });


        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler handler = new MyHandler(EditPos20Activity.this);
                Message message = new Message();
                message.what = 1002;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.e(e.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler handler = new MyHandler(EditPos20Activity.this);
                Message message = new Message();
                message.what = 1003;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.e(e.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler handler = new MyHandler(EditPos20Activity.this);
                Message message = new Message();
                message.what = 1004;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.e(e.toString());
            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                MyHandler handler = new MyHandler(EditPos20Activity.this);
                Message message = new Message();
                message.what = 1005;
                message.obj = positionBean;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.e(e.toString());
            }
        });
    }

    /**
     * Static, and holding the activity only through a WeakReference, so queued messages do not
     * keep a strong reference to the activity. The codes map 1001 to the clock, 1002 to the
     * target, 1003 to the days group, 1004 to the word card and 1005 to the cheer group, matching
     * initWidgetPos.
     */
    static class MyHandler extends Handler {
        WeakReference<EditPos20Activity> mActivity;

        MyHandler(EditPos20Activity activity) {
            mActivity = new WeakReference<EditPos20Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPos20Activity activity = mActivity.get();
            // Every code sent by initWidgetPos carries a PositionBean; codes with no case are
            // ignored after the cast.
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

    /**
     * Only the saved left and top are applied; the view's size stays as it was laid out.
     */
    private void setCheerPos(PositionBean pos) {
        setMovaPosition(mableLayout, pos.getLeft(), pos.getTop());
    }


    private void setNewWordPos(PositionBean pos) {
        setMovaPosition(movableNewWord, pos.getLeft(), pos.getTop());
    }


    private void setDaysPos(PositionBean pos) {
        setMovaPosition(movableDays, pos.getLeft(), pos.getTop());
    }


    private void setTargetPos(PositionBean pos) {
        setMovaPosition(movableTarget, pos.getLeft(), pos.getTop());
    }

    private void setClockPos(PositionBean pos) {
        setMovaPosition(movableClock, pos.getLeft(), pos.getTop());
    }


    /**
     * Applies the stored left and top directly as pixel margins, without the DpToPx conversion
     * setPos uses. The view's parent must be a RelativeLayout.
     */
    private void setMovaPosition(View v, int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        v.setLayoutParams(layoutParams);
    }


    /**
     * @param date1 target time, formatted as yyyy-MM-dd HH:mm:ss
     * @param s     target title
     */
    private void initTimes(String date1, String s) {
        // The type is fixed to "future", so onTick always shows the time remaining.
        String type = "future";

        countTimeType = type;
        // A one-element array lets the anonymous listener write a new duration back, since
        // captured locals must be effectively final. The starting value stays only if
        // getHourMinute throws.
        final int[] countTimeTime = {7200000};

        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formatters use GMT+0, so formatting a duration in milliseconds prints its hours,
        // minutes and seconds with no local offset added. For example, 3,723,000 ms prints as 01,
        // 02 and 03 in the hour, minute and second slots.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));


        try {
            // Milliseconds left until the next local midnight; at most 86,400,000, which fits in
            // an int.
            countTimeTime[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One day in milliseconds, 86,400,000. It is used only when the type is not "future", to
        // turn the time left into time elapsed.
        long timerDate = 24 * 60 * 60 * 1000;

        // The sign of this count decides isOff, and tvDays shows its magnitude; for example, -3
        // sets isOff and displays "3".
        int countDate = (int) VeDate.getDaysABS(date1, VeDate.getStringDate());


        String daysText;
        if (countDate < 0) {
            daysText = "" + Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            daysText = "" + countDate;
        }
        tvDays.setText(daysText);

        String prefix;
        if (isOff) {
            prefix = daysOff;
        } else {
            prefix = daysTo;
        }

        tvTitle.setText(prefix + s);

        // Counts down from the computed duration, ticking every 1000 ms. The reference is stored
        // in mCountTimer so onDestroy can stop it.
        CountDownTimerSupport downTimerSupport = new CountDownTimerSupport(countTimeTime[0], 1000);
        mCountTimer = downTimerSupport;
        downTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long showTime;
                // With the "future" type the time left is shown, so 7,200,000 ms remaining
                // displays as 02 hours, 00 minutes and 00 seconds.
                if (!TextUtils.equals(countTimeType, "future")) {
                    showTime = timerDate - millisUntilFinished;
                } else {
                    showTime = millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(showTime));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // When midnight arrives and the day count was positive, the timer is reset to the
                // next midnight and restarted, giving a daily loop. Otherwise tvTimes is set to
                // zero. countDate was computed once at start, so tvDays is not refreshed here.
                if (countDate > 0) {
                    try {
                        countTimeTime[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    downTimerSupport.setMillisInFuture(countTimeTime[0]);
                    downTimerSupport.reset();
                    downTimerSupport.start();
                } else {
                    final int bb = 0;
                    tvTimes.setText(mDateFormatZW.format(bb));
                }


            }
        });

        Date date00 = new Date(System.currentTimeMillis());

        Date date11 = VeDate.strToDate(date1);

        // True once the current time is past the target time.
        isArravl = date00.getTime() - date11.getTime() > 0;


        if (isArravl) {
            long cheerTime = date00.getTime() - date11.getTime();
            // Within one day after the target (86,400,000 ms), a fixed message replaces the cheer
            // text and both target groups hide. stopCheer then keeps onCreate from fetching a
            // server line over it. For example, 10 hours past gives 36,000,000 ms, which takes
            // this branch.
            if (cheerTime < 24 * 60 * 60 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);

                stopCheer = true;
            } else {
                // Rolls a target that passed more than a day ago forward by whole years until it
                // is no longer past, keeping the rest of the string. A year Y becomes Y+1 or later
                // with the same "-MM-dd HH:mm:ss" tail. date1 must start with a four-digit year,
                // or parseInt throws. The new value and its title are only stored for the next
                // launch; this run keeps counting from date1.
                String yearS = date1.substring(0, 4);
                int year = Integer.parseInt(yearS);
                while (VeDate.strToDate((year + 1) + date1.substring(4)).getTime() <= date00.getTime()) {
                    year++;
                }
                String newTime = (year + 1) + date1.substring(4);

                // 保存新的时间
                RxSPTool.putString(EditPos20Activity.this, Constance.THEME_NEW_DATE, newTime);
                RxSPTool.putString(EditPos20Activity.this, Constance.THEME_NEW_TARGET, s);
            }

            // Both branches start the timer, so every path through this method starts it exactly
            // once.
            if (TextUtils.equals(countTimeType, "future")) {
                downTimerSupport.start();
            } else {
                downTimerSupport.start();
            }
        } else {
            downTimerSupport.start();
        }


        KLog.e(stopCheer + "----111111111-----------------");

        // Special case for titles containing this fixed word. Characters 5 to 10 of the
        // "yyyy-MM-dd HH:mm:ss" target hold its month and day. If they equal a fixed value and
        // today's month and day is one of three fixed values, both target groups hide, a fixed
        // message is shown, and stopCheer is set.
        if (s.contains("高考")) {
            KLog.e(222);
            String time = date1.substring(5, 10);


            KLog.e(time);
            if (TextUtils.equals("06-07", time)) {
                String dateYYMMSS = new SimpleDateFormat("MM-dd").format(new Date());
                if (TextUtils.equals("06-07", dateYYMMSS)
                        || TextUtils.equals("06-08", dateYYMMSS)
                        || TextUtils.equals("06-09", dateYYMMSS)) {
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


        // Fills the clock and date right away; after this, each time-tick broadcast refreshes
        // them.
        updateTimeUI();


    }


    /**
     * Puts a bundled drawable into the backdrop view, the same view the intent's image was loaded
     * into earlier.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }


    /**
     * Returns the milliseconds from now until the next local midnight. midnight is the start of
     * the current day, made by formatting today's date and parsing it back at 00:00:00. At
     * 22:30:00, for example, the second branch gives midnight + 86,400,000 - now = 5,400,000 ms.
     * Exactly at the start of the day it returns 0.
     */
    private long getHourMinute() throws ParseException {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date(currentTime);
        Log.i("time", sdf.format(currentDate));
        String data = simpleDateFormat.format(currentDate);
        String meiziData = data + " 00:00:00";
        KLog.i(meiziData);
        Date meiziDate = sdf.parse(meiziData);
        KLog.i(sdf.format(meiziDate));
        long midnight = meiziDate.getTime();
        long oneDay = 24 * 60 * 60 * 1000;

        long finishTime;
        if (currentTime < midnight) {
            finishTime = midnight - currentTime;
        } else if (currentTime > midnight) {
            finishTime = midnight + oneDay - currentTime;
        } else {//even time
            finishTime = 0;
        }
        return finishTime;
    }


    /**
     * Safe to call twice because of the null check. ACTION_TIME_TICK is delivered only to
     * receivers registered at runtime, which is why this is done in code. ACTION_BATTERY_CHANGED
     * is sticky, so its current value arrives at registration and falls to the default case.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        localIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        localIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        localIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        localIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        this.registerReceiver(mUIChangingReceiver, localIntentFilter);
    }

    /**
     * The null check and reset keep a second call from reaching unregisterReceiver, which throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * The clock text comes from DateUtils.getHourString. The date text uses the pattern below, and
     * the weekday comes from VeDate.getWeekStr given the same moment as yyyy-MM-dd.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat formatZW = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

        Date time = new Date(System.currentTimeMillis());
        String data = formatZW.format(time);
        String dataWeek = format1.format(time);
        String week = VeDate.getWeekStr(dataWeek);
        tvFormatDate.setText(data);
        tvFormatWeek.setText(week);

        tvFormatWeek.invalidate();

    }


    /**
     * An inner, non-static class so it can call the activity's onActionReceived; broadcasts
     * without an action are dropped.
     */
    private class UIChangingReceiver extends BroadcastReceiver {

        public UIChangingReceiver() {
        }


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
     * Of the registered actions only ACTION_TIME_TICK does work here. It arrives once a minute and
     * refreshes the clock and date; every other action is accepted and ignored.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {

            case Intent.ACTION_POWER_CONNECTED:


                break;
            case Intent.ACTION_POWER_DISCONNECTED:


                break;
            case Intent.ACTION_TIME_TICK:


                updateTimeUI();
                break;

            case Intent.ACTION_SCREEN_OFF:


                break;
            case Intent.ACTION_SCREEN_ON:

                break;

            default:

                break;

        }

    }


}
