/*
 * Runs the screen where the user sets up a countdown lock-screen theme: it shows a vertically
 * swiped background, the clock and date, a day count to or since a target date, and a live
 * hours-minutes-seconds counter, then saves the choice. onCreate sets up the loading overlay, asks
 * the server for a success count that may force the setting guide, and then builds the views
 * online or offline. Editing is done in two routed screens whose results return through
 * onActivityResult. The active button then saves the theme to preferences, the home-screen widget,
 * the RxCache entry and the server, and opens the lock screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.Locker1Activity;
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

@Route(path = "/activity/edit/lock1")
public class EditLocker1Activity extends AppCompatActivity {

    private LinearLayout llTitleTime;
    private RelativeLayout rlActiveBt;
    private VerticalViewPager vvpBackground;
    private LinearLayout llSlideChange;
    private TextView tvDays;
    private ImageView ivEditContent;
    private ImageView ivEditTitleTime;
    /**
     * Written by the page scroll listener with the page index reduced modulo the image count.
     */
    private int previousPosition;
    /**
     * Read from the "themeID" intent extra and sent to the server by insertLockInfo; themeId below
     * comes from the theme bean instead.
     */
    private String themeID;
    private View vActiveBack;
    private ImageView ivBack;
    private LottieAnimationView animation_view_loading;
    private LottieAnimationView animation_view_error;
    private ArrayList<ImageView> mImageList;
    private String themeId;
    private TextView tv_reloading;
    /**
     * One of these two prefixes is put before the title in tvTitle, chosen by isOff.
     */
    String daysTo = "";
    String daysOff = "";
    private TextView tvTimes;
    private TextView tv_day_text;
    private LinearLayout ll_loading;
    private RelativeLayout rlNeedOffset;
    private boolean isEdit = true;
    private TextView tv_time_title;
    private TextView tvTitle;
    private TextView tvFormatDate;
    private TextView tvContent;
    private String screenS;
    /**
     * Bundled fallback backgrounds, used by initBackData only when no URL list was loaded, as in
     * offline mode.
     */
    private int[] imageResIDs = { R.drawable.sports_1 };
    /**
     * Index of the selected background page; saveTheme stores it and uses it to pick the saved
     * image URL.
     */
    private int nowPos = 0;
    /**
     * Lets the first onPageScrolled callback pass without hiding the swipe hint, so only a later
     * scroll hides it.
     */
    private boolean isFirst = true;
    private String targetTitle = "2020年高考";
    private String targetDate = "2020-06-07 00:00:00";
    /**
     * "future" or another mode returned by the title editor; it decides how onTick shows the
     * counter and the timingmode sent to the server.
     */
    private String countTimeType;
    /**
     * Page index saved by an earlier saveTheme in the "theme_content_configold1" cache entry;
     * initBackViewPager moves the pager to it when it is set.
     */
    private String loadPos;
    /**
     * Day count as text; shown in tvDays and written to the widget by saveTheme.
     */
    private String newDays;
    /**
     * True when the current time is after targetDate; onTick reads it on every tick, so
     * onActivityResult can change the counter display without restarting the timer.
     */
    private boolean isArravl = false;
    /**
     * True when the day count came back negative; the absolute value is shown and the daysOff
     * prefix is used.
     */
    private boolean isOff = false;
    private HomeThemeItem homeThemeItem;
    private List<String> iamgeUrlList;
    private LinearLayout llBack;
    private LinearLayout llContent;
    private LinearLayout llEdit;
    private TextView tvActive;
    private View vLine;
    private String tragetContent;
    private String titleS;
    /**
     * True only when the online branch ran; initSideSlide uses it to allow or block background
     * swiping.
     */
    private boolean initThemeSucc = false;
    private TextView tvBackCancel;
    private TextView tvActiveButton;
    /**
     * Set by setSpTimes; while true the active button sends the user to the setting guide even if
     * finishSetting is stored.
     */
    private boolean isReset = false;
    /**
     * The one live countdown timer; kept so that a rebuild via reload, and onDestroy, can reset
     * it.
     */
    private CountDownTimerSupport mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLoading must run first because it finds the overlay views that initThemeConfig shows
        // or hides in both of its branches.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_locker1);
        StatusBarTextUtil.setStatusBar(this, false, false);
        themeID = getIntent().getStringExtra("themeID");
        initLoading();
        initScussTime();
        initThemeConfig();
    }

    @Override
    protected void onDestroy() {
        // The receiver is dropped and the timer reset so that no broadcast or tick touches this
        // activity's views after it is gone.
        super.onDestroy();
        unregisterLockerReceiver();
        if (mCountTimer != null) {
            mCountTimer.reset();
            mCountTimer = null;
        }
        KLog.i("onDestroy");
    }

    /**
     * 查询锁屏成功次数，达到设定次数时记录提醒日期
     */
    private void initScussTime() {
        // Sends the device id, then compares the server's resultcount with fixedcount; network and
        // server errors are ignored, so the button keeps its normal path.
        LinkedHashMap paramsMap = new LinkedHashMap();
        paramsMap.put("deviceID", DeviceUtils.getUniqueId(this) + "");
        NewBaseApiService.getInstance(this).getScrsuccessCount(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    protected void doOnNext(RespLockScuTime value) {
                        if (TextUtils.equals("OK", value.getRequestMsg())) {
                            Data data = value.getData();
                            if (data != null) {
                                // Example: resultcount 5 and fixedcount "5" gives true, so
                                // setSpTimes runs; resultcount 4 gives false and nothing changes.
                                boolean isTip = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                                if (isTip) {
                                    setSpTimes();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    private void setSpTimes() {
        // isReset turns on only when the stored "NotifyDate" differs from today's short date.
        // Today's date is then stored, so a later visit on the same day leaves isReset false.
        String notDate = RxSPTool.getString(this, "NotifyDate");
        String date = VeDate.getStringDateShort();
        if (!TextUtils.equals(date, notDate)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", date);

    }

    private void initThemeConfig() {
        // Reads the bean that saveTheme saved and keeps only its page index; a read error is only
        // logged.
        RxCacheInstance.getInstance().getRxCache().load("theme_content_configold1", ThemeContentBean.class)
                .map(new CacheResult.MapFunc<ThemeContentBean>())
                .subscribe(new Consumer<ThemeContentBean>() {
                    @Override
                    public void accept(ThemeContentBean themeContentBean) throws Exception {
                        loadPos = themeContentBean.getPos();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // The theme bean from the intent gives the theme id and the target day; the title from the
        // bean is replaced just below by the saved preference.
        homeThemeItem = (HomeThemeItem) getIntent().getSerializableExtra("themeBean");
        themeId = homeThemeItem.getThemeID();
        countTimeType = "future";
        targetTitle = homeThemeItem.getTarget();
        // Saved content and title from an earlier saveTheme, with the defaults "内容" and "目标" when
        // nothing was saved.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        targetTitle = (String) SharedPreferencesUtils.getParam(this, "ThemeTitle", "目标");
        // Both the default title and an empty saved title fall back to the built-in title.
        if (TextUtils.equals("目标", targetTitle)) {
            targetTitle = "2020高考";
        }
        if (TextUtils.isEmpty(targetTitle)) {
            targetTitle = "2020高考";
        }
        // titleS is what gets edited and shown, while targetTitle keeps the value loaded here.
        // saveTheme writes titleS to preferences, the widget, the cache and the server.
        titleS = targetTitle;
        // The theme gives only a day, so a midnight time is appended to form the date-time string
        // used by the counting code.
        targetDate = homeThemeItem.getTargetTime() + " 00:00:00";
        boolean networkConnected = NetStateUtils.isNetworkConnected(this);
        // Only the online branch reads the "BackUrls" extra, so offline the URL list stays unset
        // and the bundled drawable is used.
        if (networkConnected) {
            String backUrls = getIntent().getStringExtra("BackUrls");
            // The extra is a comma-separated URL list; each URL is preloaded into Glide's resource
            // disk cache so pages appear without a second download.
            iamgeUrlList = Arrays.asList(backUrls.split(","));
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                // 预加载背景图
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).apply(options).preload();
            }
            initThemeSucc = true;
            // Both branches register the receiver and build the views; the null check in
            // registerLockerReceiver stops a second registration when the reload button runs this
            // method again.
            registerLockerReceiver();
            initView();
            initListener();

        } else {
            // Offline, the content is shown at once with no loading or error view, and swiping is
            // turned off because only one bundled background exists.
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

    /**
     * Asks for the cheer-up list keyed by the current month and day as four digits in "MMdd" form;
     * the reply is only logged.
     */
    private void initCheerUp() {
        ArrayMap map = new ArrayMap();
        map.put("insType", new SimpleDateFormat("MMdd").format(new Date()));
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp value) {
                        KLog.i(value);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Finds the back button and the loading and error views, then shows only the loading animation
     * until a background is ready or fails.
     */
    private void initLoading() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        vvpBackground = (VerticalViewPager) findViewById(R.id.vvp_background);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        animation_view_loading = (LottieAnimationView) findViewById(R.id.animation_view_loading);
        animation_view_error = (LottieAnimationView) findViewById(R.id.animation_view_error);
        tv_reloading = (TextView) findViewById(R.id.tv_reloading);

        rlNeedOffset.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        animation_view_loading.setVisibility(View.VISIBLE);
        animation_view_error.setVisibility(View.GONE);
        tv_reloading.setVisibility(View.GONE);
    }

    /**
     * Every findViewById here must run before initTimes, which writes to tvDays, tvTitle, tvTimes,
     * tv_time_title and tvFormatDate.
     */
    private void initView() {
        tvActive = (TextView) findViewById(R.id.tv_active);
        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        vLine = findViewById(R.id.v_line);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llSlideChange = (LinearLayout) findViewById(R.id.ll_slide_change);
        tvBackCancel = (TextView) findViewById(R.id.tv_back_cancel);
        tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        ivEditTitleTime = (ImageView) findViewById(R.id.iv_edit_title_time);
        ivEditContent = (ImageView) findViewById(R.id.iv_edit_content);
        tvFormatDate = (TextView) findViewById(R.id.tv_format_date);
        vActiveBack = findViewById(R.id.v_active_back);
        tvActiveButton = (TextView) findViewById(R.id.tv_active_button);
        // Both fonts are loaded from app assets; the first is shared by the clock and the day
        // count.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "chappa-Black-2.ttf");
        tv_time_title.setTypeface(typeface);
        tvDays.setTypeface(typeface);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "inverse-2.ttf");
        tv_day_text.setTypeface(typeface2);
        vActiveBack.startAnimation(AnimationUtils.loadAnimation(this, R.anim.active_button_anim));
        initTimes();
        initSideSlide();
        initBackViewPager();
        tvActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves at once if the auto-start check passes, or if the guide was finished
                // before and no daily reset is pending; otherwise the setting guide opens.
                boolean isOpenManager = AutoStartUtil.isIng(EditLocker1Activity.this);
                boolean finishSetting = (boolean) SharedPreferencesUtils.getParam(EditLocker1Activity.this, "finishSetting", false);
                if (isOpenManager || (finishSetting && !isReset)) {
                    saveTheme();
                } else {
                    Intent intent = new Intent(EditLocker1Activity.this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // A negative request code means Android delivers no result, so returning from
                    // the guide does not reach onActivityResult.
                    startActivityForResult(intent, -1);
                }
            }
        });
        tvContent.setText(tragetContent);
        rlActiveBt = (RelativeLayout) findViewById(R.id.rl_active_bt);
    }

    /**
     * Shows the swipe hint, then hides it after 4000 ms unless a scroll already hid it; the
     * visibility check keeps the slide-out from playing twice.
     */
    private void initSideSlide() {
        isEdit = true;
        // Swiping is on only after the online branch, where several URLs were loaded.
        vvpBackground.setScroll(initThemeSucc);
        llSlideChange.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        llSlideChange.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (llSlideChange.getVisibility() == View.VISIBLE) {
                    llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker1Activity.this, R.anim.slide_out_left));
                    llSlideChange.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }

    /**
     * Sets the day count and title, then starts a one-second timer that counts down to the next
     * local midnight and restarts there while the day count is positive.
     */
    private void initTimes() {
        // One-element array so the anonymous listener can write a new duration into it. Casting to
        // int holds because the largest value, 86,400,000 ms, fits in an int.
        int[] millisInFuture = new int[]{2 * 60 * 60 * 1000};
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Both formats use GMT+0 so a millisecond length prints as a plain duration; for example
        // 7,200,000 ms prints as 02小时00分00秒 whatever the device time zone.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // If parsing fails, the default of two hours stays.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the sign of the result is used to choose the mode; the absolute value is shown
        // either way.
        int count = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        if (count < 0) {
            isOff = true;
            tvDays.setText("" + Math.abs(count));
            newDays = Math.abs(count) + "";
        } else {
            isOff = false;
            tvDays.setText("" + count);
            newDays = count + "";
        }

        // The title gets the prefix for its mode; it uses targetTitle, not titleS.
        String temp = isOff ? daysOff : daysTo;
        tvTitle.setText(temp + targetTitle);
        // A second call, for example after reload, resets the old timer first so two timers do not
        // write to tvTimes.
        if (mCountTimer != null) {
            mCountTimer.reset();
        }
        // Ticks every 1000 ms; l in onTick is the time left.
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;
        final int finalCount = count;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long l) {
                // In "future" mode before the target, the time left to midnight is shown. After
                // the target, or in any other mode, the time since midnight is shown.
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        // Example: with l = 7,200,000, two hours left, the text becomes
                        // 22小时00分00秒.
                        l = (24 * 60 * 60 * 1000) - l;
                    }
                } else {
                    l = (24 * 60 * 60 * 1000) - l;
                }
                tvTimes.setText(mDateFormatZW.format(l));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // finalCount is the signed day count captured at start, so a negative count leaves
                // the counter at 00小时00分00秒 after the first midnight.
                if (finalCount > 0) {
                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The next run lasts until the following midnight, about 86,400,000 ms.
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });
        // 判断目标时间是否已过
        Date aa = new Date(System.currentTimeMillis());
        // isArravl is set here, after the listener is attached but before the timer starts, so the
        // first tick already sees it.
        Date bb = VeDate.strToDate(targetDate);
        long diff = aa.getTime() - bb.getTime();
        isArravl = diff <= 0 ? false : true;
        // All three branches start the timer the same way; the mode only changes what onTick
        // prints.
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }
        // Fills the clock and date at once; after this the receiver refreshes them on each minute
        // tick.
        updateTimeUI();
    }

    /**
     * Builds the pages with the first image as the one that ends the loading overlay, then
     * restores the saved page.
     */
    private void initBackViewPager() {
        initBackData(0);
        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setAdapter(adapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // Pager positions are reduced modulo the image count, so any position beyond the
                // list maps back onto an image.
                int pos = position % mImageList.size();
                previousPosition = pos;
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (llSlideChange.getVisibility() == View.VISIBLE) {
                        llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker1Activity.this, R.anim.slide_out_left));
                        llSlideChange.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                KLog.i(position % mImageList.size());
                // The only writer of nowPos, which saveTheme uses.
                nowPos = position % mImageList.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // parseInt works here because saveTheme stores the index as nowPos plus "".
        if (!TextUtils.isEmpty(loadPos)) {
            int pos = Integer.parseInt(loadPos);
            vvpBackground.setCurrentItem(pos);
        }

    }

    /**
     * Opens the two editors through the router with request codes 1002 for content and 2002 for
     * title, date and mode; onActivityResult reads their results.
     */
    private void initListener() {
        ivEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBundle bundle = new MyBundle();
                bundle.put("themePos", "2");
                bundle.put("countContent", tvContent.getText().toString());
                // Sends the current content text so the editor starts from it.
                MyRouter.newInstance("/activity/edit/real/con")
                        .withBundle(bundle)
                        .navigation(EditLocker1Activity.this, 1002);
                KLog.i("edit-ccc");

            }
        });
        ivEditTitleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("edit-t-t");
                MyBundle bundle = new MyBundle();
                bundle.put("countDownType", countTimeType);
                bundle.put("countDownDate", targetDate);
                // Sends titleS, which may already hold an earlier edit, rather than targetTitle.
                bundle.put("countTitle", titleS);
                bundle.put("themePos", "2");
                MyRouter.newInstance("/activity/edit/con")
                        .withBundle(bundle)
                        .navigation(EditLocker1Activity.this, 2002);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //没有更改内容不做处理
        if (requestCode == 1002 && resultCode == 901) {
            // Result code 901 means the content changed; any other code keeps the current text.
            tvContent.setText(data.getStringExtra("countContent"));
        }
        if (requestCode == 2002 && resultCode == 900) {
            // Result code 900 from request 2002 replaces the title, date and mode. The day count
            // is worked out as in initTimes, but the timer keeps running.
            titleS = data.getStringExtra("countTitle");
            targetDate = data.getStringExtra("countDownDate");
            // Sets isArravl by comparing now with the new target directly, so the next tick
            // switches the counter direction.
            isArravl = System.currentTimeMillis() - VeDate.strToDate(targetDate).getTime() > 0;
            countTimeType = data.getStringExtra("countDownType");
            String countdate = targetDate;
            int count = (int) VeDate.getDaysABS(countdate, VeDate.getStringDate());
            String daysS;
            if (count < 0) {
                daysS = Math.abs(count) + "";
                isOff = true;
            } else {
                isOff = false;
                daysS = count + "";
            }
            String temp = isOff ? daysOff : daysTo;
            // Unlike initTimes, this uses the edited titleS.
            tvTitle.setText(temp + titleS);
            newDays = daysS;
            tvDays.setText(newDays);
        }
    }

    /**
     * Saves in a fixed order: preferences, the widget, the cache bean, the notification, two
     * server calls and the active-theme key. It then opens the lock screen and finishes this
     * activity.
     */
    private void saveTheme() {
        KLog.i("jump_use");
        String dayStr = tvContent.getText().toString();
        SharedPreferencesUtils.setParam(EditLocker1Activity.this, "ThemeTitle", titleS);
        SharedPreferencesUtils.setParam(EditLocker1Activity.this, "ThemeContent", dayStr);
        // The widget update replaces the whole layout for every NewAppWidget instance, putting in
        // the title and the day count text.
        RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(), R.layout.new_app_widget);
        views.setTextViewText(R.id.appwidget_text, titleS);
        views.setTextViewText(R.id.tv_days, newDays);

        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, NewAppWidget.class);
        manager.updateAppWidget(componentName, views);
        // Offline the URL list is null, so the bean stores a null image with the page index; the
        // index is read back as loadPos on the next visit.
        ThemeContentBean bean = new ThemeContentBean(titleS, targetDate, iamgeUrlList != null ? iamgeUrlList.get(nowPos) : null, nowPos + "");
        RxCacheInstance.getInstance().getRxCache()
                .save("theme_content_configold1", bean, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        NotificationUtil notificationUtil = new NotificationUtil(this);
        notificationUtil.showNotification(this);

        // Both requests are sent without waiting; the activity finishes while they run on the io
        // scheduler.
        insertLockInfo(titleS, targetDate, countTimeType);
        sendLockInfo();
        RxSPTool.putString(this, "activeTheme", "specialOld1");
        // The lock screen starts before finish, so this activity is still a valid context for the
        // call.
        jumpToLockView();
        finish();
    }

    /**
     * 上报设备锁屏状态
     */
    private void sendLockInfo() {
        // Reports status "0" with the brand-and-model string, trimmed and with hyphens removed,
        // and the device id.
        LinkedHashMap paramsMap = new LinkedHashMap();
        String model = RxDeviceTool.getBuildBrandModel() + "";
        String deviceId = DeviceUtils.getUniqueId(this) + "";
        paramsMap.put("model", model.trim().replace("-", ""));
        paramsMap.put("deviceID", deviceId);
        paramsMap.put("status", "0");
        // The reply is observed on the io scheduler, so the callbacks must not touch views; they
        // only log.
        NewBaseApiService.getInstance(this).postIsNotsuccess(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage value) {
                        RespCommonMessage body = value;
                        KLog.i(body.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });

    }

    /**
     * The parameters hide the fields of the same names, so the edited title and date passed in
     * saveTheme are what get sent.
     */
    private void insertLockInfo(String targetTitle, String targetDate, String countTimeType) {
        String type;
        // "future" maps to timingmode "0"; any other value, null included, maps to "1".
        if (TextUtils.equals("future", countTimeType)) {
            type = "0";
        } else {
            type = "1";
        }
        LinkedHashMap paramsMap = new LinkedHashMap();
        paramsMap.put("userID", "0");
        paramsMap.put("themeID", themeID);
        paramsMap.put("aims", targetTitle);
        paramsMap.put("expireTime", targetDate);
        paramsMap.put("timingmode", type);
        // Request headers are built by ApiUtils from the same parameter map that forms the body.
        NewBaseApiService.getInstance(this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, paramsMap, "", "0"), paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage value) {
                        RespCommonMessage body = value;
                        KLog.i(body.getRequestMsg() + "-----" + body.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    private void jumpToLockView() {
        // Opens the lock screen through Locker1Activity's own start method.
        Locker1Activity.startActivity(this);
    }


    /**
     * Hides the button, back arrow, edit icons and swipe hint so the capture shows only the
     * background and text.
     */
    private void saveScreenShot() {
        rlActiveBt.setVisibility(View.INVISIBLE);
        llBack.setVisibility(View.INVISIBLE);
        ivEditContent.setVisibility(View.INVISIBLE);
        ivEditTitleTime.setVisibility(View.INVISIBLE);
        llSlideChange.setVisibility(View.INVISIBLE);
        ScreenShotUtils.captureLowVersion(this);
    }


    /**
     * Builds one ImageView per URL, or per bundled drawable when no URL list was loaded. Only the
     * image at currentPos ends the loading overlay, and any failure shows the error view.
     */
    private void initBackData(int currentPos) {
        mImageList = new ArrayList<ImageView>();
        // Glide fills each view later, when its load finishes; the list order matches the URL
        // order.
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                final ImageView image = new ImageView(this);
                final int index = i;
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Whichever image fails first shows the error animation and a retry text;
                        // tapping it runs initThemeConfig again, which rebuilds the views.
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
                        // Returning false lets Glide go on with its own failure handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(index + "----" + currentPos);
                        KLog.i("load ---");
                        // Caller passes 0, so only the first background hides the overlay and
                        // shows the content; other images only log.
                        if (index == currentPos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            animation_view_loading.setVisibility(View.GONE);
                            animation_view_error.setVisibility(View.GONE);
                            tv_reloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(listener).into(image);
                mImageList.add(image);
            }
        } else {
            // Bundled drawables load with no listener, so offline the overlay state set in
            // initThemeConfig stays as it is.
            for (int i = 0; i < imageResIDs.length; i++) {
                final ImageView image = new ImageView(this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(image);
                mImageList.add(image);
            }
        }

    }

    /**
     * Removes the preview file recorded for the user's position-0 theme, replaces any file with
     * the same name, then writes the bitmap as PNG into the app files directory and records the
     * name in screenS.
     */
    private void saveBitmap(Bitmap bitmap, String tirlte) throws IOException {

        deleteOldScreenShot();
        KLog.i(getFilesDir().getPath());
        File file = new File(getFilesDir().getPath(), tirlte);
        // Deleting first makes the createNewFile branch run, so the file is always written anew.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            screenS = tirlte;
            KLog.i(file.getAbsolutePath());

            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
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

    private void deleteOldScreenShot() {
        // userID defaults to -1 when no user is stored; the preview is looked up only if that id
        // matches a stored user and that user has a theme at position 0.
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(userID))
                .querySingle();
        if (userModel != null) {
            ThemeModel themeModel = SQLite.select().from(ThemeModel.class)
                    .where(ThemeModel_Table.userModel_id.eq(userModel.getId())).and(ThemeModel_Table.pos.eq(0))
                    .querySingle();
            if (themeModel != null) {
                String previewUrl = themeModel.getPreviewUrl();
                if (!TextUtils.isEmpty(previewUrl)) {
                    KLog.i(previewUrl);
                    deleteSingleFile(previewUrl);
                }
            }
        }
    }

    private boolean deleteSingleFile(String filePath$Name) {
        // The name is resolved inside the app files directory, the same place saveBitmap writes.
        File file = new File(getFilesDir().getPath(), filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // Returns true only when the file existed, was a plain file and was deleted; a failure
            // or a missing file shows a toast and returns false.
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "删除单个文件" + filePath$Name + "失败！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "删除单个文件失败：" + filePath$Name + "不存在！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Returns the milliseconds from now until the next local midnight, found by parsing today's
     * date at 00:00:00 as a Date.
     */
    private long getHourMinute() throws ParseException {
        long currentTime = System.currentTimeMillis();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        Date date = new Date(currentTime);
        Log.i("time", df.format(date));
        String currentTimeStr = df2.format(date) + " 00:00:00";
        KLog.i(currentTimeStr);
        Date timeDate = df.parse(currentTimeStr);
        KLog.i(df.format(timeDate));
        long timeAtHalfDay = timeDate.getTime();

        // The current time is normally later than today's midnight, so the middle branch is the
        // usual one; exact midnight returns 0.
        if (currentTime < timeAtHalfDay) {
            return timeAtHalfDay - currentTime;
        } else if (currentTime > timeAtHalfDay) {
            // Example: at 22:00 this gives midnight plus 86,400,000 minus 79,200,000 since
            // midnight, which is 7,200,000 ms, or two hours.
            return timeAtHalfDay + (24 * 60 * 60 * 1000) - currentTime;
        } else {
            return 0;
        }
    }

    /**
     * Non-null exactly while registered; register and unregister both check it.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * Returns early when already registered, so repeated calls from initThemeConfig keep a single
     * registration.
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
        // Registered with the activity context, so onDestroy must unregister it.
        registerReceiver(mUIChangingReceiver, filter);
    }

    public void unregisterLockerReceiver() {
        // Does nothing if never registered, as when onDestroy runs before initThemeConfig reached
        // registration.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Passes each broadcast with a non-empty action on to onActionReceived.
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
     * Of the actions registered, only the minute tick changes anything; the others fall through
     * the switch with no effect.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                // ACTION_TIME_TICK arrives once a minute, so the clock and date stay current
                // without the second timer.
                updateTimeUI();
                break;
        }
    }

    private void updateTimeUI() {
        // The clock text comes from DateUtils.getHourString; the date line is the date in
        // "yyyy年MM月dd日" form plus the weekday string VeDate gives for the ISO date.
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String weekStr = VeDate.getWeekStr(sdf1.format(date));
        String dateStr = format.format(date) + " " + weekStr;
        tvFormatDate.setText(dateStr);
    }
}
