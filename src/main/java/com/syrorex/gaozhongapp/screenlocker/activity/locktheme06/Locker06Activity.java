/*
 * Shows a full-screen lock screen over the keyguard with a clock, date and weekday, a day
 * countdown to a stored target, a random vocabulary word, a cheer-up line and a task count, and
 * finishes when the user slides to unlock. onCreate sets the window flags, registers a broadcast
 * receiver and builds the views. initView then applies the cached theme visibility and background,
 * starts the countdown through initTimes, and moves widgets to cached positions through MyHandler.
 * onResume repeats the word and task requests and posts a device status report. The countdown
 * state fields are shared by initTimes, its timer listener and onDestroy.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme06;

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
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.randomword.Datum;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Registered with ARouter under this route path, so it can be opened through the router as well as
 * through startActivity below.
 */
@Route(path = "/activity/common/lock")
public class Locker06Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text views looked up in initThemeStyle; setPos and the style helpers resize, restyle and
     * rotate them, and the countdown, clock, word and task callbacks write their text.
     */
    private MyTextView tvTimeTitle, tvFormatDate, tvTitle, tvDayText, tvTimes, tvNewWords, tvMessionNum, tvMession, tvFormatWeek;
    private TextView tvContent, tvDays;
    /**
     * Containers inside the movable groups. In setPos, all but llMession are sized through
     * setLinerViewConfig, which needs a LinearLayout parent; llMession goes through
     * setReViewConfig, which needs a RelativeLayout parent.
     */
    private RelativeLayout rlTimeDate, rlTarget, rlDayCount, rlEnWord, llCheerUp, rlNeedOffset, llMession;
    /**
     * Background images for the widget groups; setRlImageViewConfig sizes them from dp values and
     * loads their backUrl with Glide.
     */
    private ImageView ivClockBack, ivTargetBack, ivDayCountBack, ivNewWordBack, ivCheerBack, ivDateBack, ivDaysBack, ivMessionBack, ivWeekBack;
    /**
     * Full-screen background image; initThemeConfig loads it with Glide, and the unlock listener
     * fades and enlarges it while the user slides.
     */
    private ImageView vvpBackground;
    /**
     * Movable groups placed by RelativeLayout margins. setReViewConfig sets them from dp values,
     * while setMovaPosition overwrites the margins with raw pixel values loaded from the cache.
     */
    private LinearLayout movableClock, movableDays, movableTarget, movableNewWord, mableLayout, llShareBt;
    /**
     * Non-null exactly while the receiver is registered; both register and unregister test it, so
     * calling either a second time has no effect.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private TouchToUnLockView tulvUnlockView;
    private static boolean isShow = false;
    /**
     * Theme key read from SharedPreferences in onCreate; it is appended to every RxCache key this
     * activity reads, such as "theme_config" + themeId.
     */
    private String themeId;
    private View viewCheerLine;
    /**
     * Cached user ID, written by the RxCache load callbacks in onCreate and initMession; a failed
     * load stores an empty string, which makes initMession skip its request.
     */
    private String userID;


    /**
     * 启动Activity
     */
    public static void startActivity(Context context) {
        // isShow is static, so it is shared by every instance. It is set in initView and onResume
        // and cleared in onPause, so only a paused or destroyed lock screen can be launched again.
        if (!Locker06Activity.isShow) {
            Intent intent = getIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * Builds an explicit intent for this activity. FLAG_ACTIVITY_NEW_TASK is required when the
     * caller passes a non-Activity context such as a service or receiver, and
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent-apps list.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker06Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    /**
     * Order matters here. requestWindowFeature must run before any content view is set, which
     * happens later in initView. themeId must be read before initView, because initThemeConfig and
     * initWidgetPos build their cache keys from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loads the cached user ID into userID; on an error the field becomes an empty string.
        // initMession repeats this load before it decides whether to send its request.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID = s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                userID = "";

            }
        });

        themeId = RxSPTool.getString(this, "currentTheme");
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();
    }

    /**
     * Runs on first show and again whenever the lock screen returns to the front. The unlock hint
     * animation restarts, isShow blocks new launches, and the random word, task count and device
     * status requests are sent again so the content is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        tulvUnlockView.startAnim();
        isShow = true;
        KLog.i("onResume");
        initWords();
        initMession();
        collectSuc();
    }

    /**
     * Pausing stops the unlock animation and clears isShow, which lets startActivity launch the
     * lock screen again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    /**
     * Tears down what onCreate and initTimes created. The receiver is unregistered, and the
     * countdown timer loses its listener before it is stopped, so a callback arriving after this
     * point has no listener to call; nulling the field makes a repeated pass skip the block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterLockerReceiver();
        if (countDownTimer != null) {
            countDownTimer.setOnCountDownTimerListener(null);
            countDownTimer.stop();
            countDownTimer = null;
        }
        KLog.i("onDestroy");
    }

    /**
     * Back handling is handed to IntentWrapper from the daemon library instead of the default,
     * which would finish the activity.
     */
    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    /**
     * 在当前的activity中加入锁屏
     */
    private void setLockerWindow(Window win) {
        // Reads the current attributes, changes them and writes them back with setAttributes;
        // changing winParams alone would not update the window.
        WindowManager.LayoutParams winParams = win.getAttributes();
        // 4.4以上状态栏透明
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // SDK_INT greater than JELLY_BEAN_MR2 means API 19 and up, where
            // FLAG_TRANSLUCENT_STATUS exists.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Requests hidden navigation with immersive behaviour through the window attributes.
        winParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        win.setAttributes(winParams);
        // The decor view's own system UI flags are then set to 0, which is a separate setting from
        // the value stored in the window attributes above.
        win.getDecorView().setSystemUiVisibility(0);
        // FLAG_SHOW_WHEN_LOCKED lets the activity draw over the keyguard, and
        // FLAG_DISMISS_KEYGUARD dismisses a keyguard that has no secure lock, so the lock screen
        // appears directly after the screen turns on.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Builds the screen in a fixed order. The layout must be set before any findViewById, and
     * initThemeStyle binds the views that initThemeConfig and the countdown then write to.
     * initThemeConfig must finish before stopCheer is read, because initTimes sets stopCheer when
     * it has already placed its own message in tvContent.
     */
    private void initView() {
        setContentView(R.layout.activity_common_lock06);
        // Set here as well as in onResume, so a startActivity call that arrives while the activity
        // is still being created is ignored.
        isShow = true;
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);
        llShareBt = findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        tulvUnlockView = (TouchToUnLockView) findViewById(R.id.tulv_UnlockView);
        initThemeStyle();
        initThemeConfig();
        //init解锁
        initLock();
        KLog.e(stopCheer + "---------------------");
        // The cheer-up request is skipped when initTimes has reached the target day or the 高考
        // dates, so the request cannot overwrite the message already written into tvContent.
        if (!stopCheer) {
            initCheerUp();

        }
        initWords();
        initMession();

    }

    /**
     * Shows the user's learned-record count in tvMessionNum. The user ID is loaded again first, so
     * the check below uses the latest value the load has delivered; the request goes out only when
     * userID is not empty.
     */
    private void initMession() {

        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID = s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                userID = "";

            }
        });
        KLog.e(userID);
        // The same ordered map is used both to build the request headers through ApiUtils and as
        // the request body; LinkedHashMap keeps the keys in insertion order.
        if (!TextUtils.isEmpty(userID)) {
            LinkedHashMap<String, Object> requestBodyMap = new LinkedHashMap<>();

            requestBodyMap.put("userID", userID);
            // The call runs on an IO thread and its result is delivered on the main thread, which
            // the view update in doOnNext requires.
            NewBaseApiService.getInstance(this).getlearnRecCount(ApiUtils.getCallApiHeaders(this, requestBodyMap, "", userID), requestBodyMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespMessionNum>(this) {
                @Override
                protected void doOnNext(RespMessionNum respMessionNum) {
                    // Only a response whose requestMsg is "OK" updates the count; any other
                    // message leaves the view unchanged.
                    if (TextUtils.equals("OK", respMessionNum.getRequestMsg())) {
                        tvMessionNum.setText(respMessionNum.getData() + "");
                    }
                }

                // Errors are ignored, so the count keeps whatever it showed before.
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                }
            });


        }
    }

    /**
     * Requests a random word and shows the first entry's word in tvNewWords. A non-OK message,
     * null data or an empty list leaves the previous word in place, and errors are ignored. The
     * text shown here is later sent as the word ID when the word area is clicked.
     */
    private void initWords() {
        NewBaseApiService.getInstance(this).getrandomword().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespRandomWord>(this) {
            @Override
            protected void doOnNext(RespRandomWord respRandomWord) {
                if (TextUtils.equals("OK", respRandomWord.getRequestMsg())) {
                    if (respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {
                        Datum datum = respRandomWord.getData().get(0);
                        tvNewWords.setText(datum.getWord());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }

    /**
     * Fetches details for one word and shows them in a CustomDialog. The builder is final so the
     * response callback can fill it. Title, meaning and American pronunciation are set only when
     * the response contains at least one word, and the dialog is shown on any successful response.
     */
    private void showDialog(String wordId) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        Map<String, Object> request = new HashMap<>();
        request.put("wordID", wordId);
        // Path-and-query string passed to ApiUtils together with the same wordID, so the header
        // values are computed from both; "10001" goes in the position where initMession passes the
        // user ID.
        String parameters = "GetData/GetwordInfo?wordID=" + wordId;
        NewBaseApiService.getInstance(this).getWordInfo(ApiUtils.getCallApiHeaders(this, request, parameters, "10001"), request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespWordInfo>(this) {

            @Override
            protected void doOnNext(RespWordInfo respWordInfo) {
                if (respWordInfo != null && respWordInfo.getData() != null) {
                    if (respWordInfo.getData().getWordList() != null && respWordInfo.getData().getWordList().size() > 0) {
                        builder.setTitle(respWordInfo.getData().getWordList().get(0).getWord());
                        // Several definitions are joined with a blank line between them: ["a",
                        // "b"] builds "a\n\nb\n\n" and the trailing separator is cut, giving
                        // "a\n\nb". When there is no list, the single definition field is used
                        // instead.
                        if (respWordInfo.getData().getWordList().get(0).getWorddefinitionstr() != null && respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                            String msg = "";
                            for (int i = 0; i < respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                                msg += respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";
                            }
                            if (msg.endsWith("\n\n")) {
                                msg = msg.substring(0, msg.length() - 2);
                            }
                            builder.setMessage(msg);
                        } else {
                            builder.setMessage(respWordInfo.getData().getWordList().get(0).getWorddefinition());
                        }

                        String english = respWordInfo.getData().getWordList().get(0).getWordEnglish();
                        if (TextUtils.isEmpty(english)) {

                        } else {
                            english = respWordInfo.getData().getWordList().get(0).getWordEnglish();
                        }
                        // The American pronunciation is normalised before display: a missing
                        // closing bracket is appended and the 美 marker is prefixed when absent. So
                        // "abc" becomes "美abc]", while a value that already has both is passed on
                        // unchanged.
                        String american = respWordInfo.getData().getWordList().get(0).getWordAmerican();
                        if (!TextUtils.isEmpty(american)) {
                            if (!american.endsWith("]")) {
                                american = american + "]";
                            }
                            if (!american.contains("美")) {
                                american = "美" + american;
                            }

                            builder.setAmerican(american);
                        }


                    }
                }
                // Shown from doOnNext, so a successful response with no word list still opens the
                // dialog, holding only what the builder had before.
                builder.create().show();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // On failure no dialog is shown; a short toast is displayed instead.
                Toast.makeText(Locker06Activity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds every widget view that setPos, the countdown and the request callbacks use, and
     * installs the click handlers for the word area and the task area.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeRespConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeRespConfig));
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);

        movableClock = (LinearLayout) findViewById(R.id.movable_clock);
        movableDays = (LinearLayout) findViewById(R.id.movable_days);
        movableTarget = (LinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (LinearLayout) findViewById(R.id.movable_new_word);
        mableLayout = (LinearLayout) findViewById(R.id.mable_layout);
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

        rlEnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word currently on screen is the ID sent to showDialog. An empty text falls
                // back to the literal "word", so a click before initWords has answered still sends
                // a request.
                String word = tvNewWords.getText().toString();
                if (TextUtils.isEmpty(word)) {
                    word = "word";
                }
                showDialog(word);
            }
        });
        tvContent = (MyTextView) findViewById(R.id.tv_content);

        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);


        ivClockBack = (ImageView) findViewById(R.id.iv_clock_back);
        ivTargetBack = (ImageView) findViewById(R.id.iv_target_back);
        ivDayCountBack = (ImageView) findViewById(R.id.iv_day_count_back);
        ivNewWordBack = (ImageView) findViewById(R.id.iv_new_word_back);


        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) findViewById(R.id.iv_cheer_back);
        ivDateBack = (ImageView) findViewById(R.id.iv_date_back);

        ivDaysBack = (ImageView) findViewById(R.id.iv_days_back);

        llMession = (RelativeLayout) findViewById(R.id.ll_mession);
        llMession.setOnClickListener(this);
        ivMessionBack = (ImageView) findViewById(R.id.iv_mession_back);

        tvMession = (MyTextView) findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) findViewById(R.id.tv_mession_num);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);

        // Loads impact.ttf from the app assets for the large clock text; setRlTextStyle replaces
        // this typeface whenever a config for tvTimeTitle is applied to the view.
        Typeface face = Typeface.createFromAsset(getAssets(), "impact.ttf");
        tvTimeTitle.setTypeface(face);

    }


    /**
     * Applies a list of widget configs to the views bound in initThemeStyle, matching each config
     * by widgetName. Outer movable groups go through setReViewConfig, inner containers through
     * setLinerViewConfig, text views through setRlTextStyle and background images through
     * setRlImageViewConfig. Each view's parent must provide the LayoutParams type its helper casts
     * to, or a ClassCastException is thrown. A name with no case, such as viewCheerLine, is
     * skipped.
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs, boolean isShowW, boolean isShowM, boolean isShowC, boolean isShowD, boolean isShowN, boolean isShowT) {
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig config = widgetConfigs.get(i);
            int width = config.getWidth();
            int high = config.getHigh();
            int leftMargin = config.getLeftMargin();
            int topMargin = config.getTopMargin();
            String ft = config.getFonts();
            String tc = config.getTextColor();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. It
            // runs for every entry, including image and container entries that never use the
            // colour.
            int colorInt = Color.parseColor(tc);
            int textSize = config.getTextSize();
            String url = config.getBackUrl();
            String widgetName = config.getWidgetName();
            int rotation = config.getRotationCor();
            boolean isSetWh = config.isSetWh();
            // A String switch throws NullPointerException when widgetName is null, so every config
            // must carry a name.
            switch (widgetName) {
                case "movableClock":
                    // Visibility flags are passed per group: W for the clock, rlTimeDate and
                    // rlTarget, C for the days group, M for the target group, D for the word
                    // group, N for the cheer group and T for the task group.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, isShowW, true, rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, isShowC, true, rotation);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // The target group gets false for isSetWh, so it wraps its content and only
                    // its margins come from the config; rlTarget and rlDayCount below are handled
                    // the same way.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, isShowM, false, rotation);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, isShowD, true, rotation);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, isShowN, true, rotation);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, isShowW, true, rotation);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, isShowW, false, rotation);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, isShowC, false, rotation);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, isShowD, true, rotation);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);

                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, isShowN, true, rotation);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "llMession":
                    // llMession is the one container whose width-and-height choice comes from the
                    // config's setWh value rather than a fixed true or false.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin, true, isShowT, isSetWh, rotation);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, url, rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, ft, textSize, colorInt, width, high, leftMargin, topMargin, true, isSetWh, rotation);
                    break;

                default:
                    break;
            }


        }
    }

    /**
     * Parses a theme layout embedded as a JSON string into a RemoteThemeConfig with Gson. Each
     * widgetConfigs entry gives a widgetName matching a case in setPos, plus dp sizes and margins,
     * a font asset name, colour, text size, background URL and rotation. Image entries sized 0 by
     * 0 produce zero-sized images once setRlImageViewConfig applies them.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {

        String THEME_INTENT = "{\n" +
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
        Gson gson = new Gson();
        // Gson fills RemoteThemeConfig by matching JSON keys to its fields; keys without a
        // matching field are ignored, and malformed JSON throws JsonSyntaxException.
        RemoteThemeConfig remoteConfig = gson.fromJson(THEME_INTENT, RemoteThemeConfig.class);
        return remoteConfig;
    }

    /**
     * Builds a RemoteThemeConfig in code with the same widget names as the embedded JSON. Outer
     * groups get absolute margins, while child entries use leftAdd and topAdd of 0, so children
     * sit at the top-left of their group unless given their own offset, as tvFormatDate is at 15
     * by 76.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        String fonts = "DriodSansFallback.ttf";
        String textColor = "#FFFFFF";
        int testSize = 12;
        String backUrl = "";
        int width = 165;
        int high = 95;
        int left = 16;
        int leftAdd = 0;
        int top = 69;
        int topAdd = 0;
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        addWidgetConfig(widgetConfigs, "movableClock", fonts, textColor, testSize, backUrl, width, high, left, top, true, 0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", fonts, textColor, testSize, backUrl, width, high, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", fonts, "#FFFFFF", testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", fonts, "#FFFFFF", 60, backUrl, 165, 80, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "ivDateBack", fonts, "#FFFFFF", testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", fonts, textColor, testSize, backUrl, 130, 18, 15, 76, true, 0);

        addWidgetConfig(widgetConfigs, "movableDays", fonts, textColor, testSize, backUrl, 108, 65, 13, 216, true, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", fonts, textColor, testSize, backUrl, 45, 50, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", fonts, textColor, testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvDays", fonts, textColor, 32, backUrl, 45, 50, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", fonts, textColor, testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", fonts, "#FFFFFF", 32, backUrl, 40, 45, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", fonts, "#FFFFFF", testSize, backUrl, 103, 18, leftAdd, topAdd, true, 0);


        addWidgetConfig(widgetConfigs, "movableNewWord", fonts, textColor, testSize, backUrl, 136, 72, leftAdd, 300, true, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", fonts, textColor, testSize, backUrl, 136, 72, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", fonts, "#FF20B2AA", 24, backUrl, 0, 0, leftAdd, topAdd, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", fonts, textColor, testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);


        addWidgetConfig(widgetConfigs, "movableCheer", fonts, textColor, testSize, backUrl, 207, 65, 11, 471, true, 0);
        addWidgetConfig(widgetConfigs, "tvContent", fonts, textColor, 14, backUrl, 192, 60, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", fonts, textColor, testSize, backUrl, 207, 65, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", fonts, textColor, testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", fonts, textColor, testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);

        addWidgetConfig(widgetConfigs, "movableTarget", fonts, textColor, testSize, backUrl, 195, 35, 16, 184, true, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", fonts, textColor, testSize, backUrl, 190, 30, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", fonts, textColor, testSize, backUrl, 0, 0, leftAdd, topAdd, true, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", fonts, textColor, 18, backUrl, 185, 29, leftAdd, topAdd, false, 0);

        addWidgetConfig(widgetConfigs, "llMession", fonts, textColor, testSize, backUrl, 90, 25, 144, 570, true, 0);
        addWidgetConfig(widgetConfigs, "tvMession", fonts, textColor, 14, backUrl, 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "tvMessionNum", fonts, "#FF20B2AA", 14, backUrl, 20, 20, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivMessionBack", fonts, textColor, 0, backUrl, 0, 0, leftAdd, topAdd, true, 0);


        // The fourteen constructor arguments are positional, so their order must follow
        // RemoteThemeConfig's constructor.
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigs, false, true, true, true, true);
    }

    /**
     * Appends one config. The arguments are reordered for ThemeWidgetConfig's constructor, which
     * takes isSetWh second and rotationCor last.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fonts, String textColor, int testSize, String backUrl, int width, int high, int left, int top, boolean isSetWh, int rotationCor) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, isSetWh, fonts, textColor, testSize, backUrl, width, high, left, top, rotationCor);
        widgetConfigs.add(config);
    }


    /**
     * Styles a text view whose parent is a RelativeLayout. With isSetWh, the dp width and height
     * are converted through DpToPx's separate horizontal and vertical scalers; otherwise both wrap
     * content. The font is loaded by asset name, the int size goes to setTextSize, which treats it
     * as sp, and the rotation is in degrees.
     */
    private void setRlTextStyle(TextView textView, String ft, int textSize, int textColor, int width, int height, int left, int top, boolean isMargin, boolean isSetWh, int rotation) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (isSetWh) {
            rlp.width = (int) DpToPx.dip2pxW(width);
            rlp.height = (int) DpToPx.dip2pxH(height);
        } else {
            rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isMargin) {
            rlp.leftMargin = (int) DpToPx.dip2pxW(left);
            rlp.topMargin = (int) DpToPx.dip2pxH(top);
        }
        textView.setLayoutParams(rlp);
        Typeface face = Typeface.createFromAsset(getAssets(), ft);
        textView.setTypeface(face);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);
    }

    /**
     * LinearLayout counterpart of setRlTextStyle with the same steps. The WRAP_CONTENT constant
     * read from RelativeLayout.LayoutParams is inherited from ViewGroup.LayoutParams, so it has
     * the same value here.
     */
    private void setLlTextStyle(TextView textView, String ft, int textSize, int textColor, int width, int height, int left, int top, boolean isMargin, boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (isSetWh) {
            rlp.width = (int) DpToPx.dip2pxW(width);
            rlp.height = (int) DpToPx.dip2pxH(height);
        } else {
            rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isMargin) {
            rlp.leftMargin = (int) DpToPx.dip2pxW(left);
            rlp.topMargin = (int) DpToPx.dip2pxH(top);
        }
        textView.setLayoutParams(rlp);
        Typeface face = Typeface.createFromAsset(getAssets(), ft);
        textView.setTypeface(face);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setRotation(rotation);
    }

    /**
     * Sizes and places a view inside a RelativeLayout. When isMargin is false, the else branch
     * resets width and height to WRAP_CONTENT, overriding an isSetWh size. Every call in setPos
     * passes true, so there the margins are applied.
     */
    private void setReViewConfig(View view, int width, int height, int left, int top, boolean isMargin, boolean isShow, boolean isSetWh, int rotation) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            rlp.width = (int) DpToPx.dip2pxW(width);
            rlp.height = (int) DpToPx.dip2pxH(height);
        } else {
            rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (isMargin) {
            rlp.leftMargin = (int) DpToPx.dip2pxW(left);
            rlp.topMargin = (int) DpToPx.dip2pxH(top);
        } else {
            rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(rlp);
        view.setRotation(rotation);
    }

    /**
     * Sizes a view inside a LinearLayout. Width and height use the W and H scalers, while the
     * margins use DpToPx.dip2px, so margins here follow a different conversion from the sizes.
     */
    private void setLinerViewConfig(View view, int width, int height, int left, int top, boolean isMargin, boolean isShow, boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            rlp.width = (int) DpToPx.dip2pxW(width);
            rlp.height = (int) DpToPx.dip2pxH(height);
        } else {
            rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isMargin) {
            rlp.leftMargin = (int) DpToPx.dip2px(left);
            rlp.topMargin = (int) DpToPx.dip2px(top);
        }
        view.setLayoutParams(rlp);
        view.setRotation(rotation);
    }

    /**
     * Sizes an image inside a RelativeLayout from dp values with no wrap-content option, so a
     * config with width and height of 0 gives a zero-sized image. Glide then loads url into the
     * view and the rotation is applied.
     */
    private void setRlImageViewConfig(ImageView imageView, int width, int height, int left, int top, boolean isMargin, String url, int rotation) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        rlp.width = (int) DpToPx.dip2pxW(width);
        rlp.height = (int) DpToPx.dip2pxH(height);
        if (isMargin) {
            rlp.leftMargin = (int) DpToPx.dip2pxW(left);
            rlp.topMargin = (int) DpToPx.dip2pxH(top);
        }
        imageView.setLayoutParams(rlp);
        Glide.with(this).load(url).into(imageView);
        imageView.setRotation(rotation);
    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig, with the same sizing, loading and rotation
     * steps.
     */
    private void setLlImageViewConfig(ImageView imageView, int width, int height, int left, int top, boolean isMargin, String url, int rotation) {
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        rlp.width = (int) DpToPx.dip2pxW(width);
        rlp.height = (int) DpToPx.dip2pxH(height);
        if (isMargin) {
            rlp.leftMargin = (int) DpToPx.dip2pxW(left);
            rlp.topMargin = (int) DpToPx.dip2pxH(top);
        }
        imageView.setLayoutParams(rlp);
        Glide.with(this).load(url).into(imageView);
        imageView.setRotation(rotation);
    }


    /**
     * Wires the slide-to-unlock view. Sliding fades and enlarges the background, completing the
     * slide finishes the activity, and aborting restores the background.
     */
    private void initLock() {
        tulvUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");
            }

            /**
             * @param s 滑动进度
             */
            @Override
            public void onSlidePercent(float s) {
                KLog.i("onSlidePercent");

                if (vvpBackground != null) {
                    // Alpha falls as the slide progresses but not below 0.5, and the scale grows
                    // by up to 8% with progress clamped at 1. For example, s = 0.3 gives alpha 0.7
                    // and scale 1.024, s = 0.8 gives alpha 0.5 and scale 1.064, and s = 1.2 gives
                    // alpha 0.5 and scale 1.08.
                    vvpBackground.setAlpha((1 - s) < 0.5f ? 0.5f : (1 - s));
                    float smal = s;
                    if (s > 1) {
                        smal = 1;
                    }
                    vvpBackground.setScaleX(1f + 0.08f * smal);
                    vvpBackground.setScaleY(1f + 0.08f * smal);
                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // Finishing leads to onPause and onDestroy, which clear isShow, stop the timer and
                // unregister the receiver.
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                // Restores full alpha and scale, so an abandoned slide leaves the background as it
                // was.
                if (vvpBackground != null) {
                    vvpBackground.setAlpha(1.0f);
                    vvpBackground.setScaleX(1f);
                    vvpBackground.setScaleY(1f);
                }
            }
        });
    }

    /**
     * Posts the device model and ID with status "1" to postIsNotsuccess. String concatenation
     * turns a null model or ID into the text "null" instead of failing. The model is trimmed and
     * its hyphens removed, so " Brand Model-X " is sent as "Brand ModelX". Both subscription and
     * observation are on IO threads because the result is only logged.
     */
    private void collectSuc() {

        LinkedHashMap<String, Object> requestBodyMap = new LinkedHashMap<>();
        String modelName = "" + RxDeviceTool.getBuildBrandModel();
        String uniqueId = "" + DeviceUtils.getUniqueId(this);
        requestBodyMap.put("model", modelName.trim().replace("-", ""));
        requestBodyMap.put("deviceID", uniqueId);
        requestBodyMap.put("status", "1");
        NewBaseApiService.getInstance(this).postIsNotsuccess(requestBodyMap).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseObserver<RespCommonMessage>(this) {
            @Override
            protected void doOnNext(RespCommonMessage respCommonMessage) {
                KLog.i(respCommonMessage.getRequestMsg());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }


    /**
     * True when the countdown target lies in the past, as decided from the sign of the day
     * difference in initTimes; it picks the title prefix.
     */
    private boolean isOff = false;
    /**
     * Compared with "future" in the timer callbacks; initTimes sets it to "future" before the
     * timer is created.
     */
    private String countTimeType;

    /**
     * Sets up the target-date display for a yyyy-MM-dd HH:mm:ss date and a label. This covers the
     * day count and title, a per-second timer that counts to local midnight, the messages for the
     * day after the target and for the 高考 dates, and the clock text. A target that passed more
     * than a day ago is rolled forward by years and stored.
     */
    private void initTimes(String date, String content) {
        countTimeType = "future"; //  past

        final String futureSt = "HH:mm:ss";
        final String futureZhSt = "HH小时mm分ss秒";

        // Both formatters use GMT+0, so a duration in milliseconds prints as its own hours,
        // minutes and seconds without a local-zone offset; 3,723,000 ms formats as 01小时02分03秒.
        final SimpleDateFormat sdf = new SimpleDateFormat(futureSt);
        final SimpleDateFormat zhSdf = new SimpleDateFormat(futureZhSt);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        zhSdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // Fallback of two hours, 7,200,000 ms, kept only when getHourMinute throws ParseException.
        // The real value is at most 86,400,000 ms, which fits in an int.
        int times = 2 * 3600 * 1000;
        final int[] countTime = {times};
        try {
            countTime[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Day difference between the target and now, from VeDate. A negative result is treated as
        // a passed target, so isOff is set and the absolute value is shown; zero or more is shown
        // as is.
        final int countDate = (int) VeDate.getDaysABS(date, VeDate.getStringDate());

        String dayCount;
        if (countDate < 0) {
            dayCount = "" + (Math.abs(countDate));
            isOff = true;
        } else {
            isOff = false;
            dayCount = "" + countDate;
        }

        tvDays.setText(dayCount);
        String finalDaysOff = isOff ? daysOff : daysTo;
        // The title is the prefix picked by isOff followed by the label passed in.
        tvTitle.setText(finalDaysOff + content);
        /**
         * 总时间   缩小的时间间隔
         */
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(countTime[0], 1000);
        // Counts down the time to midnight in one-second ticks; the instance is kept in
        // countDownTimer so onDestroy can detach and stop it.
        countDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // With countTimeType "future", each tick before the target shows the time left
                // until midnight. Once the target has passed, it shows 24 hours minus that, which
                // is the time since midnight: at 20:00 the remaining 4 hours shows as 04小时00分00秒,
                // or 20小时00分00秒 after the target. isArravl is read at tick time and is set below,
                // before the timer starts.
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        millisUntilFinished = 24 * 3600 * 1000 - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = 24 * 3600 * 1000 - millisUntilFinished;
                }
                tvTimes.setText(zhSdf.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight, the timer restarts with a fresh time to the next midnight when
                // countDate is above zero; countDate is the value captured when initTimes ran.
                // Otherwise the display stops at 00小时00分00秒.
                if (countDate > 0) {
                    try {
                        countTime[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(countTime[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(zhSdf.format(0));
                }
            }
        });

        Date nowDate = new Date(System.currentTimeMillis());
        Date targetDate = VeDate.strToDate(date);
        // isArravl is true only when now is strictly later than the target.
        isArravl = (nowDate.getTime() - targetDate.getTime()) <= 0 ? false : true;
        if (isArravl) {

            // Within the first 24 hours after the target, the countdown groups are hidden, a fixed
            // message replaces tvContent, and stopCheer keeps initView from requesting a cheer-up
            // line over it.
            if ((nowDate.getTime() - targetDate.getTime()) < 24 * 3600 * 1000) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // More than a day past the target, the target rolls forward by whole years until
                // it is no longer past. The first four characters of date must be the numeric year;
                // the rest of the string is kept unchanged. initThemeConfig reads this value back
                // on the next launch.
                int tagetYear = Integer.parseInt(date.substring(0, 4));
                tagetYear++;
                // Worked example: take a target in year Y whose month and day are still ahead of
                // today, with the current year being Y+2. The loop tries Y+1, which is past, then
                // Y+2, which is later than now, and stores Y+2 followed by the original rest of
                // the string.
                while (VeDate.strToDate(tagetYear + date.substring(4)).getTime() <= nowDate.getTime()) {
                    tagetYear++;
                }
                String newDateStr = tagetYear + date.substring(4);
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, newDateStr);
            }

            //正数提示
            if (TextUtils.equals(countTimeType, "future")) {
                // The timer is started in every branch, so the time display runs whether or not
                // the target has passed.
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // Applies to a label containing 高考 whose target has month-day 06-07, read from characters
        // 5 to 9 of the date string. On device dates 06-07, 06-08 and 06-09, the countdown groups
        // are hidden, tvContent is replaced and stopCheer is set.
        if (content.contains("高考")) {
            KLog.e(222);
            KLog.e(date.substring(5, 10));
            if (TextUtils.equals("06-07", date.substring(5, 10))) {
                SimpleDateFormat today = new SimpleDateFormat("MM-dd");
                String toDay = today.format(new Date());
                if (TextUtils.equals("06-07", toDay) || TextUtils.equals("06-08", toDay) || TextUtils.equals("06-09", toDay)) {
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

        // The clock, date and weekday are filled in now rather than waiting for the first
        // TIME_TICK broadcast, which arrives on the minute.
        updateTimeUI();
    }

    /**
     * Title prefixes chosen by isOff for a passed or an upcoming target.
     */
    String daysOff = "";
    String daysTo = "";
    /**
     * Whether the target moment has passed; set in initTimes and read by the timer's ticks.
     */
    private boolean isArravl = false;
    /**
     * The running countdown, kept so onDestroy can detach and stop it.
     */
    private CountDownTimerSupport countDownTimer;
    /**
     * Set by initTimes when it has put its own message in tvContent; initView reads it after
     * initThemeConfig to skip the cheer-up request.
     */
    private boolean stopCheer = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the milliseconds from now to the next local midnight. Today's date is formatted as
     * yyyy-MM-dd, 00:00:00 is appended, and the string is parsed back in the default zone to get
     * today's midnight. For a current time past it, the result is midnight plus 24 hours minus
     * now, so 22:30:00 gives 5,400,000 ms; exactly midnight gives 0.
     */
    private long getHourMinute() throws ParseException {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date temp = new Date(nowTime);
        Log.i("time", dateFormat.format(temp));
        String date = df.format(temp);
        date += " 00:00:00";
        KLog.i(date);
        Date date0 = dateFormat.parse(date);
        KLog.i(dateFormat.format(date0));
        long date0Time = date0.getTime();

        if (nowTime < date0Time) {
            return date0Time - nowTime;
        } else if (nowTime > date0Time) {
            return date0Time + 24 * 3600 * 1000 - nowTime;
        } else {
            return 0;
        }
    }


    /**
     * TIME_TICK can be received only by a receiver registered in code, which is why this one is
     * registered at runtime. Of the actions listed, onActionReceived acts on TIME_TICK alone.
     */
    public void registerLockerReceiver() {
        if (null != mUIChangingReceiver) {
            return;
        }

        IntentFilter homePageFilter = new IntentFilter();
        homePageFilter.addAction(Intent.ACTION_BATTERY_CHANGED);// 监听电量的变化
        homePageFilter.addAction(Intent.ACTION_TIME_TICK);// 每一分钟的时候发生的变化
        homePageFilter.addAction(Intent.ACTION_POWER_CONNECTED);// 充电状态连接
        homePageFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);// 充电状态断开
        homePageFilter.addAction(Intent.ACTION_SCREEN_OFF); // 屏幕灭屏广播
        homePageFilter.addAction(Intent.ACTION_SCREEN_ON);
        homePageFilter.addAction(Intent.ACTION_USER_PRESENT); // 屏幕解锁广播

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, homePageFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the null check and the reset below keep a second call from reaching it.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * 更新界面展示的时间
     */
    private void updateTimeUI() {
        // Redraws the clock text, the date in yyyy年MM月dd日 form and the weekday, which VeDate
        // derives from a yyyy-MM-dd string. It is called once from initTimes and on every
        // TIME_TICK.
        long currentTime = System.currentTimeMillis();
        String timeString = DateUtils.getHourString(this, currentTime);
        tvTimeTitle.setText(timeString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat weekSdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date(System.currentTimeMillis());
        String format = sdf.format(date);
        tvFormatDate.setText(format);
        String week = VeDate.getWeekStr(weekSdf.format(date));
        tvFormatWeek.setText(week);
        tvFormatWeek.invalidate();
    }


    /**
     * Non-static inner receiver, so it can call onActionReceived on the owning activity;
     * broadcasts with an empty action are dropped.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    /**
     * 处理广播消息
     */
    protected void onActionReceived(String action) {
        // Only TIME_TICK, sent once a minute, does work here by refreshing the clock; the other
        // registered actions fall into empty cases. Because the method is protected, a subclass
        // can override it to handle them.
        if (TextUtils.isEmpty(action))
            return;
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
     * 设置返回键,Home键点击无效
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截系统返回按键消息
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key-down event, so the default back handling in
            // super.onKeyDown is not reached.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == 187) {//实体多任务键
            // 187 is the value of KeyEvent.KEYCODE_APP_SWITCH, the recent-apps key, which is
            // consumed the same way.
            return true;
        }

        // All other keys, including volume, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both clickable areas only log the tap; no navigation or other action is attached.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_mession) {
            KLog.i("mession");
        } else if (i == R.id.ll_share_bt) {
            KLog.i("share");
        }
    }

    /**
     * Requests the cheer-up list with an insType header holding today's month and day as MMdd, so
     * month 03 day 05 sends "0305". The first entry's text is shown in tvContent; a non-OK or
     * empty response, or any error, leaves tvContent unchanged.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> headers = new ArrayMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        headers.put("insType", sdf.format(new Date()));
        NewBaseApiService.getInstance(this).getCheerUpList(headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespCheerUp>(this) {

            @Override
            protected void doOnNext(RespCheerUp respCheerUp) {
                KLog.i(respCheerUp);
                if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                    if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                        com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.Datum datum = respCheerUp.getData().get(0);
                        tvContent.setText(datum.getInspirational());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }

    /**
     * Applies the cached per-theme settings, starts the countdown and restores widget positions.
     * The countdown, word and cheer-up groups become INVISIBLE and keep their space when switched
     * off, while the task group becomes GONE and frees its space. A cache error is only logged.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>()).subscribe(new Consumer<ThemeConfig>() {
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
                    llMession.setVisibility(View.GONE);
                }
                KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
                if (themeConfig.getRandomW()) {
                    String urls = themeConfig.getUrls();
                    // In random mode, urls holds a comma-separated list and one entry is picked
                    // with nextInt(length): "a,b,c" gives index 0, 1 or 2.
                    String[] imageUrls = urls.split(",");
                    int length = imageUrls.length;
                    Random random = new Random();
                    int i = random.nextInt(length);
                    Glide.with(Locker06Activity.this).load(imageUrls[i]).into(vvpBackground);
                } else {
                    Glide.with(Locker06Activity.this).load(themeConfig.getBackUrl()).into(vvpBackground);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        // The target label and date come from SharedPreferences; with no stored date, a fixed date
        // and label are used. The stored date is parsed with yyyy-MM-dd, which also accepts the
        // longer string initTimes writes back, because DateFormat.parse(String) ignores trailing
        // text. It is then reformatted with a 00:00:00 time for initTimes. Any exception from
        // parsing or from initTimes is logged.
        try {
            String targetString = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);


            if (TextUtils.isEmpty(targetDate)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse("2020-06-07");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format1 = format.format(date);
                initTimes(format1, "2020年高考");
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(targetDate);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format1 = format.format(date);
                initTimes(format1, targetString);
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        // Runs after the try block, so positions are restored even when the countdown could not be
        // set up.
        initWidgetPos();
    }

    /**
     * Loads five saved positions, one per movable group, each under its own key with themeId
     * appended. Each is posted with a what code from 1001 to 1005 to MyHandler, which applies it.
     * A failed load is only logged, and that group keeps its layout position.
     */
    private void initWidgetPos() {

        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean bean) throws Exception {
                Message message = new Message();
                message.what = 1001;
                message.obj = bean;
                // The handler is created inside the callback, so it binds to the Looper of the
                // thread that delivers the cache result; Handler's no-argument constructor throws
                // on a thread without a Looper.
                new MyHandler(Locker06Activity.this).sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean bean) throws Exception {
                Message message = new Message();
                message.what = 1002;
                message.obj = bean;
                new MyHandler(Locker06Activity.this).sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean bean) throws Exception {
                Message message = new Message();
                message.what = 1003;
                message.obj = bean;
                new MyHandler(Locker06Activity.this).sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean bean) throws Exception {
                Message message = new Message();
                message.what = 1004;
                message.obj = bean;
                new MyHandler(Locker06Activity.this).sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });


        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean bean) throws Exception {
                Message message = new Message();
                message.what = 1005;
                message.obj = bean;
                new MyHandler(Locker06Activity.this).sendMessage(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());

            }
        });

    }

    /**
     * Static, with a WeakReference, so a queued message does not keep the activity alive.
     * handleMessage maps 1001 to the clock, 1002 to the target, 1003 to the days, 1004 to the word
     * and 1005 to the cheer-up group.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker06Activity> locker06Activity;

        MyHandler(Locker06Activity activity) {
            locker06Activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Locker06Activity activity = locker06Activity.get();
            PositionBean bean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(bean);
                    break;
                case 1002:
                    activity.setTargetPos(bean);
                    break;
                case 1003:
                    activity.setDaysPos(bean);
                    break;
                case 1004:
                    activity.setNewWordPos(bean);
                    break;
                case 1005:
                    activity.setCheerPos(bean);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Each of these setters moves one movable group to the left and top stored in a PositionBean.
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

    /**
     * Writes the stored left and top straight into the RelativeLayout margins as pixels, without
     * the dp conversion setPos applies; the view's parent must be a RelativeLayout.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        rlp.leftMargin = left;
        rlp.topMargin = top;
        view.setLayoutParams(rlp);
    }

}
