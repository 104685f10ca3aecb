/*
 * Shows a full-screen lock screen above the keyguard, laid out from an embedded JSON theme and
 * filled from cached values and network calls. onCreate prepares the window and receiver and reads
 * userID and themeId before initView, whose initThemeStyle binds the views that every later step
 * uses. initThemeConfig reads the cached theme and the stored target, runs initTimes for the day
 * count and countdown, and initWidgetPos moves widgets through MyHandler. Sliding fades the
 * background and finishes the activity on unlock. Minute ticks refresh the clock, and onDestroy
 * unregisters the receiver and stops the timer.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme18;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.messionnum.RespMessionNum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.randomword.RespRandomWord;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.touchunlock.TouchToUnLockView;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.TimeZone;

/**
 * The Route annotation registers this screen under a path, so the router library can open it by
 * that path as well as through startActivity below.
 */
@Route(path = "/activity/common/lock")
public class Locker18Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one flag is shared by all instances in the process; startActivity reads it to
     * avoid launching while a locker is showing.
     */
    private static boolean isShow;
    /**
     * Slide-to-unlock widget. onResume and onPause start and stop its animation, and initLock
     * attaches mOnTouchToUnlockListener, whose callbacks drive the background and finish the
     * activity.
     */
    private TouchToUnLockView tulvUnlockView;
    /**
     * Full-screen background. initThemeConfig loads its image with Glide, and the slide callbacks
     * change its alpha and scale.
     */
    private ImageView vvpBackground;
    /**
     * Non-null exactly while registered. registerLockerReceiver returns early when it is set, and
     * unregisterLockerReceiver clears it after unregistering, so a repeated call of either does
     * nothing.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private LinearLayout llShareBt;
    private LinearLayout movableClock;
    private LinearLayout movableDays;
    private LinearLayout movableTarget;
    private RelativeLayout rlNeedOffset;
    /**
     * Container of the cheer-up block. initThemeStyle sizes it from the movableCheer entry,
     * initThemeConfig toggles its visibility, and message 1005 moves it.
     */
    private LinearLayout mableLayout;
    private TextView tvTitle;
    private MyTextView tvDayText;
    private TextView tvTimes;
    private MyTextView tvNewWords;
    private TextView tvDays;
    private TextView tvFormatDate;
    private MyTextView tvTimeTitle;
    private MyTextView tvContent;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private RelativeLayout rlTimeDate;
    private RelativeLayout rlTarget;
    private RelativeLayout rlDayCount;
    private RelativeLayout rlEnWord;
    private RelativeLayout llCheerUp;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private LinearLayout movableNewWord;
    private RelativeLayout llMession;
    private ImageView ivMessionBack;
    private MyTextView tvMession;
    private MyTextView tvMessionNum;
    /**
     * Filled from the cache in onCreate, or set to an empty string when the load fails;
     * initMession sends its request only when this is neither null nor empty.
     */
    private String userID;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    /**
     * Chooses how onTick turns the remaining time into the shown value; initTimes sets it to
     * future before creating the timer.
     */
    private String countTimeType;
    /**
     * Held so onDestroy can stop the timer that initTimes creates; each call to initTimes
     * overwrites it.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * isShow is set in initView and onResume and cleared in onPause. A locker that is paused but
     * not destroyed can therefore be started again, and BROUGHT_TO_FRONT then reuses it rather than
     * stacking a new one.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            Intent intent = getIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the launch intent. NEW_TASK is required when the caller is not an Activity, such as a
     * service or receiver context, and EXCLUDE_FROM_RECENTS keeps the locker out of the
     * recent-apps list.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker18Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags (Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags (Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    /**
     * Receives the unlock widget's callbacks; initLock attaches it after initView has bound
     * vvpBackground.
     */
    private TouchToUnLockView.OnTouchToUnlockListener mOnTouchToUnlockListener = new TouchToUnLockView.OnTouchToUnlockListener() {
        @Override
        public void onTouchLockArea() {
            KLog.i("onTouchLockArea");
        }

        @Override
        public void onSlidePercent(float v) {
            KLog.i("onSlidePercent");

            // v is the slide fraction. Alpha is 1 - v but never below 0.5, and scale grows by 8
            // percent of v, with v capped at 1. For v = 0.3 this gives alpha 0.7 and scale 1.024.
            // For v = 0.8 it gives alpha 0.5 (0.2 floored) and scale 1.064. For v = 1.2 it gives
            // alpha 0.5 and scale 1.08.
            if (vvpBackground != null) {
                vvpBackground.setAlpha((1 - v) < 0.5f ? 0.5f : (1 - v));
                vvpBackground.setScaleX(1 + 0.08f * (v > 1 ? 1f : v));
                vvpBackground.setScaleY(1 + 0.08f * (v > 1 ? 1f : v));
            }
        }

        @Override
        public void onSlideToUnlock() {
            KLog.i("onSlideToUnlock");
            // Completing the slide ends the activity with finish(); onDestroy then unregisters the
            // receiver and stops the countdown.
            finish();
        }

        @Override
        public void onSlideAbort() {
            KLog.i("onSlideAbort");
            // When the slide is released early, this restores the untouched look of the
            // background, undoing whatever alpha and scale onSlidePercent applied.
            if (vvpBackground != null) {
                vvpBackground.setAlpha(1f);
                vvpBackground.setScaleX(1f);
                vvpBackground.setScaleY(1f);
            }
        }
    };
    /**
     * Prefixes that initTimes puts before the target title: daysOff when the day difference is
     * negative, daysTo otherwise. Both start empty.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * Read from preferences in onCreate before initView. It is appended to every cache key in
     * initThemeConfig and initWidgetPos, so each theme keeps its own config and positions.
     */
    private String themeId;
    /**
     * True once the current time is past the target date. initTimes sets it before the timer
     * starts, and onTick reads it on every tick.
     */
    private boolean isArravl = false;
    /**
     * Set by initTimes when the day difference is negative; picks daysOff or daysTo as the title
     * prefix.
     */
    private boolean isOff = false;
    /**
     * Set by initTimes when a fixed message replaces the cheer-up text. initView checks it after
     * initThemeConfig, so it keeps initCheerUp from overwriting that message only if initTimes has
     * already run by then.
     */
    private boolean stopCheer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置无状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView in initView, which is why the
        // window setup comes first. FLAG_FULLSCREEN hides the status bar for the locker.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The user id is requested before initView because initMession reads userID. If the cache
        // delivers its value later than that, initMession still sees null and skips the
        // record-count request.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        userID = o;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An empty id behaves like a missing one: the isEmpty check in initMession
                        // skips the request.
                        userID = "";
                    }
                });
        // Must be read before initView, since initThemeConfig and initWidgetPos build their cache
        // keys from themeId.
        themeId = RxSPTool.getString(this, "currentTheme");
        // The flags for showing over the keyguard are applied before any content is set.
        setLockerWindow(getWindow());
        // Registered once per instance. onDestroy is the matching unregister, and the null guard
        // in registerLockerReceiver stops a second registration.
        registerLockerReceiver();

        initView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The unlock hint animation runs only while the screen is in the foreground; onPause stops
        // it.
        tulvUnlockView.startAnim();
        // Marks the locker visible so startActivity will not launch another; onPause clears it.
        isShow = true;
        KLog.i("onResume");
        // Runs on every resume, so a status report is posted each time the locker comes back to
        // the front, not just on first creation.
        collectSuc();


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the hint animation and clears isShow, so a later startActivity call may launch the
        // locker again.
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerLockerReceiver in onCreate. A receiver left registered past
        // destruction would keep the activity referenced.
        unregisterLockerReceiver();
        // The timer keeps calling onTick and onFinish, which write to tvTimes, so it is stopped
        // and dropped before the views go away.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Back presses that reach this method go to IntentWrapper rather than to the default,
        // which would finish the locker.
        IntentWrapper.onBackPressed(this);
    }


    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so it is set only when SDK_INT is above 18.
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // Requests immersive mode with the navigation bar hidden, through the window attributes.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        window.setAttributes(params);

        window.getDecorView().setSystemUiVisibility(0);

        // SHOW_WHEN_LOCKED places the activity above the keyguard, and DISMISS_KEYGUARD removes a
        // keyguard that has no secure lock, so the locker is what shows on waking.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    private void initView() {
        // The content must be set before any findViewById call here or in initThemeStyle.
        setContentView(R.layout.activity_common_lock);
        // Set here as well as in onResume, so the flag is true from creation, before the first
        // resume.
        isShow = true;
        vvpBackground = (ImageView) this.findViewById(R.id.vvp_background);
        llShareBt = (LinearLayout) this.findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);

        tulvUnlockView = (TouchToUnLockView) this.findViewById(R.id.tulv_UnlockView);

        // Order matters here. initThemeStyle binds most view fields, and initThemeConfig,
        // initWords and initMession all write to views it binds, so it must run first.
        initThemeStyle();
        initThemeConfig();
        // Attaches the slide listener after vvpBackground is bound, since the callbacks change
        // that view.
        initLock();
        KLog.e(stopCheer + "---------------------");
        // stopCheer is set only inside initTimes, which is reached through initThemeConfig. When
        // it is true, the fixed message in tvContent stays instead of being replaced by the
        // requested cheer-up text.
        if (!stopCheer) {
            initCheerUp();
        }
        initWords();
        initMession();

    }

    private void initMession() {
        // Request body for the record count. LinkedHashMap keeps insertion order, and the same map
        // goes to ApiUtils.getCallApiHeaders and into the call as the body.
        LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(userID)) {
            postMap.put("userID", userID);
            // Runs the call on the IO scheduler and delivers on the main thread, because doOnNext
            // writes to tvMessionNum.
            NewBaseApiService.getInstance(this)
                    .getlearnRecCount(ApiUtils.getCallApiHeaders(this, postMap, "", userID), postMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum response) {
                            // Only a response whose request message is exactly OK updates the
                            // count. getData() is turned into text by concatenating it with an
                            // empty string.
                            if (TextUtils.equals("OK", response.getRequestMsg())) {
                                tvMessionNum.setText(response.getData() + "");
                            }
                        }

                        // Errors are dropped, leaving tvMessionNum unchanged.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        }
                    });


        }


    }

    private void initWords() {
        // Needs no user id; it runs on IO and updates the view on the main thread.
        NewBaseApiService.getInstance(this)
                .getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord response) {
                        // Shows the word of the first list element only. An absent or empty list,
                        // or a message other than OK, leaves tvNewWords unchanged.
                        if (TextUtils.equals("OK", response.getRequestMsg()) && response.getData() != null && response.getData().size() > 0) {
                            tvNewWords.setText(response.getData().get(0).getWord());
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });
    }

    private void initThemeStyle() {

        // The layout description comes from the JSON embedded in getThemeRemoteConfigIntent, not
        // from getThemeRemoteConfig, and it is logged back out as JSON.
        RemoteThemeConfig config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));

        //可移动控件
        rlNeedOffset = (RelativeLayout) this.findViewById(R.id.rl_need_offset);
        // These containers sit in RelativeLayouts. setReViewConfig and setMovaPosition cast their
        // layout params to RelativeLayout.LayoutParams, which throws ClassCastException for any
        // other parent.
        movableClock = (LinearLayout) this.findViewById(R.id.movable_clock);
        movableDays = (LinearLayout) this.findViewById(R.id.movable_days);
        movableTarget = (LinearLayout) this.findViewById(R.id.movable_target);
        movableNewWord = (LinearLayout) this.findViewById(R.id.movable_new_word);
        mableLayout = (LinearLayout) this.findViewById(R.id.mable_layout);

        //不可移动配置
        tvTimeTitle = (MyTextView) this.findViewById(R.id.tv_time_title);
        tvFormatDate = (MyTextView) this.findViewById(R.id.tv_format_date);
        // Inner containers such as rlTimeDate are laid out with LinearLayout.LayoutParams by
        // setLinerViewConfig, so each needs a LinearLayout parent.
        rlTimeDate = (RelativeLayout) this.findViewById(R.id.rl_time_date);

        tvTitle = (MyTextView) this.findViewById(R.id.tv_title);
        rlTarget = (RelativeLayout) this.findViewById(R.id.rl_target);

        tvDays = (MyTextView) this.findViewById(R.id.tv_days);
        tvDayText = (MyTextView) this.findViewById(R.id.tv_day_text);
        tvTimes = (MyTextView) this.findViewById(R.id.tv_times);
        rlDayCount = (RelativeLayout) this.findViewById(R.id.rl_day_count);

        tvNewWords = (MyTextView) this.findViewById(R.id.tv_new_words);
        rlEnWord = (RelativeLayout) this.findViewById(R.id.rl_en_word);

        tvContent = (MyTextView) this.findViewById(R.id.tv_content);
        llCheerUp = (RelativeLayout) this.findViewById(R.id.ll_cheer_up);

        // Background images for each block. setRlImageViewConfig casts their params to
        // RelativeLayout.LayoutParams and loads backUrl into them.
        ivClockBack = (ImageView) this.findViewById(R.id.iv_clock_back);
        ivTargetBack = (ImageView) this.findViewById(R.id.iv_target_back);
        ivDayCountBack = (ImageView) this.findViewById(R.id.iv_day_count_back);
        ivNewWordBack = (ImageView) this.findViewById(R.id.iv_new_word_back);
        viewCheerLine = this.findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) this.findViewById(R.id.iv_cheer_back);
        ivDateBack = (ImageView) this.findViewById(R.id.iv_date_back);
        ivDaysBack = (ImageView) this.findViewById(R.id.iv_days_back);

        llMession = (RelativeLayout) this.findViewById(R.id.ll_mession);
        // Clicks on the record block and on the share button both go to onClick, which only logs
        // them.
        llMession.setOnClickListener(this);
        ivMessionBack = (ImageView) this.findViewById(R.id.iv_mession_back);
        tvMession = (MyTextView) this.findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) this.findViewById(R.id.tv_mession_num);

        tvFormatWeek = (MyTextView) this.findViewById(R.id.tv_format_week);

        ivWeekBack = (ImageView) this.findViewById(R.id.iv_week_back);

        // The has* flags are read once per config; each case below passes one of them to a setter
        // along with the entry's geometry.
        ArrayList<ThemeWidgetConfig> widgetConfigs = config.getWidgetConfigs();
        boolean hasTimeDate = config.isHasTimeDate();
        boolean hasTargetTitle = config.isHasTargetTitle();
        boolean hasTargetDayTime = config.isHasTargetDayTime();
        boolean hasNewWord = config.isHasNewWord();
        boolean hasCheerup = config.isHasCheerup();
        boolean hasMession = config.isHasMession();
        // Entries are applied in list order, so a later entry naming the same view would overwrite
        // what an earlier one set.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig temp = widgetConfigs.get(i);

            int width = temp.getWidth();
            int high = temp.getHigh();
            int leftMargin = temp.getLeftMargin();
            int topMargin = temp.getTopMargin();
            String fonts = temp.getFonts();
            // Parsed for every entry before the name is checked. Any entry, even one whose name
            // falls to default, must therefore carry a color string that Color.parseColor accepts,
            // such as #FFFFFF; otherwise it throws IllegalArgumentException.
            int color = Color.parseColor(temp.getTextColor());
            int textSize = temp.getTextSize();
            String backUrl = temp.getBackUrl();
            String widgetName = temp.getWidgetName();
            int rotationCor = temp.getRotationCor();
            boolean setWh = temp.isSetWh();
            // The widgetName string picks both the target view and the setter that applies, and so
            // which LayoutParams type the view's parent must provide. Unknown names fall through
            // to default and change nothing.
            switch (widgetName) {
                case "movableClock":
                    // Example from the embedded JSON: movableClock has width 300, high 88,
                    // leftMargin 16 and topMargin 70. The container gets 300 by 88 with margins 16
                    // and 70, each value converted through DpToPx.dip2pxW or dip2pxH.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, hasTimeDate, true,rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, hasTargetDayTime, true,rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width+"---"+high+"---"+leftMargin+"---"+topMargin+"---");
                    // setWh is passed as false here, so movableTarget wraps its content and the
                    // entry's width 167 and high 82 are ignored; only its margins 208 and 70 are
                    // applied.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, hasTargetTitle, false,rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, hasNewWord, true,rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, hasCheerup, true,rotationCor);
                    break;
                case "tvTimeTitle":
                    // Text entries use their own setWh. tvTimeTitle has true and gets 160 by 80,
                    // while tvFormatDate has false, so it wraps its text and keeps only topMargin
                    // 62.
                    setRlTextStyle(tvTimeTitle, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "rlTimeDate":
                    // Inner containers take size and margins from their entry; rlTimeDate gets 300
                    // by 88 with zero margins inside its parent.
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, hasTimeDate, true,rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width+"---"+high+"---"+leftMargin+"---"+topMargin+"---");
                    setRlTextStyle(tvTitle, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width+"---"+high+"---"+leftMargin+"---"+topMargin+"---");
                    // rlTarget passes false for setWh, so it wraps its content while still taking
                    // leftMargin 8.
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, hasTimeDate, false,rotationCor);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, hasTargetDayTime, false,rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, hasNewWord, true,rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, hasCheerup, true,rotationCor);
                    break;
                case "ivClockBack":
                    // Image entries are always sized from the entry. ivClockBack has width and
                    // high 0, so it is laid out as 0 by 0 pixels whatever Glide loads into it.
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
                // No setter is called for viewCheerLine; its entry only goes through the color
                // parse above.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "llMession":
                    // llMession is the only container that passes the entry's own setWh rather
                    // than a fixed value. Its entry has true, which gives 109 by 48 at margins 55
                    // and 554.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin, true, hasMession, setWh,rotationCor);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, color, width, high, leftMargin, topMargin, true, setWh,rotationCor);
                    break;
                default:
                    break;
            }
        }

    }

    private RemoteThemeConfig getThemeRemoteConfigIntent(){
        // Fixed theme description in JSON. Its key names must match the fields of
        // RemoteThemeConfig and ThemeWidgetConfig for Gson to fill them. The widgetName values of
        // the entries are the strings that initThemeStyle switches on.
        String temp ="{\n" +
                "\t\"cheerUpCanMove\": true,\n" +
                "\t\"hasCheerup\": true,\n" +
                "\t\"hasMession\": true,\n" +
                "\t\"hasNewWord\": true,\n" +
                "\t\"hasTargetDayTime\": true,\n" +
                "\t\"hasTargetTitle\": true,\n" +
                "\t\"hasTimeDate\": true,\n" +
                "\t\"targetDateCanMove\": true,\n" +
                "\t\"targetTitleCanMove\": true,\n" +
                "\t\"themeId\": \"3\",\n" +
                "\t\"themeSpy\": \"0\",\n" +
                "\t\"timeDateCanMove\": true,\n" +
                "\t\"widgetConfigs\": [{\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 88,\n" +
                "\t\t\"leftMargin\": 16,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 70,\n" +
                "\t\t\"widgetName\": \"movableClock\",\n" +
                "\t\t\"width\": 300\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 88,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTimeDate\",\n" +
                "\t\t\"width\": 300\n" +
                "\t},{\n" +
                "    \"backUrl\": \"\",\n" +
                "    \"fonts\": \"DriodSansFallback.ttf\",\n" +
                "    \"high\": 18,\n" +
                "    \"leftMargin\": 110,\n" +
                "    \"rotationCor\": 0,\n" +
                "    \"setWh\": true,\n" +
                "    \"textColor\": \"#FFFFFF\",\n" +
                "    \"textSize\": 15,\n" +
                "    \"topMargin\": 62,\n" +
                "    \"widgetName\": \"tvFormatWeek\",\n" +
                "    \"width\": 50\n" +
                "  },{\n" +
                "    \"backUrl\": \"\",\n" +
                "    \"fonts\": \"DriodSansFallback.ttf\",\n" +
                "    \"high\": 45,\n" +
                "    \"leftMargin\": 0,\n" +
                "    \"rotationCor\": 0,\n" +
                "    \"setWh\": true,\n" +
                "    \"textColor\": \"#FFFFFF\",\n" +
                "    \"textSize\": 18,\n" +
                "    \"topMargin\": 0,\n" +
                "    \"widgetName\": \"ivWeekBack\",\n" +
                "    \"width\": 40\n" +
                "  },\n" +
                " {\n" +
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
                "\t\t\"textSize\": 50,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimeTitle\",\n" +
                "\t\t\"width\": 160\n" +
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
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 62,\n" +
                "\t\t\"widgetName\": \"tvFormatDate\",\n" +
                "\t\t\"width\": 100\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 244,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 88,\n" +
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
                "\t\t\"backUrl\": \"\",\n" +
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
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 30,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvDays\",\n" +
                "\t\t\"width\": 56\n" +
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
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 13,\n" +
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
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimes\",\n" +
                "\t\t\"width\": 108\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 54,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 166,\n" +
                "\t\t\"widgetName\": \"movableNewWord\",\n" +
                "\t\t\"width\": 266\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlEnWord\",\n" +
                "\t\t\"width\": 266\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvNewWords\",\n" +
                "\t\t\"width\": 269\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId3/remember_word.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 97,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivNewWordBack\",\n" +
                "\t\t\"width\": 266\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 70,\n" +
                "\t\t\"leftMargin\": 60,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 512,\n" +
                "\t\t\"widgetName\": \"movableCheer\",\n" +
                "\t\t\"width\": 257\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 10,\n" +
                "\t\t\"widgetName\": \"tvContent\",\n" +
                "\t\t\"width\": 257\n" +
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
                "\t\t\"widgetName\": \"llCheerUp\",\n" +
                "\t\t\"width\": 257\n" +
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
                "\t\t\"high\": 70,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivCheerBack\",\n" +
                "\t\t\"width\": 238\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 82,\n" +
                "\t\t\"leftMargin\": 208,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 70,\n" +
                "\t\t\"widgetName\": \"movableTarget\",\n" +
                "\t\t\"width\": 167\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 82,\n" +
                "\t\t\"leftMargin\": 8,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTarget\",\n" +
                "\t\t\"width\": 167\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://assets.example/Image/theme/config/themeId3/target_date_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 82,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivTargetBack\",\n" +
                "\t\t\"width\": 167\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 29,\n" +
                "\t\t\"leftMargin\": 40,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 15,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTitle\",\n" +
                "\t\t\"width\": 127\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 48,\n" +
                "\t\t\"leftMargin\": 55,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 554,\n" +
                "\t\t\"widgetName\": \"llMession\",\n" +
                "\t\t\"width\": 109\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 13,\n" +
                "\t\t\"topMargin\": 20,\n" +
                "\t\t\"widgetName\": \"tvMession\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 60,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 13,\n" +
                "\t\t\"topMargin\": 20,\n" +
                "\t\t\"widgetName\": \"tvMessionNum\",\n" +
                "\t\t\"width\": 20\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 0,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivMessionBack\",\n" +
                "\t\t\"width\": 99\n" +
                "\t}],\n" +
                "\t\"wordCanmove\": true\n" +
                "}";
        // Gson leaves keys that are missing from the JSON at their Java defaults (false, 0 or
        // null), and malformed JSON throws JsonSyntaxException. A new object is parsed on every
        // call.
        RemoteThemeConfig config = new Gson().fromJson(temp, RemoteThemeConfig.class);
        return config;
    }

    /**
     * Builds a RemoteThemeConfig in code with addWidgetConfig instead of parsing JSON, with its
     * own sizes and margins, such as movableClock at 165 by 95 with margins 16 and 69.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        // Font asset file name, passed as each entry's fonts value and later opened with
        // Typeface.createFromAsset.
        String skin = "DriodSansFallback.ttf";

        addWidgetConfig(widgetConfigs, "movableClock", skin, "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", skin, "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", skin, "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDateBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", skin, "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);

        addWidgetConfig(widgetConfigs, "movableDays", skin, "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", skin, "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDays", skin, "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", skin, "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", skin, "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableNewWord", skin, "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", skin, "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", skin, "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableCheer", skin, "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(widgetConfigs, "tvContent", skin, "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", skin, "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableTarget", skin, "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", skin, "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", skin, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", skin, "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);

        addWidgetConfig(widgetConfigs, "llMession", skin, "#FFFFFF", 12, "", 90, 25, 144, 570, true, 0);
        addWidgetConfig(widgetConfigs, "tvMession", skin, "#FFFFFF", 14, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "tvMessionNum", skin, "#FF20B2AA", 14, "", 20, 20, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivMessionBack", skin, "#FFFFFF", 0, "", 0, 0, 0, 0, true, 0);

        RemoteThemeConfig config = new RemoteThemeConfig(true, true, true, true, true, true,
                "", "", widgetConfigs, false, true, true, true, true);
        return config;
    }

    /**
     * Passes its arguments to the ThemeWidgetConfig constructor in a different order: widgetName
     * and IsSetMargin go first and rotationCor last. The new entry is appended, so list order
     * follows call order.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String skin, String color, int TextColor,
                                 String movable, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, int rotationCor) {
        ThemeWidgetConfig clockConfig = new ThemeWidgetConfig(widgetName, IsSetMargin, skin, color, TextColor, movable, wd, ht, LeMar, TopMar,rotationCor);
        widgetConfigs.add(clockConfig);
    }

    private void setRlTextStyle(TextView tvText, String fonts, int textSize, int color, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, boolean IsSetwh,int rotationCor) {
        // Casts the params to RelativeLayout.LayoutParams, so the text view's parent must be a
        // RelativeLayout. The params object is changed in place and then set back, which triggers
        // a new layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvText.getLayoutParams();
        // With IsSetwh, the dp sizes are converted through DpToPx. Without it, the view wraps its
        // text and wd and ht are ignored; tvDays, for example, has setWh false and wraps although
        // its entry says 56 by 40.
        if(IsSetwh){
            layoutParams.width = (int) DpToPx.dip2pxW(wd);
            layoutParams.height = (int) DpToPx.dip2pxH(ht);
        }else {
            layoutParams.width =RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if(IsSetMargin){
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(LeMar);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(TopMar);
        }
        tvText.setLayoutParams(layoutParams);
        // Loads the font from assets on each call; a file name absent from assets makes
        // createFromAsset throw a RuntimeException.
        tvText.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        // TextView.setTextSize(float) takes scaled pixels, so the entry's 50 for tvTimeTitle means
        // 50 sp.
        tvText.setTextSize(textSize);
        tvText.setTextColor(color);
        // Rotation is in degrees about the view's pivot; every embedded entry uses 0.
        tvText.setRotation(rotationCor);
    }

    /**
     * Same steps as setRlTextStyle, for a text view whose parent is a LinearLayout, casting to
     * LinearLayout.LayoutParams instead.
     */
    private void setLlTextStyle(TextView tvText, String fonts, int textSize, int color, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, boolean Setwh,int rotationCor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvText.getLayoutParams();
        if(Setwh){
            layoutParams.width = (int) DpToPx.dip2pxW(wd);
            layoutParams.height = (int) DpToPx.dip2pxH(ht);
        }else {
            layoutParams.width =LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if(IsSetMargin){
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(LeMar);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(TopMar);
        }
        tvText.setLayoutParams(layoutParams);
        tvText.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        tvText.setTextSize(textSize);
        tvText.setTextColor(color);
        tvText.setRotation(rotationCor);
    }


    private void setReViewConfig(View tvText, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, boolean visable, boolean setWh,int rotationCor) {
        // Sizes and places a container whose parent is a RelativeLayout; tvText may be any View
        // here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvText.getLayoutParams();
        if(setWh){
            layoutParams.width = (int) DpToPx.dip2pxW(wd);
            layoutParams.height = (int) DpToPx.dip2pxH(ht);
        }else {
            layoutParams.width =RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        // With IsSetMargin false, the else branch resets the size to WRAP_CONTENT and the margins
        // keep their current values. Every call in initThemeStyle passes true.
        if(IsSetMargin){
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(LeMar);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(TopMar);
        }else {
            layoutParams.width =RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        tvText.setLayoutParams(layoutParams);
        tvText.setRotation(rotationCor);
    }

    private void setLinerViewConfig(View tvText, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, boolean visable, boolean setWh,int rotationCor) {
        // LinearLayout counterpart of setReViewConfig for inner containers. Margins change only
        // when IsSetMargin is true; otherwise the existing ones stay.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvText.getLayoutParams();
        if(setWh){
            layoutParams.width = (int) DpToPx.dip2pxW(wd);
            layoutParams.height = (int) DpToPx.dip2pxH(ht);
        }else {
            layoutParams.width =LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if(IsSetMargin){
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(LeMar);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(TopMar);
        }
        tvText.setLayoutParams(layoutParams);
        tvText.setRotation(rotationCor);
    }

    private void setRlImageViewConfig(ImageView imBack, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, String backUrl,int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imBack.getLayoutParams();
        // Width and height are always taken from the entry, with no wrap option, so an entry of 0
        // by 0 collapses the image view.
        layoutParams.width = (int) DpToPx.dip2pxW(wd);
        layoutParams.height = (int) DpToPx.dip2pxH(ht);
        if(IsSetMargin){
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(LeMar);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(TopMar);
        }
        imBack.setLayoutParams(layoutParams);
        // Glide.with(this) ties the load to the activity's lifecycle, so a pending request is
        // cleared when the activity is destroyed. The image fills imBack asynchronously.
        Glide.with(this).load(backUrl).into(imBack);
        imBack.setRotation(rotationCor);
    }

    private void setLlImageViewConfig(ImageView imBack, int wd, int ht, int LeMar, int TopMar, boolean IsSetMargin, String backUrl,int rotationCor) {
        // LinearLayout counterpart of setRlImageViewConfig, with the same always-applied size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imBack.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2pxW(wd);
        layoutParams.height = (int) DpToPx.dip2pxH(ht);
        if(IsSetMargin){
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(LeMar);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(TopMar);
        }
        imBack.setLayoutParams(layoutParams);
        Glide.with(this).load(backUrl).into(imBack);
        imBack.setRotation(rotationCor);
    }



    private void initLock() {

        // This is where the listener is attached; without it, sliding would neither change the
        // background nor finish the activity.
        tulvUnlockView.setOnTouchToUnlockListener(mOnTouchToUnlockListener);
    }

    private void collectSuc() {

        // Report body: the device model, the device id and a fixed status of 1.
        LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();
        // Concatenating with an empty string turns a null result into the text null instead of
        // throwing.
        String model = RxDeviceTool.getBuildBrandModel() + "";
        String deviceId = DeviceUtils.getUniqueId(this) + "";
        // Outer whitespace is trimmed and every hyphen is removed, so a model reported as ' Abc-X1
        // ' is sent as AbcX1.
        postMap.put("model", model.trim().replace("-", ""));
        postMap.put("deviceID", deviceId);
        postMap.put("status", "1");
        // Both subscribe and observe use the IO scheduler, because the response is only logged and
        // no view is touched.
        NewBaseApiService.getInstance(this)
                .postIsNotsuccess(postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage response) {

                        KLog.i(response.getRequestMsg());

                    }

                    // Failures are ignored; the report is attempted again on the next resume.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });

    }

    /**
     * Expects date in the form yyyy-MM-dd HH:mm:ss, since the code reads the year from its first
     * four characters and the month-day from characters 5 to 9; initThemeConfig builds it in that
     * form.
     */
    private void initTimes(String date,String title) {
        countTimeType = "future";
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
        // Both formats are pinned to GMT+0, so a millisecond count formatted as a Date shows its
        // own hours, minutes and seconds: 3,723,000 ms gives 01, 02 and 03. HH wraps after 24
        // hours.
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        formatTime.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // two hours by default, replaced by the time left until midnight
        final int[] millisInFuture = {7200000};

        try {
            // The time to the next midnight is at most 86,400,000 ms, which fits in an int. On
            // ParseException the two-hour default stays.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // VeDate.getDaysABS compares the target with now. A negative result is shown as its
        // absolute value and marks the target as past; for -5, tvDays shows 5 and isOff becomes
        // true.
        final int days = (int) VeDate.getDaysABS(date, VeDate.getStringDate());//天
        String caDay = "";
        if (days < 0) {
            caDay = Math.abs(days) + "";
            isOff = true;
        }else {
            isOff = false;
            caDay +=days;
        }
        tvDays.setText(caDay);

        // The title is the prefix chosen by isOff followed by the target text. It replaces the
        // text that initThemeConfig set just before.
        String tempTitle = isOff?daysOff:daysTo;
        tvTitle.setText(tempTitle+title);

        // Counts down to the next midnight in one-second steps. The timer is kept in
        // mCountDownTimer so onDestroy can stop it, and in the final local mTimer so onFinish can
        // restart it.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // With type future and the target not yet reached, the time left to midnight is
                // shown as it is. Once isArravl is true, or for any other type, it is turned into
                // time since midnight. At 23:00, 3,600,000 ms remain: before the target the text
                // reads 01 hours, after it 23 hours.
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        millisUntilFinished = 24 * 3600 * 1000 - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = 24 * 3600 * 1000 - millisUntilFinished;
                }


                tvTimes.setText(mDateFormatZW.format(millisUntilFinished) + "");
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // days is fixed when initTimes runs. For a positive count the timer is re-armed
                // with a fresh time to the next midnight and started again, so it runs day after
                // day; otherwise it stops and shows zero.
                if (days > 0) {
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
        Date date1 = new Date(System.currentTimeMillis());
        Date date2 = VeDate.strToDate(date);
        // Must be set before the timer starts, since onTick reads isArravl from the first tick.
        isArravl = date1.getTime()-date2.getTime() > 0;
        if (isArravl){
            // Within the first 24 hours after the target, a fixed message replaces the cheer-up
            // text, the target and day-count blocks are hidden, and stopCheer is raised.
            if (date1.getTime()-date2.getTime() < 24*3600*1000 ){
                String content = "约定时间到了，去做吧";
                tvContent.setText(content);
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            }else {
                //过去的状态
                int year = Integer.parseInt(date.substring(0,4));
                // When the target is more than a day past, the year is advanced while the
                // anniversary in the following year is not after now. date then becomes the first
                // anniversary still ahead: with a target three and a half years back, the loop
                // advances three years and date lands half a year ahead.
                while (VeDate.strToDate((year + 1) + date.substring(4)).getTime() <= date1.getTime()) {
                    year++;
                }
                date = (year +1)+date.substring(4);
                // The rolled date is stored for the next initThemeConfig call, whose yyyy-MM-dd
                // parse reads the leading date and ignores the time. This run keeps the days and
                // isArravl already computed from the older date.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE,date);
            }

            // The timer is started on every path through this branch and the else below.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();

        }
        KLog.e(stopCheer + "----111111111-----------------");
        // When the title contains the fixed substring and the target's month-day equals the
        // literal, the same hiding as above happens on that day and on the two following literal
        // days, with its own fixed message and stopCheer raised.
        if (title.contains("高考")){
            KLog.e(222);
            KLog.e(date.substring(5,10));
            if (TextUtils.equals("06-07",date.substring(5,10))){
                SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd");
                // Today's month-day in the same MM-dd shape as the substring above, so the
                // literals compare directly.
                String format = mmdd.format(new Date());
                if (TextUtils.equals("06-07",format) || TextUtils.equals("06-08",format)  || TextUtils.equals("06-09",format) ){
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    String content = "高考来了，你可以的！";
                    tvContent.setText(content);

                    stopCheer = true;
                }else {
                    KLog.e(3332);
                }
            }else {
                KLog.e(44442);
            }
        }
        // Fills the clock, date and weekday at once instead of waiting for the first minute tick.
        updateTimeUI();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    // milliseconds left until the next midnight
    private long getHourMinute() throws ParseException {

        // Formats now as a day, appends 00:00:00 and parses the result back, which gives local
        // midnight at the start of today. Now is normally past that, so 24 hours are added: at
        // 22:30:00 the result is 86,400,000 − 81,000,000 = 5,400,000 ms. Exactly at midnight it
        // returns 0.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat sdfHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date(currentTimeMillis);
        Log.i("time", sdfHHmmss.format(date2));
        String r = formatDay.format(date2) + " 00:00:00";
        KLog.i(r);
        // Parsing uses the default time zone, as the formatting step does, so the round trip lands
        // on local midnight. A parse failure reaches the caller as ParseException.
        Date d = sdfHHmmss.parse(r);
        KLog.i(sdfHHmmss.format(d));
        long timeMillis = d.getTime();
        if (currentTimeMillis < timeMillis) {
            return timeMillis - currentTimeMillis;
        } else if (currentTimeMillis > timeMillis) {
            long tomorrowTimeMillis = timeMillis + (3600 * 24 * 1000);
            long countTimeMillis =tomorrowTimeMillis - currentTimeMillis;
            return countTimeMillis;
        } else {
            return 0;
        }
    }


    public void registerLockerReceiver() {
        // Returns when a receiver already exists, so repeated calls register only once.
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter lockerReceiverFilter = new IntentFilter();
        lockerReceiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK reaches only receivers registered in code, not ones declared in the
        // manifest. It fires once a minute and is the only action here that changes the UI.
        lockerReceiverFilter.addAction(Intent.ACTION_TIME_TICK);
        lockerReceiverFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        lockerReceiverFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        lockerReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
        lockerReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
        lockerReceiverFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new Locker18Activity.UIChangingReceiver();
        // Registered against the activity context, so it must be unregistered before the activity
        // is gone; onDestroy does that.
        registerReceiver(mUIChangingReceiver, lockerReceiverFilter);
    }

    public void unregisterLockerReceiver() {
        // Returns when nothing is registered, so a second call does nothing.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    /**
     * Inner, non-static class so it can call onActionReceived on this activity; actions with an
     * empty or null name are ignored.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent inIntent) {
            String action = inIntent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    private void updateTimeUI() {
        // The hour text comes from DateUtils.getHourString. The date uses a pattern with unit
        // characters after year, month and day, and VeDate.getWeekStr looks up the weekday from a
        // yyyy-MM-dd string of the same moment.
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat mDateFormatText = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String mTime = mDateFormat.format(date);
        tvFormatDate.setText(mTime);
        tvFormatWeek.setText(VeDate.getWeekStr(mDateFormatText.format(date)));
        tvFormatWeek.invalidate();
    }

    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            // Only ACTION_TIME_TICK does work, refreshing the clock text once a minute; the other
            // registered actions match a case and do nothing. The method is protected, so a
            // subclass can override it to handle them.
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
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, HOME and APP_SWITCH key-downs, so no further handling in
        // this method runs for them; any other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;

            case KeyEvent.KEYCODE_HOME:
                return true;

            case KeyEvent.KEYCODE_APP_SWITCH:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Both registered clicks only log a tag; no other action is taken.
        switch (v.getId()) {
            case R.id.ll_share_bt:
                KLog.i("share");
                break;
            case R.id.ll_mession:
                KLog.i("mession");
                break;
            default:
                break;
        }
    }

    private void initCheerUp() {
        // ArrayMap is the platform class from android.util, available from API 19.
        ArrayMap<String, Object> postMap = new ArrayMap<>();
        // insType is today as four digits, month then day, each zero-padded.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MMdd");
        postMap.put("insType", mDateFormat.format(new Date()));

        NewBaseApiService.getInstance(this)
                .getCheerUpList(postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp response) {
                        KLog.i(response);
                        // The first item's inspirational text replaces tvContent. An empty list,
                        // or a message other than OK, leaves the existing text in place.
                        if (TextUtils.equals("OK", response.getRequestMsg()) && response.getData() != null && response.getData().size() > 0) {
                            tvContent.setText(response.getData().get(0).getInspirational());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });
    }


    private void initThemeConfig() {

        // The key joins theme_config with themeId, so each theme reads its own saved ThemeConfig.
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // The target and day blocks share one switch. INVISIBLE keeps their space
                        // in the layout, while the record block below uses GONE and so gives its
                        // space up.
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
                        if (themeConfig.getMessionW()) {
                            llMession.setVisibility(View.VISIBLE);
                        } else {
                            llMession.setVisibility(View.GONE);
                        }

                        // initTimes replaces this title shortly after with the prefix plus the
                        // target read from preferences.
                        tvTitle.setText(themeConfig.getTargetString());
                        KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());

                        // The target text and date come from preferences, not from themeConfig.
                        // The date is parsed as yyyy-MM-dd and reformatted with a 00:00:00 time,
                        // the form initTimes expects. A date that fails to parse throws here,
                        // RxJava routes that exception to the error consumer below, and the timer
                        // and background steps are skipped.
                        String target = RxSPTool.getString(Locker18Activity.this, Constance.THEME_NEW_TARGET);
                        String date = RxSPTool.getString(Locker18Activity.this, Constance.THEME_NEW_DATE);
                        Date tagetDate =new SimpleDateFormat("yyyy-MM-dd").parse(date);
                        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        initTimes(mDateFormat.format(tagetDate), target);

                        // With random backgrounds on, urls is split on commas and one part is
                        // chosen uniformly; for three URLs, nextInt(3) gives 0, 1 or 2.
                        if (themeConfig.getRandomW()){
                            String urls = themeConfig.getUrls();
                            String[] randomUrls = urls.split(",");
                            int length = randomUrls.length;
                            Random random = new Random();
                            int i = random.nextInt(length);
                            Glide.with(Locker18Activity.this).load(randomUrls[i]).into(vvpBackground);
                        }else {
                            Glide.with(Locker18Activity.this).load(themeConfig.getBackUrl()).into(vvpBackground);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including a missing cache entry or an exception thrown in
                        // the consumer above, is only logged; the views keep the visibility and
                        // text they had.
                        KLog.e(throwable);

                    }
                });
        // Called right after subscribing. The saved positions it posts override the margins that
        // initThemeStyle applied, since they are applied later from the message queue.
        initWidgetPos();

    }

    private void initWidgetPos() {

        // Each of the five loads reads a PositionBean keyed by a name plus themeId and posts it
        // with its own code: 1001 clock, 1002 target, 1003 days, 1004 new word, 1005 cheer. A
        // missing entry is logged and leaves that widget where initThemeStyle put it.
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // new MyHandler binds to the Looper of the thread running this consumer,
                        // and that loop applies the message later rather than inline. On a thread
                        // without a Looper the constructor would throw.
                        MyHandler handler1 = new MyHandler(Locker18Activity.this);
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = positionBean;
                        handler1.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache()
                .load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        MyHandler handler1 = new MyHandler(Locker18Activity.this);
                        Message message = new Message();
                        message.what = 1002;
                        message.obj = positionBean;
                        handler1.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler1 = new MyHandler(Locker18Activity.this);
                        Message message = new Message();
                        message.what = 1003;
                        message.obj = positionBean;
                        handler1.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache()
                .load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler1 = new MyHandler(Locker18Activity.this);
                        Message message = new Message();
                        message.what = 1004;
                        message.obj = positionBean;
                        handler1.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler1 = new MyHandler(Locker18Activity.this);
                        Message message = new Message();
                        message.what = 1005;
                        message.obj = positionBean;
                        handler1.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Each set*Pos method forwards the left and top of a PositionBean to setMovaPosition for one
     * movable container.
     */
    private void setCheerPos(PositionBean bean) {
        setMovaPosition(mableLayout, bean.getLeft(), bean.getTop());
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

    private void setMovaPosition(View view, int marLeft, int marTop) {
        // Unlike initThemeStyle, this assigns the values directly as pixel margins without DpToPx
        // conversion, and leaves width and height as they are. The parent must be a RelativeLayout
        // for the cast to succeed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = (int) marLeft;
        layoutParams.topMargin = (int) marTop;
        view.setLayoutParams(layoutParams);

    }

    /**
     * Static, with a WeakReference, so queued messages do not hold a strong reference to the
     * activity.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker18Activity> mActivity;

        MyHandler(Locker18Activity activity) {
            mActivity = new WeakReference<Locker18Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker18Activity theActivity = mActivity.get();
            // msg.obj is cast to PositionBean for every message. Only the what codes 1001 to 1005
            // act, each moving one container; other codes are ignored.
            PositionBean data = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(data);
                    break;
                case 1002:
                    theActivity.setTargetPos(data);
                    break;
                case 1003:
                    theActivity.setDaysPos(data);
                    break;
                case 1004:
                    theActivity.setNewWordPos(data);
                    break;
                case 1005:
                    theActivity.setCheerPos(data);
                    break;
                default:
                    break;
            }
        }
    }

}
