/*
 * Shows a full-screen themed lock screen over the keyguard with a clock and date, a countdown to a
 * saved target date, a random vocabulary word, a daily encouraging line and a learning count, and
 * finishes when the user completes a slide on the unlock view. onCreate reads the user id and
 * theme id, sets the window flags, registers a broadcast receiver whose minute ticks refresh the
 * clock, and builds the screen in initView. initView looks up the views, then initThemeConfig
 * applies cached visibility, background and widget positions and starts the countdown through
 * initTimes. initTimes may set stopCheer, which initView checks afterwards to decide whether to
 * fetch the cheer-up text. onResume fetches the word and count again and posts a device report,
 * and the static isShow flag, set while the screen is visible, lets startActivity skip launching a
 * second copy.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme21;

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
import android.support.annotation.ColorInt;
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
import java.util.Random;
import java.util.TimeZone;

/**
 * ARouter maps this path string to the activity, so other modules can open the lock screen by path
 * without a class reference; the class is also the click listener for the task row and the share
 * button.
 */
@Route(path = "/activity/common/lock")
public class Locker21Activity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rlTarget;
    private RelativeLayout rlEnWord;

    private TextView tvContent;
    private LinearLayout llShareBt;

    /**
     * Receiver for time, power, battery and screen broadcasts; null means not registered, which
     * registerLockerReceiver and unregisterLockerReceiver use as their guard so neither registers
     * twice nor unregisters a receiver that is not registered.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private ImageView vvpBackground;
    private TouchToUnLockView tulvUnlockView;
    private RelativeLayout rlTimeDate;
    private MyTextView tvTimeTitle;
    private TextView tvFormatDate;
    private RelativeLayout rlDayCount;
    private TextView tvDays;
    private MyTextView tvDayText;
    private TextView tvTitle;
    private TextView tvTimes;
    /**
     * The movable containers (movableClock, movableDays, movableTarget, movableNewWord and
     * mableLayout) are what cached PositionBean offsets move through setMovaPosition and what
     * initThemeConfig shows or hides; their layout params are cast to RelativeLayout params, so
     * each must sit directly in a RelativeLayout.
     */
    private LinearLayout movableClock;
    private RelativeLayout rlNeedOffset;
    private LinearLayout movableDays;
    private LinearLayout movableTarget;
    private LinearLayout movableNewWord;
    private MyTextView tvNewWords;
    /**
     * Set to "future" at the start of every initTimes call and compared in onTick; with that value
     * a tick flips the remaining time only when isArravl is true.
     */
    private String countTimeType;
    /**
     * Prefixes put before the countdown title in initTimes, chosen by isOff; both start empty, so
     * unless something sets them first the title is shown as given.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * True once the current time is past the target time. initTimes computes it after building the
     * timer listener but before starting the timer, and onTick reads it to switch the display from
     * time left to time elapsed since midnight.
     */
    private boolean isArravl = false;
    /**
     * True when the day count from VeDate.getDaysABS came back negative; the count is then shown
     * as its absolute value and daysOff, not daysTo, prefixes the title.
     */
    private boolean isOff = false;
    /**
     * Filled from the "User_id" cache entry, or set to an empty string when that load fails;
     * initMession skips its request while this is null or empty.
     */
    private String userID;
    private MyTextView tvMession, tvMessionNum, tvFormatWeek;
    private RelativeLayout llMession;
    private RelativeLayout llCheerUp;
    /**
     * Set true by initTimes when it puts a fixed message into tvContent; initView reads it after
     * initThemeConfig has run and then skips initCheerUp, so fetched cheer-up text cannot
     * overwrite that message.
     */
    private boolean stopCheer = false;
    /**
     * Read from the "currentTheme" preference in onCreate and appended to every cache key for the
     * theme config and the widget positions, so each theme keeps its own entries.
     */
    private String themeId;
    private LinearLayout mableLayout;
    private ImageView ivDaysBack, ivWeekBack;
    private ImageView ivDayCountBack;
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivMessionBack;
    private ImageView ivNewWordBack;
    /**
     * Countdown built by initTimes. Its onFinish restarts it for the next day while the day count
     * is positive, and onDestroy stops it; it stays null when initTimes fails before building it.
     */
    private CountDownTimerSupport mTimer;

    /**
     * Skips the launch while a lock screen instance is already shown. isShow is true from initView
     * or onResume until the next onPause.
     */
    public static void startActivity(Context context) {
        if (!isShow) {
            context.startActivity(getIntent(context));
        }
    }

    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker21Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    /**
     * Static, so every instance and the static startActivity guard share it; it is true from
     * initView or onResume until onPause.
     */
    private static boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, and initView calls
        // setContentView, so the no-title and fullscreen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Loads the cached user id into userID, or an empty string on failure. The assignment
        // happens whenever the cache answers, and initMession repeats the same load before it
        // reads the field.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userId) throws Exception {
                        userID = userId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        userID = "";
                    }
                });

        // themeId must be read before initView, because initThemeConfig and initWidgetPos build
        // their cache keys from it.
        themeId = RxSPTool.getString(this, "currentTheme");
        setLockerWindow(getWindow());
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerLockerReceiver();
        initView();
        
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the foreground. It restarts the unlock hint
        // animation, marks the screen as shown, fetches the random word and task count again, and
        // posts the device report through collectSuc.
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
        // Stops the unlock animation and clears isShow, so a later startActivity call can launch
        // the lock screen again.
        super.onPause();
        tulvUnlockView.stopAnim();

        isShow = false;
    }
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; a receiver left registered
        // after destruction would leak. The timer is stopped because its tick callback writes to
        // this activity's views, and the null check covers the case where initTimes never built
        // it.
        super.onDestroy();
        unregisterLockerReceiver();
        if (mTimer != null) {
            mTimer.stop();
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Back is handed to IntentWrapper.onBackPressed from the daemon library instead of the
        // default Activity handling, which would finish the screen; onKeyDown also consumes the
        // back key.
        IntentWrapper.onBackPressed(this);
    }

    /**
     * On API 19 and later (SDK above JELLY_BEAN_MR2) the status bar is made translucent. The
     * immersive and hide-navigation bits are written into the window attributes, and then the
     * decor view's own visibility flags are cleared.
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attrs);

        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(0);

        // Show above the keyguard
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // DISMISS_KEYGUARD asks the system to dismiss a keyguard that has no secure lock while
        // this window is shown, so this screen stands in its place.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Order matters here: setContentView must come before every findViewById, initThemeStyle looks
     * up the views that initThemeConfig and initTimes write to, and initThemeConfig runs
     * initTimes, which may set stopCheer before the check below.
     */
    private void initView(){
        setContentView(R.layout.activity_common_lock21);
        isShow = true;
        vvpBackground=(ImageView) findViewById(R.id.vvp_background);
        llShareBt=(LinearLayout) findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        tulvUnlockView= (TouchToUnLockView) findViewById(R.id.tulv_UnlockView);
        initThemeStyle();
        initThemeConfig();
        initLock();
        KLog.e(stopCheer+"---------------------");
        // Skipped when initTimes has put its own fixed message into tvContent, so the network text
        // cannot replace it.
        if (!stopCheer){
            initCheerUp();
        }

        // Both requests run again from onResume each time the activity returns to the foreground.
        initWords();
        initMession();
    }

    /**
     * Reloads the user id, then requests the learning-record count for it and shows the number in
     * tvMessionNum when the response message is "OK". The emptiness check reads userID as it is at
     * that moment, so whichever load has already delivered decides whether the request goes out;
     * with no id the count keeps its previous text.
     */
    private void initMession() {

        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userId) throws Exception {
                        userID = userId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        userID = "";
                    }
                });

        KLog.e(userID);

        if (!TextUtils.isEmpty(userID)){

            // The same ordered map serves as the request body and as input to
            // ApiUtils.getCallApiHeaders together with the user id; LinkedHashMap keeps the
            // entries in insertion order.
            LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
            hashMap.put("userID", userID);


            NewBaseApiService.getInstance(this)
                    .getlearnRecCount(ApiUtils.getCallApiHeaders(this, hashMap, "", userID), hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespMessionNum>(this) {
                        @Override
                        protected void doOnNext(RespMessionNum respMessionNum) {
                            if (TextUtils.equals("OK",respMessionNum.getRequestMsg())){
                                // Concatenating with an empty string passes the count's text form
                                // to setText, so the value is not treated as a resource id; a null
                                // comes out as the text "null".
                                tvMessionNum.setText(""+respMessionNum.getData());
                            }

                        }

                        // Errors are dropped, leaving the count shown before.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        }
                    });

        }

    }

    /**
     * Fetches random words and shows only the first. A message other than "OK", a null or empty
     * list, or an error leaves the old word on screen. The shown text is what a tap on rlEnWord
     * sends to showDialog.
     */
    private void initWords() {

        NewBaseApiService.getInstance(this)
                .getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respRandomWord) {

                        if (TextUtils.equals("OK",respRandomWord.getRequestMsg())){

                            if (respRandomWord.getData()!=null&&respRandomWord.getData().size()>0){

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
     * Looks up a word and opens a CustomDialog built from the first entry of the result. The
     * parameter named wordId receives the displayed word text itself, which goes into the body map
     * and into the query part of the path given to the header builder. The dialog is created and
     * shown in doOnNext even when the word list is empty, with nothing set on the builder in that
     * case.
     */
    private void showDialog(String wordId) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        HashMap<String, Object> hswData = new HashMap<>();

        hswData.put("wordID",wordId);

        NewBaseApiService.getInstance(this)
                .getWordInfo(ApiUtils.getCallApiHeaders(this, hswData, "GetData/GetwordInfo?wordID="+wordId, "10001"), hswData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this) {
                    @Override
                    protected void doOnNext(RespWordInfo respWordInfo) {

                        // Checks every level of the response before reading element 0; all later
                        // reads use that first entry.
                        if (respWordInfo!=null&&respWordInfo.getData()!=null&&respWordInfo.getData().getWordList()!=null&&respWordInfo.getData().getWordList().size()>0){

                            builder.setTitle(respWordInfo.getData().getWordList().get(0).getWord());

                            // A definitions list takes precedence over the single definition
                            // string. Each item is followed by a blank line and the last separator
                            // is cut off: for items a and b the loop builds "a\n\nb\n\n" and the
                            // trim leaves "a\n\nb". A null or empty list falls back to
                            // getWorddefinition.
                            if (respWordInfo.getData().getWordList().get(0).getWorddefinitionstr()!=null&&respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size()>0){
                                String def="";
                                for (int i = 0; i < respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {

                                    def=def+respWordInfo.getData().getWordList().get(0).getWorddefinitionstr().get(i)+"\n\n";

                                }
                                if (def.endsWith("\n\n")){

                                    def=def.substring(0,def.length()-2);

                                }
                                builder.setMessage(def);
                            }else{

                                builder.setMessage(respWordInfo.getData().getWordList().get(0).getWorddefinition());

                            }

                            // The American phonetic string is adjusted before display: a closing
                            // bracket is appended if missing, then a fixed label character is put
                            // in front unless the string already contains it. For "[abc" the
                            // result is the label followed by "[abc]". A null value leaves the
                            // builder without a phonetic line.
                            String phoneticSymbol = respWordInfo.getData().getWordList().get(0).getWordAmerican();

                            if (phoneticSymbol!=null){


                            if (!phoneticSymbol.endsWith("]")){

                                phoneticSymbol=phoneticSymbol+"]";

                            }

                            if (!phoneticSymbol.contains("美")){

                                phoneticSymbol="美"+phoneticSymbol;

                            }


                            builder.setAmerican(phoneticSymbol);
                            }

                        }

                        CustomDialog customDialog = builder.create();
                        customDialog.show();

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Any request failure shows a short fixed toast instead of the dialog.
                        Toast.makeText(Locker21Activity.this, "该单词暂时没有匹配到相关信息",Toast.LENGTH_SHORT).show();

                    }
                });


    }


    /**
     * Parses the embedded theme config, which is used here only for the log line, looks up the
     * views that the theme, timer and network callbacks write to, wires the word row to the
     * definition dialog and gives the clock text a typeface from assets. The casts to MyTextView
     * require those ids to be MyTextView in the layout, even where the field type is TextView.
     */
    private void initThemeStyle(){

        RemoteThemeConfig themeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeConfig));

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

        // A tap looks up the word currently shown; before any word has loaded the text is empty,
        // and a fixed placeholder word is looked up instead.
        rlEnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String word = tvNewWords.getText().toString();

                if (TextUtils.isEmpty(word)){
                    word="word";
                }

                showDialog(word);

            }
        });

        tvContent = (MyTextView) findViewById(R.id.tv_content);

        llCheerUp = (RelativeLayout) findViewById(R.id.ll_cheer_up);

        ivClockBack= (ImageView) findViewById(R.id.iv_clock_back);

        ivTargetBack= (ImageView) findViewById(R.id.iv_target_back);

        ivDayCountBack= (ImageView) findViewById(R.id.iv_day_count_back);

        ivNewWordBack= (ImageView) findViewById(R.id.iv_new_word_back);

        viewCheerLine= (View) findViewById(R.id.view_cheer_line);
        ivCheerBack= (ImageView) findViewById(R.id.iv_cheer_back);
        ivDateBack= (ImageView) findViewById(R.id.iv_date_back);
        ivDaysBack= (ImageView) findViewById(R.id.iv_days_back);

        llMession = (RelativeLayout) findViewById(R.id.ll_mession);
        llMession.setOnClickListener(this);
        ivMessionBack= (ImageView) findViewById(R.id.iv_mession_back);
        tvMession = (MyTextView) findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) findViewById(R.id.tv_mession_num);

        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);

        ivWeekBack= (ImageView) findViewById(R.id.iv_week_back);

        // createFromAsset loads the font file from the app's assets; the result replaces whatever
        // typeface the layout gave the clock text.
        Typeface mface = Typeface.createFromAsset(getAssets(), "yrd_Regular.ttf");
        tvTimeTitle.setTypeface(mface);
    }

    /**
     * Applies a RemoteThemeConfig to the views by matching each entry's widgetName. Containers get
     * size, margins and rotation through setReViewConfig or setLinerViewConfig, text views also
     * get font, size and color through setRlTextStyle, and background images are loaded into their
     * ImageView through setRlImageViewConfig. Names not in the switch are ignored, and
     * "viewCheerLine" does nothing. Color.parseColor throws IllegalArgumentException for a color
     * string it cannot parse, which ends the loop at that entry.
     */
    private void setPos(RemoteThemeConfig themeConfig) {

        ArrayList<ThemeWidgetConfig> widgetConfigs=themeConfig.getWidgetConfigs();
        boolean target=themeConfig.isHasTimeDate();
        boolean title=themeConfig.isHasTargetTitle();
        boolean days=themeConfig.isHasTargetDayTime();
        boolean newWord=themeConfig.isHasNewWord();
        boolean cheerUp=themeConfig.isHasCheerup();
        boolean mession=themeConfig.isHasMession();

        for (int i = 0; i < widgetConfigs.size(); i++) {

            ThemeWidgetConfig widgetConfig=widgetConfigs.get(i);
            int width=widgetConfig.getWidth();
            int high=widgetConfig.getHigh();
            int left=widgetConfig.getLeftMargin();
            int top=widgetConfig.getTopMargin();
            String fonts=widgetConfig.getFonts();
            int textColor=Color.parseColor(widgetConfig.getTextColor());
            String backUrl=widgetConfig.getBackUrl();
            int textSize=widgetConfig.getTextSize();
            String widgetName=widgetConfig.getWidgetName();
            int rotation=widgetConfig.getRotationCor();
            boolean setWh=widgetConfig.isSetWh();

            // Each view's parent type must match the cast in its setter: setRe and setRl setters
            // need a RelativeLayout parent, and setLinerViewConfig needs a LinearLayout parent; a
            // wrong pairing throws ClassCastException when the params are cast.
            switch (widgetName) {
                case "movableClock":
                    // The literal setWh argument is fixed per container: true keeps the configured
                    // size, while false (movableTarget, rlTarget, rlDayCount) makes the view wrap
                    // its content. Only the text entries and llMession take setWh from the config.
                    setReViewConfig(movableClock,width,high,left,top,true,target,true,rotation);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays,width,high,left,top,true,days,true,rotation);
                    break;
                case "movableTarget":
                    KLog.i(width+"---"+high+"---"+left+"---"+top+"---");
                    setReViewConfig(movableTarget,width,high,left,top,true,title,false,rotation);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord,width,high,left,top,true,newWord,true,rotation);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout,width,high,left,top,true,cheerUp,true,rotation);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate,width,high,left,top,true,target,true,rotation);
                    break;
                case "tvTitle":
                    KLog.i(width+"---"+high+"---"+left+"---"+top+"---");
                    setRlTextStyle(tvTitle,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "rlTarget":
                    KLog.i(width+"---"+high+"---"+left+"---"+top+"---");
                    setLinerViewConfig(rlTarget,width,high,left,top,true,target,false,rotation);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount,width,high,left,top,true,days,false,rotation);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord,width,high,left,top,true,newWord,true,rotation);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp,width,high,left,top,true,cheerUp,true,rotation);
                    break;

                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack,width,high,left,top,true,backUrl,rotation);
                    break;

                case "llMession":
                    setReViewConfig(llMession,width,high,left,top,true,mession,setWh,rotation);
                    break;

                case "tvMession":
                    setRlTextStyle(tvMession,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;

                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack,width,high,left,top,true,backUrl,rotation);
                    break;

                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack,width,high,left,top,true,backUrl,rotation);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek,fonts,textSize,textColor,width,high,left,top,true,setWh,rotation);
                    break;
            }


        }


    }

    /**
     * Builds the theme layout from a JSON literal in the code and deserialises it with Gson into
     * RemoteThemeConfig. Each object in widgetConfigs describes one view by widgetName with its
     * size, margins, font asset, text color, text size, background image and rotation, and the
     * top-level flags say which widget groups the theme has. A malformed literal makes fromJson
     * throw JsonSyntaxException.
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {

        String configStr="{\n" +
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

        return new Gson().fromJson(configStr, RemoteThemeConfig.class);

    }

    /**
     * Builds a comparable config in code rather than JSON: addWidgetConfig appends one
     * ThemeWidgetConfig per widget, and the list goes into a RemoteThemeConfig together with
     * literal flags. Within each group the container entry comes first, followed by its row,
     * backgrounds and texts, using the names that setPos recognises.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> widgetConfigs=new ArrayList<>();
        // The arguments after the name are font asset, text color, text size, background URL,
        // width, height, left margin, top margin, setWh and rotation, in the order addWidgetConfig
        // declares them.
        addWidgetConfig(widgetConfigs,"movableClock", "DriodSansFallback.ttf","#FFFFFF",12,"",165,95,16,69,true,0);
        addWidgetConfig(widgetConfigs,"rlTimeDate", "DriodSansFallback.ttf","#FFFFFF",12,"",165,95,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivClockBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvTimeTitle", "DriodSansFallback.ttf","#FFFFFF",60,"",165,80,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivDateBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvFormatDate", "DriodSansFallback.ttf","#FFFFFF",12,"",130,18,15,76,true,0);


        addWidgetConfig(widgetConfigs,"movableDays", "DriodSansFallback.ttf","#FFFFFF",12,"",108,65,13,216,true,0);
        addWidgetConfig(widgetConfigs,"rlDayCount", "DriodSansFallback.ttf","#FFFFFF",12,"",45,50,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivDayCountBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvDays", "DriodSansFallback.ttf","#FFFFFF",32,"",45,50,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivDaysBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvDayText", "DriodSansFallback.ttf","#FFFFFF",32,"",40,45,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvTimes", "DriodSansFallback.ttf","#FFFFFF",12,"",103,18,0,0,true,0);

        addWidgetConfig(widgetConfigs,"movableNewWord", "DriodSansFallback.ttf","#FFFFFF",12,"",136,72,0,300,true,0);
        addWidgetConfig(widgetConfigs,"rlEnWord", "DriodSansFallback.ttf","#FFFFFF",12,"",136,72,0,0,true,0);
        // Uses an eight-digit color string with the alpha byte first, which Color.parseColor
        // accepts as well as the six-digit form; with setWh false, setRlTextStyle replaces the 0
        // by 0 size with WRAP_CONTENT.
        addWidgetConfig(widgetConfigs,"tvNewWords", "DriodSansFallback.ttf","#FF20B2AA",24,"",0,0,0,0,false,0);
        addWidgetConfig(widgetConfigs,"ivNewWordBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);

        addWidgetConfig(widgetConfigs,"movableCheer", "DriodSansFallback.ttf","#FFFFFF",12,"",207,65,11,471,true,0);
        addWidgetConfig(widgetConfigs,"tvContent", "DriodSansFallback.ttf","#FFFFFF",14,"",192,60,0,0,true,0);
        addWidgetConfig(widgetConfigs,"llCheerUp", "DriodSansFallback.ttf","#FFFFFF",12,"",207,65,0,0,true,0);
        addWidgetConfig(widgetConfigs,"viewCheerLine", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivCheerBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);


        addWidgetConfig(widgetConfigs,"movableTarget", "DriodSansFallback.ttf","#FFFFFF",12,"",195,35,16,184,true,0);
        addWidgetConfig(widgetConfigs,"rlTarget", "DriodSansFallback.ttf","#FFFFFF",12,"",190,30,0,0,true,0);
        addWidgetConfig(widgetConfigs,"ivTargetBack", "DriodSansFallback.ttf","#FFFFFF",12,"",0,0,0,0,true,0);
        addWidgetConfig(widgetConfigs,"tvTitle", "DriodSansFallback.ttf","#FFFFFF",18,"",185,29,0,0,false,0);


        addWidgetConfig(widgetConfigs,"llMession", "DriodSansFallback.ttf","#FFFFFF",12,"",90,25,144,570,true,0);
        addWidgetConfig(widgetConfigs,"tvMession", "DriodSansFallback.ttf","#FFFFFF",14,"",0,0,0,0,false,0);
        addWidgetConfig(widgetConfigs,"tvMessionNum", "DriodSansFallback.ttf","#FF20B2AA",14,"",20,20,0,0,true,0);
        // The text size of 0 has no effect, because setPos sends image entries through
        // setRlImageViewConfig, which takes no text settings.
        addWidgetConfig(widgetConfigs,"ivMessionBack", "DriodSansFallback.ttf","#FFFFFF",0,"",0,0,0,0,true,0);

        RemoteThemeConfig themeConfig=new RemoteThemeConfig(true,true,true,true,true,true,"","",widgetConfigs,false,true,true,true,true);
        return themeConfig;

    }

    /**
     * Reorders its arguments for the ThemeWidgetConfig constructor, which takes setWh second and
     * rotation last, so that callers can list size and margins as width, height, left, top.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> widgetConfigs,String widgetName,String fonts,String textColor,int textSize,String backUrl,int width, int high, int leftMargin, int topMargin,boolean setWh,int rotationCor) {

        widgetConfigs.add(new ThemeWidgetConfig(widgetName,setWh,fonts,textColor,textSize,backUrl,width,high,leftMargin,topMargin,rotationCor));

    }

    /**
     * Sizes, positions and styles a text view whose parent is a RelativeLayout. With setWh true
     * the width and height go through DpToPx.dip2pxW and dip2pxH, and with it false the view wraps
     * its content. Margins are set only when useMargin is true, otherwise the layout's margins
     * stay. setTextSize with a plain number is read in scaled pixels, and the rotation is in
     * degrees about the view's pivot.
     */
    private void setRlTextStyle(TextView mTextView, String fonts, int textSize, @ColorInt int textColor, int width, int high, int left, int top,boolean useMargin,boolean setWh,int rotation){

        RelativeLayout.LayoutParams lps=(RelativeLayout.LayoutParams) mTextView.getLayoutParams();

        if (setWh){

            lps.width=(int) DpToPx.dip2pxW(width);
            lps.height=(int) DpToPx.dip2pxH(high);

        }else{
            lps.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (useMargin){
            lps.leftMargin=(int) DpToPx.dip2pxW(left);
            lps.topMargin=(int) DpToPx.dip2pxH(top);
        }
        // Setting the params back on the view makes it request a layout pass with the edited
        // values.
        mTextView.setLayoutParams(lps);
        mTextView.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        mTextView.setTextSize(textSize);
        mTextView.setTextColor(textColor);
        mTextView.setRotation(rotation);

    }


    /**
     * Same steps as setRlTextStyle for a text view inside a LinearLayout; only the LayoutParams
     * cast differs, and it throws ClassCastException when the parent is another layout type.
     */
    private void setLlTextStyle(TextView mTextView, String fonts, int textSize, @ColorInt int textColor, int width, int high, int left, int top,boolean useMargin,boolean setWh,int rotation){

        LinearLayout.LayoutParams lps=(LinearLayout.LayoutParams) mTextView.getLayoutParams();

        if (setWh){

            lps.width=(int) DpToPx.dip2pxW(width);
            lps.height=(int) DpToPx.dip2pxH(high);

        }else{
            lps.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (useMargin){
            lps.leftMargin=(int) DpToPx.dip2pxW(left);
            lps.topMargin=(int) DpToPx.dip2pxH(top);
        }
        mTextView.setLayoutParams(lps);
        mTextView.setTypeface(Typeface.createFromAsset(getAssets(), fonts));
        mTextView.setTextSize(textSize);
        mTextView.setTextColor(textColor);
        mTextView.setRotation(rotation);

    }


    /**
     * Resizes, moves and rotates a view whose parent is a RelativeLayout, putting horizontal
     * values through DpToPx.dip2pxW and vertical ones through dip2pxH. When useMargin is false the
     * size is reset to WRAP_CONTENT whatever setWh chose, and the existing margins are kept: setWh
     * true with width 300 and useMargin false still ends with WRAP_CONTENT.
     */
    private void setReViewConfig(View mTextView, int width, int high, int left, int top, boolean useMargin, boolean mustShow,boolean setWh,int rotation){

        RelativeLayout.LayoutParams lps=(RelativeLayout.LayoutParams) mTextView.getLayoutParams();

        if (setWh){

            lps.width=(int) DpToPx.dip2pxW(width);
            lps.height=(int) DpToPx.dip2pxH(high);

        }else{
            lps.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        if (useMargin){
            lps.leftMargin=(int) DpToPx.dip2pxW(left);
            lps.topMargin=(int) DpToPx.dip2pxH(top);
        }else{
            lps.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mTextView.setLayoutParams(lps);
        mTextView.setRotation(rotation);

    }

    /**
     * LinearLayout counterpart of setReViewConfig. Here useMargin false keeps the size chosen by
     * setWh and leaves the old margins untouched.
     */
    private void setLinerViewConfig(View mTextView, int width, int high, int left, int top, boolean useMargin, boolean mustShow,boolean setWh,int rotation){

        LinearLayout.LayoutParams lps=(LinearLayout.LayoutParams) mTextView.getLayoutParams();

        if (setWh){

            lps.width=(int) DpToPx.dip2pxW(width);
            lps.height=(int) DpToPx.dip2pxH(high);

        }else{
            lps.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (useMargin){
            lps.leftMargin=(int) DpToPx.dip2pxW(left);
            lps.topMargin=(int) DpToPx.dip2pxH(top);
        }
        mTextView.setLayoutParams(lps);
        mTextView.setRotation(rotation);


    }

    /**
     * Unlike the text setters, this always applies the configured width and height, so a 0 from
     * the config goes through DpToPx and is not turned into WRAP_CONTENT. Glide then loads backUrl
     * into the view asynchronously, with the request tied to this activity's lifecycle.
     */
    private void setRlImageViewConfig(ImageView mTextView, int width, int high, int left, int top, boolean useMargin, String backUrl,int rotation){

        RelativeLayout.LayoutParams lps=(RelativeLayout.LayoutParams) mTextView.getLayoutParams();

        lps.width=(int) DpToPx.dip2pxW(width);
        lps.height=(int) DpToPx.dip2pxH(high);

        if (useMargin){
            lps.leftMargin=(int) DpToPx.dip2pxW(left);
            lps.topMargin=(int) DpToPx.dip2pxH(top);
        }
        mTextView.setLayoutParams(lps);
        Glide.with(this).load(backUrl).into(mTextView);

        mTextView.setRotation(rotation);

    }

    /**
     * Variant for an ImageView inside a LinearLayout; apart from the params cast it matches
     * setRlImageViewConfig.
     */
    private void setLlImageViewConfig(ImageView mTextView, int width, int high, int left, int top, boolean useMargin, String backUrl,int rotation){

        LinearLayout.LayoutParams lps=(LinearLayout.LayoutParams) mTextView.getLayoutParams();

        lps.width=(int) DpToPx.dip2pxW(width);
        lps.height=(int) DpToPx.dip2pxH(high);

        if (useMargin){
            lps.leftMargin=(int) DpToPx.dip2pxW(left);
            lps.topMargin=(int) DpToPx.dip2pxH(top);
        }
        mTextView.setLayoutParams(lps);
        Glide.with(this).load(backUrl).into(mTextView);

        mTextView.setRotation(rotation);

    }

    /**
     * Connects the slide-to-unlock view to the background image: as the slide proceeds the
     * background fades and grows, an aborted slide restores it, and a completed slide finishes the
     * activity.
     */
    private void initLock(){
        tulvUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");
            }

            @Override
            public void onSlidePercent(float percent) {
                KLog.i("onSlidePercent");
                if (vvpBackground != null) {
                    // Alpha is 1 - percent but not below 0.5, and the scale grows by up to 8
                    // percent with percent capped at 1. At percent 0.25 the background gets alpha
                    // 0.75 and scale 1.02; at 0.8 the alpha is held at 0.5 and the scale is 1.064.
                    vvpBackground.setAlpha(1 - percent < 0.5f ? 0.5f : 1 - percent);
                    vvpBackground.setScaleX((percent > 1 ? 1 : percent) * 0.08f + 1);
                    vvpBackground.setScaleY((percent > 1 ? 1 : percent) * 0.08f + 1);

                }
            }

            @Override
            public void onSlideToUnlock() {
                KLog.i("onSlideToUnlock");
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                if (vvpBackground != null) {
                    // Restores the exact resting values, so the next slide starts from an opaque,
                    // unscaled background.
                    vvpBackground.setAlpha(1f);
                    vvpBackground.setScaleX(1);
                    vvpBackground.setScaleY(1);

                }
            }


        });
    }
    /**
     * Reports this device to the server with the brand and model, a device id from DeviceUtils and
     * the status "1". Both subscribeOn and observeOn use the io scheduler, so doOnNext runs off
     * the main thread and only logs; a view update added there would first have to switch to the
     * main thread. Errors are ignored.
     */
    private void collectSuc() {

        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // The empty-string prefix turns a null from either helper into the text "null" rather than
        // a null value.
        String model = "" + RxDeviceTool.getBuildBrandModel();
        String deviceID = "" + DeviceUtils.getUniqueId(this);

        // trim removes the surrounding spaces and replace drops every hyphen, so " ABC-X1 "
        // becomes "ABC-X1" and then "ABCX1".
        linkedHashMap.put("model", model.trim().replace("-",""));
        linkedHashMap.put("deviceID", deviceID);
        linkedHashMap.put("status", "1");


        NewBaseApiService.getInstance(this)
                .postIsNotsuccess(linkedHashMap)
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
     * Sets up the target-date display from compareTime, in "yyyy-MM-dd HH:mm:ss" form, and a
     * title. It shows the day count and the titled target, starts a timer to the next midnight,
     * handles a target that has passed, shows a fixed message on certain days for some titles, and
     * finally refreshes the clock. Exceptions, for example from a substring on a too-short string,
     * propagate to initThemeConfig, which logs them; the rest of this method, including
     * updateTimeUI, is then skipped.
     */
    private void initTimes(String compareTime,String title) {
        countTimeType="future";

        // One-element array so that the anonymous listener below can reassign the value in
        // onFinish, since a plain local variable would have to be effectively final. It holds the
        // two-hour default (7200000 ms) only until getHourMinute succeeds.
        final int[] millisInFuture = {7200000};

        SimpleDateFormat dateFormatZW = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formatters use GMT+0 because they format a duration as if it were an instant after
        // the epoch; in any other zone the zone offset would be added to the hours. Under GMT+0,
        // 3661000 ms comes out as 01 hours 01 minutes 01 seconds.
        dateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));


        try {
            // Starts the countdown at the milliseconds left until midnight, narrowed to int; a
            // day's 86400000 fits well inside the int range.
            millisInFuture[0] =(int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A negative count sets isOff and is shown as its absolute value, so -5 displays "5" with
        // the daysOff prefix and 5 displays "5" with daysTo.
        int countDate =(int) VeDate.getDaysABS(compareTime, VeDate.getStringDate());

        String days="";
        if (countDate<0){
            days=""+(Math.abs(countDate));
            isOff=true;
        }else{
            isOff=false;
            days=""+(countDate);
        }
        tvDays.setText(days);

        String str = isOff ? daysOff:daysTo;
        tvTitle.setText(str +title);

        // Ticks every 1000 ms. The listener is attached before any start call, and isArravl is
        // computed below before the timer starts, so the first tick already sees its final value.
        mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long l) {

                // When the target has passed, the remaining time l becomes the time elapsed since
                // midnight: with 3600000 ms left, one hour before midnight, the text shows 23
                // hours 00 minutes 00 seconds. Otherwise the remaining time is shown as it is.
                if (TextUtils.equals(countTimeType,"future")){

                    if (isArravl){

                        l=86400000-l;

                    }

                }else{

                    l=86400000-l;

                }

                String strT = mDateFormatZW.format(l);

                tvTimes.setText(strT);
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // countDate is captured from the enclosing call, so this uses the day count from
                // when initTimes ran. With a positive count the timer restarts with the time to
                // the following midnight, which getHourMinute gives as nearly a full day right
                // after midnight; otherwise the display is set to zero and the timer stays
                // stopped.
                if (countDate>0){
                    try {
                        millisInFuture[0] =(int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                }else{
                    // Formatting 0 under GMT+0 gives zero hours, minutes and seconds.
                    String str5 = mDateFormatZW.format(0);
                    tvTimes.setText(str5);
                }

            }
        });


        Date date = new Date(System.currentTimeMillis());
        Date d1=VeDate.strToDate(compareTime);
        long diss=date.getTime()-d1.getTime();
        // Exactly at the target instant the difference is 0, so the target counts as reached only
        // once the time is strictly past it.
        isArravl=diss>0;

        if (isArravl){


            // Within one day after the target time, a fixed message replaces the cheer-up text,
            // the countdown and day widgets are hidden, and stopCheer is set so that initView does
            // not fetch new cheer-up text. The bound is one day in milliseconds: 3 hours after the
            // target this branch is taken, and 25 hours after it the year is rolled forward
            // instead.
            if (date.getTime()-d1.getTime()<86400000){

                tvContent.setText("约定时间到了，去做吧");

                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer=true;

            }else{

                // Target date has passed: move it to the same day of the first later year that is
                // not past
                String currentYear= compareTime.substring(0,4);
                // Characters 0 to 3 hold the year and substring(4) keeps the rest from the first
                // dash onward. A year Y therefore becomes Y + 1 or later with the same month, day
                // and time. Integer.parseInt throws if those four characters are not digits.
                int newCurrentYear=Integer.parseInt(currentYear)+1;
                // Keeps adding a year while the candidate is still at or before now, so a target
                // several years old is moved in one pass: four years after the target, with its
                // month-day already passed this year, the loop stops at next year's date.
                while (VeDate.strToDate(newCurrentYear+compareTime.substring(4)).getTime()<=date.getTime()){
                    newCurrentYear++;
                }
                String newDate=newCurrentYear+compareTime.substring(4);

                // The rolled date is saved under THEME_NEW_DATE, which initThemeConfig reads on
                // the next launch; the rest of this run still works from the old compareTime.
                RxSPTool.putString(this,Constance.THEME_NEW_DATE,newDate);
            }
            // Every path of this if/else starts the timer exactly once.
            if (TextUtils.equals(countTimeType,"future")){

                mTimer.start();

            }else{

                mTimer.start();

            }

        }else{

            mTimer.start();

        }

        KLog.e(stopCheer+"----111111111-----------------");


        // For titles containing a fixed word, and only when the target's month-day (characters 5
        // to 9 of compareTime) equals a fixed value, the three listed calendar days hide the
        // countdown widgets and show another fixed message, again setting stopCheer. On any other
        // day only a debug line is logged.
        if (title.contains("高考")){

            KLog.e(222);

            KLog.e(compareTime.substring(5,10));


            if (TextUtils.equals("06-07",compareTime.substring(5,10))){

                SimpleDateFormat sdfMMdd = new SimpleDateFormat("MM-dd");
                // The formatter uses the device's default time zone, so the comparison follows the
                // local calendar day.
                String currdate =  sdfMMdd.format(new Date());

                if (TextUtils.equals("06-07",currdate)||
                        TextUtils.equals("06-08",currdate)||
                        TextUtils.equals("06-09",currdate)){

                        movableTarget.setVisibility(View.INVISIBLE);
                        movableDays.setVisibility(View.INVISIBLE);

                    tvContent.setText("高考来了，你可以的！");


                    stopCheer=true;
                }else{

                    KLog.e(3332);

                }


            }else{

                KLog.e(44442);

            }

        }

        // Fills in the clock and date here so they appear before the first minute tick reaches the
        // receiver.
        updateTimeUI();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Milliseconds left until the next midnight
    private long getHourMinute() throws ParseException {

        long nowdata = System.currentTimeMillis();

        DateFormat dft =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定义日期格式

        DateFormat dft2 =new SimpleDateFormat("yyyy-MM-dd");//定义日期格式

        String s= dft.format(new Date(nowdata));

        Log.i("time",s);

        // Builds today's midnight by formatting the date part, appending a zero time and parsing
        // it back in the default time zone. Today's midnight is at or before now, so the usual
        // result is one day minus the time since midnight: at 23:00 that is 86400000 - 82800000 =
        // 3600000 ms. Exactly at midnight it returns 0.
        String dateData=dft2.format(new Date(nowdata))+" 00:00:00";

        KLog.i(dateData);

        Date date = dft.parse(dateData);

        KLog.i(dft.format(date));

        long PsatNow = date.getTime();

        if (nowdata < PsatNow) {

            return PsatNow - nowdata;

        } else if(nowdata > PsatNow) {

            return  86400000 + PsatNow - nowdata;

        }

        return 0;

    }

    /**
     * Listens for battery, minute-tick, power, screen and user-present broadcasts.
     * ACTION_TIME_TICK is delivered once a minute, and only to receivers registered in code like
     * this one. A receiver registered with registerReceiver gets onReceive on the main thread, so
     * onActionReceived can update views directly.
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
        // Clearing the field after unregistering keeps a second call from unregistering again and
        // lets registerLockerReceiver register afresh.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Inner, non-static class, so it holds a reference to the activity and forwards each non-empty
     * action to onActionReceived; the activity has to unregister it before it goes away.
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

    /**
     * Redraws the clock text from DateUtils.getHourString and formats today's date twice: once
     * with a localised year-month-day pattern for tvFormatDate, and once as yyyy-MM-dd passed to
     * VeDate.getWeekStr for the weekday label. It runs at the end of initTimes and then on every
     * minute tick.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));

        SimpleDateFormat sdfFormatDate = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String formatTime=sdfFormatDate.format(date);
        tvFormatDate.setText(formatTime);
        tvFormatWeek.setText(VeDate.getWeekStr(sdf.format(date)));
        tvFormatWeek.invalidate();
    }

    /**
     * Only the minute tick has an effect, refreshing the clock and date; power, screen and battery
     * actions pass through without action. Being protected, it can be overridden to react to the
     * other actions the receiver's filter already lets through.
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
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_mession) {

              KLog.i("mession");

        } else if (id == R.id.ll_share_bt) {
                KLog.i("share");
        }

    }

    /**
     * Requests the inspirational lines for today, keyed by the month and day as four digits
     * (two-digit month, then two-digit day). It shows the first line in tvContent when the message
     * is "OK" and the list is not empty. Failures are ignored and leave the text the layout
     * provides.
     */
    private void initCheerUp() {

        ArrayMap<String, Object> hashMap = new ArrayMap<>();

        // SimpleDateFormat uses the device's default time zone, so the key follows the local
        // calendar day.
        String date = new SimpleDateFormat("MMdd").format(new Date());

        hashMap.put("insType", date);

        NewBaseApiService.getInstance(this)
                .getCheerUpList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        if (TextUtils.equals("OK",respCheerUp.getRequestMsg())){
                            if (respCheerUp.getData()!=null&&respCheerUp.getData().size()>0){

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
     * Applies the cached ThemeConfig for the current theme: it shows or hides the countdown, word,
     * cheer-up and task widgets and loads the background, either a single URL or a random pick
     * from a comma-separated list. It then reads the saved target title and date from preferences
     * and starts the countdown through initTimes, using a fixed date and title when no date is
     * stored. Last, it applies the saved widget positions.
     */
    private void initThemeConfig() {


        RxCacheInstance.getInstance().getRxCache()
                .load("theme_config"+themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {

                        KLog.i(themeConfig);

                        // The countdown, word and cheer-up widgets become INVISIBLE and keep their
                        // space in the layout, while the task row becomes GONE and gives its space
                        // up.
                        if (themeConfig.getCountDownW()){
                            movableTarget.setVisibility(View.VISIBLE);
                            movableDays.setVisibility(View.VISIBLE);
                        }else{

                            movableTarget.setVisibility(View.INVISIBLE);
                            movableDays.setVisibility(View.INVISIBLE);
                        }

                        if (themeConfig.getNewWordW()){
                            movableNewWord.setVisibility(View.VISIBLE);
                        }else{

                            movableNewWord.setVisibility(View.INVISIBLE);

                        }


                        if (themeConfig.getCheerUpW()){
                            mableLayout.setVisibility(View.VISIBLE);
                        }else{
                            mableLayout.setVisibility(View.INVISIBLE);
                        }

                        if (themeConfig.getMessionW()){
                            llMession.setVisibility(View.VISIBLE);
                        }else{
                            llMession.setVisibility(View.GONE);
                        }

                        KLog.i(themeConfig.getTargetDate()+"-------"+themeConfig.getTargetString());

                        if (themeConfig.getRandomW()){
                            String urls = themeConfig.getUrls();

                            // The random index runs from 0 to length - 1, so for "a,b,c" each of
                            // the three URLs has the same chance.
                            // Glide.with(Locker21Activity.this) ties the image request to this
                            // activity's lifecycle.
                            String[] urlArray = urls.split(",");
                            int length = urlArray.length;

                            int randomIndex=new Random().nextInt(length);

                            Glide.with(Locker21Activity.this).load(urlArray[randomIndex])
                                    .into(vvpBackground);

                        }else{

                            Glide.with(Locker21Activity.this).load(themeConfig.getBackUrl())
                                    .into(vvpBackground);

                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });


        try {

            // A null or empty stored date selects the fixed fallback date and title; a stored date
            // is used with whatever title is stored, even an empty one.
            String targetString = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String currentDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);

            String resultTitle="2020年高考";

            SimpleDateFormat sdfTYMD = new SimpleDateFormat("yyyy-MM-dd");

            KLog.e(currentDate+"---------------"+targetString);

                if (TextUtils.isEmpty(currentDate)){

                    Date date = sdfTYMD.parse("2020-06-07");

                    // The fallback date is formatted again with a midnight time, so initTimes
                    // receives the full pattern with the year in the first four characters and the
                    // month-day in characters 5 to 9.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String str = sdf.format(date);

                    initTimes(str,resultTitle);

                }else{

                    // DateFormat.parse(String) need not consume the whole text, so a stored value
                    // with a time part, such as one written by initTimes, parses to its date;
                    // formatting it again gives that date at 00:00:00.
                    Date date = sdfTYMD.parse(currentDate);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String str = sdf.format(date);

                    initTimes(str,targetString);

                }




        } catch (Exception e) {
            // Any exception from parsing or from initTimes is logged and swallowed, so the setup
            // goes on and initWidgetPos below still runs.
            KLog.e(e);
        }

        initWidgetPos();
    }

    /**
     * For each of the five movable containers, loads a saved PositionBean keyed by a name plus
     * themeId and sends it to a MyHandler with what set from 1001 to 1005, which maps back to the
     * matching set*Pos call. A missing entry or failed load is only logged, and the container
     * keeps its layout position.
     */
    private void initWidgetPos(){

        RxCacheInstance.getInstance().getRxCache()
                .load("theme_clock_pos"+themeId,PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        // A Handler built this way binds to the looper of the thread that creates
                        // it, so the position is applied when that looper handles the message, not
                        // inside this callback.
                        MyHandler myHandler=new MyHandler(Locker21Activity.this);
                        Message message = new Message();

                        message.what=1001;
                        message.obj=positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });


        RxCacheInstance.getInstance().getRxCache()
                .load("theme_target_pos"+themeId,PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        MyHandler myHandler=new MyHandler(Locker21Activity.this);
                        Message message = new Message();

                        message.what=1002;
                        message.obj=positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });


        RxCacheInstance.getInstance().getRxCache()
                .load("theme_days_pos"+themeId,PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        MyHandler myHandler=new MyHandler(Locker21Activity.this);
                        Message message = new Message();

                        message.what=1003;
                        message.obj=positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });


        RxCacheInstance.getInstance().getRxCache()
                .load("theme_new_word_pos"+themeId,PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        MyHandler myHandler=new MyHandler(Locker21Activity.this);
                        Message message = new Message();

                        message.what=1004;
                        message.obj=positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });


        RxCacheInstance.getInstance().getRxCache()
                .load("theme_cheer_pos"+themeId,PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {

                        MyHandler myHandler=new MyHandler(Locker21Activity.this);
                        Message message = new Message();

                        message.what=1005;
                        message.obj=positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });



    }

    /**
     * Each of the five set*Pos methods passes one saved offset to setMovaPosition for its
     * container; mableLayout is the cheer-up container.
     */
    private void setCheerPos(PositionBean positionBean) {

        setMovaPosition(mableLayout,positionBean.getLeft(),positionBean.getTop());

    }

    private void setNewWordPos(PositionBean positionBean) {

        setMovaPosition(movableNewWord,positionBean.getLeft(),positionBean.getTop());


    }

    private void setDaysPos(PositionBean positionBean) {

        setMovaPosition(movableDays,positionBean.getLeft(),positionBean.getTop());


    }

    private void setTargetPos(PositionBean positionBean) {

        setMovaPosition(movableTarget,positionBean.getLeft(),positionBean.getTop());


    }

    private void setClockPos(PositionBean positionBean) {

        setMovaPosition(movableClock,positionBean.getLeft(),positionBean.getTop());

    }

    /**
     * Writes left and top straight into the margins, with no DpToPx conversion unlike the theme
     * setters, so the saved values are used as pixels. The parent must be a RelativeLayout for the
     * cast to succeed.
     */
    private void setMovaPosition(View view,int left,int top){

        RelativeLayout.LayoutParams lps=(RelativeLayout.LayoutParams)view.getLayoutParams();
        lps.leftMargin=left;
        lps.topMargin=top;
        view.setLayoutParams(lps);

    }
    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity in memory. handleMessage casts obj to PositionBean for every what value, and a what
     * outside 1001 to 1005 does nothing.
     */
    static class MyHandler extends Handler {
        WeakReference<Locker21Activity> mActivity;

        MyHandler(Locker21Activity activity) {
            mActivity = new WeakReference<Locker21Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker21Activity theActivity = mActivity.get();
            PositionBean positionBean=(PositionBean) msg.obj;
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


}
