/*
 * Lets the user preview the lock-screen widgets (clock, countdown title, day count, new-word card
 * and cheer-up card) over a background, drag them, and store where they were dragged. onCreate
 * builds everything through initView: an embedded JSON layout is parsed, each widget entry is
 * sized and styled in dp, cached visibility flags and saved pixel positions are applied, and a
 * countdown to the stored target date is started. Saved positions come back through RxCache and
 * are posted to MyHandler, which moves the view; the edit button writes moved positions back under
 * keys ending in themeId. A stopCheer flag set during countdown setup decides whether the cheer-up
 * text is then fetched from the network, and a time-tick receiver, registered between onResume and
 * onPause, keeps the clock text current.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme18;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements OnClickListener so the back bar and the edit bar share one onClick, told apart by
 * view id.
 */
public class EditPos18Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Prefixes put in front of the target title by initTimes: daysOff when isOff is true, daysTo
     * otherwise. Both start empty, so the title shows as given unless these are assigned.
     */
    String daysTo = "";
    String daysOff = "";

    /**
     * Theme id read from shared preferences in onCreate. It is appended to every RxCache key used
     * here (theme_config and the five theme_*_pos keys), so stored positions and visibility are
     * kept per theme; it must be set before initView reads those keys.
     */
    private String themeId;

    private ImageView vvpBackground;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private ImageView ivVipSymbol;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private RelativeLayout rlNeedOffset;
    private RemoveableLinearLayout movableClock;
    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private RelativeLayout rlTimeDate;
    private RemoveableLinearLayout movableTarget;
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;
    private RemoveableLinearLayout movableDays;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private RelativeLayout rlDayCount;
    private RemoveableLinearLayout movableNewWord;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private MyTextView tvContent;
    private RelativeLayout llCheerUp;
    private RemoveableLinearLayout mableLayout;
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
     * Non-null only while registered; registerLockerReceiver and unregisterLockerReceiver test it
     * for null so each may be called more than once without a second registration or an unregister
     * error.
     */
    protected EditPos18Activity.UIChangingReceiver mUIChangingReceiver;

    /**
     * Chooses what onTick shows: "future" shows the milliseconds left, any other value shows 24 h
     * minus them. initTimes assigns only "future".
     */
    private String countTimeType;
    /**
     * True when the current time is later than the target time; worked out in initTimes and used
     * there to pick the branch that starts the timer.
     */
    private boolean isArravl = false;
    /**
     * True when the whole-day difference to the target is negative; selects the daysOff prefix for
     * the title.
     */
    private boolean isOff = false;
    /**
     * Each of these five flags is set by its container's move listener once a drag happens.
     * onClick saves a position only for containers whose flag is true, so untouched widgets keep
     * their previously stored position.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;
    /**
     * Set in initTimes when a target-day message is put into tvContent. onCreate checks it after
     * initView has finished, so the network cheer-up text does not overwrite that message.
     */
    private boolean stopCheer = false;
    /**
     * Layout config parsed in initThemeStyle; initView reads it again afterwards for the
     * per-container movable switches.
     */
    private RemoteThemeConfig config;
    /**
     * Countdown created in initTimes; it stays null if initTimes never runs, hence the null check
     * in onDestroy.
     */
    private CountDownTimerSupport mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: themeId must be read before initView because the cache keys depend
        // on it, and stopCheer only has its final value once initView has run initThemeConfig and
        // so initTimes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos);
        themeId = RxSPTool.getString(this, "currentTheme");
        initView();

        // When initTimes has already put a target-day message in tvContent, the request is skipped
        // so its reply cannot replace that message.
        if (!stopCheer)
            initCheerUp();
    }

    @Override
    protected void onResume() {
        // Registers the receiver dropped in onPause and refreshes clock and date at once, because
        // time ticks missed while paused are not replayed to this activity.
        super.onResume();
        registerLockerReceiver();
        updateTimeUI();
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so no tick reaches this
        // activity while it is paused.
        unregisterLockerReceiver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mTimer is null if initThemeConfig failed before initTimes created it. Stopping it ends
        // the one-second ticks that write into tvTimes.
        if (mTimer != null) {
            mTimer.stop();
        }
        super.onDestroy();
    }


    /**
     * Finds the title bar views first, because vvpBackground must exist before
     * getThemeRemoteConfigIntent loads into it. Then initThemeStyle assigns config and styles the
     * widgets, the background drawable is set, and initThemeConfig applies visibility, saved
     * positions and the countdown. The movable switches come last because they read config.
     */
    private void initView() {
        vvpBackground = (ImageView)findViewById( R.id.vvp_background);
        tvBackCancel = (MyTextView)findViewById( R.id.tv_back_cancel);
        llBack = (LinearLayout)findViewById( R.id.ll_back);
        llBack.setOnClickListener(this);
        ivVipSymbol = (ImageView)findViewById( R.id.iv_vip_symbol);
        llEdit = (LinearLayout)findViewById( R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout)findViewById( R.id.rl_title);


        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        // Each container can be dragged only when its config flag allows it; the embedded JSON
        // sets all five flags to true.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }

    private void initThemeStyle() {
        // config must be assigned before the loop below and before initView reads the movable
        // flags from it.
        config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));
        rlNeedOffset = (RelativeLayout)findViewById( R.id.rl_need_offset);
        movableClock = (RemoveableLinearLayout)findViewById( R.id.movable_clock);
        movableDays = (RemoveableLinearLayout)findViewById( R.id.movable_days);
        movableTarget = (RemoveableLinearLayout)findViewById( R.id.movable_target);
        movableNewWord = (RemoveableLinearLayout)findViewById( R.id.movable_new_word);
        mableLayout = (RemoveableLinearLayout)findViewById( R.id.mable_layout);
        // The listeners ignore the coordinates and only record that a drag happened; the position
        // itself is read with getPos() when onClick saves.
        movableClock.setOnMovePosListener((left, top, right, bottom) -> isMovableClockMove = true);
        movableDays.setOnMovePosListener((left, top, right, bottom) -> isMovableDaysMove = true);
        movableTarget.setOnMovePosListener((left, top, right, bottom) -> isMovableTargetMove = true);
        movableNewWord.setOnMovePosListener((left, top, right, bottom) -> isMovableNewWordMove = true);
        mableLayout.setOnMovePosListener((left, top, right, bottom) -> isMovableCheerMove = true);
        tvTimeTitle = (MyTextView)findViewById( R.id.tv_time_title);
        tvFormatDate = (MyTextView)findViewById( R.id.tv_format_date);
        rlTimeDate = (RelativeLayout)findViewById( R.id.rl_time_date);
        tvTitle = (MyTextView)findViewById( R.id.tv_title);
        rlTarget = (RelativeLayout)findViewById( R.id.rl_target);
        tvDays = (MyTextView)findViewById( R.id.tv_days);
        tvDayText = (MyTextView)findViewById( R.id.tv_day_text);
        tvTimes = (MyTextView)findViewById( R.id.tv_times);
        rlDayCount = (RelativeLayout)findViewById( R.id.rl_day_count);
        tvNewWords = (MyTextView)findViewById( R.id.tv_new_words);
        rlEnWord = (RelativeLayout)findViewById( R.id.rl_en_word);
        tvContent = (MyTextView)findViewById( R.id.tv_content);
        llCheerUp = (RelativeLayout)findViewById( R.id.ll_cheer_up);
        ivClockBack = (ImageView)findViewById( R.id.iv_clock_back);
        ivTargetBack = (ImageView)findViewById( R.id.iv_target_back);
        ivDayCountBack = (ImageView)findViewById( R.id.iv_day_count_back);
        ivNewWordBack = (ImageView)findViewById( R.id.iv_new_word_back);
        viewCheerLine = (View)findViewById( R.id.view_cheer_line);
        ivCheerBack = (ImageView)findViewById( R.id.iv_cheer_back);
        ivDateBack = (ImageView)findViewById( R.id.iv_date_back);
        ivDaysBack = (ImageView)findViewById( R.id.iv_days_back);
        tvFormatWeek = (MyTextView)findViewById( R.id.tv_format_week);
        ivWeekBack = (ImageView)findViewById( R.id.iv_week_back);

        // The has* flags are passed on to the sizing helpers as their showView argument; widget
        // visibility itself is set in initThemeConfig and initTimes.
        ArrayList<ThemeWidgetConfig> widgetConfigs = config.getWidgetConfigs();
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hasTargetTitle = config.isHasTargetTitle();
        boolean hasTargetDateTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerUp = config.isHasCheerup();
        config.isHasMession();
        // Walks every entry once and routes it by widgetName to the helper matching its parent
        // layout. An entry whose name matches no case, such as llMession, tvMession, tvMessionNum
        // and ivMessionBack in the embedded list, falls through the switch with no effect.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig widgetConfig = widgetConfigs.get(i);
            int width = widgetConfig.getWidth();
            int high = widgetConfig.getHigh();
            int left = widgetConfig.getLeftMargin();
            int top = widgetConfig.getTopMargin();
            String fontName = widgetConfig.getFonts();
            // parseColor runs for each entry before the switch, so a malformed textColor throws
            // IllegalArgumentException even for an entry the switch would skip. It accepts #RRGGBB
            // and #AARRGGBB, the second form being used for tvNewWords in getThemeRemoteConfig.
            int textColor = Color.parseColor(widgetConfig.getTextColor());
            int textSize = widgetConfig.getTextSize();
            String backGroundUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            // The entry's setWh is honored by the text styles; the containers and inner groups
            // pass their own fixed setWH value instead.
            int cor = widgetConfig.getRotationCor();
            boolean setWh = widgetConfig.isSetWh();


            // Example: the movableClock entry (165 by 95, left 45, top 30) becomes a fixed-size
            // container placed by those dp margins, while its inner entries carry 0 margins and so
            // sit at the position their own layout rules give them inside it.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, left, top, true, hasTimeDate, true, cor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, left, top, true, hasTargetDateTime, true, cor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + left + "---" + top + "---");
                    // setWH is passed false here, so movableTarget wraps its content and the 195
                    // by 35 in its entry is not applied.
                    setReViewConfig(movableTarget, width, high, left, top, true, hasTargetTitle, false, cor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, left, top, true, hasNewWord, true, cor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, left, top, true, hasCheerUp, true, cor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, left, top, true, hasTimeDate, true, cor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + left + "---" + top + "---");
                    setRlTextStyle(tvTitle, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + left + "---" + top + "---");
                    // setWH is false, so rlTarget wraps its content while still taking the entry's
                    // margins.
                    setLinerViewConfig(rlTarget, width, high, left, top, true, hasTimeDate, false, cor);
                    break;
                case "tvDays":
                    // tvDays always wraps its text, since false is passed for setWH whatever the
                    // entry's setWh says.
                    setRlTextStyle(tvDays, fontName, textSize, textColor, width, high, left, top, true, false, cor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, left, top, true, hasTargetDateTime, false, cor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, left, top, true, hasNewWord, true, cor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, left, top, true, hasCheerUp, true, cor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                // The separator line keeps the size and position given in the layout file.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, left, top, true, backGroundUrl, cor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fontName, textSize, textColor, width, high, left, top, true, setWh, cor);
                    break;

            }
        }
    }


    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Loads the image named by the backUrls extra into the background with Glide; apart from
        // that, the intent has no effect on the returned config.
        String backUrl = getIntent().getStringExtra("backUrls");
        Glide.with(EditPos18Activity.this).load(backUrl).into(vvpBackground);
        // Embedded layout config. Widths, heights and margins are in dp, textSize is in sp,
        // rotationCor is in degrees. The five containers carry the screen placement (movableClock
        // at left 45, top 30; movableCheer at left 68, top 530), inner groups and texts use 0
        // margins, and backdrops whose width and height are 0 collapse to nothing.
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

        // Gson fills RemoteThemeConfig fields by matching key names; a key with no matching field
        // is dropped and a field with no key keeps its default value.
        RemoteThemeConfig themeConfig = new Gson().fromJson(json, RemoteThemeConfig.class);
        return themeConfig;
    }

    /**
     * Builds a layout list in code, one addWidgetConfig call per widget, with the same fields as
     * the embedded JSON but other numbers (movableDays is 108 by 65 at left 13, top 216 here). The
     * RemoteThemeConfig constructor takes its flags by position, so their order must follow that
     * class.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> configs = new ArrayList<>();
        addWidgetConfig(configs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(configs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(configs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(configs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);
        addWidgetConfig(configs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(configs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(configs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(configs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(configs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);
        addWidgetConfig(configs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(configs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(configs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(configs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(configs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(configs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(configs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(configs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(configs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);
        RemoteThemeConfig themeConfig = new RemoteThemeConfig(true, true, true, true,
                true, true, "", "", configs, false, true, true,
                true, true);
        return themeConfig;

    }

    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configs, String widgetName, String fontType, String textColor,
                                 int textSize, String backUrl, int width, int high, int left, int top, boolean setWh, int cor) {
        // The parameters arrive in a different order from the ThemeWidgetConfig constructor (setWh
        // moves up to second place), so calls must follow this method's signature, not the
        // constructor's.
        ThemeWidgetConfig moveClock = new ThemeWidgetConfig(widgetName, setWh, fontType, textColor, textSize, backUrl, width, high, left, top, cor);
        configs.add(moveClock);
    }

    /**
     * The text view's parent must be a RelativeLayout or the params cast throws
     * ClassCastException. With setWH, width and high go through DpToPx.dip2px and are truncated to
     * int; without it both sides wrap content. The font is loaded from assets by file name on
     * every call, and a missing asset throws. setTextSize(float) uses sp, so tvTimeTitle's 60
     * becomes 60 sp.
     */
    private void setRlTextStyle(TextView textView, String fontName, int textSize, int textCollor,
                                int width, int high, int left, int top, boolean needMargin, boolean setWH, int cor) {
        RelativeLayout.LayoutParams viewLaoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (setWH) {
            viewLaoutParams.width = (int) DpToPx.dip2px((float) width);
            viewLaoutParams.height = (int) DpToPx.dip2px((float) high);
        } else {
            viewLaoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewLaoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (needMargin) {
            viewLaoutParams.leftMargin = (int) DpToPx.dip2px((float) left);
            viewLaoutParams.topMargin = (int) DpToPx.dip2px((float) top);
        }
        textView.setLayoutParams(viewLaoutParams);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        textView.setTextColor(textCollor);

        textView.setRotation(cor);


    }

    /**
     * Same steps as setRlTextStyle for a text view whose parent is a LinearLayout; the params cast
     * is the only difference, so the helper must match the real parent or the cast fails.
     */
    private void setLlTextStyle(TextView textView, String fontName, int textSize, int textCollor,
                                int width, int high, int left, int top, boolean needMargin, boolean setWH, int cor) {
        LinearLayout.LayoutParams viewLaoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWH) {
            viewLaoutParams.width = (int) DpToPx.dip2px((float) width);
            viewLaoutParams.height = (int) DpToPx.dip2px((float) high);
        } else {
            viewLaoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewLaoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (needMargin) {
            viewLaoutParams.leftMargin = (int) DpToPx.dip2px((float) left);
            viewLaoutParams.topMargin = (int) DpToPx.dip2px((float) top);
        }
        textView.setLayoutParams(viewLaoutParams);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        textView.setTextColor(textCollor);

        textView.setRotation(cor);


    }

    /**
     * Sizes, places and rotates a view hosted in a RelativeLayout, whose margins are measured from
     * the parent's top-left corner. When needMargin is false the size is reset to wrap content
     * after the setWH step, so a fixed size only stays when margins are applied too.
     */
    private void setReViewConfig(View view, int width, int high, int left, int top, boolean needMargin, boolean showView, boolean setWH, int cor) {

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWH) {
            linearParams.width = (int) DpToPx.dip2px((float) width);
            linearParams.height = (int) DpToPx.dip2px((float) high);
        } else {
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (needMargin) {
            linearParams.leftMargin = (int) DpToPx.dip2px((float) left);
            linearParams.topMargin = (int) DpToPx.dip2px((float) top);
        } else {
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(linearParams);
        view.setRotation(cor);

    }

    /**
     * LinearLayout counterpart of setReViewConfig. Here a false needMargin leaves both the size
     * from the setWH step and the old margins in place, and LinearLayout applies the margins
     * within its row or column flow rather than from a fixed corner.
     */
    private void setLinerViewConfig(View view, int width, int high, int left, int top, boolean needMargin, boolean showView, boolean setWH, int cor) {

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWH) {
            linearParams.width = (int) DpToPx.dip2px((float) width);
            linearParams.height = (int) DpToPx.dip2px((float) high);
        } else {
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (needMargin) {
            linearParams.leftMargin = (int) DpToPx.dip2px((float) left);
            linearParams.topMargin = (int) DpToPx.dip2px((float) top);
        }
        view.setLayoutParams(linearParams);
        view.setRotation(cor);

    }


    /**
     * Always applies the dp size, with no wrap-content choice, so an entry with width or height 0
     * collapses the backdrop; in the embedded JSON most backdrop entries are 0 by 0 and only
     * ivDayCountBack is 138 by 65. Glide then loads backUrl into it asynchronously.
     */
    private void setRlImageViewConfig(ImageView imageView, int width, int high, int left, int top, boolean needMargin, String backUrl, int cor) {

        RelativeLayout.LayoutParams imageViewLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewLayout.width = (int) DpToPx.dip2px((float) width);
        imageViewLayout.height = (int) DpToPx.dip2px((float) high);
        if (needMargin) {
            imageViewLayout.leftMargin = (int) DpToPx.dip2px((float) left);
            imageViewLayout.topMargin = (int) DpToPx.dip2px((float) top);
        }
        imageView.setLayoutParams(imageViewLayout);
        Glide.with(this).load(backUrl).into(imageView);

        imageView.setRotation(cor);

    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig; the steps are the same and only the params
     * cast differs.
     */
    private void setLlImageViewConfig(ImageView imageView, int width, int high, int left, int top, boolean needMargin, String backUrl, int cor) {

        LinearLayout.LayoutParams imageViewLayout = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageViewLayout.width = (int) DpToPx.dip2px((float) width);
        imageViewLayout.height = (int) DpToPx.dip2px((float) high);
        if (needMargin) {
            imageViewLayout.leftMargin = (int) DpToPx.dip2px((float) left);
            imageViewLayout.topMargin = (int) DpToPx.dip2px((float) top);
        }
        imageView.setLayoutParams(imageViewLayout);
        Glide.with(this).load(backUrl).into(imageView);

        imageView.setRotation(cor);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without saving, so any drag made on this screen is dropped.
            case R.id.ll_back:
                finish();
                break;
            // Saves getPos() for each container whose move flag is set, under "theme_" plus part
            // plus "_pos" plus themeId in memory and disk cache; these are the same keys
            // initWidgetPos reads back on the next visit.
            case R.id.ll_edit:
                if (isMovableClockMove) {
                    // Subscribed on the io scheduler with no observer, so finish() below does not
                    // wait for the write to complete.
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_clock_pos" + themeId, movableClock.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableTargetMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_target_pos" + themeId, movableTarget.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableDaysMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_days_pos" + themeId, movableDays.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableNewWordMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_new_word_pos" + themeId, movableNewWord.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableCheerMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_cheer_pos" + themeId, mableLayout.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                finish();
                break;
        }
    }

    private void initCheerUp() {
        // The request key is today's month and day as four zero-padded digits, month first. The
        // call runs on io and is observed on the main thread, so tvContent can be set directly in
        // doOnNext.
        ArrayMap<String, Object> params_dt = new ArrayMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        String insType = sdf.format(new Date());
        params_dt.put("insType", insType);
        NewBaseApiService.getInstance(EditPos18Activity.this)
                .getCheerUpList(params_dt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(EditPos18Activity.this) {

                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // Only a reply with requestMsg "OK" and a non-empty data list changes the
                        // screen, and only the first item's inspirational text is shown.
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                Datum datum = (Datum) respCheerUp.getData().get(0);
                                tvContent.setText(datum.getInspirational());
                            }
                        }
                    }

                    // Errors are swallowed, so tvContent keeps whatever text it already had.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Three steps: apply the cached widget visibility for this theme, apply saved drag positions,
     * then start the countdown from the target date and title in preferences, falling back to a
     * fixed default date and title when no date is stored. A failure in the last step is only
     * logged; if it happens before initTimes is called, mTimer stays null.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig obj) throws Exception {
                        KLog.i(obj);
                        // INVISIBLE hides a widget but keeps its layout space. The target title
                        // and the day count share the countdown switch.
                        if (obj.getCountDownW()) {
                            movableTarget.setVisibility(View.VISIBLE);
                            movableDays.setVisibility(View.VISIBLE);
                        } else {
                            movableTarget.setVisibility(View.INVISIBLE);
                            movableDays.setVisibility(View.INVISIBLE);
                        }
                        if (obj.getNewWordW()) {
                            movableNewWord.setVisibility(View.VISIBLE);
                        } else {
                            movableNewWord.setVisibility(View.INVISIBLE);
                        }
                        if (obj.getCheerUpW()) {
                            mableLayout.setVisibility(View.VISIBLE);
                        } else {
                            mableLayout.setVisibility(View.INVISIBLE);
                        }

                        KLog.i(obj.getTargetDate() +"-------"+ obj.getTargetString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        // Positions load after visibility and before the countdown. Their messages are queued on a
        // Handler, so the margins are applied on a later pass of the message loop than this call.
        initWidgetPos();
        try {
            String tragetStr = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String tragetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // No stored date: use the fixed default target and title.
            if (TextUtils.isEmpty(tragetDate)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse("2020-06-07");
                // Reformatting to "yyyy-MM-dd HH:mm:ss" hands initTimes a midnight timestamp in
                // the shape its substring indexes depend on: year at 0 to 4, month-day at 5 to 10.
                SimpleDateFormat sfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(sfs.format(date), "2020高考");
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // parse(String) stops where the pattern ends and ignores any trailing text, so a
                // stored value that also carries a time, as initTimes writes back, still parses to
                // its date.
                Date date = simpleDateFormat.parse(tragetDate);
                SimpleDateFormat sfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(sfs.format(date), tragetStr);
            }
        } catch (Exception e) {
            KLog.e(e);
        }


    }

    private void initWidgetPos() {
        // Each of the five loads reads a key written by onClick and posts the result to a new
        // MyHandler with a what code: 1001 clock, 1002 target, 1003 days, 1004 new word, 1005
        // cheer. A load that fails is only logged, and that container stays where initThemeStyle
        // placed it.
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean obj) throws Exception {
                        // Handler() binds to the Looper of the thread that constructs it, so the
                        // margin change runs later on that thread's message loop instead of inside
                        // this consumer.
                        MyHandler myHandler = new MyHandler(EditPos18Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = obj;
                        myHandler.sendMessage(msg);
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
                    public void accept(PositionBean obj) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos18Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = obj;
                        myHandler.sendMessage(msg);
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
                    public void accept(PositionBean obj) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos18Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = obj;
                        myHandler.sendMessage(msg);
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
                    public void accept(PositionBean obj) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos18Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = obj;
                        myHandler.sendMessage(msg);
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
                    public void accept(PositionBean obj) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos18Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = obj;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep the
     * activity strongly reachable. Each message carries a PositionBean in obj, and its what code
     * picks the container.
     */
    static class MyHandler extends Handler {
        WeakReference<EditPos18Activity> mActivity;

        MyHandler(EditPos18Activity activity) {
            mActivity = new WeakReference<EditPos18Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been garbage-collected.
            EditPos18Activity activity = mActivity.get();
            // The cast relies on msg.obj being a PositionBean, which is what every sender in
            // initWidgetPos puts there.
            PositionBean clock = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(clock);
                    break;
                case 1002:
                    activity.setTargetPos(clock);
                    break;
                case 1003:
                    activity.setDaysPos(clock);
                    break;
                case 1004:
                    activity.setNewWordPos(clock);
                    break;
                case 1005:
                    activity.setCheerPos(clock);
                    break;
            }
        }
    }

    /**
     * Each set*Pos method passes the bean's left and top to setMovaPosition for one container.
     */
    private void setCheerPos(PositionBean clock) {
        setMovaPosition(mableLayout, clock.getLeft(), clock.getTop());
    }

    private void setNewWordPos(PositionBean clock) {
        setMovaPosition(movableNewWord, clock.getLeft(), clock.getTop());
    }

    private void setDaysPos(PositionBean clock) {
        setMovaPosition(movableDays, clock.getLeft(), clock.getTop());
    }

    private void setTargetPos(PositionBean clock) {
        setMovaPosition(movableTarget, clock.getLeft(), clock.getTop());
    }

    private void setClockPos(PositionBean clock) {
        setMovaPosition(movableClock, clock.getLeft(), clock.getTop());
    }

    /**
     * Writes left and top straight into the RelativeLayout margins with no dp conversion, so they
     * must be the pixel values getPos() gave when saving. This replaces the dp margins from the
     * config and leaves width and height as configured.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Expects tragetDate as "yyyy-MM-dd HH:mm:ss". Shows the whole-day distance in tvDays and the
     * prefixed title, then starts a timer that counts down to the next local midnight and restarts
     * there while the target is ahead. A target already passed either gets a message for its first
     * day or has its stored date moved forward by years. Ends by refreshing the clock texts.
     */
    private void initTimes(String tragetDate, String title) {
        // A one-element array lets the anonymous listener below assign a new duration; a plain
        // local would have to be effectively final.
        int millisInFuture[] = new int[1];
        countTimeType = "future";
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Two-hour fallback that is kept only if getHourMinute throws.
        millisInFuture[0] = 2 * 60 * 60 * 1000;
        final int countDate;
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Formatting a duration as a Date in GMT+0 turns milliseconds since the epoch straight
        // into hours, minutes and seconds: 5,400,000 ms prints as 01:30:00. Any other zone would
        // add its offset to the shown hour.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        try {
            // Milliseconds to the next local midnight; the int cast keeps the value because it is
            // at most one day, 86,400,000 ms.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sign of this day count chooses the branch below: a negative value is shown by its
        // absolute value with the daysOff prefix.
        countDate = (int) VeDate.getDaysABS(tragetDate, VeDate.getStringDate());
        String dateStr = "";
        // Example: -3 shows 3 with daysOff; 0 counts as not passed and shows 0 with daysTo.
        if (countDate < 0) {
            dateStr = "" + Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            dateStr = "" + countDate;
        }
        tvDays.setText(dateStr);
        tvTitle.setText(isOff ? daysOff + title : daysTo + title);
        // Ticks every 1000 ms; the first run lasts until the next local midnight.
        mTimer = new CountDownTimerSupport(millisInFuture[0], 1000L);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example for "future": 3,723,000 ms left shows 01:02:03 in the hour-minute-second
                // pattern. Any other type would show 24 h minus the time left, which is the time
                // elapsed since the last midnight.
                long sd;
                if (TextUtils.equals(countTimeType, "future")) {
                    sd = millisUntilFinished;
                } else {
                    sd = 24 * 60 * 60 * 1000L - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(sd));
            }

            @Override
            public void onFinish() {
                // Runs at midnight. While countDate is positive the timer is given a fresh
                // duration to the next midnight and started again; otherwise tvTimes stays at
                // zero. countDate is fixed when initTimes runs and is not recomputed here.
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

        // d2 is parsed by VeDate.strToDate from the same string; the comparison uses epoch
        // milliseconds.
        Date d1 = new Date(System.currentTimeMillis());
        Date d2 = VeDate.strToDate(tragetDate);
        isArravl = d1.getTime() - d2.getTime() > 0;

        if (isArravl) {
            long insCount = 24 * 60 * 60 * 1000;
            // The window is one day after the target time; after that the target is moved forward
            // by whole years until it is no longer past.
            if ((d1.getTime() - d2.getTime()) < insCount) {
                // Within the first day after the target: show a fixed message, hide the target and
                // day count, and set stopCheer so onCreate skips the network fetch.
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // target passed more than a day ago: move it to the same date in the next year ahead
                int year = Integer.parseInt(tragetDate.substring(0, 4)) + 1;
                // Starts at the target year plus one and keeps adding a year until that year's
                // same month-day and time lies strictly after now. Only preferences change: this
                // run still shows the old target, and initThemeConfig reads the new date the next
                // time it runs.
                while (VeDate.strToDate(year + tragetDate.substring(4)).getTime() <= d1.getTime()) {
                    year++;
                }
                String newTarget = tragetDate.substring(4);
                RxSPTool.putString(EditPos18Activity.this, Constance.THEME_NEW_DATE, year + newTarget);
            }

            // Both branches start the timer in the same way, so countTimeType does not change what
            // happens here.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }

        KLog.e(stopCheer + "----111111111-----------------");
        // Runs when the title holds the fixed keyword and characters 5 to 10 of tragetDate equal
        // the month-day literal checked below. On that day and the two listed after it, the target
        // and day count are hidden, a fixed message goes into tvContent, and stopCheer is set as
        // above.
        if (title.contains("高考")) {
            KLog.e(222);
            KLog.e(tragetDate.substring(5, 10));
            if (TextUtils.equals("06-07", tragetDate.substring(5, 10))) {
                SimpleDateFormat mm_dd = new SimpleDateFormat("MM-dd");
                String insStr = mm_dd.format(new Date());
                if (TextUtils.equals("06-07", insStr) || TextUtils.equals("06-08", insStr) || TextUtils.equals("06-09", insStr)) {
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
        // Refreshes the clock and date texts once the countdown views are filled.
        updateTimeUI();
    }

    private void initBackViewPager() {

        // Puts a bundled drawable on the same background view that getThemeRemoteConfigIntent
        // handed to Glide.
        vvpBackground.setImageResource(R.drawable.sj_lp_1);

    }


    /**
     * 获取当前时间和第二天凌晨0点时间的差
     */
    private long getHourMinute() throws ParseException {
        long l = System.currentTimeMillis();
        SimpleDateFormat sfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(l);
        Log.i("time", sfs.format(d1));
        String d2 = mDateFormat.format(d1);
        // Builds today's local midnight by formatting now as a date, appending a midnight time and
        // parsing it back.
        d2 = d2 + " 00:00:00";
        KLog.i(d2);
        long millisInFuture = 0;
        // sfs parses in the default time zone, so this midnight is local time, unlike the GMT+0
        // formatters used only for showing durations.
        Date date = sfs.parse(d2);
        String alarmDate = sfs.format(date);
        KLog.i(alarmDate);
        Long alarmTimeLong = date.getTime();

        // Now is not before today's midnight, so the usual branch is 24 h plus midnight minus now:
        // at 22:30:00 that gives 86,400,000 - 81,000,000 = 5,400,000 ms. When now equals midnight
        // exactly, neither branch runs and 0 is returned.
        if (l < alarmTimeLong) {
            millisInFuture = alarmTimeLong - l;
        } else if (l > alarmTimeLong) {
            millisInFuture = 24 * 60 * 60 * 1000 + alarmTimeLong - l;
        }
        return millisInFuture;
    }

    public void registerLockerReceiver() {
        // Returns early when already registered, so repeated onResume calls keep a single
        // receiver. Of the actions added below, only ACTION_TIME_TICK, sent once a minute, changes
        // the screen through onActionReceived. ACTION_BATTERY_CHANGED is sticky, so its last
        // broadcast is delivered as soon as the receiver is registered.
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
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
        // Clearing the field lets the next registerLockerReceiver register a new instance; calling
        // this while unregistered does nothing.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    private void updateTimeUI() {
        // Refreshes the clock text, the date line and the weekday from the current time. The date
        // pattern puts unit characters after year, month and day, and VeDate looks up the weekday
        // from a "yyyy-MM-dd" string. It is called from onResume, at the end of initTimes and on
        // each time tick.
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpleDateFormatN = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(System.currentTimeMillis());
        String result = simpleDateFormat.format(d1);
        tvFormatDate.setText(result);
        String week = VeDate.getWeekStr(simpleDateFormatN.format(d1));
        tvFormatWeek.setText(week);
        tvFormatWeek.invalidate();
    }

    protected void onActionReceived(String action) {
        // Only ACTION_TIME_TICK does any work. The other listed actions fall through with no
        // effect, and any action not listed is ignored.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_POWER_CONNECTED:
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so onReceive can call the activity's onActionReceived; it passes
     * on only actions that are non-empty.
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
}
