/*
 * Shows an editable preview of a lock-screen theme and can activate it. The preview has a
 * vertically paged background, a clock and date, a target title with a day countdown and a daily
 * timer, a word card and a cheer text. onCreate reads the theme id and runs initView, which binds
 * the views, builds the background pages from the "BackUrls" extra, and loads the cached
 * ThemeConfig. That step leads into initTimes, which fills the countdown widgets and starts the
 * timer. onResume moves the movable widgets to positions cached per theme, using MyHandler
 * messages. The activate button checks login, VIP and auto-start before saveTheme writes
 * preferences, cache and a server record. The fields nowPos, themeSaveConfig, stopCheer, isReset
 * and countTimeType carry state between these paths.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme20;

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
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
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
 * Handles its own clicks for the back, edit, edit-theme and activate controls, which initView
 * wires to this listener; onClick tells them apart by view id.
 */
public class Edit20Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix put before the target title in tvTitle when the target date is still ahead (isOff
     * false); initTimes picks between this and daysOff.
     */
    String daysTo = "";
    /**
     * Prefix put before the target title when the day count is negative (isOff true).
     */
    String daysOff = "";
    /**
     * Set by initTimes to whether the current time is already past the target timestamp.
     */
    private boolean isArravl = false;///是否到期了
    /**
     * Set by initTimes when the computed day count is negative, meaning the target has passed; it
     * chooses daysOff over daysTo.
     */
    private boolean isOff = false;
    //vvp
    private VerticalViewPager vvpBackground;
    /**
     * One ImageView per background page, in the same order as the comma-separated URL list; its
     * size is the page count used for the modulo and the "n/size" counter.
     */
    private ArrayList<ImageView> mImageList;
    /**
     * Local drawables for the branch of initBackData that builds pages from resources instead of
     * URLs.
     */
    private int[] imageResIDs = new int[]{
            R.drawable.sj_lp_1,
            R.drawable.bg_1,
            R.drawable.sj_lp_1,
            R.drawable.bg_1,
            R.drawable.sj_lp_1,
            R.drawable.bg_1,
    };
    /**
     * Last page index seen in onPageScrolled, reduced modulo the page count.
     */
    private int previousPosition;

    /**
     * The "BackUrls" extra split on commas; index i is the URL of page i, so nowPos also indexes
     * this list.
     */
    private List<String> iamgeUrlList;

    /**
     * Theme id from the launching intent; appended to every cache key this screen reads or writes,
     * such as "theme_config" and the five "theme_*_pos" keys.
     */
    private String themeID;
    /**
     * Target title last passed to initTimes; saveTheme and the edit button store it under
     * "ThemeTitle".
     */
    private String titleS;
    private MyTextView tvBackNum;

    /**
     * The day count shown in tvDays, always non-negative because initTimes stores the absolute
     * value.
     */
    private String newDays;

    /**
     * themeID must be read before initView, because initThemeConfig and the position loads build
     * their cache keys from it; setContentView must come first so initView can find the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit20);
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    /**
     * Unregisters the broadcast receiver, disposes the RxBus subscription and stops the countdown,
     * so none of them calls back into views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        RxBus.getInstance().unregister(disable);
        if (mCountTimer != null) {
            mCountTimer.stop();
        }
    }

    private LinearLayout llLoading;
    private MyTextView tvReloading;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private ImageView ivVipSymbol;
    private RelativeLayout rlTitle;

    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout movableCheer;

    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private RelativeLayout rlTimeDate;
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;

    private RelativeLayout rlDayCount;

    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private QMUIVerticalTextView tvContent;
    private RelativeLayout llCheerUp;

    private ImageView ivClockBack;
    private ImageView ivTargetBack;

    private ImageView ivDayCountBack;

    private ImageView ivNewWordBack;

    private View viewCheerLine;
    private MyTextView tvFormatWeek;
    private ImageView ivCheerBack;
    private ImageView ivWeekBack;
    private RelativeLayout rlNeedOffset;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;

    /**
     * Order matters here: the widget views bound in initThemeStyle are written by
     * initBackViewPager's load listeners and by initThemeConfig through initTimes. tvBackNum must
     * be bound before initBackViewPager sets the "1/n" counter.
     */
    private void initView() {

        Intent intent = getIntent();
        // These three extras are the fallback target (title, yyyy-MM-dd date) and the theme's VIP
        // flag, which is compared with the string "true" in onClick; they are used when no newer
        // target is stored in preferences.
        intentTargetName = intent.getStringExtra("targetName");
        intentTargetTime = intent.getStringExtra("targetTime");
        intentVip = intent.getStringExtra("themeVip");

        vvpBackground = findViewById(R.id.vvp_background);
        animationViewLoading = findViewById(R.id.animation_view_loading);
        animationViewError = findViewById(R.id.animation_view_error);
        tvReloading = findViewById(R.id.tv_reloading);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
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
        // Binds the movable containers and the text and image widgets inside them; every later
        // step that touches a widget depends on this having run.
        initThemeStyle();

        initBackViewPager();
        initThemeConfig();

        registRxbus();

        initScussTime();
    }

    /**
     * Asks the server for this device's success counts; when resultcount reaches fixedcount,
     * setSpTimes may set isReset. A failed request is ignored, which leaves isReset false.
     */
    private void initScussTime() {
        LinkedHashMap<String, Object> tempMap = new LinkedHashMap<>();
        tempMap.put("deviceID", "" + DeviceUtils.getUniqueId(this));
        NewBaseApiService.getInstance(this).getScrsuccessCount(tempMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespLockScuTime>(this) {
            @Override
            protected void doOnNext(RespLockScuTime respLockScuTime) {
                if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                    Data data = respLockScuTime.getData();
                    if (data != null) {
                        // Reaching or passing the fixed count counts as a match; for example
                        // resultcount 5 with fixedcount 5 is a match, 4 is not.
                        boolean isSame = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                        if (isSame) {
                            setSpTimes();
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {

            }
        });
    }

    /**
     * Sets isReset only when the "NotifyDate" preference differs from today's short date string,
     * including when nothing is stored yet. It then stores today's date, so later matches on the
     * same day leave isReset false. The activate button uses isReset to send VIP users back to the
     * setting guide.
     */
    private void setSpTimes() {
        String currentDate = RxSPTool.getString(this, "NotifyDate");
        String currentNewDate = VeDate.getStringDateShort();
        if (!TextUtils.equals(currentNewDate, currentDate)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", currentNewDate);
    }

    /**
     * Parses the embedded theme config and logs it as JSON, then binds every widget view that the
     * layout helpers and initTimes write to.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeRemoteConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeRemoteConfig));
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        movableClock = (RemoveableLinearLayout) findViewById(R.id.movable_clock);
        movableDays = (RemoveableLinearLayout) findViewById(R.id.movable_days);
        movableTarget = (RemoveableLinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (RemoveableLinearLayout) findViewById(R.id.movable_new_word);
        movableCheer = (RemoveableLinearLayout) findViewById(R.id.movable_cheer);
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
        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);
        // The text has no format specifiers, so String.format ignores the extra class-name
        // argument and returns the text unchanged; this is the cheer text shown until initCheerUp
        // or initTimes replaces it.
        String formats = String.format("愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生", QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(formats);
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
     * Applies each ThemeWidgetConfig to the view named by its widgetName. A Re or Rl helper is
     * chosen for children of a RelativeLayout and a Liner or Ll helper for children of a
     * LinearLayout, because each helper casts to that parent's LayoutParams. Names with no case,
     * such as llMession or tvMession, fall to default and change nothing.
     */
    private void setPos(RemoteThemeConfig themeRemoteConfig) {
        ArrayList<ThemeWidgetConfig> configs = themeRemoteConfig.getWidgetConfigs();
        boolean hasTimeDate = themeRemoteConfig.isHasTimeDate();
        boolean hasTargetTitle = themeRemoteConfig.isHasTargetTitle();
        boolean hasTargetDayTime = themeRemoteConfig.isHasTargetDayTime();
        boolean hasNewWord = themeRemoteConfig.isHasNewWord();
        boolean hasCheerup = themeRemoteConfig.isHasCheerup();
        themeRemoteConfig.isHasMession();
        for (int i = 0; i < configs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = configs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            // Parsed for every entry before the switch, image entries included, so each entry
            // needs a colour string that Color.parseColor accepts or the whole loop stops with an
            // exception.
            int colorInt = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            boolean setWh = themeWidgetConfig.isSetWh();
            int rotationCor = themeWidgetConfig.getRotationCor();
            // Switching on a String throws NullPointerException when widgetName is null, so every
            // entry must carry a name.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget":
                    // movableTarget passes setWh false, so it wraps its content and ignores the
                    // configured width and height.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer, width, high, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
                    // tvDays always wraps its content: false is passed in place of the entry's
                    // setWh.
                    setRlTextStyle(tvDays, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, false, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "tvContent":
                    setLlTextStyle(tvContent, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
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
                // viewCheerLine has a case but no layout is applied to it.
                case "viewCheerLine":

                    break;
                case "ivCheerBack":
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
                    setRlTextStyle(tvFormatWeek, fonts, textSize, colorInt, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取本地主题配置
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Gson maps these keys onto RemoteThemeConfig fields by name. Each widgetConfigs entry
        // gives a widget name, a size and margins in dp, a font asset, a colour, a text size, a
        // background image address and a rotation. For example movableClock is 165 by 95 dp, 45 dp
        // from the left and 69 dp from the top.
        String themeJson = "{\n" +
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
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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
        Gson gson = new Gson();
        // Gson skips JSON keys that have no matching field, so entries with extra keys still
        // parse.
        RemoteThemeConfig bean = gson.fromJson(themeJson, RemoteThemeConfig.class);
        return bean;
    }

    /**
     * 获取本地主题配置
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        String fonts = "DriodSansFallback.ttf";
        String textColor = "#FFFFFF";
        String textCyanColor = "#FF20B2AA";
        int textSize = 12;
        String backUrl = "";
        int width = 0;
        int hight = 0;
        int leftMarge = 0;
        int topMarge = 0;
        boolean setWh = true;
        ///movableClock
        width = 165;
        hight = 95;
        leftMarge = 16;
        topMarge = 69;
        setWh = true;
        addWidgetConfig(widgetConfigs, "movableClock", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);
        ///rlTimeDate
        width = 165;
        hight = 95;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        addWidgetConfig(widgetConfigs, "rlTimeDate", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);
        ///ivClockBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        addWidgetConfig(widgetConfigs, "ivClockBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///tvTimeTitle
        width = 165;
        hight = 80;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textSize = 60;
        addWidgetConfig(widgetConfigs, "tvTimeTitle", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///ivDateBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textSize = 12;
        addWidgetConfig(widgetConfigs, "ivDateBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///tvFormatDate
        width = 130;
        hight = 18;
        leftMarge = 15;
        topMarge = 76;
        setWh = true;
        addWidgetConfig(widgetConfigs, "tvFormatDate", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///movableDays
        width = 108;
        hight = 65;
        leftMarge = 13;
        topMarge = 216;
        setWh = true;
        addWidgetConfig(widgetConfigs, "movableDays", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///rlDayCount
        width = 45;
        hight = 50;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        addWidgetConfig(widgetConfigs, "rlDayCount", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///ivDayCountBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        addWidgetConfig(widgetConfigs, "ivDayCountBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);
        ///tvDays
        width = 45;
        hight = 50;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textSize = 32;
        addWidgetConfig(widgetConfigs, "tvDays", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///ivDaysBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textSize = 12;
        addWidgetConfig(widgetConfigs, "ivDaysBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///tvDayText
        width = 40;
        hight = 45;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textSize = 32;
        addWidgetConfig(widgetConfigs, "tvDayText", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///tvTimes
        width = 103;
        hight = 18;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textSize = 12;
        addWidgetConfig(widgetConfigs, "tvTimes", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///movableNewWord
        width = 136;
        hight = 72;
        leftMarge = 0;
        topMarge = 300;
        setWh = true;
        addWidgetConfig(widgetConfigs, "movableNewWord", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///rlEnWord
        width = 136;
        hight = 72;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        addWidgetConfig(widgetConfigs, "rlEnWord", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///tvNewWords
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        setWh = false;
        textSize = 24;
        // tvNewWords alone is given textCyanColor; textColor itself is not changed, and it is set
        // again to white just below.
        addWidgetConfig(widgetConfigs, "tvNewWords", fonts, textCyanColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///ivNewWordBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        setWh = true;
        textColor = "#FFFFFF";
        textSize = 12;
        addWidgetConfig(widgetConfigs, "ivNewWordBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///movableCheer
        width = 207;
        hight = 65;
        leftMarge = 11;
        topMarge = 471;
        setWh = true;
        addWidgetConfig(widgetConfigs, "movableCheer", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);


        ///tvContent
        width = 192;
        hight = 60;
        leftMarge = 0;
        topMarge = 0;
        textSize = 14;
        setWh = true;
        addWidgetConfig(widgetConfigs, "tvContent", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);
        ///llCheerUp
        width = 207;
        hight = 65;
        leftMarge = 0;
        topMarge = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(widgetConfigs, "llCheerUp", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);
        ///viewCheerLine
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(widgetConfigs, "viewCheerLine", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///ivCheerBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(widgetConfigs, "ivCheerBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///movableTarget
        width = 195;
        hight = 35;
        leftMarge = 16;
        topMarge = 184;
        textSize = 12;
        setWh = true;
        addWidgetConfig(widgetConfigs, "movableTarget", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///rlTarget
        width = 190;
        hight = 30;
        leftMarge = 0;
        topMarge = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(widgetConfigs, "rlTarget", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///ivTargetBack
        width = 0;
        hight = 0;
        leftMarge = 0;
        topMarge = 0;
        textSize = 12;
        setWh = true;
        addWidgetConfig(widgetConfigs, "ivTargetBack", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        ///tvTitle
        width = 185;
        hight = 29;
        leftMarge = 0;
        topMarge = 0;
        textSize = 18;
        setWh = false;
        addWidgetConfig(widgetConfigs, "tvTitle", fonts, textColor, textSize, backUrl, width, hight, leftMarge, topMarge, setWh, 0);

        // The six leading true flags and the later booleans are passed by position, so their order
        // must match the RemoteThemeConfig constructor.
        RemoteThemeConfig bean = new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigs, false, true, true, true, true);
        return bean;
    }

    /**
     * The parameter order here differs from the ThemeWidgetConfig constructor, which takes setWh
     * second, so when editing this keep the mapping by name, not by position.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> list, String widgetName, String fonts, String textColor, int textSize, String backUrl,
                                 int width, int high, int leftMargin, int topMargin, boolean setWh, int rotationCor) {
        ThemeWidgetConfig widgetConfig = new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor);
        list.add(widgetConfig);
    }

    /**
     * 设置文字类
     */
    private void setRlTextStyle(TextView textView, String fonts, int textSize, int colorInt, int width, int high, int leftMargin, int topMargaion, boolean setMargin, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargaion);
        }
        textView.setLayoutParams(params);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        textView.setTextSize(textSize);
        textView.setTextColor(colorInt);
        textView.setRotation(rotationCor);
    }

    /**
     * Same steps as setRlTextStyle for a child of a LinearLayout. The RelativeLayout WRAP_CONTENT
     * constant is the shared ViewGroup value, so it is valid in LinearLayout params too.
     */
    private void setLlTextStyle(TextView textView, String fonts, int textSize, int colorInt, int width, int high, int leftMargin, int topMargaion, boolean setMargin, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargaion);
        }
        textView.setLayoutParams(params);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        textView.setTextSize(textSize);
        textView.setTextColor(colorInt);
        textView.setRotation(rotationCor);
    }

    /**
     * Sizes and places a movable container inside a RelativeLayout. When setMargin is false, the
     * size is set to wrap content after the setWh branch, so the setWh choice has no effect in
     * that case.
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean setMargin, boolean isShow, boolean setWh, int rotationCor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
        view.setRotation(rotationCor);
    }

    /**
     * Sizes and places a widget group inside a LinearLayout parent; margins are applied only when
     * setMargin is true, and the size follows setWh as in the text helpers.
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean setMargin, boolean isShow, boolean setWh, int rotationCor) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2px(width);
            params.height = (int) DpToPx.dip2px(high);
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(params);
        view.setRotation(rotationCor);
    }

    /**
     * Image backgrounds always get an explicit size. A width or height of 0 dp becomes 0 px, so
     * that background takes no space. Glide loads urls into the view. The global layout listener
     * removes itself on its first call and logs the measured size once.
     */
    private void setRlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean setMargin, String urls, int rotationCor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        KLog.e(width + "===ddddpppp==" + high);
        params.width = (int) DpToPx.dip2px(width);
        params.height = (int) DpToPx.dip2px(high);
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        KLog.i(params.width + "++++px++trans+++" + params.height);
        view.setLayoutParams(params);
        KLog.i(urls);
        Glide.with(this).load(urls).into(view);
        view.setRotation(rotationCor);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = view.getHeight();
                int width = view.getWidth();
                KLog.e("layout", "ppppp----height:" + height + "view.getWidth():" + width);
            }
        });
    }

    /**
     * Same as setRlImageViewConfig for an image inside a LinearLayout, without the layout logging.
     */
    private void setLlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean setMargin, String urls, int rotationCor) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = (int) DpToPx.dip2px(width);
        params.height = (int) DpToPx.dip2px(high);
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2px(leftMargin);
            params.topMargin = (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(params);
        Glide.with(this).load(urls).into(view);
        view.setRotation(rotationCor);
    }

    /**
     * Subscription returned by RxBus; onDestroy passes it to unregister so the event consumer is
     * released with the activity.
     */
    private Disposable disable;

    /**
     * Subscribes to ThemeConfigDateChangeEvent on the main thread; errors from the stream are only
     * logged.
     */
    private void registRxbus() {
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class, AndroidSchedulers.mainThread(), new Consumer<ThemeConfigDateChangeEvent>() {
            @Override
            public void accept(ThemeConfigDateChangeEvent themeConfigDateChangeEvent) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
    }

    private String intentTargetTime;
    private String intentTargetName;
    private String intentVip;

    /**
     * Loads the cached ThemeConfig for this theme and applies its three widget switches. INVISIBLE
     * keeps each widget's space in the layout, so the other widgets do not shift. It then picks
     * the target date and title, preferring the THEME_NEW_* preferences over the intent extras,
     * and starts the countdown through initTimes.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // A config already set by the bottom dialog is kept; the cached one fills
                        // themeSaveConfig only when nothing has set it yet.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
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
                        KLog.e(throwable);
                    }
                });
        try {
            String newDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            String newTarget = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            // With no stored new date, the intent's yyyy-MM-dd target is used together with the
            // intent title; otherwise the stored date goes with the stored title, so a date and
            // title from different sources are not mixed.
            if (TextUtils.isEmpty(newDate)) {
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                Date day = formate.parse(intentTargetTime);
                // Reformatting the parsed day gives midnight in the pattern initTimes expects, for
                // example yyyy-MM-dd becomes yyyy-MM-dd 00:00:00.
                SimpleDateFormat formate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(formate2.format(day), intentTargetName);
            } else {
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                Date day = formate.parse(newDate);
                SimpleDateFormat formate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(formate2.format(day), newTarget);
            }

        } catch (Exception e) {
            // A missing or unparsable date throws before initTimes is called, so in that case no
            // timer is started and the countdown widgets keep their layout text.
            KLog.e();
        }
    }

    /**
     * Counting mode: "future" counts down to midnight, anything else shows the time elapsed within
     * the day. insertLockInfo sends "0" for "future" and "1" otherwise.
     */
    private String countTimeType;

    /**
     * The running countdown; initTimes stops and replaces it, and onDestroy stops it.
     */
    private CountDownTimerSupport mCountTimer;

    /**
     * Fills the day count, title and daily timer for a target given as yyyy-MM-dd HH:mm:ss. It may
     * hide the target widgets and set stopCheer when the target has just passed, or when the title
     * contains 高考 during 06-07 to 06-09. It can run again from the bottom dialog or the date
     * picker, and each run replaces the previous timer.
     */
    private void initTimes(String targetDate, String titleS) {
        KLog.e("123123123");
        // A one-element array so the anonymous timer listener can update the duration. The
        // two-hour default is replaced at once by the milliseconds to the next midnight; a day is
        // 86,400,000 ms, which fits in an int.
        final int[] millisInFuture = {1000 * 7200};
        countTimeType = "future";
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        this.titleS = titleS;
        // Both formats use GMT+0 so that formatting a millisecond duration as a date shows the
        // duration itself without a local offset. For example 3,723,000 ms formats as 01小时02分03秒.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");//----定时器使用
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");//----定时器使用
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        millisInFuture[0] = 1000 * 7200;
        try {
            millisInFuture[0] = (int) getHourMinute();//定时器时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the sign and size of this count are used: a negative count is shown as its absolute
        // value with isOff set, for example -3 shows "3".
        final int onDayCount = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        String pos;
        if (onDayCount < 0) {
            pos = "" + Math.abs(onDayCount);
            isOff = true;
        } else {
            isOff = false;
            pos = "" + onDayCount;
        }
        newDays = pos;
        tvDays.setText(pos);
        tvDays.invalidate();
        String finalPos = isOff ? daysOff : daysTo;
        tvTitle.setText(finalPos + titleS);
        tvTitle.invalidate();

        // Stopping the previous timer first keeps two timers from writing tvTimes at once when
        // initTimes runs again.
        if (mCountTimer != null) {
            mCountTimer.stop();
        }
        // Ticks every 1000 ms for the number of milliseconds left until the next midnight.
        CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;
                // For any mode other than "future", the displayed value is the time elapsed in a
                // day: 86,400,000 minus the time remaining. For example 86,000,000 ms remaining
                // shows 00小时06分40秒.
                if (!TextUtils.equals(countTimeType, "future")) {
                    long millv = 1000 * 3600 * 24;
                    millis = millv - millisUntilFinished;
                }
                String format = mDateFormatZW.format(millis);
                tvTimes.setText(format);
                tvTimes.invalidate();
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                if (onDayCount > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    String format = mDateFormatZW.format(0);
                    tvTimes.setText(format);
                    tvTimes.invalidate();
                }
            }
        });
        Date date = new Date(System.currentTimeMillis());//获取当前时间的毫秒
        Date date2 = VeDate.strToDate(targetDate);//目标时间戳

        // True only when now is strictly later than the target timestamp; being exactly at the
        // target counts as not yet arrived.
        isArravl = (date.getTime() - date2.getTime()) > 0;//当前时间已超过目标时间
        if (isArravl) {
            long timeM = date.getTime() - date2.getTime();
            // Within the first 24 hours after the target, the cheer text is replaced and the
            // target and day widgets are hidden. stopCheer keeps the later network cheer text from
            // overwriting it.
            if (timeM < 24 * 3600 * 1000) {
                tvContent.setText("约定时间到了，去做吧");

                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Once more than a day has passed, the same date whole years later, no longer
                // past, becomes the stored target. For example, "2020-06-07 00:00:00" is stored as
                // "2021-06-07 00:00:00" or later. The year must be the first four characters. A
                // NumberFormatException here is caught only when initTimes runs from
                // initThemeConfig.
                String targyear = targetDate.substring(0, 4);
                int aimsYear = Integer.parseInt(targyear);
                while (VeDate.strToDate((aimsYear + 1) + targetDate.substring(4)).getTime() <= date.getTime()) {
                    aimsYear++;
                }
                String currentYear = (aimsYear + 1) + targetDate.substring(4);
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, currentYear);
            }

            // The timer is started in every branch, so the countdown runs whether or not the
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
        // For a title containing 高考, the target's month-day must be 06-07, read from characters 5
        // to 9, so targetDate needs at least ten characters. Today's month-day in the default time
        // zone must then be 06-07, 06-08 or 06-09 for the widgets to hide and the text to change.
        if (titleS.contains("高考")) {
            KLog.e(222);
            String targetDateTrans = targetDate.substring(5, 10);
            KLog.e(targetDateTrans);
            boolean isSame = TextUtils.equals("06-07", targetDate.substring(5, 10));
            if (isSame) {
                String mouthDay = new SimpleDateFormat("MM-dd").format(new Date());
                boolean isSame0 = TextUtils.equals("06-07", mouthDay);
                boolean isSame1 = TextUtils.equals("06-08", mouthDay);
                boolean isSame2 = TextUtils.equals("06-09", mouthDay);
                if (isSame0 || isSame1 || isSame2) {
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
        // Refreshes clock, date and weekday now instead of waiting up to a minute for the next
        // ACTION_TIME_TICK.
        updateTimeUI();
    }

    /**
     * 初始化背景viewPager
     */
    private void initBackViewPager() {
        initBackData(0);
        //ViewPager的适配器
        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        // The scale value is handed to VerticalViewPager before the adapter is set.
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(adapter);
        //设置页面切换监听
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int newPosition = position % mImageList.size();
                previousPosition = newPosition;
            }

            // The modulo maps any adapter position onto a list index. For example with 4 pages,
            // position 9 gives nowPos 1 and the counter "2/4".
            @Override
            public void onPageSelected(int position) {
                KLog.i(position % mImageList.size());
                nowPos = position % mImageList.size();
                tvBackNum.setText((nowPos + 1) + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Registers the broadcast receiver, a no-op when it is already registered, then creates one
     * ImageView per URL. Images load through Glide with the application context, so the requests
     * are not tied to this activity's lifecycle.
     */
    private void initBackData(int currentPos) {
        registerLockerReceiver();
        mImageList = new ArrayList<>();
        iamgeUrlList = Arrays.asList(getIntent().getStringExtra("BackUrls").split(","));
        if (iamgeUrlList == null || iamgeUrlList.size() <= 0) {
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);
                //显示图片
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }
        } else {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView imageView = new ImageView(this);
                final int finalI = i;
                //显示图片
                RequestListener requestListener = new RequestListener<Drawable>() {

                    // Any page that fails to load hides the preview content and shows the error
                    // animation and reload text; the reload click only logs.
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
                        return false;
                    }

                    // Only the page at currentPos (0 on the onCreate path) reveals the preview and
                    // hides the loading views; other pages finishing first change nothing.
                    // Returning false lets Glide put the drawable into the view itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + currentPos);
                        KLog.i("load ---");
                        if (finalI == (currentPos)) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                MyApplication myApplication = MyApplication.getApplication();
                Glide.with(myApplication).load(iamgeUrlList.get(i)).listener(requestListener).into(imageView);
                mImageList.add(imageView);
            }
        }
        // On the onCreate path initTimes has not run yet, so stopCheer is still false here; the
        // response handler in initCheerUp checks the flag again.
        if (!stopCheer) {
            initCheerUp();
        }
        tvBackNum.setText("1/" + mImageList.size());
    }

    /**
     * Requests cheer texts keyed by today's month and day as MMdd, for example "0607", and shows
     * the first entry in tvContent. Failures are ignored, so the default text stays.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> tempMap = new ArrayMap<>();
        String newDateInfo = new SimpleDateFormat("MMdd").format(new Date());
        tempMap.put("insType", newDateInfo);
        NewBaseApiService.getInstance(this).getCheerUpList(tempMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespCheerUp>(this) {
            @Override
            protected void doOnNext(RespCheerUp respCheerUp) {

                KLog.i(respCheerUp);
                if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                    List<Datum> listData = respCheerUp.getData();
                    // stopCheer is checked again because initTimes may set it while the request is
                    // in flight, and its text must then win.
                    if (listData != null && listData.size() > 0 && !stopCheer) {
                        Datum datum = listData.get(0);
                        // Removing every % first leaves no format specifiers, so String.format
                        // cannot throw on server text; the extra argument is then ignored.
                        String formate = datum.getInspirational().replace("%", "");
                        String formatss = String.format(formate, QMUIVerticalTextView.class.getSimpleName());
                        tvContent.setText(formatss);
                    }
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {

            }
        });
    }

    /***
     * 获取当前时间到下一个零点的毫秒数
     */
    private long getHourMinute() throws ParseException {
        long curl = System.currentTimeMillis();
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formate0 = new SimpleDateFormat("yyyy-MM-dd");
        Date dada = new Date(curl);
        Log.i("time", formate.format(dada));
        String formatReal = formate0.format(dada) + " 00:00:00";
        KLog.i(formatReal);
        Date da = formate.parse(formatReal);
        KLog.i(formate.format(da));
        long inlnt = da.getTime();
        if (curl < inlnt) {
            return inlnt - curl;
        } else if (curl > inlnt) {
            return (inlnt + 24 * 3600 * 1000) - curl;
        } else {
            return 0;
        }
    }

    /**
     * 注册广播
     */
    public void registerLockerReceiver() {

        if (mUIChangingReceiver != null) {
            return;
        }
        // ACTION_TIME_TICK is delivered only to receivers registered in code, so this receiver is
        // what keeps the clock updating every minute. The other actions are received but handled
        // as no-ops in onActionReceived.
        final IntentFilter ifilter = new IntentFilter();

        //时间、电量
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifilter.addAction(Intent.ACTION_TIME_TICK);

        //充电状态
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        //开关机
        ifilter.addAction(Intent.ACTION_SCREEN_OFF);
        ifilter.addAction(Intent.ACTION_SCREEN_ON);
        ifilter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        this.registerReceiver(mUIChangingReceiver, ifilter);
    }

    /**
     * 取消广播
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        this.unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Non-null exactly while the receiver is registered; both register and unregister use it as
     * the guard.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    ///广播收听
    private class UIChangingReceiver extends BroadcastReceiver {

        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Edit20Activity.this.onActionReceived(action);
        }
    }

    ///时间控制数据更新
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        tvTimeTitle.invalidate();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatWeek = new SimpleDateFormat("yyyy-MM-dd");
        Date temp = new Date(System.currentTimeMillis());
        String resStr = simpleDateFormat.format(temp);
        tvFormatDate.setText(resStr);
        tvFormatDate.invalidate();
        tvFormatWeek.setText(VeDate.getWeekStr(formatWeek.format(temp)));
        tvFormatWeek.invalidate();
    }

    /**
     * Only ACTION_TIME_TICK has an effect, refreshing the clock each minute; the other registered
     * actions fall through.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                break;
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            case Intent.ACTION_POWER_CONNECTED:
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
            case Intent.ACTION_SCREEN_ON:
                break;
            case Intent.ACTION_USER_PRESENT:
                break;
            default:
                break;
        }
    }

    /**
     * 时间控件设置
     */
    private void showDatePickDialog(DateType dateType, String currentTime, final String gaokao) {
        DatePickDialog dialog = new DatePickDialog(this);
        //加上年限
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date dx = new Date();
        try {
            dx = format.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setStartDate(dx);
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
                KLog.i(format.format(date));
                SimpleDateFormat formate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(formate2.format(date), gaokao);
            }
        });
        dialog.show();
    }

    /**
     * Set by setSpTimes on the first success-count match of a day; while true, the activate button
     * sends VIP users to the setting guide even after setup has finished.
     */
    private boolean isReset;

    /**
     * 活动方法
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
        if (themeSaveConfig == null) {
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
        }
        String backUrls = getIntent().getStringExtra("BackUrls");
        themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
        themeSaveConfig.setUrls(backUrls);
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this, "activeTheme", "specialNew20");
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());
        // Keeps characters 0–3, 5–6 and 8–9 and joins them with dashes, so both yyyy-MM-dd and
        // yyyy年MM月dd日 shaped dates become yyyy-MM-dd; shorter strings throw
        // StringIndexOutOfBoundsException.
        String timeStr = themeSaveConfig.getTargetDate().substring(0, 4) + "-" + themeSaveConfig.getTargetDate().substring(5, 7) + "-" + themeSaveConfig.getTargetDate().substring(8, 10);
        String newDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        // A stored new date takes precedence over the config date; any 日 is removed from it before
        // it is stored back.
        if (!TextUtils.isEmpty(newDate)) {
            timeStr = newDate.replace("日", "");
        }
        RxSPTool.putString(this, Constance.THEME_NEW_DATE, timeStr);
        // Saved to memory and disk on the io scheduler without waiting; the same key is read by
        // initThemeConfig.
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
        KLog.e("theme_config" + themeID);
        NotificationUtil util = new NotificationUtil(this);
        util.showNotification(this);
        insertLockInfo(tvTitle.getText().toString(), timeStr, countTimeType);

        Locker20Activity.startActivity(this);
    }

    /**
     * Posts the activated target to the server with userID "0". The response is only logged, so it
     * is observed on io and never touches views; errors are ignored.
     */
    private void insertLockInfo(String aims, String expireTime, String type) {
        String timingmode = TextUtils.equals("future", type) ? "0" : "1";
        LinkedHashMap<String, Object> tempMap = new LinkedHashMap<>();
        tempMap.put("userID", "0");
        tempMap.put("themeID", themeID);
        tempMap.put("aims", aims);
        tempMap.put("expireTime", expireTime);
        tempMap.put("timingmode", timingmode);
        NewBaseApiService.getInstance(this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, tempMap, "", "0"), tempMap).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseObserver<RespCommonMessage>(this) {
            @Override
            protected void doOnNext(RespCommonMessage respCommonMessage) {
                KLog.i(respCommonMessage.getRequestMsg() + "-----" + respCommonMessage.getData());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {

            }

        });
    }

    ///处理handle
    static class MyHandler extends Handler {
        WeakReference<Edit20Activity> mActivity;

        MyHandler(Edit20Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Edit20Activity theActivity = mActivity.get();
            PositionBean pos = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(pos);
                    break;
                case 1002:

                    theActivity.setTargetPos(pos);
                    break;
                case 1003:

                    theActivity.setDaysPos(pos);
                    break;
                case 1004:

                    theActivity.setNewWordPos(pos);
                    break;
                case 1005:

                    theActivity.setCheerPos(pos);
                    break;
            }
        }
    }

    /**
     * Moves the cheer container to the restored position; the four setters below do the same for
     * their own containers.
     */
    private void setCheerPos(PositionBean pos) {
        setMovaPosition(movableCheer, pos.getLeft(), pos.getTop());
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

    /***
     * 移动view位置
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initWidgetPos();
        boolean isSetGuide = RxSPTool.getBoolean(this, "IsScreenSetGuide");
        if (!isSetGuide) {
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.popupAnimation(PopupAnimation.TranslateAlphaFromBottom).hasStatusBarShadow(true)
                    .asCustom(new ScreenSettingFullScreenPopup(this))
                    .show();
        }
    }

    /**
     * Loads the five saved positions for this theme and posts each one to a MyHandler with its
     * widget code; loads that fail are only logged, and those widgets keep their layout position.
     * It then turns dragging off for all five, so this screen shows them fixed.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit20Activity.this);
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
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit20Activity.this);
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
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit20Activity.this);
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
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit20Activity.this);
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
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit20Activity.this);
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
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }

    private LinearLayout llEdit;
    private LinearLayout llSlideChange;
    private MyTextView tvEditTheme;
    private MyTextView tvActive;
    /**
     * The config that saveTheme and the edit button write to cache. It comes from the cache when
     * nothing else has set it, from the bottom dialog on dismiss, or from a default built on first
     * save.
     */
    private ThemeConfig themeSaveConfig;
    private String targetTitle;
    private String tragetContent;
    private String targetDateA;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // VIP users get the config saved with the selected background and go to
                // EditPos20Activity with that one URL; others see a confirm popup that leads to
                // VipGuideActivity.
                boolean vipBoolean = RxSPTool.getBoolean(this, "IsVipSy");
                RxSPTool.putString(this, "currentTheme", themeID);
                String urlsThemSetting = getIntent().getStringExtra("BackUrls");
                if (vipBoolean) {
                    SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
                    // If neither the cache nor the bottom dialog has supplied a config, a default
                    // ThemeConfig is used.
                    if (themeSaveConfig == null) {
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
                    }
                    themeSaveConfig.setBackUrl(urlsThemSetting.split(",")[nowPos]);
                    themeSaveConfig.setUrls(urlsThemSetting);
                    RxSPTool.putString(this, "currentTheme", themeID);
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                    KLog.e("theme_config" + themeID);
                    Intent intentTemp = new Intent(this, EditPos20Activity.class);
                    intentTemp.putExtra("backUrls", urlsThemSetting.split(",")[nowPos]);
                    startActivity(intentTemp);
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
                            .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Edit20Activity.this, VipGuideActivity.class);
                                            startActivity(intent);
                                        }
                                    }, null, false)
                            .show();

                }

                break;
            case R.id.tv_edit_theme:
                BottomDialogFragment theme = new BottomDialogFragment();
                theme.setThemeID(themeID);
                theme.setListener(new BottomDialogFragment.MydialogDismissListener() {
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
                        String newTargetTitle = RxSPTool.getString(Edit20Activity.this, Constance.THEME_NEW_TARGET);
                        String newTargetDate = RxSPTool.getString(Edit20Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat formate3 = new SimpleDateFormat("yyyy-MM-dd");
                        Date data2 = new Date();
                        try {
                            data2 = formate3.parse(newTargetDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat formate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        initTimes(formate2.format(data2), newTargetTitle);
                        initWidgetPos();
                        targetTitle = themeConfig.getTargetString();
                        targetDateA = newTargetDate;
                        themeSaveConfig = themeConfig;
                    }
                });
                theme.show(getSupportFragmentManager(), "vip");
                break;
            case R.id.tv_active:

                //自动启动
                final boolean isStartUp = AutoStartUtil.isIng(this);
                // A logged-in VIP user activates when auto-start is on, or when setup has finished
                // and isReset is false. Any other user activates on a free theme when auto-start
                // is on or setup has finished. A VIP theme prompts for VIP, or sends a logged-out
                // user to login and closes this screen. The remaining cases open the setting
                // guide.
                boolean guideVal = (Boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                boolean isLogin = RxSPTool.getBoolean(this, "isLogin");
                if (isLogin) {
                    boolean isvip = RxSPTool.getBoolean(this, "IsVipSy");
                    if (isvip) {
                        if (isStartUp || (guideVal && !isReset)) {
                            saveTheme();
                        } else {
                            Intent intentSetting = new Intent(this, SettingGuideActivity.class);
                            intentSetting.putExtra("param_mode", 0);
                            intentSetting.putExtra("clickTime", System.currentTimeMillis());
                            // A negative request code means no result is returned to this
                            // activity, so the guide is started without waiting on it.
                            startActivityForResult(intentSetting, -1);
                        }
                    } else {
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
                                    .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(Edit20Activity.this, VipGuideActivity.class);
                                                    startActivity(intent);
                                                }
                                            }, null, false)
                                    .show();
                        } else {
                            if (isStartUp || guideVal) {
                                saveTheme();
                            } else {
                                Intent intentSetting = new Intent(this, SettingGuideActivity.class);
                                intentSetting.putExtra("param_mode", 0);
                                intentSetting.putExtra("clickTime", System.currentTimeMillis());
                                startActivityForResult(intentSetting, -1);
                            }
                        }
                    }
                } else {
                    if (TextUtils.equals("true", intentVip)) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        MyRouter.newInstance("/activity/login").navigation(this);
                        finish();
                    } else {
                        if (isStartUp || guideVal) {
                            saveTheme();
                        } else {
                            Intent intentSetting = new Intent(this, SettingGuideActivity.class);
                            intentSetting.putExtra("param_mode", 0);
                            intentSetting.putExtra("clickTime", System.currentTimeMillis());
                            startActivityForResult(intentSetting, -1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index of the selected background page, starting at 0 to match the initial "1/n" counter; it
     * indexes the split "BackUrls" list when saving.
     */
    private int nowPos = 0;
    /**
     * Set by initTimes when it writes its own cheer text; while true, initBackData skips the cheer
     * request and the network response no longer replaces tvContent.
     */
    private boolean stopCheer = false;


}
