/*
 * Full-screen lock screen that counts down to a target date and title over a background image.
 * onCreate hides the title and status bar, then loads the target date, title and background URL
 * from a cache and the content text from shared preferences. It then sets window flags so the
 * screen shows over the keyguard, registers a broadcast receiver and builds the views. initTimes
 * shows the day count and runs a one-second timer sized to reach the next local midnight, and
 * ACTION_TIME_TICK broadcasts refresh the clock and date text. The static isShow flag gates
 * startActivity, and a long press on the fingerprint animation finishes the activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme3;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.ThemeContentBean;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.KeyguardUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.socks.library.KLog;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Locker3Activity extends AppCompatActivity {
    /**
     * Title prefixes: initTimes picks daysOff when isOff is true, else daysTo, and puts it in
     * front of targetTitle.
     */
    String daysTo = "";
    String daysOff = "";

    private TextView tv_time_title;

    private TextView tvContent;//配置的内容

    private boolean isEdit = true;
    private boolean isFirst = true;
    private String targetTitle = "2020年高考";
    /**
     * Default target, used unless the cached config delivers a dateStart; it is passed to
     * VeDate.getDaysABS and VeDate.strToDate in initTimes.
     */
    private String targetDate = "2020-06-07 00:00:00";
    /**
     * Becomes true in initTimes when the current time is past targetDate; onTick reads it to
     * switch between showing time remaining and time elapsed.
     */
    private boolean isArravl = false;
    /**
     * Set in initTimes from the sign of the day difference to targetDate; a negative difference
     * sets it.
     */
    private boolean isOff = false;
    /**
     * Fallback background, loaded into vvpBackground when loading backURL fails.
     */
    private int drawableID = R.drawable.weimei_1;

    private static boolean isShow;
    private LinearLayout llTitleTime;
    private TextView tvTitle;
    private TextView tvDays;
    private TextView tvTimes;
    private LinearLayout llContent;
    private TextView tv_day_text;
    private View vLine;
    private RelativeLayout rlActiveBt;

    private String backURL;

    private LottieAnimationView ivFingerPrint;

    private ThemeModel themeModel;
    private TextView tvFormatDate;

    private String countTimeType;
    private RelativeLayout rlNeedOffset;
    private ImageView vvpBackground;

    private int previousPosition;
    private int nowPos;

    private String tragetContent;
    private int themeID;

    /**
     * Kept so onDestroy can stop the timer that initTimes creates and restarts each midnight.
     */
    private CountDownTimerSupport mCountDownTimer;

    public static void startActivity(Context context) {
        // isShow keeps a second locker from being started while one is in front. It is static, so
        // it covers all instances. initView and onResume set it and onPause clears it.
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    @NonNull
    private static Intent getIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity may be called with a
        // non-Activity context; EXCLUDE_FROM_RECENTS keeps the locker out of the recent-apps list.
        Intent intent = new Intent();
        intent.setClass(context, Locker3Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which initView calls, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        //去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏，去掉信息栏
        // Runs before initView because initView and initTimes read targetDate, targetTitle,
        // backURL and tragetContent.
        initThemeConfig();
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();
        initListener();
    }

    private void initThemeConfig() {
        // On success the cached bean's start date, title and URL replace the defaults; on error
        // the throwable is only logged and the defaults stay.
        RxCacheInstance
                .getInstance()
                .getRxCache()
                .load("theme_content_configold3", ThemeContentBean.class)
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
        // The text shown in tvContent; "内容" is used when the ThemeContent preference is absent.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume because onPause clears it, so startActivity is gated only while
        // this screen is in the foreground.
        isShow = true;
        KLog.i("onResume");
        collectSuc();
    }

    private void collectSuc() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        // The timer restarts itself in onFinish, so it is stopped here to end ticks that would
        // touch a destroyed activity's views.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }


    /**
     * 设置持锁窗口属性
     */
    private void setLockerWindow(Window window) {

        WindowManager.LayoutParams params = window.getAttributes();
        // Translucent status is only applied above API 18.
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;//透明状态栏
        }
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
        // The decor view's own visibility is reset after the params carry the immersive and
        // hide-navigation flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // SHOW_WHEN_LOCKED lets the window appear above the lock screen, and DISMISS_KEYGUARD
        // removes a non-secure keyguard behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//窗口可覆盖键盘锁
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//解除非安全键盘锁
    }


    protected void hideBottomUIMenu() {
        // API 12 to 18 only hides the navigation bar; API 19 and above also uses sticky immersive
        // full-screen, so swiping reveals the bars only briefly.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_locker3);

        isShow = true;
        // Records whether the device keyguard is secure (PIN, pattern or password).
        isKeyS = KeyguardUtils.getInstance(this).isKeyguardSecure();
        llTitleTime = findViewById(R.id.ll_title_time);
        tvTitle = findViewById(R.id.tv_title);
        tvDays = findViewById(R.id.tv_days);
        tv_day_text = findViewById(R.id.tv_day_text);
        tvTimes = findViewById(R.id.tv_times);
        vLine = findViewById(R.id.v_line);
        llContent = findViewById(R.id.ll_content);
        tvContent = findViewById(R.id.tv_content);

        tv_time_title = findViewById(R.id.tv_time_title);
        rlNeedOffset = findViewById(R.id.rl_need_offset);
        tvFormatDate = findViewById(R.id.tv_format_date);
        vvpBackground = findViewById(R.id.vvp_background);
        final Handler handler = new Handler();
        // Loads backURL into the background, using the application context so the request is not
        // tied to this activity's lifecycle.
        Glide.with(MyApplication.getApplication()).load(backURL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The fallback load is posted so it starts after the failed request's callback has
                // returned, not inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(MyApplication.getApplication()).load(drawableID).into(vvpBackground);
                    }
                });
                // Returning false lets Glide go on with its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable on vvpBackground itself.
                return false;
            }
        }).into(vvpBackground);

        initTimes();
        initBackViewPager();
        tvContent.setText(tragetContent);
        initLock();
    }

    private void initLock() {
        ivFingerPrint = findViewById(R.id.iv_finger_print);
        // A long press on the animation is the only unlock gesture here; it just finishes the
        // activity.
        ivFingerPrint.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                finish();//指纹此处直接退出
                return false;
            }
        });
    }


    private void initBackData() {

    }

    private void initListener() {

    }

    private void initTimes() {
        // Both formats use GMT+0 so a millisecond duration is printed as hours, minutes and
        // seconds without a zone offset; for example 5,400,000 ms becomes "01小时30分00秒". This only
        // holds for durations under 24 hours.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // A one-element array lets the anonymous listener below assign a new duration to a
        // captured local.
        final int[] mTestTimers = new int[1];

        // Two-hour default, used only when getHourMinute throws ParseException.
        mTestTimers[0] = 2 * 60 * 60 * 1000;
        try {
            mTestTimers[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String tempCrossDay = "";
        // A negative day count is shown by its absolute value and sets isOff; zero or positive is
        // shown as is.
        int tempDays = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        if (tempDays < 0) {
            tempCrossDay += Math.abs(tempDays);
            isOff = true;
        } else {
            isOff = false;
            tempCrossDay += tempDays;
        }
        tvDays.setText(tempCrossDay);

        String typeFormat = isOff ? daysOff : daysTo;
        tvTitle.setText(typeFormat + targetTitle);
        // Counts down from the time left until local midnight, ticking every 1000 ms.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(mTestTimers[0], 1000);
        mCountDownTimer = mTimer;
        final int finalTempDays = tempDays;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onTick(long l) {
                // In "future" mode the remaining time is shown until the target is reached; after
                // that 24 h minus the remaining time, which is the time elapsed since midnight.
                // For example, l = 5,400,000 gives 81,000,000, which prints as "22小时30分00秒". Any
                // other mode always shows elapsed time.
                if (TextUtils.equals(countTimeType, "future"))
                    l = isArravl ? 24 * 3600 * 1000 - l : l;
                else
                    l = 24 * 3600 * 1000 - l;
                tvTimes.setText(mDateFormatZW.format(l));
            }

            @Override
            public void onFinish() {
                //结束后重新计算到下一个零点的时间
                KLog.i("time-stop");
                // finalTempDays is captured once at start, so the midnight restart depends on the
                // day count at launch, not on the current day. When it is zero or negative the
                // timer stops and shows all zeros.
                if (finalTempDays > 0) {
                    try {
                        mTestTimers[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(mTestTimers[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                }

            }
        });
        //判断目标时间是否已过
        Date date = new Date(System.currentTimeMillis());
        Date aDate = VeDate.strToDate(targetDate);
        // Strictly after the target counts as arrived, so at the exact target millisecond isArravl
        // stays false.
        isArravl = (date.getTime() - aDate.getTime() > 0);
        // Each branch starts the timer the same way; isArravl only changes what onTick displays.
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future"))
                mTimer.start();
            else
                mTimer.start();
        } else {
            mTimer.start();
        }
        // Fills the clock and date right away instead of waiting for the first ACTION_TIME_TICK.
        updateTimeUI();
    }

    private void initBackViewPager() {
        initBackData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//获取到回传的值
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the milliseconds from now until the next local midnight. The date is formatted, then
     * re-parsed with 00:00:00 to get today's midnight; if now is after it, one day is added and
     * now is subtracted. At 22:30:00, midnight was 22.5 h ago, so the result is 24 h − 22.5 h =
     * 5,400,000 ms. At exactly midnight it returns 0. The result never exceeds 86,400,000, so the
     * int casts in initTimes do not overflow.
     */
    private long getHourMinute() throws ParseException {
        long timeMillis = System.currentTimeMillis();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeMillis);
        Log.i("time", dateFormat.format(date));
        String sTime = dateFormat1.format(date) + " 00:00:00";
        KLog.i(sTime);
        Date date1 = dateFormat.parse(sTime);
        KLog.i(dateFormat.format(date1));
        long date1Long = date1.getTime();
        if (timeMillis < date1Long) {
            return date1Long - timeMillis;
        } else if (timeMillis > date1Long) {
            return date1Long + 24 * 3600 * 1000 - timeMillis;
        } else {
            return 0;
        }
    }

    private boolean isKeyS;
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * 注册UI状态改变广播接收器
     */
    public void registerLockerReceiver() {
        // The null check blocks a second registration of the same receiver;
        // unregisterLockerReceiver nulls the field so the receiver can be registered again later.
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // BATTERY_CHANGED, the power actions and the screen and user-present actions are
        // registered, but onActionReceived only acts on TIME_TICK.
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

    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    @SuppressLint("SimpleDateFormat")
    private void updateTimeUI() {
        // The hour and minute text comes from DateUtils; the date line below is "yyyy年MM月dd日",
        // then a newline and spaces, then the weekday that VeDate.getWeekStr derives from a
        // yyyy-MM-dd string.
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String nowDate = sdf.format(date) + "\n       " + VeDate.getWeekStr(sdf2.format(date));
        tvFormatDate.setText(nowDate);
    }


    /**
     * 监听UI状态改变广播接收器
     *
     */
    private class UIChangingReceiver extends BroadcastReceiver {

        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are dropped before dispatch.
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }


    protected void onActionReceived(@Nullable String action) {
        // Checked again because the method is protected and its parameter is annotated as
        // nullable.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {//根据不同的action做不同事情
            // ACTION_TIME_TICK arrives once a minute, which keeps the clock and date text current.
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED:
            case Intent.ACTION_SCREEN_OFF:

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, Home and App Switch key events so they do not leave the
        // locker; all other keys go to the default handling.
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

}
