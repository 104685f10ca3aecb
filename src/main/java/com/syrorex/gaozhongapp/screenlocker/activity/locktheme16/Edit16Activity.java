/*
 * Previews a lock-screen theme over a vertical pager of background images, with clock, date,
 * weekday, target countdown, word and cheer-up widgets laid on top. onCreate reads the theme id,
 * then initView binds the views, builds the pager from the comma-separated "BackUrls" extra,
 * applies cached visibility flags, starts a countdown to the next midnight with a day count to the
 * target date, and asks a server for a success count. onResume restores cached widget positions
 * through a Handler and freezes the movable containers. One click handler leads to the settings
 * dialog, the position editor, or saving and activating the theme, depending on login, VIP flags
 * and setup state. A runtime broadcast receiver refreshes the clock on each time tick. onDestroy
 * unregisters it and also stops the timer and the event-bus subscription.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme16;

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
import android.view.ViewGroup;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as its own OnClickListener, so the back, edit, theme-settings and activate controls all go
 * through the single view-id switch in onClick.
 */
public class Edit16Activity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rlTarget;
    private RelativeLayout rlDayCount;
    private RelativeLayout rlEnWord;
    private RelativeLayout rlTimeDate;
    private ArrayList<ImageView> mImageList;
    private List<String> iamgeUrlList;
    /**
     * Drawables that initBackData loads in place of remote images when the list built from the
     * "BackUrls" extra has no entries.
     */
    private int[] imageResIDs = {R.drawable.sj_lp_1, R.drawable.bg_1, R.drawable.sj_lp_1, R.drawable.bg_1,
            R.drawable.sj_lp_1, R.drawable.bg_1};
    private VerticalViewPager vvpBackground;
    /**
     * Text put before the target title in initTimes when the target date still lies ahead (isOff
     * false).
     */
    String daysTo = "";
    /**
     * Text put before the target title in initTimes when the day difference came back negative
     * (isOff true).
     */
    String daysOff = "";
    /**
     * Set by initTimes to true when the current time is later than the parsed target time. It
     * chooses between the arrival message and the year roll-forward.
     */
    private boolean isArravl = false;
    /**
     * True when VeDate.getDaysABS returned a negative count. tvDays always shows the absolute
     * value, so this flag is the only record of the sign after initTimes.
     */
    private boolean isOff = false;
    private MyTextView tvTitle;
    private MyTextView tvDays;
    private MyTextView tvTimes;
    private QMUIVerticalTextView tvContent;
    /**
     * Subscription handle from RxBus.register in registRxbus. It is handed back to
     * RxBus.unregister in onDestroy.
     */
    private Disposable disable;
    private String tragetContent;
    /**
     * Assigned "future" at the start of every initTimes call. onTick reads it to choose remaining
     * or elapsed time, and insertLockInfo turns it into the "timingmode" parameter.
     */
    private String countTimeType;
    /**
     * The title passed to the most recent initTimes call. saveTheme and the edit button store it
     * as "ThemeTitle", and initTimes checks it for a fixed keyword.
     */
    private String titleS;
    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private LinearLayout llLoading;
    private LinearLayout llBack;
    private RelativeLayout rlNeedOffset;
    private RelativeLayout llCheerUp;
    private LinearLayout llSlideChange;
    private MyTextView tvBackNum;
    private LottieAnimationView animationViewLoading;
    private LottieAnimationView animationViewError;
    private MyTextView tvBackCancel;
    private ImageView ivVipSymbol;
    private MyTextView tvEditTheme;
    private MyTextView tvActive;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout movableCheer;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    private ImageView ivDayCountBack;
    private ImageView ivDaysBack;
    private MyTextView tvDayText;
    private MyTextView tvNewWords;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivTargetBack;
    private ImageView ivClockBack;
    private ImageView ivDateBack;
    /**
     * Last page index reported by onPageScrolled, reduced modulo the image count.
     */
    private int previousPosition;

    /**
     * Binds every overlay widget that later code writes into: the clock and date texts, the five
     * movable containers, their inner layouts and the background image views. initView calls it
     * before initBackViewPager, initThemeConfig and initTimes, because those methods and the Glide
     * listeners dereference these fields. It also logs the embedded theme config as JSON.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeConfig));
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
        String format = String.format("愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生", QMUIVerticalTextView.class.getSimpleName());
        // Default text for the vertical cheer-up view. The cheer-up response or the arrival and
        // exam branches in initTimes may replace it.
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
     * Applies a theme's layout data by walking widgetConfigs in list order and dispatching on
     * widgetName. Movable containers go to setReViewConfig, their inner layouts to
     * setLinerViewConfig, texts to setRlTextStyle or setLlTextStyle, and backgrounds to the image
     * helpers. Which helper is picked must match the view's parent type, because each helper casts
     * the layout params. Names with no case, such as the mission entries in the embedded JSON,
     * fall into default and are skipped, as is "viewCheerLine".
     */
    private void setPos(RemoteThemeConfig themeConfig) {
        ArrayList<ThemeWidgetConfig> widgetConfigs = themeConfig.getWidgetConfigs();
        boolean hasTimeDate= themeConfig.isHasTimeDate();
        boolean hasTargetTitle= themeConfig.isHasTargetTitle();
        boolean hasTargetDayTime= themeConfig.isHasTargetDayTime();
        boolean hasNewWord= themeConfig.isHasNewWord();
        boolean hasCheerup= themeConfig.isHasCheerup();
        boolean hasMession= themeConfig.isHasMession();
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig config = widgetConfigs.get(i);
            int width = config.getWidth();
            int high = config.getHigh();
            int leftMargin = config.getLeftMargin();
            int topMargin = config.getTopMargin();
            String fonts = config.getFonts();
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so one
            // bad textColor ends the whole loop, even for an entry whose helper never uses the
            // colour.
            int color = Color.parseColor(config.getTextColor());
            int textSize = config.getTextSize();
            String backUrl = config.getBackUrl();
            String widgetName=config.getWidgetName();
            boolean setWh=config.isSetWh();
            int rotationCor=config.getRotationCor();
            // A switch on a String throws NullPointerException if widgetName is null, so every
            // entry needs a name.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock,width,high,leftMargin,topMargin,true,hasTimeDate,true,rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays,width,high,leftMargin,topMargin,true,hasTargetDayTime,true,rotationCor);
                    break;
                case "movableTarget":
                    setReViewConfig(movableTarget,width,high,leftMargin,topMargin,true,hasTargetTitle,false,rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord,width,high,leftMargin,topMargin,true,hasNewWord,true,rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(movableCheer,width,high,leftMargin,topMargin,true,hasCheerup,true,rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true,hasTimeDate,true,rotationCor);
                    break;
                case "tvTitle":
                    setRlTextStyle(tvTitle,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlTarget":
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true,hasTimeDate,false,rotationCor);
                    break;
                case "tvDays":
                    // tvDays always gets false for the size flag and so wraps its content whatever
                    // setWh says. Its width and height values therefore have no effect here.
                    setRlTextStyle(tvDays,fonts,textSize,color,width,high,leftMargin,topMargin,true,false,rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true,hasTargetDayTime,false,rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true,hasNewWord,true,rotationCor);
                    break;
                case "tvContent":
                    setLlTextStyle(tvContent,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true,hasCheerup,true,rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setLlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek,fonts,textSize,color,width,high,leftMargin,topMargin,true,setWh,rotationCor);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Builds a RemoteThemeConfig by parsing an embedded JSON literal with Gson. The top-level
     * booleans gate the widget groups, and each widgetConfigs entry gives a widget's dp size, dp
     * margins, font asset file, text colour, text size, rotation and optional background image.
     * For example, movableClock is 165 by 95 dp, placed 45 dp from the left and 69 dp from the
     * top. Its inner rlTimeDate has the same size with zero margins.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String json="{\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId1/mession_back.png\",\n" +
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
        // Gson fills RemoteThemeConfig fields by matching JSON key names. A field with no matching
        // key keeps its Java default.
        Gson localGosn=new Gson();
        RemoteThemeConfig themeConfig = localGosn.fromJson(json, RemoteThemeConfig.class);
        return themeConfig;
    }

    /**
     * Builds a layout config in code, grouped by the section labels, with addWidgetConfig
     * arguments in the order width, height, left margin, top margin. The numbers differ from the
     * JSON variant. For example, movableDays is 108 by 65 dp at 13 dp from the left and 216 dp
     * from the top.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        //时钟
        addWidgetConfig(widgetConfigs,"movableClock","DriodSansFallback.ttf","#FFFFFF",12,"",165,95,16,69,true,0);
        addWidgetConfig(widgetConfigs,"rlTimeDate","DriodSansFallback.ttf","#FFFFFF",12,"",165,95,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivClockBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvTimeTitle","DriodSansFallback.ttf","#FFFFFF",60,"",165,80,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivDateBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvFormatDate","DriodSansFallback.ttf","#FFFFFF",12,"",130,18,15,76,true,0);
        //天数
        addWidgetConfig(widgetConfigs,"movableDays","DriodSansFallback.ttf","#FFFFFF",12,"",108,65,13,216,true,0);
        addWidgetConfig(widgetConfigs,"rlDayCount","DriodSansFallback.ttf","#FFFFFF",12,"",45,50,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivDayCountBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvDays","DriodSansFallback.ttf","#FFFFFF",32,"",45,50,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivDaysBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvDayText","DriodSansFallback.ttf","#FFFFFF",32,"",40,45,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvTimes","DriodSansFallback.ttf","#FFFFFF",12,"",103,18,0,0,true,0);
        //单词
        addWidgetConfig(widgetConfigs,"movableNewWord","DriodSansFallback.ttf","#FFFFFF",12,"",136,72,0,300,true,0);
        addWidgetConfig(widgetConfigs,"rlEnWord","DriodSansFallback.ttf","#FFFFFF",12,"",136,72,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvNewWords","DriodSansFallback.ttf","#FF20B2AA",24,"",0,0,0,0,false,0);
        addWidgetConfig(widgetConfigs,"ivNewWordBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        //激励
        addWidgetConfig(widgetConfigs,"movableCheer","DriodSansFallback.ttf","#FFFFFF",12,"",207,65,11,471,true,0);
        addWidgetConfig(widgetConfigs,"tvContent","DriodSansFallback.ttf","#FFFFFF",14,"",192,60,0,0,true,0);
        addWidgetConfig(widgetConfigs,"llCheerUp","DriodSansFallback.ttf","#FFFFFF",12,"",207,65,0,0,true,0);
        addWidgetConfig(widgetConfigs,"viewCheerLine","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivCheerBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        //目标
        addWidgetConfig(widgetConfigs,"movableTarget","DriodSansFallback.ttf","#FFFFFF",12,"",195,35,16,184,true,0);
        addWidgetConfig(widgetConfigs,"rlTarget","DriodSansFallback.ttf","#FFFFFF",12,"",190,30,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivTargetBack","DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvTitle","DriodSansFallback.ttf","#FFFFFF",18,"",185,29,0,0,false,0);

        RemoteThemeConfig themeConfig = new RemoteThemeConfig(true, true, true, true, true, true, "", "",
                widgetConfigs, false, true, true, true, true);
        return themeConfig;
    }

    /**
     * Packs one widget's values into a ThemeWidgetConfig and appends it. The constructor takes the
     * arguments in a different order than this method: the set-size flag moves to second place,
     * and width comes before height and the margins.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fonts, String color,
                                 int textSize, String backUrl, int width, int heigh, int leftMargin, int topMargin, boolean isSetWh,
                                 int rotationCord) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, isSetWh, fonts, color, textSize, backUrl, width, heigh, leftMargin, topMargin, rotationCord);
        widgetConfigs.add(config);
    }

    /**
     * Styles a text view whose parent is a RelativeLayout. Calling it on a view inside any other
     * layout makes the LayoutParams cast throw ClassCastException. When isSetHigh is true, width
     * and height are dp values converted by DpToPx; otherwise both become WRAP_CONTENT. Margins
     * are replaced only when isSetMgin is true.
     */
    private void setRlTextStyle(TextView textView, String fonts, int textSize, int color, int width, int high, int leftMargin, int topMargin, boolean isSetMgin,boolean isSetHigh,int rotationCord) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if(isSetHigh){
            layoutParams1.width= (int) DpToPx.dip2px(width);
            layoutParams1.height= (int) DpToPx.dip2px(high);
        }else {
            layoutParams1.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(isSetMgin){
            layoutParams1.leftMargin= (int) DpToPx.dip2px(leftMargin);
            layoutParams1.topMargin= (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(layoutParams1);
        // The font is looked up by file name in the app's assets. Typeface.createFromAsset throws
        // if the asset does not exist, so every config's "fonts" value must name a bundled file.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(typeface);
        // TextView.setTextSize(float) reads the value as scaled pixels (sp), so a textSize of 60
        // means 60 sp, not 60 px.
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        // Rotation is in degrees around the view's pivot, which is its centre unless changed. It
        // does not affect layout bounds.
        textView.setRotation(rotationCord);

    }

    /**
     * Same as setRlTextStyle for a text view inside a LinearLayout. The margins there offset the
     * view from its preceding sibling in the linear flow, not from the parent's edge.
     */
    private void setLlTextStyle(TextView textView, String fonts, int textSize, int color, int width, int high, int leftMargin, int topMargin, boolean isSetMgin,boolean isSetHigh,int rotationCord) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if(isSetHigh){
            layoutParams1.width= (int) DpToPx.dip2px(width);
            layoutParams1.height= (int) DpToPx.dip2px(high);
        }else {
            layoutParams1.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(isSetMgin){
            layoutParams1.leftMargin= (int) DpToPx.dip2px(leftMargin);
            layoutParams1.topMargin= (int) DpToPx.dip2px(topMargin);
        }
        textView.setLayoutParams(layoutParams1);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        textView.setRotation(rotationCord);
    }

    /**
     * Sizes and places a child of a RelativeLayout such as the movable containers. isSetWh chooses
     * explicit dp size or WRAP_CONTENT, and isSetSize controls whether the margins are written.
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isSetSize, boolean isShow,boolean isSetWh,int rotationCord) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if(isSetWh){
            layoutParams1.width= (int) DpToPx.dip2px(width);
            layoutParams1.height= (int) DpToPx.dip2px(high);
        }else {
            layoutParams1.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // When isSetSize is false the margins stay as they were, and the size is forced back to
        // WRAP_CONTENT, overriding an explicit size chosen just above.
        if(isSetSize){
            layoutParams1.leftMargin= (int) DpToPx.dip2px(leftMargin);
            layoutParams1.topMargin= (int) DpToPx.dip2px(topMargin);
        }else {
            layoutParams1.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams1);
        view.setRotation(rotationCord);
    }

    /**
     * LinearLayout counterpart of setReViewConfig, used for the inner layouts of each movable
     * container. Here a false isSetSize only skips the margins and leaves the chosen size alone.
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isSetSize, boolean isShow,boolean isSetWh,int rotationCord) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(isSetWh){
            layoutParams1.width= (int) DpToPx.dip2px(width);
            layoutParams1.height= (int) DpToPx.dip2px(high);
        }else {
            layoutParams1.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(isSetSize){
            layoutParams1.leftMargin= (int) DpToPx.dip2px(leftMargin);
            layoutParams1.topMargin= (int) DpToPx.dip2px(topMargin);
        }
        view.setLayoutParams(layoutParams1);
        view.setRotation(rotationCord);
    }

    /**
     * Sizes a background image inside a RelativeLayout and loads backUrl into it. Width and height
     * are always written, so a config with 0 by 0 dp gives a zero-size view that shows nothing.
     * ivDayCountBack in the embedded JSON, for example, is 146 by 85 dp at 214 dp left and 53 dp
     * top.
     */
    private void setRlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean isSetSize, String backUrl,int rotationCord) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        KLog.e(width+"===ddddpppp=="+high);
        // DpToPx.dip2px converts dp to pixels, and the int cast drops any fraction.
        layoutParams1.width= (int) DpToPx.dip2px(width);
        layoutParams1.height= (int) DpToPx.dip2px(high);
        if(isSetSize){
            layoutParams1.leftMargin= (int) DpToPx.dip2px(leftMargin);
            layoutParams1.topMargin= (int) DpToPx.dip2px(topMargin);
        }
        KLog.i(layoutParams1.width+"++++px++trans+++"+layoutParams1.height);
        imageView.setLayoutParams(layoutParams1);
        KLog.i(backUrl);
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cleared
        // when the activity is destroyed.
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotationCord);
        // The listener runs after the next layout pass, once the new params have been applied, so
        // the logged size is the measured one.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first callback, so each call to this method logs one
                // measurement.
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                KLog.e("wyt","ppppp----" + "height:" + imageView.getHeight() + "view.getWidth():" + imageView.getWidth());
            }
        });
    }

    /**
     * Sizes and loads a background image inside a LinearLayout, such as the cheer-up background.
     * Like the RelativeLayout variant, the size is always explicit, and margins are set only when
     * isSetSize is true.
     */
    private void setLlImageViewConfig(ImageView imageView, int width, int high, int leftMargin, int topMargin, boolean isSetSize, String backUrl,int rotationCord) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams1.width= (int) DpToPx.dip2px(width);
        layoutParams1.height= (int) DpToPx.dip2px(high);
        if(isSetSize){
            layoutParams1.leftMargin= (int) DpToPx.dip2px(leftMargin);
            layoutParams1.topMargin= (int) DpToPx.dip2px(topMargin);
        }
        imageView.setLayoutParams(layoutParams1);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotationCord);
    }

    private MyTextView tvReloading;

    /**
     * Subscribes on the main thread to ThemeConfigDateChangeEvent. Events are accepted without any
     * action, and errors are only logged. The returned handle is kept in the disable field for
     * onDestroy.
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
                }
        );
    }


    /**
     * Stops the countdown so its callbacks no longer write into views, removes the runtime
     * broadcast receiver, and ends the event-bus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountTimer();
        unregisterLockerReceiver();
        RxBus.getInstance().unregister(disable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit16);
        // The theme id is read before initView, because initThemeConfig and initWidgetPos build
        // their cache keys from it. A missing extra turns into the text "null" in those keys.
        themeID = getIntent().getStringExtra("themeID");
        initView();
    }

    /**
     * Reads the target name, target date and VIP flag from the launching intent, binds the chrome
     * views and wires their clicks, then runs the setup steps in a fixed order.
     */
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
        // Order matters here. initThemeStyle binds the overlay views. initBackViewPager registers
        // the receiver and starts the image loads and the cheer-up request. initThemeConfig then
        // applies cached visibility and starts the countdown.
        initThemeStyle();
        initBackViewPager();
        initThemeConfig();
        registRxbus();
        initScussTime();

    }

    /**
     * Sends the device id to the success-count endpoint and, on a reply, does its follow-up on the
     * main thread. Errors are dropped, and isReset then stays false.
     */
    private void initScussTime() {
        LinkedHashMap paramsMap = new LinkedHashMap();
        String deviceId = DeviceUtils.getUniqueId(Edit16Activity.this);
        paramsMap.put("deviceID", "" + deviceId);
        NewBaseApiService.getInstance(this).getScrsuccessCount(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(Edit16Activity.this) {
                    @Override
                    protected void doOnNext(RespLockScuTime respLockScuTime) {
                        // Only a reply whose requestMsg is exactly "OK" and whose data is present
                        // is checked. setSpTimes runs once the result count reaches the fixed
                        // count, for example 5 against 5.
                        if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                            Data data = respLockScuTime.getData();
                            if (data != null) {
                                if (data.getResultcount() >= Long.valueOf(data.getFixedcount())) {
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
     * Becomes true when setSpTimes finds that the stored "NotifyDate" is not today. The activate
     * button then sends a VIP user to the setup guide even if setup was finished. Once set, it
     * stays true for this instance.
     */
    private boolean isReset = false;

    /**
     * Compares today's short date string with the stored "NotifyDate" and then always stores
     * today. So only the first qualifying check on a given day sets isReset, and later activity
     * instances that day leave it false.
     */
    private void setSpTimes() {
        String spTime = RxSPTool.getString(Edit16Activity.this, "NotifyDate");
        String nowDate = VeDate.getStringDateShort();
        if (!TextUtils.equals(nowDate, spTime)) {
            isReset=true;
        }
        RxSPTool.putString(Edit16Activity.this, "NotifyDate", nowDate);

    }

    private String targetTitle;
    private String targetDateA;
    private ThemeConfig themeSaveConfig;

    /**
     * Loads the cached ThemeConfig for this theme and applies its three widget switches, then
     * works out the countdown target. The target comes from the THEME_NEW_TARGET and
     * THEME_NEW_DATE preferences, or from the intent extras when no date is stored. The date is
     * parsed as "yyyy-MM-dd" and reformatted with a midnight "00:00:00" time before it reaches
     * initTimes.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // A config already set by the edit dialog's dismiss callback is kept. Only
                        // the first cached value fills an empty field.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
                        // INVISIBLE, unlike GONE, keeps the hidden widget's space, so switching a
                        // group off does not shift the other widgets.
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
        // A missing or unreadable date (a null extra, a bad format) lands in this catch. initTimes
        // is then skipped, so the day count, title and timer keep their layout defaults.
        try {
            String targetStr = RxSPTool.getString(Edit16Activity.this, Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(Edit16Activity.this, Constance.THEME_NEW_DATE);
            // A stored date takes priority over the intent extras, so a target saved by earlier
            // activation or editing overrides the one the caller passed in.
            if (TextUtils.isEmpty(targetDate)) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(intentTargetTime);
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(format2.format(date), intentTargetName);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(targetDate);
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(format2.format(date), targetStr);
            }

        } catch (Exception e) {
            KLog.e();
        }
    }

    /**
     * Positions are read back from the cache on every resume, so changes made in the position
     * editor appear when the user returns. The setup-guide popup opens on each resume until the
     * "IsScreenSetGuide" preference is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initWidgetPos();
        // A missing preference reads as false, so the popup also shows on first use.
        if (!(boolean) RxSPTool.getBoolean(this, "IsScreenSetGuide")) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .hasStatusBarShadow(true)
                    .asCustom(new ScreenSettingFullScreenPopup(this))
                    .show();
        }
    }

    /**
     * Starts five cache loads, one per movable container, keyed by the theme id. Each hit is
     * posted to a MyHandler with a code from 1001 to 1005 that names the container. A key with no
     * saved entry leaves that container where the layout or the config put it.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_clock_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // A new Handler is created for each result. The no-argument Handler
                        // constructor binds to the Looper of the thread running this callback and
                        // throws if that thread has none.
                        MyHandler myHandler = new MyHandler(Edit16Activity.this);
                        Message msg1 = new Message();
                        msg1.what = 1001;
                        msg1.obj = positionBean;
                        myHandler.sendMessage(msg1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_target_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit16Activity.this);
                        Message msg1 = new Message();
                        msg1.what = 1002;
                        msg1.obj = positionBean;
                        myHandler.sendMessage(msg1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_days_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit16Activity.this);
                        Message msg1 = new Message();
                        msg1.what = 1003;
                        msg1.obj = positionBean;
                        myHandler.sendMessage(msg1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_new_word_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit16Activity.this);
                        Message msg1 = new Message();
                        msg1.what = 1004;
                        msg1.obj = positionBean;
                        myHandler.sendMessage(msg1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache()
                .load("theme_cheer_pos" + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Edit16Activity.this);
                        Message msg1 = new Message();
                        msg1.what = 1005;
                        msg1.obj = positionBean;
                        myHandler.sendMessage(msg1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        // Turns dragging off for all five containers on this screen. This runs right after the
        // loads are started and does not affect the handler's later margin updates.
        movableClock.setMovable(false);
        movableDays.setMovable(false);
        movableTarget.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
    }

    /**
     * Static nested handler that holds the activity only through a WeakReference, so messages
     * waiting in the queue do not keep a finished activity reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<Edit16Activity> mActivity;

        MyHandler(Edit16Activity activity) {
            mActivity = new WeakReference<Edit16Activity>(activity);
        }

        /**
         * msg.obj must be a PositionBean. The codes map as follows: 1001 is the clock, 1002 the
         * target, 1003 the days, 1004 the word and 1005 the cheer-up container. Any other code is
         * ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            Edit16Activity theActivity = mActivity.get();
            PositionBean bean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(bean);
                    break;
                case 1002:
                    theActivity.setTargetPos(bean);
                    break;
                case 1003:
                    theActivity.setDaysPos(bean);
                    break;
                case 1004:
                    theActivity.setNewWordPos(bean);
                    break;
                case 1005:
                    theActivity.setCheerPos(bean);
                    break;

                default:
                    break;
            }
        }
    }

    private void setCheerPos(PositionBean bean) {
        setMovaPosition(movableCheer, bean.getLeft(), bean.getTop());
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
     * Writes saved left and top values directly as pixel margins, with no dp conversion, so
     * PositionBean values must already be in pixels. The view's parent must be a RelativeLayout
     * for the cast to succeed.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    private String intentTargetName;
    private String intentTargetTime;
    private String intentVip;
    private String themeID;
    private int nowPos = 0;
    private boolean stopCheer = false;
    /**
     * The live countdown. onFinish reschedules only the timer that is still stored here.
     */
    private CountDownTimerSupport mCountTimer;

    /**
     * The field is cleared before the old timer is stopped, so a finish callback from that timer
     * sees that it is no longer current and returns without restarting.
     */
    private void stopCountTimer() {
        CountDownTimerSupport oldTimer = mCountTimer;
        mCountTimer = null;
        if (oldTimer != null) {
            oldTimer.stop();
        }
    }

    /**
     * Dispatches on the clicked view's id. Only the four ids wired up in initView reach this
     * method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_edit_theme:
                BottomDialogFragment fragment = new BottomDialogFragment();
                fragment.setThemeID(themeID);
                // When the settings dialog closes, its config sets the three widget groups'
                // visibility. The target text and date are read back from preferences, the
                // countdown restarts, positions are reapplied, and the config becomes the one that
                // saveTheme writes.
                fragment.setListener(new BottomDialogFragment.MydialogDismissListener() {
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

                        String targetStr = RxSPTool.getString(Edit16Activity.this, Constance.THEME_NEW_TARGET);
                        String targetDate = RxSPTool.getString(Edit16Activity.this, Constance.THEME_NEW_DATE);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // If parsing the stored date throws a ParseException, the countdown is
                        // built against the current moment instead.
                        Date date = new Date();
                        try {
                            date = format.parse(targetDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        initTimes(format2.format(date), targetStr);
                        // Positions are reapplied after the countdown restart, so margins saved
                        // under the theme's cache keys win over any changes the dialog's
                        // visibility updates caused.
                        initWidgetPos();
                        targetTitle = config.getTargetString();
                        targetDateA = targetDate;
                        themeSaveConfig = config;


                    }
                });
                fragment.show(getSupportFragmentManager(), "vip");
                break;
            // Decides whether activation saves directly or needs setup first. A logged-in VIP
            // saves unless auto-start is off and setup is unfinished or reset. A logged-in non-VIP
            // on a VIP theme gets an upgrade prompt. A logged-out user on a VIP theme is sent to
            // login and this screen closes. All other cases go to the setup guide when auto-start
            // is off and setup is unfinished, and save otherwise.
            case R.id.tv_active:
                boolean alivearvl = AutoStartUtil.isIng(Edit16Activity.this);
                Boolean finishSetting = (Boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                boolean isLogin = RxSPTool.getBoolean(Edit16Activity.this, "isLogin");
                boolean isVipAct = RxSPTool.getBoolean(Edit16Activity.this, "IsVipSy");
                if (isLogin) {
                    if (isVipAct) {
                        // isReset is only checked in this VIP branch. For the other users, a
                        // finished setup is enough to skip the guide.
                        if (!alivearvl &&(!finishSetting||isReset)) {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode",0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            // A negative request code makes startActivityForResult behave like
                            // startActivity, so no result comes back to this activity.
                            startActivityForResult(intent,-1);
                        }else {
                            saveTheme();
                        }
                    } else {
                        // The "themeVip" extra counts as true only when it is exactly the string
                        // "true".
                        if (TextUtils.equals("true", intentVip)) {
                            new XPopup.Builder(Edit16Activity.this)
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
                                    .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消",
                                            "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(Edit16Activity.this,
                                                            VipGuideActivity.class);

                                                    Edit16Activity.this.startActivity(intent);

                                                }
                                            }, null, false)
                                    .show();

                        } else if (!alivearvl && !finishSetting) {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode",0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            startActivityForResult(intent,-1);
                        } else {
                            saveTheme();
                        }
                    }
                } else {
                    // A logged-out user on a VIP theme is sent to login, and finish() closes this
                    // screen right away.
                    if (TextUtils.equals("true", intentVip)) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        MyRouter.newInstance("/activity/login").navigation(Edit16Activity.this);
                        finish();
                    } else {
                        if (!alivearvl && !finishSetting) {
                            Intent intent = new Intent(this, SettingGuideActivity.class);
                            intent.putExtra("param_mode",0);
                            intent.putExtra("clickTime", System.currentTimeMillis());
                            startActivityForResult(intent,-1);

                        } else {
                            saveTheme();
                        }
                    }
                }


                break;
            // VIP users only: saves the config with the background currently shown, then opens the
            // position editor with that one image URL. Non-VIP users get the upgrade prompt
            // instead.
            case R.id.ll_edit:
                boolean isvip = RxSPTool.getBoolean(this, "IsVipSy");
                RxSPTool.putString(this, "currentTheme", themeID);
                String backUrls = getIntent().getStringExtra("BackUrls");
                if (isvip) {
                    SharedPreferencesUtils.setParam(Edit16Activity.this, "ThemeTitle", titleS);
                    if (themeSaveConfig == null) {
                        // These defaults apply only when no config was cached and the edit dialog
                        // was never confirmed in this instance.
                        themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
                    }
                    // nowPos is always a page position modulo the image count, and that list was
                    // built by splitting this same extra, so the index stays within the split
                    // array.
                    themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
                    themeSaveConfig.setUrls(backUrls);
                    RxSPTool.putString(Edit16Activity.this, "currentTheme", themeID);
                    RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    KLog.e("theme_config" + themeID);
                    Intent intent =new Intent(Edit16Activity.this, EditPos16Activity.class);
                    intent.putExtra("backUrls", backUrls.split(",")[nowPos]);
                    startActivity(intent);
                } else {

                    new XPopup.Builder(Edit16Activity.this)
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
                            .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消",
                                    "确定", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Edit16Activity.this,
                                                    VipGuideActivity.class);

                                            Edit16Activity.this.startActivity(intent);

                                        }
                                    }, null, false)
                            .show();


                }


                break;
        }
    }

    /**
     * Saves and activates the theme. It stores the title, the chosen background and all URLs in
     * the config, the current and active theme keys, and the target text and normalised date. It
     * then writes the config to the cache, shows the notification, reports the settings to the
     * server and starts the lock screen. The default config is the same fallback the edit button
     * uses when nothing was cached or confirmed.
     */
    private void saveTheme() {
        SharedPreferencesUtils.setParam(Edit16Activity.this, "ThemeTitle", titleS);
        if (themeSaveConfig == null) {
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, intentTargetTime, intentTargetName);
        }
        String backUrls = getIntent().getStringExtra("BackUrls");
        themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
        themeSaveConfig.setUrls(backUrls);
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this, "activeTheme", "specialNew16");
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, tvTitle.getText().toString());

        // Takes characters 0 to 3, 5 to 6 and 8 to 9 of the config's target date and joins them
        // with hyphens, whatever the separators were. So any "YYYY?MM?DD..." string becomes
        // "YYYY-MM-DD". A shorter string throws StringIndexOutOfBoundsException.
        String s = "";
        s = themeSaveConfig.getTargetDate().substring(0, 4) + "-" +
                themeSaveConfig.getTargetDate().substring(5, 7) + "-" +
                themeSaveConfig.getTargetDate().substring(8, 10);

        // A date already in preferences overrides the config value. Only "日" characters are
        // removed from it, and the rest of its text is kept as it is.
        String spTime = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        if (!TextUtils.isEmpty(spTime)) {
            s = spTime.replace("日", "");
        }
        RxSPTool.putString(Edit16Activity.this, Constance.THEME_NEW_DATE, s);
        RxCacheInstance.getInstance().getRxCache()
                .save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        KLog.e("theme_config" + themeID);

        NotificationUtil util = new NotificationUtil(this);
        util.showNotification(Edit16Activity.this);
        // The target text comes from tvTitle, so it includes whichever prefix initTimes put before
        // the title.
        insertLockInfo(tvTitle.getText().toString(), s, countTimeType);
        Locker16Activity.startActivity(Edit16Activity.this);
    }

    /**
     * Reports the chosen target and date for this theme with a fixed userID of "0". timingmode is
     * "0" for "future" and "1" for anything else, including null. Both subscribe and observe use
     * the io scheduler, so the callbacks run off the main thread and must not touch views.
     */
    private void insertLockInfo(String targetString, String targetDate, String countTimeType) {
        String timingmode = TextUtils.equals("future", countTimeType) ? "0" : "1";

        LinkedHashMap paramsMap = new LinkedHashMap();
        paramsMap.put("userID", "0");
        paramsMap.put("themeID", themeID);
        paramsMap.put("aims", targetString);
        paramsMap.put("expireTime", targetDate);
        paramsMap.put("timingmode", timingmode);

        // ApiUtils builds the request headers from the same parameter map that is sent as the
        // body.
        NewBaseApiService.getInstance(this)
                .postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, paramsMap, "", "0"),
                        paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(Edit16Activity.this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage.getRequestMsg() + "-----" + respCommonMessage.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    /**
     * Sets the day count, the prefixed title and the per-second countdown for a "yyyy-MM-dd
     * HH:mm:ss" target. The timer's first length is the time left until the next local midnight,
     * and it shows hours, minutes and seconds left in the day. It also handles a passed target,
     * either with the arrival message or by storing a rolled-forward year, and the keyword special
     * case. It ends by refreshing the clock. Every call replaces any earlier timer.
     */
    private void initTimes(String targetTimes, String targetTitle) {
        KLog.e("123123123");
        countTimeType = "future";
        tragetContent = (String) SharedPreferencesUtils.getParam(Edit16Activity.this, "ThemeContent", "内容");
        // Two hours, 7,200,000 ms. This is the fallback first length if getHourMinute throws.
        int TIME_2H = (int) (1000 * 60 * 60 * 2);
        titleS = targetTitle;
        int[] arvlTime = new int[]{TIME_2H};
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatterZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formatters run in GMT+0 so that a millisecond count formatted as a Date reads as a
        // plain duration. For example, 3,723,000 ms shows as 01 hours 02 minutes 03 seconds, with
        // no local time-zone offset added.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        formatterZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The value is at most 86,400,000 ms, so it fits in an int.
            arvlTime[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int days = 0;

        // The day difference from VeDate is truncated to int. Only its sign and size are used
        // below.
        days = (int) VeDate.getDaysABS(targetTimes, VeDate.getStringDate());

        // Keeps the signed count before it is made positive. onFinish restarts the daily countdown
        // only while this was above zero.
        final int finalDays = days;
        String ds = ("");
        // A negative count means the target is in the past. For example, -3 shows "3" with the
        // daysOff prefix, and 3 shows "3" with the daysTo prefix.
        if (days < 0) {
            days = Math.abs(days);
            isOff = true;
            ds = "" + days;

        } else {
            isOff = false;
            ds = "" + days;

        }
        newDays = ds;
        tvDays.setText(ds);
        tvDays.invalidate();

        String prefix = "";
        if (isOff) {
            prefix = daysOff;
        } else {
            prefix = daysTo;
        }
        tvTitle.setText(prefix + targetTitle);
        tvTitle.invalidate();
        // Each call replaces the previous timer with a new one whose first length is the time to
        // the next midnight.
        stopCountTimer();
        // Counts down from the time until midnight and ticks every 1000 ms.
        CountDownTimerSupport mTimer = new CountDownTimerSupport(arvlTime[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(
                new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long milis;
                        // "future" shows the time remaining. Any other type shows elapsed time as
                        // 86,400,000 minus the remainder, so 3,600,000 ms left would display as
                        // 23:00:00.
                        if (TextUtils.equals(countTimeType, "future")) {
                            milis = millisUntilFinished;
                        } else {
                            milis = (long) (1000 * 60 * 60 * 24) - millisUntilFinished;
                        }


                        tvTimes.setText(formatterZW.format(milis));
                        tvTimes.invalidate();
                    }

                    @Override
                    public void onFinish() {
                        KLog.i("time-stop");
                        // A timer replaced by a later initTimes call or stopped by stopCountTimer
                        // returns here, so it cannot restart itself alongside the current timer.
                        if (mTimer != mCountTimer) {
                            return;
                        }
                        // With days left, the timer is loaded with the time to the next midnight
                        // and restarted, so the display starts a new day's countdown. Otherwise it
                        // stays at zero.
                        if (finalDays > 0) {
                            try {
                                arvlTime[0] = (int) getHourMinute();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mTimer.setMillisInFuture(arvlTime[0]);
                            mTimer.reset();
                            mTimer.start();
                        } else {
                            tvTimes.setText(formatterZW.format(0));
                            tvTimes.invalidate();
                        }

                    }
                }


        );

        Date now = new Date(System.currentTimeMillis());
        Date targetDate = VeDate.strToDate(targetTimes);
        // A positive difference means the target moment has passed.
        if (now.getTime() - targetDate.getTime() > 0) {
            isArravl = true;
        } else {
            isArravl = false;
        }
        if (isArravl) {
            // Within 24 hours after the target, the arrival message replaces the cheer-up text and
            // the target and days containers are hidden. stopCheer keeps a late cheer-up response
            // from overwriting the message.
            if (now.getTime() - targetDate.getTime() < (24 * 60 * 60 * 1000)) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // When the target is more than a day past, the first four characters are read as
                // the year and replaced by year + 1, or later while that is still past; the rest
                // of the string is kept. So the same month, day and time move to the next year
                // that lies ahead. The stored value keeps its "
                // HH:mm:ss" tail. Readers parse it with "yyyy-MM-dd", and DateFormat.parse(String)
                // ignores text after the part it parsed. The new date only takes effect the next
                // time THEME_NEW_DATE is read.
                int beforeYear = Integer.parseInt(targetTimes.substring(0, 4));
                int afterYear = beforeYear + 1;
                while (VeDate.strToDate(afterYear + targetTimes.substring(4)).getTime() <= now.getTime()) {
                    afterYear++;
                }
                String afterTime = afterYear + targetTimes.substring(4);
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, afterTime);
            }


            // Every branch starts the timer. Only the lines before this point differ between a
            // passed and an upcoming target.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();


            } else {

                mTimer.start();


            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // Special case for titles containing a fixed keyword. Characters 5 to 9 of the target
        // string are its "MM-dd" part.
        if (titleS.contains("高考")) {
            KLog.e(222);
            String string = targetTimes.substring(5, 10);
            KLog.e(string);
            // When the target's month-day is this fixed value and today is that day or one of the
            // next two, the target and days widgets are hidden and a fixed message is shown, with
            // stopCheer blocking the cheer-up text.
            if (TextUtils.equals("06-07", targetTimes.substring(5, 10))) {
                SimpleDateFormat ss = new SimpleDateFormat("MM-dd");
                String string1 = ss.format(new Date());
                if (TextUtils.equals("06-07", string1) || TextUtils.equals("06-08", string1) || TextUtils.equals("06-09", string1)) {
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
        // Refreshes the clock, date and weekday at once instead of waiting for the next minute
        // tick from the receiver.
        updateTimeUI();
    }

    private String newDays;

    /**
     * Builds one ImageView per background, attaches the adapter, and tracks the selected page.
     * With fewer than three images, scrolling is turned off and the first image stays fixed.
     */
    private void initBackViewPager() {
        initBackData(0);
        // Relies on initBackData having just replaced mImageList, so the size here matches the URL
        // list.
        if (mImageList.size() < 3) {
            vvpBackground.setScroll(false);
        }
        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setScale(1.8);
        vvpBackground.setAdapter(adapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are reduced modulo the image count so they always index mImageList.
                int newPos = position % mImageList.size();
                previousPosition = newPos;
            }

            @Override
            public void onPageSelected(int position) {
                // nowPos is the background index that the edit and activate paths pick from the
                // split "BackUrls" string.
                int newpos = position % mImageList.size();
                KLog.i(newpos);
                nowPos = newpos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Turns the "BackUrls" extra into image views loaded by Glide. Only the image at index pos
     * clears the loading overlay when ready, and any image's failure shows the error overlay. It
     * also registers the broadcast receiver (a repeat call does nothing) and starts the cheer-up
     * request unless stopCheer is already set.
     */
    private void initBackData(int pos) {
        registerLockerReceiver();
        mImageList = new ArrayList<>();
        String backUrls = getIntent().getStringExtra("BackUrls");
        KLog.e(backUrls);
        // A null extra makes split throw NullPointerException. String.split drops trailing empty
        // strings, so "a,b," yields two entries. Arrays.asList returns a fixed-size list backed by
        // the array.
        iamgeUrlList = Arrays.asList(backUrls.split(","));
        if (iamgeUrlList.size() < 3) {
            tvBackNum.setText("1/1");
        }
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView imageView = new ImageView(this);
                int finali = i;
                // Each listener keeps its own index in finali, so a load reports back with the
                // page it belongs to.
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
                        // Returning false lets Glide continue its default handling of the failed
                        // request for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finali + "----" + pos);
                        KLog.i("load ---");
                        // Only the first visible page (pos, which is 0 from initBackViewPager)
                        // decides when the loading overlay goes away. Later pages loading do not
                        // change it.
                        if (finali == pos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            animationViewLoading.setVisibility(View.GONE);
                            animationViewError.setVisibility(View.GONE);
                            tvReloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                // Loading through the application context means these requests are not cleared
                // with this activity's lifecycle.
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(requestListener).into(imageView);

                mImageList.add(imageView);
            }
        } else {
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }
        }

        // On the first run initTimes has not yet run, so stopCheer is still false and the request
        // goes out. Its response checks the flag again once it arrives.
        if (!stopCheer) {
            initCheerUp();
        }


        // Shows the first page out of the total number of images built, replacing any earlier
        // counter text.
        tvBackNum.setText("1/" + mImageList.size());
    }


    /**
     * Asks the server for the cheer-up entries of today's date and shows the first entry's text in
     * the vertical text view. An empty list, a non-"OK" reply or an error leaves the existing text
     * in place.
     */
    private void initCheerUp() {

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // The request key is today's month and day as four digits, month first.
        String timeDay = new SimpleDateFormat("MMdd").format(new Date());

        arrayMap.put("insType", timeDay);
        NewBaseApiService
                .getInstance(this)
                .getCheerUpList(arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(Edit16Activity.this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // stopCheer is checked when the response arrives, so an arrival or exam
                        // message set in the meantime stays in place.
                        if (!stopCheer && TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null) {
                                if (respCheerUp.getData().size() > 0) {
                                    Datum cheerupResult = respCheerUp.getData().get(0);
                                    // The server text is shown as it is.
                                    String content = cheerupResult.getInspirational();
                                    tvContent.setText(content);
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
     * Returns the milliseconds from now until the next local midnight. It works out today's
     * midnight by formatting today's date, appending " 00:00:00", and parsing that back. For
     * example, at 22:30:00 this gives 00:00 + 86,400,000 − 81,000,000 = 5,400,000 ms. Exactly at
     * midnight it returns 0.
     */
    private long getHourMinute() throws ParseException {
        long current = System.currentTimeMillis();//当前时间毫秒数
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(current);
        Log.i("time", "" + df.format(date));// new Date()为获取当前系统时间
        // Builds today's "yyyy-MM-dd 00:00:00" text so that df parses it in the default time zone,
        // matching the current time.
        String format6 = dateFormat1.format(date) + " 00:00:00";
        KLog.i(format6);
        Date dateSime = df.parse(format6);
        KLog.i(df.format(dateSime));
        long hour = dateSime.getTime();
        // Any moment after today's midnight takes the second branch, which adds one full day to
        // reach the next midnight.
        if (current < hour) {
            return hour - current;
        } else if (current > hour) {
            return hour + (long) (1000 * 60 * 60 * 24) - current;
        } else {
            return 0;
        }
    }

    /**
     * 注册锁屏广播接收者
     */

    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Registers one receiver for battery, time tick, power, screen and unlock broadcasts. The null
     * check makes repeated calls do nothing, so the receiver is registered once until
     * unregisterLockerReceiver clears it.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        final IntentFilter filter = new IntentFilter();

        // 监听电池信息 （如：电池的当前电量，总量，电池的健康情况，当时的温度等）
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        //系统时间变化
        filter.addAction(Intent.ACTION_TIME_TICK);

        //充电状态
        filter.addAction(Intent.ACTION_POWER_CONNECTED);// 设备接通电源
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);// 设备断开电源

        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        filter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery intent right
        // away, and onActionReceived ignores it. ACTION_TIME_TICK reaches only receivers
        // registered at runtime like this one, about once a minute.
        registerReceiver(mUIChangingReceiver, filter);
    }

    /**
     * Unregisters and clears the field, so a second call, or a call before registration, returns
     * without touching the system.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }

        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Passes each broadcast's action name to onActionReceived.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with an empty or null action are dropped here.
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }


    /**
     * Sets the clock text from DateUtils, the date with a Chinese year, month and day pattern, and
     * the weekday, all from one current time reading.
     */
    private void updateTimeUI() {

        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        tvTimeTitle.invalidate();

        // simA produces the displayed date. simB gives the plain "yyyy-MM-dd" form that
        // VeDate.getWeekStr takes.
        SimpleDateFormat simA = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simB = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateStr = simA.format(date);
        tvFormatDate.setText(dateStr);
        tvFormatDate.invalidate();
        // The weekday text comes from VeDate.getWeekStr for today's date.
        String stringDate = VeDate.getWeekStr(simB.format(date));
        tvFormatWeek.setText(stringDate);
        tvFormatWeek.invalidate();

    }


    /**
     * Only ACTION_TIME_TICK does anything, by refreshing the clock, date and weekday. The other
     * actions the receiver listens for fall through with no effect.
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
     * Opens a date picker that starts at begin, parsed with the Chinese year, month and day
     * pattern. Confirming restarts the countdown through initTimes with prefix as the title.
     */
    private void showDatePickDialog(DateType type, String begin, String prefix) {
        final DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            // If begin cannot be parsed, the picker starts at the current date.
            date = format.parse(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dialog.setStartDate(date);
        dialog.setType(type);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置点击确定按钮回调
        dialog.setOnChangeLisener(null);
        // The picked date is reformatted as "yyyy-MM-dd HH:mm:ss", the format initTimes expects.
        // It is not written to preferences here, so the next stored-date read still finds the old
        // target.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date datetime) {
                KLog.i(format.format(datetime));
                SimpleDateFormat formatZW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                initTimes(formatZW.format(datetime), prefix);

            }
        });
        dialog.show();
    }


}
