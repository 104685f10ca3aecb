/*
 * Shows a full-screen lock screen over the keyguard, with a day count to a target date, a clock, a
 * running hour-minute-second timer and a slide-to-unlock control. onCreate reads the theme (title,
 * target date, background URL) from the RxCache store and the content text from preferences, sets
 * window flags, registers a broadcast receiver, and then builds the views. The timer counts down
 * to the next local midnight and restarts from there while the target is still days away. The
 * static isShow flag is set while the screen is visible and cleared on pause, and it stops
 * startActivity from stacking copies. Sliding the toggle open finishes the activity, and onDestroy
 * unregisters the receiver and stops the timer.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.KeyguardUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.slidetoggleview.SlideToggleView;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.socks.library.KLog;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 锁屏
 */
@Route(path = "/activity/lock1")
public class Locker1Activity extends AppCompatActivity {


    /**
     * 是否显示
     */
    private static boolean isShow;

    /**
     * Static entry point that can be called from any Context, including a service or receiver,
     * because the intent it builds carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context) {
        // isShow is true from initView or onResume until onPause, so a second launch is skipped
        // while the lock screen is up.
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker1Activity.class);
        // NEW_TASK is required when the caller is not an activity. EXCLUDE_FROM_RECENTS keeps the
        // lock screen out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }


    LinearLayout llTitleTime;
    TextView tvTitle;
    TextView tvDays;
    TextView tv_day_text;
    TextView tvTimes;

    View vLine;

    TextView tv_time_title;

    RelativeLayout rlActiveBt;
    RelativeLayout rlNeedOffset;
    TextView tvFormatDate;


    private TextView tvContent;//内容
    LinearLayout llContent;

    /**
     * Prefixes put before targetTitle in tvTitle: daysOff once the target has passed, daysTo
     * before it. Both are empty, so the title is just targetTitle.
     */
    String daysTo = "";
    String daysOff = "";

    /**
     * Set to "future" in initThemeConfig. onTick reads it to choose between showing time left
     * until midnight and time elapsed since midnight.
     */
    private String countTimeType;//计数的样式  过去 未来

    private boolean isEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initView, because Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //加载主题配置
        initThemeConfig();
        //窗口的特殊处理
        setLockerWindow(getWindow());
        //注册广播
        registerLockerReceiver();

        // initThemeConfig runs first so that the saved content and any theme values already
        // delivered by the cache are in the fields initView reads.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    private int previousPosition;

    private int nowPos;

