/*
 * Previews and activates a countdown lock-screen theme. The screen pages through background images
 * taken from the comma-separated "BackUrls" extra and lays a clock, a date, a weekday, a day count
 * to a target, a word panel and a cheer-up text over them. onCreate reads the theme id and calls
 * initView, which wires the click handlers and then runs style setup, background paging, theme
 * config loading, bus registration and the notification-count request, in that order. onResume
 * reapplies widget positions from RxCache through MyHandler. The target date and name are read
 * from preferences under the Constance keys, or from intent extras when no date is stored, and are
 * passed to initTimes, which sets the day count and starts the midnight countdown held in
 * mCountTimer. themeSaveConfig is shared by the cache load, the edit-dialog callback, the edit
 * button and saveTheme, and nowPos decides which background URL they store.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme9;

import android.annotation.SuppressLint;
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
import android.support.annotation.NonNull;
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
import com.lxj.xpopup.core.BasePopupView;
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

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 带日期选择的模版 高考模版
 */
public class Edit9Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Vertical pager that shows the ImageViews built in initBackData; its selected page index
     * becomes nowPos.
     */
    private VerticalViewPager vvpBackground;

    /**
     * Loading overlay. It is shown, with the error animation and the reload text, when any
     * background image fails to load, and it is hidden again only when the image at the index
     * passed to initBackData finishes loading.
     */
    private LinearLayout llLoading;
    private MyTextView tvReloading;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;


    private ImageView ivVipSymbol;
    private LinearLayout llBack, llEdit, llSlideChange;
    private RelativeLayout rlTitle;
    private RelativeLayout rlNeedOffset;
    private MyTextView tvTimeTitle, tvFormatDate, tvTitle, tvDays,tvFormatWeek;
    private MyTextView tvDayText, tvTimes, tvNewWords, tvBackNum, tvBackCancel,tvEditTheme, tvActive;
    private RelativeLayout rlTimeDate, rlTarget, rlDayCount, rlEnWord, llCheerUp;
    private QMUIVerticalTextView tvContent;
    /**
     * Draggable containers that sit in a RelativeLayout. Their left and top margins come from
     * cached PositionBean values, and initWidgetPos turns dragging off on this screen.
     */
    private RemoveableLinearLayout movableClock,movableDays,movableTarget,movableNewWord,movableCheer;
    private ImageView ivTargetBack,ivClockBack,ivDayCountBack,ivNewWordBack,ivCheerBack,ivDateBack,ivDaysBack,ivWeekBack;
    /**
     * Subscription returned by RxBus.register. onDestroy hands it back to RxBus to unregister it.
     */
    private Disposable disable;
    private View viewCheerLine;

    /**
     * Count mode. initTimes only ever sets it to "future". It selects how onTick shows time and
     * which timingmode value insertLockInfo sends.
     */
    private String countTimeType;
    private String intentTargetName;
    private String intentTargetTime;
    private String intentVip;
    /**
     * Title last passed to initTimes. The edit button and saveTheme write it to preferences under
     * "ThemeTitle".
     */
    private String titleS;
    private String tragetContent;
    private String targetTitle;
    private String targetDateA;

    /**
     * Prefixes put before the target title: daysOff when the day difference is negative and daysTo
     * otherwise. Both are empty here, so the title is shown exactly as given.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * Set by initTimes to true when the current time is later than the target time.
     */
    private boolean isArravl = false;
    /**
     * Set by initTimes to true when the day difference is negative. The count is then shown as an
     * absolute value and daysOff is used as the title prefix.
     */
    private boolean isOff = false;

    /**
     * Fallback backgrounds, used only when the URL list built in initBackData is empty.
     */
    private int[] imageResIDs = new int[]{R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1};

    /**
     * Zero-based index of the selected background page. The edit button and saveTheme use it to
     * pick the matching entry from the comma-split "BackUrls" extra, so it must stay below the
     * number of URLs.
     */
    private int nowPos = 0;
    private ArrayList<ImageView> mImageList;

    protected UIChangingReceiver mUIChangingReceiver;
    private List<String> iamgeUrlList;
    /**
     * Absolute day count, as text, that initTimes last shown in tvDays.
     */
    private String newDays;

    /**
     * Becomes true when initTimes shows one of its fixed messages in tvContent. Once it is set, a
     * cheer-up response that arrives later is not applied, so the server text cannot overwrite the
     * fixed message.
     */
    private boolean stopCheer = false;
    private String themeID;
    /**
     * Last page index, reduced modulo the image count, that onPageScrolled reported.
     */
    private int previousPosition;
    /**
     * Null until the theme dialog is dismissed or this theme's saved config is loaded. Callers
     * build a default on demand.
     */
    private ThemeConfig themeSaveConfig;
    /**
     * Set by setSpTimes when the stored notify date is not today. In the logged-in VIP branch of
     * tv_active it sends the user to the setting guide even when the guide was finished before.
     */
    private boolean isReset=false;
    /**
     * Countdown currently running. initTimes replaces it and onDestroy stops it. A timer's
     * onFinish compares itself against this field to learn whether it has been replaced.
     */
    private CountDownTimerSupport mCountTimer;

    /**
     * setContentView must run before initView because initView looks up every view by id. themeID
     * is read first because initView, through initThemeConfig, builds cache keys from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_edit09);
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    /**
     * Releases the broadcast receiver, the bus subscription and the countdown. The timer field is
     * cleared before stop() is called, so an onFinish fired by that timer fails its identity check
     * and does not restart it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        RxBus.getInstance().unregister(disable);
        CountDownTimerSupport oldTimer = mCountTimer;
        mCountTimer = null;
        if (oldTimer != null) {
            oldTimer.stop();
        }
    }

    /**
     * Reads the targetName, targetTime and themeVip extras and binds the header views. The init
     * calls that follow depend on their order: initThemeStyle binds the widget views that the
     * Glide callbacks and initTimes write to, and initBackViewPager must finish before
     * initThemeConfig so that stopCheer is still false when the cheer-up request is sent.
     */
    @SuppressLint("WrongConstant")
    private void initView() {
        Intent intent = getIntent();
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

        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        registRxbus();
        initScussTime();

    }

    /**
     * Posts the device id to the success-count endpoint on the io scheduler and handles the reply
     * on the main thread. When the reply is "OK", carries data, and its result count has reached
     * the fixed count, setSpTimes runs. Any other reply or error leaves isReset untouched.
     */
    private void initScussTime() {
        //获取通知权限时间
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("deviceID",""+ DeviceUtils.getUniqueId(this));
        NewBaseApiService.getInstance(this).getScrsuccessCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    protected void doOnNext(RespLockScuTime respCommonMessage) {
                        if ("OK".equals(respCommonMessage.getRequestMsg())) {
                            Data data = respCommonMessage.getData();
                            if(data!=null){
                                // getFixedcount is parsed with Long.valueOf before the comparison.
                                // For example, a result count of 5 with a fixed count of "5"
                                // passes, and a result count of 4 does not.
                                boolean b = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                                if(b){
                                    setSpTimes();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    /**
     * Compares the stored "NotifyDate" with today's short date from VeDate and then stores today.
     * The first call on a new day, including the first call ever when nothing is stored, sets
     * isReset. A second call on the same day does not set it, but it also does not clear a value
     * that is already true.
     */
    private void setSpTimes(){
        String spNotifyTimes = RxSPTool.getString(this, "NotifyDate");
        String mDate = VeDate.getStringDateShort();
        if(!TextUtils.equals(mDate,spNotifyTimes)){
            isReset=true;
        }
        RxSPTool.putString(this, "NotifyDate", mDate);
    }


    /**
     * Parses the built-in theme config, which is only logged here. It then binds every positioned
     * widget view and puts a default text into the vertical cheer-up view, where it stays until
     * initTimes or initCheerUp replaces it.
     */
    private void initThemeStyle() {
        RemoteThemeConfig remoteThemeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(remoteThemeConfig));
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
        String content = "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生";
        // The content has no format specifiers, so String.format returns it unchanged and ignores
        // the extra argument.
        String format = String.format(content, QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(format);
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
     * Applies a list of widget configs. The switch on widgetName sends each entry to the setter
     * that matches the view's parent layout: the movable containers and the text and image views
     * inside them use the RelativeLayout setters, while the inner rl and ll containers, tvContent
     * and ivCheerBack use the LinearLayout setters. Names with no case, such as the mission
     * entries in the built-in JSON, are skipped without error.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetList, boolean timeMove, boolean targetMove, boolean daysMove, boolean newWordMove, boolean enWordMove) {
        for (int i = 0; i < widgetList.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetList.get(i);

            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            // Color.parseColor accepts "#RRGGBB" and "#AARRGGBB", for example "#FFFFFF" or
            // "#FF20B2AA". Any other form throws IllegalArgumentException and ends the loop.
            int textColor = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            boolean setWh = themeWidgetConfig.isSetWh();
            int rotationCor = themeWidgetConfig.getRotationCor();
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin,true ,timeMove, true,rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin,true ,daysMove, true,rotationCor);
                    break;
                case "movableTarget":
                    // setWh is passed as false for the target container, so setReViewConfig sizes
                    // it to wrap its content whatever width and height the config gives.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true,targetMove, false,rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin,true ,newWordMove, true,rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer, width, high, leftMargin, topMargin,true ,enWordMove, true,rotationCor);
                    break;

                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin,true ,timeMove, true,rotationCor);
                    break;

                case "tvTitle":
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true,timeMove, false,rotationCor);
                    break;

                case "tvDays":
                    // The day-count text gets false for setWh regardless of the config, so it
                    // always wraps its text. The large number therefore cannot be clipped by a
                    // fixed size.
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,false,rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin,true ,daysMove, false,rotationCor);
                    break;

                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin,true ,newWordMove, true,rotationCor);
                    break;

                case "tvContent":
                    setLlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin,true ,enWordMove, true,rotationCor);
                    break;

                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivCheerBack":
                    setLlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin,true ,backUrl,rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin,true ,setWh,rotationCor);
                    break;
                // The cheer line is recognised, but nothing is applied to it.
                case "viewCheerLine":
                    break;
            }
        }
    }
    /**
     * Builds a RemoteThemeConfig by running Gson over a fixed JSON text. Each widget entry gives
     * its name, a size and margins in dp, a font asset name, a color, a text size, a background
     * URL and a rotation. A new object is parsed on every call.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String configIntent="{\n" +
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
                "\t\t\"backUrl\": \"http://locker.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"width\": 145" +
                "\n" +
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
                "\t\t\"backUrl\": \"http://locker.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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
        // Malformed JSON makes Gson throw JsonSyntaxException. A widget added to the text has no
        // effect unless setPos has a case for its name.
        RemoteThemeConfig remoteThemeConfig = new Gson().fromJson(configIntent, RemoteThemeConfig.class);
        return remoteThemeConfig;
    }


    /**
     * Builds the same kind of config in code through addWidgetConfig, one call per widget, grouped
     * by container, with sizes and margins in dp and rotation 0.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        addWidgetConfig(widgetConfigs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true,0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true,0);

        addWidgetConfig(widgetConfigs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true,0);

        addWidgetConfig(widgetConfigs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true,0);
        addWidgetConfig(widgetConfigs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true,0);

        addWidgetConfig(widgetConfigs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true,0);
        addWidgetConfig(widgetConfigs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false,0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);

        addWidgetConfig(widgetConfigs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true,0);
        addWidgetConfig(widgetConfigs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);

        addWidgetConfig(widgetConfigs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true,0);
        addWidgetConfig(widgetConfigs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(widgetConfigs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false,0);

        RemoteThemeConfig themeConfig = new RemoteThemeConfig(true, true,
                true, true, true, true, "", "", widgetConfigs, false, true, true, true, true);
        return themeConfig;
    }

    /**
     * The parameter order differs from the ThemeWidgetConfig constructor's: setWh is taken near
     * the end here and passed as the second constructor argument, so reorder with care.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetList, String name, String fonts, String textColor, int textSize
            , String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh,int rotationCor) {
        widgetList.add(new ThemeWidgetConfig(name, setWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin,rotationCor));
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so the view must sit in a
     * RelativeLayout or a ClassCastException is thrown. Sizes and margins are in dp, converted by
     * DpToPx.dip2px and truncated to int, and setWh false means wrap content. The font is loaded
     * from assets by file name on every call, and Typeface.createFromAsset throws if the asset is
     * missing. The int text size is taken as sp and the rotation as degrees.
     */
    private void setRlTextStyle(TextView tvDays, String fonts, int textSize, int textColor, int width, int high, int marginLeft, int marginTop,boolean isPos ,boolean setWh,int rotationCor) {
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvDays.getLayoutParams();
        if (setWh) {
            textParams.width = (int) DpToPx.dip2px(width);
            textParams.height = (int) DpToPx.dip2px(high);
        } else {
            textParams.width = WRAP_CONTENT;
            textParams.height = WRAP_CONTENT;
        }
        if(isPos){
            textParams.leftMargin =(int) DpToPx.dip2px(marginLeft);
            textParams.topMargin = (int)DpToPx.dip2px(marginTop);
        }
        tvDays.setLayoutParams(textParams);
        Typeface tf = Typeface.createFromAsset(getAssets(), fonts);// 字体样式(自定义加入的)
        tvDays.setTypeface(tf);// 字体
        tvDays.setTextSize(textSize);
        tvDays.setTextColor(textColor);
        tvDays.setRotation(rotationCor);
    }

    /**
     * Same steps as setRlTextStyle, for a text view whose parent is a LinearLayout. A view in any
     * other parent makes the cast throw.
     */
    private void setLlTextStyle(TextView tvDays, String fonts, int textSize, int textColor, int width, int high, int marginLeft, int marginTop, boolean isPos ,boolean setWh,int rotationCor) {
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tvDays.getLayoutParams();
        if (setWh) {
            textParams.width = (int) DpToPx.dip2px(width);
            textParams.height = (int) DpToPx.dip2px(high);
        } else {
            textParams.width = WRAP_CONTENT;
            textParams.height = WRAP_CONTENT;
        }
        if(isPos){
            textParams.leftMargin =(int) DpToPx.dip2px(marginLeft);
            textParams.topMargin = (int)DpToPx.dip2px(marginTop);
        }
        tvDays.setLayoutParams(textParams);
        Typeface tf = Typeface.createFromAsset(getAssets(), fonts);// 字体样式(自定义加入的)
        tvDays.setTypeface(tf);// 字体
        tvDays.setTextSize(textSize);
        tvDays.setTextColor(textColor);
        tvDays.setRotation(rotationCor);
    }

    //相对布局的显示
    private void setReViewConfig(View tvContent, int width, int high, int marginLeft, int marginTop,boolean isPos, boolean canDrage, boolean setWh,int rotationCor) {
        RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        if (setWh) {
            relayoutParams.width = (int) DpToPx.dip2px(width);
            relayoutParams.height = (int) DpToPx.dip2px(high);
        } else {
            relayoutParams.width = WRAP_CONTENT;
            relayoutParams.height = WRAP_CONTENT;
        }
        if(isPos){
            relayoutParams.leftMargin = (int)DpToPx.dip2px(marginLeft);
            relayoutParams.topMargin = (int)DpToPx.dip2px(marginTop);
        }else{
            relayoutParams.width = WRAP_CONTENT;
            relayoutParams.height = WRAP_CONTENT;
        }
        tvContent.setLayoutParams(relayoutParams);
        tvContent.setRotation(rotationCor);
    }

    //线性布局的显示
    private void setLinerViewConfig(View llSlideChange, int width, int high, int marginLeft, int marginTop,boolean isPos, boolean canMove, boolean setWh,int rotationCor) {
        LinearLayout.LayoutParams slideParams = (LinearLayout.LayoutParams) llSlideChange.getLayoutParams();
        if (setWh) {
            slideParams.width = (int) DpToPx.dip2px(width);
            slideParams.height = (int) DpToPx.dip2px(high);
        } else {
            slideParams.width = WRAP_CONTENT;
            slideParams.height = WRAP_CONTENT;
        }
        if(isPos){
            slideParams.leftMargin = (int)DpToPx.dip2px(marginLeft);
            slideParams.topMargin = (int)DpToPx.dip2px(marginTop);
        }
        llSlideChange.setLayoutParams(slideParams);
        llSlideChange.setRotation(rotationCor);
    }

    //相对布局的显示
    private void setRlImageViewConfig(ImageView imageView, int width, int high, int marginLeft, int marginTop,boolean isPos, String backUrl,int rotationCor) {
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        KLog.e(width+"===ddddpppp=="+high);
        imageParams.width = (int) DpToPx.dip2px(width);
        imageParams.height = (int) DpToPx.dip2px(high);
        if(isPos){
            imageParams.leftMargin = (int)DpToPx.dip2px(marginLeft);
            imageParams.topMargin = (int)DpToPx.dip2px(marginTop);
        }
        KLog.i(imageParams.width+"++++px++trans+++"+imageParams.height);
        imageView.setLayoutParams(imageParams);
        KLog.i(backUrl);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotationCor);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        /**
                         * Remove the previous GlobalLayoutListener
                         */
                        imageView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        KLog.e("wyt", "ppppp----height:"+imageView.getHeight()+"view.getWidth():" + imageView.getWidth());
                    }
                });

    }

    //线性布局的显示
    private void setLlImageViewConfig(ImageView imageView, int width, int high, int marginLeft, int marginTop,boolean isPos, String backUrl,int rotationCor) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.width = (int) DpToPx.dip2px(width);
        imageParams.height = (int) DpToPx.dip2px(high);
        if(isPos){
            imageParams.leftMargin = (int)DpToPx.dip2px(marginLeft);
            imageParams.topMargin = (int)DpToPx.dip2px(marginTop);
        }
        imageView.setLayoutParams(imageParams);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotationCor);
    }


    /**
     * Registers for ThemeConfigDateChangeEvent and delivers events on the main thread. Errors are
     * logged, and the returned subscription is kept in disable for onDestroy.
     */
    private void registRxbus() {
        disable = RxBus.getInstance().register(ThemeConfigDateChangeEvent.class, AndroidSchedulers.mainThread(), new Consumer<ThemeConfigDateChangeEvent>() {
            @Override
            public void accept(ThemeConfigDateChangeEvent event) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
    }

    /**
     * Has two parts. The first loads the cached ThemeConfig for this theme and uses it to show or
     * hide the widget groups. The second picks the target date and name and passes them to
     * initTimes.
     */
    @SuppressLint("WrongConstant")
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig theme9CacheEntity) throws Exception {
                        KLog.i(theme9CacheEntity);
                        // The cached config is adopted only if nothing has set themeSaveConfig
                        // yet, so a config handed over by the edit dialog is not replaced by the
                        // older cached one.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = theme9CacheEntity;
                        }
                        // INVISIBLE is used instead of GONE, so hidden groups keep their space and
                        // the positioned layout does not shift.
                        if (theme9CacheEntity.getCountDownW()) {
                            rlTarget.setVisibility(View.VISIBLE);
                            rlDayCount.setVisibility(View.VISIBLE);
                        } else {
                            rlTarget.setVisibility(View.INVISIBLE);
                            rlDayCount.setVisibility(View.INVISIBLE);
                        }
                        if (theme9CacheEntity.getNewWordW()) {
                            rlEnWord.setVisibility(View.VISIBLE);
                        } else {
                            rlEnWord.setVisibility(View.INVISIBLE);
                        }
                        if (theme9CacheEntity.getCheerUpW()) {
                            llCheerUp.setVisibility(View.VISIBLE);
                        } else {
                            llCheerUp.setVisibility(View.INVISIBLE);
                        }

                        KLog.i(theme9CacheEntity.getTargetDate() + "-------" + theme9CacheEntity.getTargetString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        try {
            // With no stored date, the intent's targetTime and targetName are used. Otherwise the
            // stored date and name are used.
            String targetName = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            if(TextUtils.isEmpty(targetDate)){
                // The "yyyy-MM-dd" parse reads only the leading date and ignores any trailing
                // text, so a stored value that keeps a time part still parses. Reformatting gives
                // that day at 00:00:00 as "yyyy-MM-dd HH:mm:ss", the form initTimes expects.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(intentTargetTime);
                SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format1 = simpleDateFormat1.format(date);
                initTimes(format1, intentTargetName);
            }else{
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(targetDate);
                SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format1 = simpleDateFormat1.format(date);

                initTimes(format1, targetName);
            }
        }catch (Exception e){
            KLog.e();
        }
    }

    @Override
    protected void onResume() {
        // Positions are reloaded on every resume, so values saved while this screen was covered
        // appear when the user returns to it.
        super.onResume();
        initWidgetPos();
        boolean isGuide = (boolean) RxSPTool.getBoolean(this, "IsScreenSetGuide");
        // The full-screen guide popup is shown on each resume until "IsScreenSetGuide" becomes
        // true. Nothing here sets that flag.
        if (!isGuide) {
            XPopup.Builder builder = new XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom);
            BasePopupView blurPopup = builder.hasStatusBarShadow(true)
                    .asCustom(new ScreenSettingFullScreenPopup(this));
            blurPopup.show();
        }
    }

    /**
     * Starts five cache loads, one per movable container, each keyed by a prefix plus themeID.
     * Each hit is posted as a Message whose what field identifies the container and whose obj is
     * the PositionBean, and MyHandler then applies it. A failed load is only logged, and that
     * container keeps its current position.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean themeCacheEntity) throws Exception {
                        // A MyHandler is created for each message. Handler's no-argument
                        // constructor binds it to the looper of the thread running this callback.
                        MyHandler mHandler = new MyHandler(Edit9Activity.this);
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = themeCacheEntity;
                        mHandler.sendMessage(message);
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
                    public void accept(PositionBean themeCacheEntity) throws Exception {
                        MyHandler mHandler = new MyHandler(Edit9Activity.this);
                        Message message = new Message();
                        message.what = 1002;
                        message.obj = themeCacheEntity;
                        mHandler.sendMessage(message);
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
                    public void accept(PositionBean themeCacheEntity) throws Exception {
                        MyHandler mHandler = new MyHandler(Edit9Activity.this);
                        Message message = new Message();
                        message.what = 1003;
                        message.obj = themeCacheEntity;
                        mHandler.sendMessage(message);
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
                    public void accept(PositionBean themeCacheEntity) throws Exception {
                        MyHandler mHandler = new MyHandler(Edit9Activity.this);
                        Message message = new Message();
                        message.what = 1004;
                        message.obj = themeCacheEntity;
                        mHandler.sendMessage(message);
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
                    public void accept(PositionBean themeCacheEntity) throws Exception {
                        MyHandler mHandler = new MyHandler(Edit9Activity.this);
                        Message message = new Message();
                        message.what = 1005;
                        message.obj = themeCacheEntity;
                        mHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        // Dragging is turned off right after the loads are started, whatever the loads return, so
        // this screen only shows positions and does not allow moving widgets.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);

    }

    private void setCheerPos(PositionBean positionBean) {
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
     * The stored left and top values are applied as pixels with no dp conversion, unlike the
     * config setters, so the values saved in PositionBean must already be in pixels. The view must
     * sit in a RelativeLayout.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layout.leftMargin = left;
        layout.topMargin = top;
        view.setLayoutParams(layout);
    }

    @Override
    public void onClick(View v) {
        // Click dispatch for back, edit, theme options and activate.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Editing positions requires the "IsVipSy" flag. For VIP users the config is completed
            // with the selected background and saved, and then EditPos9Activity opens with that
            // background. Other users get a confirm popup that leads to VipGuideActivity.
            case R.id.ll_edit:
                //倒计时图片剪辑
                boolean hasVip = RxSPTool.getBoolean(Edit9Activity.this, "IsVipSy");
                RxSPTool.putString(Edit9Activity.this, "currentTheme", themeID);
                String backUrls = getIntent().getStringExtra("BackUrls");
                if (hasVip) {
                    SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
                  // No config was saved and the theme dialog has not been dismissed yet, so a
                  // default config is built.
                  if(themeSaveConfig==null){
                      themeSaveConfig=new ThemeConfig(true, true, true, true, false
                              , intentTargetTime, intentTargetName);
                  }
                    // The URL list is split on commas and indexed by nowPos. For example, "a,b,c"
                    // with nowPos 1 stores "b", and the full string is kept as the url list.
                    themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(backUrls);
                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The save runs on io and its result is not waited for, so EditPos9Activity
                    // can start before the cache write finishes.
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    KLog.e("theme_config" + themeID);

                    Intent intent = new Intent(this, EditPos9Activity.class);
                    intent.putExtra("backUrls", backUrls.split(",")[nowPos]);
                    startActivity(intent);
                } else {
                    new XPopup.Builder(Edit9Activity.this)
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
                                            Intent intent = new Intent(Edit9Activity.this, VipGuideActivity.class);
                                            startActivity(intent);
                                        }
                                    }, null, false)
                            .show();
                }

                break;
            // Opens the bottom options dialog for this theme. Its dismiss callback receives the
            // edited config and rebuilds the screen from it and from the target stored in
            // preferences.
            case R.id.tv_edit_theme:
                BottomDialogFragment fragment = new BottomDialogFragment();
                fragment.setThemeID(themeID);
                fragment.setListener(new BottomDialogFragment.MydialogDismissListener() {
                    @Override
                    public void onDismiss(ThemeConfig themeSaveConfig) {
                        KLog.i("dismiss---------------");
                        // Applies the same visibility rules as initThemeConfig, using the config
                        // the dialog returned.
                        if (themeSaveConfig.getCountDownW()) {
                            rlTarget.setVisibility(View.VISIBLE);
                            rlDayCount.setVisibility(View.VISIBLE);
                        } else {
                            rlTarget.setVisibility(View.INVISIBLE);
                            rlDayCount.setVisibility(View.INVISIBLE);
                        }
                        if (themeSaveConfig.getNewWordW()) {
                            rlEnWord.setVisibility(View.VISIBLE);
                        } else {
                            rlEnWord.setVisibility(View.INVISIBLE);
                        }
                        if (themeSaveConfig.getCheerUpW()) {
                            llCheerUp.setVisibility(View.VISIBLE);
                        } else {
                            llCheerUp.setVisibility(View.INVISIBLE);
                        }
                        KLog.i(themeSaveConfig.getTargetDate() + "-------" + themeSaveConfig.getTargetString());

                        String targetName = RxSPTool.getString(Edit9Activity.this, Constance.THEME_NEW_TARGET);
                        String targetDate = RxSPTool.getString(Edit9Activity.this, Constance.THEME_NEW_DATE);

                        // If the stored date does not parse, date keeps the current instant, so
                        // initTimes receives the current time of day rather than midnight.
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        try {
                            date = simpleDateFormat.parse(targetDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format1 = simpleDateFormat1.format(date);
                        initTimes(format1, targetName);
                        // Positions are reloaded as well, since the dialog may have changed the
                        // cached layout for this theme.
                        initWidgetPos();



                        targetTitle = themeSaveConfig.getTargetString();
                        targetDateA=targetDate;
                       // The dialog's config replaces themeSaveConfig, so the edit button and
                       // saveTheme store it from now on.
                       Edit9Activity.this. themeSaveConfig = themeSaveConfig;

                    }
                });
                fragment.show(getSupportFragmentManager(), "vip");
                break;
            // Activation depends on the login state, the VIP flag, whether the theme is VIP-only,
            // the auto-start state and whether the setting guide was finished. Each branch either
            // saves the theme, opens the setting guide, asks the user to buy VIP, or sends a
            // logged-out user to login. isReset is checked only in the logged-in VIP branch.
            case R.id.tv_active:
                boolean ing = AutoStartUtil.isIng(this);
                boolean isGuide = (boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                boolean isLogin = RxSPTool.getBoolean(this, "isLogin");
                boolean hasVip1 = RxSPTool.getBoolean(this, "IsVipSy");
                if (isLogin) {
                    if (hasVip1) {
                        // For VIP users a finished guide is enough only if isReset is false. After
                        // the first success-count reset of the day, a VIP user without auto-start
                        // is sent back to the guide.
                        if (ing || (isGuide&&!isReset)) {
                            saveTheme();
                        } else {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            // A negative request code makes startActivityForResult act like
                            // startActivity, so no result comes back to this activity.
                            Edit9Activity.this.startActivityForResult(intent, -1);
                        }
                    } else {
                        // Logged in without VIP: a theme marked "true" in themeVip asks for VIP.
                        // Any other theme follows the same auto-start or guide check as the
                        // logged-out branch.
                        if (TextUtils.equals("true", intentVip)) {
                            new XPopup.Builder(Edit9Activity.this)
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
                                                    Intent intent = new Intent(Edit9Activity.this, VipGuideActivity.class);
                                                    startActivity(intent);
                                                }
                                            }, null, false)
                                    .show();
                        } else if (ing || isGuide) {
                            saveTheme();
                        } else {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            Edit9Activity.this.startActivityForResult(intent, -1);
                        }
                    }
                } else {
                    if (TextUtils.equals("true", intentVip)) {
                        // Toast duration 0 is LENGTH_SHORT. The user is routed to login and this
                        // screen is closed.
                        Toast.makeText(Edit9Activity.this, "请先登录", 0).show();
                        MyRouter.newInstance("/activity/login").navigation(this);
                        finish();
                    } else {
                        if (ing || isGuide) {
                            saveTheme();
                        } else {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            Edit9Activity.this.startActivityForResult(intent, -1);
                        }

                    }

                }
                break;
        }
    }

    /**
     * Activates the theme. It completes themeSaveConfig with the selected background, records this
     * theme as current and active, stores the shown title and a normalised date under the
     * Constance keys, saves the config to cache, shows the notification, reports the setting to
     * the server and then opens Locker9Activity.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(Edit9Activity.this, "ThemeTitle", titleS);
      // A default config named after the intent's target is used when no config was saved and
      // the theme dialog was never opened.
      if(themeSaveConfig==null){
          themeSaveConfig=new ThemeConfig(true, true, true, true, false
                  , intentTargetTime,intentTargetName);
      }
        String backUrls = getIntent().getStringExtra("BackUrls");
        themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
        themeSaveConfig.setUrls(backUrls);
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this,"activeTheme","specialNew09");
        // The stored name is the text of tvTitle, which is the prefix plus the title. Because both
        // prefixes are empty, it equals the title last passed to initTimes.
        RxSPTool.putString(Edit9Activity.this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());
        // The target date is cut into year, month and day by fixed offsets and joined with dashes.
        // For example, "YYYY-MM-DD hh:mm:ss" and "YYYY年MM月DD日" both give "YYYY-MM-DD". The value
        // must be at least ten characters long or substring throws.
        String targetDateA=themeSaveConfig.getTargetDate().substring(0,4)+"-"+themeSaveConfig.getTargetDate().substring(5,7)+"-"+themeSaveConfig.getTargetDate().substring(8,10);
        String targetDateB=RxSPTool.getString(Edit9Activity.this, Constance.THEME_NEW_DATE);

        // A date already stored wins over the one from the config. Only the "日" character is
        // removed from it, and every other character is kept.
        if(TextUtils.isEmpty(targetDateB)){
            targetDateB=targetDateA;
        }else{
            targetDateB=targetDateB.replace("日","");
        }
        RxSPTool.putString(Edit9Activity.this, Constance.THEME_NEW_DATE,targetDateB);
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        KLog.e("theme_config" + themeID);

        new NotificationUtil(this).showNotification(this);
        // countTimeType is only ever set to "future" by initTimes, so insertLockInfo sends
        // timingmode "0" once initTimes has run, and "1" if it never ran and the field is still
        // null.
        insertLockInfo(tvTitle.getText().toString(), targetDateB,countTimeType);

        Locker9Activity.startActivity(this);
    }

    /**
     * Reports the activated theme with a fixed user id, the title as "aims", the target date as
     * "expireTime" and the timing mode. Both subscribeOn and observeOn use io, so doOnNext runs
     * off the main thread and only logs. Errors are ignored.
     */
    private void insertLockInfo(String title, String targetDate,String countType) {
        String timingMode;

        if(TextUtils.equals("future",countType)){
            timingMode="0";
        }else{
            timingMode="1";
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID","0");
        params.put("themeID",themeID);
        params.put("aims",title);
        params.put("expireTime",targetDate);
        params.put("timingmode",timingMode);

        NewBaseApiService.getInstance(this)
                .postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, params, "", "0"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respVipItems) {
                        KLog.i(respVipItems.getRequestMsg()+"-----"+respVipItems.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    /**
     * Expects timeString as "yyyy-MM-dd HH:mm:ss". Sets the day count and the title, starts a new
     * countdown to midnight, and may rewrite the stored target date. Each call replaces the
     * previous timer.
     */
    private void initTimes(String timeString, String title) {
        KLog.e("123123123");

        // Fixed to "future", so onTick shows the time remaining until midnight.
        countTimeType = "future";
        // The "ThemeContent" preference is read into tragetContent, with "内容" as the default when
        // unset. It is not displayed here.
        tragetContent =  (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");

        titleS = title;
        // Single-element arrays let the anonymous listener read and update these values after this
        // method returns.
        final int[] countDate = new int[1];
        // Two hours, 7,200,000 ms, used only if getHourMinute throws.
        final int[] millisInFuture = {1000 * 60 * 60 * 2};
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatterzw = new SimpleDateFormat("HH小时mm分ss秒");
        // Formatting in GMT+0 makes a millisecond duration read as that duration. For example,
        // 3,723,000 ms shows as "01小时02分03秒". With a local zone, the zone offset would be added.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        formatterzw.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        try {
            // The time to the next midnight is at most 86,400,000 ms, which fits in an int.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day difference from VeDate is truncated to int. A negative value marks the target as
        // passed and is shown as its absolute value, so -3 shows "3".
        countDate[0] = (int) VeDate.getDaysABS(timeString, VeDate.getStringDate());
        String days;
        if (countDate[0] < 0) {
            days = Math.abs(countDate[0]) + "";
            isOff = true;
        } else {
            isOff = false;
            days = countDate[0] + "";

        }

        newDays = days;
        tvDays.setText(days);
        tvDays.invalidate();
        String format = isOff ? daysOff : daysTo;
        tvTitle.setText(format+title);
        tvTitle.invalidate();

        // The old timer is taken out of mCountTimer before it is stopped, so if stopping fires its
        // onFinish, the identity check makes it return without restarting.
        CountDownTimerSupport oldTimer = mCountTimer;
        mCountTimer = null;
        if (oldTimer != null) {
            oldTimer.stop();
        }
        CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

                long showTime;
                if (TextUtils.equals(countTimeType, "future")) {
                    showTime = millisUntilFinished;

                } else {
                    // Used only when the mode is not "future": shows the time elapsed since
                    // midnight, computed as 86,400,000 minus the remaining time.
                    showTime = (long) (60 * 60 * 24 * 1000) - millisUntilFinished;
                }
                tvTimes.setText(formatterzw.format(showTime));
                tvTimes.invalidate();
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // A timer that has been replaced or released does nothing when it finishes, so two
                // countdowns never run at once.
                if (mTimer != mCountTimer) {
                    return;
                }

                // A positive day count restarts the countdown for the following midnight, with the
                // remaining time recomputed. Otherwise the display is left at zero. countDate is
                // fixed when initTimes runs, so tvDays does not change when midnight passes.
                if (countDate[0] > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(formatterzw.format(0));
                    tvTimes.invalidate();
                }
            }
        });
        // The target is parsed with VeDate.strToDate and compared with the current time in
        // milliseconds.
        Date nowTime = new Date(System.currentTimeMillis());
        Date futurTime = VeDate.strToDate(timeString);
        isArravl = (nowTime.getTime() - futurTime.getTime()) > 0;
        if (isArravl) {
            // Less than 86,400,000 ms (one day) past the target: the target and day widgets are
            // hidden, a fixed message is shown, and stopCheer stops a late cheer-up response from
            // overwriting it.
            if (nowTime.getTime() - futurTime.getTime() < 1000 * 60 * 60 * 24) {
                //时间已到
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                //过了设置
                String yearStr = timeString.substring(0, 4);
                // More than a day past, the target rolls forward by whole years until it is no
                // longer past: a year field of N becomes N+1 or later and the rest of the string,
                // including the time part, is kept.
                // parseInt throws NumberFormatException if the first four characters are not
                // digits. The values shown in this call still come from the old target. The stored
                // one is picked up the next time initThemeConfig runs.
                int year = Integer.parseInt(yearStr) + 1;
                while (VeDate.strToDate(year + timeString.substring(4)).getTime() <= nowTime.getTime()) {
                    year++;
                }
                String format1 = year + timeString.substring(4);
                //写入缓存，并更新下次对象
                RxSPTool.putString(Edit9Activity.this, Constance.THEME_NEW_DATE, format1);

            }
            if (TextUtils.equals(countTimeType, "future")) {
                // The countdown starts only after its listener is attached, on every path through
                // this method.
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer+"----111111111-----------------");
        // Fixed message for titles containing "高考": when the target's month-day, taken from
        // characters 5 to 10 of timeString, equals the fixed value below and today's month-day is
        // one of the three fixed values, the target and day widgets are hidden and stopCheer is
        // set.
        if (title.contains("高考")) {
            KLog.e(222);

            //添加特殊主题
            KLog.e(timeString.substring(5, 10));
            if (TextUtils.equals("06-07", timeString.substring(5, 10))) {
                String currentDate = new SimpleDateFormat("MM-dd").format(new Date());
                if (TextUtils.equals("06-07", currentDate) || TextUtils.equals("06-08", currentDate) || TextUtils.equals("06-09", currentDate)) {
                    //当前时间在高考时间内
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
        // Refreshes the clock, date and weekday right away instead of waiting for the next minute
        // tick.
        updateTimeUI();

    }

    /**
     * Builds the page list first, because the adapter and the page counter read mImageList. The
     * selection listener maps each adapter position back to a list index with a modulo. For
     * example, position 7 with 3 images gives index 1, shown as "2/3", and that index becomes
     * nowPos.
     */
    private void initBackViewPager() {
        initBackData(0);

        VViewPagerAdapter pagerAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(pagerAdapter);

        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int realPosition = position % mImageList.size();
                previousPosition = realPosition;
            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = position % mImageList.size();
                KLog.i(realPosition);
                nowPos = realPosition;
                tvBackNum.setText(nowPos + 1 + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Also registers the clock receiver, which returns early if it is already registered. pos is
     * the index whose successful load hides the loading overlay. A failure on any image shows the
     * error overlay instead.
     */
    private void initBackData(int pos) {
        registerLockerReceiver();
        mImageList = new ArrayList<>();


        ImageView mImageView;
        // Splitting a non-null string gives at least one element, so the URL branch is taken
        // whenever the extra is present, and the resource fallback is taken only for an empty
        // list.
        iamgeUrlList = Arrays.asList(getIntent().getStringExtra("BackUrls").split(","));

        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {

            for (int i = 0; i < iamgeUrlList.size(); i++) {
                mImageView = new ImageView(this);
                int finalI1 = i;
                RequestListener requestListener = new RequestListener<Drawable>() {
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

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI1 + "----" + pos);
                        KLog.i("load ---");
                        if (finalI1 == pos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }

                        return false;
                    }
                };
                // Glide is given the application context, so these loads are not tied to this
                // activity's lifecycle.
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(requestListener).into(mImageView);


                mImageList.add(mImageView);
            }

        } else {
            for (int i = 0; i < imageResIDs.length; i++) {
                mImageView = new ImageView(this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(mImageView);
                mImageList.add(mImageView);
            }
        }
        // This runs before initThemeConfig reaches initTimes, so stopCheer is still false and the
        // request is sent. The response checks stopCheer again before it writes anything.
        if (!stopCheer) {
            initCheerUp();
        }

        // The counter starts at the first page and shows the size of the list just built.
        tvBackNum.setText("1/" + mImageList.size());
    }

    /**
     * Requests the cheer-up list for today's "MMdd" value on io and handles it on the main thread.
     * On "OK" with a non-empty list, and only while stopCheer is false, the first item's text
     * replaces tvContent. Errors are ignored.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("insType", "" + new SimpleDateFormat("MMdd").format(new Date()));
        NewBaseApiService.getInstance(this)
                .getCheerUpList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCommonMessage) {
                        KLog.i(respCommonMessage);
                        if ("OK".equals(respCommonMessage.getRequestMsg())) {
                            if (respCommonMessage.getData() != null && respCommonMessage.getData().size() > 0 && !stopCheer) {
                                Datum datum = (Datum) respCommonMessage.getData().get(0);
                                String inspirational = datum.getInspirational();
                                // The server text is logged and shown as received.
                                String format = inspirational;
                                KLog.e(format);
                                tvContent.setText(inspirational);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * 获取当前时间到次日 00:00:00 相差的毫秒数
     */
    private long getHourMinute() throws ParseException {
        // Builds today's midnight by formatting the current date and appending 00:00:00, then
        // parses it back in the default zone. For example, at 22:30:00 the result is midnight +
        // 86,400,000 − now = 5,400,000 ms.
        long currentTimeMillis1 = System.currentTimeMillis();
        //新建转换格式  需要转换成的时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime1 = new Date(currentTimeMillis1);
        Log.i("time", sdf.format(currentTime1));

        String beforeTime = sd.format(currentTime1) + " 00:00:00";
        KLog.i(beforeTime);
        Date insTime = sdf.parse(beforeTime);//今天00:00:00
        KLog.i(sdf.format(insTime));
        long instantTime = insTime.getTime();

        // The current time is normally later than today's midnight, so the second branch runs. An
        // exact midnight returns 0.
        if (currentTimeMillis1 < instantTime) {
            return instantTime - currentTimeMillis1;
        } else if (currentTimeMillis1 > instantTime) {
            return instantTime + 24 * 3600 * 1000 - currentTimeMillis1;
        } else {
            return 0;
        }
    }


    /**
     * Only one receiver is registered at a time. ACTION_TIME_TICK reaches only receivers
     * registered at runtime, which is why this receiver is registered in code. Of these actions,
     * only the tick changes the screen.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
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
     * A second call returns early, so onDestroy can call this even when registration never
     * happened.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }

        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Writes the hour text from DateUtils, the date as "yyyy年MM月dd日", and the weekday that VeDate
     * derives from the same day in "yyyy-MM-dd".
     */
    private void updateTimeUI() {
        String format3 = DateUtils.getHourString(this, System.currentTimeMillis());
        tvTimeTitle.setText(format3);
        tvTimeTitle.invalidate();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());

        String format = format1.format(date);
        tvFormatDate.setText(format);
        tvFormatDate.invalidate();

        String format4 = format2.format(date);
        tvFormatWeek.setText(VeDate.getWeekStr(format4));
        tvFormatWeek.invalidate();


    }

    /**
     * Empty actions are dropped. The minute tick refreshes the clock views, and the power and
     * screen-off actions are accepted without effect.
     */
    protected void onActionReceived(String action) {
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
        }
    }

    /**
     * Forwards each non-empty broadcast action to onActionReceived on the activity.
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
     * The picker starts at targetDate parsed as "yyyy年MM月dd日", or at the current time if that
     * parse fails, with a year range of 100. On confirm, the chosen date is formatted as
     * "yyyy-MM-dd HH:mm:ss" and passed to initTimes with the same title.
     */
    private void showDatePickDialog(DateType dateType, String targetDate, String title) {
        //时间选择器
        DatePickDialog dialog = new DatePickDialog(this);
//设置上下年分限制
        dialog.setYearLimt(100);
//设置标题
        dialog.setTitle("选择时间");
//设置消息体的显示格式，日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        Date mCurrent = new Date();

        try {
            mCurrent = format.parse(targetDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setStartDate(mCurrent);
        dialog.setType(dateType);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
//设置选择回调
        dialog.setOnChangeLisener(null);
//设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {

                KLog.i(format.format(date));
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                initTimes(simpleDateFormat.format(date), title);
            }
        });
        dialog.show();
    }

   /**
    * Holds the activity through a WeakReference, so a queued message does not keep a finished
    * activity alive. Each what code from initWidgetPos selects the container whose position is
    * applied.
    */
   static class MyHandler extends Handler {
        WeakReference<Edit9Activity> mActivity;

        MyHandler(Edit9Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            //这里处理接收到的消息
            Edit9Activity activity = mActivity.get();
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
}
