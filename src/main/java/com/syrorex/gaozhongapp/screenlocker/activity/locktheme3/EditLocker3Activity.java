/*
 * Runs an editor for a lock-screen theme: it takes the theme item and background URLs from the
 * launching intent, shows the backgrounds in a vertical pager, and displays a day count plus a
 * one-second timer measured against the target date. onCreate calls initLoading first to bind the
 * loading views, then initThemeConfig, which fills iamgeUrlList when online before initView builds
 * the timer, pager and listeners. Title and content edits go to routed editor screens and come
 * back through onActivityResult, which updates titleS, targetDate, countTimeType and
 * tragetContent. The activate button either opens the setting guide or calls saveTheme. saveTheme
 * writes those fields and nowPos to preferences, the home-screen widget, the cache entry that
 * initThemeConfig reads back, and the server, then starts Locker3Activity and finishes.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme3;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.ThemeContentBean;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.VViewPagerAdapter;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.Data;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.RespLockScuTime;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotUtils;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.NewAppWidget;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.socks.library.KLog;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class EditLocker3Activity extends AppCompatActivity {
    private LinearLayout llBack;
    private VerticalViewPager vvpBackground;
    private LinearLayout ll_loading;
    private RelativeLayout rlNeedOffset;
    private LottieAnimationView animation_view_loading, animation_view_error;
    private TextView tv_reloading;
    private LinearLayout llTitleTime;
    private TextView tvTitle;
    private TextView tvDays;
    private TextView tv_day_text;
    private TextView tvTimes;
    private View vLine;
    private LinearLayout llContent;
    private TextView tvContent;
    private LinearLayout llSlideChange;
    private TextView tvBackCancel;
    private ArrayList<ImageView> mImageList;
    private ImageView ivBack;
    private LinearLayout llEdit;
    private View vActiveBack;
    private RelativeLayout rlActiveBt;
    private TextView tvActive;

    private TextView tv_time_title, tvFormatDate;
    private ImageView ivEditTitleTime;
    private ImageView ivEditContent;


    /**
     * onPageSelected sets this to the pager position modulo the page count. saveTheme uses it both
     * as an index into iamgeUrlList and as the stored position string.
     */
    private int nowPos;// 当前选择页面
    private int previousPosition;

    private TextView tvActiveButton;
    private String titleS;
    private String screenS;
    /**
     * Text shown in tvContent. It starts from the ThemeContent preference and is replaced by the
     * content editor's result.
     */
    private String tragetContent;
    /**
     * Pager position string restored from the cached ThemeContentBean. initBackViewPager passes it
     * to Integer.parseInt whenever it is non-empty. saveTheme writes it as "" + nowPos, so it
     * holds digits.
     */
    private String loadPos;
    /**
     * Fallback backgrounds that initBackData uses when there is no URL list to load.
     */
    private int[] imageResIDs = {
            com.syrorex.gaozhongapp.screenlocker.R.drawable.weimei_1,
    };
    /**
     * Lets the first onPageScrolled call pass without hiding the swipe hint. Every later scroll
     * callback slides the hint out if it is still visible.
     */
    private boolean isFirst = true;
    private String targetTitle = "2020年高考";
    private String targetDate = "2020-06-07 00:00:00";
    /**
     * Both prefixes are empty, so the title shows the target title alone whichever prefix isOff
     * selects.
     */
    String daysTo = "";
    String daysOff = "";
    private boolean isEdit = true;
    private HomeThemeItem homeThemeItem;
    private String themeId;
    /**
     * "future" counts toward targetDate. The timer treats any other value as counting up, and
     * insertLockInfo sends it as mode 1.
     */
    private String countTimeType;
    /**
     * True once the current time is strictly after targetDate. In "future" mode it switches the
     * timer text from time remaining to time elapsed within the day.
     */
    private boolean isArravl = false;
    private List<String> iamgeUrlList;
    /**
     * True when getDaysABS returns a negative value. The shown day count is then the absolute
     * value.
     */
    private boolean isOff = false;
    /**
     * Records whether the online branch of initThemeConfig ran. initSideSlide uses it to enable or
     * disable pager swiping.
     */
    private boolean initThemeSucc = false;
    /**
     * Day-count string last written to tvDays. saveTheme pushes it to the widget.
     */
    private String newDays;
    /**
     * setSpTimes sets this when the success-count check trips on a new day. It sends the activate
     * button back through the setting guide even when finishSetting is already true.
     */
    private boolean isReset = false;
    /**
     * Comes from the "themeID" intent extra and is the id that insertLockInfo and the screenshot
     * name use. themeId above is read from the theme item instead.
     */
    private String themeID;
    /**
     * The single live timer. initTimes stops any previous one before replacing it, and onDestroy
     * stops and clears it.
     */
    private CountDownTimerSupport mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.syrorex.gaozhongapp.screenlocker.R.layout.activity_edit_locker3);
        StatusBarTextUtil.setStatusBar(this, false, false);

        // Must run before initThemeConfig, because that method toggles the loading views bound
        // here.
        initLoading();
        themeID = getIntent().getStringExtra("themeID");
        initThemeConfig();
        // Fires the success-count request without waiting for it. Its result only sets isReset,
        // which is read later when the activate button is tapped.
        initScussTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that its onFinish cannot rearm it after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
        // Pairs with registerLockerReceiver in initThemeConfig. The null guard inside makes a
        // repeated call do nothing.
        unregisterLockerReceiver();
        KLog.i("onDestroy");

    }

    /**
     * Asks the server, keyed by device id, how many successful locks it has counted. Only an "OK"
     * reply with data can lead to setSpTimes.
     */
    private void initScussTime() {
        LinkedHashMap<String, Object> paramsPostMap = new LinkedHashMap<>();
        paramsPostMap.put("deviceID", "" + DeviceUtils.getUniqueId(EditLocker3Activity.this));
        NewBaseApiService.getInstance(this)
                .getScrsuccessCount(paramsPostMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    protected void doOnNext(RespLockScuTime respLockScuTime) {
                        if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                            Data data = respLockScuTime.getData();
                            if (data != null) {
                                // Trips when the result count has reached the fixed count. For
                                // example, 5 against 5 trips it, while 4 against 5 does not.
                                boolean mayTodayZero = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                                if (mayTodayZero) {
                                    setSpTimes();
                                }
                            }

                        }
                    }

                    // Errors are dropped, which leaves isReset unchanged.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    /**
     * Only the first trip on a given calendar day sets isReset. The stored NotifyDate is then
     * overwritten with today, so a later activity on the same day finds the two dates equal and
     * leaves isReset false.
     */
    private void setSpTimes() {
        String lastNotifyDate = RxSPTool.getString(this, "NotifyDate");
        String currentDate = VeDate.getStringDateShort();
        if (!TextUtils.equals(currentDate, lastNotifyDate)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", currentDate);
    }

    /**
     * Binds back navigation and the loading views, then starts in the loading state with the
     * content hidden and the spinner shown. initThemeConfig and the Glide listeners in
     * initBackData later switch between this state, the content and the error state.
     */
    private void initLoading() {
        llBack = findViewById(R.id.ll_back);
        ivBack = findViewById(R.id.iv_back);
        llEdit = findViewById(R.id.ll_edit);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditLocker3Activity.this.finish();
            }
        });

        rlNeedOffset = findViewById(R.id.rl_need_offset);
        vvpBackground = findViewById(R.id.vvp_background);
        ll_loading = findViewById(R.id.ll_loading);
        animation_view_loading = findViewById(R.id.animation_view_loading);
        animation_view_error = findViewById(R.id.animation_view_error);
        tv_reloading = findViewById(R.id.tv_reloading);
        rlNeedOffset.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        animation_view_loading.setVisibility(View.VISIBLE);
        animation_view_error.setVisibility(View.GONE);
        tv_reloading.setVisibility(View.GONE);

    }

    /**
     * Can run more than once, because the reload button in the error state calls it again. Each
     * run re-reads the extras and rebuilds the views and listeners, while registerLockerReceiver's
     * guard keeps a single receiver.
     */
    private void initThemeConfig() {
        // Restores the last saved pager position from the key that saveTheme writes. Load errors
        // are only logged, which leaves loadPos as it was.
        RxCacheInstance.getInstance().getRxCache().load("theme_content_configold3", ThemeContentBean.class)
                .map(new CacheResult.MapFunc<ThemeContentBean>())
                .subscribe(new Consumer<ThemeContentBean>() {
                               @Override
                               public void accept(ThemeContentBean themeContentBean) throws Exception {
                                   loadPos = themeContentBean.getPos();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable);
                            }
                        });

        // The "themeBean" extra must be present, because its getters are called without a null
        // check.
        homeThemeItem = (HomeThemeItem) getIntent().getSerializableExtra("themeBean");
        themeId = homeThemeItem.getThemeID();
        // Every run starts in count-down mode. Only the title editor's result changes this.
        countTimeType = "future";

        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        targetTitle = (String) SharedPreferencesUtils.getParam(this, "ThemeTitle", "目标");
        // The stored default "目标" and an empty saved title both fall back to the fixed exam title.
        if(TextUtils.equals("目标",targetTitle)){
            targetTitle = "2020高考";
        }
        if (TextUtils.isEmpty(targetTitle)) {
            targetTitle = "2020高考";
        }
        titleS = targetTitle;
        // The theme's target day is extended to midnight so that VeDate parses it with a time
        // part; for example, day D becomes "D 00:00:00".
        targetDate = homeThemeItem.getTargetTime() + " 00:00:00";
        boolean isConnect = NetStateUtils.isNetworkConnected(this);
        if (isConnect) {
            String backUrls = getIntent().getStringExtra("BackUrls");
            // BackUrls is a comma-separated list, so a single URL becomes a one-element list. The
            // extra must be present on the online path, because split is called on it directly.
            iamgeUrlList = Arrays.asList(backUrls.split(","));
            for (int i = 0; i < iamgeUrlList.size(); i++) {

                // Preloads every background into Glide's resource disk cache, so paging to later
                // images does not wait on the network.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(MyApplication.getApplication())
                        .load(iamgeUrlList.get(i))
                        .apply(options)
                        .preload();
            }
            initThemeSucc = true;
            registerLockerReceiver();
            initView();
            initListener();

        } else {
            // Offline: the content is shown at once and swiping is turned off. iamgeUrlList is not
            // assigned here, so on a first run initBackData falls back to imageResIDs.
            ll_loading.setVisibility(View.GONE);
            rlNeedOffset.setVisibility(View.VISIBLE);
            animation_view_loading.setVisibility(View.GONE);
            animation_view_error.setVisibility(View.GONE);
            tv_reloading.setVisibility(View.GONE);
            Toast.makeText(this, "联网失败,正在使用离线资源", Toast.LENGTH_SHORT).show();
            vvpBackground.setScroll(false);
            initThemeSucc = false;
            registerLockerReceiver();
            initView();
            initListener();
        }

    }

    private void initCheerUp() {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MMdd");
        String todayDate = formatter.format(new Date());
        paramsMap.put("insType", todayDate);
        NewBaseApiService.getInstance(this)
                .getCheerUpList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Order matters here. initTimes and initSideSlide use views bound just above, and
     * initBackViewPager needs iamgeUrlList, which initThemeConfig has already set.
     */
    private void initView() {
        tvActive = findViewById(R.id.tv_active);
        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        vLine = (View) findViewById(R.id.v_line);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llSlideChange = (LinearLayout) findViewById(R.id.ll_slide_change);
        tvBackCancel = (TextView) findViewById(R.id.tv_back_cancel);

        tv_time_title = findViewById(R.id.tv_time_title);
        ivEditTitleTime = findViewById(R.id.iv_edit_title_time);
        ivEditContent = findViewById(R.id.iv_edit_content);
        tvFormatDate = findViewById(R.id.tv_format_date);
        vActiveBack = findViewById(R.id.v_active_back);
        tvActiveButton = findViewById(R.id.tv_active_button);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.active_button_anim);
        vActiveBack.startAnimation(anim);
        initTimes();
        initSideSlide();
        initBackViewPager();
        tvActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSettingIng = AutoStartUtil.isIng(EditLocker3Activity.this);
                boolean isFinish = (boolean) SharedPreferencesUtils.getParam(EditLocker3Activity.this, "finishSetting", false);
                // The guide opens only when no auto-start setting is in progress and setup is
                // either unfinished or isReset was set. For example, finishSetting true with
                // isReset false goes straight to saveTheme.
                if (!isSettingIng && (!isFinish || isReset)) {
                    Intent intent = new Intent(EditLocker3Activity.this, SettingGuideActivity.class);
                    // The guide address carries the ROM name and the OS release as its last two
                    // path parts.
                    intent.putExtra("param_url", "http://settings.example/get/setting/" + RomUtil.getName() + "/" + android.os.Build.VERSION.RELEASE);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // A negative request code makes startActivityForResult behave like
                    // startActivity, so the guide returns no result to onActivityResult.
                    startActivityForResult(intent, -1);
                } else {
                    saveTheme();
                }
            }
        });
        tvContent.setText(tragetContent);

        // Bound only for saveScreenShot, which hides it before capturing.
        rlActiveBt = findViewById(R.id.rl_active_bt);


    }

    /**
     * Slides the swipe hint in, then hides it after 4000 ms unless a page scroll already did. The
     * visibility check keeps the out animation from playing twice.
     */
    private void initSideSlide() {
        isEdit = true;
        vvpBackground.setScroll(initThemeSucc);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        llSlideChange.startAnimation(anim);
        llSlideChange.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSlideChange.getVisibility() == View.VISIBLE) {
                    Animation animOut = AnimationUtils.loadAnimation(EditLocker3Activity.this, R.anim.slide_out_left);
                    llSlideChange.startAnimation(animOut);
                    llSlideChange.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }

    /**
     * Sets the day count and title, then starts a timer whose length is the time left until the
     * next local midnight, as computed by getHourMinute. The length stays at 2 hours if parsing
     * fails.
     */
    private void initTimes() {
        // A one-element array, so that onFinish can reassign the length from inside the anonymous
        // listener, which may only capture effectively final locals.
        int millisInFuture[] = {2 * 60 * 60 * 1000};
        DateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        DateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Formatting a duration as a date needs GMT+0; otherwise the local offset is added. For
        // example, 3,723,000 ms prints 01小时02分03秒.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The result fits in an int, since getHourMinute returns at most 86,400,000 ms.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative result means the target has passed. For example, -3 shows 3 and sets isOff.
        int days = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());

        String daysResult = "";
        if (days < 0) {
            daysResult += Math.abs(days);
            isOff = true;
        } else {
            isOff = false;
            daysResult = days + "";
        }
        newDays = daysResult;
        tvDays.setText(daysResult);

        String prefix = isOff ? daysOff : daysTo;
        tvTitle.setText(prefix + targetTitle);

        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        CountDownTimerSupport mTimer;
        mTimer = new CountDownTimerSupport(millisInFuture[0], 1 * 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            // l is the time remaining until midnight. In "future" mode before the target, the
            // remaining time is shown; after the target, or in any other mode, 24 h minus l is
            // shown. For example, at 22:00 l is 7,200,000 and shows 02小时00分00秒 before arrival and
            // 22小时00分00秒 after. countTimeType and isArravl are read from fields on every tick.
            @Override
            public void onTick(long l) {

                long target = 0;
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        target = (24 * 60 * 60 * 1000 - l);
                    } else {
                        target = l;
                    }
                } else {
                    target = (24 * 60 * 60 * 1000 - l);
                }
                tvTimes.setText(mDateFormatZW.format(target));
            }

            // days is the value captured when initTimes ran. While it is positive, the timer is
            // rearmed with the time to the next midnight; otherwise the text stops at zero.
            @Override
            public void onFinish() {
                KLog.i("time-stop");
                if (days > 0) {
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
        Date curDate = new Date(System.currentTimeMillis());
        Date oldDate = VeDate.strToDate(targetDate);

        // Equal times count as not arrived; only a strictly later current time sets isArravl.
        isArravl = !(curDate.getTime() - oldDate.getTime() <= 0);
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        // Fills the clock and date once now. After that, the TIME_TICK broadcast refreshes them
        // each minute.
        updateTimeUI();

    }

    /**
     * Builds the page views, attaches the listener, then restores the saved page. The restore
     * comes last so that onPageSelected records the restored page in nowPos.
     */
    private void initBackViewPager() {
        initBackData(0);
        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setAdapter(adapter);


        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Positions are reduced modulo the page count; with 3 images, position 7 maps to
                // 2. initBackData adds at least one view, so the divisor is never zero.
                int newPosition = position % mImageList.size();
                previousPosition = newPosition;
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (llSlideChange.getVisibility() == View.VISIBLE) {
                        Animation anim = AnimationUtils.loadAnimation(EditLocker3Activity.this, R.anim.slide_out_left);
                        llSlideChange.startAnimation(anim);
                        llSlideChange.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

                KLog.i(position % mImageList.size());
             // This is the only place that moves nowPos off zero, so saveTheme saves page 0 unless
             // a page was selected or restored.
             nowPos = position % mImageList.size();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Restores the saved page. For example, loadPos "2" reopens the third image.
        if (!TextUtils.isEmpty(loadPos)) {
            int absInt = Integer.parseInt(loadPos);
            vvpBackground.setCurrentItem(absInt);

        }

    }

    private void initListener() {

        // Request codes 1002 and 2002 tie each editor to its branch in onActivityResult. Both
        // editors receive themePos "2".
        ivEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBundle bundle = new MyBundle();
                bundle.put("themePos", "2");
                bundle.put("countContent", tragetContent);
                MyRouter
                        .newInstance("/activity/edit/real/con")
                        .withBundle(bundle)
                        .navigation(EditLocker3Activity.this, 1002);
                KLog.i("edit-ccc");


            }
        });
        ivEditTitleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("edit-t-t");

                MyBundle bundle = new MyBundle();
                // The title editor gets the current mode, target date and edited title, so it
                // opens on the values shown now.
                bundle.put("countDownType", countTimeType);
                bundle.put("countDownDate", targetDate);
                bundle.put("countTitle", titleS);
                bundle.put("themePos", "2");
                MyRouter.newInstance("/activity/edit/con")
                        .withBundle(bundle)
                        .navigation(EditLocker3Activity.this, 2002);

            }
        });


    }

    // 收到修改时间、目标时的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited content goes to the view and to the next content edit. saveTheme reads it back
        // from tvContent, so the edited text is saved from there.
        if (requestCode == 1002 && resultCode == 901) {
            String countContent = data.getStringExtra("countContent");
            tragetContent = countContent;
            tvContent.setText(countContent);
        }

        // Result code 900 carries all three extras; data is assumed to be non-null. The title, day
        // count and isArravl refresh here. The running timer keeps the values from initTimes.
        if (requestCode == 2002 && resultCode == 900) {
            titleS = data.getStringExtra("countTitle");
            targetDate = data.getStringExtra("countDownDate");
            // Uses the same strictly-after rule as initTimes. onTick reads this field every
            // second, so the timer text switches between remaining and elapsed time at once.
            isArravl = System.currentTimeMillis() - VeDate.strToDate(targetDate).getTime() > 0;
            countTimeType = data.getStringExtra("countDownType");


            // Repeats initTimes' day-count rule against the new target, refreshing isOff, newDays
            // and the title.
            int days = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());

            String daysResult = "";
            if (days < 0) {
                daysResult += Math.abs(days);
                isOff = true;
            } else {
                isOff = false;
                daysResult = days + "";
            }

            String prefix = isOff ? daysOff : daysTo;
            tvTitle.setText(prefix + titleS);
            newDays = daysResult;
            tvDays.setText(daysResult);

        }
    }

    private void saveTheme() {
        KLog.i("jump_use");

        String content = tvContent.getText().toString();
        // The prefs, widget, cache bean and server call below get titleS, the edited title.
        SharedPreferencesUtils.setParam(EditLocker3Activity.this, "ThemeTitle", titleS);
        SharedPreferencesUtils.setParam(EditLocker3Activity.this, "ThemeContent", content);

        // Builds a fresh widget layout that sets only the title and day-count texts. It is pushed
        // to every instance of NewAppWidget through its component name.
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.new_app_widget);
        remoteViews.setTextViewText(R.id.appwidget_text, titleS);
        remoteViews.setTextViewText(R.id.tv_days, newDays);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(EditLocker3Activity.this);
        ComponentName componentName = new ComponentName(EditLocker3Activity.this, NewAppWidget.class);
        appWidgetManager.updateAppWidget(componentName, remoteViews);


        // When online, nowPos indexes iamgeUrlList, so the selected page must map to an entry in
        // that list. Offline there is no list and an empty URL is stored.
        ThemeContentBean bean = new ThemeContentBean(titleS, targetDate, iamgeUrlList != null ? iamgeUrlList.get(nowPos) : "", "" + nowPos);
        // The save runs on the io scheduler without waiting for it. initThemeConfig reads this key
        // on the next open.
        RxCacheInstance.getInstance().getRxCache()
                .save("theme_content_configold3", bean, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();

        new NotificationUtil(EditLocker3Activity.this).showNotification(EditLocker3Activity.this);

        // The two server calls are only started here. Their observers run on io and only log,
        // while the lock screen starts and this activity finishes.
        insertLockInfo(titleS, targetDate, countTimeType);
        // Records which theme is active under activeTheme.
        RxSPTool.putString(EditLocker3Activity.this, "activeTheme", "specialOld3");
        sendLockInfo();
        jumpToLockView();
        finish();
    }

    /**
     * Maps "future" to mode 0 and every other type, including null, to mode 1, since
     * TextUtils.equals accepts null. userID is fixed at "0".
     */
    private void insertLockInfo(String title, String targetDate, String countTimeType) {
        String mode = "";
        if (TextUtils.equals("future", countTimeType)) {
            mode = "0";
        } else {
            mode = "1";
        }
        String userID = "0";
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userID", userID);
        paramsMap.put("themeID", themeID);
        paramsMap.put("aims", title);
        paramsMap.put("expireTime", targetDate);
        paramsMap.put("timingmode", mode);

        NewBaseApiService.getInstance(this)
                .postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, paramsMap, "", "0"), paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage.getRequestMsg() + "-----" + respCommonMessage.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Reports status 0 with the device id and model. The model is trimmed and has its hyphens
     * removed; for example, "ABC-12 " becomes "ABC12". The "" + prefix turns a null model into
     * "null".
     */
    private void sendLockInfo() {
        LinkedHashMap<String, Object> paramsPostMap = new LinkedHashMap<>();
        String model = "" + RxDeviceTool.getBuildBrandModel();
        String deviceUid = "" + DeviceUtils.getUniqueId(this);
        paramsPostMap.put("model", model.trim().replace("-", ""));
        paramsPostMap.put("deviceID", deviceUid);
        paramsPostMap.put("status", "0");
        NewBaseApiService.getInstance(this)
                .postIsNotsuccess(paramsPostMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage commonMessage) {
                        KLog.i(commonMessage.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void jumpToLockView() {
        Locker3Activity.startActivity(this);
    }


    private void saveScreenShot() {
        rlActiveBt.setVisibility(View.INVISIBLE);
        llBack.setVisibility(View.INVISIBLE);
        ivEditContent.setVisibility(View.INVISIBLE);
        ivEditTitleTime.setVisibility(View.INVISIBLE);
        llSlideChange.setVisibility(View.INVISIBLE);
        Bitmap bitmap = ScreenShotUtils.captureLowVersion(this);
        try {
            String screenShotName = "screenshot_theme_" + themeID + "_" + System.currentTimeMillis() + ".png";
            saveBitmap(bitmap, screenShotName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one ImageView per URL, each loaded by Glide with a listener that switches the shared
     * loading views. currentPos is only logged.
     */
    private void initBackData(int currentPos) {
        mImageList = new ArrayList<>();
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView item = new ImageView(EditLocker3Activity.this);

                // Effectively final copy of i for the listener's log line.
                int finalI = i;
                RequestListener requestListener = new RequestListener<Drawable>() {

                    // Any single failed image switches the whole screen to the error state. Its
                    // reload button then reruns initThemeConfig.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        KLog.i("loading error");
                        rlNeedOffset.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.VISIBLE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.VISIBLE);
                        tv_reloading.setVisibility(View.VISIBLE);
                        tv_reloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KLog.i("click--reload");
                                initThemeConfig();

                            }
                        });
                        // Returning false lets Glide continue with its normal failure handling on
                        // the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + currentPos);
                        KLog.i("load ---");
                        rlNeedOffset.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.GONE);
                        tv_reloading.setVisibility(View.GONE);
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication())
                        .load(iamgeUrlList.get(i))
                        .listener(requestListener)
                        .into(item);
                mImageList.add(item);
            }
        } else {
            // Without URLs, each bundled drawable becomes a page, and no listener changes the
            // loading views.
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView item = new ImageView(EditLocker3Activity.this);
                Glide.with(MyApplication.getApplication())
                        .load(imageResIDs[i])
                        .into(item);
                mImageList.add(item);
            }
        }
    }

    /**
     * First deletes the preview file recorded for the user's pos-2 theme. It then writes the
     * bitmap as PNG under the app's files directory and keeps the file name in screenS.
     */
    private void saveBitmap(Bitmap bitmap, String fileName) throws IOException {

        deleteOldScreenShot();
        File directory = new File(getFilesDir().getPath(), fileName);

        if (directory.exists()) {
            directory.delete();
        }
        File file = directory;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            screenS = fileName;
            KLog.i(file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            // The quality argument has no effect for PNG, which is lossless.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除旧壁纸
     */
    private void deleteOldScreenShot() {
        // Looks up the user stored under userID (-1 when unset), then that user's theme row at pos
        // 2. It deletes that row's preview file by name and does nothing if either lookup is
        // empty.
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);

        UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(userID)).querySingle();

        if (userModel != null) {
            ThemeModel oldModel = SQLite.select()
                    .from(ThemeModel.class)
                    .where(ThemeModel_Table.userModel_id.eq(userModel.getId()), ThemeModel_Table.pos.eq(2))
                    .querySingle();
            if (oldModel != null) {
                String oldShotUrl = oldModel.getPreviewUrl();
                if (!TextUtils.isEmpty(oldShotUrl)) {
                    KLog.i(oldShotUrl);
                    deleteSingleFile(oldShotUrl);
                }
            }
        }
    }


    /**
     * 删除单个文件
     *
     * @param fileName 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String fileName) {

        // Names are resolved under getFilesDir, the directory saveBitmap writes to. The method
        // returns false both for a missing path and for a directory.
        File file = new File(getFilesDir().getPath(), fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                KLog.i("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + fileName + "成功！");
                return true;
            } else {

                KLog.e("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            KLog.e("删除单个文件" + fileName + "失败！" + "不存在");
            return false;
        }
    }


    /**
     * Returns the milliseconds left until the next local midnight. It parses today at 00:00:00 and
     * subtracts the time elapsed since then from one day. For example, at 21:30 the elapsed time
     * is 77,400,000 ms, giving 86,400,000 - 77,400,000 = 9,000,000 ms. Exactly at midnight it
     * returns 0.
     */
    private long getHourMinute() throws ParseException {
        long now = System.currentTimeMillis();
        DateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNow = new Date(now);
        Log.i("time", pattern.format(dateNow));
        String secondDate = day.format(dateNow) + " 00:00:00";
        KLog.i(secondDate);
        Date date1 = pattern.parse(secondDate);
        KLog.i(pattern.format(date1));
        //日期转时间戳 毫秒
        long time1 = date1.getTime();

        if (now < time1) {
            return time1 - now;
        } else if (now > time1) {
            long one = 24 * 60 * 60 * 1000;
            return one - (now - time1);
        }

        return 0L;
    }


    /**
     * Registers one receiver for battery, time-tick, power, screen and unlock broadcasts.
     * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code, as
     * here.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }

        final IntentFilter filter = new IntentFilter();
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
        if (mUIChangingReceiver == null) {
            return;
        }

        unregisterReceiver(mUIChangingReceiver);
        // Clearing the field lets a later registerLockerReceiver call register again.
        mUIChangingReceiver = null;
    }

    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            onActionReceived(action);
        }
    }

    /**
     * Only TIME_TICK does any work, refreshing the clock and date. The other registered actions
     * either reach empty cases or match no case.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_POWER_CONNECTED: {

            }
            break;
            case Intent.ACTION_TIME_TICK: {
                updateTimeUI();
            }
            break;
            case Intent.ACTION_SCREEN_OFF: {

            }
            break;
            case Intent.ACTION_POWER_DISCONNECTED: {

            }
            break;
        }

    }


    /**
     * Set only while registered. It is both the receiver handle and the guard that
     * registerLockerReceiver and unregisterLockerReceiver check.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Sets the hour text through DateUtils. The date line shows the year, month and day with
     * Chinese units, followed by the weekday name from VeDate.
     */
    private void updateTimeUI() {
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatterLine = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String timeResult = formatter.format(curDate) + " " + VeDate.getWeekStr(formatterLine.format(curDate));
        tvFormatDate.setText(timeResult);

    }


}
