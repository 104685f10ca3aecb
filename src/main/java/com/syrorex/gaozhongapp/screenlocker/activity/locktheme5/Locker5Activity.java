/*
 * A full-screen lock screen activity that shows over the keyguard with a background image, a day
 * count to a target date, the clock and date, and a short content text; an upward swipe on the
 * unlock area finishes it. onCreate loads the theme settings, sets the window flags, registers a
 * broadcast receiver, then builds the views, whose text and timer are set up by initTimes. A
 * static isShow flag, set while the activity is resumed, stops startActivity from launching a
 * second copy. ACTION_TIME_TICK broadcasts refresh the clock text, and a countdown timer that runs
 * to the next local midnight restarts itself while the day count is positive.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme5;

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
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.KeyguardUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.RotateTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.touchunlock.TouchToUnLockView;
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

public class Locker5Activity extends AppCompatActivity{

    /**
     * Static, so it is shared by every instance and read by startActivity before any instance
     * exists.
     */
    private static boolean isShow = false;

    private LinearLayout llTitleTime;
    private ImageView vvpBackground;
    private View mContainerView;
    private int nowPos;
    private int previousPosition;
    private ThemeModel themeModel;
    /**
     * Prefixes put in front of targetTitle in initTimes: daysTo when the day count is zero or
     * more, daysOff when it is negative. Both are empty here, so the title shows on its own.
     */
    String daysTo = "";
    String daysOff = "";
    private boolean isEdit = true;
    private boolean isKeyS;
    private boolean isFirst = true;
    private int themeID;
    private RelativeLayout rlUnlock;
    private TouchToUnLockView mUnlockView;
    //屏幕变化的广播接收
    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * Compared with "future" in initTimes and onTick; initThemeConfig sets it to "future" again.
     */
    private String countTimeType = "future";
    private String tragetContent = "";
    private String targetTitle = "2020年高考";
    /**
     * Default target, used until the cache callback in initThemeConfig replaces it with the stored
     * start date.
     */
    private String targetDate = "2020-06-07 00:00:00";
    private String backURL;
    private boolean isArravl = false;
    private boolean isOff = false;
    private RelativeLayout rlActiveBt;
    /**
     * Fallback background, loaded when the backURL load fails.
     */
    private int drawableID = R.drawable.design_1;
    /**
     * Kept so onDestroy can detach and stop the timer created in initTimes.
     */
    private CountDownTimerSupport mCountTimer;

    /**
     * Skips the launch while an instance is showing; isShow is set in initView and onResume and
     * cleared in onPause, so a paused locker can be started again.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    @NonNull
    private static Intent getIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the caller's context is not an activity, and
        // EXCLUDE_FROM_RECENTS keeps the locker out of the recent apps list.
        Intent intent = new Intent();
        intent.setClass(context, Locker5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    private void initThemeConfig() {
        // On success the cached bean replaces targetDate, targetTitle and backURL. On an error it
        // is only logged, so the field defaults stay in place.
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_content_configold5", ThemeContentBean.class)
                .map(new CacheResult.MapFunc<ThemeContentBean>())
                .subscribe(new Consumer<ThemeContentBean>() {
                    @Override
                    public void accept(ThemeContentBean themeModel) throws Exception {
                        targetDate = themeModel.getDateStart();
                        targetTitle = themeModel.getTitle();
                        backURL = themeModel.getUrl();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        countTimeType = "future";
        // The content text comes from shared preferences, with a default string when no value is
        // stored.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent","内容");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // initView and its setContentView call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        initThemeConfig();
        // make sure this activity can be shown in lock screen.
        setLockerWindow(getWindow());
        // prepare for receiving key actions.
        registerLockerReceiver();

        // Runs after initThemeConfig because it reads backURL, targetDate, targetTitle and
        // tragetContent.
        initView();
        initListener();
    }

    private LinearLayout llContent;
    private TextView tvContent;
    private TextView tv_day_text;
    private TextView tvTitle;
    private TextView tvDays;
    private View vLine;
    private TextView tv_time_title;
    private RelativeLayout rlNeedOffset;
    private TextView tvFormatDate;

    private void initView() {
        setContentView(R.layout.activity_locker5);
        isShow = true;
        isKeyS = KeyguardUtils.getInstance(this).isKeyguardSecure();
        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        vLine = (View) findViewById(R.id.v_line);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // The layout's tv_content must be a RotateTextView, or this cast throws.
        tvContent = (RotateTextView) findViewById(R.id.tv_content);
        ((RotateTextView)tvContent).setDegrees(270);
        tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        tvFormatDate = (TextView) findViewById(R.id.tv_format_date);
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);

        final Handler handler = new Handler();
        // 加载背景图，失败时使用默认图片
        Glide.with(MyApplication.getApplication()).load(backURL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(MyApplication.getApplication())
                                .load(drawableID)
                                .into(vvpBackground);
                    }
                });
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(vvpBackground);
        // Has to follow the findViewById calls above, since initTimes writes to tvDays, tvTitle,
        // tv_time_title and tvFormatDate.
        initTimes();
        initBackViewPager();
        String contentShow = tragetContent;
        // Keeps at most seven characters: a ten-character text is cut to its first seven, and a
        // text of seven or fewer characters is shown whole.
        if (tragetContent.length() > 6) {
            contentShow = tragetContent.substring(0, 7);
        }
        tvContent.setText(contentShow);
        initLock();
    }

    private void initLock() {
        rlUnlock = (RelativeLayout) findViewById(R.id.rl_unlock);
        // Records the down point and the last move point, then judges the gesture on ACTION_UP.
        // Example: down at y=500 and up at y=400 gives a delta of -100, more than 75 upward, so
        // the activity finishes; up at y=450 gives -50 and nothing happens. Downward moves have no
        // effect. Returning true consumes every event, so MOVE and UP keep reaching this listener.
        rlUnlock.setOnTouchListener(new View.OnTouchListener() {
            private float mPosX;

            private float mPosY;

            private float mCurPosX;

            private float mCurPosY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        // The current point is reset on DOWN, so a tap with no move gives a delta
                        // of 0 and does not unlock.
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 向上滑动超过75像素则解锁
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 75)) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
        KLog.i("onResume");
        collectSuc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerLockerReceiver call in onCreate.
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            // The listener is removed before stop so that no callback reaches this destroyed
            // activity.
            mCountTimer.setOnCountDownTimerListener(null);
            mCountTimer.stop();
            mCountTimer = null;
        }
        KLog.i("onDestroy");
    }

    /**
     * Returns the milliseconds until the next local midnight. It formats now as a date, appends
     * 00:00:00 and parses that to get the start of today, then adds one day. Example: at 22:30:00
     * it returns 86,400,000 - 81,000,000 = 5,400,000. Exactly at midnight it returns 0. The result
     * is at most 86,400,000, so the int casts made by the callers cannot overflow.
     */
    private long getHourMinute() throws ParseException {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        Log.i("time", sdf.format(date));
        String afterTime = df.format(date) +" 00:00:00";
        KLog.i(afterTime);
        Date time1 = sdf.parse(afterTime);
        KLog.i(sdf.format(time1));
        long before = time1.getTime();
        if (time < before) {
            return before - time;
        } else if (time > before) {
            return before + 1000 * 3600 * 24 - time;
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not run here; the press is
        // passed to IntentWrapper.onBackPressed.
        IntentWrapper.onBackPressed(this);
    }

    private void initTimes() {
        // A one-element array, so the anonymous listener below can assign a new value to it. The
        // 7,200,000 ms (two hours) is used only if getHourMinute throws.
        final int[] millisInFuture = {7200000};
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH小时mm分ss秒");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        formatter1.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final int countDate = (int) VeDate.getDaysABS(targetDate,VeDate.getStringDate());
        String startStr = "";
        // A negative count sets isOff and is shown as its absolute value; for example, -12 shows
        // "12" and selects daysOff as the title prefix.
        if (countDate < 0){
            startStr = Math.abs(countDate) +"";
            isOff = true;
        }else {
            isOff = false;
            startStr = countDate +"";
        }
        tvDays.setText(startStr);
        String beforAdd = daysTo;
        if (isOff){
            beforAdd = daysOff;
        }
        tvTitle.setText(beforAdd + targetTitle);
        // Ticks once a second until midnight.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                    } else {
                    }
                } else {
                }
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // countDate is fixed when initTimes runs, so each restart only re-arms the timer
                // for the next midnight and does not change tvDays.
                if (countDate > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                }
            }
        });
        Date now = new Date(System.currentTimeMillis());
        Date before = VeDate.strToDate(targetDate);
        // True once now is past targetDate. Every branch below starts the timer the same way.
        isArravl = (now.getTime() - before.getTime()) > 0;
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        // Sets the clock and date once; after that, ACTION_TIME_TICK keeps them current through
        // onActionReceived.
        updateTimeUI();
    }

    private void initBackViewPager() {
        initBackData();
    }

    private void initBackData() {
    }

    private void initListener() {
    }

    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Translucent navigation is only requested above API 18.
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
        // The decor view is then set to SYSTEM_UI_FLAG_VISIBLE, after the immersive flags were
        // placed in the window attributes.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // SHOW_WHEN_LOCKED lets the window appear above the keyguard, and DISMISS_KEYGUARD asks
        // for a non-secure keyguard to be dismissed.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    private void collectSuc() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 去掉底部菜单导航栏
     */
    protected void hideBottomUIMenu() {
        // On API 12 to 18 only the navigation bar is hidden. From API 19 the status bar is hidden
        // as well, and IMMERSIVE_STICKY lets the bars show briefly on an edge swipe before hiding
        // again.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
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

    public void registerLockerReceiver() {
        // The guard makes a second call a no-op, so the receiver is never registered twice.
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter lockerIntent = new IntentFilter();
        lockerIntent.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime like this one, and
        // it is the only action here that changes the UI.
        lockerIntent.addAction(Intent.ACTION_TIME_TICK);
        lockerIntent.addAction(Intent.ACTION_POWER_CONNECTED);
        lockerIntent.addAction(Intent.ACTION_POWER_DISCONNECTED);
        lockerIntent.addAction(Intent.ACTION_SCREEN_OFF);

        lockerIntent.addAction(Intent.ACTION_SCREEN_ON);
        lockerIntent.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, lockerIntent);
    }

    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        // Cleared so that a later registerLockerReceiver call registers a new receiver.
        mUIChangingReceiver = null;
    }

    private void updateTimeUI() {
        tv_time_title.setText(DateUtils.getHourString(this,System.currentTimeMillis()));

        // The first formatter gives the displayed date; the second gives the yyyy-MM-dd form that
        // VeDate.getWeekStr is given to find the weekday.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String weekStr = VeDate.getWeekStr(formatter1.format(curDate));

        // The spaces indent the weekday on the second line under the date.
        tvFormatDate.setText(str + "\n" + "       "+weekStr);

    }

    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Only TIME_TICK does any work; screen and power actions fall through without effect.
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
            case Intent.ACTION_POWER_CONNECTED:
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                break;
            default:
                break;
        }
    }

    /**
     * Forwards every non-empty action to onActionReceived on the activity.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, home and app-switch key-downs are consumed by returning true; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
