/*
 * Previews lock-screen widgets laid out from a theme configuration and lets the user drag five
 * movable groups. On the edit button it saves the position of each dragged group to RxCache, under
 * a key ending in the current theme id. onCreate runs initView, which parses the built-in
 * configuration, sizes and styles the views, applies cached visibility and saved positions, and
 * starts a countdown. Only after that does it register a time broadcast receiver and, unless
 * initTimes set stopCheer, fetch a message text from the API. Each minute tick refreshes the time
 * and date texts until onDestroy unregisters the receiver and resets the timer.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme19;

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

public class EditPos19Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix strings placed before the target label in tvTitle, chosen by isOff. Both start empty
     * and nothing in this class assigns them, so the title shows the label alone.
     */
    String daysTo = "";
    String daysOff = "";

    private ImageView vvpBackground;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private ImageView ivVipSymbol;
    private RelativeLayout llCheerUp;
    private MyTextView tvContent;
    private RelativeLayout rlTimeDate;
    private RelativeLayout rlTarget;
    private RelativeLayout rlDayCount;
    private RelativeLayout rlEnWord;

    private RelativeLayout rlNeedOffset;
    /**
     * Id of the current theme, read from shared preferences in onCreate. It is appended to every
     * RxCache key for the theme config and the saved positions, so each theme keeps its own
     * layout.
     */
    private String themeId;
    private MyTextView tvDays;
    private MyTextView tvTimes;
    private MyTextView tvDayText;
    private MyTextView tvTitle;
    private MyTextView tvFormatDate;
    private MyTextView tvTimeTitle;
    /**
     * isArravl is set in initTimes when the current time is strictly after the target instant.
     * isOff is set when the day difference is negative, meaning the target is in the past and
     * tvDays shows the absolute value.
     */
    private boolean isArravl = false;
    private boolean isOff = false;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private RelativeLayout rlTitle;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    private MyTextView tvNewWords;
    /**
     * Set to "future" at the start of initTimes, its only assignment here. onTick reads it to
     * decide between showing the remaining milliseconds as they are or counting up from a day
     * length.
     */
    private String countTimeType;
    /**
     * Draggable containers for the five widget groups. initView enables dragging per group from
     * the configuration flags, each container's move listener sets its matching isMovable*Move
     * flag, and initWidgetPos moves them to saved positions.
     */
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout mableLayout;
    /**
     * Theme layout parsed in initThemeStyle. It must be set before initView reads its can-move
     * flags, which holds because initThemeStyle runs earlier inside initView.
     */
    private RemoteThemeConfig config;
    private LinearLayout llEdit;
    /**
     * Dirty flags, one per movable group, set on the first drag callback and never cleared.
     * onClick saves only the groups whose flag is true, so untouched groups keep whatever position
     * is already cached.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;


    /**
     * Order matters here. themeId is read first because initView builds cache keys from it.
     * initView must run before stopCheer is read, because initTimes (reached through initView)
     * sets it after writing its own text to tvContent, and initCheerUp would otherwise overwrite
     * that text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos);
        themeId = RxSPTool.getString(this, "currentTheme");

        initView();
        registerLockerReceiver();
        if (!stopCheer) {
            initCheerUp();
        }

    }

    /**
     * Binds the header views, then initThemeStyle finds and lays out every widget view,
     * initBackViewPager sets the background, and initThemeConfig applies cached settings and
     * starts the countdown. vvpBackground is bound first because getThemeRemoteConfigIntent loads
     * an image into it. The setMovable calls come last because the movable containers are found
     * inside initThemeStyle and the flags come from its parsed config.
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

        initThemeStyle();
        initBackViewPager();
        initThemeConfig();

        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());


    }

    /**
     * Parses the configuration, finds every widget view, then walks the widget list and applies
     * each entry to the view whose field name matches widgetName. Names are matched as exact
     * strings. Entries with no case, such as the ones whose names contain Mession in the built-in
     * JSON, fall through the switch, and the viewCheerLine case does nothing. A null widgetName
     * would throw NullPointerException in the string switch.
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
        // Each listener only records that its group was dragged and discards the coordinates
        // passed in; onClick reads the final position from getPos instead.
        movableClock.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldLeft, int oldTop) {
                isMovableClockMove = true;

            }
        });
        movableDays.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldLeft, int oldTop) {
                isMovableDaysMove = true;

            }
        });
        movableTarget.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldLeft, int oldTop) {
                isMovableTargetMove = true;

            }
        });
        movableNewWord.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldLeft, int oldTop) {
                isMovableNewWordMove = true;

            }
        });
        mableLayout.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int left, int top, int oldLeft, int oldTop) {
                isMovableCheerMove = true;

            }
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
        ArrayList<ThemeWidgetConfig> configs = config.getWidgetConfigs();
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hasTargetTitle = config.isHasTargetTitle();
        boolean hasTargetDayTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerUp = config.isHasCheerup();
        config.isHasMession();

        for (int i = 0; i < configs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = configs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            // Color.parseColor accepts #RRGGBB and #AARRGGBB, so both "#FFFFFF" and "#FF20B2AA" in
            // the configurations parse. Any other form throws IllegalArgumentException and aborts
            // initView. It runs for every entry, including entries that no case uses.
            int textColor = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            int rotationCor = themeWidgetConfig.getRotationCor();
            boolean setWh = themeWidgetConfig.isSetWh();
            // Containers get size, margins and rotation only. Text views also get font, text size
            // and colour, and the iv*Back images also load backUrl. For movableTarget, tvDays,
            // rlTarget and rlDayCount the width-and-height flag is passed as false, so those views
            // wrap their content whatever the entry says.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, hasCheerUp, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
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
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerUp, true, rotationCor);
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
     * Only the background image comes from the intent: the "backUrls" extra is loaded into
     * vvpBackground with Glide, and the layout itself is parsed from the fixed JSON below with
     * Gson. Sizes and margins in the JSON are dp values, later converted by DpToPx. setWh false
     * means wrap content. For the iv*Back helpers, width and high 0 are applied as given, so
     * ivClockBack and similar entries get zero size.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String backUrls = getIntent().getStringExtra("backUrls");
        Glide.with(this).load(backUrls).into(vvpBackground);
        // initThemeStyle applies the widgetConfigs array in order. Each entry is independent, so
        // order only matters if two entries share a widgetName, in which case the later one wins.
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

        // Gson throws JsonSyntaxException on malformed JSON, which would abort onCreate, so any
        // edit to the literal above must keep it valid JSON.
        return new Gson().fromJson(json, RemoteThemeConfig.class);
    }

    /**
     * Builds a configuration in code with addWidgetConfig rather than from JSON. It has similar
     * entries but different values, for example movableClock at margins 16 and 69 instead of 45
     * and 30, and tvNewWords coloured #FF20B2AA. The RemoteThemeConfig constructor takes its
     * fourteen arguments positionally, so their order must match that class's constructor.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> list = new ArrayList<>();
        addWidgetConfig(list, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(list, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(list, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(list, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(list, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);
        addWidgetConfig(list, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(list, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(list, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(list, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(list, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(list, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);

        addWidgetConfig(list, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(list, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(list, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(list, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(list, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(list, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(list, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(list, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(list, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(list, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(list, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(list, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);


        RemoteThemeConfig remoteThemeConfig = new RemoteThemeConfig(true, true, true, true,
                true, true, "", "", list, false, true, true,
                true, true);
        return remoteThemeConfig;
    }

    /**
     * Reorders its arguments into ThemeWidgetConfig's constructor order, which puts setWh second
     * and rotationCor last. The many int parameters share a type, so a swapped pair here would
     * compile and silently misplace a size or margin.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> list, String widgetName, String fonts, String textColor,
                                 int textSize, String backUrl, int width, int high, int leftMargin, int topMargin,
                                 boolean setWh, int rotationCor) {
        list.add(new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize,
                backUrl, width, high, leftMargin, topMargin, rotationCor));

    }

    /**
     * Requires the text view to sit directly in a RelativeLayout, since its params are cast to
     * RelativeLayout.LayoutParams and any other parent type throws ClassCastException. Width,
     * height and margins are dp values converted with DpToPx and truncated to int; isSetWh false
     * switches to WRAP_CONTENT and ignores width and high. The font name is an asset path for
     * Typeface.createFromAsset, which throws if the file is absent. textSize is given to
     * setTextSize(float), which treats it as sp, and rotation is in degrees.
     */
    private void setRlTextStyle(TextView textView, String font, int textSize, int textColor,
                                int width, int high, int leftMargin, int topMargin, boolean isSetMargin,
                                boolean isSetWh, int rotation) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        // The params object was changed in place; passing it back through setLayoutParams is what
        // makes the view request a new layout with the new values.
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), font));
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);
    }

    /**
     * Same steps as setRlTextStyle for a text view whose parent is a LinearLayout. The
     * WRAP_CONTENT constant read through RelativeLayout is the same inherited ViewGroup value, so
     * it works for LinearLayout params too.
     */
    private void setLlTextStyle(TextView textView, String font, int textSize, int textColor,
                                int width, int high, int leftMargin, int topMargin, boolean isSetMargin,
                                boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), font));
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);
    }

    /**
     * Sizes and places a view inside a RelativeLayout and rotates it; for the movable containers,
     * leftMargin and topMargin are their on-screen position in the parent. Every caller here
     * passes isSetMargin true, so the dp margins from the config are applied. initWidgetPos later
     * replaces them with saved margins when a saved position exists.
     */
    private void setReViewConfig(View ll, int width, int high, int leftMargin, int topMargin,
                                 boolean isSetMargin, boolean isShow, boolean isSetWh, int rotation) {


        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) ll.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        ll.setLayoutParams(layoutParams);
        ll.setRotation(rotation);


    }

    /**
     * LinearLayout counterpart of setReViewConfig for the inner rl* and ll* containers. Here the
     * margins are spacing inside the LinearLayout rather than an absolute position, and a false
     * isSetMargin leaves the existing margins untouched.
     */
    private void setLinerViewConfig(View ll, int width, int high, int leftMargin, int topMargin,
                                    boolean isSetMargin, boolean isShow, boolean isSetWh, int rotation) {

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) ll.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(width);
            layoutParams.height = (int) DpToPx.dip2px(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        ll.setLayoutParams(layoutParams);
        ll.setRotation(rotation);

    }

    /**
     * Unlike the text and container helpers, width and height are applied from the config with no
     * wrap option, so an entry with width or high 0 yields a zero-sized image. The parameter named
     * ivClockBack is the target view for every background image. Glide loads backUrl into it after
     * the params are set; entries with an empty backUrl still pass that empty string to Glide.
     */
    private void setRlImageViewConfig(ImageView ivClockBack, int width, int high, int leftMargin, int topMargin,
                                      boolean isSetMargin, String backUrl, int rotation) {


        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) ivClockBack.getLayoutParams();

        layoutParams.width = (int) DpToPx.dip2px(width);
        layoutParams.height = (int) DpToPx.dip2px(high);

        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        ivClockBack.setLayoutParams(layoutParams);
        Glide.with(this).load(backUrl).into(ivClockBack);
        ivClockBack.setRotation(rotation);

    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig, with the same fixed size and Glide load.
     */
    private void setLlImageViewConfig(ImageView ivClockBack, int width, int high, int leftMargin, int topMargin,
                                      boolean isSetMargin, String backUrl, int rotation) {

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) ivClockBack.getLayoutParams();

        layoutParams.width = (int) DpToPx.dip2px(width);
        layoutParams.height = (int) DpToPx.dip2px(high);

        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        ivClockBack.setLayoutParams(layoutParams);
        Glide.with(this).load(backUrl).into(ivClockBack);
        ivClockBack.setRotation(rotation);

    }


    /**
     * The back button leaves without saving. The edit button saves each dragged group's current
     * PositionBean under its theme_*_pos key plus themeId, with CacheTarget.MemoryAndDisk, then
     * finishes. These are the same keys initWidgetPos loads. The saves are subscribed on
     * Schedulers.io(), so finish() runs without waiting for them to complete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                if (isMovableClockMove) {
                    PositionBean pos = movableClock.getPos();
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_clock_pos" + themeId, pos, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();
                }
                if (isMovableTargetMove) {
                    PositionBean pos = movableTarget.getPos();
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_target_pos" + themeId, pos, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();
                }
                if (isMovableDaysMove) {
                    PositionBean pos = movableDays.getPos();
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_days_pos" + themeId, pos, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();
                }
                if (isMovableNewWordMove) {
                    PositionBean pos = movableNewWord.getPos();
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_new_word_pos" + themeId, pos, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();
                }
                if (isMovableCheerMove) {
                    PositionBean pos = mableLayout.getPos();
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_cheer_pos" + themeId, pos, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io()).subscribe();
                }

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Set by initTimes after it writes a fixed text to tvContent, either when the target passed
     * within the last day or during the fixed three-day window. onCreate then skips initCheerUp so
     * that text stays.
     */
    private boolean stopCheer = false;
    /**
     * Holds the timer created in initTimes, so onDestroy can call reset on it.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * Unregisters the receiver registered in onCreate before super.onDestroy. The null check
     * covers the case where initThemeConfig threw before initTimes created the timer, for example
     * on an unparsable saved date.
     */
    @Override
    protected void onDestroy() {
        unregisterLockerReceiver();
        if (mCountDownTimer != null) {
            mCountDownTimer.reset();
        }
        super.onDestroy();
    }

    /**
     * Requests messages keyed by today's month and day, sent as insType in MMdd form (four digits,
     * month first). The response is used only when requestMsg equals "OK" and data is non-empty;
     * then the inspirational text of the first Datum replaces tvContent. Empty data, any other
     * requestMsg and errors leave tvContent unchanged. Results are observed on the main thread
     * because they update a view.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> parms = new ArrayMap<>();
        String date = new SimpleDateFormat("MMdd").format(new Date());
        parms.put("insType", date);
        NewBaseApiService.getInstance(this)
                .getCheerUpList(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() == null || respCheerUp.getData().size() <= 0) {
                                return;
                            }
                            String inspirational = ((Datum) respCheerUp.getData().get(0)).getInspirational();
                            tvContent.setText(inspirational);

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });

    }

    /**
     * Runs three steps in order. It applies cached widget visibility, restores saved positions,
     * then starts the countdown from the saved target. Visibility uses INVISIBLE rather than GONE,
     * so hidden groups keep their place in the layout. initTimes may also hide the target and days
     * groups.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // getCountDownW controls the target title and the day count together; each
                        // group has no separate switch.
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
        initWidgetPos();

        // The saved date is a plain yyyy-MM-dd string. It is parsed and re-formatted to yyyy-MM-dd
        // HH:mm:ss, so the target becomes midnight at the start of that day, the form initTimes
        // and VeDate.strToDate work with. With nothing saved, a fixed default date and label are
        // used instead. Any exception here, including one thrown inside initTimes, is only logged,
        // so a bad saved date leaves the countdown views unfilled.
        try {
            String targetStr = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            if (TextUtils.isEmpty(targetDate)) {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2020-06-07");
                targetDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                initTimes(targetDate, "2020高考");
            } else {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(targetDate);
                targetDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                initTimes(targetDate, targetStr);
            }
        } catch (Exception e) {
            KLog.e(e);
        }

    }

    /**
     * Loads the five saved positions using the same keys onClick writes; groups never saved keep
     * the margins from the configuration. Each result goes through MyHandler with its own what
     * code: 1001 movableClock, 1002 movableTarget, 1003 movableDays, 1004 movableNewWord, 1005
     * mableLayout. The margin change itself is applied in handleMessage. Load errors are only
     * logged.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // A new handler per result. The no-argument Handler constructor binds to
                        // the looper of the thread running this consumer, so the message is
                        // handled on that thread.
                        MyHandler myHandler = new MyHandler(EditPos19Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = positionBean;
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
                    public void accept(PositionBean positionBean) throws Exception {

                        MyHandler myHandler = new MyHandler(EditPos19Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = positionBean;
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
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos19Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = positionBean;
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
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos19Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = positionBean;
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
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos19Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = positionBean;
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
     * These five setters each unpack left and top from a saved PositionBean and pass them to
     * setMovaPosition; they differ only in the target container.
     */
    private void setCheerPos(PositionBean positionBean) {
        int left = positionBean.getLeft();
        int top = positionBean.getTop();
        setMovaPosition(mableLayout, left, top);
    }

    private void setNewWordPos(PositionBean positionBean) {
        int left = positionBean.getLeft();
        int top = positionBean.getTop();
        setMovaPosition(movableNewWord, left, top);
    }

    private void setDaysPos(PositionBean positionBean) {
        int left = positionBean.getLeft();
        int top = positionBean.getTop();
        setMovaPosition(movableDays, left, top);
    }

    private void setTargetPos(PositionBean obj) {
        int left = obj.getLeft();
        int top = obj.getTop();
        setMovaPosition(movableTarget, left, top);
    }

    private void setClockPos(PositionBean obj) {

        int left = obj.getLeft();
        int top = obj.getTop();
        setMovaPosition(movableClock, left, top);
    }

    /**
     * Writes the saved coordinates straight into the margins without DpToPx, so PositionBean
     * values are treated as pixels, unlike the dp values in the configuration. Width, height and
     * rotation set earlier by setReViewConfig are kept. The view's parent must be a
     * RelativeLayout, or the cast throws.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = (left);
        layoutParams.topMargin = (top);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a queued message does not
     * keep a finished activity reachable. It maps what codes 1001 to 1005 to one group's position
     * setter; any other code does nothing.
     */
    static class MyHandler extends Handler {
        WeakReference<EditPos19Activity> mActivity;

        MyHandler(EditPos19Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPos19Activity activity = mActivity.get();
            // msg.obj is cast to PositionBean for every code, which matches what each consumer in
            // initWidgetPos puts there.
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
     * Fills the countdown views for a target given as yyyy-MM-dd HH:mm:ss plus a label. tvDays
     * gets the whole-day difference, and tvTimes counts down each second to the next local
     * midnight, restarting there while days remain. If the target passed within the last 24 hours,
     * it shows a fixed message, hides the target and days groups and sets stopCheer; if it passed
     * longer ago, the stored date moves forward by years. A fixed label-and-day check may then
     * replace the message, and updateTimeUI fills the clock texts.
     */
    private void initTimes(String targetDate, String targetStr) {
        countTimeType = "future";
        // Held in a one-element array so that onFinish in the anonymous listener can store a new
        // duration. The two-hour default (7,200,000 ms) stays only if getHourMinute throws.
        final int[] millisInFuture = {60 * 60 * 2 * 1000};
        // Formatting a millisecond span as a time of day gives the span itself only in a zone with
        // no offset, which is why both formats use GMT+0. For example, 5,400,000 ms formats as
        // hour 01, minute 30, second 00; in a zone with an offset, the hour field would shift by
        // that offset.
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        //为SimpleDateFormat添加时区
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The cast to int cannot overflow, since getHourMinute returns at most one day,
            // 86,400,000 ms, far below Integer.MAX_VALUE.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Day difference between the target and VeDate's current date string; a negative value
        // marks the target as past. For example, -3 sets isOff and shows 3 in tvDays, while 12
        // shows 12.
        long daysABS = VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        final int countDate = (int) daysABS;
        String daysCount;
        if (countDate < 0) {
            daysCount = "" + Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            daysCount = "" + countDate;
        }
        tvDays.setText(daysCount);
        // Reads isOff just set by the sign check above, so this line must stay after it.
        String countText = isOff ? daysOff : daysTo;
        tvTitle.setText(countText + targetStr);
        // Counts down the milliseconds to midnight with one tick every 1000 ms. It is created here
        // but started only in the branches below, after the listener is attached.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long mss) {
                long timeFuture;
                if (!TextUtils.equals(countTimeType, "future")) {
                    //如果是倒计时类型是距离过去的时间，则倒计时时间应该是滚动时长-实际当前倒计时
                    timeFuture = 86400000L - mss;
                } else {
                    timeFuture = mss;
                }
                // Shows the remaining span with the GMT+0 pattern; for example, mss 3,725,000
                // appears as hour 01, minute 02, second 05.
                tvTimes.setText(mDateFormatZW.format(timeFuture));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight, tvDays is not recomputed. When countDate is positive, the timer is
                // reloaded with the span to the next midnight (close to a full day) and started
                // again. When countDate is zero or negative, the timer stays stopped and tvTimes
                // shows all-zero fields.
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
        Date date = new Date(System.currentTimeMillis());
        Date dateTarget = VeDate.strToDate(targetDate);
        // True only when now is strictly after the target instant; an exactly equal time counts as
        // not yet arrived.
        isArravl = date.getTime() - dateTarget.getTime() > 0;
        if (isArravl) {
            // Within 86,400,000 ms after the target, which for a midnight target is the whole
            // target day. tvContent gets a fixed message, and stopCheer keeps initCheerUp from
            // replacing it.
            if (date.getTime() - dateTarget.getTime() < 24 * 60 * 60 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Later than that, the stored target moves ahead by whole years until it is no
                // longer past, by rewriting the first four characters. For example, a year of 2031
                // becomes 2032 or later and the rest of the string is kept. This requires a
                // four-digit year prefix, or parseInt throws. The screen still shows the old target
                // until this method runs again.
                int year = Integer.parseInt(targetDate.substring(0, 4));
                year += 1;
                while (VeDate.strToDate(year + targetDate.substring(4)).getTime() <= date.getTime()) {
                    year++;
                }
                String yearMonthDay = year + targetDate.substring(4);
                RxSPTool.putString(EditPos19Activity.this, Constance.THEME_NEW_DATE, yearMonthDay);
            }
            // Both branches start the timer, as does the not-arrived branch below, so the
            // countdown runs whenever this method gets this far.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // Applies when the label contains the fixed marker and characters 5 to 9 of the target
        // (the MM-dd part of yyyy-MM-dd HH:mm:ss) equal the fixed month-day. Today's month-day is
        // then compared with that day and the next two. On a match, the target and days groups are
        // hidden, a fixed message replaces tvContent and stopCheer is set. substring(5, 10) needs
        // at least ten characters, which the formatted target from initThemeConfig has.
        if (targetStr.contains("高考")) {
            KLog.e(222);
            KLog.e(targetDate.substring(5, 10));
            if (TextUtils.equals("06-07", targetDate.substring(5, 10))) {
                String format = new SimpleDateFormat("MM-dd").format(new Date());
                if (TextUtils.equals("06-07", format) || TextUtils.equals("06-08", format) || TextUtils.equals("06-09", format)) {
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
        // Runs once here, so the clock and date texts are filled at once instead of waiting for
        // the first minute tick.
        updateTimeUI();
    }


    /**
     * Sets a bundled drawable on the background view. getThemeRemoteConfigIntent, called just
     * before in initThemeStyle, has already started a Glide load of the intent image into the same
     * view.
     */
    private void initBackViewPager() {
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }


    /**
     * Returns the milliseconds from now until the next local midnight. It formats today's date,
     * appends 00:00:00 and parses it back to get the start of the day, then adds one day. At
     * 22:30:00 the start is today 00:00 and now is later, so the result is 86,400,000 − 81,000,000
     * = 5,400,000 ms. Exactly at the start of the day it returns 0, and parse failures reach the
     * caller as ParseException.
     */
    private long getHourMinute() throws ParseException {
        long currentTime = System.currentTimeMillis();

        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(currentTime);
        Log.i("time", simpleDateFormat.format(date));
        String startStr = dateFormat.format(date) + " 00:00:00";
        KLog.i(startStr);

        Date startDate = simpleDateFormat.parse(startStr);
        KLog.i(simpleDateFormat.format(startDate));

        long startTime = startDate.getTime();
        if (currentTime < startTime) {
            return startTime - currentTime;
        } else if (currentTime > startTime) {
            return startTime + (24 * 60 * 60 * 1000) - currentTime;
        }
        return 0;
    }

    /**
     * Non-null exactly while registered. registerLockerReceiver and unregisterLockerReceiver use
     * it as their guard, so a second call to either does nothing.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Listens for battery, time tick, power and screen broadcasts, but only ACTION_TIME_TICK leads
     * to work in onActionReceived. TIME_TICK is sent once a minute and is delivered only to
     * receivers registered in code like this one, not to receivers declared in the manifest.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilterUIChanging = new IntentFilter();
        intentFilterUIChanging.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilterUIChanging.addAction(Intent.ACTION_TIME_TICK);
        intentFilterUIChanging.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilterUIChanging.addAction(Intent.ACTION_POWER_DISCONNECTED);

        intentFilterUIChanging.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilterUIChanging.addAction(Intent.ACTION_SCREEN_ON);
        intentFilterUIChanging.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, intentFilterUIChanging);
    }

    /**
     * Called from onDestroy. Clearing the field lets a later registerLockerReceiver call register
     * again.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    /**
     * Fills the hour text from DateUtils.getHourString, the date with a pattern using year, month
     * and day unit characters, and the weekday from VeDate.getWeekStr given the date as
     * yyyy-MM-dd. Called from initTimes and on each minute tick.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateWeek = format.format(date);
        tvFormatDate.setText(dateWeek);
        tvFormatWeek.setText(VeDate.getWeekStr(format2.format(date)));
        tvFormatWeek.invalidate();

    }

    /**
     * 便于子类扩展操作
     */
    protected void onActionReceived(String action) {
        // Empty actions are ignored. Only a time tick triggers work; power and screen actions
        // reach their cases but do nothing here.
        if (TextUtils.isEmpty(action)) {
            return;
        }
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


    /**
     * A non-static inner class so it can call the activity's onActionReceived. It forwards each
     * non-empty action on the main thread, since it is registered without a handler.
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


}
