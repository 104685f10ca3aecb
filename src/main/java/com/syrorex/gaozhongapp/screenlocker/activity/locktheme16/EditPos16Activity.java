/*
 * Lets the user drag a lock-screen theme's widgets (clock, countdown title, day count, daily word
 * and cheer-up text) to new spots and saves where they end up. onCreate reads the current theme id
 * and builds the widget layout config from an embedded JSON string. It then applies cached
 * visibility and saved positions, starts a countdown to the next midnight and, unless a fixed
 * message already took over the cheer-up text, fetches that text from the network. Drag listeners
 * set per-widget flags that onClick reads, so only moved widgets are saved, under keys made of a
 * widget prefix plus the theme id, which are the same keys initWidgetPos reads back. A broadcast
 * receiver refreshes the clock text on each time tick until onDestroy unregisters it and stops the
 * timer.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme16;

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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The activity is its own click listener, and onClick tells the back button (leave without saving)
 * from the edit button (save moved widgets, then leave) by view id.
 */
public class EditPos16Activity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private LinearLayout llEdit;
    private ImageView vvpBackground, ivVipSymbol, ivClockBack, ivTargetBack, ivDayCountBack, ivNewWordBack, ivCheerBack, ivDaysBack;
    private View viewCheerLine;
    private MyTextView tvBackCancel;
    /**
     * Prefixes put before the target text in tvTitle; initTimes picks daysOff when the target lies
     * in the past and daysTo otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * The five draggable containers, each a RemoveableLinearLayout whose parent is expected to be
     * a RelativeLayout, because setReViewConfig and setMovaPosition cast their layout params to
     * RelativeLayout.LayoutParams; mableLayout holds the cheer-up block.
     */
    private RemoveableLinearLayout movableClock, movableDays, movableTarget, movableNewWord, mableLayout;
    /**
     * Set by initTimes when the current time is later than the target date, which selects the
     * branch that either shows the arrival message or rolls the target forward a year.
     */
    private boolean isArravl = false;
    /**
     * True when the day difference computed in initTimes is negative; the shown day count is then
     * made positive and the daysOff prefix is used.
     */
    private boolean isOff = false;
    //tvTimeTitle
    private MyTextView tvTimeTitle;
    //日期
    private MyTextView tvFormatDate;
    private RelativeLayout rlTimeDate;
    //倒计时目标
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private RelativeLayout rlDayCount;
    //每日一词
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private QMUIVerticalTextView tvContent;
    private RelativeLayout llCheerUp;
    private RelativeLayout rlNeedOffset;
    /**
     * Drag flags. Each is set by its container's OnMovePosListener and read only in onClick, and
     * nothing resets them, so a single drag during this screen's life is enough for that widget's
     * position to be saved.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;
    private ImageView ivDateBack;
    private ImageView ivWeekBack;
    /**
     * Set by initTimes when a fixed message replaces the cheer-up text. onCreate checks it after
     * initView has already run initTimes, so the network fetch is skipped and cannot overwrite
     * that message.
     */
    private boolean stopCheer=false;
    private MyTextView tvFormatWeek;
    private RelativeLayout rlTitle;
    /**
     * Layout and movability config built in initThemeStyle; initView reads its canMove flags and
     * setPos walks its widget list.
     */
    private RemoteThemeConfig config;

    /**
     * Null means no receiver is registered; registerLockerReceiver and unregisterLockerReceiver
     * both test this so repeated calls do nothing.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private String themeId;
    /**
     * Only ever assigned "future" in this class; onTick uses it to choose between showing time
     * remaining and time elapsed.
     */
    private String countTimeType;
    /**
     * Kept as a field so onDestroy can stop the timer, whose callbacks write into tvTimes.
     */
    private CountDownTimerSupport mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos16);

        // Read before initView because every cache key used for visibility and positions is built
        // by appending this id.
        themeId = RxSPTool.getString(this, "currentTheme");
        // initView runs the whole setup, including initTimes, which may set stopCheer; the check
        // below depends on that order.
        initView();
        registerLockerReceiver();
        // Skips the network fetch when initTimes already placed a fixed message in tvContent.
        if (!stopCheer){
            initCheerUp();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so the receiver cannot call updateTimeUI on a
        // destroyed activity.
        unregisterLockerReceiver();
        // The timer is only created inside initTimes; if that never ran (for example when parsing
        // the stored date failed) the field is still null.
        if (mCountTimer != null) {
            mCountTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * Finds the header views, then builds config and the widget fields, then applies cached state,
     * and only after that sets movability, because each step uses fields the step before fills in.
     */
    private void initView() {
        vvpBackground = findViewById(R.id.vvp_background);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        // Both header controls route to onClick, which tells them apart by view id.
        llBack.setOnClickListener(this);
        ivVipSymbol = findViewById(R.id.iv_vip_symbol);
        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        // Must run first: it builds config and looks up every widget view that initThemeConfig and
        // the setMovable calls below use.
        initThemeStyle();
        //加载背景图
        initBackViewPager();

        // Applies cached visibility, restores saved positions, reads the target date and starts
        // the countdown.
        initThemeConfig();
        //设置各部件是否可拖动
        movableClock.setMovable(config.isTimeDateCanMove());
        // Each container accepts drags only when the matching canMove flag in config is true.
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());


    }

    /**
     * 初始化主题样式
     */
    private void initThemeStyle() {
        //初始化模块配置
        config = getThemeRemoteConfigIntent();
        // Logs the parsed config as JSON, which shows exactly what Gson read from the embedded
        // string.
        KLog.i(new Gson().toJson(config));
        // vvpBackground was already found in initView, so the Glide load inside
        // getThemeRemoteConfigIntent has a target.
        rlNeedOffset = findViewById(R.id.rl_need_offset);
        movableClock = findViewById(R.id.movable_clock);
        movableDays = (RemoveableLinearLayout) findViewById(R.id.movable_days);
        movableTarget = (RemoveableLinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (RemoveableLinearLayout) findViewById(R.id.movable_new_word);
        mableLayout = (RemoveableLinearLayout) findViewById(R.id.mable_layout);
        // The listener ignores the reported coordinates and only records that a move happened; the
        // actual position is read with getPos when saving.
        movableClock.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int endx, int endy, int leftMargin, int topMargin) {
                isMovableClockMove = true;
            }
        });
        movableDays.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int endx, int endy, int leftMargin, int topMargin) {
                isMovableDaysMove = true;
            }
        });
        movableTarget.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int endx, int endy, int leftMargin, int topMargin) {
                isMovableTargetMove = true;
            }
        });
        movableNewWord.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int endx, int endy, int leftMargin, int topMargin) {
                isMovableNewWordMove = true;
            }
        });
        mableLayout.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int endx, int endy, int leftMargin, int topMargin) {
                isMovableCheerMove = true;
            }
        });
        //时间 12:09
        tvTimeTitle = (MyTextView) findViewById(R.id.tv_time_title);
        // Date text; updateTimeUI fills it, along with tvTimeTitle and tvFormatWeek.
        tvFormatDate = (MyTextView) findViewById(R.id.tv_format_date);
        rlTimeDate = (RelativeLayout) findViewById(R.id.rl_time_date);
        //距离时钟
        tvTitle = (MyTextView) findViewById(R.id.tv_title);
        rlTarget = (RelativeLayout) findViewById(R.id.rl_target);
        tvDays = (MyTextView) findViewById(R.id.tv_days);
        tvDayText = (MyTextView) findViewById(R.id.tv_day_text);
        tvTimes = (MyTextView) findViewById(R.id.tv_times);
        rlDayCount = (RelativeLayout) findViewById(R.id.rl_day_count);
        //每日一词
        tvNewWords = (MyTextView) findViewById(R.id.tv_new_words);
        rlEnWord = (RelativeLayout) findViewById(R.id.rl_en_word);
        // Vertical text view for the cheer-up sentence; it gets a placeholder here and is later
        // replaced by the network text or a fixed message from initTimes.
        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);

        // Placeholder sentence shown until initCheerUp succeeds; on a network error it stays.
        String c = "愿我们今后所有的担惊受怕，都只是虚惊一场。" +
                "所遇的天灾人祸，都能劫后余生";
        // The string holds no format specifiers, so String.format returns it unchanged and the
        // class-name argument is not inserted.
        String cheerText = String.format(c, QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(cheerText);
        // Container of the cheer-up text; setPos sizes it with setLinerViewConfig, so its parent
        // must be a LinearLayout.
        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);
        //背景
        ivClockBack = (ImageView) findViewById(R.id.iv_clock_back);
        ivTargetBack = (ImageView) findViewById(R.id.iv_target_back);
        ivDayCountBack = (ImageView) findViewById(R.id.iv_day_count_back);
        ivNewWordBack = (ImageView) findViewById(R.id.iv_new_word_back);
        // Divider view; setPos has an empty case for its name, so its layout is left as the XML
        // defines it.
        viewCheerLine = (View) findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) findViewById(R.id.iv_cheer_back);
        ivDateBack = (ImageView) findViewById(R.id.iv_date_back);
        ivDaysBack = (ImageView) findViewById(R.id.iv_days_back);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);

    }

    /**
     * Applies every ThemeWidgetConfig in config to the view whose field name matches its
     * widgetName. Sizes and margins are given in dp and converted in the helpers. Containers,
     * inner layouts, text views and images each go through a different helper, chosen by the case
     * label.
     */
    private void setPos() {
        // The has* flags below are passed through to setReViewConfig and setLinerViewConfig as
        // their width_high argument.
        ArrayList<ThemeWidgetConfig> widgetConfigs = config.getWidgetConfigs();
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hasTargetTitle = config.isHasTargetTitle();
        boolean hasTargetDayTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerup = config.isHasCheerup();
        boolean hasMession = config.isHasMession();
        // Entries are applied in list order, so if a name appears twice the later entry wins.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);

            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();

            String fonts = themeWidgetConfig.getFonts();
            String textColorStr = themeWidgetConfig.getTextColor();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would abort the whole loop, so every entry needs a valid color, including image-only
            // entries.
            int textColor = Color.parseColor(textColorStr);
            int textSize = themeWidgetConfig.getTextSize();

            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();

            int rotationCor = themeWidgetConfig.getRotationCor();
            boolean setWh = themeWidgetConfig.isSetWh();
            // A switch on a null widgetName throws NullPointerException. Names with no case, such
            // as the llMession, tvMession, tvMessionNum and ivMessionBack entries in the embedded
            // JSON, are skipped without effect.
            switch (widgetName) {
                //可拖动部件
                case "movableClock":
                    // Draggable containers always get margins and, except movableTarget, an
                    // explicit dp size taken from the entry.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // Passing false for setwi_high makes movableTarget wrap its content, so the
                    // configured width and height are only logged.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    // Text widgets live inside RelativeLayouts, so setRlTextStyle is used; setWh
                    // from the entry chooses between a fixed dp size and wrap content.
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    // The inner RelativeLayouts sit inside LinearLayout containers, so their
                    // params are cast to LinearLayout.LayoutParams here.
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // rlTarget is passed hasTimeDate rather than hasTargetTitle and is sized to
                    // wrap content because setwi_high is false.
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
                    // tvDays always wraps its content because false is passed for setwh, whatever
                    // the entry says.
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
                //每日一词
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                //加油站
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                /*设置图片imageview 依次而改变*/
                case "ivClockBack":
                    // Background images always get an explicit size from the entry, so a width and
                    // height of 0 dp, as many entries in the embedded JSON have, gives a
                    // zero-sized view.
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
                // No layout change is applied to the divider.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);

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
     * 从Intent加载背景图，并返回主题配置
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Loads the background image named by the intent's "backUrls" extra and returns the theme
        // config parsed from a JSON string held in the code.
        Intent intent = getIntent();
        String backUrl = intent.getStringExtra("backUrls");
        // Glide loads asynchronously, so this image can replace the local drawable that
        // initBackViewPager sets afterwards once it arrives.
        Glide.with(this).load(backUrl).into(vvpBackground);
        // Describes one theme: which blocks exist, which can be dragged, and one entry per widget
        // with dp size, dp margins, font asset, color, text size, background image and rotation.
        // Entries whose names match no case in setPos have no effect.
        String config_string = "{\n" +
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
        // Gson fills RemoteThemeConfig fields by matching JSON keys to field names; any field
        // without a key keeps its default.
        return new Gson().fromJson(config_string, RemoteThemeConfig.class);
    }

    /*
     * 初始化主题中的模块位置
     * */
    private RemoteThemeConfig getThemeRemoteConfig() {
        // Builds a similar config in code instead of from JSON; the dp sizes and margins differ
        // from the embedded JSON, for example movableClock here starts at 16, 69 instead of 45,
        // 30.
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        // Argument order after the name: font asset, color, text size, background URL, width,
        // height, left margin, top margin, setWh, rotation.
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
        // What each positional boolean and string means is fixed by the RemoteThemeConfig
        // constructor, not by this call.
        RemoteThemeConfig mRemoteThemeConfig = new RemoteThemeConfig(true, true, true, true, true, true,
                "", "", widgetConfigs, false, true, true, true, true);
        return mRemoteThemeConfig;
    }

    /**
     * Appends one entry built from the arguments. The constructor takes setWh second, right after
     * the name, while this helper takes it near the end, so the two orders must not be swapped
     * when adding parameters.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fonts, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh, int rotationCor) {

        // Each call makes a new ThemeWidgetConfig, so list order follows call order, which is the
        // order setPos applies them in.
        ThemeWidgetConfig mWidgetConfig = new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor);
        widgetConfigs.add(mWidgetConfig);
    }

    /**
     * 设置textview 对象的样式
     *
     * @param textView  这是一个 TextView 对象
     * @param fonts     字体名字
     * @param textSize  字体大小
     * @param textColor 字体颜色
     * @param width     宽
     * @param high      高
     * @param xRlie     左边距
     * @param yRine     上边距
     */
    private void setRlTextStyle(TextView textView, String fonts, int textSize,
                                int textColor, int width, int high, int xRlie,
                                int yRine, boolean margin, boolean setwh, int rotation) {
        //改变宽高边距
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        // The view's parent must be a RelativeLayout or the cast above throws ClassCastException.
        // With setwh the dp size is converted to pixels, for example 165 by 95 dp; otherwise both
        // dimensions wrap the content and width and high are ignored.
        if (setwh) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // When margin is false the existing margins from the layout file stay as they are.
        if (margin) {
            clockParams.leftMargin = (int) DpToPx.dip2px(xRlie);
            clockParams.topMargin = (int) DpToPx.dip2px(yRine);
        }
        //改变三大样式：字体，字号，颜色
        textView.setLayoutParams(clockParams);
        // Creates the typeface from the assets folder on each call; a missing asset file makes
        // this throw a RuntimeException.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(mTypeface);
        // TextView.setTextSize with a single number treats it as scaled pixels, so 60 shows as 60
        // sp.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        // Rotation is in degrees around the view's pivot, which is its center by default; 0 leaves
        // it upright.
        textView.setRotation(rotation);
    }


    /**
     * 设置textview 对象的样式
     *
     * @param textView   这是一个 TextView 对象
     * @param fonts      字体名字
     * @param textSize   字体大小
     * @param textColor  字体颜色
     * @param width      宽
     * @param high       高
     * @param leftMargin 左边距
     * @param topMargin  上边距
     */
    private void setLlTextStyle(TextView textView, String fonts, int textSize,
                                int textColor, int width, int high, int leftMargin,
                                int topMargin, boolean margin, boolean setwh, int rotation) {
        //改变宽高边距
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) textView.getLayoutParams();

        // Same steps as setRlTextStyle for a view whose parent is a LinearLayout; any other parent
        // makes the params cast fail.
        if (setwh) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // Only the left and top margins are changed, so right and bottom margins from the layout
        // file remain.
        if (margin) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        //改变三大样式：字体，字号，颜色
        textView.setLayoutParams(clockParams);
        // Loads the typeface from assets for every call, like setRlTextStyle.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(mTypeface);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);
    }

    /**
     * 设置view 对象的大小,位置
     *
     * @param linerLayout 标签对象
     * @param width       宽
     * @param high        高
     * @param leftMargin  左边距
     * @param topMargin   上边距
     */
    private void setReViewConfig(View linerLayout, int width, int high,
                                 int leftMargin, int topMargin, boolean margin, boolean width_high, boolean setwi_high, int rotation) {
        //改变宽高边距
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) linerLayout.getLayoutParams();
        // setwi_high chooses between an explicit dp size and wrap content; the width_high argument
        // is not read by this method.
        if (setwi_high) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        }
        // Margins are converted from dp to pixels, for example a left margin of 45 dp becomes 45
        // times the screen density in pixels.
        if (margin) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            // With margin false both dimensions become wrap content, replacing any size set just
            // above; every call in setPos passes true.
            clockParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        linerLayout.setLayoutParams(clockParams);
        // Rotating the container also rotates all of its children with it.
        linerLayout.setRotation(rotation);
    }

    /**
     * 设置view 对象的大小,位置
     *
     * @param linerLayout 标签对象
     * @param width       宽
     * @param high        高
     * @param leftMargin  左边距
     * @param topMargin   上边距
     */
    private void setLinerViewConfig(View linerLayout, int width, int high,
                                    int leftMargin, int topMargin, boolean margin, boolean width_high, boolean setwi_high, int rotation) {
        //改变宽高边距
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) linerLayout.getLayoutParams();
        // For views inside a LinearLayout; the cast to LinearLayout.LayoutParams fails for any
        // other parent.
        if (setwi_high) {
            clockParams.width = (int) DpToPx.dip2px(width);
            clockParams.height = (int) DpToPx.dip2px(high);
        } else {
            clockParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            clockParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // Unlike setReViewConfig, a false margin leaves the size chosen above untouched.
        if (margin) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        linerLayout.setLayoutParams(clockParams);
        // Rotation is applied after the new params, so it acts on the resized view.
        linerLayout.setRotation(rotation);
    }

    /**
     * 设置ImageView 对象的大小,位置，背景
     *
     * @param imageView  标签对象
     * @param width      宽
     * @param high       高
     * @param leftMargin 左边距
     * @param topMargin  上边距
     */
    private void setRlImageViewConfig(ImageView imageView, int width,
                                      int high, int leftMargin, int topMargin, boolean margin, String backUrl, int rotation) {
        //改变宽高边距
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        // The size is always set from width and high, with no wrap-content option as the text
        // helpers have.
        clockParams.width = (int) DpToPx.dip2px(width);
        clockParams.height = (int) DpToPx.dip2px(high);
        if (margin) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        imageView.setLayoutParams(clockParams);
        // Glide loads the URL asynchronously into the view, so the image appears after the layout
        // change.
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotation);

    }

    /**
     * 设置ImageView 对象的大小,位置，背景
     *
     * @param imageView  标签对象
     * @param width      宽
     * @param high       高
     * @param leftMargin 左边距
     * @param topMargin  上边距
     */
    private void setLlImageViewConfig(ImageView imageView, int width,
                                      int high, int leftMargin, int topMargin, boolean margin, String backUrl, int rotation) {
        //改变宽高边距
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        // Same as setRlImageViewConfig for an ImageView whose parent is a LinearLayout.
        clockParams.width = (int) DpToPx.dip2px(width);
        clockParams.height = (int) DpToPx.dip2px(high);
        if (margin) {
            clockParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        imageView.setLayoutParams(clockParams);
        // The image load is asynchronous, as in setRlImageViewConfig.
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotation);

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the two header ids are handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                // Leaves without saving, so drags done on this screen are dropped.
                finish();
                break;
            case R.id.ll_edit:

                // Each save is independent and runs only if that widget's drag flag is set, so a
                // widget that was not moved keeps its earlier saved position or none. Keys combine
                // a fixed prefix with themeId, matching those read in initWidgetPos.
                if (isMovableClockMove)
                    RxCacheInstance.getInstance().getRxCache().save("theme_clock_pos" + themeId, movableClock.getPos(),
                            CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();

                // The target title position uses its own key, separate from the day count, so the
                // two blocks can be placed independently.
                if (isMovableTargetMove)
                    RxCacheInstance.getInstance().getRxCache().save("theme_target_pos" + themeId,
                            movableTarget.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();

                // Saved to both memory and disk, so the next screen that reads this key sees the
                // new value.
                if (isMovableDaysMove)
                    RxCacheInstance.getInstance().getRxCache().save("theme_days_pos" + themeId, movableDays.getPos(),
                            CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();

                if (isMovableNewWordMove)
                    RxCacheInstance.getInstance().getRxCache().save("theme_new_word_pos" + themeId,
                            movableNewWord.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();

                // The cheer-up block's key uses the cheer prefix even though its view field is
                // mableLayout.
                if (isMovableCheerMove)
                    RxCacheInstance.getInstance().getRxCache().save("theme_cheer_pos" + themeId, mableLayout.getPos(),
                            CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();

                // Finishes at once; the saves were subscribed on the io scheduler and finish in
                // the background, with no error handler given to subscribe.
                finish();
                break;
        }
    }

    /**
     * 加油站
     */
    private void initCheerUp() {
        // Requests cheer-up text for today and shows the first returned item in tvContent.
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The request parameter is today's month and day as four digits, month first, in the
        // device's default time zone.
        map.put("insType", new SimpleDateFormat("MMdd").format(new Date()));
        // The request runs on the io scheduler and its result is handled on the main thread, which
        // is needed because doOnNext writes to a view.
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp resp) {
                        KLog.i(resp);
                        // Only a response whose request message is exactly "OK" and whose data
                        // list is non-empty changes the text; anything else keeps the current
                        // text.
                        if (TextUtils.equals("OK", resp.getRequestMsg())
                                && resp.getData() != null && resp.getData().size() > 0) {
                            // Only the first item is used. Its text is shown as-is, percent
                            // signs included.
                            String cheerText = ((Datum) resp.getData().get(0)).getInspirational();
                            tvContent.setText(cheerText);
                        }
                    }

                    // Errors are swallowed, so on failure the placeholder or the fixed message
                    // stays in tvContent.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {

                    }
                });
    }

    /**
     * 初始化部件显隐、位置和倒计时
     */
    private void initThemeConfig() {
        //bean配置
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>()).subscribe(new Consumer<ThemeConfig>() {
            // Applies cached show or hide switches for this theme; the countdown switch controls
            // both the target title and the day count together.
            @Override
            public void accept(ThemeConfig themeConfig) throws Exception {
                KLog.i(themeConfig);
                // INVISIBLE hides a widget but keeps its space, so the other widgets' positions do
                // not shift.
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

                // Only logs the target date and text here; the countdown itself reads them from
                // shared preferences below.
                KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A missing or unreadable cache entry is logged and every widget keeps the
                // visibility set in the layout file.
                KLog.e(throwable);
            }
        });
        //位置的配置
        initWidgetPos();
        //时间配置
        try {
            // Target text and date come from shared preferences, which store the date as a
            // day-only string.
            String getTargetString = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String getTargetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // With no stored date, a fixed fallback date and fixed label are used instead.
            if (TextUtils.isEmpty(getTargetDate)) {
                Date getDate = new SimpleDateFormat("yyyy-MM-dd").parse("2020-06-07");
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getDate), "2020高考");
            } else {
                // The day-only string is parsed and formatted again with the time part, giving
                // midnight of that day, the form initTimes and VeDate.strToDate expect.
                Date getDate = new SimpleDateFormat("yyyy-MM-dd").parse(getTargetDate);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getDate), getTargetString);
            }
        } catch (Exception e) {
            // Any parse failure lands here, so initTimes does not run: no timer starts and the
            // clock text is not filled until the next time tick.
            KLog.e(e);
        }

    }

    /**
     * 读取各部件保存的位置
     */
    private void initWidgetPos() {
        // Reads the five saved positions, one cache key each. A key that was never saved goes to
        // the error consumer and leaves that widget where the layout put it.
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // Each result is sent through a new MyHandler, created on the thread running this
                // callback, which then moves the matching widget.
                MyHandler mMyHandler = new MyHandler(EditPos16Activity.this);
                Message msg = new Message();
                // Message codes 1001 to 1005 map to clock, target title, day count, daily word and
                // cheer-up, in that order, matching handleMessage.
                msg.what = 1001;
                msg.obj = positionBean;
                mMyHandler.sendMessage(msg);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // Code 1002 routes to setTargetPos in handleMessage.
                MyHandler mMyHandler = new MyHandler(EditPos16Activity.this);
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = positionBean;
                mMyHandler.sendMessage(msg);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // Code 1003 routes to setDaysPos.
                MyHandler mMyHandler = new MyHandler(EditPos16Activity.this);
                Message msg = new Message();
                msg.what = 1003;
                msg.obj = positionBean;
                mMyHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // Code 1004 routes to setNewWordPos.
                MyHandler mMyHandler = new MyHandler(EditPos16Activity.this);
                Message msg = new Message();
                msg.what = 1004;
                msg.obj = positionBean;
                mMyHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean positionBean) throws Exception {
                // Code 1005 routes to setCheerPos.
                MyHandler mMyHandler = new MyHandler(EditPos16Activity.this);
                Message msg = new Message();
                msg.what = 1005;
                msg.obj = positionBean;
                mMyHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });

    }

    /**
     * 设置加油站拖动后回传下来的定位
     */
    private void setCheerPos(PositionBean positionBean) {
        // Moves the cheer-up container to the saved margins.
        setMovaPosition(mableLayout, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * 设置每日短语拖动后回传下来的定位
     */
    private void setNewWordPos(PositionBean positionBean) {
        // Moves the daily-word container to the saved margins.
        setMovaPosition(movableNewWord, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * 设置天数拖动后回传下来的定位
     */
    private void setDaysPos(PositionBean positionBean) {
        // Moves the day-count container to the saved margins.
        setMovaPosition(movableDays, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * 设置距离回传下来的定位
     */
    private void setTargetPos(PositionBean positionBean) {
        // Moves the target-title container to the saved margins.
        setMovaPosition(movableTarget, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * 设置时钟拖动后回传下来的定位
     */
    private void setClockPos(PositionBean positionBean) {
        // Moves the clock container to the saved margins.
        setMovaPosition(movableClock, positionBean.getLeft(), positionBean.getTop());

    }

    /**
     * 设置可移动控件的位置
     */
    private void setMovaPosition(View byId, int left, int top) {
        // The saved left and top values are used as pixel margins directly with no dp conversion,
        // unlike the setPos helpers, so they must be in the same units getPos reports.
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) byId.getLayoutParams();
        clockParams.leftMargin = left;
        clockParams.topMargin = top;
        byId.setLayoutParams(clockParams);
    }

    /**
     * 获取当前的时间
     * 计算 剩余天数
     * 计算 当前时间与目标时间差
     */
    private void initTimes(final String targetDate, String targetString) {
        // Fixed to "future", so onTick always shows the time left until midnight.
        countTimeType = "future";
        // A one-element array so the anonymous listener can change the value in onFinish; the
        // starting value is replaced right away by getHourMinute unless that throws.
        final int[] millisInFuture = {7200000};//开始时间

        // Both formatters are set to GMT+0 so a duration in milliseconds formats as hours, minutes
        // and seconds; for example 5400000 formats as 01:30:00 rather than being shifted by the
        // local offset.
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");

        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        //计算距离零点的时间差
        try {
            // Milliseconds left until the next local midnight; the cast to int is safe because the
            // value is at most one day, 86400000, well below the int limit.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Signed day difference between the target and now from VeDate; countDate keeps the signed
        // value for onFinish while days may be made positive below.
        int days = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        final int countDate = days;
        // A negative difference means the target is already past; the shown count becomes the
        // absolute value, for example -3 shows as 3 with the daysOff prefix.
        if (days < 0) {
            days = Math.abs(days);
            isOff = true;
        } else {
            isOff = false;
        }

        // Converts the day count to text by concatenating with an empty string.
        tvDays.setText(days + "");

        tvTitle.setText((isOff ? daysOff : daysTo) + targetString);
        // Ticks every 1000 ms, so tvTimes updates once per second.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // In future mode this shows time remaining; the other branch would show time
                // elapsed since midnight, for example 86400000 minus 3600000 left gives 23 hours.
                if (TextUtils.equals(countTimeType, "future")) {
                    tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
                } else {
                    tvTimes.setText(mDateFormatZW.format(24 * 60 * 60 * 1000 - millisUntilFinished));

                }
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight the timer restarts with a new time to the next midnight only while
                // the signed day difference computed at start was positive; otherwise it stops at
                // zero.
                if (countDate > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // setMillisInFuture and reset are called before start so the restarted
                    // countdown runs over the new length.
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    // Shows a zero duration once the countdown does not restart.
                    tvTimes.setText(mDateFormatZW.format(0));
                }

            }
        });
        Date nowDate = new Date(System.currentTimeMillis());
        Date endDate = VeDate.strToDate(targetDate);
        // Compares absolute times in milliseconds, so any time after midnight of the target day
        // counts as arrived.
        isArravl = (nowDate.getTime() - endDate.getTime() > 0);
        if (isArravl) {
            // Within the first 24 hours after the target time the arrival message replaces the
            // cheer-up text and the countdown blocks are hidden.
            if (nowDate.getTime() - endDate.getTime() < 24 * 60 * 60 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                // Blocks the later network fetch in onCreate so the arrival message is not
                // overwritten.
                stopCheer=true;
            } else {
                //目标日期已过，顺延到下一年
                String substring = targetDate.substring(4);
                // substring(4) keeps everything after the four-digit year. The year is then
                // incremented until the date is no longer past, e.g. year 2021 becomes 2022 with
                // month, day and time unchanged. A leap-day target becomes a day that lenient
                // parsing rolls into the next month.
                int year = Integer.parseInt(targetDate.substring(0, 4)) + 1;
                // Loops until the rebuilt date is later than now, so a target several years old
                // advances more than one year.
                while (VeDate.strToDate(year + substring).getTime() <= nowDate.getTime()) {
                    year++;
                }
                String nextDate = year + substring;
                // Only the stored date changes; this run's day count and title still use the old
                // targetDate, and the new date takes effect the next time initThemeConfig reads
                // it.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, nextDate);
            }
            // Both branches start the same timer, so the countdown runs whether or not the target
            // has arrived.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();

            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer+"----111111111-----------------");
        // For a target whose text contains the exam word, the exam message replaces the countdown
        // on three fixed consecutive days.
        if (targetString.contains("高考") ){
            KLog.e(222);
            // Characters 5 to 9 of the yyyy-MM-dd HH:mm:ss string are the month and day, so the
            // check ignores the year.
            KLog.e(targetDate.substring(5, 10));
            if (TextUtils.equals("06-07", targetDate.substring(5, 10))){
                SimpleDateFormat formatHuiLiu = new SimpleDateFormat("MM-dd");
                String huiLiuDate= formatHuiLiu.format(new Date());
                // Today's month and day are compared with three fixed values; any of them hides
                // both countdown blocks and sets the message.
                if (TextUtils.equals("06-07",huiLiuDate)
                        || TextUtils.equals("06-08",huiLiuDate)
                        || TextUtils.equals("06-09",huiLiuDate)) {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    // Also stops the network fetch from replacing this message.
                    stopCheer=true;
                }else{
                    KLog.e(3332);
                }
            }else{
                KLog.e(44442);
            }

        }
        //设置当前时间显示
        updateTimeUI();

    }


    /**
     * Sets a local drawable as the background; initView calls this after the intent image load has
     * been requested, and that load can replace it later.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }

    /**
     * 计算当前时间与零点的时间差
     */
    private long getHourMinute() throws ParseException {
        // Returns the milliseconds until the next local midnight by rebuilding today's midnight
        // from a formatted string.
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        long systemTime2 = System.currentTimeMillis();
        Date endNow = new Date(systemTime2);
        String s1 = df1.format(endNow);
        Log.i("time", s1);

        // Today's date at 00:00:00, parsed back in the default time zone, gives the start of the
        // current day.
        endNow = new Date(systemTime2);
        s1 = df2.format(endNow);
        String target = s1 + " " + "00:00:00";
        KLog.i(target);
        endNow = df1.parse(target);
        KLog.i(df1.format(endNow));
        long successDate2_ = endNow.getTime();

        long size = 0;
        // Midnight today is never later than now, so the second branch runs: at 22:30:00 it gives
        // 86400000 minus 81000000, which is 5400000 ms, an hour and a half. Exactly at midnight
        // neither branch runs and the result is 0.
        if (systemTime2 < successDate2_) {
            size = successDate2_ - systemTime2;
        } else if (systemTime2 > successDate2_) {
            size = 24 * 60 * 60 * 1000 + successDate2_ - systemTime2;
        }

        return size;
    }

    /**
     * 注册广播用于监听时间变化
     */
    public void registerLockerReceiver() {
        // Prevents registering a second receiver if this is called again.
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // Several actions are registered, but onActionReceived only acts on the time tick, which
        // the system sends once a minute.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        // Registered on the activity context, so it must be unregistered before the activity is
        // destroyed, which onDestroy does.
        registerReceiver(mUIChangingReceiver, intentFilter);
    }

    /**
     * 取消广播监听时间变化
     */
    public void unregisterLockerReceiver() {
        // Reads the field into a local before the null check, then clears the field so a second
        // call returns early.
        UIChangingReceiver receiver = mUIChangingReceiver;
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
        mUIChangingReceiver = null;
    }

    /**
     * A non-static inner class, so it can call onActionReceived on this activity directly.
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

    /**
     * 获取当前时间并显示
     */
    private void updateTimeUI() {
        // Fills the hour text, the date in a year, month and day pattern, and the weekday, all
        // from the current clock; called once from initTimes and again on each time tick.
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));

        SimpleDateFormat dateFormatZW = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String cnDate = dateFormatZW.format(new Date(System.currentTimeMillis()));
        tvFormatDate.setText(cnDate);
        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        // The weekday comes from VeDate using a yyyy-MM-dd string of today; invalidate asks for a
        // redraw of that view.
        tvFormatWeek.setText(VeDate.getWeekStr(dateStr));
        tvFormatWeek.invalidate();
    }

    /**
     * 时间改变触发改变UI
     */
    protected void onActionReceived(String action) {
        // Only ACTION_TIME_TICK refreshes the clock text; battery, power and screen broadcasts
        // reach here but change nothing.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static with a weak reference, so a queued message does not keep the activity alive. Each
     * message carries a PositionBean and a code from 1001 to 1005 that chooses which widget to
     * move.
     */
    static class MyHandler extends Handler {
        WeakReference<EditPos16Activity> mActivity;

        MyHandler(EditPos16Activity mActivity) {
            // Built with the default Handler constructor, so messages are handled on the Looper of
            // the thread that created it.
            this.mActivity = new WeakReference<EditPos16Activity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the activity has been garbage-collected.
            EditPos16Activity mainActivity = mActivity.get();
            PositionBean resp = (PositionBean) msg.obj;
            // Codes outside 1001 to 1005 are ignored.
            switch (msg.what) {
                case 1001:
                    mainActivity.setClockPos(resp);
                    break;
                case 1002:
                    mainActivity.setTargetPos(resp);
                    break;
                case 1003:
                    mainActivity.setDaysPos(resp);
                    break;
                case 1004:
                    mainActivity.setNewWordPos(resp);
                    break;
                case 1005:
                    mainActivity.setCheerPos(resp);
                    break;

            }
        }
    }
}
