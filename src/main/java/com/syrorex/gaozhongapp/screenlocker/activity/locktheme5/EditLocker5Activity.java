/*
 * Builds an editor for a countdown lock-screen theme: a vertically swipeable set of background
 * images, a clock and date line, a day count to or since a target date, and a short rotated
 * content line. onCreate shows the loading overlay, then initThemeConfig fills the target fields
 * from the intent and preferences, registers the broadcast receiver and builds the views and
 * listeners. The title, date and content are edited in routed screens whose results come back
 * through onActivityResult. A timer re-armed at each local midnight and the minute-tick broadcast
 * keep the time fields current. The active button either saves the theme everywhere and opens the
 * lock screen, or sends the user to a setting guide; onDestroy unregisters the receiver and stops
 * the timer.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme5;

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
import com.syrorex.gaozhongapp.screenlocker.widget.RotateTextView;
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

public class EditLocker5Activity extends AppCompatActivity {

    /**
     * Prefixes placed before the title: daysOff when the target date has passed (isOff), daysTo
     * otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    private TextView tvContent;

    private LinearLayout llBack;
    private ImageView ivEditTitleTime;
    private ImageView ivEditContent;
    private TextView tvFormatDate;
    private TextView tv_time_title;
    private VerticalViewPager vvpBackground;
    private RelativeLayout rlActiveBt;

    private LinearLayout llEdit;
    private String themeId;
    /**
     * Set in initTimes to whether the current time is strictly after targetDate.
     */
    private boolean isArravl = false;
    /**
     * True when the day count from VeDate.getDaysABS is negative, meaning the target lies in the
     * past; chooses daysOff over daysTo.
     */
    private boolean isOff = false;
    private List<String> iamgeUrlList;
    /**
     * Read from the "themeID" intent extra in onCreate; this is the ID sent to the server in
     * insertLockInfo and used in screenshot names, separate from themeId taken from the
     * HomeThemeItem.
     */
    private String themeID;
    private LottieAnimationView animation_view_loading;
    private LottieAnimationView animation_view_error;
    private LinearLayout ll_loading;
    private RelativeLayout rlNeedOffset;
    private TextView tv_reloading;

    private LinearLayout llTitleTime;
    private LinearLayout llContent;
    private TextView tvDays;
    private TextView tv_day_text;
    private View vLine;

    /**
     * Receives the file name of the last screenshot written by saveBitmap.
     */
    private String screenS;
    /**
     * Title as it will be saved; kept equal to targetTitle, first by initThemeConfig and then by
     * each title edit in onActivityResult.
     */
    private String titleS;
    private View vActiveBack;
    private TextView tvActiveButton;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLoading must run before initThemeConfig, because both the offline branch and the
        // image-load listeners change the overlay views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_locker5);
        StatusBarTextUtil.setStatusBar(EditLocker5Activity.this, false, false);
        initLoading();
        themeID = getIntent().getStringExtra("themeID");
        initThemeConfig();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and stops the timer, so neither the minute tick nor the
        // midnight re-arm touches views after the activity is gone.
        unregisterLockerReceiver();
        stopCountTimer();
        KLog.i("onDestroy");

    }

    /**
     * Looks up the header and overlay views and shows the loading animation while hiding the
     * themed content (rlNeedOffset) until a background image is ready or the offline branch runs.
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
     * Asks the server for this device's success count and calls setSpTimes once resultcount
     * reaches fixedcount.
     */
    private void initScussTime() {
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("deviceID", DeviceUtils.getUniqueId(EditLocker5Activity.this) + "");
        NewBaseApiService.getInstance(EditLocker5Activity.this).getScrsuccessCount(bodyMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(EditLocker5Activity.this) {
                    @Override
                    protected void doOnNext(RespLockScuTime baseBean) {

                        if (TextUtils.equals("OK", baseBean.getRequestMsg())) {
                            Data data = baseBean.getData();
                            if (null != data) {
                                // fixedcount is parsed with Long.valueOf, which throws
                                // NumberFormatException if it is not a decimal number; equality
                                // counts as reached, for example 5 >= 5.
                                boolean b = (data.getResultcount() >= Long.valueOf(data.getFixedcount()));
                                if (b) {
                                    setSpTimes();
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                });

    }

    private boolean isReset = false;

    /**
     * Compares the stored "NotifyDate" with today's short date string; on a mismatch isReset
     * becomes true, and the active button then sends the user to the setting guide even if
     * finishSetting is stored. Today's date is saved either way, so this only triggers on the
     * first call of a new day.
     */
    private void setSpTimes() {
        String notifyDate = RxSPTool.getString(EditLocker5Activity.this, "NotifyDate");
        String strDate = VeDate.getStringDateShort();
        if (!TextUtils.equals(strDate, notifyDate)) {
            isReset = true;
        }

        RxSPTool.putString(EditLocker5Activity.this, "NotifyDate", strDate);


    }

    /**
     * Background page index saved by saveTheme as a decimal string; initBackViewPager jumps to it
     * only if the cache load has already delivered it by then.
     */
    private String loadPos;


    private void initThemeConfig() {
        // Reads the bean that saveTheme writes under the same key, to restore the last chosen
        // background position; a load error is only logged.
        RxCacheInstance.getInstance().getRxCache().load("theme_content_configold5", ThemeContentBean.class)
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

        // Requires the "themeBean" extra: a missing one leaves homeThemeItem null, and the next
        // line throws.
        homeThemeItem = (HomeThemeItem) getIntent().getSerializableExtra("themeBean");
        themeId = homeThemeItem.getThemeID();
        // Counting always starts in "future" mode here; only the title/date edit screen can change
        // countTimeType.
        countTimeType = "future";
        targetTitle = homeThemeItem.getTarget();
        tragetContent = (String) SharedPreferencesUtils.getParam(EditLocker5Activity.this, "ThemeContent", "内容");
        // The stored title replaces the item's target. The placeholder default "目标" and an empty
        // string both fall back to the fixed default below.
        targetTitle = (String) SharedPreferencesUtils.getParam(EditLocker5Activity.this, "ThemeTitle", "目标");

        if (TextUtils.equals("目标", targetTitle)) {
            targetTitle = "2020高考";

        }

        if (TextUtils.isEmpty(targetTitle)) {
            targetTitle = "2020高考";
        }
        targetDate = homeThemeItem.getTargetTime();
        // Adds a midnight time part, giving the "yyyy-MM-dd HH:mm:ss" form that VeDate.strToDate
        // and the edit screen receive.
        targetDate = targetDate + " 00:00:00";

        titleS = targetTitle;


        // The online and offline branches differ only in the overlay state, in paging and in
        // whether iamgeUrlList is filled. Both end with the same three calls, which need this
        // state to be set already.
        boolean networkConnected = NetStateUtils.isNetworkConnected(EditLocker5Activity.this);
        if (networkConnected) {

            String BackUrls = getIntent().getStringExtra("BackUrls");
            // The "BackUrls" extra is a comma-separated URL list and must be present, since split
            // on null throws. Each URL is preloaded into Glide's resource disk cache so later
            // loads by initBackData are quicker.
            iamgeUrlList = Arrays.asList(BackUrls.split(","));
            for (int j = 0; j < iamgeUrlList.size(); j++) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(j)).apply(options).preload();

            }
            // Read by initSideSlide to let the pager scroll; the offline branch sets it false, so
            // only the single fallback image is shown.
            initThemeSucc = true;


            // registerLockerReceiver returns early if a receiver already exists, so a reload
            // through this method does not register twice.
            registerLockerReceiver();
            initView();
            initListener();


        } else {
            // Offline: shows the themed content at once with no loading or error view;
            // iamgeUrlList stays as it was, which on a first run is null, so initBackData uses the
            // bundled drawable.
            ll_loading.setVisibility(View.GONE);
            rlNeedOffset.setVisibility(View.VISIBLE);
            animation_view_loading.setVisibility(View.GONE);
            animation_view_error.setVisibility(View.GONE);
            tv_reloading.setVisibility(View.GONE);
            Toast.makeText(EditLocker5Activity.this, "联网失败,正在使用离线资源", Toast.LENGTH_SHORT).show();
            vvpBackground.setScroll(false);

            initThemeSucc = false;

            registerLockerReceiver();
            initView();
            initListener();

        }


    }

    /**
     * Posts today's month and day in "MMdd" form as insType and only logs the response; errors are
     * ignored.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> maps = new ArrayMap<>();
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        maps.put("insType", format.format(new Date()));
        NewBaseApiService.getInstance(EditLocker5Activity.this).getCheerUpList(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(EditLocker5Activity.this) {
                    @Override
                    protected void doOnNext(RespCheerUp baseBean) {
                        KLog.i(baseBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });


    }


    /**
     * Fallback backgrounds used by initBackData when no URL list is available.
     */
    private int[] imageResIDs = new int[]{
            R.drawable.design_1,
    };
    private ArrayList<ImageView> mImageList;
    private LinearLayout llSlideChange;
    /**
     * Page index modulo the image count, set in onPageSelected; saveTheme uses it to pick the
     * saved image URL and position.
     */
    private int nowPos;
    private TextView tvBackCancel;
    private TextView tvActive;
    private TextView tvTitle;
    /**
     * Makes the first onPageScrolled callback leave the slide hint alone; later callbacks hide it.
     */
    private boolean isFirst = true;
    private int previousPosition;


    /**
     * Must run after iamgeUrlList and initThemeSucc are set, since initSideSlide and
     * initBackViewPager read them.
     */
    private void initView() {
        tvActive = (TextView) findViewById(R.id.tv_active);
        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        vLine = (View) findViewById(R.id.v_line);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvContent = (RotateTextView) findViewById(R.id.tv_content);
        ((RotateTextView) tvContent).setDegrees(270);
        llSlideChange = (LinearLayout) findViewById(R.id.ll_slide_change);
        tvBackCancel = (TextView) findViewById(R.id.tv_back_cancel);
        tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        ivEditTitleTime = (ImageView) findViewById(R.id.iv_edit_title_time);
        ivEditContent = (ImageView) findViewById(R.id.iv_edit_content);
        tvFormatDate = (TextView) findViewById(R.id.tv_format_date);
        vActiveBack = findViewById(R.id.v_active_back);
        tvActiveButton = (TextView) findViewById(R.id.tv_active_button);
        vActiveBack.startAnimation(AnimationUtils.loadAnimation(this, R.anim.active_button_anim));

        initTimes();
        initSideSlide();
        initBackViewPager();

        tvActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean accessibilitySettingOn = AutoStartUtil.isIng(EditLocker5Activity.this);

                boolean finshSetting = (boolean) SharedPreferencesUtils.getParam(EditLocker5Activity.this, "finishSetting", false);
                // Saving goes ahead when AutoStartUtil.isIng is true, or when "finishSetting" is
                // stored and setSpTimes has not flagged a new day. Otherwise the setting guide
                // opens with the ROM name and Android release in its URL.
                if (accessibilitySettingOn || (finshSetting && !isReset)) {
                    saveTheme();
                } else {
                    Intent intent = new Intent(EditLocker5Activity.this, SettingGuideActivity.class);
                    intent.putExtra("param_url", "http://settings.example/get/setting/" + RomUtil.getName() + "/" + Build.VERSION.RELEASE);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // A negative request code makes this act like startActivity, so no result
                    // comes back to onActivityResult.
                    startActivityForResult(intent, -1);
                }
            }
        });
        String targetContent = tragetContent;
        // Only the first six characters are shown; for example, an eight-character content shows
        // its first six. saveTheme saves this shown text.
        if (tragetContent.length() > 6) {
            targetContent = targetContent.substring(0, 6);
        }
        tvContent.setText(targetContent);

        rlActiveBt = (RelativeLayout) findViewById(R.id.rl_active_bt);

    }

    /**
     * Shows the "slide to change" hint and hides it after 4000 ms unless a swipe already did so.
     * isEdit is set and paging is enabled only when online.
     */
    private void initSideSlide() {
        isEdit = true;
        vvpBackground.setScroll(initThemeSucc);
        llSlideChange.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        llSlideChange.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSlideChange.getVisibility() == View.VISIBLE) {
                    llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker5Activity.this, R.anim.slide_out_left));
                    llSlideChange.setVisibility(View.GONE);
                }
            }
        }, 4000);

    }

    /**
     * Day count text last shown, pushed to the home-screen widget in saveTheme.
     */
    private String newDays;

    private CountDownTimerSupport mCountTimer;

    /**
     * Clears the field before stopping, so the old timer's onFinish sees that it is no longer
     * mCountTimer and does not re-arm itself.
     */
    private void stopCountTimer() {
        CountDownTimerSupport oldTimer = mCountTimer;
        mCountTimer = null;
        if (oldTimer != null) {
            oldTimer.stop();
        }
    }

    /**
     * Computes the day count and the title prefix, then starts a timer that fires at the next
     * local midnight; updateTimeUI fills the clock and date at once.
     */
    private void initTimes() {
        // One-element array so the anonymous listener can assign a new duration from onFinish.
        int millisInFuture[] = new int[1];
        String content;
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");// 初始化Formatter的转换格式。
        final SimpleDateFormat formatterCN = new SimpleDateFormat("HH小时mm分ss秒");// 初始化Formatter的转换格式。
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        formatterCN.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // Two hours is kept only if getHourMinute throws; otherwise the result is the time left
        // until the next local midnight, at most 86,400,000 ms, which fits in an int.
        millisInFuture[0] = 2 * 60 * 60 * 1000;
        try {
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int countDate = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        // A negative result means the target has passed and its absolute value is shown; for
        // example, -3 shows "3" with isOff true, while 12 shows "12" with isOff false.
        if (countDate < 0) {
            content = Math.abs(countDate) + "";
            isOff = true;
        } else {
            isOff = false;
            content = countDate + "";
        }
        newDays = content;
        tvDays.setText(content);
        String titleAndTime = isOff ? daysOff : daysTo;
        tvTitle.setText(titleAndTime + targetTitle);


        // Any earlier timer is stopped before the new one is stored, so only one keeps re-arming.
        stopCountTimer();
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountTimer = mTimer;

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

                if (TextUtils.equals(countTimeType, "future")) {
                    boolean arrived = isArravl;
                }
            }

            @Override
            public void onFinish() {

                // 计时器完成
                KLog.i("time-stop");
                // The timer re-arms for the next midnight only while the count is positive and it
                // is still the current timer. Otherwise it stops after its first run.
                if (countDate > 0 && mTimer == mCountTimer) {

                    try {
                        millisInFuture[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(millisInFuture[0]);
                    mTimer.reset();
                    mTimer.start();
                }
            }
        });


        Date date = new Date(System.currentTimeMillis());
        Date targetDateF = VeDate.strToDate(targetDate);

        // Strictly after the target counts as arrived; at exactly the target instant it is false.
        // The timer is started in every branch below.
        isArravl = date.getTime() - targetDateF.getTime() > 0 ? true : false;
        if (isArravl) {


            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }

        } else {

            mTimer.start();
        }
        updateTimeUI();


    }


    /**
     * Builds one ImageView per background, starting with the load listener tied to index 0,
     * attaches them to the vertical pager, then restores the cached position if present.
     */
    private void initBackViewPager() {

        initBackData(0);

        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setAdapter(adapter);

        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Positions are reduced modulo the image count; with 3 images, position 4 maps to
                // index 1.
                int newPositon = position % mImageList.size();
                previousPosition = newPositon;

                if (isFirst) {
                    isFirst = false;
                } else {

                    if (llSlideChange.getVisibility() == View.VISIBLE) {
                        llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker5Activity.this, R.anim.slide_out_left));
                        llSlideChange.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                KLog.i(position % mImageList.size());
                nowPos = position % mImageList.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        if (!TextUtils.isEmpty(loadPos)) {
            // Integer.parseInt throws on a non-numeric cached value; the number is passed as is,
            // without the modulo used elsewhere.
            int nowPoss = Integer.parseInt(loadPos);
            vvpBackground.setCurrentItem(nowPoss);
        }


    }

    private String countTimeType;
    private HomeThemeItem homeThemeItem;
    /**
     * Placeholder values; initThemeConfig overwrites both before any view uses them.
     */
    private String targetTitle = "2020年高考";
    private String targetDate = "2020-06-07 00:00:00";


    private boolean isEdit = true;
    private String tragetContent;
    private boolean initThemeSucc = false;

    /**
     * Opens the content editor with request code 1002 and the title/date editor with 2002;
     * onActivityResult matches these codes together with result codes 901 and 900.
     */
    private void initListener() {
        ivEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBundle myBundle = new MyBundle();
                myBundle.put("themePos", "2");
                myBundle.put("countContent", tragetContent);
                MyRouter.newInstance("/activity/design/edit/real/con").withBundle(myBundle)
                        .navigation(EditLocker5Activity.this, 1002);
                KLog.i("edit-ccc");
            }
        });

        ivEditTitleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KLog.i("edit-t-t");

                MyBundle myBundle = new MyBundle();
                myBundle.put("countDownType", countTimeType);
                myBundle.put("countDownDate", targetDate);
                myBundle.put("countTitle", targetTitle);
                myBundle.put("themePos", "2");

                MyRouter.newInstance("/activity/edit/con").withBundle(myBundle)
                        .navigation(EditLocker5Activity.this, 2002);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code check requires that data is non-null when these screens return 901 or
        // 900.
        if (requestCode == 1002 && resultCode == 901) {


            String targetContent = data.getStringExtra("countContent");
            tragetContent = targetContent;
            tvContent.setText(targetContent);
        }

        if (requestCode == 2002 && resultCode == 900) {
            // titleS feeds the ThemeTitle preference, the widget, the cached bean and the server
            // request.
            titleS = data.getStringExtra("countTitle");
            targetTitle = titleS;

            targetDate = data.getStringExtra("countDownDate");
            countTimeType = data.getStringExtra("countDownType");


            // Same day-count rule as initTimes. The running timer is not rebuilt, so its midnight
            // re-arm check keeps the day count taken in initTimes.
            int countDate = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
            String content;
            if (countDate < 0) {
                content = Math.abs(countDate) + "";
                isOff = true;
            } else {
                isOff = false;
                content = countDate + "";
            }
            String titleAndTime = isOff ? daysOff : daysTo;
            tvTitle.setText(titleAndTime + titleS);

            newDays = content;
            tvDays.setText(content);


        }

    }

    /**
     * Saves the theme in a fixed order: preferences, home-screen widget, cached bean,
     * notification, two server posts, active theme flag, then opens the lock screen and closes
     * this editor. The network calls run on their own and are not waited for.
     */
    private void saveTheme() {

        KLog.i("jump_use");

        String contentS = tvContent.getText().toString();
        // Title and content are saved under the same keys initThemeConfig reads, so reopening the
        // editor shows them.
        SharedPreferencesUtils.setParam(EditLocker5Activity.this, "ThemeTitle", titleS);
        SharedPreferencesUtils.setParam(EditLocker5Activity.this, "ThemeContent", contentS);


        RemoteViews views = new RemoteViews(EditLocker5Activity.this.getApplicationContext().getPackageName(), R.layout.new_app_widget);
        views.setTextViewText(R.id.appwidget_text, titleS);
        views.setTextViewText(R.id.tv_days, newDays);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(EditLocker5Activity.this);
        ComponentName componentName = new ComponentName(EditLocker5Activity.this, NewAppWidget.class);
        // Updating by ComponentName replaces the views of every NewAppWidget instance.
        appWidgetManager.updateAppWidget(componentName, views);

        // When offline the URL list can be null, so the image is stored as null; the position is
        // stored as a string for loadPos to parse.
        ThemeContentBean themeContentBean = new ThemeContentBean(titleS, targetDate, iamgeUrlList != null ? iamgeUrlList.get(nowPos) : null, nowPos + "");

        // Fire-and-forget write on the io scheduler under the key initThemeConfig loads from.
        RxCacheInstance.getInstance().getRxCache().save("theme_content_configold5", themeContentBean, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io()).subscribe();


        new NotificationUtil(EditLocker5Activity.this).showNotification(EditLocker5Activity.this);

        insertLockInfo(titleS, targetDate, countTimeType);

        RxSPTool.putString(EditLocker5Activity.this, "activeTheme", "specialOld5");
        sendLockInfo();

        jumpToLockView();


        finish();


    }

    /**
     * Maps "future" to timingmode "0" and any other type to "1", then posts the theme settings
     * with signed headers; the callbacks run on io and only log.
     */
    private void insertLockInfo(String title, String date, String countTimeType) {

        String timingmode;
        boolean isFutrue = TextUtils.equals("future", countTimeType);
        if (isFutrue) {
            timingmode = "0";
        } else {
            timingmode = "1";
        }

        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("userID", "0");
        bodyMap.put("themeID", themeID);
        bodyMap.put("aims", title);
        bodyMap.put("expireTime", date);
        bodyMap.put("timingmode", timingmode);

        NewBaseApiService.getInstance(EditLocker5Activity.this).postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, bodyMap, "", "0"), bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(EditLocker5Activity.this) {
                    @Override
                    protected void doOnNext(RespCommonMessage baseBean) {
                        KLog.i(baseBean.getRequestMsg() + "-----" + baseBean.getData());

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });

    }

    /**
     * Reports this device's model, with spaces trimmed and hyphens removed, its unique ID and
     * status "0"; the response is only logged and errors are ignored.
     */
    private void sendLockInfo() {
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        String brand = RxDeviceTool.getBuildBrandModel() + "";
        String deviceId = DeviceUtils.getUniqueId(EditLocker5Activity.this) + "";
        bodyMap.put("model", brand.trim().replace("-", ""));
        bodyMap.put("deviceID", deviceId);
        bodyMap.put("status", "0");


        NewBaseApiService.getInstance(EditLocker5Activity.this).postIsNotsuccess(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(EditLocker5Activity.this) {
                    @Override
                    protected void doOnNext(RespCommonMessage baseBean) {
                        KLog.i(baseBean.getRequestMsg());

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    private void jumpToLockView() {
        Locker5Activity.startActivity(EditLocker5Activity.this);
    }

    /**
     * Makes the edit controls invisible (keeping their layout space) so the capture shows the
     * themed screen alone, then writes a PNG named with themeID and the current time in
     * milliseconds.
     */
    private void saveScreenShot() {
        rlActiveBt.setVisibility(View.INVISIBLE);
        llBack.setVisibility(View.INVISIBLE);
        ivEditContent.setVisibility(View.INVISIBLE);
        ivEditTitleTime.setVisibility(View.INVISIBLE);
        llSlideChange.setVisibility(View.INVISIBLE);

        Bitmap bitmap = ScreenShotUtils.captureLowVersion(EditLocker5Activity.this);
        // 保存图片
        try {
            saveBitmap(bitmap, "screenshot_theme_" + themeID + "_" + System.currentTimeMillis() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mImageList from scratch. The pos argument decides which image's successful load
     * clears the loading overlay; other indices only log.
     */
    private void initBackData(int pos) {
        mImageList = new ArrayList<ImageView>();

        if (null == iamgeUrlList || iamgeUrlList.size() <= 0) {

            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView iv = new ImageView(this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(iv);
                mImageList.add(iv);
            }

        } else {


            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView iv = new ImageView(this);
                int finalI = i;
                RequestListener requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        KLog.i("loading error");
                        rlNeedOffset.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.VISIBLE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.VISIBLE);
                        tv_reloading.setVisibility(View.VISIBLE);
                        // Retry reruns initThemeConfig in full, which reloads the extras and
                        // rebuilds views, the pager and the timer.
                        tv_reloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                KLog.i("click--reload");
                                initThemeConfig();
                            }
                        });


                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + pos);
                        KLog.i("load ---");
                        if (finalI == pos) {

                            rlNeedOffset.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            animation_view_loading.setVisibility(View.GONE);
                            animation_view_error.setVisibility(View.GONE);
                            tv_reloading.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide place the drawable into the ImageView as
                        // usual.
                        return false;
                    }
                };

                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(requestListener).into(iv);
                mImageList.add(iv);

            }
        }
    }


    private void saveBitmap(Bitmap bitmap, String imageSaveName) throws IOException {

        // The old screenshot recorded in the database is removed before the new file is written.
        deleteOldScreenShot();

        // Screenshots live in the app's private files directory, the same base that
        // deleteSingleFile resolves names against.
        String dir = getFilesDir().getPath();
        File file = new File(dir, imageSaveName);

        if (file.exists()) {

            file.delete();

        }
        FileOutputStream fileOutputStream;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            screenS = imageSaveName;
            KLog.i(file.getAbsolutePath());
            //将bitmap以png格式写入指定文件
            fileOutputStream = new FileOutputStream(file);

            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private void deleteOldScreenShot() {
        // The stored userID must be an Integer for this cast; -1 is the default when none is
        // stored. The theme row looked up is the user's entry with pos 4.
        int userID = (int) SharedPreferencesUtils.getParam(EditLocker5Activity.this, "userID", -1);

        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();

        if (null != userModel) {
            ThemeModel themeModel = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.userModel_id.eq(userModel.getId()))
                    .and(ThemeModel_Table.pos.eq(4)).querySingle();
            if (null != themeModel) {
                String previewUrl1 = themeModel.getPreviewUrl();
                if (!TextUtils.isEmpty(previewUrl1)) {
                    KLog.i(previewUrl1);
                    deleteSingleFile(previewUrl1);
                }


            }


        }


    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath) {
        // filePath is resolved relative to the app files directory; only an existing regular file
        // is deleted.
        String dir = getFilesDir().getPath();
        File file = new File(dir, filePath);

        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                KLog.i("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                KLog.e("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            KLog.e("删除单个文件" + filePath + "失败！" + "不存在");
            return false;
        }
    }


    /*
        获取时间差
     */
    private long getHourMinute() throws ParseException {

        // Returns the milliseconds from now to the next local midnight, found from today's
        // midnight parsed in the default time zone. For example, at 18:30 the result is 24h -
        // 18.5h = 5.5h = 19,800,000 ms; exactly at midnight neither branch applies and it returns
        // 0.
        long currentTime = System.currentTimeMillis();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date(currentTime);
        Log.i("time", "" + format.format(nowDate));
        String date = format1.format(nowDate);
        String specifiedTime = date + " 00:00:00";
        KLog.i(specifiedTime);
        Date specifiedDate = format.parse(specifiedTime);

        KLog.i(format.format(specifiedDate));
        long fristTime = specifiedDate.getTime();


        long periodTime = 0;
        if (currentTime < fristTime) {
            periodTime = fristTime - currentTime;
        } else if (currentTime > fristTime) {
            periodTime = fristTime + 24 * 60 * 60 * 1000 - currentTime;
        }

        return periodTime;

    }


    /**
     * Non-null exactly while registered; registerLockerReceiver and unregisterLockerReceiver use
     * this to guard against double calls.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    /**
     * 注册锁屏广播接收器
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            //避免重复注册
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        // Of these actions only ACTION_TIME_TICK changes anything, in onActionReceived; that
        // broadcast is delivered only to receivers registered at runtime, as here.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, intentFilter);
    }

    /**
     * Forwards each non-empty broadcast action to onActionReceived on the main thread.
     */
    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {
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
     * 取消注册锁屏广播接收器
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        // Clearing the field lets a later registerLockerReceiver register again and makes repeated
        // calls harmless.
        mUIChangingReceiver = null;
    }

    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    // Fires once a minute and refreshes the clock and date line.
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
    }

    /**
     * The clock text comes from DateUtils.getHourString, and the date line is the "yyyy.MM.dd"
     * date, a newline, four spaces and the weekday name from VeDate.
     */
    private void updateTimeUI() {
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String weekStr = VeDate.getWeekStr(simpleDateFormat2.format(now));
        String formatDate = simpleDateFormat.format(now) + "\n" + "    " + weekStr;

        tvFormatDate.setText(formatDate);
    }


}
