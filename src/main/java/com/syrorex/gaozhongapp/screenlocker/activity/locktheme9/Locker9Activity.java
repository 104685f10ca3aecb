/*
 * Shows a full-screen lock screen over the keyguard with a clock, date and weekday, a day
 * countdown to a stored target, a random word, an encouraging line and a task count, and closes
 * when the unlock view reports a finished slide. onCreate reads the user id and theme id, sets the
 * window flags, registers a broadcast receiver and builds the screen in initView. initView binds
 * the views, applies the cached theme settings, starts the countdown in initTimes and asks RxCache
 * for saved widget positions, which reach the views as messages to MyHandler. onResume fetches the
 * word and task count again and posts a device status report, all through NewBaseApiService with
 * RxJava. The static isShow flag stops startActivity from launching another copy while this one is
 * resumed.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme9;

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
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.dialog.CustomDialog;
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
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * 锁定页面
 *
 */
@Route(path = "/activity/common/lock")
public class Locker9Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views bound in initView and initThemeStyle. The movable* containers and mableLayout are
     * moved by setMovaPosition and sized by setReViewConfig, and both cast their layout params to
     * RelativeLayout.LayoutParams, so these views must sit directly inside a RelativeLayout in the
     * layout file.
     */
    private TouchToUnLockView tulvUnlockView;
    private ImageView vvpBackground;
    private LinearLayout llShareBt;
    private LinearLayout movableTarget;
    private LinearLayout movableNewWord;
    private LinearLayout movableDays;
    private LinearLayout movableClock;
    private LinearLayout mableLayout;
    private MyTextView tvTimeTitle;
    private TextView tvFormatDate;
    private RelativeLayout rlTimeDate;
    private TextView tvTitle;
    private RelativeLayout rlTarget;
    private TextView tvDays;
    private TextView tvTimes;
    private RelativeLayout rlDayCount;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private QMUIVerticalTextView tvContent;
    private RelativeLayout llCheerUp;
    private MyTextView tvDayText;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    /**
     * Null whenever no receiver is registered; registerLockerReceiver and unregisterLockerReceiver
     * use that null as their guard, so each may be called twice without registering or
     * unregistering twice.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private RelativeLayout rlNeedOffset;
    private ImageView ivDaysBack;
    private RelativeLayout llMession;
    private MyTextView tvMession;
    private MyTextView tvMessionNum;
    private ImageView ivMessionBack;
    /**
     * Filled from the RxCache key "User_id" in onCreate and again in initMession, and set to an
     * empty string when the cache load fails; initMession sends no request while it is empty.
     */
    private String userID;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    /**
     * Prefixes for the countdown title; initTimes puts daysOff before the type text when the day
     * count is negative and daysTo otherwise. Both start as empty strings, so by default the title
     * is the type text alone.
     */
    String daysTo = "";
    String daysOff = "";


    /**
     * Starts the lock screen only when no instance is currently between onResume and onPause, so a
     * second request while the screen is showing does nothing.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    @NonNull
    private static Intent getIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required when the caller context is not an Activity, such as a
        // service or receiver, and EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent
        // apps list.
        Intent i = new Intent();
        i.setClass(context, Locker9Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return i;
    }

    /**
     * Read from the "currentTheme" preference in onCreate and appended to the RxCache keys in
     * initThemeConfig and initWidgetPos, so each theme keeps its own settings and positions. If
     * the preference is absent and the value is null, Java string concatenation puts the literal
     * text "null" into those keys.
     */
    private String themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any content is added; setContentView happens later
        // in initView, so this call has to stay ahead of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String user_id) throws Exception {
                        userID = user_id;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        userID = "";
                    }
                });
        // themeId must be set before initView, because initThemeConfig and initWidgetPos build
        // their cache keys from it during that call.
        themeId = RxSPTool.getString(this, "currentTheme");
        // Window flags are applied before the content view is set, so the lock screen is shown
        // full screen and above the keyguard from its first frame.
        setLockerWindow(getWindow());
        // The receiver is registered before the views exist. Broadcasts are delivered on the main
        // thread only after onCreate returns, so updateTimeUI never runs before initView has bound
        // tvTimeTitle and the other views.
        registerLockerReceiver();
        initView();
    }

    /**
     * True once the current time is past the target time; set in initTimes and read by onTick to
     * show time elapsed since midnight instead of time left until midnight.
     */
    private boolean isArravl = false;
    /**
     * True when the day count in initTimes is negative; selects daysOff instead of daysTo for the
     * title.
     */
    private boolean isOff = false;
    /**
     * Set by initTimes when it puts its own message in tvContent; initView checks it after
     * initThemeConfig has run initTimes, so initCheerUp does not replace that message with server
     * text.
     */
    private boolean stopCheer = false;

    @Override
    public void onResume() {
        super.onResume();
        // The unlock hint animation runs only while the screen is in the foreground; onPause stops
        // it.
        tulvUnlockView.startAnim();
        isShow = true;
        KLog.i("onResume");
        // On first launch these requests run once from initView and again here, because onResume
        // follows onCreate; on later resumes only this call refreshes the word and the task count.
        initWords();
        initMession();
        // Posts the device status report on every resume, not only on first creation.
        collectSuc();
    }

    /**
     * Moves cached widget positions onto views. The weak reference lets the activity be collected
     * while a message is still queued. The no-argument Handler constructor binds to the looper of
     * the thread that creates it, which here is the thread that delivers the cache result in
     * initWidgetPos. Codes 1001 to 1005 match the clock, target, days, new word and cheer loads in
     * that method.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker9Activity> mActivity;

        MyHandler(Locker9Activity activity) {
            mActivity = new WeakReference<Locker9Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker9Activity theActivity = mActivity.get();
            // Every sender in initWidgetPos puts a PositionBean in obj, so the cast holds for all
            // five codes.
            PositionBean positionBean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(positionBean);
                    break;
                case 1002:
                    theActivity.setTargetPos(positionBean);
                    break;
                case 1003:
                    theActivity.setDaysPos(positionBean);
                    break;
                case 1004:
                    theActivity.setNewWordPos(positionBean);
                    break;
                case 1005:
                    theActivity.setCheerPos(positionBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The cheer block is moved by moving mableLayout, its movable container.
     */
    private void setCheerPos(PositionBean position) {
        setMovaPosition(mableLayout, position.getLeft(), position.getTop());
    }

    private void setNewWordPos(PositionBean position) {
        setMovaPosition(movableNewWord, position.getLeft(), position.getTop());
    }

    private void setDaysPos(PositionBean position) {
        setMovaPosition(movableDays, position.getLeft(), position.getTop());

    }

    private void setTargetPos(PositionBean position) {
        setMovaPosition(movableTarget, position.getLeft(), position.getTop());
    }

    private void setClockPos(PositionBean position) {
        setMovaPosition(movableClock, position.getLeft(), position.getTop());
    }

    /**
     * Uses left and top as raw pixel margins, with no dp conversion, unlike the theme helpers
     * below. For example, a saved left of 120 becomes a leftMargin of 120 px. Writing the params
     * back with setLayoutParams triggers a new layout pass, and the cast fails with
     * ClassCastException if the view's parent is not a RelativeLayout.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isShow here lets startActivity launch the screen again once it has left the
        // foreground.
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the timer is stopped. Clearing mCountTimer matters
        // because onFinish restarts the countdown only while mCountTimer is non-null, so the daily
        // restart chain ends with the activity.
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            mCountTimer.stop();
            mCountTimer = null;
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity's default back handling, which would
        // finish it, does not run; the press is handed to IntentWrapper instead.
        IntentWrapper.onBackPressed(this);
    }

    /**
     * Configures the window to cover the system UI and appear over the keyguard.
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams windowManagerParams = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS is applied only above JELLY_BEAN_MR2, the API level where that
        // flag first exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            windowManagerParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        windowManagerParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(windowManagerParams);
        // Resets the decor view's own system UI flags to zero after the attributes carrying
        // HIDE_NAVIGATION and IMMERSIVE have been set on the window params.
        window.getDecorView().setSystemUiVisibility(0);
        // SHOW_WHEN_LOCKED lets the activity appear on top of the keyguard, and DISMISS_KEYGUARD
        // dismisses a keyguard that is not secure when the activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    /**
     * Set true in initView and onResume and cleared in onPause; startActivity checks it before
     * launching.
     */
    private static boolean isShow = false;

    /**
     * Builds the screen in a fixed order. The content view comes first so findViewById can work,
     * initThemeStyle binds the views that initThemeConfig and initTimes write to, initLock needs
     * tulvUnlockView, and the stopCheer check must come after initThemeConfig, which may set it
     * through initTimes.
     */
    private void initView() {
        setContentView(R.layout.activity_common_lock09);
        // Set here as well as in onResume, so a startActivity call made between creation and the
        // first resume is also ignored.
        isShow = true;
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);
        llShareBt = (LinearLayout) findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);

        tulvUnlockView = (TouchToUnLockView) findViewById(R.id.tulv_UnlockView);
        initThemeStyle();
        initThemeConfig();
        initLock();
        // Logs the flag right before it decides whether the server's cheer-up text may replace the
        // current content.
        KLog.e(stopCheer + "---------------------");
        if (!stopCheer) {
            initCheerUp();
        }
        initWords();
        initMession();
    }

    /**
     * Shows the user's learning record count in tvMessionNum. The user id is read from the cache
     * again first, and the request is sent only when that id is non-empty.
     */
    private void initMession() {
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String user_id) throws Exception {
                                   userID = user_id;
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                userID = "";
                            }
                        }
                );
        KLog.e(userID);
        if (!TextUtils.isEmpty(userID)) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("userID", userID);
            // Headers come from ApiUtils and are built from the same params map, an empty path and
            // the user id. The response is delivered on the main thread because it writes to a
            // view.
            NewBaseApiService.getInstance(this).getlearnRecCount(ApiUtils.getCallApiHeaders(this, params, "", userID), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respMessionNum) {
                            // Only a request message of exactly "OK" updates the count; string
                            // concatenation turns the data value into text.
                            if (TextUtils.equals("OK", respMessionNum.getRequestMsg())) {
                                tvMessionNum.setText("" + respMessionNum.getData());
                            }
                        }

                        // Errors are dropped, so the count shown earlier, or the layout's default,
                        // remains.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable t) {

                        }

                    });
        }

    }

    /**
     * Asks the server for a random word and shows the first entry's word. A reply that is not
     * "OK", or has a null or empty list, leaves the previous text. That text is what the rlEnWord
     * click handler passes to showDialog.
     */
    private void initWords() {
        NewBaseApiService.getInstance(this).getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respRandomWord) {
                        if (TextUtils.equals("OK", respRandomWord.getRequestMsg())) {
                            if (respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {
                                tvNewWords.setText(respRandomWord.getData().get(0).getWord());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable t) {

                    }

                });
    }

    /**
     * Looks up the word and shows its details in a CustomDialog. The builder is created before the
     * request and filled in the callback. The dialog is shown on every successful response, even
     * when data or the word list is empty; in that case no title or message is set.
     */
    private void showDialog(String word) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        Map<String, Object> params = new HashMap<>();
        params.put("wordID", word);
        // This path string, with the word as its query value, is given to ApiUtils for the
        // headers, and a fixed id string is passed in place of userID.
        String temp = "GetData" + "/" + "GetwordInfo" + "?" + "wordID" + "=" + word;
        NewBaseApiService.getInstance(this).getWordInfo(ApiUtils.getCallApiHeaders(this, params, temp, "10001"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this) {

                    @Override
                    protected void doOnNext(RespWordInfo respWordInfo) {
                        if (respWordInfo != null && respWordInfo.getData() != null) {
                            if (respWordInfo.getData().getWordList() != null && respWordInfo.getData().getWordList().size() > 0) {
                                builder.setTitle(respWordInfo.getData().getWordList().get(0).getWord());
                                if (respWordInfo.getData().getWordList().get(0).getWorddefinitionstr() != null
                                        && respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                                    // Joins all definitions with a blank line between them. For
                                    // example, ["a", "b"] builds "a\n\nb\n\n", and the trim below
                                    // drops the last two characters to give "a\n\nb".
                                    String string = "";
                                    for (int i = 0; i < respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                                        string += respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";
                                    }
                                    if (string.endsWith("\n\n")) {
                                        string = string.substring(0, string.length() - 2);
                                    }
                                    builder.setMessage(string);
                                } else {
                                    // When there is no definition list, the single definition
                                    // field is shown instead.
                                    builder.setMessage(respWordInfo.getData().getWordList().get(0).getWorddefinition());
                                }
                                TextUtils.isEmpty(respWordInfo.getData().getWordList().get(0).getWordEnglish());
                                respWordInfo.getData().getWordList().get(0).getWordEnglish();
                                // Normalizes the American phonetic text. A missing closing bracket
                                // is added and the "美" marker is put in front when absent, so
                                // "[ab" becomes "美[ab]". The contains check looks anywhere in the
                                // string, not only at its start.
                                String americanText = respWordInfo.getData().getWordList().get(0).getWordAmerican();
                                if (americanText != null) {
                                    if (!americanText.endsWith("]")) {
                                        americanText = americanText + "]";
                                    }
                                    if (!americanText.contains("美")) {
                                        americanText = "美" + americanText;
                                    }
                                    builder.setAmerican(americanText);
                                }

                            }
                        }

                        builder.create().show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable t) {
                        // On failure a toast is shown and no dialog is created.
                        Toast.makeText(Locker9Activity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Binds the views shown by the theme and sets the default texts and click handlers. The
     * built-in config from getThemeRemoteConfigIntent is parsed here and written to the log as
     * JSON.
     */
    private void initThemeStyle() {
        RemoteThemeConfig remoteThemeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(remoteThemeConfig));
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        movableClock = (LinearLayout) findViewById(R.id.movable_clock);
        movableDays = (LinearLayout) findViewById(R.id.movable_days);
        movableTarget = (LinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (LinearLayout) findViewById(R.id.movable_new_word);
        mableLayout = (LinearLayout) findViewById(R.id.mable_layout);
        tvTimeTitle = (MyTextView) findViewById(R.id.tv_time_title);
        // tvFormatDate is declared as a TextView but cast to MyTextView here, so the layout must
        // define that id as a MyTextView.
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
        // Tapping the word area opens the definition dialog for the word currently shown. An empty
        // view falls back to the literal text "word".
        rlEnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = tvNewWords.getText().toString();
                if (TextUtils.isEmpty(textString)) {
                    textString = "word";
                }
                showDialog(textString);

            }
        });
        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);
        // The format string contains no specifiers, so String.format returns the text unchanged
        // and ignores the extra argument. This is only the default line; initCheerUp or initTimes
        // may replace it.
        String text = String.format("愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生", QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(text);
        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);
        ivClockBack = (ImageView) findViewById(R.id.iv_clock_back);
        ivTargetBack = (ImageView) findViewById(R.id.iv_target_back);
        ivDayCountBack = (ImageView) findViewById(R.id.iv_day_count_back);
        ivNewWordBack = (ImageView) findViewById(R.id.iv_new_word_back);
        viewCheerLine = (View) findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) findViewById(R.id.iv_cheer_back);
        ivDateBack = (ImageView) findViewById(R.id.iv_date_back);
        ivDaysBack = (ImageView) findViewById(R.id.iv_days_back);
        llMession = (RelativeLayout) findViewById(R.id.ll_mession);
        // Clicks on the task area go to onClick, which only logs them.
        llMession.setOnClickListener(this);
        ivMessionBack = (ImageView) findViewById(R.id.iv_mession_back);
        tvMession = (MyTextView) findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) findViewById(R.id.tv_mession_num);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);


    }

    /**
     * Applies a list of widget configs, dispatching on each widgetName to a helper. Movable
     * containers go to setReViewConfig, the inner rl* blocks to setLinerViewConfig, text views to
     * setRlTextStyle and background images to setRlImageViewConfig. Unknown names are skipped, and
     * viewCheerLine is matched but left untouched. The flag_* arguments are passed on only as
     * needFlag.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> arrayList, boolean flag_clock, boolean flag_target,
                        boolean flag_day_count, boolean flag_word, boolean flag_cheer, boolean flag_mession) {
        for (int i = 0; i < arrayList.size(); i++) {
            ThemeWidgetConfig widgetConfig = arrayList.get(i);
            int width = widgetConfig.getWidth();
            int high = widgetConfig.getHigh();
            int leftMargin = widgetConfig.getLeftMargin();
            int topMargin = widgetConfig.getTopMargin();
            String fonts = widgetConfig.getFonts();
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB", for example "#FF20B2AA". An
            // unparsable value throws IllegalArgumentException and ends the loop, so later entries
            // are not applied.
            int textColor = Color.parseColor(widgetConfig.getTextColor());

            int textSize = widgetConfig.getTextSize();
            String backUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            int rotation = widgetConfig.getRotationCor();
            boolean isSetW = widgetConfig.isSetWh();

            // Switching on a String calls its hashCode, so an entry with a null widgetName throws
            // NullPointerException.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, flag_clock, true, rotation);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, flag_clock, true, rotation);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // Passing false for isSetWh makes the target container wrap its content, so
                    // the configured width and height are used only for logging.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, flag_target, false, rotation);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);
                    break;

                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, flag_clock, false, rotation);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);

                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, flag_day_count, true, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, flag_day_count, false, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl, rotation);

                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);

                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);

                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, flag_word, true, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, flag_word, true, rotation);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);

                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl, rotation);

                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, flag_cheer, true, rotation);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);

                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, flag_cheer, true, rotation);
                    break;
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "llMession":
                    // llMession is the only container whose size mode comes from the entry's setWh
                    // field; the others pass a fixed true or false.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin, true, flag_mession, isSetW, rotation);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, isSetW, rotation);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses a built-in JSON theme description into RemoteThemeConfig with Gson. Gson maps keys to
     * fields by name, so keys such as "high", "setWh" and "rotationCor" must match the field names
     * of RemoteThemeConfig and ThemeWidgetConfig exactly. Sizes and margins are dp values that the
     * helpers convert with DpToPx, and textColor must be a string Color.parseColor accepts.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String string = "{\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId3/remember_word.png\",\n" +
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
                "\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId3/target_date_back.png\",\n" +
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
        // A malformed string would make fromJson throw a JsonSyntaxException, which nothing in
        // initThemeStyle catches.
        RemoteThemeConfig remoteThemeConfig = new Gson().fromJson(string, RemoteThemeConfig.class);
        return remoteThemeConfig;
    }

    /**
     * Builds a theme description in code instead of from JSON. Each addWidgetConfig call gives
     * name, font, color, text size, background, then width, height, left and top margins, the
     * setWh flag and the rotation. For example, movableClock is set to 165 by 95 at margins 16 and
     * 69.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigArrayList = new ArrayList<>();
        addWidgetConfig(widgetConfigArrayList, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);

        addWidgetConfig(widgetConfigArrayList, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);


        addWidgetConfig(widgetConfigArrayList, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);

        addWidgetConfig(widgetConfigArrayList, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);

        addWidgetConfig(widgetConfigArrayList, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);


        addWidgetConfig(widgetConfigArrayList, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);

        addWidgetConfig(widgetConfigArrayList, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);

        addWidgetConfig(widgetConfigArrayList, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);


        addWidgetConfig(widgetConfigArrayList, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);


        addWidgetConfig(widgetConfigArrayList, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);

        addWidgetConfig(widgetConfigArrayList, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);

        addWidgetConfig(widgetConfigArrayList, "llMession", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 90, 25, 144, 570, true, 0);

        addWidgetConfig(widgetConfigArrayList, "tvMession", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 0, 0, 0, 0, false, 0);

        addWidgetConfig(widgetConfigArrayList, "tvMessionNum", "DriodSansFallback.ttf", "#FF20B2AA", 14, "", 20, 20, 0, 0, true, 0);

        addWidgetConfig(widgetConfigArrayList, "ivMessionBack", "DriodSansFallback.ttf", "#FFFFFF", 0, "", 0, 0, 0, 0, true, 0);

        RemoteThemeConfig remoteThemeConfig = new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigArrayList, false, true, true, true, true);

        return remoteThemeConfig;
    }

    /**
     * Adds one entry to the list. Its parameter order (width, height, leftMargin, topMargin,
     * isSetWh, rotation) differs from the ThemeWidgetConfig constructor, which takes isSetWh
     * second; this method does the reordering, so callers must follow its own order.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigArrayList, String widgetName, String fontName, String textColor, int textSize, String backUrl,
                                 int width, int height, int leftMargin, int topMargin, boolean isSetWh, int rotation) {
        widgetConfigArrayList.add(new ThemeWidgetConfig(widgetName, isSetWh, fontName, textColor, textSize, backUrl, width, height, leftMargin, topMargin, rotation));
    }

    /**
     * Sizes, positions and styles a text view inside a RelativeLayout. With setWh the width goes
     * through dip2pxW and the height through dip2pxH; otherwise both wrap the content. Margins are
     * changed only when setMargin is true, and existing margins are kept otherwise. setTextSize
     * with a plain number uses sp units. Typeface.createFromAsset throws if the font file is
     * missing from assets, and a new Typeface is created on every call.
     */
    private void setRlTextStyle(TextView textView, String fontName, int textSize, int textColor, int width, int height, int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(height);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (setMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        textView.setLayoutParams(layoutParams);
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), fontName);
        textView.setTypeface(mTypeFace);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);

    }

    /**
     * Same steps as setRlTextStyle, for a text view whose parent is a LinearLayout; the cast fails
     * for any other parent type.
     */
    private void setLlTextStyle(TextView textView, String fontName, int textSize, int textColor, int width, int height, int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(height);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        if (setMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        textView.setLayoutParams(layoutParams);
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), fontName);
        textView.setTypeface(mTypeFace);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);

    }

    /**
     * Sizes and positions a view whose parent is a RelativeLayout, then rotates it by the given
     * degrees. When setMargin is false, the else branch sets width and height to WRAP_CONTENT
     * whatever isSetWh chose and leaves the margins alone.
     */
    private void setReViewConfig(View imageView, int width, int height, int leftMargin, int topMargin, boolean setMargin, boolean needFlag, boolean isSetWh, int rotation) {
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (isSetWh) {
            rlParams.width = (int) DpToPx.dip2pxW(width);
            rlParams.height = (int) DpToPx.dip2pxH(height);
        } else {
            rlParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            rlParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            rlParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        } else {
            rlParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }


        imageView.setLayoutParams(rlParams);
        imageView.setRotation(rotation);

    }
    /**
     * LinearLayout version of setReViewConfig. When setMargin is false only the margins are left
     * alone, and the size chosen by isSetWh stays in place.
     */
    private void setLinerViewConfig(View imageView, int width, int height, int leftMargin, int topMargin, boolean setMargin, boolean needFlag, boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (isSetWh) {
            rlParams.width = (int) DpToPx.dip2pxW(width);
            rlParams.height = (int) DpToPx.dip2pxH(height);
        } else {
            rlParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            rlParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            rlParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            rlParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(rlParams);
        imageView.setRotation(rotation);

    }

    /**
     * Sizes an image view in a RelativeLayout from dp, sets its margins when asked, loads imageUrl
     * into it with Glide and rotates it. The size is always set, so a width or height of 0 gives a
     * 0 px view.
     */
    private void setRlImageViewConfig(ImageView imageView, int width, int height, int leftMargin, int topMargin, boolean setMargin, String imageUrl, int rotation) {
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        rlParams.width = (int) DpToPx.dip2pxW(width);
        rlParams.height = (int) DpToPx.dip2pxH(height);
        if (setMargin) {
            rlParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            rlParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(rlParams);
        Glide.with(this).load(imageUrl).into(imageView);
        imageView.setRotation(rotation);

    }

    /**
     * Same as setRlImageViewConfig for an image view whose parent is a LinearLayout.
     */
    private void setLlImageViewConfig(ImageView imageView, int width, int height, int leftMargin, int topMargin, boolean setMargin, String imageUrl, int rotation) {
        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        rlParams.width = (int) DpToPx.dip2pxW(width);
        rlParams.height = (int) DpToPx.dip2pxH(height);
        if (setMargin) {
            rlParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            rlParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(rlParams);
        Glide.with(this).load(imageUrl).into(imageView);
        imageView.setRotation(rotation);

    }

    /**
     * Ties the slide gesture to the background image. Progress fades and enlarges the background,
     * a finished slide closes the screen, and an aborted slide restores it.
     */
    private void initLock() {
        tulvUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {

            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");
            }

            @Override
            public void onSlidePercent(float percent) {
                KLog.i("onSlidePercent");
                if (null != vvpBackground) {
                    // Alpha falls with progress but never goes below 0.5, and scale grows by up to
                    // 8 percent, capped once percent passes 1. At 0.3 this gives alpha 0.7 and
                    // scale 1.024; at 0.8 the alpha of 0.2 is raised to 0.5 and the scale is
                    // 1.064.
                    float alpha = 1.0f - percent;
                    vvpBackground.setAlpha(alpha < 0.5f ? 0.5f : alpha);
                    vvpBackground.setScaleX(1.0f + (percent > 1.0f ? 1.0f : percent) * 0.08f);
                    vvpBackground.setScaleY(1.0f + (percent > 1.0f ? 1.0f : percent) * 0.08f);
                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // Finishing is the only way the slide view closes the lock screen. onPause and
                // onDestroy then clear isShow, stop the timer and unregister the receiver.
                Locker9Activity.this.finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                if (null != vvpBackground) {
                    // Resets to the exact values used before any slide: full opacity and no
                    // scaling.
                    vvpBackground.setAlpha(1f);
                    vvpBackground.setScaleX(1f);
                    vvpBackground.setScaleY(1f);
                }
            }
        });
    }

    /**
     * Reports to the server that the lock screen was shown. It sends the brand and model with
     * surrounding spaces trimmed and hyphens removed, the device id and status "1". For example, "
     * AB-12 " is sent as "AB12". The callback is observed on an io thread, which is enough because
     * it only logs; errors are ignored.
     */
    private void collectSuc() {
        LinkedHashMap<String, Object> lMap = new LinkedHashMap<>();
        String model = RxDeviceTool.getBuildBrandModel() + "";
        String deviceID = DeviceUtils.getUniqueId(this) + "";
        String str = model.trim().replace("-", "");
        lMap.put("model", str);
        lMap.put("deviceID", deviceID);
        lMap.put("status", "1");
        NewBaseApiService.getInstance(this).postIsNotsuccess(lMap).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new BaseObserver<RespCommonMessage>(this) {
            @Override
            protected void doOnNext(RespCommonMessage respCommonMessage) {
                KLog.i(respCommonMessage.getRequestMsg());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
            }
        });
    }

    /**
     * Sets up the countdown block for the target time, which must be in "yyyy-MM-dd HH:mm:ss"
     * form. It shows the whole day count in tvDays and the title in tvTitle. It then starts a
     * one-second timer that shows either the time left until midnight or, once the target has
     * passed, the time elapsed since midnight. At midnight the timer restarts for the next day.
     */
    private void initTimes(String time, String type) {
        countTimeType = "future";
        final SimpleDateFormat mDateFormatHMS = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // GMT+0 makes the formatter print a millisecond duration as plain hours, minutes and
        // seconds with no time zone offset; for example, 3723000 ms prints as "01小时02分03秒".
        mDateFormatHMS.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // A one-element array lets the anonymous listener below reassign the value. 7200000 ms,
        // two hours, is used only if getHourMinute throws.
        final int[] millis = {7200000};
        try {
            millis[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative count is shown as its absolute value and sets isOff; a count of 0 counts as
        // not off. This count also decides in onFinish whether the timer restarts.
        final int count = (int) VeDate.getDaysABS(time, VeDate.getStringDate()); //距离目标日期的天数
        String days;
        if (count < 0) {
            days = Math.abs(count) + "";
            isOff = true;
        } else {
            isOff = false;
            days = count + "";
        }
        tvDays.setText(days);
        String targetTitle = isOff ? daysOff : daysTo;
        tvTitle.setText(targetTitle + type);
        // The timer runs from now until the next midnight and ticks every 1000 ms. The local
        // mTimer is used inside the listener, while the mCountTimer field lets onDestroy stop it.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millis[0], 1000);
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        // After the target has passed, the block counts up: 24 hours minus the
                        // time remaining gives the time since midnight. With 10 hours left this
                        // shows "14小时00分00秒".
                        millisUntilFinished = (1000 * 60 * 60 * 24) - millisUntilFinished;
                        String txtFuture = mDateFormatZW.format(millisUntilFinished);
                        tvTimes.setText(txtFuture);
                    } else {
                        // Before the target, the time remaining until midnight is shown as it is.
                        String txtFuture = mDateFormatZW.format(millisUntilFinished);
                        tvTimes.setText(txtFuture);
                    }
                } else {
                    millisUntilFinished = (1000 * 60 * 60 * 24) - millisUntilFinished;
                    String txtFuture = mDateFormatZW.format(millisUntilFinished);
                    tvTimes.setText(txtFuture);
                }


            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight the countdown is started again only if the day count was positive
                // and onDestroy has not cleared mCountTimer. The new length is recomputed so it
                // covers a full day, and otherwise the display stays at zero.
                if (count > 0 && mCountTimer != null) {
                    try {
                        millis[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millis[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });
        Date nowDate = new Date(System.currentTimeMillis());
        Date strToDate = VeDate.strToDate(time);

        // A positive difference means the target time has already passed, which sets isArravl for
        // onTick.
        long diff = nowDate.getTime() - strToDate.getTime();
        isArravl = diff > 0;

        if (isArravl) {
            // During the first 24 hours after the target the countdown blocks are hidden and a
            // fixed message replaces the cheer text. Setting stopCheer keeps initView from
            // overwriting that message with the server line.
            if (diff < 86400000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // Past the first day, the target rolls forward by whole years until it is no longer
                // past, by rewriting its leading four digits: year N becomes N+1 or later with
                // month, day and time unchanged. This relies on time starting with a four-digit
                // year, which the yyyy-MM-dd HH:mm:ss string built in initThemeConfig provides.
                // Only the stored preference changes; this run still counts against the old time.
                StringBuilder builder = new StringBuilder(time);
                String substring = time.substring(0, 4);
                Integer integer = Integer.parseInt(substring);
                integer += 1;
                while (VeDate.strToDate(integer + time.substring(4)).getTime() <= nowDate.getTime()) {
                    integer++;
                }
                builder.replace(0, 4, integer + "");
                String s = builder.toString();
                // initThemeConfig reads this preference with a "yyyy-MM-dd" parser, which uses
                // only the leading date and ignores the trailing time, so the next launch counts
                // toward the rolled target.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, s);
            }
            // Both branches start the timer the same way, so the countdown runs whether or not the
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
        // Applies only when the type text contains "高考". substring(5, 10) takes the MM-dd part of
        // the yyyy-MM-dd HH:mm:ss target string. When it equals a set month-day and today's
        // month-day is one of three listed values, the countdown is hidden and a fixed message is
        // set with stopCheer. This throws if time is shorter than ten characters, and the try
        // block in initThemeConfig catches that.
        if (type.contains("高考")) {
            KLog.e(222);
            KLog.e(time.substring(5, 10));
            if (TextUtils.equals("06-07", time.substring(5, 10))) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                Date date = new Date();
                String format = sdf.format(date);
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


        // Paints the clock and date once now; ACTION_TIME_TICK broadcasts refresh them each minute
        // after that.
        updateTimeUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the milliseconds from now until the next local midnight. It formats today's date,
     * appends 00:00:00 and parses that back to get the start of today, then adds 24 hours and
     * subtracts the current time. At 22:30:00 this gives 5400000 ms. The result never exceeds
     * 86400000, so the int casts in initTimes keep the value.
     */
    private long getHourMinute() throws ParseException {

        long curTime = System.currentTimeMillis();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mDateFormatHM = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(curTime);
        Log.i("time", mDateFormat.format(curDate));
        //得到这天的年月日

        String stringDate = mDateFormatHM.format(curDate) + " 00:00:00";
        KLog.i(stringDate);
        Date date = mDateFormat.parse(stringDate);
        KLog.i(mDateFormat.format(date));
        long time = date.getTime();
        // Midnight of today is normally earlier than now, so the middle branch is the usual one;
        // exactly at midnight the method returns 0.
        if (curTime < time) {
            return time - curTime;
        } else if (curTime > time) {
            return (time + (1000 * 60 * 60 * 24) - curTime);
        } else {
            return 0L;
        }
    }

    /**
     * Listens for time, power and screen broadcasts while the activity exists. ACTION_TIME_TICK is
     * delivered only to receivers registered at run time, which is why this receiver is registered
     * in code. ACTION_BATTERY_CHANGED is sticky, so the receiver gets the last battery intent
     * right away, and onActionReceived ignores it.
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

    public void unregisterLockerReceiver() {
        // Calling unregisterReceiver on a receiver that is not registered throws
        // IllegalArgumentException, so the null guard and the reset below keep repeated calls
        // harmless.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * A non-static inner class, so it can call onActionReceived on the activity that registered
     * it; intents without an action are ignored.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            onActionReceived(action);
        }
    }

    /**
     * Refreshes the clock, the date in 年月日 form and the weekday. The weekday comes from
     * VeDate.getWeekStr on a "yyyy-MM-dd" string of today's date. Called once by initTimes and
     * then on every time tick.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatDateStr = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        final String s = mDateFormat.format(curDate);
        tvFormatDate.setText(s);
        String week = VeDate.getWeekStr(formatDateStr.format(curDate));
        tvFormatWeek.setText(week);
        tvFormatWeek.invalidate();
    }

    /**
     * Only ACTION_TIME_TICK changes the screen; the power and screen cases and any other action
     * fall through with no effect.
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
     * Returning true consumes back, home and app-switch key presses that reach this activity, so
     * super.onKeyDown does not handle them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * Both clickable areas currently only write a log line.
     */
    @Override
    public void onClick(View v) {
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

    /**
     * Fetches the cheer-up line for today, keyed by insType, the current month and day in MMdd
     * form. Only a reply of exactly "OK" with a non-empty list replaces tvContent, and errors
     * leave the default line in place. initView skips this call when stopCheer is set.
     */
    private void initCheerUp() {

        ArrayMap<String, Object> sParam = new ArrayMap<>();
        sParam.put("insType", new SimpleDateFormat("MMdd").format(new Date()));
        NewBaseApiService.getInstance(this).getCheerUpList(sParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                // The server text is shown as it is.
                                String text = respCheerUp.getData().get(0).getInspirational();
                                tvContent.setText(text);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable t) {
                    }
                });
    }

    /**
     * Set to "future" by initTimes; onTick and the start logic compare against it to choose
     * between counting down and counting up.
     */
    private String countTimeType;

    /**
     * The countdown started by initTimes; stopped and cleared in onDestroy.
     */
    private CountDownTimerSupport mCountTimer;

    /**
     * Applies the cached settings for the current theme. Each block is shown or hidden, and the
     * background is loaded either from one random entry of a comma-separated list or from a single
     * URL. It then starts the countdown from the saved target, or from a built-in default, and
     * finally requests the saved widget positions.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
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
                            // The task block uses GONE, so it frees its space, while the other
                            // blocks use INVISIBLE and keep their space in the layout.
                            llMession.setVisibility(View.GONE);
                        }
                        if (themeConfig.getRandomW()) {
                            String res = themeConfig.getUrls();
                            // split always returns at least one element, so nextInt gets a bound
                            // of at least 1. A list "a,b,c" picks index 0, 1 or 2 with equal
                            // chance.
                            String[] arr = res.split(",");
                            int len = arr.length;
                            Random random = new Random();
                            int pos = random.nextInt(len);
                            Glide.with(Locker9Activity.this).load(arr[pos]).into(vvpBackground);
                        } else {
                            Glide.with(Locker9Activity.this).load(themeConfig.getBackUrl()).into(vvpBackground);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // Any exception from parsing or from initTimes is caught and logged here, so initWidgetPos
        // below still runs even when the countdown could not be set up.
        try {
            String target_title = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String target_date = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // With no saved target date, a fixed built-in date and its matching type text are
            // used.
            if (TextUtils.isEmpty(target_date)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse("2020-06-07");
                SimpleDateFormat formatDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String newDate = formatDateStr.format(date);
                initTimes(newDate, "2020年高考");
            } else {
                // The stored date is parsed as "yyyy-MM-dd" and formatted again with 00:00:00
                // appended, because initTimes relies on the full "yyyy-MM-dd HH:mm:ss" form for
                // its substring and parsing steps.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(target_date);
                SimpleDateFormat formatDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String newDate = formatDateStr.format(date);
                initTimes(newDate, target_title);
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        initWidgetPos();
    }

    /**
     * Loads the saved position of each movable block for the current theme. The keys are
     * "theme_clock_pos", "theme_target_pos", "theme_days_pos", "theme_new_word_pos" and
     * "theme_cheer_pos", each followed by themeId. Each result is posted to a new MyHandler with
     * codes 1001 to 1005, and a missing or failed entry is only logged, leaving that block where
     * the theme helpers placed it.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        // A new handler is made for every result; it binds to the looper of the
                        // thread running this callback, and its message is handled there.
                        MyHandler myHandler = new MyHandler(Locker9Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = position;
                        myHandler.sendMessage(msg);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });


        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker9Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = position;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker9Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = position;
                        myHandler.sendMessage(msg);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker9Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = position;
                        myHandler.sendMessage(msg);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker9Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = position;
                        myHandler.sendMessage(msg);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
    }
}
