/*
 * Shows a full-screen lock screen over the keyguard that counts down to a target date, shows the
 * current date and time, and closes when the user slides a touch-unlock view. onCreate loads the
 * theme config (target date, title, background URL) and the content text, sets the window flags,
 * registers a broadcast receiver, and then builds the views. initTimes works out the day count and
 * starts a one-second timer that runs toward the next local midnight; when that target is still
 * ahead, the timer restarts itself on finish. A static isShow flag, set while the activity is
 * visible, stops startActivity from launching a second copy. Time-tick broadcasts refresh the
 * clock text, and the back, home and app-switch keys are consumed.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.ThemeContentBean;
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
import com.syrorex.gaozhongapp.screenlocker.util.ViewUtils;
import com.syrorex.gaozhongapp.screenlocker.widget.touchunlock.TouchToUnLockView;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.socks.library.KLog;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Locker2Activity extends AppCompatActivity {

    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * Static, so it is shared by every instance; it is true from initView or onResume until
     * onPause, and startActivity reads it.
     */
    private static boolean isShow;
    private LinearLayout llTitleTime,llContent;
    private TextView tvTitle, tvDays, tvTimes, tvFormatDate, tv_time_title, tvContent, tv_day_text;
    private RelativeLayout rlActiveBt, rlNeedOffset;
    private View vLine;
    protected String backURL;
    private ImageView vvpBackground;
    private boolean isKeyS;
    private int nowPos;
    private TouchToUnLockView mUnlockView;
    private View mContainerView;
    /*目标日期和目标名称*/
    protected String targetDate = "2020-06-07 00:00:00", targetTitle = "2020年高考", countTimeType, tragetContent;
    /*是否到达目标*/
    private boolean isArravl = false;
    /**
     * True when the day count from VeDate is negative; initTimes then shows its absolute value and
     * picks daysOff instead of daysTo as the title prefix.
     */
    private boolean isOff = false;
    private boolean isEdit = true;
    private boolean isFirst = true;
    /**
     * Bundled background that the Glide failure listener in initView loads when backURL cannot be
     * loaded.
     */
    protected int drawableID = R.drawable.bg_1;
    private int themeID;
    /**
     * Kept so onDestroy can stop the countdown, which would otherwise restart itself from
     * onFinish.
     */
    private CountDownTimerSupport mCountTimer;

    public static void startActivity(Context context) {
        // Keeps a second lock screen from launching while one is showing. isShow is set in
        // initView and onResume and cleared in onPause.
        if (isShow)
            return;
        context.startActivity(getIntent(context));
    }




    @NonNull
    private static Intent getIntent(Context context) {
        // NEW_TASK is required when the caller's context is not an Activity, for example a service
        // or receiver; EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent-apps list.
        Intent intent = new Intent();
        intent.setClass(context, Locker2Activity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    /**
     * Title prefixes chosen in initTimes by isOff and placed before targetTitle.
     */
    String daysTo="";
    String daysOff="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which runs later in initView, or
        // the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before initView because initView and initTimes read targetDate, backURL and
        // tragetContent; the cached values are used only if the cache consumer has already run by
        // then.
        initThemeConfig();
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // mUnlockView is assigned in initLock during onCreate, so it is set by the time onResume
        // runs.
        mUnlockView.startAnim();
        isShow = true;
        KLog.i("onResume");
        collectSuc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnlockView.stopAnim();
        isShow = false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            mCountTimer.stop();
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Back is handed to IntentWrapper rather than to the default handling that would finish
        // the activity.
        IntentWrapper.onBackPressed(this);
    }

    /**
     * 全屏显示
     *
     * @param window the window
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Translucent status bar only above API 18.
        if (Build.VERSION.SDK_INT > 18) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        winParams.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // SHOW_WHEN_LOCKED lets this window appear above the keyguard, and DISMISS_KEYGUARD asks
        // the system to dismiss a keyguard that is not secure.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    /**
     * 隐藏底部虚拟按键
     */
    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        // API 12 to 18 only hides the navigation bar; on 19 and up, sticky immersive mode also
        // hides the status bar and lets the bars hide again after a swipe shows them.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    protected void initThemeConfig() {
    // Loads the cached ThemeContentBean under this key; on success it overwrites the default
    // target date, title and background URL, and on error it only logs, so the defaults remain.
    RxCacheInstance.getInstance().getRxCache().load("theme_content_configold2", ThemeContentBean.class).map(new CacheResult.MapFunc<ThemeContentBean>()).subscribe(new Consumer<ThemeContentBean>() {
        @Override
        public void accept(ThemeContentBean bean) throws Exception {
            targetDate =bean.getDateStart();
            targetTitle = bean.getTitle();
            backURL=bean.getUrl();
        }
    }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            KLog.e(throwable);
        }
    });
        // Fixed to "future", so onTick always takes its first branch.
        countTimeType = "future";
        // Content text comes from shared preferences, with "内容" as the default when nothing is
        // stored.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");

    }


    private void initView() {
        setContentView(R.layout.activity_locker2);
        isShow = true;
        // Stores whether the keyguard is secure; nothing else in this class reads isKeyS.
        isKeyS = KeyguardUtils.getInstance(this).isKeyguardSecure();
        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        vLine = (View) findViewById(R.id.v_line);
        llContent=(LinearLayout)findViewById(R.id.ll_content);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        tvFormatDate = (TextView) findViewById(R.id.tv_format_date);
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);

        // Created during onCreate, so it posts to the main thread's looper.
        final Handler handler = new Handler();
        // Falls back to the built-in background when the remote image cannot be loaded
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                // Posting defers the fallback load until the current Glide callback has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(MyApplication.getApplication()).load(drawableID).into(vvpBackground);
                    }
                });
                // Returning false lets Glide still run its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                return false;
            }
        };
        Glide.with(MyApplication.getApplication()).load(backURL).listener(requestListener).into(vvpBackground);

        // Must follow the findViewById calls above, because initTimes writes to tvDays, tvTitle,
        // tvTimes, tv_time_title and tvFormatDate.
        initTimes();

        initBackViewPager();
        tvContent.setText( tragetContent);
        // Must run here so mUnlockView exists before onResume calls startAnim.
        initLock();
    }

    private void initCheerUp(){
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Sends today's month and day as four digits; for example, the fifth of March becomes
        // "0305".
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MMdd");
        String date = sDateFormat.format(new Date());
        map.put("insType", date);
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {

                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        // The response is only logged; no view is updated.
                        KLog.i(respCheerUp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }


    private  void initLock(){
        mUnlockView = (TouchToUnLockView) ViewUtils.get(this, R.id.tulv_UnlockView);
        mContainerView = ViewUtils.get(this, R.id.rl_need_offset);
        mUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");
                if (mContainerView != null){
                    // Touching the unlock area darkens the container with a translucent black
                    // background.
                    mContainerView.setBackgroundColor(Color.parseColor("#66000000"));
                }
            }

            @Override
            public void onSlidePercent(float factor) {
                if (mContainerView != null){
                    // Alpha is 1 - factor with a floor of 0.05, and scale grows by up to 8%;
                    // factor 0.5 gives alpha 0.5 and scale 1.04, and factor 1.2 gives alpha 0.05
                    // and scale 1.08.
                    mContainerView.setAlpha(1 - factor < 0.05f ? 0.05f : 1 - factor);
                    mContainerView.setScaleX(1 + 0.08f * (factor > 1 ? 1f : factor));
                    mContainerView.setScaleY(1 + 0.08f * (factor > 1 ? 1f : factor));
                }

            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // Finishing removes the lock screen; onDestroy then unregisters the receiver and
                // stops the timer.
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                // An aborted slide restores the alpha, the background and the scale set during the
                // slide.
                if (mContainerView != null){
                    mContainerView.setAlpha(1);
                    mContainerView.setBackgroundColor(Color.TRANSPARENT);
                    mContainerView.setScaleX(1);
                    mContainerView.setScaleY(1);
                }
            }
        });
    }
    private int previousPosition;

    private void initListener() {
    }
    private void initTimes() {
        int[] millisBox = new int[1];
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        try {
            // Two-hour default, kept if parsing midnight fails.
            millisBox[0] = 2 * 60 * 60 * 1000;
            long now = System.currentTimeMillis();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            SimpleDateFormat nyr = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());

            Log.i("time", df.format(date));//当前日期
            String now2 = nyr.format(date);
            // Builds today's midnight as a string and parses it back in the local time zone.
            String end = now2 + " 00:00:00";
            KLog.i(end);
            Date adate1 = df.parse(end);

            KLog.i(df.format(adate1));

            long end2 = adate1.getTime();
            // end2 is the start of today, so now is normally later and the result is the time left
            // until tomorrow's midnight; at 22:00 that is 24h - 22h = 7,200,000 ms, which fits in
            // an int.
            millisBox[0] = (int) (now < end2 ? end2 - now : now > end2 ? end2 + 24 * 60 * 60 * 1000 - now : 0);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // A negative result is handled below by showing its absolute value and setting isOff.
        int countDate = (int) VeDate.getDaysABS(targetDate,
                VeDate.getStringDate());
        String tvDaysSTR;
        if (countDate < 0) {
            tvDaysSTR = "" + Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            tvDaysSTR = "" + countDate;
        }
        tvDays.setText(tvDaysSTR);
        String daysToStr=isOff ? daysOff : daysTo;
        tvTitle.setText(daysToStr+targetTitle);
        final int[] finalMillisBox = millisBox;
        // Counts down millisBox[0] and calls onTick every 1000 ms.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisBox[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long millisTemp = 24 * 60 * 60 * 1000;
                // Before the target date, the display shows the time left until midnight; after
                // it, the display shows 24h minus that time, which is the time elapsed since
                // midnight.
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        millisTemp = 24 * 60 * 60 * 1000 - millisUntilFinished;
                    } else {
                        millisTemp = millisUntilFinished;
                    }
                } else {
                    millisTemp = 24 * 60 * 60 * 1000 - millisUntilFinished;
                }
                // The formatter uses GMT+0, so a millisecond count prints as a plain duration;
                // 7,200,000 prints as 02小时00分00秒.
                tvTimes.setText(mDateFormatZW.format(millisTemp));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // countDate is captured once in initTimes; while it is positive, the timer
                // restarts with the time left until the next midnight, so the countdown repeats
                // each day.
                if (countDate > 0) {
                    try {
                        finalMillisBox[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(finalMillisBox[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    // Otherwise the display stays at zero and the timer is not restarted.
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });

        Date date = new Date(System.currentTimeMillis());
        Date date1 = VeDate.strToDate(targetDate);
        // True once the current time is past targetDate as parsed by VeDate; onTick reads this to
        // choose between time remaining and time elapsed.
        isArravl = date.getTime() - date1.getTime() > 0 ? true : false;
        // Every branch starts the timer the same way.
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        // Fills in the clock and date text right away instead of waiting for the first time-tick
        // broadcast.
        updateTimeUI();

    }



    private void initBackViewPager() {
       initBackData();
    }



    private void initBackData(){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void collectSuc() {
    }



    /**
     * Returns the milliseconds from now until the next local midnight, computed the same way as in
     * initTimes; it returns 0 only at exactly 00:00:00.000.
     */
    private long getHourMinute() throws ParseException {
        long now = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat nyr=new SimpleDateFormat( "yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());

        Log.i("time", df.format(date));//当前日期
        String now2 = nyr.format(date);
        String end = now2 + " 00:00:00";
        KLog.i(end);
        Date adate1 = df.parse(end);

        KLog.i(df.format(adate1));

        long end2 = adate1.getTime();
        // now is normally after today's midnight, so the second branch adds one day; at 18:30 it
        // returns 5.5 hours, which is 19,800,000 ms.
        if(now<end2){
            return  end2 - now;
        }
        else if(now>end2){
            return  end2 + 24 * 60 * 60 * 1000 - now;
        }
        else{
            return 0;
        }

    }

    public void registerLockerReceiver() {
        // The guard makes repeated calls register only one receiver.
        if (null != mUIChangingReceiver) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK is sent once a minute and is delivered only to receivers registered at
        // runtime like this one, not to receivers declared in the manifest.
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
        if (null == mUIChangingReceiver) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        // Cleared so a later registerLockerReceiver call can register again, and so a second
        // unregister call does nothing.
        mUIChangingReceiver = null;
    }

    private void updateTimeUI() {
        // The hour text comes from DateUtils; the date line below shows the date with dots, then
        // on a new line the weekday that VeDate derives from the dashed form of the same date.
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        @SuppressLint("SimpleDateFormat")
        DateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        @SuppressLint("SimpleDateFormat")
        DateFormat day2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String formatDate = day.format(date);
        String formatDate2 = day2.format(date);
        tvFormatDate.setText(formatDate + "\n       " + VeDate.getWeekStr(formatDate2));

    }

    protected void onActionReceived(String action) {
        // Null or empty actions are ignored before the switch, because switching on a null String
        // would throw.
        if (TextUtils.isEmpty(action))
            return;
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                break;
            // Only the time tick changes anything: it refreshes the clock and date text, while the
            // countdown text is driven by the timer.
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
        }

    }


    /**
     * Inner class, so it can call the enclosing activity's onActionReceived for each non-empty
     * action it receives.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            Locker2Activity.this.onActionReceived(action);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default handling (leaving the lock screen) does
        // not run for these three keys.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_APP_SWITCH:
                return true;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }
}
