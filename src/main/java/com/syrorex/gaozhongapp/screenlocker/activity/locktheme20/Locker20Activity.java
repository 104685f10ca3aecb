/*
 * Shows a full-screen lock screen above the keyguard with a clock and date, a countdown to a
 * stored target date, a random vocabulary word whose definition opens in a dialog, a daily
 * encouragement line and a mission count, and finishes when the user completes a slide on the
 * unlock view. onCreate reads the user id and theme id, sets the window flags, registers a
 * broadcast receiver and calls initView. initView finds the views, applies the cached theme
 * settings, starts the countdown, wires the unlock callbacks and sends the network requests.
 * Network results are written into the views on the main thread, while cached widget positions
 * reach the layout through MyHandler messages. The static isShow flag, set in onResume and cleared
 * in onPause, stops startActivity from launching a second copy while one is in front, and a
 * per-minute broadcast keeps the clock text current.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme20;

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
import android.view.ViewGroup;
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
 * Routed under the lock path so it can be opened through ARouter as well as through the static
 * startActivity helper. The activity implements OnClickListener so the share button and mission
 * container can use one onClick handler, which tells them apart by view id.
 */
@Route(path = "/activity/common/lock")
public class Locker20Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by every instance because it is static. It is true from initView or onResume until
     * onPause, and startActivity reads it to skip launching while a lock screen is already in
     * front.
     */
    private static boolean isShow;
    private View viewCheerLine;
    private ImageView ivDaysBack;
    private ImageView ivTargetBack;
    private ImageView ivNewWordBack;
    private ImageView ivDateBack;
    private ImageView ivCheerBack;
    private RelativeLayout llCheerUp;
    private ImageView ivClockBack;
    private ImageView ivDayCountBack;
    private RelativeLayout rlDayCount;
    private QMUIVerticalTextView tvContent;
    /**
     * Held in a field so registerLockerReceiver and unregisterLockerReceiver can use null to tell
     * whether a receiver is currently registered. This keeps either call from running twice.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private TouchToUnLockView tulvUnlockView;
    private ImageView vvpBackground;
    private LinearLayout llShareBt;
    private LinearLayout mableLayout;
    private LinearLayout movableNewWord;
    private LinearLayout movableDays;
    private LinearLayout movableTarget;
    private LinearLayout movableClock;
    private RelativeLayout rlNeedOffset;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private TextView tvTimes;
    private RelativeLayout rlTimeDate;
    private RelativeLayout rlTarget;
    private MyTextView tvMession;
    private ImageView ivMessionBack;
    private MyTextView tvTimeTitle;
    private TextView tvFormatDate;
    private TextView tvTitle;
    private RelativeLayout llMession;
    private TextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvMessionNum;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack;
    /**
     * Set to "future" at the start of initTimes and read in onTick to choose between showing time
     * remaining and time elapsed. No shown code assigns another value, so the else branch in
     * onTick is not reached from this class.
     */
    private String countTimeType;
    /**
     * Prefix put in front of the target title when the target date is still ahead; initTimes picks
     * this one when isOff is false.
     */
    String daysTo = "";
    /**
     * Prefix put in front of the target title when the target date has passed; initTimes picks
     * this one when isOff is true.
     */
    String daysOff = "";
    /**
     * True once the current time is past the target moment; it is computed in initTimes before the
     * timer starts. While it is true, onTick shows the time elapsed in the current day instead of
     * the time left.
     */
    private boolean isArravl = false;
    /**
     * Records whether the day difference returned by VeDate.getDaysABS was negative, which
     * initTimes treats as the target having passed. It decides which title prefix is used.
     */
    private boolean isOff = false;
    private String userID;
    /**
     * Set by initTimes when the target moment was less than a day ago, or when the exam title
     * matches the fixed month-day window. initView reads it after initThemeConfig so that the
     * fixed message put into tvContent is not overwritten by the cheer-up request.
     */
    private boolean stopCheer = false;
    /**
     * Theme key read from preferences in onCreate; it is appended to every RxCache key in
     * initThemeConfig and initWidgetPos, so it must be set before initView runs.
     */
    private String themeId;
    /**
     * Kept so onDestroy can stop the countdown; the timer restarts itself in onFinish, so without
     * this stop it would keep ticking after the activity is destroyed.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * Entry point for code outside the activity. It returns without launching when isShow is true,
     * so repeated triggers such as screen events do not stack lock screens while one is visible.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    /**
     * Builds an explicit intent for this activity. NEW_TASK lets a context that is not an
     * activity, such as a service or receiver, start it. EXCLUDE_FROM_RECENTS keeps the lock
     * screen out of the recent-apps list. BROUGHT_TO_FRONT is the flag the system sets when an
     * existing task is raised.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker20Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which happens later in
        // initView; requesting it after content is set throws an exception, so this call must stay
        // ahead of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loads the cached user id from RxCache; if the load fails, the id becomes an empty string
        // so later TextUtils.isEmpty checks skip the user-specific request. initMession performs
        // the same load again before it uses the id.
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
        // Read before initView because initThemeConfig and initWidgetPos build their cache keys
        // from themeId; a missing preference produces keys with whatever default RxSPTool returns.
        themeId = RxSPTool.getString(this, "currentTheme");
        // Window flags are applied before the receiver is registered and the content is inflated,
        // so the first frame is already drawn above the keyguard.
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unlock view's hint animation runs only while the activity is resumed; onPause stops
        // it.
        tulvUnlockView.startAnim();
        isShow = true;
        KLog.i("onResume");
        // Refreshes the random word and the mission count each time the lock screen comes back to
        // the front. On the first launch, initView has already sent both requests, so each is sent
        // twice during that start.
        initWords();
        initMession();

        // Reports the device model and id with status "1" on every resume; the response is only
        // logged.
        collectSuc();
    }

    @Override
    protected void onPause() {
        // Clearing isShow here lets startActivity bring the lock screen back after another window
        // has covered it.
        super.onPause();
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; the receiver is an inner class
        // that holds this activity, so leaving it registered would keep the activity referenced.
        unregisterLockerReceiver();
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        KLog.i("onDestroy");
    }

    /**
     * ============设置窗口显示在锁屏界面之上
     */
    private void setLockerWindow(Window window) {

        // Edits a copy of the window attributes and writes them back with setAttributes.
        // Translucent status is added only when the SDK is above 18, because that flag does not
        // exist on older releases.
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (Build.VERSION.SDK_INT > 18) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Requests hidden navigation in immersive mode through the layout attributes. The decor
        // view's own system UI visibility is then set to 0 on the next call after setAttributes.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(attrs);
        window.getDecorView().setSystemUiVisibility(0);
        // These two flags let the window show over the keyguard and ask the system to dismiss a
        // keyguard that is not secure, so the lock screen appears without the system lock screen
        // on top.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling that would finish the
        // activity does not run here; handling goes to IntentWrapper from the hellodaemon library
        // instead.
        IntentWrapper.onBackPressed(this);
    }

    private void initView() {
        // Inflates the layout before any findViewById call. isShow is set here as well as in
        // onResume, so the flag is already true while the rest of the setup runs.
        setContentView(R.layout.activity_common_lock20);
        isShow = true;
        vvpBackground = findViewById(R.id.vvp_background);
        llShareBt = findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        tulvUnlockView = findViewById(R.id.tulv_UnlockView);

        // The order matters. initThemeStyle finds tvDays, tvTitle, tvTimes, tvContent and the
        // movable containers that initThemeConfig uses through initTimes. initLock needs
        // tulvUnlockView, which was found above. stopCheer is only known after initThemeConfig has
        // run.
        initThemeStyle();
        initThemeConfig();
        initLock();
        KLog.e(stopCheer + "---------------------");
        // The cheer-up text is fetched only when initTimes did not already put a fixed message
        // into tvContent; otherwise the server text would replace it.
        if (!stopCheer) {
            initCheerUp();
        }
        initWords();
        initMession();
    }

    private void initMession() {
        // Reloads the user id from RxCache right before it is used, and clears it to an empty
        // string on failure. The request below is sent only if the id is not empty after this
        // call.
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
        if (!TextUtils.isEmpty(userID)) {
            // A LinkedHashMap keeps the insertion order of the parameters, which matters if
            // ApiUtils.getCallApiHeaders derives header values from the map's iteration order. The
            // same map is then sent as the request body.
            LinkedHashMap<String, Object> mLinkMap = new LinkedHashMap<String, Object>();
            mLinkMap.put("userID", userID);
            NewBaseApiService.getInstance(this).getlearnRecCount(ApiUtils.getCallApiHeaders(Locker20Activity.this, mLinkMap, "", userID), mLinkMap)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respMessionNum) {
                            // The count is shown only when the server reports "OK"; the value is
                            // turned into text by concatenation, so a null data field would
                            // display as the text "null". Errors are ignored and the previous
                            // count stays on screen.
                            if (TextUtils.equals("OK", respMessionNum.getRequestMsg())) {
                                tvMessionNum.setText("" + respMessionNum.getData());
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        }
    }

    private void initWords() {
        // Asks the server for random words on an IO thread and handles the result on the main
        // thread so the TextView can be changed directly.
        NewBaseApiService.getInstance(this).getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respRandomWord) {
                        // Takes only the first word of the list and only when the message is "OK"
                        // and the list is non-null and non-empty; in every other case the previous
                        // word stays. The click handler on rlEnWord later reads this same TextView
                        // text.
                        if (TextUtils.equals("OK", respRandomWord.getRequestMsg()) && respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {
                            tvNewWords.setText(respRandomWord.getData().get(0).getWord());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void showDialog(String wordStr) {
        // Builds the word dialog incrementally: the title, message and American pronunciation are
        // set only if the word-info response contains data, but the dialog is shown in either
        // case. The parameter map is passed both to header generation, together with the request
        // path, and as the query.
        CustomDialog.Builder builder = new CustomDialog.Builder(Locker20Activity.this);
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("wordID", wordStr);
        // The path string repeats the word as a query parameter and is passed to
        // ApiUtils.getCallApiHeaders alongside the map, so it must stay in step with paramMap. The
        // literal "10001" is passed where initMession passes the user id.
        String path = "GetData/GetwordInfo?wordID=" + wordStr;
        NewBaseApiService.getInstance(Locker20Activity.this).getWordInfo(ApiUtils.getCallApiHeaders(Locker20Activity.this, paramMap, path, "10001"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(Locker20Activity.this) {
                    @Override
                    protected void doOnNext(RespWordInfo respWordInfo) {
                        // Every level is null-checked before the first word entry is used. When
                        // any level is missing, none of the builder setters run and an empty
                        // dialog is shown by the call at the end.
                        if (respWordInfo != null && respWordInfo.getData() != null && respWordInfo.getData().getWordList() != null && respWordInfo.getData().getWordList().size() > 0) {
                            builder.setTitle(respWordInfo.getData().getWordList().get(0).getWord());
                            if (respWordInfo.getData().getWordList().get(0).getWorddefinitionstr() != null && respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                                // Joins every definition with a blank line between entries.
                                // Example: definitions "a" and "b" build "a\n\nb\n\n", and the
                                // trailing separator is removed below to give "a\n\nb".
                                String prefix = "";
                                for (int j = 0; j < respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); j++) {
                                    prefix += respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(j) + "\n\n";
                                }
                                // Removes only the last "\n\n" that the loop added. With a single
                                // definition "x", the text "x\n\n" becomes "x".
                                if (prefix.endsWith("\n\n")) {
                                    prefix = prefix.substring(0, prefix.length() - 2);
                                }
                                builder.setMessage(prefix);
                            } else {
                                // Used when the list of definitions is null or empty; the single
                                // definition string is set as the message as it is.
                                builder.setMessage(respWordInfo.getData().getWordList().get(0).getWorddefinition());
                            }

                            String wordEnglish = respWordInfo.getData().getWordList().get(0).getWordEnglish();
                            if (TextUtils.isEmpty(wordEnglish)) {
                                wordEnglish = "";
                            }
                            String wordAmerican = respWordInfo.getData().getWordList().get(0).getWordAmerican();
                            // The American pronunciation is normalised before display. A missing
                            // closing bracket is added, and the "美" marker is put in front unless
                            // the text already contains it. Example: "[kæt" becomes "[kæt]" and
                            // then "美[kæt]", while "美[kæt]" stays unchanged.
                            if (wordAmerican != null) {
                                if (!wordAmerican.endsWith("]")) {
                                    wordAmerican += "]";
                                }
                                String american = "";
                                if (wordAmerican.contains("美")) {
                                    american = wordAmerican;
                                } else {
                                    american = "美" + wordAmerican;
                                }
                                builder.setAmerican(american);
                            }
                        }
                        // Runs whether or not word data was found, so tapping the word always
                        // opens a dialog once the request succeeds.
                        builder.create().show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // A failed request shows a short toast instead of a dialog.
                        Toast.makeText(Locker20Activity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initThemeStyle() {
        // Parses the theme layout description and logs it as JSON; the parsed object is kept only
        // in this local variable.
        RemoteThemeConfig bean = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(bean));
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
        // Tapping the word area looks up the word currently shown. When the TextView is still
        // empty, for example before initWords has returned, the lookup falls back to the literal
        // "word".
        rlEnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = tvNewWords.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    trim = "word";
                }
                showDialog(trim);
            }
        });

        tvContent = findViewById(R.id.tv_content);

        // The template contains no format specifiers, so String.format ignores the class-name
        // argument and returns the text unchanged. This sets the default encouragement line that
        // initCheerUp may later replace.
        String format = String.format("愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生", QMUIVerticalTextView.class.getSimpleName());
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
        llMession = findViewById(R.id.ll_mession);
        llMession.setOnClickListener(this);
        ivMessionBack = findViewById(R.id.iv_mession_back);
        tvMession = findViewById(R.id.tv_mession);
        tvMessionNum = findViewById(R.id.tv_mession_num);
        tvFormatWeek = findViewById(R.id.tv_format_week);
        ivWeekBack = findViewById(R.id.iv_week_back);
    }

    /**
     * ================================
     * 统一样式设置API
     */

    private void setPos(RemoteThemeConfig bean) {
        // Applies one ThemeWidgetConfig per entry of the widget list. Each entry's widgetName
        // selects the target view and the helper that matches that view's parent layout type, so a
        // name mapped to the wrong helper fails with a ClassCastException on the cast of its
        // layout params.
        ArrayList<ThemeWidgetConfig> configs = bean.getWidgetConfigs();
        boolean hasTimeDate = bean.isHasTimeDate();
        boolean hasTargetTitle = bean.isHasTargetTitle();
        boolean hasTargetDayTime = bean.isHasTargetDayTime();
        boolean hasNewWord = bean.isHasNewWord();
        boolean hasCheerup = bean.isHasCheerup();
        boolean hasMession = bean.isHasMession();
        // Entries are applied in list order, so when two entries name the same view, the later one
        // wins. Names that match no case are skipped by the switch.
        for (int i = 0; i < configs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = configs.get(i);
            int parentWidth = themeWidgetConfig.getWidth();
            int parentHigh = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String widgetName = themeWidgetConfig.getWidgetName();
            String fonts = themeWidgetConfig.getFonts();
            String textColor = themeWidgetConfig.getTextColor();
            int textSizes = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            int rotationCor = themeWidgetConfig.getRotationCor();
            boolean setWh = themeWidgetConfig.isSetWh();
            // The colour is parsed for every entry before the switch, including image and
            // container entries that never use it. Color.parseColor throws
            // IllegalArgumentException on a malformed value such as "FFFFFF" without "#", so every
            // entry needs a valid colour string.
            int parseColor = Color.parseColor(textColor);
            // A null widgetName would throw a NullPointerException in the string switch, so every
            // entry needs a name. The cases are grouped by widget: time and date, day count, new
            // word, cheer-up, target and mission.
            switch (widgetName) {
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, parentWidth, parentHigh, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "movableClock":
                    setReViewConfig(movableClock, parentWidth, parentHigh, leftMargin, topMargin, true, hasTimeDate, true, rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, parentWidth, parentHigh, leftMargin, topMargin, true, hasTargetDayTime, true, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, parentWidth, parentHigh, leftMargin, topMargin, true, hasTargetDayTime, false, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;

                case "movableNewWord":
                    setReViewConfig(movableNewWord, parentWidth, parentHigh, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, parentWidth, parentHigh, leftMargin, topMargin, true, hasNewWord, true, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;

                case "movableCheer":
                    // The cheer-up block's entry is named "movableCheer", but the view it sizes is
                    // mableLayout, the same container that initThemeConfig shows or hides and that
                    // setCheerPos moves.
                    setReViewConfig(mableLayout, parentWidth, parentHigh, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, parentWidth, parentHigh, leftMargin, topMargin, true, hasCheerup, true, rotationCor);
                    break;
                // An entry for this view is accepted, but nothing is applied to it.
                case "viewCheerLine":

                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;

                case "movableTarget":
                    KLog.i(parentWidth + "---" + parentHigh + "---" + leftMargin + "---" + topMargin+"---");
                    // The target container passes false for setWH, so setReViewConfig uses
                    // WRAP_CONTENT and ignores the configured width and height; only the margins
                    // and rotation come from the entry.
                    setReViewConfig(movableTarget, parentWidth, parentHigh, leftMargin, topMargin, true, hasTargetTitle, false, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(parentWidth + "---" + parentHigh + "---" + leftMargin + "---" + topMargin+"---");
                    setLinerViewConfig(rlTarget, parentWidth, parentHigh, leftMargin, topMargin, true, hasTimeDate, false, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(parentWidth + "---" + parentHigh + "---" + leftMargin + "---" + topMargin+"---");
                    setRlTextStyle(tvTitle, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llMession":
                    // The mission container passes the entry's own setWh value, unlike the other
                    // containers, so a configuration can choose between a fixed size and
                    // WRAP_CONTENT for it.
                    setReViewConfig(llMession, parentWidth, parentHigh, leftMargin, topMargin, true, hasMession, setWh, rotationCor);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fonts, textSizes, parseColor, parentWidth, parentHigh, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, parentWidth, parentHigh, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;

            }
        }
    }

    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Builds the theme description from a JSON string embedded in the method and maps it with
        // Gson onto RemoteThemeConfig, whose field names must match the JSON keys for the values
        // to be filled.
        Gson gson = new Gson();
        // Each widget entry carries the same keys that setPos reads: width, high, leftMargin and
        // topMargin go through DpToPx, textSize goes to TextView.setTextSize, rotationCor is in
        // degrees, and setWh chooses a fixed size over WRAP_CONTENT. Entries with width and high
        // of 0 give an image view a zero size through setRlImageViewConfig.
        String themeConf = "{\n" +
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
                "\t\t\"backUrl\": \"http://locker.example/Image/theme/config/themeId3/remember_word.png\",\n" +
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
                "\t\t\"backUrl\": \"http://locker.example/Image/theme/config/themeId3/target_date_back.png\",\n" +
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
        // Gson leaves fields that are absent from the JSON at their Java defaults, so a key
        // missing here becomes false, 0 or null in the returned object.
        RemoteThemeConfig remoteThemeConfig = gson.fromJson(themeConf, RemoteThemeConfig.class);
        return remoteThemeConfig;
    }

    private RemoteThemeConfig getThemeRemoteConfig() {
        // Builds a similar theme description in code through addWidgetConfig instead of parsing
        // JSON. The width, height and margin values differ from the JSON version, and two entries
        // use an eight-digit colour with an alpha byte, which Color.parseColor accepts.
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<ThemeWidgetConfig>();
        addWidgetConfig(widgetConfigs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);

        addWidgetConfig(widgetConfigs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);
        addWidgetConfig(widgetConfigs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(widgetConfigs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(widgetConfigs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(widgetConfigs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(widgetConfigs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);

        addWidgetConfig(widgetConfigs, "llMession", "DriodSansFallback.ttf", "#FFFFFF", 12, "", 90, 25, 144, 570, true, 0);
        addWidgetConfig(widgetConfigs, "tvMession", "DriodSansFallback.ttf", "#FFFFFF", 14, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(widgetConfigs, "tvMessionNum", "DriodSansFallback.ttf", "#FF20B2AA", 14, "", 20, 20, 0, 0, true, 0);
        addWidgetConfig(widgetConfigs, "ivMessionBack", "DriodSansFallback.ttf", "#FFFFFF", 0, "", 0, 0, 0, 0, true, 0);
        // The meaning of each positional boolean and string depends on the RemoteThemeConfig
        // constructor, so the argument order here must follow that constructor exactly.
        return new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigs, false, true, true, true, true);
    }

    /**
     * Adapts the argument order used by the getThemeRemoteConfig calls to the ThemeWidgetConfig
     * constructor, which takes setWh second and rotation last; swapping int arguments here would
     * compile but change the layout silently.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configs, String widgetName, String fonts, String textColor, int textSizes, String backUrl, int parentWidth, int parentHigh, int leftMargin, int topMargin, boolean setWh, int rotation) {
        ThemeWidgetConfig clock = new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSizes, backUrl, parentWidth, parentHigh, leftMargin, topMargin, rotation);
        configs.add(clock);
    }

    /**
     * textView 容器为相对布局的样式设置
     */
    private void setRlTextStyle(TextView textView, String fonts, int textSizes, int textColor, int parentWidth, int parentHigh, int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotationCor) {
        // Sizes, positions and styles a TextView whose parent is a RelativeLayout. The cast throws
        // a ClassCastException if the view sits in another container type. The same params object
        // is edited and then set again, so the view requests a new layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // A fixed size is taken from the configured values through DpToPx; otherwise the view
        // wraps its text. Example: an entry with setWh false, such as tvDays in the JSON, ignores
        // its 56 by 40 size and wraps its content.
        if (setWh) {
            params.width = (int) DpToPx.dip2pxW(parentWidth);
            params.height = (int) DpToPx.dip2pxH(parentHigh);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            params.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        textView.setLayoutParams(params);
        // Typeface.createFromAsset is called for each styled view; a font name that is missing
        // from the assets makes it throw, which stops the rest of setPos.
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(fromAsset);
        // TextView.setTextSize with a plain number uses scaled pixels, so a textSize of 15 means
        // 15sp and follows the user's font scale.
        textView.setTextSize(textSizes);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCor);
    }

    /**
     * 设置线性布局容器下的TextView样式
     */
    private void setLlTextStyle(TextView textView, String fonts, int textSizes, int textColor, int parentWidth, int parentHigh, int leftMargin, int topMargin, boolean setMargin, boolean setWh, int rotationCor) {
        // Same styling as setRlTextStyle, but for a TextView whose parent is a LinearLayout, so it
        // casts to LinearLayout.LayoutParams instead.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (setWh) {
            params.width = (int) DpToPx.dip2pxW(parentWidth);
            params.height = (int) DpToPx.dip2pxH(parentHigh);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            params.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        textView.setLayoutParams(params);
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), fonts);
        textView.setTypeface(fromAsset);
        textView.setTextSize(textSizes);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCor);
    }

    /**
     * 设置相对布局容器下的布局参数
     */
    private void setReViewConfig(View view, int parentWidth, int parentHigh, int leftMargin, int topMagin, boolean setMargin, boolean setSun, boolean setWH, int rotationCor) {
        // Sizes and positions a container inside a RelativeLayout, converting sizes and margins
        // through DpToPx. The setSun argument is not read here; callers decide visibility
        // elsewhere.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWH) {
            params.width = (int) DpToPx.dip2pxW(parentWidth);
            params.height = (int) DpToPx.dip2pxH(parentHigh);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // When setMargin is false, the margins stay as they were and the size is forced back to
        // WRAP_CONTENT even if setWH chose a fixed size above. Every call in setPos passes true,
        // so the fixed size is kept there.
        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            params.topMargin = (int) DpToPx.dip2pxH(topMagin);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
        view.setRotation(rotationCor);
    }

    /**
     * 设置线性布局容器下的布局参数
     */
    private void setLinerViewConfig(View view, int parentWidth, int parentHigh, int leftMargin, int topMagin, boolean setMargin, boolean setSun, boolean setWH, int rotationCor) {
        // LinearLayout version of setReViewConfig. Here setMargin false leaves both size and
        // margins as set above, without the reset to WRAP_CONTENT.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWH) {
            params.width = (int) DpToPx.dip2pxW(parentWidth);
            params.height = (int) DpToPx.dip2pxH(parentHigh);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            params.topMargin = (int) DpToPx.dip2pxH(topMagin);
        }
        view.setLayoutParams(params);
        view.setRotation(rotationCor);
    }

    /**
     * 设置相对布局下的imageview
     */
    private void setRlImageViewConfig(ImageView imageView, int parentWidth, int parentHigh, int leftMargin, int topMargin, boolean setMargin, String imageUrl, int rotationCor) {
        // Image helper for RelativeLayout parents. Unlike the text helpers it has no WRAP_CONTENT
        // option, so a configured width or height of 0 gives the image view no visible area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) DpToPx.dip2pxW(parentWidth);
        params.height = (int) DpToPx.dip2pxH(parentHigh);

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            params.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(params);
        // Glide loads the image asynchronously into the view. The image is tied to this activity's
        // lifecycle, because Glide.with(Activity) follows the activity.
        Glide.with(this).load(imageUrl).into(imageView);
        imageView.setRotation(rotationCor);
    }

    /**
     * 设置线性布局下的imageView
     */
    private void setLlImageViewConfig(ImageView imageView, int parentWidth, int parentHigh, int leftMargin, int topMargin, boolean setMargin, String imageUrl, int rotationCor) {
        // LinearLayout counterpart of setRlImageViewConfig, with the same fixed sizing and Glide
        // loading.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) DpToPx.dip2pxW(parentWidth);
        params.height = (int) DpToPx.dip2pxH(parentHigh);

        if (setMargin) {
            params.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            params.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        imageView.setLayoutParams(params);
        Glide.with(this).load(imageUrl).into(imageView);
        imageView.setRotation(rotationCor);
    }

    /**
     * ==========================================
     * 锁屏动画设置
     */
    private void initLock() {

        // Connects the slide gesture to the background view: dragging fades and zooms the
        // background, a completed slide finishes the activity, and an aborted slide restores the
        // original look.
        tulvUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");
            }

            @Override
            public void onSlidePercent(float percent) {
                KLog.i("onSlidePercent");//0~1
                // The null check guards against a callback arriving before vvpBackground has been
                // found in initView.
                if (vvpBackground != null) {
                    // Alpha follows 1 minus the slide fraction but never drops below 0.5. Example:
                    // percent 0.3 gives alpha 0.7, while percent 0.8 gives 0.2, which is raised to
                    // 0.5.
                    vvpBackground.setAlpha(1 - percent < 0.5f ? 0.5f : 1 - percent);
                    // The scale grows by up to 8 percent, and the fraction is capped at 1 so an
                    // overshoot cannot enlarge it further. Example: percent 0.5 gives scale 1.04;
                    // percent 1.2 gives 1.08.
                    vvpBackground.setScaleX(1 + 0.08f * (percent > 1 ? 1 : percent));
                    vvpBackground.setScaleY(1 + 0.08f * (percent > 1 ? 1 : percent));
                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // Finishing is the only unlock action; onPause then clears isShow and onDestroy
                // unregisters the receiver and stops the timer.
                Locker20Activity.this.finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                // Returns the background to its resting state, which undoes any alpha and scale
                // left by onSlidePercent.
                if (vvpBackground != null) {
                    vvpBackground.setAlpha(1.0f);
                    vvpBackground.setScaleX(1);
                    vvpBackground.setScaleY(1);
                }
            }
        });

    }


    private void collectSuc() {
        // Sends the device model, device id and a status of "1" to the server on each resume. The
        // empty string in front of each call turns a null return into the text "null" instead of
        // throwing later.
        LinkedHashMap<String, Object> mLinkMap = new LinkedHashMap<String, Object>();
        String model = "" + RxDeviceTool.getBuildBrandModel();
        String deviceID = "" + DeviceUtils.getUniqueId(this);
        // The model text is trimmed and all hyphens are removed before sending. Example: "
        // ABC-12-X " becomes "ABC12X".
        mLinkMap.put("model", model.trim().replace("-", ""));
        mLinkMap.put("deviceID", deviceID);
        mLinkMap.put("status", "1");
        // Both subscription and observation stay on the IO scheduler because the handler only logs
        // and never touches a view.
        NewBaseApiService.getInstance(this).postIsNotsuccess(mLinkMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void initTimes(String times, String Title) {
        // Sets up the target display from a "yyyy-MM-dd HH:mm:ss" string. It fills in the day
        // count and title, starts a one-second countdown timer that restarts at each midnight, and
        // may replace the target widgets with a fixed message. It also stores a rolled-forward
        // target date when the old one is more than a day past.
        countTimeType = "future";
        //从当前时间到下一个凌晨的计时时间，默认两小时
        final int[] millisInFuture = new int[]{2 * 60 * 60 * 1000};

        // Both formatters use GMT+0 so that a millisecond count formatted as a Date is read as a
        // duration and is not shifted by the device time zone. Example: 3,725,000 ms formats as
        // 01小时02分05秒. mDateFormat2 is prepared but not read later in this method.
        final SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        mDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // Replaces the two-hour default with the time left until the next local midnight. If
        // getHourMinute throws, the default stays. The cast to int is large enough, because a day
        // is 86,400,000 ms.
        try {
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sign of the day difference is used as given by VeDate.getDaysABS: a negative value
        // is read as the target having passed, and the number shown is its absolute value.
        // Example: -3 displays "3" and sets isOff.
        final int countDate = (int) VeDate.getDaysABS(times, VeDate.getStringDate());
        String amberDay;
        if (countDate < 0) {
            amberDay = Math.abs(countDate) + "";
            isOff = true;
        } else {
            isOff = false;
            amberDay = countDate + "";
        }
        tvDays.setText(amberDay);
        String text = "";
        // The title shown is the prefix for the passed or upcoming case followed by the stored
        // target title.
        if (isOff) {
            text = daysOff;
        } else {
            text = daysTo;
        }
        tvTitle.setText(text + Title);
        // Counts down the time to midnight with a tick every 1000 ms. The instance is stored in
        // mCountDownTimer so onDestroy can stop it, and the final local is needed so onFinish can
        // reset the same timer.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // 已过的时间按一天减去剩余时间显示
                if (TextUtils.equals(countTimeType, "future")) {
                    // After the target has arrived, the display shows the time elapsed in the
                    // current day instead of the time left. Example: 3 hours left gives 86,400,000
                    // - 10,800,000 = 75,600,000 ms, shown as 21小时00分00秒.
                    if (isArravl) {
                        millisUntilFinished = 24 * 60 * 60 * 1000L - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = 24 * 60 * 60 * 1000L - millisUntilFinished;
                }
                // The count is formatted with the GMT+0 pattern, so values up to one day display
                // as hours, minutes and seconds.
                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // While the day count is positive, the timer refills itself with the new time to
                // midnight and starts again, so it keeps ticking day after day. Otherwise it stops
                // and shows zero.
                if (countDate > 0) {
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

        Date d1 = new Date(System.currentTimeMillis());
        Date d2 = VeDate.strToDate(times);
        // Arrival is a strict comparison of the current time with the target moment; exactly equal
        // counts as not arrived.
        isArravl = (d1.getTime() - d2.getTime() > 0);
        if (isArravl) {
            // Within the first 24 hours after the target, the countdown widgets are hidden and a
            // fixed message is put into tvContent. stopCheer is set so initView does not send the
            // cheer-up request that would overwrite it.
            if (d1.getTime() - d2.getTime() < 1000 * 60 * 60 * 24) {
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                //本年度目标完成，设置新年度
                int getNowYear = Integer.parseInt(times.substring(0, 4));
                while (VeDate.strToDate((getNowYear + 1) + times.substring(4)).getTime() <= d1.getTime()) {
                    getNowYear++;
                }
                String nowYearTime = "" + (getNowYear + 1) + times.substring(4);
                // Stores the rolled-forward date; initThemeConfig reads this key on later
                // launches. The value keeps the time part, and initThemeConfig's "yyyy-MM-dd"
                // parse reads the leading date and ignores the rest of the text.
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, nowYearTime);
            }
            // The timer is started in every branch, so the countdown runs whether or not the
            // target has arrived.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer+"----111111111-----------------");
        // Applies only to titles containing 高考. substring(5, 10) takes the "MM-dd" part of the
        // "yyyy-MM-dd HH:mm:ss" text.
        if (Title.contains("高考")) {
            KLog.e(222);
            KLog.e(times.substring(5, 10));
            // When the target's month-day matches a fixed value and today is that day or either of
            // the next two, the countdown widgets are hidden and a fixed line is shown instead,
            // with stopCheer set for the same reason as above.
            if (TextUtils.equals("06-07", times.substring(5, 10))) {
                SimpleDateFormat mSimp = new SimpleDateFormat("MM-dd");
                Date newDate = new Date();
                String newMonth = mSimp.format(newDate);
                if (TextUtils.equals("06-07", newMonth) || TextUtils.equals("06-08", newMonth) || TextUtils.equals("06-09", newMonth)) {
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
        // Fills in the clock, date and weekday right away, so they show before the first
        // minute-tick broadcast.
        updateTimeUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 距离下一个零点的毫秒数
     *
     * @throws ParseException
     */
    private long getHourMinute() throws ParseException {
        // Computes the milliseconds until the next local midnight by formatting today's date,
        // appending a midnight time and parsing it back in the default time zone. Example: at
        // 21:00:00 today's midnight lies 21 hours back, so the result is 24 h minus 21 h =
        // 10,800,000 ms.
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpZw = new SimpleDateFormat("yyyy-MM-dd");
        Date nowData = new Date(nowTime);
        Log.i("time", simp.format(nowData));
        //当天零点的时间
        String nowZWString = simpZw.format(nowData);
        String nowZWAString = nowZWString + " 00:00:00";
        KLog.i(nowZWAString);
        Date nextDate = simp.parse(nowZWAString);
        KLog.i(simp.format(nextDate));
        long nextTime = nextDate.getTime();
        if (nowTime < nextTime) {
            return nextTime - nowTime;
        } else if (nowTime > nextTime) {
            // Any moment after today's midnight falls here: one day is added to that midnight and
            // the current time is subtracted, which gives a value between 1 ms and 86,400,000 ms.
            return nextTime + 60 * 60 * 24 * 1000 - nowTime;
        } else {
            return 0;
        }
    }


    /**
     * 廣播接收者
     */
    public void registerLockerReceiver() {
        // Returns early when a receiver is already held, so the receiver is never registered
        // twice.
        if (mUIChangingReceiver != null) {
            return;
        }
        // These broadcasts, such as the minute tick and screen on or off, are delivered to
        // receivers registered at runtime like this one, which is why registration happens in
        // onCreate.
        IntentFilter filter = new IntentFilter();
        // 电池信息变化，比如充电状态，电池电量等
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        // 每分钟的时间流逝广播
        filter.addAction(Intent.ACTION_TIME_TICK);

        // 充电（接上充电器）广播
        filter.addAction(Intent.ACTION_POWER_CONNECTED);

        // 断开充电（断开充电器）广播
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // 系统屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        //系统屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);

        //用户屏幕解锁广播
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Only ACTION_TIME_TICK is acted on by onActionReceived; the other actions reach it and
        // are ignored.
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, filter);
    }

    public void unregisterLockerReceiver() {
        // Returns early when no receiver is held. The field is cleared after unregistering so a
        // second call does nothing instead of throwing.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    private void updateTimeUI() {
        // Hour text comes from DateUtils.getHourString, and the date and weekday are formatted
        // here from the same current time.
        String nowTimeQ = DateUtils.getHourString(this, System.currentTimeMillis());
        tvTimeTitle.setText(nowTimeQ);

        // simp formats the date for display; simpWeek produces the "yyyy-MM-dd" text that
        // VeDate.getWeekStr takes as input.
        SimpleDateFormat simp = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpWeek = new SimpleDateFormat("yyyy-MM-dd");
        Date nowData = new Date(System.currentTimeMillis());
        String nowTime = simp.format(nowData);
        tvFormatDate.setText(nowTime);
        // invalidate asks for a redraw of the weekday view after its text changes.
        tvFormatWeek.setText(VeDate.getWeekStr(simpWeek.format(nowData)));
        tvFormatWeek.invalidate();
    }

    /**
     * 锁屏界面需要处理业务事件在此处
     *
     * @param action 事件
     */
    protected void onActionReceived(String action) {
        // Actions arrive from UIChangingReceiver. An empty action is ignored, and the cases other
        // than the minute tick have no action.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // The system sends the time tick once per minute, which keeps the clock and date
            // current without a timer of its own.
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
     * Non-static inner class, so it can call onActionReceived on the enclosing activity; an intent
     * without an action is dropped here before that call.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            onActionReceived(action);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back, home and app-switch key events as consumed, so
        // super.onKeyDown does not handle them; every other key falls through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://屏蔽返回键
                return true;
            case KeyEvent.KEYCODE_HOME://屏蔽HOME键
                return true;
            case KeyEvent.KEYCODE_APP_SWITCH://屏蔽任务键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Both branches only log the click; onClick is registered on the share button and the
        // mission container.
        int id = view.getId();
        if (id == R.id.ll_mession) {
            KLog.i("mession");
        } else if (id == R.id.ll_share_bt) {
            KLog.i("share");
        }
    }

    private void initCheerUp() {
        // Requests the cheer-up text for today. insType is the current month and day as "MMdd",
        // for example "0315" for the fifteenth of March.
        ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        String ins = new SimpleDateFormat("MMdd").format(new Date());
        arrayMap.put("insType", ins);
        NewBaseApiService.getInstance(Locker20Activity.this).getCheerUpList(arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg()) && respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                            // The server text is used as the format string; any % in it is
                            // escaped first so it is shown literally.
                            String format = String.format(respCheerUp.getData().get(0).getInspirational().replace("%", "%%"), QMUIVerticalTextView.class.getSimpleName());
                            // The text is written only when the response is "OK" with a non-empty
                            // list; otherwise the default or fixed message stays in tvContent.
                            // After escaping, the text has no format specifiers, so the class-name
                            // argument never appears in the output.
                            tvContent.setText(format);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void initThemeConfig() {
        // Loads the cached settings for the current theme and uses them to show or hide the
        // countdown, word, cheer-up and mission blocks and to pick the background. A load failure
        // is only logged, so the layout defaults stay.
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class).map(new CacheResult.MapFunc<ThemeConfig>()).subscribe(new Consumer<ThemeConfig>() {
            @Override
            public void accept(ThemeConfig config) throws Exception {
                KLog.i(config);
                // Missing-target choices use INVISIBLE, which keeps each block's space in the
                // layout, while the mission block uses GONE and gives its space up.
                if (config.getCountDownW()) {
                    movableTarget.setVisibility(View.VISIBLE);
                    movableDays.setVisibility(View.VISIBLE);
                } else {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                }
                if (config.getNewWordW()) {
                    movableNewWord.setVisibility(View.VISIBLE);
                } else {
                    movableNewWord.setVisibility(View.INVISIBLE);
                }
                if (config.getCheerUpW()) {
                    mableLayout.setVisibility(View.VISIBLE);
                } else {
                    mableLayout.setVisibility(View.INVISIBLE);
                }
                if (config.getMessionW()) {
                    llMession.setVisibility(View.VISIBLE);
                } else {
                    llMession.setVisibility(View.GONE);
                }
                KLog.i(config.getTargetDate() + "-------" + config.getTargetString());
                if (config.getRandomW()) {
                    // With random mode on, the comma-separated list of URLs is split and one entry
                    // is chosen with equal chance. Example: three URLs give an index of 0, 1 or 2.
                    String[] ss = config.getUrls().split(",");
                    int length = ss.length;
                    Random random = new Random();
                    int s = random.nextInt(length);
                    Glide.with(Locker20Activity.this).load(ss[s]).into(vvpBackground);
                } else {
                    Glide.with(Locker20Activity.this).load(config.getBackUrl()).into(vvpBackground);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });

        // Reads the stored target title and date. A missing date falls back to a fixed built-in
        // date and title. A stored date is parsed with "yyyy-MM-dd" and rewritten with a midnight
        // time, so initTimes always receives "yyyy-MM-dd HH:mm:ss" text.
        try {
            String target = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String date = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            if (TextUtils.isEmpty(date)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = format.parse("2020-06-07");
                SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format1 = simp.format(date1);
                initTimes(format1, "2020年高考");
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // DateFormat.parse reads from the start and ignores trailing text, so a value
                // stored by initTimes, which includes a time part, is still accepted here.
                Date date1 = format.parse(date);
                SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format1 = simp.format(date1);
                initTimes(format1, target);
            }
        } catch (Exception e) {
            // Any failure in parsing or in initTimes is only logged, and initWidgetPos below still
            // runs.
            KLog.e(e);
        }

        // Positions are applied after the visibility and countdown setup, so the saved positions
        // are set on containers that have already been configured.
        initWidgetPos();
    }

    private void initWidgetPos() {
        // Loads five saved positions, one per movable block, each under a key ending with themeId.
        // Every loaded position is sent to MyHandler with its own code: 1001 clock, 1002 target,
        // 1003 days, 1004 new word, 1005 cheer-up. A failed load is logged and leaves that block
        // where the layout put it.
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>()).subscribe(new Consumer<PositionBean>() {
            @Override
            public void accept(PositionBean bean) throws Exception {
                // A new Handler is created for each message; its default constructor binds to the
                // Looper of the thread that constructs it.
                MyHandler myHandler = new MyHandler(Locker20Activity.this);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = bean;
                myHandler.sendMessage(msg);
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
                MyHandler myHandler = new MyHandler(Locker20Activity.this);
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = bean;
                myHandler.sendMessage(msg);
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
                MyHandler myHandler = new MyHandler(Locker20Activity.this);
                Message msg = new Message();
                msg.what = 1003;
                msg.obj = bean;
                myHandler.sendMessage(msg);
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
                MyHandler myHandler = new MyHandler(Locker20Activity.this);
                Message msg = new Message();
                msg.what = 1004;
                msg.obj = bean;
                myHandler.sendMessage(msg);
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
                MyHandler myHandler = new MyHandler(Locker20Activity.this);
                Message msg = new Message();
                msg.what = 1005;
                msg.obj = bean;
                myHandler.sendMessage(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable.toString());
            }
        });
    }

    /**
     * Dispatches saved positions by message code to the matching setter on the activity. It holds
     * the activity through a WeakReference so that a queued message does not keep it in memory.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker20Activity> mActivity;

        MyHandler(Locker20Activity activity) {
            mActivity = new WeakReference<Locker20Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get returns null once the activity has been collected; the result is used directly
            // in the switch below.
            Locker20Activity activity = mActivity.get();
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
            }
        }
    }

    /**
     * Each setter applies a saved left and top to one movable container through setMovaPosition.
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

    private void setMovaPosition(View view, int left, int top) {
        // Writes the saved values into the margins as they are, with no DpToPx conversion, unlike
        // the theme helpers above. The parent must be a RelativeLayout for the cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }
}
