/*
 * Shows an editable preview of one lock-screen theme. It has a vertical pager of background images
 * and five movable widget groups: clock and date, target title, day count, word and quote. Each
 * group's size, margins, font, colour and rotation come from a list of widget configs. onCreate
 * reads themeID and calls initView, which wires the click handlers, styles the widgets, builds the
 * background pager (which also registers a broadcast receiver and may request a quote), then loads
 * the saved ThemeConfig and target date to start the countdown. onResume restores cached widget
 * positions through MyHandler. Taps open position editing, activate the theme by writing
 * ThemeConfig and SharedPreferences keys, or open a bottom dialog whose result replaces
 * themeSaveConfig and reruns the countdown. nowPos, set by page changes, picks which background
 * URL is saved.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme19;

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
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.BottomDialogFragment;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RemoveableLinearLayout;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.DatePickDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.OnSureLisener;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.bean.DateType;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed by view id, handles the back,
 * edit, activate and edit-theme taps registered in initView.
 */
public class Edit19Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Prefixes that initTimes puts in front of the target title: daysTo while the day difference
     * is not negative, daysOff once isOff is set.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * isArravl is set in initTimes when the current time is past the parsed target date-time.
     * isOff is set when the day difference from VeDate is negative.
     */
    private boolean isArravl = false;
    private boolean isOff = false;
    private RelativeLayout rlNeedOffset;
    private LinearLayout llLoading;
    private VerticalViewPager vvpBackground;
    /**
     * Text views looked up in initThemeStyle; initTimes, updateTimeUI and initCheerUp write their
     * text later, so initThemeStyle must run before any of those.
     */
    private MyTextView tvTimeTitle, tvFormatDate, tvTitle, tvDays, tvTimes, tvNewWords, tvContent, tvReloading, tvFormatWeek, tvDayText;
    private RelativeLayout rlTarget, rlDayCount, rlEnWord, rlTitle, rlTimeDate;
    private LottieAnimationView animationViewLoading, animationViewError;
    private LinearLayout llCheerUp, llBack, llSlideChange, llEdit;
    /**
     * Widget groups whose dragging initWidgetPos turns off and whose RelativeLayout margins are
     * replaced by cached PositionBean values.
     */
    private RemoveableLinearLayout movableClock, movableDays, movableTarget, movableNewWord, movableCheer;
    private ImageView ivClockBack, ivTargetBack, ivDayCountBack, ivNewWordBack, ivCheerBack, ivDateBack, ivDaysBack, ivWeekBack;
    private View viewCheerLine;
    /**
     * One ImageView per background, in the same order as the comma-separated BackUrls extra, so an
     * index into this list is also an index into the split URL string.
     */
    private ArrayList<ImageView> mImageList;
    /**
     * Fixed-size list from Arrays.asList over the split BackUrls extra, built in initBackData.
     */
    private List<String> iamgeUrlList;
    private MyTextView tvBackNum, tvEditTheme, tvActive, tvBackCancel;
    private ImageView ivVipSymbol;
    /**
     * Drawables used only on the branch of initBackData where the URL list is null or empty.
     */
    private int[] imageResIDs = new int[]{R.drawable.sj_lp_1, R.drawable.bg_1,
            R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1};
    /**
     * Page index reduced modulo the image count, rewritten on every scroll callback.
     */
    private int previousPosition;
    /**
     * Index of the selected background, 0 until a page is selected. edit and saveTheme use it to
     * pick one URL out of BackUrls; it stays in range because onPageSelected reduces it modulo
     * mImageList.size().
     */
    private int nowPos = 0;
    /**
     * RxBus subscription from registRxbus, released in onDestroy.
     */
    private Disposable disable;
    /**
     * Config loaded from the cache or returned by the bottom dialog. It stays null until one of
     * them arrives, and edit and save build a default in that case.
     */
    private ThemeConfig themeSaveConfig;
    /**
     * The running countdown. initTimes resets the old one before creating a new one, and onDestroy
     * resets it so its ticks stop writing to the views.
     */
    private CountDownTimerSupport mCountTimer;
    /**
     * Extras read in initView. intentTargetTime is expected in yyyy-MM-dd form and is parsed in
     * initThemeConfig when no saved date exists.
     */
    private String intentTargetName, intentTargetTime, intentVip;
    /**
     * countTimeType is set to "future" in initTimes, which makes onTick show the remaining time.
     * titleS keeps the last target title given to initTimes and is stored as ThemeTitle on edit
     * and save.
     */
    private String countTimeType, tragetContent, titleS;
    /**
     * Once true, initCheerUp's response no longer overwrites tvContent. initTimes sets it when the
     * target day has just arrived or in the matched special-title window.
     */
    private boolean stopCheer = false;
    /**
     * Non-null exactly while registered; registerLockerReceiver and unregisterLockerReceiver both
     * check it.
     */
    protected UIChangingReceiver mUIChangingReceiver;


    /**
     * Suffix of every RxCache key used here, for example "theme_config" + themeID and
     * "theme_clock_pos" + themeID.
     */
    private String themeID;
    /**
     * Written by the bottom-dialog callback with the dialog's target string and the stored date;
     * not read in this class.
     */
    private String targetDateA, targetTitle;
    /**
     * Day count text last shown in tvDays, as computed by initTimes.
     */
    private String newDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_edit_common);
        // Read before initView, because initThemeConfig and initWidgetPos build their cache keys
        // from themeID.
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initBackData; the null check inside makes a
        // second call harmless.
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            // Reset stops the countdown so onTick and onFinish no longer touch views of a
            // destroyed activity.
            mCountTimer.reset();
        }
        //取消注册，防止内存泄漏
        RxBus.getInstance().unregister(disable);
    }

    private void initView() {
        //获取传过来的参数
        Intent intent = getIntent();
        // These may be null if the extras are absent. A null intentTargetTime makes the parse in
        // initThemeConfig throw, and the catch there swallows it, so no countdown starts.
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
        // Order matters. initThemeStyle finds the widget views (including rlNeedOffset, which the
        // Glide listener uses), initBackViewPager fills the pager and starts the quote request,
        // and initThemeConfig then runs initTimes, which writes to those views and may set
        // stopCheer.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig(); //配置页面信息
        registRxbus();
    }

    /**
     * Applies each widget config to its view by matching widgetName in a switch. Containers get
     * size, margins and rotation; text views also get font, size and colour; image views also get
     * a Glide-loaded background. Names with no case, such as the mission entries in the embedded
     * config, are skipped silently. The config's has flags are passed along as the showView
     * argument.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeConfig = getThemeRemoteConfigIntent();
        String s = new Gson().toJson(themeConfig);
        KLog.i(s);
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

        // The list is processed in order. A later entry for the same view would override an
        // earlier one, since each setter writes the layout params again.
        ArrayList<ThemeWidgetConfig> widgetConfigs = themeConfig.getWidgetConfigs();
        boolean hasTimeDate = themeConfig.isHasTimeDate();
        boolean hasTargetTitle = themeConfig.isHasTargetTitle();
        boolean hasTargetDayTime = themeConfig.isHasTargetDayTime();
        boolean hasNewWord = themeConfig.isHasNewWord();
        boolean hasCheerup = themeConfig.isHasCheerup();
        themeConfig.isHasMession();
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            String textColor = themeWidgetConfig.getTextColor();
            // Parsed for every entry, images included, so a malformed or null textColor in any
            // entry throws here and stops styling the remaining widgets.
            int tc = Color.parseColor(textColor);
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            boolean isSetWh = themeWidgetConfig.isSetWh();
            int rotation = themeWidgetConfig.getRotationCor();
            // A null widgetName would throw NullPointerException, because switching on a String
            // calls hashCode.
            switch (widgetName) {
                //时钟组件
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                //天数组件
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotation);
                    break;
                //目标日组件
                case "movableTarget":
                    // isWhSet is false here, so movableTarget always wraps its content and the
                    // configured 145 by 20 is ignored.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotation);
                    break;
                //新单词组件
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                //励志语录组件
                case "movableCheer":
                    setReViewConfig(movableCheer, width, high, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;
                //时间
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                //日期
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                //日期布局
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotation);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotation);
                    break;
                case "tvDays":
                    // Passes false for isSetWh instead of the config's setWh, so tvDays always
                    // wraps its content whatever width and height are configured.
                    setRlTextStyle(tvDays, fonts, textSize, tc, width, high, leftMargin, topMargin, true, false, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotation);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotation);
                    break;
                case "tvContent":
                    setLlTextStyle(tvContent, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true, rotation);
                    break;
                case "ivClockBack":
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
                // Matched so that it is not treated as unknown, but the view is left exactly as
                // the layout defines it.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    // The quote background sits inside a LinearLayout, so it uses the LinearLayout
                    // variant; the RelativeLayout cast would throw on it.
                    setLlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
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
                    setRlTextStyle(tvFormatWeek, fonts, textSize, tc, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
            }
        }
    }

    /**
     * Builds the theme's widget layout by parsing a JSON string embedded in this method with Gson.
     * Sizes and margins are dp values that the setters convert to pixels. For example,
     * movableClock is 165 by 95 dp placed 45 dp from the left and 69 dp from the top. Image
     * entries with width and height 0 collapse their background view to nothing.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String testJson = "{\n" +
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
                "\t\t\"backUrl\": \"http://themes.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"backUrl\": \"http://themes.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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
        // Gson maps each key onto the RemoteThemeConfig and ThemeWidgetConfig fields of the same
        // name; keys with no matching field are ignored.
        return new Gson().fromJson(testJson, RemoteThemeConfig.class);
    }

    /**
     * Builds a comparable config in code through addWidgetConfig, with its own values; for example
     * movableClock sits at 16 dp left instead of 45. Every entry uses rotation 0 and the same font
     * asset, and only tvNewWords and tvTitle set isSetWh to false.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        boolean isSetWh = true;
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        addWidgetConfig(widgetConfigs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);

        addWidgetConfig(widgetConfigs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, isSetWh, 0);

        addWidgetConfig(widgetConfigs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);

        addWidgetConfig(widgetConfigs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, isSetWh, 0);

        addWidgetConfig(widgetConfigs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);

        addWidgetConfig(widgetConfigs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);

        addWidgetConfig(widgetConfigs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, isSetWh, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);

        return new RemoteThemeConfig(true, true, true, true, true, true, "", "",
                widgetConfigs, false, true, true, true, true);
    }

    /**
     * Parameter order differs from ThemeWidgetConfig's constructor, where isSetWh comes second and
     * rotation last, so a swap made here would not show up at compile time.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fonts, String textColor, int textSize, String backUrl,
                                 int Width, int High, int leftMargin, int topMargin, boolean isSetWh, int rotation) {
        ThemeWidgetConfig themeWidgetConfig = new ThemeWidgetConfig(widgetName, isSetWh, fonts, textColor, textSize, backUrl, Width, High, leftMargin, topMargin, rotation);
        widgetConfigs.add(themeWidgetConfig);
    }

    /**
     * For text views inside a RelativeLayout; the cast throws ClassCastException for any other
     * parent. With isSetWh false, both dimensions wrap content and the configured Width and High
     * are ignored.
     */
    private void setRlTextStyle(TextView textView, String fonts, int textSize, int textColor, int Width, int High, int leftMargin, int topMargin, boolean useMargin, boolean isSetWh, int rotation) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (isSetWh) {
            // dip2px returns a float that is truncated toward zero by the int cast, so a
            // fractional pixel size rounds down.
            param.width = (int) DpToPx.dip2px(Width);
            param.height = (int) DpToPx.dip2px(High);
        } else {
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (useMargin) {
            param.leftMargin = (int) DpToPx.dip2px(leftMargin);
            param.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(param);
        // createFromAsset throws if the named font is not in assets. A new Typeface is created on
        // every call, with no reuse between widgets sharing a font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(typeface);
        // setTextSize(float) interprets the value in scaled pixels, so 60 means 60 sp and follows
        // the user's font-size setting.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        // Rotation is in degrees around the view's pivot, by default its centre, and does not
        // change layout bounds.
        textView.setRotation(rotation);
    }

    /**
     * Same as setRlTextStyle, for text views whose parent is a LinearLayout. The RelativeLayout
     * WRAP_CONTENT constant is inherited from ViewGroup.LayoutParams, so it carries the same value
     * here.
     */
    private void setLlTextStyle(TextView textView, String fonts, int textSize, int textColor, int Width, int High, int leftMargin, int topMargin, boolean useMargin, boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (isSetWh) {

            param.width = (int) DpToPx.dip2px(Width);
            param.height = (int) DpToPx.dip2px(High);
        } else {
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (useMargin) {
            param.leftMargin = (int) DpToPx.dip2px(leftMargin);
            param.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(param);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);
    }

    /**
     * Sizes and positions a widget group inside the RelativeLayout. useMargin false not only skips
     * the margins but also forces wrap content, overriding the isWhSet result; every call in
     * initThemeStyle passes true. showView is accepted but does not affect the view.
     */
    private void setReViewConfig(View view, int Width, int High, int leftMargin, int topMargin, boolean useMargin, boolean showView, boolean isWhSet, int rotation) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isWhSet) {
            param.width = (int) DpToPx.dip2px(Width);
            param.height = (int) DpToPx.dip2px(High);
        } else {
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (useMargin) {
            param.leftMargin = (int) DpToPx.dip2px(leftMargin);
            param.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(param);
        view.setRotation(rotation);
    }

    /**
     * Like setReViewConfig for views inside a LinearLayout, except that useMargin false only skips
     * the margins and leaves the size from isWhSet.
     */
    private void setLinerViewConfig(View view, int Width, int High, int leftMargin, int topMargin, boolean useMargin, boolean showView, boolean isWhSet, int rotation) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isWhSet) {
            param.width = (int) DpToPx.dip2px(Width);
            param.height = (int) DpToPx.dip2px(High);
        } else {
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (useMargin) {
            param.leftMargin = (int) DpToPx.dip2px(leftMargin);
            param.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(param);
        view.setRotation(rotation);
    }

    /**
     * Sizes, positions and rotates a background image in a RelativeLayout and loads url into it
     * with Glide. Width and height are always taken from the config, with no wrap-content option,
     * so an entry with 0 by 0 leaves an image that takes no space.
     */
    private void setRlImageViewConfig(ImageView img, int Width, int High, int leftMargin, int topMargin, boolean useMargin, String url, int rotation) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) img.getLayoutParams();
        KLog.e(Width + "===ddddpppp==" + High);
        param.width = (int) DpToPx.dip2px(Width);
        param.height = (int) DpToPx.dip2px(High);
        if (useMargin) {
            param.leftMargin = (int) DpToPx.dip2px(leftMargin);
            param.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        KLog.i(param.width + "++++px++trans+++" + param.height);
        img.setLayoutParams(param);
        KLog.i(url);
        // Glide is bound to this activity's lifecycle, so the request is cleared when the activity
        // is destroyed.
        Glide.with(this).load(url).into(img);
        img.setRotation(rotation);
        // One-shot listener that logs the measured size after the first layout pass. It removes
        // itself first so that later layouts do not log again.
        img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                KLog.e("wyt", "ppppp----height:" + img.getHeight() + "view.getWidth():" + img.getWidth());
            }
        });
    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig, without the size logging.
     */
    private void setLlImageViewConfig(ImageView img, int Width, int High, int leftMargin, int topMargin, boolean useMargin, String url, int rotation) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        param.width = (int) DpToPx.dip2px(Width);
        param.height = (int) DpToPx.dip2px(High);
        if (useMargin) {
            param.leftMargin = (int) DpToPx.dip2px(leftMargin);
            param.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        img.setLayoutParams(param);
        Glide.with(this).load(url).into(img);
        img.setRotation(rotation);
    }

    /**
     * Subscribes to ThemeConfigDateChangeEvent with delivery on the main thread. The event
     * consumer does nothing and errors are only logged. The returned Disposable is kept in disable
     * so onDestroy can unregister it.
     */
    private void registRxbus() {
        //配置改变
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class, AndroidSchedulers.mainThread(), new Consumer<ThemeConfigDateChangeEvent>() {
            @Override
            public void accept(ThemeConfigDateChangeEvent event) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
    }

    /**
     * Two independent steps. The first loads the cached ThemeConfig for this theme and applies its
     * widget visibility. The second reads the target title and date from SharedPreferences, or
     * from the intent when no date is stored, normalises the date to midnight and calls initTimes.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().
                load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // Fills themeSaveConfig only while it is still null, so a config already
                        // returned by the bottom dialog is not replaced by the cached one.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
                        if (themeConfig.getCountDownW()) {
                            // INVISIBLE rather than GONE keeps the hidden groups' layout space, so
                            // the other widgets do not shift.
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
                        KLog.e(throwable);
                    }
                });
        try {
            String nTarget = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String nDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // An empty or missing stored date means the theme has never been activated, so the
            // target comes from the extras passed by the caller.
            if (TextUtils.isEmpty(nDate)) {
                SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Parsing with yyyy-MM-dd and formatting with yyyy-MM-dd HH:mm:ss yields that day
                // at 00:00:00 local time, which is the form initTimes expects.
                Date parse = mDateFormat.parse(intentTargetTime);
                SimpleDateFormat mDateFormatTab = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(mDateFormatTab.format(parse), intentTargetName);
            } else {
                SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date parse = mDateFormat.parse(nDate);
                SimpleDateFormat mDateFormatTab = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(mDateFormatTab.format(parse), nTarget);
            }
        } catch (Exception e) {
            KLog.e();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positions are re-read from the cache every time the activity returns to the foreground,
        // not just once in onCreate.
        initWidgetPos();
    }

    /**
     * Issues five cache loads, one per widget group, with keys "theme_<group>_pos" + themeID. Each
     * hit is posted to MyHandler with a code from 1001 to 1005 that selects the group. A missing
     * or failed entry is only logged, and that group keeps its current margins.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeID, PositionBean.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean themeConfig) throws Exception {
                // MyHandler uses Handler's no-argument constructor, so it is bound to the Looper
                // of the thread running this callback. A new handler is created for each result.
                MyHandler handler = new MyHandler(Edit19Activity.this);
                Message message = new Message();
                message.what = 1001;
                message.obj = themeConfig;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeID, PositionBean.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean themeConfig) throws Exception {
                MyHandler handler = new MyHandler(Edit19Activity.this);
                Message message = new Message();
                message.what = 1002;
                message.obj = themeConfig;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeID, PositionBean.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean themeConfig) throws Exception {
                MyHandler handler = new MyHandler(Edit19Activity.this);
                Message message = new Message();
                message.what = 1003;
                message.obj = themeConfig;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeID, PositionBean.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean themeConfig) throws Exception {
                MyHandler handler = new MyHandler(Edit19Activity.this);
                Message message = new Message();
                message.what = 1004;
                message.obj = themeConfig;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeID, PositionBean.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean themeConfig) throws Exception {
                MyHandler handler = new MyHandler(Edit19Activity.this);
                Message message = new Message();
                message.what = 1005;
                message.obj = themeConfig;
                handler.sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
        // Runs as soon as the loads are issued, without waiting for their results, and locks all
        // five groups so they cannot be dragged in this preview.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }

    private void setCheerPos(PositionBean positionBean) {
        // Each of these setters forwards the cached left and top values unchanged to
        // setMovaPosition for its own group.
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
     * Writes the cached values straight into the margins as pixels, with no dip2px conversion
     * unlike the config margins, and leaves width and height as they are.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        param.leftMargin = left;
        param.topMargin = top;
        view.setLayoutParams(param);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; only the four ids given listeners in initView reach this switch.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // The VIP flag is read from RxSPTool under "IsVipSy"; a missing key reads as
                // false.
                boolean isVip = RxSPTool.getBoolean(this, "IsVipSy");
                RxSPTool.putString(this, "currentTheme", themeID);
                // The BackUrls extra must be present; initBackData has already split it during
                // onCreate.
                String allBackUrl = getIntent().getStringExtra("BackUrls");
                if (isVip) {
                    SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
                    if (themeSaveConfig == null) {
                        // Default config built from the intent's target time and name, used when
                        // neither the cache nor the dialog has supplied one.
                        themeSaveConfig = new ThemeConfig(true, true, true, true,
                                false, intentTargetTime, intentTargetName);
                    }
                    // nowPos indexes the same split list the pager was built from, so it stays in
                    // bounds. For example, with three URLs and the second page selected, nowPos is
                    // 1 and the second URL is saved.
                    themeSaveConfig.setBackUrl(allBackUrl.split(",")[nowPos]);
                    themeSaveConfig.setUrls(allBackUrl);
                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The save is subscribed on the io scheduler and not awaited;
                    // EditPos19Activity is started immediately after.
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID,
                            themeSaveConfig, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                    KLog.e("theme_config" + themeID);
                    Intent intent = new Intent(this, EditPos19Activity.class);
                    intent.putExtra("backUrls", allBackUrl.split(",")[nowPos]);
                    startActivity(intent);
                } else {
                    // Non-VIP users get a confirm popup instead. Confirming opens VipGuideActivity
                    // and cancelling just closes the popup, with nothing saved.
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
                            }).asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(Edit19Activity.this, VipGuideActivity.class);
                                    startActivity(intent);
                                }
                            }, null, false)
                            .show();
                }
                break;
            case R.id.tv_active:
                // Activation needs either the auto-start check from AutoStartUtil or the stored
                // finishSetting flag; otherwise the user is sent to SettingGuideActivity.
                boolean autoStartSetting = AutoStartUtil.isIng(this);
                boolean finishSetting = (boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                if (autoStartSetting || finishSetting) {
                    KLog.i(intentVip);
                    KLog.e(TextUtils.equals("true", intentVip));
                    boolean isVipUser = RxSPTool.getBoolean(this, "IsVipSy");
                    KLog.e(isVipUser);
                    // intentVip is compared as the text "true" with the null-safe
                    // TextUtils.equals, so a missing extra counts as a free theme and goes
                    // straight to saveTheme.
                    if (TextUtils.equals("true", intentVip)) {
                        if (isVipUser) {
                            saveTheme();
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
                                    }).asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Edit19Activity.this, VipGuideActivity.class);
                                            startActivity(intent);
                                        }
                                    }, null, false)
                                    .show();
                        }
                    } else {
                        saveTheme();
                    }
                } else {
                    Intent intent = new Intent(this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // Passes the click time and mode 0 as extras; no onActivityResult is
                    // overridden here, so nothing in this class handles the result.
                    startActivityForResult(intent, -1);
                }
                break;
            case R.id.tv_edit_theme:
                // Opens the bottom dialog for this theme. When it is dismissed with a config, the
                // callback redoes the visibility, countdown and positions from that config and
                // makes it the config that edit and save will store.
                BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
                bottomDialogFragment.setThemeID(themeID);
                bottomDialogFragment.setListener(new BottomDialogFragment.MydialogDismissListener() {
                    @Override
                    public void onDismiss(ThemeConfig config) {
                        KLog.i("dismiss---------------");
                        if (config.getCountDownW()) {
                            rlTarget.setVisibility(View.VISIBLE);
                            rlDayCount.setVisibility(View.VISIBLE);
                        } else {
                            rlTarget.setVisibility(View.INVISIBLE);
                            rlDayCount.setVisibility(View.INVISIBLE);
                        }
                        if (config.getNewWordW()) {
                            rlEnWord.setVisibility(View.VISIBLE);
                        } else {
                            rlEnWord.setVisibility(View.INVISIBLE);
                        }
                        if (config.getCheerUpW()) {
                            llCheerUp.setVisibility(View.VISIBLE);
                        } else {
                            llCheerUp.setVisibility(View.INVISIBLE);
                        }
                        KLog.i(config.getTargetDate() + "-------" + config.getTargetString());
                        // The target title and date are read back from SharedPreferences, not from
                        // config, so the countdown follows the stored keys.
                        String mTarget = RxSPTool.getString(Edit19Activity.this, Constance.THEME_NEW_TARGET);
                        String nDate = RxSPTool.getString(Edit19Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Starts as now, so if the stored date fails to parse the countdown
                        // targets the current moment and the day count comes out as zero or near
                        // it.
                        Date parse = new Date();
                        try {
                            parse = mDateFormat.parse(nDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat mDateFormatTab = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        initTimes(mDateFormatTab.format(parse), mTarget);
                        // Reloads the cached positions after the dialog, since the groups may need
                        // to sit at newly saved spots.
                        initWidgetPos();
                        targetTitle = config.getTargetString();
                        targetDateA = nDate;
                        // Replaces any earlier config, cached or default, so a later edit or
                        // activation saves the dialog's choices.
                        themeSaveConfig = config;
                    }
                });
                bottomDialogFragment.show(getSupportFragmentManager(), "vip");
                break;
            default:
                break;
        }
    }

    /**
     * Activates this theme. It fills in a default config if needed, sets the selected background,
     * writes the current theme id, the active-theme marker and the target title and date to
     * SharedPreferences, saves the config to the cache on the io scheduler, and opens
     * Locker19Activity without waiting for the save.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
        if (themeSaveConfig == null) {
            themeSaveConfig = new ThemeConfig(true, true, true, true,
                    false, intentTargetTime, intentTargetName);
        }
        String allBackUrl = getIntent().getStringExtra("BackUrls");
        themeSaveConfig.setBackUrl(allBackUrl.split(",")[nowPos]);
        themeSaveConfig.setUrls(allBackUrl);
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this, "activeTheme", "specialNew19");
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, themeSaveConfig.getTargetString());
        // The target date must be at least ten characters, with the year at 0-3, month at 5-6 and
        // day at 8-9. A full yyyy-MM-dd HH:mm:ss string is cut down to its yyyy-MM-dd part, and a
        // shorter string throws StringIndexOutOfBoundsException.
        String targetDate = themeSaveConfig.getTargetDate();
        String dateY = targetDate.substring(0, 4);
        String dateM = targetDate.substring(5, 7);
        String dateD = targetDate.substring(8, 10);
        String newDate = dateY + "-" + dateM + "-" + dateD;
        RxSPTool.putString(this, Constance.THEME_NEW_DATE, newDate);
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID,
                themeSaveConfig, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
        KLog.e("theme_config" + themeID);
        Locker19Activity.startActivity(this);
    }

    /**
     * Updates everything that depends on the target date. It shows the day difference in tvDays
     * and the prefixed title in tvTitle, starts a countdown to the next local midnight in tvTimes,
     * handles a target already reached, checks the special-title case and refreshes the clock.
     * targetDate is expected in yyyy-MM-dd HH:mm:ss form.
     */
    private void initTimes(String targetDate, String targetTitle) {
        KLog.e("123123123");
        countTimeType = "future";
        // Read but not used further in this class; the default is returned when the key is
        // missing.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        titleS = targetTitle;
        // A one-element array so that the anonymous listener below can reassign it in onFinish.
        // The two-hour value is kept only if getHourMinute throws.
        final int[] millisInFuture = {1000 * 60 * 60 * 2};
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formats use GMT+0 because they format a duration as if it were a date. In the local
        // zone, 5,400,000 ms would be shifted by the UTC offset instead of reading as 01 hours 30
        // minutes 00 seconds.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The result is under 86,400,000 ms, one day, so the int cast cannot overflow.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int countDate = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        String str = "";
        // A negative difference is shown as its absolute value and marks isOff, so the same view
        // shows days remaining or days passed, with the title prefix telling them apart.
        if (countDate < 0) {
            str += Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            str += countDate;
        }
        newDays = str;
        tvDays.setText(str);
        tvDays.invalidate();
        String titleState = isOff ? daysOff : daysTo;
        tvTitle.setText(titleState + targetTitle);
        tvTitle.invalidate();
        //倒计时
        if (mCountTimer != null) {
            mCountTimer.reset();
        }
        CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTime = millisUntilFinished;
                // countTimeType is always "future" when this runs, so the remaining milliseconds
                // are shown. The other branch would show the time elapsed within a day instead.
                if (!TextUtils.equals(countTimeType, "future"))
                    currentTime = 1000 * 60 * 60 * 24 - millisUntilFinished;
                tvTimes.setText(mDateFormatZW.format(currentTime));
                tvTimes.invalidate();
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // countDate is captured when initTimes runs. While it is positive, the timer
                // re-arms for the next midnight; otherwise tvTimes stops at zero.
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
                    tvTimes.invalidate();
                }
            }
        });
        Date nowDate = new Date(System.currentTimeMillis());
        Date parseDate = VeDate.strToDate(targetDate);
        // True only when now is strictly after the target date-time; a target later today keeps
        // isArravl false and only starts the timer.
        isArravl = nowDate.getTime() - parseDate.getTime() > 0;
        if (isArravl) {
            // Within 24 hours after the target, tvContent shows a fixed message, both
            // target-related groups are hidden, and stopCheer stops the quote response from
            // replacing the message.
            if (nowDate.getTime() - parseDate.getTime() < 24 * 60 * 60 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Later than that, the stored date moves on by whole years until it is no longer
                // past: the leading four digits are incremented and the rest is kept.
                // THEME_NEW_DATE then holds the full date-time string. Readers parse it with
                // yyyy-MM-dd, which still works because SimpleDateFormat.parse(String) needs only
                // a matching prefix.
                int i = Integer.parseInt(targetDate.substring(0, 4));
                i++;
                while (VeDate.strToDate(i + targetDate.substring(4)).getTime() <= nowDate.getTime()) {
                    i++;
                }
                String afterYear = targetDate.substring(4, targetDate.length());
                String newDate = i + afterYear;
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, newDate);
            }
            // Every path through this block starts the timer; only the handling of a passed date
            // differs.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // Extra case for titles containing the literal checked here. When the target's month-day,
        // characters 5-9 of targetDate, equals the first listed literal and today is one of the
        // three listed month-days, the target groups are hidden and a fixed message replaces the
        // quote.
        if (targetTitle.contains("高考")) {
            KLog.e(222);
            KLog.e(targetDate.substring(5, 10));

            if (TextUtils.equals("06-07", targetDate.substring(5, 10))) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                String today = format.format(new Date());
                if (TextUtils.equals("06-07", today) || TextUtils.equals("06-08", today) || TextUtils.equals("06-09", today)) {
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
        // Refreshes the clock, date and weekday immediately instead of waiting up to a minute for
        // the next ACTION_TIME_TICK.
        updateTimeUI();
    }

    /**
     * Builds the background pager. initBackData must fill mImageList before the adapter is created
     * from it. The page listener keeps nowPos and the "n/N" label in step with the selected page.
     */
    private void initBackViewPager() {
        initBackData(0);
        //给ViewPager设置适配器
        VViewPagerAdapter mPagerAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(mPagerAdapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The modulo maps any adapter position into the list range; for example, position
                // 7 with three images gives index 1.
                int rawPostion = position % mImageList.size();
                previousPosition = rawPostion;
            }

            @Override
            public void onPageSelected(int position) {
                KLog.i(position % mImageList.size());
                // Only onPageSelected updates nowPos, so until the user changes page the first
                // background is the one that gets saved. With three images, selecting position 4
                // gives nowPos 1 and the label 2/3.
                nowPos = position % mImageList.size();
                tvBackNum.setText((nowPos + 1) + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates one ImageView per background and starts its Glide load. The loading overlay is
     * hidden when the image at index nowPos arrives, and the error view is shown when any image
     * fails. It also registers the broadcast receiver and starts the quote request. The nowPos
     * parameter shadows the field, and initBackViewPager passes 0, so only the first image
     * controls the overlay.
     */
    private void initBackData(int nowPos) {
        // The receiver is registered here, during onCreate, and unregistered in onDestroy.
        registerLockerReceiver();
        mImageList = new ArrayList<>();
        ImageView imageView;
        String allBackUrl = getIntent().getStringExtra("BackUrls");
        // split(",") on an empty string gives a one-element array containing the empty string, so
        // the list has at least one entry whenever the extra is present.
        iamgeUrlList = Arrays.asList(allBackUrl.split(","));
        if (null == iamgeUrlList || iamgeUrlList.size() <= 0) {
            for (int i = 0; i < imageResIDs.length; i++) {
                imageView = new ImageView(this);
                // Loads through the application context, so these requests are not tied to this
                // activity's lifecycle.
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }
        } else {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                imageView = new ImageView(this);
                int finalI = i;
                RequestListener<Drawable> rl = new RequestListener<Drawable>() {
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
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + nowPos);
                        KLog.i("load ---");
                        // Only the image at the index passed in, 0 here, hides the loading overlay
                        // and reveals the widget layer. Other images finishing first change
                        // nothing.
                        if (finalI == nowPos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                            return false;
                        }
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(rl).into(imageView);
                mImageList.add(imageView);
            }
        }
        // During onCreate this runs before initThemeConfig can set stopCheer, so the request is
        // normally sent. doOnNext checks stopCheer again when the response arrives.
        if (!stopCheer)
            initCheerUp();
        // Starts at 1 because the pager opens on the first page; onPageSelected updates the label
        // afterwards.
        tvBackNum.setText("1/" + mImageList.size());
    }

    /**
     * Requests cheer-up quotes keyed by today's month and day in MMdd form. Only the first entry
     * is shown, and only when stopCheer is still false, requestMsg is "OK" and the list is
     * non-empty. Errors leave the current text.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MMdd");
        // For example, the fifth day of the third month gives "0305", sent as insType.
        String nowDate = mDateFormat.format(new Date());
        map.put("insType", nowDate);
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // stopCheer is checked again here because initTimes may have set it while
                        // the request was in flight.
                        if (!stopCheer && TextUtils.equals("OK", respCheerUp.getRequestMsg()) &&
                                null != respCheerUp.getData() &&
                                respCheerUp.getData().size() > 0) {
                            tvContent.setText(respCheerUp.getData().get(0).getInspirational());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Returns the milliseconds until the next local midnight. It formats now as a date, appends
     * 00:00:00 and parses the result back to get today's midnight. For example, at 22:30:00 it
     * returns midnight + 86,400,000 − now = 5,400,000 ms. At exactly 00:00:00.000 neither branch
     * applies and 0 is returned.
     */
    private long getHourMinute() throws ParseException {
        long nowTime = System.currentTimeMillis();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(nowTime);
        Log.i("time", format.format(date));
        String dateTime = format1.format(date) + " 00:00:00";
        KLog.i(dateTime);
        Date date1 = format.parse(dateTime);
        KLog.i(format.format(date1));
        long nextTime = date1.getTime();
        // The date is parsed in the default zone, so nowTime is never before today's midnight; in
        // practice the second branch produces the result.
        if (nowTime < nextTime) {
            return (nextTime - nowTime);
        } else if (nowTime > nextTime) {
            return ((nextTime + 1000 * 60 * 60 * 24) - nowTime);
        }
        return 0;
    }

    /**
     * Idempotent: a second call while registered returns early, so the receiver is never
     * registered twice.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime
        // like this one; it is the action that drives the clock refresh.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, filter);
    }

    /**
     * The null check avoids the IllegalArgumentException that unregisterReceiver throws for a
     * receiver that is not registered. Clearing the field lets registerLockerReceiver run again
     * later.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Of the registered actions, only ACTION_TIME_TICK does anything, refreshing the clock through
     * updateTimeUI; the others, and any unlisted action, fall through with no effect.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                //充电
                case Intent.ACTION_POWER_CONNECTED:
                    break;
                // battery out
                case Intent.ACTION_POWER_DISCONNECTED:
                    break;
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner non-static class, so it can call the activity's onActionReceived; it holds the
     * activity while registered, which is why onDestroy unregisters it.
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
     * Writes the hour string from DateUtils, the full date in a year-month-day pattern with
     * literal characters, and the weekday from VeDate computed from a yyyy-MM-dd string. It runs
     * once from initTimes and then on each time tick.
     */
    private void updateTimeUI() {
        String hourString = DateUtils.getHourString(this, System.currentTimeMillis());
        tvTimeTitle.setText(hourString);
        tvTimeTitle.invalidate();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat ftW = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNew = new Date(System.currentTimeMillis());
        String nowDate = ft.format(dateNew);
        tvFormatDate.setText(nowDate);
        tvFormatDate.invalidate();
        tvFormatWeek.setText(VeDate.getWeekStr(ftW.format(dateNew)));
        tvFormatWeek.invalidate();
    }

    /**
     * Static, with a WeakReference, so pending position messages do not keep a finished activity
     * alive; a message that arrives after the activity has been collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<Edit19Activity> mActivity;

        MyHandler(Edit19Activity activity) {
            mActivity = new WeakReference<Edit19Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Edit19Activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // msg.obj is cast before the switch, so every message posted here must carry a
            // PositionBean; an unknown what code is ignored after the cast.
            PositionBean w_Data = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(w_Data);
                    break;
                case 1002:
                    activity.setTargetPos(w_Data);
                    break;
                case 1003:
                    activity.setDaysPos(w_Data);
                    break;
                case 1004:
                    activity.setNewWordPos(w_Data);
                    break;
                case 1005:
                    activity.setCheerPos(w_Data);
                    break;
            }
        }
    }

    /**
     * Shows a date picker starting at chooseDate, which is parsed with the same year-month-day
     * pattern used for tvFormatDate; if parsing fails, the picker starts at now. Confirming
     * formats the chosen date as yyyy-MM-dd HH:mm:ss and reruns initTimes with targetStrW as the
     * title.
     */
    private void showDatePickDialog(DateType type, String chooseDate, String targetStrW) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        SimpleDateFormat ft = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = ft.parse(chooseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setStartDate(date);
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                // ft is the same formatter used to parse chooseDate, captured by the listener.
                KLog.i(ft.format(date));
                SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(mDateFormat.format(date), targetStrW);
            }
        });
        dialog.show();
    }
}