    private boolean isFirst = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑广播接收器
        unregisterLockerReceiver();
        // The listener is cleared before stop so that no timer callback touches views or restarts
        // the timer after destroy. The field is nulled so this block runs only once.
        if (mCountDownTimerSupport != null) {
            mCountDownTimerSupport.setOnCountDownTimerListener(null);
            mCountDownTimerSupport.stop();
            mCountDownTimerSupport = null;
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    /**
     * 设置全屏
     */
    private void setLockerWindow(Window window) {
        // Translucent status is applied only above API 18. The immersive and hide-navigation bits
        // are written into the layout params before the decor view's own visibility is reset to 0.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //透明状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        //沉浸式
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // SHOW_WHEN_LOCKED below lets the window draw above the keyguard. DISMISS_KEYGUARD
        // dismisses a non-secure keyguard when this window is shown.
        window.setAttributes(layoutParams);
        //清空不是全屏的标识
        window.getDecorView().setSystemUiVisibility(0);
        //锁屏时显示
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //开锁
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    /**
     * 隐藏底部虚拟键盘
     */
    protected void hideBottomUIMenu() {
        // API 12 to 18 only hide the navigation bar. API 19 and up use sticky immersive mode,
        // where bars swiped into view hide again on their own.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Defaults used until the cached theme overrides them. targetDate uses the "yyyy-MM-dd
     * HH:mm:ss" form that VeDate.strToDate parses in initTimes.
     */
    private String targetTitle = "2020年高考";
    private String targetDate = "2020-06-07 00:00:00";
    private String tragetContent;

    private void initThemeConfig() {
        // Loads the ThemeContentBean cached under a fixed key, and MapFunc unwraps the CacheResult
        // to its data. On error the throwable is logged and the defaults above stay.
        RxCacheInstance.getInstance().getRxCache()
                .<ThemeContentBean>load("theme_content_configold1", ThemeContentBean.class)
                .map(new CacheResult.MapFunc<ThemeContentBean>())
                .subscribe(new Consumer<ThemeContentBean>() {
                    @Override
                    public void accept(ThemeContentBean themeContentBean) throws Exception {
                        targetDate = themeContentBean.getDateStart();
                        targetTitle = themeContentBean.getTitle();
                        backURL = themeContentBean.getUrl();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        countTimeType = "future";

        // The cast assumes any value stored under "ThemeContent" is a String. The given default is
        // used when the key is absent.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
    }

    /**
     * Sends today's month and day as a four-digit "MMdd" string under insType. The response is
     * only logged, and errors are ignored.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        SimpleDateFormat mFormat = new SimpleDateFormat("MMdd");
        paramsMap.put("insType", mFormat.format(new Date()));
        NewBaseApiService.getInstance(this).getCheerUpList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


    private ImageView vvpBackground;

    private void initView() {
        setContentView(R.layout.activity_locker1);
        isShow = true;

        // Records whether the keyguard is secure when the view is built.
        isKeyS = KeyguardUtils.getInstance(this).isKeyguardSecure();

        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        vLine = (View) findViewById(R.id.v_line);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        tvFormatDate = (TextView) findViewById(R.id.tv_format_date);


        //背景图片，加载失败时使用本地图片
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);

        final Handler han = new Handler();
        // Glide is tied to the application context, so the request follows the app lifecycle
        // rather than this activity's. thumbnail(0.5f) shows a half-size version first.
        Glide.with(MyApplication.getApplication())
                .load(backURL)
                .thumbnail(0.5f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The fallback load is posted through a Handler made on the main thread in
                        // initView. It starts after the failed request's callback returns, not
                        // inside it. A null backURL also ends up here, as Glide treats a null
                        // model as a failure.
                        han.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(MyApplication.getApplication())
                                        .load(drawableID)
                                        .into(vvpBackground);
                            }
                        });
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(vvpBackground);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "chappa-Black-2.ttf");
        tv_time_title.setTypeface(typeFace);
        tvDays.setTypeface(typeFace);

        Typeface typeFace2 = Typeface.createFromAsset(getAssets(), "inverse-2.ttf");
        tv_day_text.setTypeface(typeFace2);

        // Timer and date text are set before tvContent, which takes the preference text read in
        // initThemeConfig.
        initTimes();

        //背景的图片
        initBackViewPager();


        tvContent.setText(tragetContent);

        //初始化解锁开锁事件
        initLock();
    }

    private SlideToggleView slideToggleView;
    /**
     * Local background drawable shown when the remote image fails to load.
     */
    private int drawableID = R.drawable.sports_1;


    private void initLock() {
        slideToggleView = (SlideToggleView) findViewById(R.id.slideToggleView);
        // onSlideOpen is the only place in this class that finishes the activity.
        slideToggleView.setSlideToggleListener(new SlideToggleView.SlideToggleListener() {
            @Override
            public void onBlockPositionChanged(SlideToggleView slideToggleView, int heightLeft, int totalWidth, int progress) {
                String tips = String.format(Locale.CHINESE, "left: %d - total: %d - slide: %d", heightLeft, totalWidth, progress);
            }

            @Override
            public void onSlideOpen(SlideToggleView view) {
                //开锁
                Locker1Activity.this.finish();
            }
        });
    }

    private boolean isKeyS;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Home and app-switch key-downs are consumed so they reach neither super nor the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private String backURL;

    /**
     * True once the current time is past targetDate. onTick uses it to switch from a countdown to
     * elapsed time since midnight.
     */
    private boolean isArravl = false;//是否已经到了

    private void initTimes() {
        // Both formatters use GMT+0, so formatting a millisecond count as a Date reads directly as
        // a duration. For example, 7,384,000 ms gives "02小时03分04秒".
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // Single-element arrays let the anonymous listener reassign the value in onFinish while
        // the local reference stays final.
        int[] millisInFuture = new int[1];
        // 7,200,000 ms, kept only if getHourMinute throws.
        millisInFuture[0] = 1000 * 60 * 60 * 2;//默认给它两个小时

        try {
            // The int cast holds, because the time to midnight is at most 86,400,000 ms.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        final int[] countDate = new int[1];
        // A negative day difference from VeDate marks the target as passed (isOff). Only its
        // magnitude is shown in tvDays.
        countDate[0] = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());

        int dayOff = countDate[0];
        if (dayOff < 0) {
            isOff = true;
            tvDays.setText(Math.abs(dayOff) + "");
            countDate[0] = dayOff;
        } else {
            isOff = false;
            tvDays.setText(countDate[0] + "");
        }
        //设置title
        String targetLastTile = "";
        targetLastTile = isOff ? daysOff : daysTo;

        tvTitle.setText(targetLastTile + targetTitle);


        // Ticks once per second across the time remaining until midnight.
        final CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimerSupport = countDownTimerSupport;
        countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // For "future" before arrival, it shows the time left. Otherwise it shows 24 hours
                // minus the time left, that is, time since midnight. For example, 3,600,000 ms
                // left gives 82,800,000 and "23小时00分00秒".
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        millisUntilFinished = 1000 * 60 * 60 * 24 - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = 1000 * 60 * 60 * 24 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                String stop = "time-stop";
                KLog.i(stop);
                // While the day count is positive, it recomputes the time to the next midnight,
                // then resets and restarts the same timer. Otherwise it freezes the display at
                // "00小时00分00秒".
                if (countDate[0] > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    countDownTimerSupport.setMillisInFuture(millisInFuture[0]);
                    countDownTimerSupport.reset();
                    countDownTimerSupport.start();
                } else {

                    tvTimes.setText(mDateFormatZW.format(0));

                }
            }
        });

        Date mDate = new Date(System.currentTimeMillis());
        Date nickDate = VeDate.strToDate(targetDate);
        // Positive only when now is strictly after the parsed targetDate. At the exact instant,
        // isArravl stays false.
        isArravl = ((mDate.getTime() - nickDate.getTime()) > 0) ? true : false;
        //未来计时 以及过去计时  默认实现
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                countDownTimerSupport.start();
            } else {
                countDownTimerSupport.start();
            }
        } else {
            countDownTimerSupport.start();
        }

        // Fills the clock and date once. The ACTION_TIME_TICK broadcast refreshes them each minute
        // afterwards.
        updateTimeUI();
    }

    private boolean isOff = false;

    private CountDownTimerSupport mCountDownTimerSupport;

    private void initBackViewPager() {
        initBackData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 距离下一个零点的毫秒数
     */
    private long getHourMinute() throws ParseException {
        long remainingTime;    //剩余的毫秒数
        Date dateNow;
        long nowTime = (System.currentTimeMillis());
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        dateNow = new Date(nowTime);
        Log.i("time", mFormat.format(dateNow));

        String str = f.format(dateNow);
        //凌晨时间
        String firstTime = str + " 00:00:00";
        KLog.i(firstTime);
        Date firstDate = mFormat.parse(firstTime);
        KLog.i(mFormat.format(firstDate));
        long first = firstDate.getTime();
        if (nowTime < first) {
            remainingTime = first - nowTime;
        } else if (nowTime > first) {
            remainingTime = first + 1000 * 60 * 60 * 24 - nowTime;
        } else {
            remainingTime = 0;
        }
        return remainingTime;
    }


    private void initBackData() {

    }

    private void initListener() {

    }

    /**
     * 广播接收
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * The null guard keeps a second call from registering another receiver. The receiver is
     * registered in code because ACTION_TIME_TICK is delivered only to receivers registered at
     * runtime.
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
     * Does nothing when nothing is registered. It clears the field so a later
     * registerLockerReceiver call can register again.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    private void updateTimeUI() {
        // Sets the hour text through DateUtils. tvFormatDate gets the "yyyy年MM月dd日" date followed
        // by the weekday that VeDate derives from the "yyyy-MM-dd" form, both in the default time
        // zone.
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date(System.currentTimeMillis());
        String strTime = mFormat.format(nowDate) + " " + VeDate.getWeekStr(f.format(nowDate));
        tvFormatDate.setText(strTime);
    }

    private class UIChangingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Intents without an action are dropped before dispatch.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            onActionReceived(action);
        }
    }

    /**
     * Protected so a subclass can override the handling. ACTION_TIME_TICK, sent once a minute,
     * refreshes the clock and date text.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            case Intent.ACTION_SCREEN_OFF:

                break;
            case Intent.ACTION_POWER_DISCONNECTED:

                break;
            case Intent.ACTION_POWER_CONNECTED:

                break;
        }
    }
}
