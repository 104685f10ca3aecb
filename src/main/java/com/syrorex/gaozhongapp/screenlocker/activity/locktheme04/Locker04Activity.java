/*
 * Shows a full-screen lock screen above the keyguard with a clock and date, a countdown to a saved
 * target date, a random word, a motivational line and a task count, and finishes when the user
 * slides to unlock. onCreate reads the user and theme ids, sets window flags, registers a time
 * receiver and calls initView. initView binds the views and runs initThemeConfig and initTimes,
 * then uses stopCheer to decide whether to fetch the motivational line. Network replies come
 * through RxJava observers that write into the views, and onResume repeats the word, task-count
 * and status requests. The static isShow flag blocks duplicate launches.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme04;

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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class Locker04Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; startActivity reads it so that only one locker is
     * launched while another one is visible.
     */
    private static boolean isShow = false;
    /**
     * Title prefixes chosen by initTimes: daysTo when the day count is zero or more, daysOff when
     * it is negative. Both start empty and nothing in this class assigns them, so the title shown
     * is the target title alone.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * Lets registerLockerReceiver and unregisterLockerReceiver tell whether a receiver is
     * registered; null means none is registered.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private TouchToUnLockView tulvUnlockView;
    private ImageView vvpBackground;
    private TextView tvTimes, tvDays;
    private TextView tvTitle, tvFormatDate;
    private MyTextView tvTimeTitle, tvDayText, tvNewWords,tvFormatWeek;
    private QMUIVerticalTextView tvContent;
    private LinearLayout llShareBt;
    /**
     * Set to "future" at the start of initTimes; onTick compares it to choose between showing the
     * time remaining and the time elapsed.
     */
    private String countTimeType;
    /**
     * True once the current time is past the target instant. initTimes computes it before the
     * countdown starts, and every onTick reads it.
     */
    private boolean isArravl = false;
    /**
     * True when the day count from VeDate is negative; it selects daysOff as the title prefix.
     */
    private boolean isOff = false;
    /**
     * Loaded from the cache key User_id in onCreate and again in initMession. A failed load sets
     * it to an empty string, and initMession then sends no task-count request.
     */
    private String userID;
    /**
     * Theme id read from preferences in onCreate and appended to each cache key used by
     * initThemeConfig and initWidgetPos; for example, theme_config plus 3 gives theme_config3.
     */
    private String themeId;
    private RelativeLayout rlEnWord, rlTimeDate, rlDayCount, rlTarget, rlNeedOffset, llCheerUp;
    private LinearLayout movableClock, movableDays, mableLayout, movableTarget, movableNewWord;
    private ImageView ivClockBack, ivTargetBack, ivDayCountBack, ivNewWordBack, ivCheerBack, ivDateBack,ivWeekBack, ivDaysBack;
    private RelativeLayout llMession;
    private ImageView ivMessionBack;
    private MyTextView tvMession, tvMessionNum;
    private View viewCheerLine;
    /**
     * Set by initTimes on the target day, or during the three fixed month-days it checks. initView
     * reads it right after initThemeConfig returns and then skips the motivational-line request,
     * so the fixed message written by initTimes is not replaced.
     */
    private boolean stopCheer = false;
    /**
     * The running countdown, kept so that onDestroy can detach its listener and stop it.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * Starts the lock screen only when no instance is showing. isShow becomes true in initView and
     * onResume, and false again in onPause, so a paused locker can be launched again.
     */
    public static void startActivity(Context context) {

        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    /**
     * Builds the launch intent. FLAG_ACTIVITY_NEW_TASK is required when the caller's context is
     * not an Activity, such as a service or receiver. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the
     * locker out of the recent-apps list, and FLAG_ACTIVITY_BROUGHT_TO_FRONT is added alongside
     * them.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker04Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    /**
     * The steps run in a fixed order. themeId must be read before initView, because
     * initThemeConfig and initWidgetPos build their cache keys from it. The receiver is registered
     * before the views are bound; this works because its broadcasts are delivered on the main
     * thread and so cannot run until onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is added, which is why it comes
        // before the setContentView call in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*取缓存*/
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("User_id",
                        String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        userID = s;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed cache load leaves an empty id, and the emptiness check in
                        // initMession then skips the task-count request.
                        userID = "";
                    }
                });
        themeId = RxSPTool.getString(this, "currentTheme");
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();
    }

    /**
     * Runs after onCreate on first launch and again each time the locker returns to the
     * foreground. It restarts the unlock view's animation, marks the locker as shown and repeats
     * the word, task-count and status requests. On first launch, initWords and initMession
     * therefore run twice: once from initView and once here.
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
     * Stops the unlock view's animation and clears isShow, so startActivity may launch the locker
     * again while this one is paused or hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    /**
     * Unregisters the receiver so it gets no more time broadcasts. The countdown listener is
     * detached before the timer is stopped, so no later tick or finish callback writes into the
     * views of this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        if (mCountDownTimer != null) {
            mCountDownTimer.setOnCountDownTimerListener(null);
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
        KLog.i("onDestroy");
    }

    /**
     * Back is handed to IntentWrapper.onBackPressed instead of the superclass, so the default
     * handling does not finish the activity here.
     */
    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    /**
     * Adjusts the window before content is set. On API levels above 18 the status bar is made
     * translucent. FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard, and
     * FLAG_DISMISS_KEYGUARD asks the system to dismiss a keyguard that is not secure.
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * setContentView has to come first, because every findViewById call below reads the inflated
     * layout. initThemeStyle binds the views that initThemeConfig and initTimes write to, so it
     * must run before them. initThemeConfig calls initTimes synchronously, and initTimes may set
     * stopCheer, so the check placed after them decides whether initCheerUp may overwrite
     * tvContent.
     */
    private void initView() {
        setContentView(R.layout.activity_common_lock04);
        // isShow is set here as well as in onResume, so a startActivity call made while this
        // activity is still being created does not launch a second one.
        isShow = true;
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);
        llShareBt = (LinearLayout) findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        tulvUnlockView = (TouchToUnLockView) findViewById(R.id.tulv_UnlockView);
        initThemeStyle();
        initThemeConfig();
        initLock();
        KLog.e(stopCheer+"---------------------");
        if(!stopCheer){
            initCheerUp();
        }
        initWords();
        initMession();
    }

    /**
     * Reloads the user id from the cache, then requests the task count through getlearnRecCount
     * and writes it into tvMessionNum. The request is sent only when userID is non-empty at the
     * moment of the check. An empty id or a failed request leaves the previous count on screen.
     */
    private void initMession() {
        /*取缓存*/
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("User_id",
                        String.class)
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
                /*!认取单词任务数量接口*/
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("userID", userID);

            // The same params map goes both to the header builder and to the request itself, so
            // both see the single userID entry.
            Map<String, Object> callApiHeaders = ApiUtils.getCallApiHeaders(this, params, "", userID);
            NewBaseApiService.getInstance(this)
                    .getlearnRecCount(callApiHeaders, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respMessionNum) {

                            // Only a response whose request message is OK updates the count. The
                            // value is concatenated with an empty string because setText given an
                            // int would read it as a resource id.
                            if (TextUtils.equals("OK", respMessionNum.getRequestMsg())) {
                                tvMessionNum.setText(respMessionNum.getData() + "");
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {

                        }
                    });
        }
    }

    /**
     * Requests a random word and shows it in tvNewWords. A response that is not OK, has null data
     * or has an empty list leaves the current text. That text is what the word panel's click later
     * sends to showDialog as the word id.
     */
    private void initWords() {
        NewBaseApiService.getInstance(this).getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respRandomWord) {

                        // Only the first entry is used, even when several words come back.
                        if (TextUtils.equals("OK", respRandomWord.getRequestMsg()) && respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {
                            tvNewWords.setText(respRandomWord.getData().get(0).getWord());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Looks up the given word and opens a CustomDialog with its title, definitions and
     * pronunciation. The dialog is created inside the success callback, so it appears only once
     * the response arrives. A failed request shows a short toast instead and opens no dialog.
     */
    private void showDialog(String wordId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        /*判断单词例句列表是否为空*/
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("wordID", wordId);
        // A path-style string that goes to the header builder together with the params; it repeats
        // the word id given to the request.
        String bodyJson = "GetData/GetwordInfo?wordID=" + wordId;
        Map<String, Object> callApiHeaders = ApiUtils.getCallApiHeaders(this, params, bodyJson, "10001");
        NewBaseApiService.getInstance(this).getWordInfo(callApiHeaders, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this) {
                    @Override
                    protected void doOnNext(RespWordInfo respWordInfo) {
                        if (respWordInfo != null && respWordInfo.getData() != null) {
                            if (respWordInfo.getData().getWordList() != null && respWordInfo.getData().getWordList().size() > 0) {
                                builder.setTitle(respWordInfo.getData().getWordList().get(0).getWord());
                                // When the list of definitions is non-empty, its items are joined
                                // with a blank line between them; otherwise the single definition
                                // field is used. For example, definitions a and b first become a,
                                // two newlines, b, two newlines; the trailing pair is then cut
                                // off, leaving a, two newlines, b.
                                if (respWordInfo.getData().getWordList().get(0).getWorddefinitionstr() != null && respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                                    String temp = "";
                                    for (int i = 0; i < respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                                        temp = temp + respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";

                                    }
                                    if (temp.endsWith("\n\n")) {
                                        temp = temp.substring(0, temp.length() - 2);
                                    }
                                    builder.setMessage(temp);
                                } else {
                                    builder.setMessage(respWordInfo.getData().getWordList().get(0).getWorddefinition());
                                }

                                if (TextUtils.isEmpty(respWordInfo.getData().getWordList().get(0).getWordEnglish())) {


                                } else {
                                    String wordEnglish = respWordInfo.getData().getWordList().get(0).getWordEnglish();

                                }
                                // The American pronunciation gets a closing bracket if it lacks
                                // one, and a fixed prefix character if it does not already contain
                                // it; then it goes to the builder. For example, an input of [x
                                // becomes the prefix followed by [x]. A null value leaves the
                                // builder without one.
                                String wordAmerican = respWordInfo.getData().getWordList().get(0).getWordAmerican();
                                if (wordAmerican != null) {
                                    if (!wordAmerican.endsWith("]")) {
                                        wordAmerican = wordAmerican + "]";
                                    }
                                    if (!wordAmerican.contains("美")) {
                                        wordAmerican = "美" + wordAmerican;
                                    }
                                    builder.setAmerican(wordAmerican);
                                }
                            }
                        }
                        // The dialog is shown even when the response carried no word list; in that
                        // case no title or message is set here.
                        builder.create().show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        Toast.makeText(Locker04Activity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Binds every themed view to its field and wires the clicks for the word panel and the task
     * panel. It also parses the embedded theme config and logs it as JSON, and it sets the default
     * motivational text and the clock font.
     */
    private void initThemeStyle() {
        RemoteThemeConfig themeRemoteConfigIntent = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeRemoteConfigIntent));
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
        // A tap on the word panel sends the displayed word text to showDialog as the id to look
        // up, or a fixed placeholder when no word has been loaded yet.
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

        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);
        // Default motivational text, shown until initCheerUp or initTimes replaces it.
        String content = "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生";
        // The text has no format specifiers, so String.format returns it unchanged and ignores the
        // class-name argument.
        String format = String.format(content, QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(format);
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
        llMession.setOnClickListener(this);
        ivMessionBack = (ImageView) findViewById(R.id.iv_mession_back);
        tvMession = (MyTextView) findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) findViewById(R.id.tv_mession_num);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);
        // Loads a bundled font from assets for the large clock; createFromAsset throws if the
        // asset is missing.
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "chappa-Black-2.ttf");
        tvTimeTitle.setTypeface(mTypeFace);
    }

    /**
     * Applies a theme layout. For each widget config it finds the view by widgetName and resizes,
     * moves and rotates it; text views also get font, size and color, and image views a
     * background. Outer movable containers use RelativeLayout helpers, while inner panels use
     * setLinerViewConfig, which casts to LinearLayout params. Each view's parent must therefore
     * match the helper chosen for it. Names not listed in the switch are skipped.
     */
    private void setPos(RemoteThemeConfig themeRemoteConfig) {
        ArrayList<ThemeWidgetConfig> widgetConfigs = themeRemoteConfig.getWidgetConfigs();

        boolean timeDateCanMove = themeRemoteConfig.isHasTimeDate();
        boolean targetTitleCanMove = themeRemoteConfig.isHasTargetTitle();
        boolean targetDateCanMove = themeRemoteConfig.isHasTargetDayTime();
        boolean wordCanmove = themeRemoteConfig.isHasNewWord();
        boolean cheerUpCanMove = themeRemoteConfig.isHasCheerup();
        boolean hasMession = themeRemoteConfig.isHasMession();
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig themeWidgetConfig = widgetConfigs.get(i);
            int width = themeWidgetConfig.getWidth();
            int high = themeWidgetConfig.getHigh();
            int leftMargin = themeWidgetConfig.getLeftMargin();
            int topMargin = themeWidgetConfig.getTopMargin();
            String fonts = themeWidgetConfig.getFonts();
            // The color is parsed for every entry, even those whose helper does not use it, so an
            // invalid color string in any entry throws IllegalArgumentException and ends the loop.
            int textColor = Color.parseColor(themeWidgetConfig.getTextColor());
            int textSize = themeWidgetConfig.getTextSize();
            String backUrl = themeWidgetConfig.getBackUrl();
            String widgetName = themeWidgetConfig.getWidgetName();
            int rotationCor = themeWidgetConfig.getRotationCor();
            boolean setWh = themeWidgetConfig.isSetWh();
            // Switching on a null widgetName throws NullPointerException, so every entry needs a
            // name. viewCheerLine is matched but left untouched.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, timeDateCanMove, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, targetDateCanMove, true, rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, targetTitleCanMove, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, wordCanmove, true, rotationCor);
                    break;
                case "movableCheer":
                    // The cheer entry resizes mableLayout, the outer container for the
                    // motivational line; llCheerUp inside it has its own entry.
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, cheerUpCanMove, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, timeDateCanMove, true, rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, timeDateCanMove, false, rotationCor);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, targetDateCanMove, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, wordCanmove, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, cheerUpCanMove, true, rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "llMession":
                    // For the task panel, the entry's own setWh decides between a fixed size and
                    // wrap-content, whereas the other containers pass a fixed choice.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin, true, hasMession, setWh, rotationCor);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
            }
        }
    }

    /*json转实体类*/
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Builds the theme config from an embedded JSON document. The document has top-level flags
        // for which widgets exist and can move, theme identifiers, and a widgetConfigs array. Each
        // entry gives a widget name, width and height, left and top margin, rotation, setWh, a
        // font asset, text color and size, and a background image address. Gson maps each key onto
        // the RemoteThemeConfig or ThemeWidgetConfig field of the same name and skips keys with no
        // matching field.
        String str = "{\n" +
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
        // Gson fills the fields by reflection, so renaming a field in RemoteThemeConfig or
        // ThemeWidgetConfig without changing its JSON key leaves that value unset.
        Gson gson = new Gson();
        return gson.fromJson(str, RemoteThemeConfig.class);
    }

    /*本地构建主题配置实体*/
    private RemoteThemeConfig getThemeRemoteConfig() {
        // Builds an equivalent config in code rather than from JSON. Each addWidgetConfig row
        // lists name, font, color, text size, background, width, height, left margin, top margin,
        // setWh and rotation. For example, the clock container is 165 by 95, placed 16 from the
        // left and 69 from the top. The boolean and string arguments to RemoteThemeConfig follow
        // that class's constructor order.
        ArrayList widgetConfigs = new ArrayList();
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
        // This color string has eight hex digits, which Color.parseColor reads as alpha, red,
        // green and blue, so its first pair sets the opacity. Its setWh is false, so the word text
        // wraps its content.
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

        RemoteThemeConfig themeRemoteConfig = new RemoteThemeConfig(true, true, true, true, true, true, "", "", widgetConfigs, false, true, true, true, true);
        return themeRemoteConfig;
    }

    /**
     * Appends one widget entry. The parameter order here differs from the ThemeWidgetConfig
     * constructor, which takes setWh second, right after the name, so any edit must keep the two
     * orders matched.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs, String widgetName, String fonts, String textColor, int textSize, String textBackUrl, int width, int high,
                                 int leftMargin, int topMargin, boolean setWh, int rotationCor) {
        ThemeWidgetConfig WidgetConfig = new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize, textBackUrl, width, high, leftMargin, topMargin, rotationCor);
        widgetConfigs.add(WidgetConfig);
    }

    /**
     * Styles a text view whose parent is a RelativeLayout; otherwise the cast throws
     * ClassCastException. With isSetWh, the width and height go through DpToPx, dip2pxW for
     * horizontal values and dip2pxH for vertical ones; without it, the view wraps its text.
     * Margins are written only when isSetMargin is true. The font is loaded from assets on each
     * call, setTextSize takes the number in sp, and rotation is in degrees.
     */
    private void setRlTextStyle(TextView view, String fonts, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean isSetMargin, boolean isSetWh, int rotation) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);

        view.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        view.setTextSize(textSize);
        view.setTextColor(textColor);

        view.setRotation(rotation);
    }

    /**
     * Same steps as setRlTextStyle, for a text view inside a LinearLayout, whose layout params are
     * cast to the LinearLayout type.
     */
    private void setLlTextStyle(TextView view, String fonts, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean isSetMargin, boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);

        view.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        view.setTextSize(textSize);
        view.setTextColor(textColor);

        view.setRotation(rotation);
    }

    /**
     * Resizes, moves and rotates a container inside a RelativeLayout. isSetWh chooses between a
     * fixed size converted through DpToPx and wrap-content. Every call in setPos passes true for
     * isSetMargin, so the margin branch is the one taken there.
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isSetMargin, boolean isShow, boolean isSetWh, int rotation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams);

        view.setRotation(rotation);
    }

    /**
     * The LinearLayout counterpart of setReViewConfig. When isSetMargin is false, the existing
     * margins are kept.
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean isSetMargin, boolean isShow, boolean isSetWh, int rotation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);

        view.setRotation(rotation);
    }

    /**
     * Sizes an image inside a RelativeLayout and loads its background through Glide. Unlike the
     * text helpers it has no wrap-content option, so a width or height of 0, as several entries
     * use, gives the view zero pixels on that side. Glide.with(this) ties the load to this
     * activity's lifecycle.
     */
    private void setRlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean isSetMargin, String backUrl, int rotation) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2pxW(width);
        layoutParams.height = (int) DpToPx.dip2pxH(high);
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);
        Glide.with(this).load(backUrl).into(view);

        view.setRotation(rotation);
    }

    /**
     * The LinearLayout counterpart of setRlImageViewConfig, with the same zero-size behavior.
     */
    private void setLlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean isSetMargin, String backUrl, int rotation) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2pxW(width);
        layoutParams.height = (int) DpToPx.dip2pxH(high);
        if (isSetMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);

        Glide.with(this).load(backUrl).into(view);

        view.setRotation(rotation);
    }

    /**
     * Connects the slide-to-unlock view to the background. As the slide progresses the background
     * fades and grows, an abandoned slide restores it, and a completed slide finishes the
     * activity. Back and three key codes are consumed elsewhere in this class, so the slide is the
     * only exit shown here.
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
                    // Alpha is 1 minus the slide fraction but never below 0.5. For percent 0.3
                    // this gives 0.7; for 0.8 the difference is 0.2, so 0.5 is used instead.
                    vvpBackground.setAlpha(1 - percent < 0.5f ? 0.5f : 1 - percent);
                    // Scale grows by up to 8 percent, with percent capped at 1. A percent of 0.3
                    // gives 1.024, and any value of 1 or more gives 1.08.
                    vvpBackground.setScaleX(1 + 0.08f * (percent > 1.0f ? 1.0f : percent));
                    vvpBackground.setScaleY(1 + 0.08f * (percent > 1.0f ? 1.0f : percent));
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
                if (vvpBackground != null) {
                    vvpBackground.setAlpha(1f);
                    vvpBackground.setScaleX(1f);
                    vvpBackground.setScaleY(1f);
                }
            }
        });

    }

    /**
     * Reports the device model and device id with status 1 each time the locker resumes. Both
     * values are concatenated onto an empty string, so a null result becomes the text null instead
     * of making trim throw. The model is trimmed and all its dashes removed; for example, a value
     * of A-B 1 is sent as AB 1.
     */
    private void collectSuc() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        String type = RxDeviceTool.getBuildBrandModel(); // 手机型号

        type = "" + type;
        String deviceId = DeviceUtils.getUniqueId(this); // 手机编号


        deviceId = "" + deviceId;
        param.put("model", type.trim().replace("-", ""));
        param.put("deviceID", deviceId);
        param.put("status", "1");


        // The request both subscribes and observes on the io scheduler, so doOnNext runs off the
        // main thread. It only logs; any view update added there would first have to move to the
        // main thread.
        NewBaseApiService.getInstance(this)
                .postIsNotsuccess(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommon) {
                        KLog.i(respCommon.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Fills the countdown panel for a target given as yyyy-MM-dd HH:mm:ss and starts a timer that
     * runs to the next local midnight. The day count goes to tvDays, the title to tvTitle, and
     * tvTimes changes every second. Within 24 hours after the target, the countdown panels are
     * hidden and a fixed message is shown. Later than that, the target moves to a future year and
     * is saved. Finally the clock and date are filled once.
     */
    private void initTimes(String mTargetTime, final String targetTitle) {
        countTimeType = "future";
        String stopDateString;

        // A one-element array, so the anonymous listener can assign a new duration in onFinish.
        // The two-hour value is used only if getHourMinute fails.
        final int[] millisInFuture = {60 * 60 * 1000 * 2};
        /*设置时间的显示格式*/
        final SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        // The formats run in GMT+0, so a duration in milliseconds prints as hours, minutes and
        // seconds with no local offset added. For example, 5,400,000 ms prints as 01, 30 and 00 in
        // those fields.
        final SimpleDateFormat df1 = new SimpleDateFormat("HH小时mm分ss秒");
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        df1.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        try {
            // Milliseconds until the next local midnight. The value is at most 86,400,000, which
            // fits in an int.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String nowTime = VeDate.getStringDate();
        // Whole days between the target and now, as computed by VeDate. A negative result sets
        // isOff and is shown without its sign.
        final int countDate = (int) VeDate.getDaysABS(mTargetTime, nowTime);

        String onlyDays = "";
        if (countDate < 0) {
            onlyDays = Math.abs(countDate) + "";
            isOff = true;
        } else {

            isOff = false;
            onlyDays = countDate + "";
        }
        tvDays.setText(onlyDays);
        String timeName = isOff ? daysOff : daysTo;
        tvTitle.setText(timeName + targetTitle);
        // Ticks every 1000 ms, starting from the time left until midnight.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Before the target, each tick shows the time left until midnight. Once the target
                // has passed, it shows 24 hours minus the time left, which is the time elapsed
                // since midnight. For example, with 5,400,000 ms left it shows 22, 30 and 00.
                long cTime = 0;
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        cTime = 1000 * 60 * 60 * 24 - millisUntilFinished;
                    } else {
                        cTime = millisUntilFinished;
                    }
                } else {
                    cTime = 1000 * 60 * 60 * 24 - millisUntilFinished;
                }


                tvTimes.setText(df1.format(cTime));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // When days remain, the timer restarts with a fresh time to midnight, so the
                // display keeps cycling each day. Otherwise tvTimes shows a zero duration and the
                // timer stays stopped.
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
                    tvTimes.setText(df1.format(0));
                }
            }
        });
        Date nowDate = new Date(System.currentTimeMillis());
        Date targetDate = VeDate.strToDate(mTargetTime);

        // Computed after the listener is attached but before start, so the very first tick already
        // sees the right value.
        isArravl = nowDate.getTime() - targetDate.getTime() > 0 ? true : false;
        if (isArravl) {
            // Within the 24 hours after the target instant, the countdown panels are hidden and
            // stopCheer is set, so initView does not fetch a motivational line over the fixed
            // message.
            if (nowDate.getTime() - targetDate.getTime() < 60 * 60 * 1000 * 24) {
                /*目标日当天*/
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                /*目标日期已过，顺延到下一年*/
                int year = Integer.parseInt(mTargetTime.substring(0, 4)) + 1;
                while (VeDate.strToDate(year + mTargetTime.substring(4)).getTime() <= nowDate.getTime()) {
                    year++;
                }
                // Moves a target more than a day past to its next date that is not past and saves
                // it. For example, "2020-06-07 00:00:00" becomes "2021-06-07 00:00:00" or later.
                // The next initThemeConfig parses it with "yyyy-MM-dd", which reads only the
                // leading date part.
                stopDateString = year + mTargetTime.substring(4);
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, stopDateString);
            }

            /*判断显示时间格式*/
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        KLog.e(stopCheer+"----111111111-----------------");
        // A title containing a fixed keyword, with a target month-day of 06-07, gets a special
        // message while today's month-day is 06-07, 06-08 or 06-09: the countdown panels are
        // hidden and stopCheer is set. substring(5, 10) cuts the month-day out of the input, so
        // yyyy-06-07 00:00:00 yields 06-07.
        if (targetTitle.contains("高考")) {
            /*根据标题判断是否处于高考期间*/
            KLog.e(222);

            KLog.e(mTargetTime.substring(5, 10));
            if (TextUtils.equals("06-07", mTargetTime.substring(5, 10))) {
                SimpleDateFormat targetSimple = new SimpleDateFormat("MM-dd");
                String ydString = targetSimple.format(new Date());

                if (TextUtils.equals("06-07", ydString) || TextUtils.equals("06-08", ydString) || TextUtils.equals("06-09", ydString)) {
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

        // Fills the clock, date and weekday at once, rather than waiting up to a minute for the
        // first time tick.
        updateTimeUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the milliseconds from now until the next local midnight. It formats today as
     * yyyy-MM-dd, appends a midnight time and parses the result to get the start of today. The
     * current time is normally later, so one day of 86,400,000 ms is added; at 22:30:00 the result
     * is 5,400,000. Exactly at midnight it returns 0, and a ParseException passes to the caller.
     */
    private long getHourMinute() throws ParseException {
        long currentTimeMillis = System.currentTimeMillis();
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(currentTimeMillis);
        Log.i("time", simpleDateFormat.format(curDate));


        String startDateStr = simpleDateFormat2.format(curDate) + " 00:00:00";
        KLog.i(startDateStr);

        Date startDate = simpleDateFormat.parse(startDateStr);
        KLog.i(simpleDateFormat.format(startDate));
        long startTime = startDate.getTime();
        if (currentTimeMillis < startTime) {
            return startTime - currentTimeMillis;
        }
        if (currentTimeMillis > startTime) {
            startTime = startTime + 86400000;
            return startTime - currentTimeMillis;
        }
        return 0;
    }

    /**
     * Registers one receiver for battery, time-tick, power, screen and user-present broadcasts; a
     * second call while one is registered does nothing. ACTION_TIME_TICK, sent once a minute,
     * reaches only receivers registered at runtime like this one, and it is the only action
     * onActionReceived acts on.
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
     * Does nothing when no receiver is registered, so a second call has no effect. Clearing the
     * field lets registerLockerReceiver register again.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /*更新时间  只有时分发生变化的时候才去更新，全局更新*/
    private void updateTimeUI() {

        // Writes the hour string from DateUtils, the date in a year-month-day pattern with literal
        // characters, and the weekday that VeDate derives from the same date formatted as
        // yyyy-MM-dd. It is called from initTimes and on every time tick.
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String mDateString = simpleDateFormat2.format(curDate);
        tvFormatDate.setText(mDateString);
//        星期设置
        tvFormatWeek.setText(VeDate.getWeekStr(df.format(curDate)));
        tvFormatWeek.invalidate();
    }

    /**
     * Only ACTION_TIME_TICK changes the screen, by refreshing the clock and date. The power and
     * screen-off cases do nothing, and unlisted actions such as battery changes pass through the
     * switch untouched.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Three key codes are consumed by returning true, so their default handling does not run;
        // all other keys go to the superclass.
        if (keyCode == 4) {
            return true;
        }
        if (keyCode == 3) {
            return true;
        }
        if (keyCode == 187) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both panels registered with this listener only log their click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_bt:
                KLog.i("share");
                break;
            case R.id.ll_mession:
//                任务点击事件

                KLog.i("mession");
                break;
        }
    }

    /**
     * Applies a cached widget position on the thread that owns the handler's Looper. It maps each
     * what code to a setter: 1001 clock, 1002 target, 1003 days, 1004 word, 1005 cheer. It holds
     * the activity through a WeakReference, so a queued message does not keep the activity from
     * being collected.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker04Activity> mActivity;

        MyHandler(Locker04Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker04Activity theActivity = mActivity.get();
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
            }
        }
    }

    /**
     * Requests the motivational lines for today's month and day formatted as MMdd, so month 3, day
     * 5 is sent as 0305, and shows the first line returned in tvContent. A response that is not
     * OK, one with no entries, or an error keeps the current text.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        String todayM = new SimpleDateFormat("MMdd").format(new Date());
        params.put("insType", todayM);
        NewBaseApiService.getInstance(this).getCheerUpList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg()) && respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                            String content = respCheerUp.getData().get(0).getInspirational();
                            // The server text is shown exactly as received.
                            tvContent.setText(content);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Applies the cached widget switches and background for the current theme, starts the
     * countdown from the target saved in preferences, and then restores the saved widget
     * positions.
     */
    private void initThemeConfig() {
        /*取配置*/
        RxCacheInstance.getInstance()
                .getRxCache().load("theme_config" + themeId,
                ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                               @Override
                               public void accept(ThemeConfig themeConfig) throws Exception {
                                   KLog.i(themeConfig);
                                   // Hidden countdown, word and cheer panels use INVISIBLE and
                                   // keep their space in the layout, while the task panel uses
                                   // GONE and gives its space up.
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

                                   // With the random option on, the URL string is split on commas
                                   // and one entry is picked uniformly; for three entries,
                                   // nextInt(3) returns 0, 1 or 2. split drops trailing empty
                                   // strings, so a string of only commas gives a length of 0, for
                                   // which nextInt throws.
                                   if (themeConfig.getRandomW()) {
                                       String urls = themeConfig.getUrls();
                                       String[] split = urls.split(",");
                                       int length = split.length;
                                       Random random = new Random();
                                       int i = random.nextInt(length);
                                       // Loads the chosen image into the full-screen background;
                                       // Glide stops the load along with this activity.
                                       Glide.with(Locker04Activity.this).load(split[i]).into(vvpBackground);
                                   } else {
                                       Glide.with(Locker04Activity.this).load(themeConfig.getBackUrl()).into(vvpBackground);

                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable
                                                       throwable) throws Exception {
                                KLog.e(throwable);

                            }
                        });

        try {
            /*读取本地保存的目标*/
            String target = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);

            // With no saved date, a fixed default target and title are used. Otherwise the saved
            // date and title are used. Both paths reformat the date to yyyy-MM-dd HH:mm:ss with a
            // midnight time, the form that initTimes cuts up by position.
            if (TextUtils.isEmpty(targetDate)) {

                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                Date targetString = simple.parse("2020-06-07");
                String format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(targetString);
                initTimes(format1, "2020年高考");
            } else {
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                Date targetString = simple.parse(targetDate);
                String format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(targetString);
                initTimes(format1, target);
            }
        } catch (Exception e) {
            KLog.e(e);
        }

        /*取主题widget位置*/
        initWidgetPos();
    }

    /**
     * Loads up to five saved positions, one for each movable panel, from cache keys made of a
     * panel prefix plus themeId. Each hit is passed to a new MyHandler with its code, which calls
     * the matching setter. A miss or an error is only logged, and that panel keeps its layout
     * position.
     */
    private void initWidgetPos() {
        /*取缓存*/
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("theme_clock_pos" + themeId,
                        PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        // A new handler is made for each message, on whatever thread delivers the
                        // cache result; the no-argument Handler constructor needs that thread to
                        // have a Looper.
                        MyHandler handler = new MyHandler(Locker04Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });

        RxCacheInstance.getInstance()
                .getRxCache()
                .load("theme_target_pos" + themeId,
                        PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Locker04Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("theme_days_pos" + themeId,
                        PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Locker04Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("theme_new_word_pos" + themeId,
                        PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Locker04Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("theme_cheer_pos" + themeId,
                        PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler handler = new MyHandler(Locker04Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = positionBean;
                        handler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Moves mableLayout, the container that initThemeConfig shows or hides for the motivational
     * line.
     */
    private void setCheerPos(PositionBean positionBean) {
        setMovaPosition(mableLayout, positionBean.getLeft(), positionBean.getTop());
    }

    private void setNewWordPos(PositionBean positionBean) {
        setMovaPosition(movableNewWord, positionBean.getLeft(), positionBean.getTop());
    }

    private void setDaysPos(PositionBean positionBean) {
        setMovaPosition(movableDays, positionBean.getLeft(), positionBean.getTop());
    }

    private void setTargetPos(PositionBean positionBean) {
        setMovaPosition(movableTarget, positionBean.getLeft(), positionBean.getTop());
    }

    private void setClockPos(PositionBean positionBean) {
        setMovaPosition(movableClock, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * Writes the saved left and top directly as pixel margins, with no DpToPx conversion, unlike
     * the setPos helpers. The view's parent must be a RelativeLayout, or the cast throws.
     */
    private void setMovaPosition(View v, int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        v.setLayoutParams(layoutParams);
    }

    /**
     * Non-static, so it can call onActionReceived on the owning activity. It runs on the main
     * thread, and intents without an action are dropped before dispatch.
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

}
