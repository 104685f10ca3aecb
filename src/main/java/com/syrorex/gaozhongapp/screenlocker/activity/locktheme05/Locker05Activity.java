/*
 * Shows a full-screen lock screen with a clock, the date and weekday, a countdown to a stored
 * target date, a random English word, an encouragement line and a learning-record count, and
 * closes when the user slides the unlock view to the end. onCreate loads the cached user id and
 * the current theme id, sets the window flags and registers a broadcast receiver, then initView
 * binds the views and runs initThemeStyle, initThemeConfig, initLock, initCheerUp and the network
 * loads. initThemeConfig reads the stored target, hands it to initTimes to start the countdown
 * timer, and then calls initWidgetPos, which posts cached positions through MyHandler to move the
 * draggable containers. The static isShow flag stops a second copy from being launched while one
 * is visible. The countdown timer and the receiver are released in onDestroy.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme05;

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

/**
 * Registers the activity with ARouter under this path, so other modules can open it by route. The
 * static startActivity below is the direct entry point.
 */
@Route(path = "/activity/common/lock")
public class Locker05Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix put in front of the target title by initTimes while the target date is still ahead
     * (isOff false). daysOff on the next line is used once the day count has gone negative.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * Theme id read from the "currentTheme" preference in onCreate. initThemeConfig and
     * initWidgetPos append it to their cache keys, so it has to be set before initView runs.
     */
    private String themeId;
    private ImageView vvpBackground;
    private View viewCheerLine;
    private LinearLayout llShareBt;
    private TouchToUnLockView tulvUnlockView;
    /**
     * Static, so it is shared by every instance of this activity. It is true while an instance is
     * between onResume (or initView) and onPause, and startActivity checks it to avoid stacking
     * copies.
     */
    private static boolean isShow = false;
    /**
     * Countdown display mode, read on each tick. initTimes sets it to "future" before the timer is
     * created.
     */
    private String countTimeType;
    private LinearLayout movableClock, movableDays, movableTarget, movableNewWord;
    private QMUIVerticalTextView tvContent;
    private TextView tvDays, tvTitle, tvFormatDate, tvTimes;
    /**
     * True once the target moment is in the past. While it is true, onTick shows the time elapsed
     * since midnight instead of the time left until midnight.
     */
    private boolean isArravl = false;
    /**
     * True when the day count from VeDate.getDaysABS is negative. It selects the daysOff prefix,
     * and tvDays then shows the absolute value of the count.
     */
    private boolean isOff = false;
    private MyTextView tvDayText, tvNewWords, tvTimeTitle;
    private MyTextView tvMession, tvMessionNum;
    private ImageView ivClockBack, ivDateBack, ivTargetBack, ivDaysBack, ivDayCountBack, ivNewWordBack, ivCheerBack;
    private RelativeLayout rlTimeDate, rlTarget, rlDayCount, rlEnWord, llCheerUp, rlNeedOffset;
    private LinearLayout mableLayout;
    private MyTextView tvFormatWeek;
    private ImageView ivWeekBack,ivMessionBack;
    private RelativeLayout llMession;
    private String userID;

    /**
     * Launches the lock screen only when no instance is currently showing. Because isShow is
     * static, this check covers instances created through any path.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker05Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which runs later in initView.
        // Calling it after the content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // Loads the cached user id into the field. On error the field becomes an empty string, and
        // initMession then skips the record-count request because of its TextUtils.isEmpty check.
        RxCacheInstance.getInstance().getRxCache().load("User_id",String.class)
                .map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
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
        // The theme id is read before initView because initThemeConfig and initWidgetPos build
        // their cache keys from it.
        themeId = (String) RxSPTool.getString(this, "currentTheme");
        // Window flags are applied first, then the receiver is registered, then the views are
        // built. This way the first TIME_TICK after registration can already reach updateTimeUI.
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();

    }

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

    @Override
    protected void onPause() {
        super.onPause();
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLockerReceiver();
        if (lockTimer != null) {
            lockTimer.stop();
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish-on-back does not run here. The back press is
        // handed to IntentWrapper instead.
        IntentWrapper.onBackPressed(this);
    }

    /**
     * 设置锁屏界面
     *
     * @param window Window
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        int uiFlag = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        params.systemUiVisibility = uiFlag;
        window.setAttributes(params);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(option);
        //可以在锁屏上面显示
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * The order matters. setContentView has to come before any findViewById. initThemeStyle binds
     * the fields that initThemeConfig, initTimes and initLock then use. stopCheer is read only
     * after initThemeConfig, because initTimes inside it may set the flag when a target-day
     * message has taken over tvContent.
     */
    private void initView() {
        setContentView(R.layout.activity_common_lock05);
        // isShow is set once the content view exists, again in each onResume, and cleared in
        // onPause. startActivity does not launch another copy while it is true.
        isShow = true;
        vvpBackground = (ImageView) findViewById(R.id.vvp_background);
        llShareBt = (LinearLayout) findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(Locker05Activity.this);
        tulvUnlockView = (TouchToUnLockView) findViewById(R.id.tulv_UnlockView);
        initThemeStyle();
        initThemeConfig();
        initLock();
        KLog.e(stopCheer+"---------------------");
        // The cheer-up request is skipped when initTimes has already put a target-day message into
        // tvContent. Otherwise the server text would overwrite that message.
        if (!stopCheer){
            initCheerUp();
        }
        initWords();
        initMession();
    }

    /**
     * Loads the user id again and, when it is not empty, asks the server for the learning-record
     * count. The headers come from ApiUtils with an empty sign tail and the user id. The reply is
     * observed on the main thread because it writes to tvMessionNum.
     */
    private void initMession() {
        RxCacheInstance.getInstance().getRxCache().load("User_id",String.class)
                .map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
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
        // Logs whatever userID holds when this line is reached. The request below is sent only if
        // that value is not empty.
        KLog.e(userID);
        if (!TextUtils.isEmpty(userID)){
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("userID", userID);
            NewBaseApiService.getInstance(this).getlearnRecCount(ApiUtils.getCallApiHeaders(this, params, "", userID), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respMessionNum) {
                            // The count is shown only when requestMsg is exactly "OK". The data is
                            // converted with + "", so a number such as 12 shows as "12".
                            if (TextUtils.equals("OK", respMessionNum.getRequestMsg())) {
                                tvMessionNum.setText(respMessionNum.getData()+"");
                            }
                        }

                        // Errors are swallowed, so tvMessionNum keeps its previous text, or its
                        // layout default.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable throwable) {

                        }
                    });
        }
    }

    /**
     * Fetches a random word and shows the first entry of the returned list. A null or empty list,
     * a reply other than "OK", or an error leaves tvNewWords unchanged. The word area's click
     * handler reads this text to pick the word for the dialog.
     */
    private void initWords() {
        NewBaseApiService.getInstance(this)
                .getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respRandomWord) {
                        if (TextUtils.equals("OK", respRandomWord.getRequestMsg())) {
                            // The size check guards the get(0) call on the next line.
                            if (respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {
                                tvNewWords.setText(respRandomWord.getData().get(0).getWord());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });
    }

    /**
     * dialog
     */
    private void showDialog(String wordId) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        Map<String, Object> params = new HashMap<>();
        params.put("wordID", wordId);
        String signTail = "GetData/GetwordInfo" + "?" + "wordID=" + wordId;
        NewBaseApiService.getInstance(this).getWordInfo(ApiUtils.getCallApiHeaders(this, params, signTail, "10001"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this) {

                    @Override
                    protected void doOnNext(RespWordInfo wordInfo) {
                        // The title, message and phonetic are set only when the reply has a
                        // non-empty word list. builder.create().show() runs in either case, so an
                        // empty reply still opens the dialog, with none of those fields set here.
                        if (wordInfo != null && wordInfo.getData() != null && wordInfo.getData().getWordList() != null && wordInfo.getData().getWordList().size() > 0) {
                            builder.setTitle(wordInfo.getData().getWordList().get(0).getWord());
                            if (wordInfo.getData().getWordList().get(0).getWorddefinitionstr() != null && wordInfo.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                                // Joins every definition with a blank line in between. For ["a",
                                // "b"] the loop builds "a\n\nb\n\n", and the check below cuts the
                                // last two characters, giving "a\n\nb".
                                String sbs = "";
                                for (int i = 0; i < wordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                                    sbs += wordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";
                                }
                                if (sbs.endsWith("\n\n")) {
                                    sbs = sbs.substring(0, sbs.length() - 2);
                                }
                                builder.setMessage(sbs);
                            } else {
                                builder.setMessage(wordInfo.getData().getWordList().get(0).getWorddefinition());
                            }
                            // Normalises the American phonetic before showing it. A closing "]" is
                            // added when it is missing, and the 美 marker is put in front when it
                            // is absent. For example "[wɜːd" becomes "[wɜːd]" and then "美[wɜːd]".
                            // A null phonetic is left unset.
                            String wordAme = wordInfo.getData().getWordList().get(0).getWordAmerican();
                            if (wordAme != null) {
                                if (!wordAme.endsWith("]")) {
                                    wordAme = wordAme + "]";
                                }
                                if (!wordAme.contains("美")) {
                                    wordAme = "美" + wordAme;
                                }
                                builder.setAmerican(wordAme);
                            }
                        }
                        builder.create().show();
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Any request failure shows a short toast, and no dialog is opened.
                        Toast.makeText(Locker05Activity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Parses the built-in JSON theme config, which is only logged here, and then binds every
     * themed view to its field. Each widget name used by setPos corresponds to one of these
     * fields. The method also wires the word-area click, sets the default encouragement text, and
     * gives the clock its art font from the assets.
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
                // The dialog looks up whatever word is on screen right now. When nothing has
                // loaded yet, the literal "word" is used, so the request never carries an empty
                // wordID.
                String s = tvNewWords.getText().toString();
                if (TextUtils.isEmpty(s)){
                    s = "word";
                }
                showDialog(s);
            }
        });
        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);
        // Default encouragement shown until initCheerUp or initTimes replaces it. The text holds
        // no format specifier, so String.format returns it unchanged and ignores the class-name
        // argument.
        String send = String.format("愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生",
                QMUIVerticalTextView.class.getSimpleName());
        tvContent.setText(send);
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
        // The record-count panel shares this activity's onClick with the share button, and onClick
        // tells them apart by view id.
        llMession.setOnClickListener(this);
        ivMessionBack = (ImageView) findViewById(R.id.iv_mession_back);
        tvMession = (MyTextView) findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) findViewById(R.id.tv_mession_num);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);
        // 给最前面的时间加上艺术字
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "txtd.ttf");
        tvTimeTitle.setTypeface(fontFace);
    }

    /**
     * 对view的位置进行配置
     *
     * @param widgetConfigs ArrayList
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs, boolean timeDateCanMove, boolean targetDateCanMove
            , boolean targetTitleCanMove, boolean wordCanmove, boolean cheerUpCanMove, boolean hasMession) {
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig widgetConfig = widgetConfigs.get(i);
            int width = widgetConfig.getWidth();
            int high = widgetConfig.getHigh();
            int leftMargin = widgetConfig.getLeftMargin();
            int topMargin = widgetConfig.getTopMargin();
            String fonts = widgetConfig.getFonts();
            // Every entry's textColor is parsed, including entries for images and containers.
            // Color.parseColor throws IllegalArgumentException on an unrecognised value, so each
            // config needs a valid colour string such as "#FFFFFF" or "#FF20B2AA".
            int textColor = Color.parseColor(widgetConfig.getTextColor());
            int textSize = widgetConfig.getTextSize();
            String backUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            int rotationCor = widgetConfig.getRotationCor();
            boolean setWh = widgetConfig.isSetWh();
            // A switch on a String throws NullPointerException when the value is null, so every
            // config needs a widgetName.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, timeDateCanMove, true,rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, timeDateCanMove, true,rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, targetTitleCanMove, true,rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, targetTitleCanMove, false,rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, wordCanmove, true,rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, wordCanmove, true,rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, cheerUpCanMove, true,rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, cheerUpCanMove, true,rotationCor);
                    break;
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width+"---"+high+"---"+leftMargin+"---"+topMargin+"---");
                    // movableTarget is passed setWh false, so its size becomes WRAP_CONTENT
                    // whatever width and high the config holds. Only the margins from the config
                    // take effect.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, targetDateCanMove, false,rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width+"---"+high+"---"+leftMargin+"---"+topMargin+"---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, timeDateCanMove, false,rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width+"---"+high+"---"+leftMargin+"---"+topMargin+"---");
                    setRlTextStyle(tvTitle, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;

                case "llMession":
                    // Unlike the other containers, the record-count panel takes setWh from its
                    // config entry. This lets the config choose between a fixed size and
                    // wrap_content.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin, true, hasMession, setWh,rotationCor);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl,rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, textColor, width, high, leftMargin, topMargin, true,setWh,rotationCor);
                    break;
            }

        }
    }

    /**
     * 对path为RelativeLayout的TextView布局以及字体重新设置
     */
    private void setRlTextStyle(TextView view, String fontPath, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean needP,boolean setWh,int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWh){
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        }else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (needP) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), fontPath);
        view.setTypeface(fontFace);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setRotation(rotationCor);
    }

    /**
     * 对path为Linerlayout的TextView布局以及字体重新设置
     */
    private void setLlTextStyle(TextView view, String fontPath, int textSize, int textColor, int width, int high, int leftMargin, int topMargin, boolean needP,boolean setWh,int rotationCor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh){
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        }else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (needP) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), fontPath);
        view.setTypeface(fontFace);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setRotation(rotationCor);
    }

    /**
     * 对path为RelativeLayout的具体的View布局重新设置
     */
    private void setReViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean needP,boolean canMove,boolean setWh,int rotationCor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (setWh){
            layoutParams.width = (int) DpToPx.dip2pxW(width);
            layoutParams.height = (int) DpToPx.dip2pxH(high);
        }else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        if (needP) {
            layoutParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams);
        view.setRotation(rotationCor);
    }

    /**
     * 对path为LinerLayout的具体的View布局重新设置
     */
    private void setLinerViewConfig(View view, int width, int high, int leftMargin, int topMargin, boolean needP,boolean canMove,boolean setWh,int rotationCor) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (setWh){
            layoutParams1.width = (int) DpToPx.dip2pxW(width);
            layoutParams1.height = (int) DpToPx.dip2pxH(high);
        }else {
            layoutParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (needP) {
            layoutParams1.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            layoutParams1.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(layoutParams1);
        view.setRotation(rotationCor);
    }

    /**
     * 对ImageView布局重新设置，主要用于动态化URL转换
     */
    private void setRlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean needP, String url,int rotationCor) {
        RelativeLayout.LayoutParams clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        clockParams.width = (int) DpToPx.dip2pxW(width);
        clockParams.height = (int) DpToPx.dip2pxH(high);
        if (needP) {
            clockParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(clockParams);
        Glide.with(this).load(url).into(view);
        view.setRotation(rotationCor);
    }

    /**
     * 对ImageView布局重新设置，主要用于动态化URL转换
     */
    private void setLlImageViewConfig(ImageView view, int width, int high, int leftMargin, int topMargin, boolean needP, String url,int rotationCor) {
        LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        clockParams.width = (int) DpToPx.dip2pxW(width);
        clockParams.height = (int) DpToPx.dip2pxH(high);
        if (needP) {
            clockParams.leftMargin = (int) DpToPx.dip2pxW(leftMargin);
            clockParams.topMargin = (int) DpToPx.dip2pxH(topMargin);
        }
        view.setLayoutParams(clockParams);
        Glide.with(this).load(url).into(view);
        view.setRotation(rotationCor);
    }

    /**
     * 设置滑动解锁的点击事件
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
                    // The alpha is 1 - percent with a floor of 0.5, and the scale grows by up to 8
                    // percent, with percent capped at 1. At 0.3 the alpha is 0.7 and the scale
                    // 1.024. At 0.8 the alpha is clamped to 0.5 and the scale is 1.064. At 1.2 the
                    // scale stays at 1.08.
                    float alpha = (1f - percent < 0.5f ? 0.5f : 1f - percent);
                    vvpBackground.setAlpha(alpha);
                    vvpBackground.setScaleX(1f + (percent > 1 ? 1 : percent) * 0.08f);
                    vvpBackground.setScaleY(1f + (percent > 1 ? 1 : percent) * 0.08f);
                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                // Finishing the activity triggers onPause and onDestroy, which clear isShow,
                // unregister the receiver and stop the countdown.
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                if (vvpBackground != null) {
                    // Puts the wallpaper back to full opacity and normal scale after a partial
                    // slide.
                    vvpBackground.setAlpha(1f);
                    vvpBackground.setScaleX(1f);
                    vvpBackground.setScaleY(1f);
                }
            }
        });
    }


    /**
     * Reports the device brand and model together with a device id and status "1". Prefixing with
     * "" turns a null value into the text "null" instead of failing. The model is trimmed and its
     * hyphens removed, so " AB-12 " becomes "AB12". The reply is observed on the io scheduler, so
     * this callback must not touch views, and it only logs the message.
     */
    private void collectSuc() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String model = "" + RxDeviceTool.getBuildBrandModel();
        String android_id = "" + DeviceUtils.getUniqueId(this);
        params.put("model", model.trim().replace("-",""));
        params.put("deviceID", android_id);
        params.put("status", "1");
        NewBaseApiService.getInstance(this).postIsNotsuccess(params)
                .subscribeOn(Schedulers.io())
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
     * Set by initTimes when a target-day message replaces tvContent. initView reads it afterwards
     * so that initCheerUp does not overwrite that message.
     */
    private boolean stopCheer = false;

    /**
     * The countdown started in initTimes; it is stopped in onDestroy.
     */
    private CountDownTimerSupport lockTimer;

    /**
     * VeDate.getDaysABS(stringTwo,VeDate.getStringDate())  获取相差天数
     *
     */
    private void initTimes(String stringTwo, String s) {
        countTimeType = "future";
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formatters use GMT+0 because they format a length of time, not a point in time.
        // Formatting 3,723,000 ms with the Chinese pattern gives "01小时02分03秒" with no local offset
        // added.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        final int count = (int) VeDate.getDaysABS(stringTwo, VeDate.getStringDate());
        // A negative count is shown as its absolute value with isOff set, so "-5" is displayed as
        // "5" and the daysOff prefix is used for the title.
        if (count < 0){
            String absValue = Math.abs(count) + "";
            isOff = true;
            tvDays.setText(absValue);
        }else {
            isOff = false;
            tvDays.setText("" + count);
        }
        String cText;
        if (isOff){
            cText = daysOff;
        }else {
            cText = daysTo;
        }
        tvTitle.setText(cText + s);
        // A one-element array is used so the anonymous listener below can replace the value, since
        // local variables captured by an inner class must stay effectively final. 7,200,000 ms,
        // which is two hours, remains only if getHourMinute throws ParseException.
        final int[] counts = {7200000};
        try {

            long hou = getHourMinute();

            counts[0] = (int) hou;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The timer runs for counts[0] ms and ticks every 1000 ms. It is kept in lockTimer so
        // onDestroy can stop it.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(counts[0], 1000);
        lockTimer = mTimer;

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Before the target, the remaining time until midnight is shown. Once the target
                // has passed (isArravl), or outside "future" mode, the value is flipped to 24 h
                // minus the remainder, which is the time since midnight. At 21:00 the remainder is
                // 10,800,000 ms: the first case shows "03小时00分00秒" and the flipped case shows
                // "21小时00分00秒".
                if (TextUtils.equals("future", countTimeType)) {
                    if (isArravl) {
                        millisUntilFinished = 24 * 60 * 60 * 1000 - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = 24 * 60 * 60 * 1000 - millisUntilFinished;
                }

                tvTimes.setText("" + mDateFormatZW.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight, when the day count is positive, the length until the next midnight
                // is recomputed, set on the timer, and the timer is reset and started again.
                // Otherwise the timer stays stopped and shows zero.
                if (count > 0) {
                    try {
                        long hou = 0;
                        hou = getHourMinute();
                        counts[0] = (int) hou;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture( counts[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    // Formatting 0 in GMT+0 gives "00小时00分00秒".
                    tvTimes.setText("" + mDateFormatZW.format(0));
                }
            }
        });

        Date d1 = new Date(System.currentTimeMillis());
        Date d2 = VeDate.strToDate(stringTwo);
        // The target's time part is midnight, so any positive difference means the target day has
        // begun.
        if (d1.getTime() - d2.getTime() > 0) {
            //已到达目标时间(表示目标日期早于当前时间)
            isArravl = true;
            long l = d1.getTime() - d2.getTime();
            // Less than 24 h past the target means today is the target day. The countdown
            // containers are hidden, tvContent gets the arrival message, and stopCheer stops
            // initCheerUp from overwriting it.
            if (l < 24 * 60 * 60 * 1000){
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            }else {
                //每年循环目标时间,跟随当前年月
                int anInt = Integer.parseInt(stringTwo.substring(0, 4));
                String substring = stringTwo.substring(4);
                int i = anInt + 1;
                while (VeDate.strToDate(i + substring).getTime() <= d1.getTime()) {
                    i++;
                }
                RxSPTool.putString(this,Constance.THEME_NEW_DATE,i+substring);

            }

            if (TextUtils.equals(countTimeType, "future")) {

                mTimer.start();
            } else {

                mTimer.start();
            }
        } else {
            //未到达目标时间
            isArravl = false;


            // The target moment is still ahead, so the timer counts down to midnight without
            // flipping the value.
            mTimer.start();
        }
        KLog.e(stopCheer+"----111111111-----------------");
        // This branch applies only to titles containing 高考. The substring from index 5 to 10 takes
        // "MM-dd" out of "yyyy-MM-dd HH:mm:ss". When that month and day match the fixed value and
        // today is that day or one of the next two, the countdown is hidden and tvContent gets the
        // exam message.
        if (s.contains("高考")){
            KLog.e(222);
            String f = stringTwo.substring(5,10);
            KLog.e(f);
            if (TextUtils.equals("06-07",f)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                Date date = new Date();
                String format = simpleDateFormat.format(date);
                if (TextUtils.equals("06-07",format) || TextUtils.equals("06-08",format) || TextUtils.equals("06-09",format)){
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    stopCheer = true;
                }else {
                    KLog.e(3332);
                }
            }else {
                KLog.e(44442);
            }
        }
        // Fills the clock, date and weekday immediately instead of waiting for the first
        // ACTION_TIME_TICK.
        updateTimeUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /*
    * 返回值是long毫秒，转int看情况
    * */
    private long getHourMinute() throws ParseException {
        long time2 = 0;
        long cuTime = System.currentTimeMillis();
        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置当前时间的格式，为年-月-日 时：分：秒
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置当前时间的格式，为年-月-日
        Date curDate = new Date(cuTime);//获取当前时间
        Log.i("time", dateFormat1.format(curDate));
        String time = dateFormat.format(curDate) + " 00:00:00";//拼接出0点整（年-月-日 时:分:秒），
        KLog.i(time);
        Date endDate = dateFormat1.parse(time);
        KLog.i(dateFormat1.format(endDate));
        long endTime = endDate.getTime();
        if (cuTime < endTime) {
            time2 = endTime - cuTime;
        } else if (cuTime > endTime) {
            time2 = (24 * 60 * 60 * 1000 + endTime) - cuTime;
        }
        return time2;
    }

    /**
     * A second call returns early while a receiver is registered. ACTION_TIME_TICK can only be
     * received by a receiver registered at runtime, which is why the receiver is registered here
     * rather than in the manifest. Only TIME_TICK changes the screen; the other actions are
     * received and ignored by onActionReceived.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        final IntentFilter filter = new IntentFilter();

        // locker sources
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
     * The field is set to null after unregistering, so calling this again returns early instead of
     * unregistering twice.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * A non-static inner class, so it holds the activity. It forwards every non-empty action to
     * onActionReceived.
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

    /**
     * 更新时间显示
     */
    private void updateTimeUI() {

        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日"); //设置当前时间的格式，为年月日
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd"); //设置当前时间的格式，为年-月-日
        final Date date = new Date(System.currentTimeMillis());
        String format1 = sdf.format(date);
        tvFormatDate.setText(format1);
        String format = sdf1.format(date);
        String week = VeDate.getWeekStr(format);
        tvFormatWeek.setText(week);
        tvFormatWeek.invalidate();

    }

    /**
     * Protected so a subclass can handle more actions. Here only the once-a-minute TIME_TICK
     * refreshes the clock, and every other registered action is ignored.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                // 每分钟更新时间
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 屏蔽返回键,Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)//屏蔽返回键
        {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) //屏蔽HOME健
        {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null while no receiver is registered. registerLockerReceiver and unregisterLockerReceiver
     * use it as the registration marker.
     */
    protected UIChangingReceiver mUIChangingReceiver;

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
     * Asks for the encouragement list for today's month and day. insType is the four-digit "MMdd"
     * string, two digits for the month followed by two for the day. The first entry's text
     * replaces tvContent. A reply other than "OK", an empty list, or an error leaves the default
     * text in place.
     */
    private void initCheerUp(){
        ArrayMap<String,Object> params = new ArrayMap<>();
        String date = new SimpleDateFormat("MMdd").format(new Date());
        params.put("insType",date);
        NewBaseApiService.getInstance(this)
                .getCheerUpList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                // The server text is passed as an argument, so a % in it is
                                // shown as it is. Only the first entry is shown.
                                String send = String.format("%s",
                                        respCheerUp.getData().get(0).getInspirational());

                                tvContent.setText(send);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {

                    }
                });
    }

    /**
     * Loads the cached ThemeConfig for the current theme and applies it. It sets which widgets are
     * visible and which background is shown. It then reads the stored target title and date to
     * start the countdown through initTimes, and finally calls initWidgetPos.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config"+themeId, ThemeConfig.class).map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // Hidden widgets use INVISIBLE so they keep their space in the layout.
                        // Only the record-count panel uses GONE.
                        if (themeConfig.getCountDownW()){
                            movableTarget.setVisibility(View.VISIBLE);
                            movableDays.setVisibility(View.VISIBLE);
                        }else {
                            movableTarget.setVisibility(View.INVISIBLE);
                            movableDays.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getNewWordW()){
                            movableNewWord.setVisibility(View.VISIBLE);
                        }else {
                            movableNewWord.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getCheerUpW()){
                            mableLayout.setVisibility(View.VISIBLE);
                        }else {
                            mableLayout.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getMessionW()){
                            llMession.setVisibility(View.VISIBLE);
                        }else {
                            llMession.setVisibility(View.GONE);
                        }
                        KLog.i(themeConfig.getTargetDate()+"-------"+themeConfig.getTargetString());
                        // In random mode the background URLs come as one comma-separated string,
                        // and one is picked with nextInt(length), so "a,b,c" yields index 0, 1 or
                        // 2. An empty string splits into one empty element, so length is never 0
                        // here.
                        if (themeConfig.getRandomW()){
                            String backUrl = themeConfig.getUrls();
                            String[] split = backUrl.split(",");
                            int length = split.length;
                            int rSeed = new Random().nextInt(length);
                            Glide.with(Locker05Activity.this).load(split[rSeed]).into(vvpBackground);
                        }else {
                            Glide.with(Locker05Activity.this).load(themeConfig.getBackUrl()).into(vvpBackground);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        try {
            String targetTitle = RxSPTool.getString(this,
                    Constance.THEME_NEW_TARGET);
            String targetDate = RxSPTool.getString(this,
                    Constance.THEME_NEW_DATE);
            // When no target date is stored, a built-in default date and title are used. The date
            // is parsed with "yyyy-MM-dd" and re-formatted with a time part, giving midnight of
            // that day.
            if (TextUtils.isEmpty(targetDate)){
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = simpleDateFormat1.parse("2020-06-07");
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date2),"2020年高考");
            }else {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                // The stored value may carry a " 00:00:00" suffix written by initTimes.
                // DateFormat.parse(String) stops after the pattern and ignores the trailing text,
                // so both forms parse.
                Date date2 = simpleDateFormat1.parse(targetDate);
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date2),targetTitle);
            }
        }catch (Exception e){
            KLog.e(e);
        }
        initWidgetPos();
    }

    /**
     * Loads five cached PositionBean values, one each for the clock, target, days, new-word and
     * cheer containers, using keys suffixed with the theme id. Each value is posted to a MyHandler
     * with codes 1001 to 1005, so the layout change runs in handleMessage. A missing or failed
     * entry is only logged, and that container keeps its layout position.
     */
    private void initWidgetPos(){
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos"+themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // Handler() binds to the Looper of the thread that runs this callback, so
                        // the bean is applied on that thread's queue.
                        MyHandler myHandler = new MyHandler(Locker05Activity.this);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos"+themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker05Activity.this);
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos"+themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker05Activity.this);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos"+themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker05Activity.this);
                        Message msg = new Message();
                        msg.what = 1004;
                        msg.obj = positionBean;
                        myHandler.sendMessage(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos"+themeId, PositionBean.class).map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(Locker05Activity.this);
                        Message msg = new Message();
                        msg.what = 1005;
                        msg.obj = positionBean;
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
     * Static, with only a WeakReference to the activity, so a queued message does not keep the
     * activity alive. Codes 1001 to 1005 map in order to the clock, target, days, new-word and
     * cheer containers, and any other code is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker05Activity> mActivity;

        MyHandler(Locker05Activity activity) {
            mActivity = new WeakReference<Locker05Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker05Activity theActivity = mActivity.get();
            PositionBean bean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    theActivity.setClockPos(bean);
                    break;
                case 1002:
                    theActivity.setTargetPos(bean);
                    break;
                case 1003:
                    theActivity.setDaysPos(bean);
                    break;
                case 1004:
                    theActivity.setNewWordPos(bean);
                    break;
                case 1005:
                    theActivity.setCheerPos(bean);
                    break;
            }
        }
    }


    /**
     * The stored left and top are applied as raw pixel margins, with none of the dp conversion
     * that the config helpers do.
     */
    private void setClockPos(PositionBean bean) {
        setMovaPosition(movableClock, bean.getLeft(), bean.getTop());
    }

    private void setTargetPos(PositionBean bean) {
        setMovaPosition(movableTarget, bean.getLeft(), bean.getTop());
    }

    private void setDaysPos(PositionBean bean) {
        setMovaPosition(movableDays, bean.getLeft(), bean.getTop());
    }

    private void setNewWordPos(PositionBean bean) {
        setMovaPosition(movableNewWord, bean.getLeft(), bean.getTop());
    }

    private void setCheerPos(PositionBean bean) {
        setMovaPosition(mableLayout, bean.getLeft(), bean.getTop());
    }

    /**
     * Changes only the left and top margins, keeping the current size. The view's parent must be a
     * RelativeLayout for the cast to work.
     */
    private void setMovaPosition(View view, int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }



    /**
     * Builds the same kind of widget list as the JSON in getThemeRemoteConfigIntent, but in code.
     * Sizes and margins are in the dp-like units the DpToPx helpers convert, and every rotationCor
     * is 0.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs = new ArrayList<>();
        addWidgetConfig(widgetConfigs, "movableClock", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                165, 95, 16, 69,true,0);
        addWidgetConfig(widgetConfigs, "rlTimeDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                165, 95, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "ivClockBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "tvTimeTitle", "DriodSansFallback.ttf", "#FFFFFF", 60, "",
                165, 80, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "ivDateBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "tvFormatDate", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                130, 18, 15, 76,true,0);

        addWidgetConfig(widgetConfigs, "movableDays", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                108, 65, 13, 216,true,0);

        addWidgetConfig(widgetConfigs, "rlDayCount", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                45, 50, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "ivDayCountBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "tvDays", "DriodSansFallback.ttf", "#FFFFFF", 32, "",
                45, 50, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "ivDaysBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "tvDayText", "DriodSansFallback.ttf", "#FFFFFF", 32, "",
                40, 45, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "tvTimes", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                103, 18, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "movableNewWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                136, 72, 0, 300,true,0);

        addWidgetConfig(widgetConfigs, "rlEnWord", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                136, 72, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "tvNewWords", "DriodSansFallback.ttf", "#FF20B2AA", 24, "",
                0, 0, 0, 0,false,0);
        addWidgetConfig(widgetConfigs, "ivNewWordBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "movableCheer", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                207, 65, 11, 471,true,0);
        addWidgetConfig(widgetConfigs, "tvContent", "DriodSansFallback.ttf", "#FFFFFF", 14, "",
                192, 60, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "llCheerUp", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                207, 65, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "viewCheerLine", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "ivCheerBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);

        addWidgetConfig(widgetConfigs, "movableTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                195, 35, 16, 184,true,0);
        addWidgetConfig(widgetConfigs, "rlTarget", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                190, 30, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "ivTargetBack", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                0, 0, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "tvTitle", "DriodSansFallback.ttf", "#FFFFFF", 18, "",
                185, 29, 0, 0,false,0);
        addWidgetConfig(widgetConfigs, "llMession", "DriodSansFallback.ttf", "#FFFFFF", 12, "",
                90, 25, 144, 570,true,0);
        addWidgetConfig(widgetConfigs, "tvMession", "DriodSansFallback.ttf", "#FFFFFF", 14, "",
                0, 0, 0, 0,false,0);
        addWidgetConfig(widgetConfigs, "tvMessionNum", "DriodSansFallback.ttf", "#FF20B2AA", 14, "",
                20, 20, 0, 0,true,0);
        addWidgetConfig(widgetConfigs, "ivMessionBack", "DriodSansFallback.ttf", "#FFFFFF", 0, "",
                0, 0, 0, 0,true,0);

        return new RemoteThemeConfig(
                true, true,
                true, true,
                true, true,
                "", "", widgetConfigs, false, true, true,true,true);
    }


    /**
     * The parameter order differs from the ThemeWidgetConfig constructor. setWh is moved to second
     * place and rotationCor to last, so a new call here must follow this method's order: name,
     * fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, setWh, rotationCor.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configs, String s, String fonts, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin,boolean setWh,int rotationCor) {
        configs.add(new ThemeWidgetConfig(s, setWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor));
    }
    /**
     * Parses a fixed JSON theme description with Gson. The keys match RemoteThemeConfig and
     * ThemeWidgetConfig field names, so renaming a field there stops it from being filled. Each
     * widgetConfigs entry names one view handled by setPos. Entries with setWh false wrap their
     * content, and an empty backUrl loads no remote image.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        String json = "{\n" +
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
        // Gson.fromJson throws JsonSyntaxException if the literal above becomes malformed, for
        // example after a missing comma between entries.
        RemoteThemeConfig remoteThemeConfig = gson.fromJson(json, RemoteThemeConfig.class);

        return remoteThemeConfig;
    }
}
