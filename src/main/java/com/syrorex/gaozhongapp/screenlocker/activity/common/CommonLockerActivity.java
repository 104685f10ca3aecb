/*
 * Shows a full-screen lock screen over the keyguard and lays out its widgets (clock, date,
 * weekday, target countdown, day count, random word, cheer-up quote and task count) from a theme
 * JSON cached per theme id. It then applies the theme's feature switches, its background and any
 * saved widget positions. onCreate reads the user and theme ids, registers a minute-tick receiver
 * and calls initView, which runs initThemeStyle to find and style every view before
 * initThemeConfig drives initTimes and initWidgetPos, and then starts the network fetches for the
 * word, quote and count. onResume fetches the word and count again and posts the device status,
 * and a completed slide on the unlock view finishes the activity. The static isShow flag makes
 * startActivity skip a launch while an instance is in front, and getResources and
 * attachBaseContext pin the font scale to 1 so the theme's sp sizes stay fixed.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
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
 * The route path lets the lock screen also be opened through ARouter; a launch made that way does
 * not go through the isShow check in startActivity.
 */
@Route(path = "/activity/common/lock")
public class CommonLockerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Non-null exactly while a receiver registered by registerLockerReceiver is live. Both
     * register and unregister test it, so repeated calls do nothing instead of registering twice
     * or unregistering a receiver that is not registered.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * Static, so shared by every instance. It is true from initView or onResume until onPause.
     */
    private static boolean isShow = false;
    /**
     * Movable containers. setReViewConfig sizes and places them first from the theme JSON, then
     * setMovaPosition moves them again when a saved position exists. mableLayout is the cheer-up
     * container: it matches the widget name "movableCheer" and is shown or hidden by the cheer-up
     * switch in initThemeConfig.
     */
    private LinearLayout mableLayout, movableClock, movableDays, movableNewWord;
    /**
     * Slide-to-unlock control. Its animation runs only between onResume and onPause. The listener
     * set in initLock scales the background while the user slides and finishes the activity when a
     * slide completes.
     */
    private TouchToUnLockView tulvUnlockView;
    private LinearLayout llShareBt;
    /**
     * llCheerUp sits inside the cheer-up container and is sized by setLinerViewConfig. llMession
     * is both a movable container sized by setReViewConfig and a click target routed to onClick.
     */
    private RelativeLayout rlNeedOffset, llCheerUp, llMession;
    /**
     * Receives the clock text that updateTimeUI writes at start and on every minute tick.
     */
    private MyTextView tvTimeTitle;
    private TextView tvFormatDate, tvTitle;
    /**
     * Inner containers sized by setLinerViewConfig, which casts their layout params to
     * LinearLayout.LayoutParams. The layout must give each one a LinearLayout parent, or the cast
     * throws ClassCastException as soon as the theme names it.
     */
    private RelativeLayout rlTimeDate, rlTarget, rlDayCount, rlEnWord;
    /**
     * tvDays holds the absolute day count to the target and tvTimes the hours-minutes-seconds text
     * from the countdown. tvContent holds the cheer-up quote, or the message initTimes writes when
     * the target has just passed or the exam days have come.
     */
    private TextView tvDays, tvTimes, tvContent;
    /**
     * Background images for the widgets. setRlImageViewConfig sizes each one with RelativeLayout
     * params and loads its backUrl with Glide, so each needs a RelativeLayout parent.
     */
    private ImageView ivClockBack, ivTargetBack, ivDayCountBack, ivNewWordBack, ivCheerBack, ivDateBack, ivDaysBack, ivMessionBack, ivWeekBack;
    /**
     * countTimeType is set to "future" by initTimes before the timer's first tick. themeId is
     * appended to every theme cache key. userID comes from the cached "User_id" value and becomes
     * empty when that load fails.
     */
    private String countTimeType, themeId, userID;
    /**
     * Prefix put before the target name in tvTitle when the day count is zero or positive; daysOff
     * is used when it is negative. Both start empty, so with no value set the title shows only the
     * target name.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * isArravl is true once the current time is past the target, and it changes how onTick shows
     * the remaining time. isOff marks a negative day count and picks the title prefix. stopCheer
     * is set by initTimes so that initView skips initCheerUp and keeps the message already in
     * tvContent.
     */
    private boolean isArravl = false, isOff = false, stopCheer = false;
    /**
     * Custom text views for the task label, weekday, random word, day unit and task count. The
     * theme styles them through setRlTextStyle, so their parents must be RelativeLayouts.
     */
    private MyTextView tvMession,tvFormatWeek;
    private MyTextView tvNewWords;
    private MyTextView tvDayText, tvMessionNum;

    /**
     * Starts the lock screen only while isShow is false. The flag is static and stays true from
     * initView until onPause, so a call made while an instance is in front is dropped instead of
     * stacking a second screen.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    /**
     * Builds an explicit intent for this class. NEW_TASK is required when the context is not an
     * Activity, such as a Service or the application context. EXCLUDE_FROM_RECENTS keeps the lock
     * screen out of the recent-apps list.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonLockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // BROUGHT_TO_FRONT, as the sibling lock screens add it.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    /**
     * The order here is fixed. requestWindowFeature must come before setContentView in initView or
     * Android throws. The window flags go on before any content, and themeId must be read before
     * initView because every theme cache key appends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setLockerWindow(getWindow());
        // Reads the cached user id. No scheduler is given, so the callback runs on whatever thread
        // the cache emits on. A failed load stores an empty id, which initMession treats as no
        // user and skips its request.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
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
         // Every theme cache key ends with this id. A theme id of 3, for example, gives the keys
         // "theme_config_json3", "theme_config3" and "theme_clock_pos3".
         themeId = RxSPTool.getString(this, "currentTheme");
        // Registered once here and removed in onDestroy, so the minute tick keeps the clock
        // current for the whole life of the activity, including while it is paused.
        registerLockerReceiver();
        initView();
    }

    /**
     * Runs after onCreate and on each return to the foreground. The word fetch, the task count and
     * the device status post are therefore repeated each time the lock screen is shown. On first
     * start initWords and initMession run twice, once here and once from initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the unlock view animates only while the screen
        // is in front.
        tulvUnlockView.startAnim();
        // Set again on every resume because onPause clears it; startActivity reads it to refuse a
        // second launch.
        isShow = true;
        KLog.i("onResume");
        initWords();
        initMession();
        collectSuc();
        // Logged only, to check that getResources and attachBaseContext kept the scale at 1.
        Configuration configuration = this.getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        KLog.e("fontScale"+fontScale);


    }

    /**
     * Clearing the static flag lets startActivity launch the lock screen again as soon as this
     * instance leaves the foreground, even before it is destroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    /**
     * Undoes what onCreate and initTimes set up: the receiver goes first, then the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        // The field is cleared before stop(), so any onFinish that follows fails its mCountTimer
        // == mTimer test and does not reload and restart the timer on a destroyed activity.
        if (mCountTimer != null) {
            CountDownTimerSupport timer = mCountTimer;
            mCountTimer = null;
            timer.stop();
        }
        KLog.i("onDestroy");
    }

    /**
     * Does not call super, so a back press does not finish this activity; it is handed to the
     * library's IntentWrapper instead.
     */
    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    /**
     * On API 24 and below, each call rewrites fontScale to 1 on the activity's resources with
     * updateConfiguration, so sp text sizes set by setRlTextStyle ignore the system font setting.
     * A theme textSize of 12 stays 12sp instead of growing to about 15.6sp at a system scale of
     * 1.3. Above API 24, attachBaseContext does this instead.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //禁止APP字体大小跟随系统字体大小调节
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.N){
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            KLog.e("setfont1");
        }
        return resources;
    }


    /**
     * Above API 24, the base context is replaced before the activity attaches. fontScale is set to
     * 1 and a context created from that configuration is attached, so every resource this activity
     * loads uses the standard scale. At API 24 and below the original context is attached and
     * getResources handles the scale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration configuration;
        Context context;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            KLog.e("setfont2");
            Resources resources = newBase.getResources();
            configuration = resources.getConfiguration();
            float fontScale = configuration.fontScale;
            KLog.e("fontScale"+fontScale);
            configuration.fontScale = (float) 1;//1为标准字体大小
            context = newBase.createConfigurationContext(configuration);
            // Logged for comparison with the value read before the change.
            float fontScale1 = resources.getConfiguration().fontScale;
            KLog.e("fontScale"+fontScale1);

            super.attachBaseContext(context);

        } else {
            super.attachBaseContext(newBase);
        }
    }
    /**
     * Turns the window into a full-screen lock surface. On API 19 and up the status bar is made
     * translucent. The two flags then let the window show above the keyguard and dismiss a
     * keyguard that is not secure.
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        params.systemUiVisibility = 2050;
        window.setAttributes(params);
        // Clears the decor view's own system UI flags after the attributes are applied; the layout
        // params keep the value assigned above.
        window.getDecorView().setSystemUiVisibility(0x00000000);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    /**
     * Full-screen background. initThemeConfig loads the theme image into it, and the unlock
     * listener fades and scales it while the user slides.
     */
    private ImageView vvpBackground;

    /**
     * The steps depend on each other. initThemeStyle looks up every view, so it must come before
     * initThemeConfig. initThemeConfig's call to initTimes writes to those views and may set
     * stopCheer, which is read next to decide whether initCheerUp may overwrite tvContent.
     */
    private void initView() {
        setContentView(R.layout.activity_common_lock);
        // Set before onResume, so a startActivity call made while the activity is still being
        // created is already refused.
        isShow = true;
        vvpBackground = findViewById(R.id.vvp_background);
        llShareBt = findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        tulvUnlockView = findViewById(R.id.tulv_UnlockView);
        initThemeStyle();
        initThemeConfig();
        initLock();
        KLog.e(stopCheer+"---------------------");
        // When initTimes has written the arrival or exam-day message, the quote fetch is skipped
        // so the message stays.
        if (!stopCheer) {
            initCheerUp();
        }
        initWords();
        initMession();


    }

    /**
     * Fetches the task count only when a user id is known. The id is reloaded from the cache
     * first. If that load has not produced a value by the check below, the request is skipped this
     * time and tried again on the next onResume.
     */
    private void initMession() {
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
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
        if (!TextUtils.isEmpty(userID)) {
            LinkedHashMap<String, Object> fm = new LinkedHashMap<>();
            fm.put("userID", userID);
            // Headers come from ApiUtils, built over the same form map with an empty url name and
            // the user id; the same map is then passed to the request.
            Map<String, Object> headers = ApiUtils.getCallApiHeaders(this, fm, "", userID);
            NewBaseApiService.getInstance(this).getlearnRecCount(headers, fm).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respWordInfo) {
                            // Only a requestMsg of "OK" updates the count. Any other answer, and
                            // any error, leaves the previous text in place.
                            if (TextUtils.equals("OK", respWordInfo.getRequestMsg())) {
                                // Appending "" turns the count into text, so the CharSequence
                                // overload of setText is used. A count of 5 shows "5", whereas a
                                // bare int would go to setText(int) and be read as a string
                                // resource id.
                                tvMessionNum.setText(respWordInfo.getData() + "");
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable throwable) {

                        }
                    });
        }


    }

    /**
     * Fetches a random word on the io scheduler and shows it on the main thread. Only the first
     * entry of an "OK" answer is used; an empty or null list, any other answer and any error leave
     * tvNewWords as it was. The text shown here is later read back by the rlEnWord click as the
     * word to look up.
     */
    private void initWords() {
        NewBaseApiService.getInstance(this).getrandomword().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respWordInfo) {
                        if (TextUtils.equals("OK", respWordInfo.getRequestMsg())) {
                            if (respWordInfo.getData() != null && respWordInfo.getData().size() > 0) {
                                tvNewWords.setText(respWordInfo.getData().get(0).getWord());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });


    }

    /**
     * Looks up one word and shows it in a CustomDialog. wordId is the word text itself, taken from
     * tvNewWords, and it goes both into the form map and into the url name used for the headers.
     * The first entry of the response's word list fills the title, the message and the
     * pronunciation.
     */
    private void showDialog(String wordId) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        Map<String, Object> fm = new HashMap<>();

        fm.put("wordID", wordId);
        // For the word "apple" the url name is "GetData/GetwordInfo?wordID=apple". It and the
        // fixed id "10001" are used only by getCallApiHeaders.
        String urlName = "GetData/GetwordInfo?wordID=" + wordId;
        Map<String, Object> headers = ApiUtils.getCallApiHeaders(this, fm, urlName, "10001");
        NewBaseApiService.getInstance(this).getWordInfo(headers, fm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this) {
                    @Override
                    protected void doOnNext(RespWordInfo respWordInfo) {
                        // Each level is null-checked because the response can lack data or a word
                        // list. In that case the builder gets no title or message but is still
                        // shown below.
                        if (respWordInfo != null && respWordInfo.getData() != null && respWordInfo.getData().getWordList() != null) {
                            if (respWordInfo.getData().getWordList().size() > 0) {
                                builder.setTitle(respWordInfo.getData().getWordList().get(0).getWord());
                                // The definition list is preferred; the single worddefinition
                                // string is the fallback when the list is null or empty.
                                if (respWordInfo.getData().getWordList().get(0).getWorddefinitionstr() != null && respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                                    String desstr = "";
                                    // Joins the definitions with a blank line between them. ["n.
                                    // one", "v. two"] builds "n. one\n\nv. two\n\n", and the two
                                    // trailing newlines are then cut off.
                                    for (int i = 0; i < respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                                        desstr += respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";
                                    }
                                    if (desstr.endsWith("\n\n")) {
                                        desstr = desstr.substring(0, desstr.length() - 2);
                                    }
                                    builder.setMessage(desstr);
                                } else {
                                    builder.setMessage(respWordInfo.getData().getWordList().get(0).getWorddefinition());
                                }

                                // Normalises the American pronunciation: a closing "]" is added
                                // when absent, and "美" is prefixed when absent. Example: "[ə"
                                // becomes "美[ə]". A word without one shows none.
                                String americanYB = respWordInfo.getData().getWordList().get(0).getWordAmerican();
                                if (americanYB != null) {
                                    if (!americanYB.endsWith("]")) {
                                        americanYB += "]";
                                    }
                                    if (!americanYB.contains("美")) {
                                        americanYB = "美" + americanYB;
                                    }
                                    builder.setAmerican(americanYB);
                                }
                            }

                        }

                        // Runs for every response that reaches doOnNext, including one without a
                        // word list, so the dialog also opens when it is only partly filled.
                        builder.create().show();


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Shown only when the request fails; a successful but empty reply opens
                        // the dialog instead.
                        Toast.makeText(CommonLockerActivity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Lays out the screen from the theme JSON. After finding every view and wiring the two click
     * handlers, it walks widgetConfigs in order and applies each entry to the view whose field
     * name matches widgetName. Names that the switch does not list are ignored, and when a name
     * appears twice the later entry overwrites the earlier one.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeConfig = getThemeRemoteConfigIntent();
        // Logs the parsed theme back as JSON, so what is logged reflects the fields
        // RemoteThemeConfig kept.
        KLog.i(new Gson().toJson(themeConfig));
        rlNeedOffset = findViewById(R.id.rl_need_offset);
        movableClock = findViewById(R.id.movable_clock);
        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        mableLayout = findViewById(R.id.mable_layout);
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
        // Opens the word dialog for the word on screen. Before any word has loaded the text is
        // empty, and the placeholder "word" is looked up instead.
        rlEnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wordID = tvNewWords.getText().toString();
                if (TextUtils.isEmpty(wordID)) {
                    wordID = "word";
                }
                showDialog(wordID);

            }
        });
        tvContent = findViewById(R.id.tv_content);
        llCheerUp = findViewById(R.id.ll_cheer_up);

        ivClockBack = findViewById(R.id.iv_clock_back);
        ivTargetBack = findViewById(R.id.iv_target_back);
        ivDayCountBack = findViewById(R.id.iv_day_count_back);
        ivNewWordBack = findViewById(R.id.iv_new_word_back);
        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = findViewById(R.id.iv_cheer_back);
        ivDateBack = findViewById(R.id.iv_date_back);
        ivDaysBack = findViewById(R.id.iv_days_back);

        llMession = findViewById(R.id.ll_mession);
     // Routed to onClick, which only logs the click.
     llMession.setOnClickListener(this);
        ivMessionBack = findViewById(R.id.iv_mession_back);
        tvMession = findViewById(R.id.tv_mession);
        tvMessionNum = findViewById(R.id.tv_mession_num);

        tvFormatWeek = findViewById(R.id.tv_format_week);
        ivWeekBack = findViewById(R.id.iv_week_back);



        //数据准备
        ArrayList<ThemeWidgetConfig> configList = themeConfig.getWidgetConfigs();
        boolean hasTimeDate = themeConfig.isHasTimeDate();
        boolean hasTargetTitle = themeConfig.isHasTargetTitle();
        boolean hasTargetDayTime = themeConfig.isHasTargetDayTime();
        boolean hasNewWord = themeConfig.isHasNewWord();
        boolean hasCheerup = themeConfig.isHasCheerup();
        boolean hasMession = themeConfig.isHasMession();


        // The default entry "movableClock" has width 300, high 88, leftMargin 16, topMargin 70 and
        // setWh true. It goes to setReViewConfig, which converts 300 and 16 with dip2pxW and 88
        // and 70 with dip2pxH.
        for (int i = 0; i < configList.size(); i++) {
            ThemeWidgetConfig widgetConfig = configList.get(i);
            int width = widgetConfig.getWidth();
            int high = widgetConfig.getHigh();
            int leftMargin = widgetConfig.getLeftMargin();
            int topMargin = widgetConfig.getTopMargin();
            String fonts = widgetConfig.getFonts();
            // Parsed for every entry, background entries included, before the switch.
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else, which ends the whole loop.
            int textColor = Color.parseColor(widgetConfig.getTextColor());
            int textSize = widgetConfig.getTextSize();
            String backUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            int rotationCor = widgetConfig.getRotationCor();
            boolean isSet = widgetConfig.isSetWh();

            // Only the llMession case uses the entry's setWh for the container size. The other
            // containers get a literal true or false, so movableTarget, rlTarget and rlDayCount
            // always wrap their content whatever width and high the theme gives.
            boolean isZDYSize = isSet;
            // Always true here, so every call below applies the theme margins, and this loop never
            // reaches the else branch of setReViewConfig that forces WRAP_CONTENT.
            boolean isZDYPosition = true;
            // A String switch needs a non-null widgetName; each case hands the entry to the helper
            // that matches the view's parent layout type.
            switch (widgetName) {
                //TIME
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, isZDYPosition, hasTimeDate, true,rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, isZDYPosition, hasTimeDate, true,rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;

                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, isZDYPosition, hasTimeDate, false,rotationCor);
                    break;
                case "tvDays":
                    // Passes false instead of isSet, so tvDays always wraps its text and the
                    // theme's width and high for it are not used.
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, false,rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, isZDYPosition, hasTargetDayTime, false,rotationCor);
                    break;

                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;


                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, isZDYPosition, hasNewWord, true,rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, isZDYPosition, hasCheerup, true,rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, isZDYPosition, hasTargetTitle, false,rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, isZDYPosition, hasTargetDayTime, true,rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, isZDYPosition, hasNewWord, true,rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, isZDYPosition, hasCheerup, true,rotationCor);
                    break;


                //背景
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                // Accepted but changes nothing, so a theme entry for the divider line has no
                // effect.
                case "viewCheerLine":
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, isZDYPosition, backUrl,rotationCor);
                    break;

             // Here the entry's own setWh decides between the theme size and WRAP_CONTENT.
             case "llMession":

                    setReViewConfig(llMession, width, high, leftMargin, topMargin, isZDYPosition, hasMession, isZDYSize,rotationCor);


                    break;
                case "tvMession":

                    setRlTextStyle(tvMession, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);

                    break;
                case "tvMessionNum":

                    setRlTextStyle(tvMessionNum, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);

                    break;
                case "tvFormatWeek":

                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, isZDYPosition, isSet,rotationCor);

                    break;


            }
        }


    }

    /**
     * Reads the theme JSON cached under "theme_config_json" plus themeId and parses it with Gson.
     * The one-element array lets the anonymous callbacks hand a value back, since they cannot
     * assign a local variable. The value is read as soon as subscribe returns, so the cache has to
     * deliver synchronously; if neither callback has run by then, the string is null and Gson
     * returns null.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        Gson gson = new Gson();
        final String[] themeCofig = new String[1];
        RxCacheInstance.getInstance().getRxCache().load("theme_config_json" + themeId, String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        themeCofig[0] = s;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                        // On any load error a built-in layout replaces the cached one. It switches
                        // every feature on and gives one widgetConfigs entry per widget in the
                        // same schema; for example tvTimeTitle is 160 by 80 with text size 50, and
                        // movableCheer and llMession have top margins of 512 and 554.
                        themeCofig[0] = "{\n" +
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
                    }
                });
        // Gson fills RemoteThemeConfig from the keys by name. A malformed string makes fromJson
        // throw JsonSyntaxException to the caller.
        RemoteThemeConfig themeConfig = gson.fromJson(themeCofig[0], RemoteThemeConfig.class);
        return themeConfig;
    }

    /**
     * Builds a theme in code instead of from JSON. addWidgetConfig adds one ThemeWidgetConfig per
     * widget name, grouped by block, with sizes and margins in dp as initThemeStyle expects; for
     * example movableClock is 165 by 95 with margins 16 and 69.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> configList = new ArrayList<>();
        int textSize1;
        int textSize;
        // Shared default text size of 12 for entries that do not set their own. tvTimeTitle,
        // tvDays, tvDayText, tvNewWords, tvContent, tvTitle and the task labels pass explicit
        // sizes instead.
        textSize1 = 12;
        textSize = 12;
        //movableClock(时间布局)
        addWidgetConfig(configList, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 165, 95, 16, 69, true,0);
        //rlTimeDate(日期布局)
        addWidgetConfig(configList, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 165, 95, 0, 0, true,0);
        addWidgetConfig(configList, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(configList, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true,0);
        addWidgetConfig(configList, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(configList, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", textSize, "", 130, 18, 15, 76, true,0);

        //movableDays(倒数日)
        addWidgetConfig(configList, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 108, 65, 13, 216, true,0);
        addWidgetConfig(configList, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 45, 50, 0, 0, true,0);
        addWidgetConfig(configList, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(configList, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true,0);
        addWidgetConfig(configList, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(configList, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true,0);
        addWidgetConfig(configList, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", textSize, "", 103, 18, 0, 0, true,0);

        //movableNewWord(新单词)
        addWidgetConfig(configList, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 136, 72, 0, 300, true,0);
        addWidgetConfig(configList, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 136, 72, 0, 0, true,0);
        // Color.parseColor reads an eight-digit color as alpha first, then RGB, so the leading FF
        // makes it fully opaque. setWh false lets the word wrap its text.
        addWidgetConfig(configList, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false,0);
        addWidgetConfig(configList, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);

        //movableCheer(进步名言)
        addWidgetConfig(configList, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 207, 65, 11, 471, true,0);
        addWidgetConfig(configList, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true,0);
        addWidgetConfig(configList, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 207, 65, 0, 0, true,0);
        //线位置
        addWidgetConfig(configList, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(configList, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);

        //movableTarget(目标)
        addWidgetConfig(configList, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 195, 35, 16, 184, true,0);
        addWidgetConfig(configList, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 190, 30, 0, 0, true,0);
        addWidgetConfig(configList, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 0, 0, 0, 0, true,0);
        addWidgetConfig(configList, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false,0);

        //每日一考
        addWidgetConfig(configList, "llMession", "DriodSansFallback.ttf", "#FFFFFF", textSize1, "", 90, 25, 144, 570, true,0);
        addWidgetConfig(configList, "tvMession", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 0, 0, 0, 0, false,0);
        addWidgetConfig(configList, "tvMessionNum", "DriodSansFallback.ttf", "#FF20B2AA", 14, "", 20, 20, 0, 0, true,0);
        // The text size of 0 is never read, since image entries are applied through
        // setRlImageViewConfig, which takes no size or font.
        addWidgetConfig(configList, "ivMessionBack", "DriodSansFallback.ttf", "#FFFFFF", 0, "", 0, 0, 0, 0, true,0);


        // The constructor arguments are positional; check RemoteThemeConfig before changing or
        // reordering them.
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", configList, false, true, true, true, true);
    }

    /**
     * The argument order differs from the ThemeWidgetConfig constructor, which takes the name,
     * then isSetWh, then fonts, color, size, url, width, high, margins and rotation. This wrapper
     * puts isSetWh near the end, so call sites and the constructor must not be mixed up.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configList, String wName, String fonts, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean isSetWh,int rotationCor) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(wName, isSetWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin,rotationCor);
        configList.add(config);
    }

    /**
     * Styles a text view whose parent is a RelativeLayout, since the params are cast to
     * RelativeLayout.LayoutParams. With isWh, the size comes from the theme in dp, converted
     * separately for width and height by DpToPx and truncated to int; without it, the view wraps
     * its text. Margins change only when isPosition is true.
     */
    private void setRlTextStyle(TextView view, String fontUrl, int textsize, int textColor, int width, int high, int leftMargin, int topMargin, boolean isPosition, boolean isWh,int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (isWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (isPosition) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        view.setLayoutParams(layoutParams);
        // createFromAsset reads fontUrl from the app's assets on every call and throws when the
        // file is missing. Every font a theme names, such as "DriodSansFallback.ttf", must
        // therefore ship in assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontUrl);
        view.setTypeface(typeface);
        // The int is taken as sp, which is why pinning the font scale in getResources and
        // attachBaseContext matters for these sizes.
        view.setTextSize(textsize);
        view.setTextColor(textColor);
        // Rotation is in degrees around the view's pivot; 0 leaves the view upright.
        view.setRotation(rotationCor);
    }

    /**
     * Same as setRlTextStyle for a view inside a LinearLayout. The WRAP_CONTENT constant read
     * through RelativeLayout.LayoutParams is inherited from ViewGroup.LayoutParams, so it has the
     * same value here.
     */
    private void setLlTextStyle(TextView view, String fontUrl, int textsize, int textColor, int width, int high, int leftMargin, int topMargin, boolean isPosition, boolean isWh,int rotationCor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (isWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (isPosition) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        view.setLayoutParams(layoutParams);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontUrl);
        view.setTypeface(typeface);
        view.setTextSize(textsize);
        view.setTextColor(textColor);
        view.setRotation(rotationCor);
    }

    /**
     * Sizes and places a view inside a RelativeLayout. isWh picks the theme size or WRAP_CONTENT.
     * With isPosition false, the margins stay as they were and the size is forced to WRAP_CONTENT,
     * overriding what isWh chose. Rotation is applied afterwards, outside the layout params.
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isPosition, boolean isHas, boolean isWh,int rotationCor) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isWh) {
            layoutParams1.width = (int) DpToPx.dip2pxW(width);
            layoutParams1.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isPosition) {
            layoutParams1.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams1.topMargin = (int) DpToPx.dip2pxH(topMargin);
        } else {
            layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams1);
        view.setRotation(rotationCor);
    }

    /**
     * LinearLayout counterpart of setReViewConfig, without the isPosition size reset. The theme
     * margins here offset the view from its place in the LinearLayout's flow, not from the
     * parent's corner.
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isPosition, boolean isHas, boolean isWh,int rotationCor) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isWh) {
            layoutParams1.width = (int) DpToPx.dip2pxW(width);
            layoutParams1.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isPosition) {
            layoutParams1.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams1.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        view.setLayoutParams(layoutParams1);
        view.setRotation(rotationCor);
    }

    /**
     * Sizes a background image inside a RelativeLayout and loads the theme url into it. Unlike the
     * text and container helpers there is no WRAP_CONTENT path: width and high are always
     * converted, so an entry such as ivClockBack with 0 by 0 gets dip2pxW(0) by dip2pxH(0).
     */
    private void setRlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean isPosition, String uri,int rotationCor) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams1.width = (int) DpToPx.dip2pxW(width);
        layoutParams1.height = (int) DpToPx.dip2pxH(high);
        if (isPosition) {
            layoutParams1.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams1.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        view.setLayoutParams(layoutParams1);
        // Glide.with(this) ties the load to the activity's lifecycle, so a pending request is
        // cleared when the activity is destroyed.
        Glide.with(this).load(uri).into((ImageView) view);
        view.setRotation(rotationCor);

    }

    /**
     * LinearLayout counterpart of setRlImageViewConfig, with the same always-converted size.
     */
    private void setLlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean isPosition, String uri,int rotationCor) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams1.width = (int) DpToPx.dip2pxW(width);
        layoutParams1.height = (int) DpToPx.dip2pxH(high);
        if (isPosition) {
            layoutParams1.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams1.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }

        view.setLayoutParams(layoutParams1);
        Glide.with(this).load(uri).into((ImageView) view);
        view.setRotation(rotationCor);
    }

    /**
     * Connects the unlock control to the activity. Sliding fades and enlarges the background, a
     * completed slide finishes the activity, and an aborted slide restores the background.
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
                if (vvpBackground != null) {
                    // percent 0.3 gives alpha 0.7 and scale 1.024. percent 0.8 gives alpha 0.2,
                    // raised to the 0.5 floor, and scale 1.064. Any percent above 1 keeps the
                    // scale at 1.08.
                    float alpha = 1 - percent;
                    vvpBackground.setAlpha(alpha < 0.5f ? 0.5f : alpha);
                    float factor = 0.08f;
                    vvpBackground.setScaleX(1 + factor * (percent > 1 ? 1 : percent));
                    vvpBackground.setScaleY(1 + factor * (percent > 1 ? 1 : percent));
                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // finish leads to onPause, which clears isShow, and to onDestroy, which
                // unregisters the receiver and stops the countdown.
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                if (vvpBackground != null) {
                    // Restores the starting state exactly, since onSlidePercent may have left
                    // alpha and scale anywhere between their limits.
                    vvpBackground.setAlpha(1);
                    vvpBackground.setScaleX(1);
                    vvpBackground.setScaleY(1);
                }

            }
        });
    }

    /**
     * Posts status "1" with this device's model and id on every resume. The response is observed
     * on the io scheduler, so doOnNext runs off the main thread and must not touch views; it only
     * logs.
     */
    private void collectSuc() {
        LinkedHashMap<String, Object> fm = new LinkedHashMap<String, Object>();
        // Appending "" turns a null result into the text "null".
        String manufacture = RxDeviceTool.getBuildBrandModel() + "";
        String uniqueId = DeviceUtils.getUniqueId(this) + "";
        // trim removes spaces only at the ends and replace drops every hyphen, so " Brand-Model-X
        // " becomes "BrandModelX".
        fm.put("model", manufacture.trim().replace("-", ""));
        fm.put("deviceID", uniqueId);
        fm.put("status", "1");
        NewBaseApiService.getInstance(this).postIsNotsuccess(fm).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });

    }

    /**
     * viewCheerLine is found in initThemeStyle. movableTarget is the target block hidden on the
     * exam days or just after the target. mCountTimer holds the live countdown so that onFinish
     * and onDestroy can tell whether a timer is still current.
     */
    private View viewCheerLine;
    private LinearLayout movableTarget;
    private CountDownTimerSupport mCountTimer;

    /**
     * Sets up the target display from target, a "yyyy-MM-dd HH:mm:ss" string. It shows the day
     * count and title, runs a one-second countdown to local midnight in tvTimes, writes the
     * special messages when the target has just passed or the exam days have come, and ends with
     * updateTimeUI. It needs the views from initThemeStyle, and initThemeConfig calls it inside a
     * try block.
     */
    private void initTimes(String target, final String targetTitleName) {
        countTimeType = "future";
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formats are applied to a length of time, not a clock time, so they use GMT+0; with
        // the local zone, a duration would be shifted by the zone offset. 3,723,000 ms, for
        // example, formats as "01小时02分03秒".
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // A one-element array, so the timer callbacks can replace the duration.
        final int[] time = new int[1];
        // Two hours, 7,200,000 ms, kept only if getHourMinute throws.
        time[0] = 2 * 60 * 60 * 1000;
        try {
            // The cast keeps the value: the most getHourMinute returns is 86,400,000, well under
            // Integer.MAX_VALUE.
            time[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String currentTime = VeDate.getStringDate();
        // A negative result is treated as a target in the past: the sign picks the title prefix,
        // and tvDays shows the absolute value, so -12 and 12 both display "12".
        final int count = (int) VeDate.getDaysABS(target, currentTime);
        String countStr = "";
        if (count < 0) {
            countStr = Math.abs(count) + "";
            isOff = true;
        } else {
            isOff = false;
            countStr = count + "";
        }

        tvDays.setText(countStr);
        String goodWards = isOff ? daysOff : daysTo;
        tvTitle.setText(goodWards + targetTitleName);
        // Counts down time[0] milliseconds with a tick every 1000 ms.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(time[0], 1000);
        // Stored so onFinish can compare it with mTimer and only the current timer reloads itself.
        mCountTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countTimeType.equals("future")) {

                    if (isArravl) {
                        // Once the target has passed, a tick shows a full day minus the time left
                        // to midnight, which is the time since local midnight. With 3,600,000 ms
                        // left it shows 82,800,000 ms, "23小时00分00秒".
                        millisUntilFinished = 24 * 60 * 60 * 1000 - millisUntilFinished;
                    }

                } else {
                    // Reached only when countTimeType is not "future"; initTimes sets it to
                    // "future" before the timer starts.
                    millisUntilFinished = 24 * 60 * 60 * 1000 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));


            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // count is computed once, when initTimes runs. While it is positive and this timer
                // is still mCountTimer, the timer reloads at midnight with a fresh getHourMinute
                // value and starts again, so the display keeps running day after day. Otherwise
                // tvTimes is set to zero.
                if (count > 0 && mCountTimer == mTimer) {
                    try {
                        time[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(time[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {

                    // Formatting 0 in GMT+0 gives "00小时00分00秒".
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });

        Date now = new Date(System.currentTimeMillis());//获取当前时间
        Date targetDate = VeDate.strToDate(target);

        // Decided after the listener is attached but before start, so the first tick already sees
        // it.
        isArravl = (now.getTime() - targetDate.getTime()) > 0 ? true : false;
        if (isArravl)

        {
            // 1000*60*60*24 is 86,400,000 ms, one day. Within that day after the target, the
            // target and day blocks hide and tvContent gets the arrival message, and stopCheer
            // keeps initCheerUp from replacing it.
            if (now.getTime() - targetDate.getTime() < 1000 * 60 * 60 * 24)

            {

                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else

            {

                // More than a day past the target, the target moves forward by whole years until it
                // is no longer in the past, and is saved under THEME_NEW_DATE. substring(4) keeps
                // everything after the year, so year Y followed by "-MM-dd 00:00:00" becomes a
                // later year with the same tail. initThemeConfig only reads the new value on a
                // later launch, not in this run.
                int annualDate = Integer.parseInt(target.substring(0, 4)) + 1;
                String newDate = annualDate + target.substring(4);
                while (VeDate.strToDate(newDate).getTime() <= now.getTime()) {
                    annualDate++;
                    newDate = annualDate + target.substring(4);
                }
                RxSPTool.putString(CommonLockerActivity.this, Constance.THEME_NEW_DATE, newDate);
            }

            // Both branches start the timer the same way, as does the not-yet-arrived branch
            // below, so the countdown runs in every case.
            if (countTimeType.equals("future")) {// 计数
                mTimer.start();
            } else {
                mTimer.start();
            }


        } else

        {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // The exam-day message applies only when the title contains "高考" and the target's month
        // and day, characters 5 to 9 of the "yyyy-MM-dd HH:mm:ss" string, read "06-07".
        if (targetTitleName.contains("高考")) {
            KLog.e(222);
            String oldDate = target.substring(5, 10);
            KLog.e(oldDate);
            if (TextUtils.equals("06-07", oldDate)) {
                // Today is read in the default time zone, so the three matching days 06-07 to
                // 06-09 are local days.
                SimpleDateFormat dfs = new SimpleDateFormat("MM-dd");
                String nowDate = dfs.format(new Date());
                if (TextUtils.equals("06-07", nowDate) || TextUtils.equals("06-08", nowDate) || TextUtils.equals("06-09", nowDate)) {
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
        // Fills the clock, date and weekday now instead of waiting up to a minute for the next
        // ACTION_TIME_TICK.
        updateTimeUI();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the milliseconds from now to the next local midnight. It formats today as
     * "yyyy-MM-dd 00:00:00" and parses that back as tgLong, today's midnight. Since now is
     * normally after it, the result is 86,400,000 - (now - tgLong): at 22:30 that is 86,400,000 -
     * 81,000,000 = 5,400,000 ms, an hour and a half. Exactly at midnight it returns 0.
     */
    private long getHourMinute() throws ParseException {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dfs1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(nowTime);
        Log.i("time", dfs.format(date));
        String nowTG = dfs1.format(date);
        String stringDate = nowTG + " 00:00:00";
        KLog.i(stringDate);
        Date tgTime = dfs.parse(stringDate);
        KLog.i(dfs.format(tgTime));
        long tgLong = tgTime.getTime();
        if (nowTime < tgLong) {
            long temp = tgLong - nowTime;
            return temp;
        } else if (nowTime > tgLong) {
            long temp = ((24 * 60 * 60 * 1000) - nowTime) + tgLong;
            return temp;
        } else {
            return 0;
        }
    }


    /**
     * 注册广播接收器
     */
    public void registerLockerReceiver() {
        // 初始化广播接收器
        if (mUIChangingReceiver != null) {
            // 广播接收器已经初始化过了
            return;
        }

        // 创建接收UI改变的广播接收器
        IntentFilter filter = new IntentFilter();
        // 电量改变
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // 时钟改变
        filter.addAction(Intent.ACTION_TIME_TICK);
        // 接通电源
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        // 断开电源
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        //锁屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //用户解锁
        filter.addAction(Intent.ACTION_USER_PRESENT);


        //注册广播接收器

        mUIChangingReceiver = new UIChangingReceiver();
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered at run time like
        // this one. Of all the actions added, onActionReceived acts only on the tick.
        registerReceiver(mUIChangingReceiver, filter);
    }




    /**
     * Returns early when nothing is registered, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered. Clearing the field
     * afterwards lets registerLockerReceiver register again.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            // 未初始化过，不需要销毁
            return;
        }

        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }


    // **********************************************************消息接收*********************************************//

    /**
     * 消息接收器
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        /**
         * An inner class, so it reaches the activity's views through the implicit outer reference.
         * It lives only while it is registered.
         */
        public UIChangingReceiver() {
        }

        /**
         * Delivered on the main thread because registerReceiver was given no handler, so
         * onActionReceived can update views directly. An action with no name is dropped here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }

    }

    /**
     * 更新时间UI
     */
    private void updateTimeUI() {


        // DateUtils.getHourString formats the current time for the clock. The date uses
        // "yyyy年MM月dd日", and VeDate computes the weekday from a "yyyy-MM-dd" string of the same
        // moment; all three use the default locale and time zone.
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateN = simpleDateFormat.format(date);
        tvFormatDate.setText(dateN);
        tvFormatWeek.setText(VeDate.getWeekStr(simpleDateFormat2.format(date)));
        // Asks the custom view to redraw after its text changes.
        tvFormatWeek.invalidate();

    }


    /**
     * 界面发生部分变化，重绘界面
     *
     * @param actionStr
     */
    protected void onActionReceived(String actionStr) {
        //空动作，直接结束
        if (TextUtils.isEmpty(actionStr)) {
            // Empty or null actions are ignored.
            return;
        }

        //根据动作，修改
        switch (actionStr) {
            // 时间单位变化
            case Intent.ACTION_TIME_TICK:
                //更新时钟
                updateTimeUI();

                break;
            // The power and screen-off actions are received but do nothing here; battery,
            // screen-on and user-present fall to the default branch, which also does nothing.
            case Intent.ACTION_POWER_CONNECTED:
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                break;

            case Intent.ACTION_SCREEN_OFF:

                break;
            default:
        }
    }

    /**
     * Consumes back, home and recent-apps key events by returning true; every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both click targets only log.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_share_bt) {
            KLog.i("share");
        } else if (id == R.id.ll_mession) {
            KLog.i("mession");
        }
    }

    /**
     * Fetches the cheer-up quote for today's month and day, sent as insType in "MMdd" form, so
     * month 06 and day 07 are sent as "0607".
     */
    private void initCheerUp() {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        SimpleDateFormat dfs = new SimpleDateFormat("MMdd");
        Date now = new Date();
        String MMdd = dfs.format(now);
        arrayMap.put("insType", MMdd);
        NewBaseApiService.getInstance(CommonLockerActivity.this).getCheerUpList(arrayMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // Only the first quote of an "OK" reply is shown. Otherwise tvContent
                        // keeps whatever text it already holds.
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                tvContent.setText(respCheerUp.getData().get(0).getInspirational());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });


    }

    /**
     * Applies the per-theme switches and background cached under "theme_config" plus themeId. It
     * then sets up the target countdown from saved preferences and finally restores saved widget
     * positions. The cache callback updates views directly, so it must run on the main thread.
     */
    private void initThemeConfig() {
        KLog.e("theme_config" + themeId);
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                               @Override
                               public void accept(ThemeConfig themeConfig) throws Exception {
                                   KLog.i(themeConfig);
                                   boolean isRegTarget = themeConfig.getCountDownW();
                                   boolean isRegNewWord = themeConfig.getNewWordW();
                                   boolean isRegCheerUp = themeConfig.getCheerUpW();
                                   boolean isRegMession = themeConfig.getMessionW();

                                   // The target title and the day count share one switch.
                                   if (isRegTarget) {
                                       movableTarget.setVisibility(View.VISIBLE);
                                       movableDays.setVisibility(View.VISIBLE);
                                   } else {
                                       movableTarget.setVisibility(View.INVISIBLE);
                                       movableDays.setVisibility(View.INVISIBLE);
                                   }
                                   if (isRegNewWord) {
                                       movableNewWord.setVisibility(View.VISIBLE);
                                   } else {
                                       movableNewWord.setVisibility(View.INVISIBLE);
                                   }
                                   if (isRegCheerUp) {
                                       mableLayout.setVisibility(View.VISIBLE);
                                   } else {
                                       mableLayout.setVisibility(View.INVISIBLE);
                                   }
                                   // Only the task block uses GONE, which takes it out of the
                                   // layout. The others use INVISIBLE, which hides them but keeps
                                   // their space.
                                   if (isRegMession) {
                                       llMession.setVisibility(View.VISIBLE);
                                   } else {
                                       llMession.setVisibility(View.GONE);
                                   }
                                   KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
                                   // With random backgrounds on, urls holds a comma-separated list
                                   // and one entry is picked with equal chance, so "a,b,c" gives
                                   // index 0, 1 or 2.
                                   if (themeConfig.getRandomW()) {
                                       String urls = themeConfig.getUrls();
                                       String[] strings = urls.split(",");
                                       int backCount = strings.length;
                                       Random rand = new Random();
                                           int backIndex = rand.nextInt(backCount);
                                           Glide.with(CommonLockerActivity.this).load(strings[backIndex]).into(vvpBackground);

                                   } else {
                                       Glide.with(CommonLockerActivity.this).load(themeConfig.getBackUrl()).into(vvpBackground);
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable);
                            }
                        });

        // Exceptions from parsing and from inside initTimes are caught and logged. A throw
        // part-way through initTimes leaves the rest of it undone, but initWidgetPos below still
        // runs.
        try {
            String themeTitle = RxSPTool.getString(CommonLockerActivity.this, Constance.THEME_NEW_TARGET);
            String themeNewDate = RxSPTool.getString(CommonLockerActivity.this, Constance.THEME_NEW_DATE);
            KLog.e(themeNewDate + "*-*-*--**-*-*-*-" + themeTitle);
            // Without a saved date, a built-in target date and title are used. That title contains
            // "高考", so the exam-day check in initTimes applies to it.
            if (TextUtils.isEmpty(themeNewDate)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse("2020-06-07");

                String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                initTimes(s, "2020年高考");
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // parse reads only the leading "yyyy-MM-dd" and ignores the rest. Both a plain
                // date and the "yyyy-MM-dd 00:00:00" value that initTimes saves are therefore
                // accepted, and reformatting gives midnight of that day.
                Date date = simpleDateFormat.parse(themeNewDate);
                String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                initTimes(s, themeTitle);
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        initWidgetPos();


    }

    /**
     * Restores up to five saved positions, one cache entry per movable block, keyed by a name plus
     * themeId. Each value is posted to a handler with a code from 1001 to 1005 rather than applied
     * directly, so the move runs from the main-thread queue after the current work, which includes
     * initThemeStyle's margins. The saved positions therefore win, and a missing entry only logs.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        // A new MyHandler is made per value. It binds to the Looper of the thread
                        // running accept, so this callback must run on a thread that has one.
                        MyHandler myHandler = new MyHandler(CommonLockerActivity.this);
                        Message hMessage = new Message();
                        hMessage.what = 1001;
                        hMessage.obj = position;
                        myHandler.sendMessage(hMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonLockerActivity.this);
                        Message hMessage = new Message();
                        hMessage.what = 1002;
                        hMessage.obj = position;
                        myHandler.sendMessage(hMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonLockerActivity.this);
                        Message hMessage = new Message();
                        hMessage.what = 1003;
                        hMessage.obj = position;
                        myHandler.sendMessage(hMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonLockerActivity.this);
                        Message hMessage = new Message();
                        hMessage.what = 1004;
                        hMessage.obj = position;
                        myHandler.sendMessage(hMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean position) throws Exception {
                        MyHandler myHandler = new MyHandler(CommonLockerActivity.this);
                        Message hMessage = new Message();
                        hMessage.what = 1005;
                        hMessage.obj = position;
                        myHandler.sendMessage(hMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

    }

    /**
     * Saved positions are applied as raw pixels, unlike the dp values that come from the theme.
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
     * Sets only the margins, keeping the size and rotation from initThemeStyle. The view needs a
     * RelativeLayout parent because of the cast.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams1.leftMargin=left;
        layoutParams1.topMargin=top;
        view.setLayoutParams(layoutParams1);
    }


    /**
     * Static and holding only a weak reference, so queued position messages do not keep a finished
     * activity reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<CommonLockerActivity> mActivity;

        MyHandler(CommonLockerActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonLockerActivity theActivity = mActivity.get();
            PositionBean position = (PositionBean) msg.obj;
            // The codes match those posted in initWidgetPos: 1001 clock, 1002 target, 1003 days,
            // 1004 new word and 1005 cheer-up. Any other code is ignored.
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(position);
                    break;
                case 1002:
                    theActivity.setTargetPos(position);
                    break;
                case 1003:
                    theActivity.setDaysPos(position);
                    break;
                case 1004:
                    theActivity.setNewWordPos(position);
                    break;
                case 1005:
                    theActivity.setCheerPos(position);

                    break;
                default:
            }
        }
    }
    /**
     * Returns a second complete theme in the JSON schema that getThemeRemoteConfigIntent parses,
     * with its own sizes and margins. It names "Arual.ttf" for tvTimeTitle and tvDays, so applying
     * it needs that font in assets.
     */
    private String setTestConfig() {
        return   "{\n" +
                "\t\"cheerUpCanMove\": true,\n" +
                "\t\"hasCheerup\": true,\n" +
                "\t\"hasMession\": true,\n" +
                "\t\"hasNewWord\": true,\n" +
                "\t\"hasTargetDayTime\": true,\n" +
                "\t\"hasTargetTitle\": true,\n" +
                "\t\"hasTimeDate\": true,\n" +
                "\t\"targetDateCanMove\": true,\n" +
                "\t\"targetTitleCanMove\": true,\n" +
                "\t\"themeId\": \"14\",\n" +
                "\t\"themeSpy\": \"0\",\n" +
                "\t\"timeDateCanMove\": true,\n" +
                "\t\"widgetConfigs\": [{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 136,\n" +
                "\t\t\t\"leftMargin\": 15,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 64,\n" +
                "\t\t\t\"widgetName\": \"movableClock\",\n" +
                "\t\t\t\"width\": 175\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 136,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"rlTimeDate\",\n" +
                "\t\t\t\"width\": 175\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 136,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"ivClockBack\",\n" +
                "\t\t\t\"width\": 115\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"Arual.ttf\",\n" +
                "\t\t\t\"high\": 75,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": false,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 60,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"tvTimeTitle\",\n" +
                "\t\t\t\"width\": 160\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 50,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 58,\n" +
                "\t\t\t\"widgetName\": \"ivDateBack\",\n" +
                "\t\t\t\"width\": 132\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 18,\n" +
                "\t\t\t\"leftMargin\": 10,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 96,\n" +
                "\t\t\t\"widgetName\": \"tvFormatDate\",\n" +
                "\t\t\t\"width\": 110\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 76,\n" +
                "\t\t\t\"leftMargin\": 235,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 103,\n" +
                "\t\t\t\"widgetName\": \"movableDays\",\n" +
                "\t\t\t\"width\": 138\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 66,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"rlDayCount\",\n" +
                "\t\t\t\"width\": 128\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 85,\n" +
                "\t\t\t\"leftMargin\": 214,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 53,\n" +
                "\t\t\t\"widgetName\": \"ivDayCountBack\",\n" +
                "\t\t\t\"width\": 146\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"Arual.ttf\",\n" +
                "\t\t\t\"high\": 40,\n" +
                "\t\t\t\"leftMargin\": 30,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 30,\n" +
                "\t\t\t\"topMargin\": 15,\n" +
                "\t\t\t\"widgetName\": \"tvDays\",\n" +
                "\t\t\t\"width\": 65\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 32,\n" +
                "\t\t\t\"leftMargin\": 13,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 48,\n" +
                "\t\t\t\"widgetName\": \"ivDaysBack\",\n" +
                "\t\t\t\"width\": 90\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 20,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": false,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 18,\n" +
                "\t\t\t\"topMargin\": 27,\n" +
                "\t\t\t\"widgetName\": \"tvDayText\",\n" +
                "\t\t\t\"width\": 20\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 18,\n" +
                "\t\t\t\"leftMargin\": 10,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 76,\n" +
                "\t\t\t\"widgetName\": \"tvFormatWeek\",\n" +
                "\t\t\t\"width\": 50\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 45,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 18,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"ivWeekBack\",\n" +
                "\t\t\t\"width\": 40\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 18,\n" +
                "\t\t\t\"leftMargin\": 10,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"tvTimes\",\n" +
                "\t\t\t\"width\": 108\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 90,\n" +
                "\t\t\t\"leftMargin\": 17,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 193,\n" +
                "\t\t\t\"widgetName\": \"movableNewWord\",\n" +
                "\t\t\t\"width\": 135\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 90,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"rlEnWord\",\n" +
                "\t\t\t\"width\": 135\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 0,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": false,\n" +
                "\t\t\t\"textColor\": \"#0058A9\",\n" +
                "\t\t\t\"textSize\": 15,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"tvNewWords\",\n" +
                "\t\t\t\"width\": 0\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 90,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"ivNewWordBack\",\n" +
                "\t\t\t\"width\": 135\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 79,\n" +
                "\t\t\t\"leftMargin\": 208,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 246,\n" +
                "\t\t\t\"widgetName\": \"movableCheer\",\n" +
                "\t\t\t\"width\": 150\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 70,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 5,\n" +
                "\t\t\t\"widgetName\": \"tvContent\",\n" +
                "\t\t\t\"width\": 150\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 79,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"llCheerUp\",\n" +
                "\t\t\t\"width\": 150\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 0,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"viewCheerLine\",\n" +
                "\t\t\t\"width\": 0\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 79,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"ivCheerBack\",\n" +
                "\t\t\t\"width\": 150\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 66,\n" +
                "\t\t\t\"leftMargin\": 245,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 76,\n" +
                "\t\t\t\"widgetName\": \"movableTarget\",\n" +
                "\t\t\t\"width\": 128\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 66,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"rlTarget\",\n" +
                "\t\t\t\"width\": 128\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 66,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"ivTargetBack\",\n" +
                "\t\t\t\"width\": 128\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 14,\n" +
                "\t\t\t\"leftMargin\": 2,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": false,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 16,\n" +
                "\t\t\t\"topMargin\": 20,\n" +
                "\t\t\t\"widgetName\": \"tvTitle\",\n" +
                "\t\t\t\"width\": 145\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 28,\n" +
                "\t\t\t\"leftMargin\": 52,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 12,\n" +
                "\t\t\t\"topMargin\": 248,\n" +
                "\t\t\t\"widgetName\": \"llMession\",\n" +
                "\t\t\t\"width\": 115\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 0,\n" +
                "\t\t\t\"leftMargin\": 12,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": false,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 13,\n" +
                "\t\t\t\"topMargin\": 2,\n" +
                "\t\t\t\"widgetName\": \"tvMession\",\n" +
                "\t\t\t\"width\": 0\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 20,\n" +
                "\t\t\t\"leftMargin\": 70,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 13,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"tvMessionNum\",\n" +
                "\t\t\t\"width\": 20\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"backUrl\": \"http://cdn.example/Image/theme/config/themeId23/a_mession.png\",\n" +
                "\t\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\t\"high\": 26,\n" +
                "\t\t\t\"leftMargin\": 0,\n" +
                "\t\t\t\"rotationCor\": 0,\n" +
                "\t\t\t\"setWh\": true,\n" +
                "\t\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\t\"textSize\": 0,\n" +
                "\t\t\t\"topMargin\": 0,\n" +
                "\t\t\t\"widgetName\": \"ivMessionBack\",\n" +
                "\t\t\t\"width\": 110\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"wordCanmove\": true\n" +
                "}";


    }

}
