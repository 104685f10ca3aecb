/*
 * Shows a full-screen lock screen over the keyguard that the user slides away to dismiss. It
 * carries a clock, a countdown to a stored target date, a random vocabulary word, a short
 * motivational text and a learning-record count. onCreate reads the cached user id and the current
 * theme id, adjusts the window, registers a broadcast receiver and calls initView. initView binds
 * views, applies the cached theme visibility, background and widget positions, starts the midnight
 * countdown and wires the unlock gesture. onResume refreshes the word and the count and reports
 * device status, each ACTION_TIME_TICK redraws the clock, and a static isShow flag stops
 * startActivity from stacking a second copy.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme16;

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
 * Registered with ARouter under the route path in the annotation, so it can be opened by that path
 * as well as through startActivity. Implements View.OnClickListener for the share button and the
 * mission panel, and onClick only logs for both.
 */
@Route(path = "/activity/common/lock")
public class Locker16Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Slide-to-unlock widget. Its animation runs from onResume to onPause, and initLock turns its
     * slide progress into fading and zooming of vvpBackground and a completed slide into finish().
     */
    private TouchToUnLockView tulvUnlockView;
    /**
     * Non-null exactly while the receiver is registered. registerLockerReceiver returns early when
     * it is set, and unregisterLockerReceiver clears it after unregistering, so a repeated call of
     * either does nothing.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    private LinearLayout llShareBt;
    private ImageView ivClockBack;
    /**
     * Full-screen background image. initThemeConfig loads it with Glide from the cached theme
     * config, and the unlock listener changes its alpha and scale during a slide.
     */
    private ImageView vvpBackground;
    /**
     * Read from the shared preference currentTheme in onCreate, before initView. It is appended to
     * every RxCache key that initThemeConfig and initWidgetPos load, such as theme_config plus
     * this id, so each theme keeps its own settings and positions.
     */
    private String themeId;
    private TextView tvTitle;

    private RelativeLayout llMession;
    private ImageView ivMessionBack;
    private MyTextView tvMession;
    private RelativeLayout rlTarget;
    private ImageView ivTargetBack;
    private TextView tvDays;
    private MyTextView tvDayText;
    private TextView tvTimes;
    private ImageView ivDaysBack;
    private ImageView ivNewWordBack;
    private RelativeLayout rlEnWord;
    private View viewCheerLine;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    /**
     * Containers for the clock, day count, target title, new word and motivational text. setPos
     * sizes and places them from a theme config, and initWidgetPos overrides their margins with
     * cached pixel positions. Their layout params are cast to RelativeLayout.LayoutParams, so each
     * must sit directly in a RelativeLayout.
     */
    private LinearLayout movableClock, movableDays, movableTarget, movableNewWord, mableLayout;
    private RelativeLayout rlNeedOffset, rlTimeDate, rlDayCount;
    private ImageView ivDayCountBack;
    /**
     * Shows the learning-record count from getlearnRecCount. initMession writes it only when the
     * reply message is OK, so a failed request leaves the last value in place.
     */
    private MyTextView tvMessionNum;
    private ImageView ivWeekBack;
    private RelativeLayout llCheerUp;
    private MyTextView tvTimeTitle, tvNewWords;
    private TextView tvFormatDate;
    private MyTextView tvFormatWeek;

    public static void startActivity(Context context) {
        // Checks the static isShow flag. A second start is ignored between initView or onResume and
        // the next onPause.
        if (!isShow) { // 锁屏已显示时不再重复启动
            // getIntent adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the caller's
            // context is not an Activity, such as a service or a receiver.
            final Intent intent = getIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the launch intent. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the lock screen task out of the recent-apps list.
     */
    @NonNull
    private static Intent getIntent(Context context) {
        final Intent aIntent = new Intent();
        aIntent.setClass(context, Locker16Activity.class);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return aIntent;
    }

    /**
     * Static, so it is shared by every instance and by callers of startActivity. Within this class
     * it is written by initView, onResume and onPause, and read only by startActivity.
     */
    private static boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Loads the cached user id into userID, and a load error maps to an empty string.
        // initMession repeats the same load before it uses the value.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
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
        themeId = RxSPTool.getString(this, "currentTheme");
        setLockerWindow(getWindow());
        registerLockerReceiver();
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The unlock hint animation runs only while the screen is in the foreground, and onPause
        // stops it.
        tulvUnlockView.startAnim();
        isShow = true;
        KLog.i("onResume");
        // The random word, the mission count and the device-status report are requested again on
        // every resume. On the first launch initView has already sent the word and count requests,
        // so those two go out twice.
        initWords();
        initMession();
        collectSuc();
    }

    @Override
    protected void onPause() {
        // Clearing isShow here lets startActivity launch the lock screen again once this instance
        // leaves the foreground.
        super.onPause();
        tulvUnlockView.stopAnim();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so the destroyed activity gets no more ticks, and resets mTimer
        // so its listener stops updating views. mTimer is created only inside initTimes, so it is
        // still null when initThemeConfig failed before reaching that call.
        super.onDestroy();
        unregisterLockerReceiver();
        if (mTimer != null) {
            mTimer.reset();
        }
        KLog.i("onDestroy");
    }

    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    /**
     * Prepares the window for a lock screen: a translucent status bar, hidden navigation in
     * immersive mode, display above the keyguard and dismissal of the keyguard.
     */
    private void setLockerWindow(Window window) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so it is added only above API 18.
        if (Build.VERSION.SDK_INT > 18) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // These flags go into the window params. The next call then sets the decor view's own
        // system UI visibility to 0, which clears any flags set directly on that view.
        winParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(0);
        // SHOW_WHEN_LOCKED lets the window appear above the keyguard. DISMISS_KEYGUARD asks the
        // system to dismiss a non-secure keyguard when the window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    private void initView() {
        setContentView(R.layout.activity_common_lock16);
        // isShow becomes true here, once the layout is set, and again in each onResume. onPause
        // clears it.
        isShow = true;
        vvpBackground = findViewById(R.id.vvp_background);
        llShareBt = findViewById(R.id.ll_share_bt);
        llShareBt.setOnClickListener(this);
        tulvUnlockView = findViewById(R.id.tulv_UnlockView);
        // initThemeStyle must run before initThemeConfig. It binds tvDays, tvTitle, tvTimes,
        // tvContent and the movable containers, which initThemeConfig and initTimes write to.
        initThemeStyle();
        initThemeConfig();

        // initLock needs tulvUnlockView, which is bound above.
        initLock();
        KLog.e(stopCheer+"---------------------");
        // initTimes, reached through initThemeConfig above, sets stopCheer when it writes its own
        // message into tvContent. Without this check the server text from initCheerUp would
        // replace that message.
        if (!stopCheer) initCheerUp();
        initWords();
        initMession();

    }

    private void initMession() {
        // Reloads the cached user id before each request, because this runs both from initView and
        // from every onResume.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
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
      // The check reads userID as it stands after the load above. With no id, or with the empty
      // one that a load error leaves, no request is sent and tvMessionNum keeps its text.
      if (!TextUtils.isEmpty(userID)){
          LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
          stringObjectLinkedHashMap.put("userID", userID);
          // The same ordered map goes to ApiUtils.getCallApiHeaders together with the user id, and
          // also serves as the request parameters. Headers and parameters are therefore built from
          // the same values.
          NewBaseApiService.getInstance(this).getlearnRecCount(ApiUtils.getCallApiHeaders(
                  this,
                  stringObjectLinkedHashMap, "", userID
          ), stringObjectLinkedHashMap).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespMessionNum>(this) {
              @Override
              protected void doOnNext(RespMessionNum respMessionNum) {
                  // Only a reply whose message equals OK updates the view. Prefixing an empty
                  // string turns the count into text; passing a bare int to setText would make
                  // Android look it up as a string resource id.
                  if (TextUtils.equals("OK",respMessionNum.getRequestMsg())){
                      tvMessionNum.setText(""+respMessionNum.getData());
                  }
              }

              // Errors are ignored, and the view keeps its previous count.
              @Override
              public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

              }
          });
      }
    }

    private void initWords() {
        // Fetches a random word on the io scheduler and delivers the result on the main thread,
        // where the view is updated.
        NewBaseApiService.getInstance(this).getrandomword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRandomWord>(this) {
                    @Override
                    protected void doOnNext(RespRandomWord respRandomWord) {
                        // Needs an OK message and a non-empty list, and only the first entry's
                        // word is shown. Any other reply, or an error, leaves tvNewWords
                        // unchanged, and the rlEnWord click handler then uses whatever text is
                        // already there.
                        if (TextUtils.equals("OK", respRandomWord.getRequestMsg()) && respRandomWord.getData() != null && respRandomWord.getData().size() > 0) {

                            tvNewWords.setText(((Datum) respRandomWord.getData().get(0)).getWord());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * The only caller passes the displayed word text, or the word "word" when the view is empty.
     * That text is sent under the key wordID and is also embedded in the request path given to the
     * header builder, together with the fixed id 10001. On success a CustomDialog is built and
     * shown; on error only a toast appears.
     */
    private void showDialog(final String wordId) {
        final CustomDialog.Builder builder1 = new CustomDialog.Builder(this);
        Map<String, Object> map = new HashMap<>();
        map.put("wordID", wordId);
        String request = "GetData/GetwordInfo?wordID=" + wordId;
        NewBaseApiService.getInstance(this).getWordInfo(ApiUtils.getCallApiHeaders(
                this, map, request,
                "10001"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespWordInfo>(this) {
            @Override
            protected void doOnNext(RespWordInfo o) {
                if (o != null && o.getData() != null) {

                    // Title and text come from the first entry of the word list. If the list is
                    // missing or empty no field is set, and the dialog is still shown below.
                    if (o.getData().getWordList() != null && o.getData().getWordList().size() > 0) {
                        builder1.setTitle(o.getData().getWordList().get(0).getWord());
                        if (o.getData().getWordList().get(0).getWorddefinitionstr() != null && o.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                            // The definitions are joined with a blank line between them, and the
                            // final separator is removed. Example: two definitions a and b give
                            // a\n\nb\n\n, which becomes a\n\nb.
                            String s = "";
                            for (int i = 0; i < o.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                                s += o.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";
                            }
                            if (s.endsWith("\n\n")) {
                                s = s.substring(0, s.length() - 2);
                            }
                            builder1.setMessage(s);
                        } else {
                            // Without a definition list, the single worddefinition field is used
                            // as the message.
                            builder1.setMessage(o.getData().getWordList().get(0).getWorddefinition());
                        }
                        String wordBritish = o.getData().getWordList().get(0).getWordEnglish();
                        if (TextUtils.isEmpty(wordBritish)) {
                            wordBritish = "";
                        } else {
                            wordBritish = o.getData().getWordList().get(0).getWordEnglish();
                        }
                        // The American pronunciation is normalised for display. Null becomes
                        // empty, a missing closing bracket is added, and the 美 prefix is added if
                        // it is absent. Example: [æp becomes [æp] and then 美[æp]. An empty value
                        // stays empty.
                        String wordAmerican = o.getData().getWordList().get(0).getWordAmerican();
                        if (wordAmerican == null) {
                            wordAmerican = "";
                        }
                        if (!wordAmerican.isEmpty() && !wordAmerican.endsWith("]")) {
                            wordAmerican += "]";
                        }
                        if (!wordAmerican.isEmpty() && !wordAmerican.contains("美")) {
                            wordAmerican = "美" + wordAmerican;
                        }
                        builder1.setAmerican(wordAmerican);
                    }
                }
                // show() runs for every successful reply, including one with null data. In that
                // case the dialog has no title or message taken from the reply.
                builder1.create().show();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(Locker16Activity.this, "该单词暂时没有匹配到相关信息", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initThemeStyle() {
        // The theme config is parsed from the JSON embedded in getThemeRemoteConfigIntent and is
        // only logged here. The lookups below bind the views that initThemeConfig, initTimes and
        // the positioning helpers write to.
        RemoteThemeConfig themeConfig = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(themeConfig));

        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        movableClock = (LinearLayout) findViewById(R.id.movable_clock);
        movableDays = (LinearLayout) findViewById(R.id.movable_days);
        movableTarget = (LinearLayout) findViewById(R.id.movable_target);
        movableNewWord = (LinearLayout) findViewById(R.id.movable_new_word);
        mableLayout = (LinearLayout) findViewById(R.id.mable_layout);

        tvTimeTitle = (MyTextView) findViewById(R.id.tv_time_title);//时钟text

        tvFormatDate = (MyTextView) findViewById(R.id.tv_format_date);//日期text
        rlTimeDate = (RelativeLayout) findViewById(R.id.rl_time_date);//日期背景
        tvTitle = (MyTextView) findViewById(R.id.tv_title);//目标text
        rlTarget = (RelativeLayout) findViewById(R.id.rl_target);//目标背景
        tvDays = (MyTextView) findViewById(R.id.tv_days);//X天
        tvDayText = (MyTextView) findViewById(R.id.tv_day_text);//天text
        tvTimes = (MyTextView) findViewById(R.id.tv_times);//时间text
        rlDayCount = (RelativeLayout) findViewById(R.id.rl_day_count);//天数背景
        tvNewWords = (MyTextView) findViewById(R.id.tv_new_words);//新词
        rlEnWord = (RelativeLayout) findViewById(R.id.rl_en_word);//新词背景
        // Tapping the word panel opens the definition dialog for the word currently shown.
        rlEnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enWord = tvNewWords.getText().toString();
                if (TextUtils.isEmpty(enWord)) {
                    enWord = "word";
                }
                showDialog(enWord);
            }
        });
        tvContent = (QMUIVerticalTextView) findViewById(R.id.tv_content);//内容
        // String.format returns this literal unchanged, because it holds no format specifiers; a %
        // added to the literal would be read as one. initTimes or initCheerUp may later overwrite
        // this default text.
        String cheerContent = String.format(
                "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生",
                QMUIVerticalTextView.class.getSimpleName()
        );
        tvContent.setText(cheerContent);
        llCheerUp = findViewById(R.id.ll_cheer_up);//鸡汤背景

        ivClockBack = (ImageView) findViewById(R.id.iv_clock_back);//时钟背景
        ivTargetBack = (ImageView) findViewById(R.id.iv_target_back);//目标背景
        ivDayCountBack = (ImageView) findViewById(R.id.iv_day_count_back);//天数背景
        ivNewWordBack = (ImageView) findViewById(R.id.iv_new_word_back);//新词背景
        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = (ImageView) findViewById(R.id.iv_cheer_back);//鸡汤背景
        ivDateBack = (ImageView) findViewById(R.id.iv_date_back);//日期背景
        ivDaysBack = (ImageView) findViewById(R.id.iv_days_back);//天数目标背景

        // A click on the mission panel reaches onClick, which only logs it.
        llMession = findViewById(R.id.ll_mession);
        llMession.setOnClickListener(this);
        ivMessionBack = findViewById(R.id.iv_mession_back);
        tvMession = (MyTextView) findViewById(R.id.tv_mession);
        tvMessionNum = (MyTextView) findViewById(R.id.tv_mession_num);
        tvFormatWeek = (MyTextView) findViewById(R.id.tv_format_week);
        ivWeekBack = (ImageView) findViewById(R.id.iv_week_back);
    }

    /**
     * Applies a theme config to the views. Each ThemeWidgetConfig is matched to a view by
     * widgetName and passed to the helper for that view's kind and parent layout. Sizes and
     * margins are dp values that the helpers convert with DpToPx. Entries are handled one at a
     * time, so a repeated name is applied again and its last entry wins, and names missing from
     * the switch are skipped.
     */
    private void setPos(RemoteThemeConfig remoteThemeConfig) {
        ArrayList<ThemeWidgetConfig> widgetConfigList = remoteThemeConfig.getWidgetConfigs();
        boolean hasTimeDate = remoteThemeConfig.isHasTimeDate();
        boolean hasTargetTitle = remoteThemeConfig.isHasTargetTitle();
        boolean hasTargetDayTime = remoteThemeConfig.isHasTargetDayTime();
        boolean hasNewWord = remoteThemeConfig.isHasNewWord();
        boolean hasCheerup = remoteThemeConfig.isHasCheerup();
        boolean hasMession = remoteThemeConfig.isHasMession();
        for (int i = 0; i < widgetConfigList.size(); i++) {
            ThemeWidgetConfig widgetConfig = widgetConfigList.get(i);
            int width = widgetConfig.getWidth();
            int high = widgetConfig.getHigh();
            int leftMargin = widgetConfig.getLeftMargin();
            int topMargin = widgetConfig.getTopMargin();
            String fonts = widgetConfig.getFonts();
            // Parsed for every entry, including entries whose case ignores colour.
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for anything else, which ends the loop. Example: #FFFFFF gives opaque white,
            // 0xFFFFFFFF.
            int textColor = Color.parseColor(widgetConfig.getTextColor());
            int textSize1 = widgetConfig.getTextSize();
            String backUrl = widgetConfig.getBackUrl();
            String widgetName = widgetConfig.getWidgetName();
            int rotationCor = widgetConfig.getRotationCor();
            boolean setWH = widgetConfig.isSetWh();
            // Java compares String switch labels with equals, and a null widgetName throws
            // NullPointerException.
            switch (widgetName) {
                case "movableClock"://钟表model
                    // The containers use setReViewConfig because their parent is a RelativeLayout.
                    // The rl* and llCheerUp views inside them use setLinerViewConfig with
                    // LinearLayout params. Choosing the wrong helper makes the params cast throw
                    // ClassCastException.
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin,
                            true, hasTimeDate, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin,
                            true, hasTargetDayTime, true, rotationCor);
                    break;
                case "movableTarget"://高考model
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // setWH is false here, so the target container wraps its content and the
                    // configured width and height are not applied.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin,
                            true, hasTargetTitle, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin,
                            true, hasNewWord, true, rotationCor);
                    break;
                case "movableCheer":
                    // The movableCheer entry positions mableLayout, the container whose visibility
                    // initThemeConfig ties to the cheer-up setting.
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin,
                            true, hasCheerup, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize1, textColor, width, high,
                            leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize1, textColor, width, high,
                            leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin,
                            true, hasTimeDate, true, rotationCor);
                    break;
                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin,
                            true, hasTimeDate, false, rotationCor);
                    break;
                case "tvDays":
                    setRlTextStyle(tvDays, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin,
                            true, hasTargetDayTime, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin,
                            true, hasNewWord, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin,
                            true, hasCheerup, true, rotationCor);
                    break;
                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin,
                            true, backUrl, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                // Nothing is applied to viewCheerLine for this entry.
                case "viewCheerLine":
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "llMession":
                    // Unlike the other containers, the mission panel takes setWh from the entry,
                    // and with false it wraps its content.
                    setReViewConfig(llMession, width, high, leftMargin, topMargin,
                            true, hasMession, setWH, rotationCor);
                    break;
                case "tvMession":
                    setRlTextStyle(tvMession, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "tvMessionNum":
                    setRlTextStyle(tvMessionNum, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
                case "ivMessionBack":
                    setRlImageViewConfig(ivMessionBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high,
                            leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize1, textColor,
                            width, high, leftMargin, topMargin, true, setWH, rotationCor);
                    break;
            }
        }
    }

    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Returns a fixed theme config parsed from this embedded JSON, so every call parses it
        // again and yields a new object. Each widgetConfigs entry gives a widget name, a size and
        // margins in dp, a text size, a colour, a font asset, a background image and a rotation.
        // Child entries with zero margins sit at the top-left of their container. Example:
        // movableClock is 300 by 88 dp with margins 16 and 70.
        String configstr = "{\n" +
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
        Gson gson = new Gson();
        // Gson fills RemoteThemeConfig from matching field names and skips JSON keys that have no
        // matching field. Malformed JSON would make it throw JsonSyntaxException.
        RemoteThemeConfig remoteThemeConfig = gson.fromJson(configstr, RemoteThemeConfig.class);

        return remoteThemeConfig;
    }

    private RemoteThemeConfig getThemeRemoteConfig() {
        // Builds a config in code instead of from JSON, with one addWidgetConfig call per widget,
        // in the same shape that setPos reads. The sizes differ from the JSON version; for
        // instance, movableClock is 165 by 95 dp at margins 16 and 69.
        ArrayList<ThemeWidgetConfig> widgetConfigList = new ArrayList<>();

            addWidgetConfig(widgetConfigList, "movableClock", "DriodSansFallback.ttf",
                    "#FFFFFF", 12, "", 165, 95,
                    16, 69, true, 0);

            addWidgetConfig(widgetConfigList, "rlTimeDate", "DriodSansFallback.ttf",
                    "#FFFFFF", 12, "", 165, 95,
                    0, 0, true, 0);

            addWidgetConfig(widgetConfigList, "ivClockBack", "DriodSansFallback.ttf",
                    "#FFFFFF", 12, "", 0, 0,
                    0, 0, true, 0);

            addWidgetConfig(widgetConfigList, "tvTimeTitle", "DriodSansFallback.ttf",
                    "#FFFFFF", 60, "", 165, 80,
                    0, 0, true, 0);

            addWidgetConfig(widgetConfigList, "ivDateBack", "DriodSansFallback.ttf",
                    "#FFFFFF", 12, "", 0, 0,
                    0, 0, true, 0);

            addWidgetConfig(widgetConfigList, "tvFormatDate", "DriodSansFallback.ttf",
                    "#FFFFFF", 12, "", 130, 18,
                    15, 76, true, 0);

        addWidgetConfig(widgetConfigList, "movableDays", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 108, 65,
                13, 216, true, 0);

        addWidgetConfig(widgetConfigList, "rlDayCount", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 45, 50,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "ivDayCountBack", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 0, 0,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "tvDays", "DriodSansFallback.ttf",
                "#FFFFFF", 32, "", 45, 50,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "ivDaysBack", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 0, 0,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "tvDayText", "DriodSansFallback.ttf",
                "#FFFFFF", 32, "", 40, 45,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "tvTimes", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 103, 18,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "movableNewWord", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 136, 72,
                0, 300, true, 0);

        addWidgetConfig(widgetConfigList, "rlEnWord", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 136, 72,
                0, 0, true, 0);

        // This colour uses the #AARRGGBB form, which Color.parseColor also accepts, here with
        // alpha FF.
        addWidgetConfig(widgetConfigList, "tvNewWords", "DriodSansFallback.ttf",
                "#FF20B2AA", 24, "", 0, 0,
                0, 0, false, 0);

        addWidgetConfig(widgetConfigList, "ivNewWordBack", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 0, 0,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "movableCheer", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 207, 65,
                11, 471, true, 0);

        addWidgetConfig(widgetConfigList, "tvContent", "DriodSansFallback.ttf",
                "#FFFFFF", 14, "", 192, 60,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "llCheerUp", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 207, 65,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "viewCheerLine", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 0, 0,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "ivCheerBack", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 0, 0,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "movableTarget", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 195, 35,
                16, 184, true, 0);

        addWidgetConfig(widgetConfigList, "rlTarget", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 190, 30,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "ivTargetBack", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 0, 0,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "tvTitle", "DriodSansFallback.ttf",
                "#FFFFFF", 18, "", 185, 29,
                0, 0, false, 0);

        addWidgetConfig(widgetConfigList, "llMession", "DriodSansFallback.ttf",
                "#FFFFFF", 12, "", 90, 25,
                144, 570, true, 0);

        addWidgetConfig(widgetConfigList, "tvMession", "DriodSansFallback.ttf",
                "#FFFFFF", 14, "", 0, 0,
                0, 0, false, 0);

        addWidgetConfig(widgetConfigList, "tvMessionNum", "DriodSansFallback.ttf",
                "#FF20B2AA", 14, "", 20, 20,
                0, 0, true, 0);

        addWidgetConfig(widgetConfigList, "ivMessionBack", "DriodSansFallback.ttf",
                "#FFFFFF", 0, "", 0, 0,
                0, 0, true, 0);

        // The positional booleans and strings follow the parameter order of RemoteThemeConfig's
        // constructor. Check that signature before changing any of them.
        RemoteThemeConfig remoteThemeConfig = new RemoteThemeConfig(true, true, true,
                true, true, true, "",
                "", widgetConfigList, false,
                true, true, true, true);

        return remoteThemeConfig;
    }

    /**
     * Wraps the arguments in a ThemeWidgetConfig and appends it to the list. The parameter order
     * here differs from the constructor's, which takes setWH second, so any change must keep both
     * in step.
     */
    private void addWidgetConfig(
            ArrayList<ThemeWidgetConfig> widgetConfigList,
            @NonNull String widgetName,
            @NonNull String fonts,
            @NonNull String textColor,
            int textSize,
            String backUrl,
            int width,
            int high,
            int leftMargin,
            int topMargin,
            boolean setWH,
            int rotationCor
    ) {
        ThemeWidgetConfig themeWidgetConfig = new ThemeWidgetConfig(
                widgetName,
                setWH,
                fonts,
                textColor,
                textSize,
                backUrl,
                width,
                high,
                leftMargin,
                topMargin,
                rotationCor);
        widgetConfigList.add(themeWidgetConfig);
    }


    /**
     * Styles a TextView whose parent is a RelativeLayout; for any other parent the params cast
     * throws ClassCastException. setWH chooses between a size converted from dp and WRAP_CONTENT.
     * haspadding sets the left and top margins, not padding.
     */
    private void setRlTextStyle(TextView textView, String fontPath,
                                int textSieze, int textColor, int widthDp,
                                int heightDp, int left, int top, boolean haspadding,
                                boolean setWH, int rotationCorr) {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) textView.getLayoutParams(); //取控件textView当前的布局参数
        // Width goes through dip2pxW and height through dip2pxH, so each axis uses its own
        // conversion.
        if (setWH) {
            linearParams.width = (int) DpToPx.dip2pxW(widthDp);// 控件的宽强制设成dp
            linearParams.height = (int) DpToPx.dip2pxH(heightDp);// 控件的高
        } else {
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (haspadding) {
            linearParams.leftMargin = (int) DpToPx.dip2pxW(left);
            linearParams.topMargin = (int) DpToPx.dip2pxH(top);
        }
        textView.setLayoutParams(linearParams);
        // A new Typeface is created from the asset on every call. createFromAsset throws a
        // RuntimeException if the named font file is not in assets.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), fontPath);
        textView.setTypeface(typeFace);
        // setTextSize with one argument uses sp units, so a textSize of 50 means 50sp. A positive
        // rotation turns the view clockwise by that many degrees about its pivot.
        textView.setTextSize(textSieze);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCorr);//逆时针为负
    }

    /**
     * Same as setRlTextStyle, for a TextView whose parent is a LinearLayout; it casts to
     * LinearLayout.LayoutParams.
     */
    private void setLlTextStyle(TextView textView, String fontPath, int textSieze,
                                int textColor, int widthDp, int heightDp, int left,
                                int top, boolean haspadding, boolean setWH, int rotationCorr) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams(); //取控件textView当前的布局参数
        if (setWH) {
            linearParams.width = (int) DpToPx.dip2pxW(widthDp);// 控件的宽强制设成dp
            linearParams.height = (int) DpToPx.dip2pxH(heightDp);// 控件的高
        } else {
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (haspadding) {
            linearParams.leftMargin = (int) DpToPx.dip2pxW(left);
            linearParams.topMargin = (int) DpToPx.dip2pxH(top);
        }
        textView.setLayoutParams(linearParams);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), fontPath);
        textView.setTypeface(typeFace);
        textView.setTextSize(textSieze);
        textView.setTextColor(textColor);
        textView.setRotation(rotationCorr);//逆时针为负
    }

    /**
     * Sizes, offsets and rotates a container whose parent is a RelativeLayout. When haspadding is
     * false the margins stay as they are, and width and height become WRAP_CONTENT whatever setWH
     * says. Every call in setPos passes true.
     */
    private void setReViewConfig(View linearLayout, int widthDp,
                                    int heightDp, int left, int top,
                                    boolean haspadding, boolean visible, boolean setWH,
                                    int rotationCorr) {
            RelativeLayout.LayoutParams reParam = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams(); //取控件当前的布局参数
            if (setWH) {
                reParam.width = (int) DpToPx.dip2pxW(widthDp);// 控件的宽强制设成dp
                reParam.height = (int) DpToPx.dip2pxH(heightDp);// 控件的高
            } else {
                reParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                reParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (haspadding) {
                reParam.leftMargin = (int) DpToPx.dip2pxW(left);
                reParam.topMargin = (int) DpToPx.dip2pxH(top);
            } else {
                reParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                reParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            linearLayout.setLayoutParams(reParam);

            linearLayout.setRotation(rotationCorr);//逆时针为负
        }

    /**
     * Counterpart for views inside a LinearLayout, such as rlTimeDate, rlTarget, rlDayCount,
     * rlEnWord and llCheerUp. Here a false haspadding only skips the margins, and the size still
     * follows setWH.
     */
    private void setLinerViewConfig(View linearLayout, int widthDp,
                                    int heightDp, int left, int top,
                                    boolean haspadding, boolean visible, boolean setWH,
                                    int rotationCorr) {
        LinearLayout.LayoutParams reParam = (LinearLayout.LayoutParams) linearLayout.getLayoutParams(); //取控件当前的布局参数
        if (setWH) {
            reParam.width = (int) DpToPx.dip2pxW(widthDp);// 控件的宽强制设成dp
            reParam.height = (int) DpToPx.dip2pxH(heightDp);// 控件的高
        } else {
            reParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            reParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (haspadding) {
            reParam.leftMargin = (int) DpToPx.dip2pxW(left);
            reParam.topMargin = (int) DpToPx.dip2pxH(top);
        }
        linearLayout.setLayoutParams(reParam);

        linearLayout.setRotation(rotationCorr);
    }

    /**
     * Sizes and offsets an ImageView inside a RelativeLayout and loads backUrl into it with Glide.
     * Width and height come from the dp values on every call, with no WRAP_CONTENT option.
     * Glide.with(this) ties the load to this activity's lifecycle.
     */
    private void setRlImageViewConfig(ImageView imageView,
                                      int widthDp,
                                      int heightDp, int left, int top,
                                      boolean haspadding, String backUrl,
                                      int rotationCorr) {
        RelativeLayout.LayoutParams imvParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
        imvParam.width = (int) DpToPx.dip2pxW(widthDp);// 控件的宽强制设成dp
        imvParam.height = (int) DpToPx.dip2pxH(heightDp);// 控件的高
        if (haspadding) {
            imvParam.leftMargin = (int) DpToPx.dip2pxW(left);
            imvParam.topMargin = (int) DpToPx.dip2pxH(top);
        }
        imageView.setLayoutParams(imvParam);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotationCorr);
    }
    /**
     * Same as setRlImageViewConfig, for an ImageView whose parent is a LinearLayout.
     */
    private void setLlImageViewConfig(ImageView imageView,
                                      int widthDp,
                                      int heightDp, int left, int top,
                                      boolean haspadding, String backUrl,
                                      int rotationCorr) {
        LinearLayout.LayoutParams imvParam = (LinearLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
        imvParam.width = (int) DpToPx.dip2pxW(widthDp);// 控件的宽强制设成dp
        imvParam.height = (int) DpToPx.dip2pxH(heightDp);// 控件的高
        if (haspadding) {
            imvParam.leftMargin = (int) DpToPx.dip2pxW(left);
            imvParam.topMargin = (int) DpToPx.dip2pxH(top);
        }
        imageView.setLayoutParams(imvParam);
        Glide.with(this).load(backUrl).into(imageView);
        imageView.setRotation(rotationCorr);
    }

    /**
     * Connects the unlock gesture to the background effect and to closing the screen.
     */
    private void initLock() {
        tulvUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                KLog.i("onTouchLockArea");
            }

            @Override
            public void onSlidePercent(float percent) {
                // Alpha follows 1 - percent but is held at 0.5 once it would fall below that. The
                // scale grows by up to 8 percent, with percent capped at 1. Example: percent 0.3
                // gives alpha 0.7 and scale 1.024; percent 0.8 gives alpha 0.5 and scale 1.064;
                // percent 1.2 gives alpha 0.5 and scale 1.08.
                KLog.i("onSlidePercent");
                if (vvpBackground != null) {
                    vvpBackground.setAlpha(1f-percent);
                    if ((1f-percent) < 0.5f) {
                        vvpBackground.setAlpha(0.5f);
                    }
                    vvpBackground.setScaleX(1.0f +(percent > 1f ? 1f : percent)*0.08f);
                    vvpBackground.setScaleY(1.0f +(percent > 1f ? 1f : percent)*0.08f);
                }
            }

            @Override
            public void onSlideToUnlock() {
                // A completed slide finishes the activity. onPause then clears isShow, and
                // onDestroy unregisters the receiver and resets the timer.
                KLog.i("onSlideToUnlock");
                finish();
            }

            @Override
            public void onSlideAbort() {
                KLog.i("onSlideAbort");
                // An abandoned slide restores full opacity and normal scale.
                if (vvpBackground != null) {
                    vvpBackground.setAlpha(1f);
                    vvpBackground.setScaleX(1f);
                    vvpBackground.setScaleY(1f);
                }
            }
        });
    }


    /**
     * Reports the device to the server with status 1 on each resume. Both schedulers are io, so
     * doOnNext runs off the main thread and must not touch views. It only logs, and errors are
     * ignored.
     */
    private void collectSuc() {
        LinkedHashMap<String, Object> otherUser = new LinkedHashMap<>();
        String model = RxDeviceTool.getBuildBrandModel() + "";
        String mDeviceId = DeviceUtils.getUniqueId(this) + "";
        // The brand-model string is trimmed and its hyphens are removed, so " AB-12 " becomes
        // AB12. Appending "" turns a null model or id into the text null rather than passing null.
        otherUser.put("model", model.trim().replace("-", ""));
        otherUser.put("deviceID", mDeviceId);
        otherUser.put("status", "1");
        NewBaseApiService.getInstance(Locker16Activity.this).postIsNotsuccess(otherUser)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(Locker16Activity.this) {
                    @Override
                    protected void doOnNext(RespCommonMessage otherRegisterUser) {
                        KLog.i(otherRegisterUser.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


    /**
     * Counts down to the next local midnight. initTimes creates it, its own onFinish restarts it
     * while countDate is positive, and onDestroy resets it.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Milliseconds until the next local midnight, from getHourMinute. It stays at 7200000 (two
     * hours) if that call throws.
     */
    private long millisInFuture;
    /**
     * True when the current time is past the target date. onTick then shows the time elapsed since
     * midnight instead of the time remaining.
     */
    private boolean isArravl = false;
    /**
     * Set to future in initTimes, the only assignment in this class; onTick checks it together
     * with isArravl.
     */
    private String countTimeType;
    /**
     * initTimes sets it to true when the day count is negative and to false otherwise.
     */
    private boolean isOff = false;
    /**
     * Cached user id from the key User_id, or empty after a load error. initMession sends its
     * request only when this is non-empty.
     */
    private String userID;

    /**
     * Sets up the target display from a yyyy-MM-dd HH:mm:ss date and a label. It fills in the day
     * count and the title, starts the per-second midnight timer and its text, and shows the
     * special messages for a passed target or for the exam days. initThemeConfig calls it before
     * initView decides on initCheerUp, so a stopCheer set here takes effect in the same initView.
     */
    private void initTimes(String date, String tarText) {
        countTimeType = "future";
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式

        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");

        // These formatters render durations, not clock times. With GMT+0 a millisecond count
        // formats as its own hours, minutes and seconds: 3723000 ms gives 01:02:03 in HH:mm:ss. In
        // local time the zone offset would be added.
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        millisInFuture = 7200000;
        try {

            millisInFuture = getHourMinute();

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        // Whole days between the target and today, from VeDate.getDaysABS, cast to int; a negative
        // value is treated as a passed target. tvDays shows the absolute value, so -3 appears as 3
        // with isOff true.
        int countDate = (int) VeDate.getDaysABS(date, VeDate.getStringDate());
        String tvDaStr = "";
        if (countDate < 0) {
            tvDaStr += Math.abs(countDate);
            isOff = true;
        } else {
            isOff = false;
            tvDaStr += countDate;
        }
        tvDays.setText(tvDaStr);
        String titleStr;
        // Chooses the prefix by the sign of countDate. Both prefixes start as empty strings, and
        // with those values the title is the label alone.
        titleStr =  countDate<0 ? daysOff :daysTo;
        tvTitle.setText(titleStr + tarText);

        // Ticks every 1000 ms over millisInFuture.
        mTimer = new CountDownTimerSupport(millisInFuture, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished1) {
                long timss;
                // Before the target it shows the time remaining to midnight. After the target it
                // shows the time elapsed since midnight, computed as 86400000 minus the remaining
                // time. Example: at 22:00 the remaining 7200000 ms show as 02小时00分00秒 before the
                // target, and as 79200000 ms, 22小时00分00秒, after it.
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        timss = 86400000 - millisUntilFinished1;
                    } else {
                        timss = millisUntilFinished1;
                    }
                } else {
                    timss = 86400000 - millisUntilFinished1;
                }
                tvTimes.setText(mDateFormatZW.format(timss));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // countDate is the value computed when initTimes ran. While it is positive, the
                // timer is re-armed for the next midnight and restarted after a reset. Otherwise
                // the timer stops and shows zero time, 00小时00分00秒.
                if (countDate > 0) {
                    try {
                        millisInFuture = getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture);
                    mTimer.reset();

                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });

        Date dates = new Date(System.currentTimeMillis());

        Date dateT = VeDate.strToDate(date);

        // The target counts as passed once now is later than its start, even by one millisecond.
        isArravl = dates.getTime() - dateT.getTime() > 0 ? true : false;
        // Within 86400000 ms (one day) after the target start, the countdown widgets are hidden
        // and a fixed message replaces the content. Later than that, the year is rolled forward
        // instead.
        if (isArravl) {
            //判断是不是当天之内
            if (dates.getTime() - dateT.getTime() < 86400000) {
                // stopCheer stops initView from requesting the server text that would overwrite
                // this message.
                tvContent.setText("约定时间到了，去做吧");
                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // More than a day past the target: the four-digit year prefix is raised by whole
                // years until the date is no longer past, the rest is kept, and the result is saved
                // under THEME_NEW_DATE. This run still counts from the old date; the new one is
                // read by the next initThemeConfig. A non-numeric prefix makes parseInt throw, and
                // initThemeConfig catches that.
                int year = Integer.parseInt(date.substring(0, 4)) + 1;
                while (VeDate.strToDate(year + date.substring(4)).getTime() <= dates.getTime()) {
                    year++;
                }
                String datet = year + date.substring(4);
                RxSPTool.putString(Locker16Activity.this, Constance.THEME_NEW_DATE, datet);
            }

            if ((TextUtils.equals(countTimeType, "future"))) {
                mTimer.start();
            } else {
                mTimer.start();
            }

        } else {
            // The target is still ahead, so only the midnight countdown starts. mTimer is started
            // in every branch.
            mTimer.start();
        }
        KLog.e(stopCheer+"----111111111-----------------");
        // For a label containing 高考 whose target month-day equals the literal below, the countdown
        // is hidden and a message is shown on that day and the two days after it. The check
        // compares MM-dd strings of the current date. substring(5,10) takes the MM-dd part of the
        // yyyy-MM-dd HH:mm:ss date. A shorter date string throws StringIndexOutOfBoundsException,
        // which initThemeConfig catches.
        if (tarText.contains("高考")){
            KLog.e(222);
            KLog.e(date.substring(5,10));
            if (TextUtils.equals("06-07",date.substring(5,10))){
                SimpleDateFormat df1 = new SimpleDateFormat("MM-dd");//设置日期格式
                String datea = df1.format(new Date());// new Date()为获取当前系统时间
                if (TextUtils.equals("06-07",datea)||TextUtils.equals("06-08",datea)||TextUtils.equals("06-09",datea)){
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
        // Fills in the clock and date at once. Otherwise they would stay empty until the next
        // ACTION_TIME_TICK, which arrives at the start of each minute.
        updateTimeUI();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前时间距下一个零点的毫秒数
     */
    private long getHourMinute() throws ParseException {
        // Takes today's date in the local zone and parses that date at 00:00:00 back into today's
        // midnight. It then adds one 86400000 ms day and subtracts now. Example: at 22:00:00.000
        // the result is 7200000. At exactly midnight both comparisons fail and 0 is returned.
        long currdateLong = System.currentTimeMillis();// 获取现在系统时间的长整型数据
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatterDay = new SimpleDateFormat("yyyy-MM-dd");
        // 把long 长整型的日期 转换成 等同于字符串格式的时间
        Date currdate = new Date(currdateLong);
        String date = formatter.format(currdate);
        String dateday = formatterDay.format(currdate);// 同上
        Log.i("time", date);

        String dateZero = dateday + " 00:00:00";
        KLog.i(dateZero);
        Date date1 = formatter.parse(dateZero); // 把字符串形式的当天零点转换为 date 类型
        KLog.i(formatter.format(date1));
        long zeroLong = date1.getTime(); // 转换为长整型时间
        long resultLong = 0;
        if (currdateLong < zeroLong) {
            resultLong = zeroLong - currdateLong;
        } else if (currdateLong > zeroLong) {
            resultLong = zeroLong + 86400000 - currdateLong;
        }

        return resultLong;
    }

    /* 注册各种广播 */
    public void registerLockerReceiver() {
        // Returns early when the receiver is already registered, so repeated calls never register
        // it twice.
        if (mUIChangingReceiver != null) {
            return;
        }
        final IntentFilter aInnerIntentFilter = new IntentFilter();
        aInnerIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK, sent once a minute, is delivered only to receivers registered in code,
        // as here. Of the seven actions, only this one changes the UI, through onActionReceived.
        aInnerIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        aInnerIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        aInnerIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        aInnerIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        aInnerIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        aInnerIntentFilter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, aInnerIntentFilter);
    }

    /* 注销各种广播 */
    public void unregisterLockerReceiver() {
        // Nulling the field after unregistering lets a later registerLockerReceiver register
        // again. It also makes a second unregister do nothing instead of throwing
        // IllegalArgumentException.
        if (mUIChangingReceiver == null)
            return;
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /* 更新界面时间及日期的显示 */
    private void updateTimeUI() {
        // Rebuilds the hour string, the date text with its year, month and day markers, and the
        // weekday. It is called from initTimes and on each minute tick. The weekday comes from
        // VeDate.getWeekStr, given the same day as yyyy-MM-dd.
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date date = new Date(System.currentTimeMillis()); // new Date()为获取当前系统时间

        String str = df.format(date);
        tvFormatDate.setText(str);
        tvFormatWeek.setText(VeDate.getWeekStr(df1.format(date)));
        tvFormatWeek.invalidate();
    }

    /* 在Receiver中接收到的广播 */
    protected void onActionReceived(String action) {
        // Only ACTION_TIME_TICK triggers work. The power, user-present, screen-on and screen-off
        // actions, and any other action, fall through to a break.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_POWER_DISCONNECTED:// 接通电源或者断开电源
                case Intent.ACTION_USER_PRESENT:// 解锁或者开锁
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_TIME_TICK:// 时间的流逝
                    updateTimeUI();
                    break;
                case Intent.ACTION_SCREEN_OFF:// 屏幕关闭
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receiver for the actions listed in registerLockerReceiver. As a non-static inner class it
     * holds the activity, so it must be unregistered in onDestroy, which unregisterLockerReceiver
     * does. It is registered without a Handler, so onReceive runs on the main thread, where
     * updateTimeUI can touch views.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped here, before onActionReceived, which
            // repeats the same check.
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    /**
     * Returning true consumes back, home and app-switch key-downs that reach this activity. Every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*屏蔽返回键、主页键和多任务键*/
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
     * initTimes sets this when it shows a target-day or exam-day message, and initView skips
     * initCheerUp when it is true. Nothing in this class sets it back to false.
     */
    private boolean stopCheer = false;
    /**
     * Vertical text shown in the cheer panel. Three places write it: the default in
     * initThemeStyle, the messages in initTimes and the server text in initCheerUp. The last write
     * wins.
     */
    private QMUIVerticalTextView tvContent;


    /**
     * Both known ids only log, and any other view id is ignored.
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
     * Asks for today's motivational text, passing the current month and day as MMdd under insType;
     * month 3 day 5 gives 0305.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> objectArrayMap = new ArrayMap<>();
        String mFormatDate = new SimpleDateFormat("MMdd").format(new Date());
        objectArrayMap.put("insType", mFormatDate);
        NewBaseApiService.getInstance(this).getCheerUpList(objectArrayMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp resp) {
                        KLog.i(resp);
                        // Only an OK reply with a non-empty list replaces tvContent, using the
                        // first entry; otherwise the current text stays.
                        if (TextUtils.equals(
                                "OK",
                                resp.getRequestMsg()
                        ) && resp.getData() != null && resp.getData().size() > 0) {
                            // The server text is shown as it is, so any % in it stays literal.
                            String cheerContent = resp.getData().get(0).getInspirational();
                            tvContent.setText(cheerContent);

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Applies the cached per-theme settings, then sets up the target countdown from preferences,
     * then applies the cached positions. A missing or unreadable theme_config entry is only
     * logged, and visibilities and background stay as the layout defines them.
     */
    private void initThemeConfig() {
        RxCacheInstance.getInstance().getRxCache().load("theme_config"+themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(
                        new Consumer<ThemeConfig>() {
                            @Override
                            public void accept(ThemeConfig resp) throws Exception {
                                KLog.i(resp);
                                // Hidden widgets use INVISIBLE and keep their space, while the
                                // mission panel uses GONE and frees its space.
                                if (resp.getCountDownW()) {
                                    movableTarget.setVisibility(View.VISIBLE);
                                    movableDays.setVisibility(View.VISIBLE);
                                } else {
                                    movableTarget.setVisibility(View.INVISIBLE);
                                    movableDays.setVisibility(View.INVISIBLE);
                                }

                                if (resp.getNewWordW()) {
                                    movableNewWord.setVisibility(View.VISIBLE);
                                } else {
                                    movableNewWord.setVisibility(View.INVISIBLE);
                                }

                                if (resp.getCheerUpW()) {
                                    mableLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mableLayout.setVisibility(View.INVISIBLE);
                                }

                                if (resp.getMessionW()) {
                                    llMession.setVisibility(View.VISIBLE);
                                } else {
                                    llMession.setVisibility(View.GONE);
                                }
                                KLog.i(resp.getTargetDate()+"-------"+resp.getTargetString());
                                // With random backgrounds on, urls is a comma-separated list and
                                // one entry is picked uniformly. Example: three URLs give a split
                                // length of 3, and nextInt(3) picks index 0, 1 or 2.
                                if (resp.getRandomW()) {
                                    String urls = resp.getUrls();
                                    String[] split = urls.split(",");
                                    int length = split.length;
                                    Random random = new Random();
                                    int i = random.nextInt(length);
                                    Glide.with(Locker16Activity.this).load(split[i]).into(vvpBackground);
                                } else {
                                    Glide.with(Locker16Activity.this).load(resp.getBackUrl()).into(vvpBackground);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable);
                            }
                        });
        try {
            // The label and the target date come from preferences. initTimes writes THEME_NEW_DATE
            // when a target has passed by more than a day, so the next run reads the
            // rolled-forward date.
            String tvNameMain = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String pToday = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // With no stored date, a built-in date and label are used.
            if (TextUtils.isEmpty(pToday)) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                Date pD = df.parse("2020-06-07");
                SimpleDateFormat dp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                String futureDate = dp.format(pD);
                initTimes(futureDate, "2020年高考");
            } else {
                //  通过Date格式设置时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                // SimpleDateFormat.parse reads only the leading yyyy-MM-dd and ignores any
                // trailing text, so a stored value with a time part also parses. Reformatting then
                // yields that day at 00:00:00 for initTimes.
                Date pD = df.parse(pToday);
                //  通过Date格式设置时间
                SimpleDateFormat dp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                String futureDate = dp.format(pD);
                initTimes(futureDate, tvNameMain);
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        initWidgetPos();
    }

    /**
     * Loads five cached PositionBean entries for this theme and posts each one to a new MyHandler,
     * with a code per widget: 1001 clock, 1002 target, 1003 days, 1004 new word, 1005 cheer. A
     * Handler built with no arguments binds to the Looper of the thread that constructs it. A
     * missing entry reaches the error consumer, which logs, and that widget keeps its earlier
     * position.
     */
    private void initWidgetPos() {
        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos"+themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(
                        new Consumer<PositionBean>() {
                            @Override
                            public void accept(PositionBean cheerContent) throws Exception {
                                // A new handler and message are made for each delivery; what
                                // identifies the target widget and obj carries the bean.
                                MyHandler myHandler = new MyHandler(Locker16Activity.this);
                                Message message = new Message();
                                message.what = 1001;
                                message.obj = cheerContent;
                                myHandler.sendMessage(message);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable.toString());
                            }
                        });
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos"+themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(
                        new Consumer<PositionBean>() {
                            @Override
                            public void accept(PositionBean cheerContent) throws Exception {
                                MyHandler myHandler = new MyHandler(Locker16Activity.this);
                                Message message = new Message();
                                message.what = 1002;
                                message.obj = cheerContent;
                                myHandler.sendMessage(message);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable.toString());
                            }
                        });
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos"+themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(
                        new Consumer<PositionBean>() {
                            @Override
                            public void accept(PositionBean cheerContent) throws Exception {
                                MyHandler myHandler = new MyHandler(Locker16Activity.this);
                                Message message = new Message();
                                message.what = 1003;
                                message.obj = cheerContent;
                                myHandler.sendMessage(message);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable.toString());
                            }
                        });

        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos"+themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(
                        new Consumer<PositionBean>() {
                            @Override
                            public void accept(PositionBean cheerContent) throws Exception {
                                MyHandler myHandler = new MyHandler(Locker16Activity.this);
                                Message message = new Message();
                                message.what = 1004;
                                message.obj = cheerContent;
                                myHandler.sendMessage(message);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable.toString());
                            }
                        });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos"+themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(
                        new Consumer<PositionBean>() {
                            @Override
                            public void accept(PositionBean cheerContent) throws Exception {
                                MyHandler myHandler = new MyHandler(Locker16Activity.this);
                                Message message = new Message();
                                message.what = 1005;
                                message.obj = cheerContent;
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
     * Routes cached positions by message code to the matching set*Pos method, and ignores unknown
     * codes. It holds the activity through a WeakReference so that a queued message does not keep
     * a finished activity in memory.
     */
    static class MyHandler extends Handler {

        WeakReference<Locker16Activity> mActivity;

        MyHandler(Locker16Activity activity) {
            mActivity = new WeakReference<Locker16Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Locker16Activity theActivity = mActivity.get();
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
     * Each set*Pos method passes the bean's left and top to setMovaPosition for one container.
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
     * Writes left and top straight into the margins as pixels, with no dp conversion, unlike the
     * setPos helpers. Size and rotation are left untouched. The parent must be a RelativeLayout
     * for the cast to succeed.
     */
    private void setMovaPosition(View view, int left, int top) {

        RelativeLayout.LayoutParams reParam = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数

        reParam.leftMargin = left;
        reParam.topMargin = top;
        view.setLayoutParams(reParam);
    }

    /**
     * Prefixes for the target title: initTimes uses daysOff for a negative day count and daysTo
     * otherwise.
     */
    String daysTo = "";
    String daysOff = "";


}
