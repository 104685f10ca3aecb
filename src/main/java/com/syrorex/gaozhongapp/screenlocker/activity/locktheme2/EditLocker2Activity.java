/*
 * Shows a preview of a countdown lock-screen theme and lets the user edit it and turn it on. The
 * preview has vertically paged backgrounds, a goal title with a day count, a live
 * hours-minutes-seconds clock and an editable message. onCreate shows a loading overlay, reads the
 * theme passed in the intent, builds the views and starts a timer that runs until midnight, while
 * a server count check can set isReset, which sends the activate button to the setup guide. Title,
 * date and message edits happen in router screens whose results update the fields that saveTheme
 * later stores. Activating writes preferences, the home widget, a cached record and two server
 * posts, then opens the lock view; a receiver registered at runtime refreshes the clock and date.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme2;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class EditLocker2Activity extends AppCompatActivity {


    private LinearLayout llBack;
    private ImageView ivBack;
    private LinearLayout llEdit;
    private TextView tvActive;
    private LinearLayout llTitleTime;
    private TextView tvTitle;
    private int previousPosition;
    /**
     * Text put before the title in tvTitle: daysOff when the target date has passed, daysTo
     * otherwise.
     */
    String daysTo = "";
    String daysOff = "";
    private TextView tvDays;
    private TextView tv_day_text;
    private TextView tvTimes;
    private View vLine;
    private LinearLayout llContent;
    private TextView tvContent;
    private LinearLayout llSlideChange;
    private TextView tvBackCancel;
    private TextView tv_time_title;
    private ImageView ivEditTitleTime;
    private ImageView ivEditContent;
    protected UIChangingReceiver mUIChangingReceiver;
    private TextView tvFormatDate;
    private View vActiveBack;
    private TextView tvActiveButton;
    private RelativeLayout rlActiveBt;
    private RelativeLayout rlNeedOffset;
    private boolean isEdit = true;
    private VerticalViewPager vvpBackground;
    /**
     * Local fallback backgrounds, used by initBackData only when there is no image URL list, as
     * happens when the device is offline at first load.
     */
    private int[] imageResIDs = {
            R.drawable.bg_1
    };

    /**
     * Pages handed to the vertical pager adapter. Each initBackData call rebuilds the list, and
     * its size is the modulus applied to pager positions.
     */
    private ArrayList<ImageView> mImageList;
    /**
     * Index into iamgeUrlList of the selected page; saveTheme stores both this index and the
     * matching URL.
     */
    private int nowPos;
    /**
     * Lets onPageScrolled skip its first callback, so only later scrolls hide the slide hint.
     */
    private boolean isFirst = true;
    /**
     * Overwritten in initThemeConfig from preferences before any view reads it.
     */
    private String targetTitle = "2020年高考";
    /**
     * Kept in "yyyy-MM-dd HH:mm:ss" form. initThemeConfig appends " 00:00:00" to the theme's date,
     * and the title editor may replace the whole value.
     */
    private String targetDate = "2020-06-07 00:00:00";
    /**
     * True once the current time is past targetDate. onTick reads it on every tick to choose
     * between showing remaining time and elapsed time.
     */
    private boolean isArravl = false;
    private String tragetContent;
    /**
     * Comes from the "themeID" intent extra and is sent by insertLockInfo and used in screenshot
     * names; themeId below comes from the theme bean instead.
     */
    private String themeID;
    /**
     * Background URLs split from the comma-separated "BackUrls" extra; stays null when the device
     * is offline at first load.
     */
    private List<String> iamgeUrlList;
    private String screenS;
    /**
     * Day count shown in tvDays and written to the widget by saveTheme.
     */
    private String newDays;
    /**
     * Title that saveTheme stores. It is set from targetTitle at load and from the title editor's
     * result.
     */
    private String titleS;
    private boolean isOff = false;
    /**
     * "future" counts toward targetDate. Any other value shows the elapsed time of day and is sent
     * as timing mode "1".
     */
    private String countTimeType;
    /**
     * Saved page index from the cached theme record. It is null until the cache delivers; if it is
     * still null, initBackViewPager leaves the pager on its first page.
     */
    private String loadPos;
    private LinearLayout ll_loading;
    private LottieAnimationView animation_view_loading;
    private LottieAnimationView animation_view_error;
    private TextView tv_reloading;
    /**
     * True only when the network was up at load; it enables vertical paging of the backgrounds.
     */
    private boolean initThemeSucc = false;
    /**
     * Set by setSpTimes when the success threshold is first met on a new day. It sends activation
     * to the setup guide unless the auto-start check passes.
     */
    private boolean isReset = false;
    private String themeId;
    private HomeThemeItem homeThemeItem;
    /**
     * Kept so that a rebuild in initTimes and onDestroy can stop the running timer.
     */
    private CountDownTimerSupport mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_locker2);
        StatusBarTextUtil.setStatusBar(this, false, false);
        // initLoading must run first, because it binds the loading views that the offline path of
        // initThemeConfig hides.
        initLoading();
        themeID = getIntent().getStringExtra("themeID");
        initThemeConfig();
        // Runs alongside the setup. Its result can only change isReset, which is read when the
        // activate button is tapped.
        initScussTime();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick and onFinish from writing to views of a finished
        // activity. The receiver is removed so it stops calling back into this activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
        unregisterLockerReceiver();
        KLog.i("onDestroy");
    }

    /**
     * Asks the server for this device's success counts. When the result count reaches the fixed
     * count, setSpTimes may mark today as a reset day. Errors are ignored, so isReset stays false.
     */
    private void initScussTime() {
        LinkedHashMap<String, Object> postJson = new LinkedHashMap<>();
        postJson.put("deviceID", "" + DeviceUtils.getUniqueId(this));
        NewBaseApiService.getInstance(this).getScrsuccessCount(postJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLockScuTime>(this) {
                    @Override
                    protected void doOnNext(RespLockScuTime respLockScuTime) {
                        if (TextUtils.equals("OK", respLockScuTime.getRequestMsg())) {
                            Data data = respLockScuTime.getData();
                            if (data == null) {
                                return;
                            }
                            // Example: resultcount 3 and fixedcount 3 give 3 >= 3, so the
                            // threshold is met and setSpTimes runs.
                            boolean isSucc = data.getResultcount() >= Long.valueOf(data.getFixedcount());
                            if (isSucc) {
                                setSpTimes();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Compares today's short date string with the one stored under "NotifyDate". A different or
     * missing value sets isReset, and today is then stored, so a second success on the same day in
     * a new instance leaves isReset false.
     */
    private void setSpTimes() {
        String oldDate = RxSPTool.getString(this, "NotifyDate");
        String newDate = VeDate.getStringDateShort();
        if (!TextUtils.equals(newDate, oldDate)) {
            isReset = true;
        }
        RxSPTool.putString(this, "NotifyDate", newDate);
    }

    /**
     * Binds the back button, the pager and the loading overlay, and starts in the loading state:
     * content hidden, loading animation shown, error animation and reload text hidden.
     */
    private void initLoading() {
        llBack = findViewById(R.id.ll_back);
        ivBack = findViewById(R.id.iv_back);
        llEdit = findViewById(R.id.ll_edit);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
     * Loads the theme settings and builds the screen. It also runs again when the user taps the
     * reload text after an image fails to load.
     */
    private void initThemeConfig() {
        // Reads the last record stored under the key that saveTheme writes, only to restore the
        // page position. A failed load is logged and loadPos keeps its value.
        RxCacheInstance.getInstance().getRxCache()
                .load("theme_content_configold2", ThemeContentBean.class)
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
        // The "themeBean" extra must be present; its id and target date are read from it here.
        homeThemeItem = (HomeThemeItem) getIntent().getSerializableExtra("themeBean");
        themeId = homeThemeItem.getThemeID();
        countTimeType = "future";

        targetTitle = homeThemeItem.getTarget();
        // Title and message come from the preferences that saveTheme writes, so the last activated
        // values are shown.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        targetTitle = (String) SharedPreferencesUtils.getParam(this, "ThemeTitle", "目标");
        // Both the preference default and an empty stored title fall back to the built-in default
        // title.
        if (TextUtils.equals("目标", targetTitle)) {
            targetTitle = "2020高考";
        }
        if (TextUtils.isEmpty(targetTitle)) {
            targetTitle = "2020高考";
        }
        titleS = targetTitle;
        // Appends midnight so targetDate has the "yyyy-MM-dd HH:mm:ss" form that is handed to
        // getDaysABS and to the title editor.
        targetDate = homeThemeItem.getTargetTime() + " 00:00:00";
        boolean connected = NetStateUtils.isNetworkConnected(this);
        // Both branches register the receiver and build the views and listeners. They differ in
        // the loading overlay, pager scrolling and initThemeSucc.
        if (connected) {
            // Each URL is preloaded into the disk cache of decoded resources, so the pages built
            // later in initBackData can be drawn from the cache.
            iamgeUrlList = Arrays.asList(getIntent().getStringExtra("BackUrls").split(","));
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                RequestOptions diskCacheStrategy = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).apply(diskCacheStrategy).preload();
            }
            initThemeSucc = true;
            registerLockerReceiver();
            initView();
            initListener();
        } else {
            // Offline, the overlay is hidden at once and the content shown. On the online path,
            // the image load callbacks in initBackData do this instead.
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
     * Requests the list for today's four-digit month-then-day key and only logs the response.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> postJson = new ArrayMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        String type = sdf.format(new Date());
        postJson.put("insType", type);
        NewBaseApiService.getInstance(this).getCheerUpList(postJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Binds the editable views, then sets up the countdown, the slide hint and the background
     * pager. initTimes must come after the bindings because it writes tvDays, tvTitle and the
     * clock views.
     */
    private void initView() {
        tvActive = findViewById(R.id.tv_active);
        llTitleTime = findViewById(R.id.ll_title_time);
        tvTitle = findViewById(R.id.tv_title);
        tvDays = findViewById(R.id.tv_days);
        tv_day_text = findViewById(R.id.tv_day_text);
        tvTimes = findViewById(R.id.tv_times);
        vLine = findViewById(R.id.v_line);
        llContent = findViewById(R.id.ll_content);
        tvContent = findViewById(R.id.tv_content);
        llSlideChange = findViewById(R.id.ll_slide_change);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        tv_time_title = findViewById(R.id.tv_time_title);
        ivEditTitleTime = findViewById(R.id.iv_edit_title_time);
        ivEditContent = findViewById(R.id.iv_edit_content);
        tvFormatDate = findViewById(R.id.tv_format_date);
        vActiveBack = findViewById(R.id.v_active_back);
        tvActiveButton = findViewById(R.id.tv_active_button);
        vActiveBack.startAnimation(AnimationUtils.loadAnimation(this, R.anim.active_button_anim));
        initTimes();
        initSideSlide();
        initBackViewPager();
        tvActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide opens only when the auto-start check fails and setup is either
                // unfinished or isReset is set. Example: check fails, finishSetting true, isReset
                // false leads to saveTheme.
                boolean whiteListSuccess = AutoStartUtil.isIng(EditLocker2Activity.this);
                boolean finish_settings_2 = (boolean) SharedPreferencesUtils.getParam(EditLocker2Activity.this, "finishSetting", false);
                if (!whiteListSuccess &&
                        (!finish_settings_2 ||
                        isReset)
                        ) {
                    Intent intent = new Intent(EditLocker2Activity.this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    startActivityForResult(intent, -1);
                } else {
                    saveTheme();
                }
            }
        });
        // From here on tvContent holds the message, and saveTheme reads it back from the view.
        tvContent.setText(tragetContent);
        rlActiveBt = findViewById(R.id.rl_active_bt);
    }

    /**
     * Paging is enabled only after a successful online load. The hint slides in now and slides out
     * after 4000 ms, unless a page scroll has already hidden it, which the visibility check
     * covers.
     */
    private void initSideSlide() {
        isEdit = true;
        vvpBackground.setScroll(initThemeSucc);
        llSlideChange.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        llSlideChange.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSlideChange.getVisibility() == View.VISIBLE) {
                    llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker2Activity.this, R.anim.slide_out_left));
                    llSlideChange.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }

    /**
     * Works out the day count and title, then runs a timer for the time left until the next local
     * midnight. The timer shows either that remaining time or the elapsed time of day.
     */
    private void initTimes() {
        // A one-element array lets the listener change the duration on restart. 7,200,000 ms (two
        // hours) is used only if getHourMinute throws.
        final int[] shouldTime = {7200000};
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // The formatters print a millisecond count, not a moment in time. GMT+0 keeps the device's
        // offset out, so 7,200,000 prints as 02小时00分00秒.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            shouldTime[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A negative result marks the target as passed. For example, -5 shows 5 with the daysOff
        // prefix, while 12 shows 12 with daysTo.
        int daysInterver = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());

        if (daysInterver < 0) {
            newDays = "" + Math.abs(daysInterver);
            isOff = true;
        } else {
            isOff = false;
            newDays = "" + daysInterver;
        }
        tvDays.setText(newDays);
        tvTitle.setText((isOff) ? (daysOff + targetTitle) : (daysTo + targetTitle));
        // Captured once. onFinish keeps using this value even after the title editor changes the
        // date.
        final int finalDaysInterver = daysInterver;
        // Without this, a rebuild after a reload would leave the old timer writing into the same
        // views.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(shouldTime[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long time2;
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        time2 = ONE_DATY - millisUntilFinished;
                    } else {
                        time2 = millisUntilFinished;
                    }
                } else {
                    time2 = ONE_DATY - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(time2));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                if (finalDaysInterver > 0) {
                    try {
                        shouldTime[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(shouldTime[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                }

            }
        });
        // isArravl is set after the listener is attached but before start, so the first tick
        // already sees the right value.
        Date time1 = new Date(System.currentTimeMillis());
        Date time2 = VeDate.strToDate(targetDate);
        long diff = time1.getTime() - time2.getTime();
        if (diff > 0) {
            isArravl = true;
        } else {
            isArravl = false;
        }
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }

        } else {
            mTimer.start();
        }
        // Fills in the clock and date now; after that the TIME_TICK broadcast refreshes them.
        updateTimeUI();
    }


    /**
     * Builds the pages, attaches the adapter, tracks the selected page and restores the saved
     * position.
     */
    private void initBackViewPager() {
        initBackData(0);
        VViewPagerAdapter adapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setAdapter(adapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Positions are reduced modulo the page count, so with 3 images position 4 maps to
                // index 1.
                int p = i % mImageList.size();
                previousPosition = p;
                // The first scroll callback is skipped; any later one hides the hint if it is
                // still visible.
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (llSlideChange.getVisibility() == View.VISIBLE) {
                        llSlideChange.startAnimation(AnimationUtils.loadAnimation(EditLocker2Activity.this, R.anim.slide_out_left));
                        llSlideChange.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                KLog.i((position % mImageList.size()));
                // saveTheme later uses nowPos to pick the URL and the stored position.
                nowPos = position % mImageList.size();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // loadPos is the string that saveTheme stored from nowPos, parsed back into a page index.
        if (!TextUtils.isEmpty(loadPos)) {
            int targetPos = Integer.parseInt(loadPos);
            vvpBackground.setCurrentItem(targetPos);
        }

    }

    /**
     * Opens both editors through the router with request codes that onActivityResult matches. The
     * current values are passed so each editor starts from them.
     */
    private void initListener() {
        ivEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBundle myBundle = new MyBundle();
                myBundle.put("themePos", "2");
                myBundle.put("countContent", tvContent.getText().toString());
                MyRouter.newInstance("/activity/edit/real/con")
                        .withBundle(myBundle).navigation(EditLocker2Activity.this, 1002);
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
                myBundle.put("countTitle", titleS);
                myBundle.put("themePos", "2");
                MyRouter.newInstance("/activity/edit/con")
                        .withBundle(myBundle).navigation(EditLocker2Activity.this, 2002);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on its own pair of request and result codes, so an editor that
        // returns any other result leaves everything unchanged.
        if (requestCode == 1002 && resultCode == 901) {
            // Only the view is updated here. saveTheme and the next content edit read the text
            // back from tvContent.
            tvContent.setText(data.getStringExtra("countContent"));
        }
        if (requestCode == 2002 && resultCode == 900) {
            // titleS and targetDate change here; saveTheme stores and sends them.
            titleS = data.getStringExtra("countTitle");
            String targetDate1 = data.getStringExtra("countDownDate");
            targetDate = targetDate1;
            // Recomputed so the running timer's onTick switches between remaining and elapsed time
            // at its next tick; the timer itself is not rebuilt.
            isArravl = System.currentTimeMillis() - VeDate.strToDate(targetDate1).getTime() > 0;
            String countDownType = data.getStringExtra("countDownType");
            countTimeType = countDownType;
            String daysInterver = "";
            // Uses the same sign rule as initTimes.
            int daysInterver1 = (int) VeDate.getDaysABS(targetDate1, VeDate.getStringDate());
            if (daysInterver1 < 0) {
                daysInterver = "" + Math.abs(daysInterver1);
                isOff = true;
            } else {
                isOff = false;
                daysInterver = "" + daysInterver1;
            }

            tvTitle.setText((isOff) ? (daysOff + titleS) : (daysTo + titleS));
            // newDays is the value saveTheme writes to the widget.
            newDays = daysInterver;
            tvDays.setText(daysInterver);

        }
    }

    /**
     * Stores and activates the theme in this order: preferences, widget, cached record,
     * notification, two server posts, the active-theme marker, then the lock view and finish.
     */
    private void saveTheme() {

        KLog.i("jump_use");
        String trim = tvContent.getText().toString();
        // These are the keys initThemeConfig reads, so reopening the screen shows the activated
        // title and message.
        SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
        SharedPreferencesUtils.setParam(this, "ThemeContent", trim);
        Context mContext = getApplicationContext();
        // Updates every instance of the home widget, found by its provider component, with the
        // title and day count.
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.new_app_widget);
        ComponentName componentName = new ComponentName(this, NewAppWidget.class);
        views.setTextViewText(R.id.appwidget_text, titleS);
        views.setTextViewText(R.id.tv_days, newDays);
        AppWidgetManager.getInstance(this).updateAppWidget(componentName, views);
        // Stores the selected URL and its index. Without a URL list the URL is empty, but the
        // index is still stored; for example, nowPos 2 is saved as "2".
        ThemeContentBean themeContentBean1 = new ThemeContentBean(titleS, targetDate, iamgeUrlList != null ? iamgeUrlList.get(nowPos) : "", "" + nowPos);
        // Saved on an io thread without waiting for it to finish; initThemeConfig reads the same
        // key.
        RxCacheInstance.getInstance().getRxCache().save("theme_content_configold2", themeContentBean1, CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io()).subscribe();
        new NotificationUtil(this).showNotification(this);
        insertLockInfo(titleS, targetDate, countTimeType);
        RxSPTool.putString(this, "activeTheme", "specialOld2");
        sendLockInfo();
        jumpToLockView();
        finish();
    }

    /**
     * Posts the theme choice. timingmode is "0" for "future" and "1" for any other mode, including
     * null. The headers are built from the same map as the body, and the response is only logged,
     * on an io thread, so no view is touched.
     */
    private void insertLockInfo(String countDownTitle, String countDownDate, String countTimeType) {
        String type = "";
        if (TextUtils.equals("future", countTimeType)) {
            type = "0";
        } else {
            type = "1";
        }
        LinkedHashMap<String, Object> themeInfo = new LinkedHashMap<>();
        themeInfo.put("userID", "0");
        themeInfo.put("themeID", themeID);
        themeInfo.put("aims", countDownTitle);
        themeInfo.put("expireTime", countDownDate);
        themeInfo.put("timingmode", type);
        NewBaseApiService.getInstance(this).
                postInsertsettingthemeInfo(ApiUtils.getCallApiHeaders(this, themeInfo, "", "0"), themeInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage mRespCommonMessage) {
                        KLog.i(mRespCommonMessage.getRequestMsg() + "-----" + mRespCommonMessage.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }


    private void sendLockInfo() {
        LinkedHashMap<String, Object> postJson = new LinkedHashMap<>();
        // Concatenating with "" turns null into "null" instead of failing. Hyphens are removed, so
        // "AB-C1" becomes "ABC1".
        String phoneModel = "" + RxDeviceTool.getBuildBrandModel();
        String deviceID = "" + DeviceUtils.getUniqueId(this);
        postJson.put("model", phoneModel.trim().replace("-", ""));
        postJson.put("deviceID", deviceID);
        postJson.put("status", "0");
        NewBaseApiService.getInstance(this).postIsNotsuccess(postJson)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Looks up the user by the stored "userID" (-1 when absent) and that user's theme record at
     * position 1, then deletes the file named by its preview URL from the app files directory. A
     * missing record or an empty URL means nothing is deleted.
     */
    private void deleteOldScreenShot() {
        int anInt = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        final UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(anInt))
                .querySingle();
        if (userModel != null) {
            ThemeModel themeModel = SQLite.select().
                    from(ThemeModel.class)
                    .where(ThemeModel_Table.userModel_id.eq(userModel.getId()))
                    .and(ThemeModel_Table.pos.eq(1))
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


    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath$Name) {
        // The name is resolved inside the app files directory. A missing path or a directory
        // returns false without deleting anything.
        File file = new File(getFilesDir().getPath(), filePath$Name);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                KLog.i("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                KLog.e("删除单个文件" + filePath$Name + "失败！");
                return false;
            }
        } else {
            KLog.e("删除单个文件" + filePath$Name + "失败！" + "不存在");
            return false;
        }
    }


    private void jumpToLockView() {
        Locker2Activity.startActivity(this);
    }

    /**
     * Hides the controls with INVISIBLE, which keeps the layout unchanged, so the capture shows
     * only the theme. The file name holds themeID and the current milliseconds, so each capture
     * goes to a new file.
     */
    private void saveScreenShot() {
        rlActiveBt.setVisibility(View.INVISIBLE);
        llBack.setVisibility(View.INVISIBLE);
        ivEditContent.setVisibility(View.INVISIBLE);
        ivEditTitleTime.setVisibility(View.INVISIBLE);
        llSlideChange.setVisibility(View.INVISIBLE);
        Bitmap screenshot = ScreenShotUtils.captureLowVersion(this);
        try {
            saveBitmap(screenshot, "screenshot_theme_" + themeID + "_" + System.currentTimeMillis() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one ImageView per background and replaces mImageList on each call; nowp is only
     * logged.
     */
    private void initBackData(final int nowp) {
        mImageList = new ArrayList<>();
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView imageView = new ImageView(EditLocker2Activity.this);
                final int finalI = i;
                // A listener per URL drives the overlay. A failure shows the error animation and a
                // reload text whose tap runs initThemeConfig again; any success shows the content.
                // Returning false lets Glide still handle the target itself.
                RequestListener requestListener = new RequestListener<Drawable>() {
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
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(finalI + "----" + nowp);
                        KLog.i("load ---");
                        rlNeedOffset.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.GONE);
                        tv_reloading.setVisibility(View.GONE);
                        return false;
                    }
                };
                Glide.with(MyApplication.getApplication()).load(iamgeUrlList.get(i)).listener(requestListener).into(imageView);
                mImageList.add(imageView);
            }
        } else {
            // With no URLs, local drawables load without a listener; the offline path has already
            // hidden the overlay.
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(EditLocker2Activity.this);
                Glide.with(MyApplication.getApplication()).load(imageResIDs[i]).into(imageView);
                mImageList.add(imageView);
            }
        }
    }



    /**
     * Removes the previous stored preview first, then writes the bitmap as a PNG into the files
     * directory and records its name in screenS.
     */
    private void saveBitmap(Bitmap bm, String picName) throws IOException {
        deleteOldScreenShot();
        File f = new File(getFilesDir().getPath(), picName);

        // A file with the same name is deleted and created again, so the new image replaces it.
        if (f.exists()) {
            f.delete();
        }
        try {
            if (!f.exists()) {
                f.getParentFile().mkdir();
                f.createNewFile();
            }
            screenS = picName;
            KLog.i(f.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(f);
            if (bm.compress(Bitmap.CompressFormat.PNG, 90, out)) {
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
     * Returns the milliseconds until the next local midnight. Today's midnight is found by
     * formatting now as a date and parsing it back with 00:00:00. At 22:00 this gives 0 +
     * 86,400,000 - 79,200,000 = 7,200,000 ms past today's midnight; exactly at midnight it is 0.
     * The result is at most 86,400,000, which initTimes can cast to int.
     */
    private long getHourMinute() throws ParseException {
        long ms = 0;
        final long ONE_DAY = 86400000;
        long beginTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(beginTime); // 时间戳转换成时间
        Log.i("time", format.format(date));
        KLog.i(format1.format(date) + " 00:00:00");
        Date date1 = format.parse(format1.format(date) + " 00:00:00");
        KLog.i(format.format(date1));
        long longfff = date1.getTime();// 时间转换成时间戳
        if (beginTime < longfff) {
            ms = longfff - beginTime;// 还有多久结束
        } else if (beginTime > longfff) {
            ms = longfff + ONE_DAY - beginTime; // 减去当前时间
        } else {
            ms = 0;
        }
        return ms;
    }

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000. onTick subtracts the remaining time from it to
     * get the elapsed time of day.
     */
    static final long ONE_DATY = 86400000;

    /**
     * 注册动态更新ui 的广播
     */
    public void registerLockerReceiver() {
        // The null check means repeated calls, such as from a reload, register the receiver only
        // once.
        if (mUIChangingReceiver != null) {
            return;
        }

        // Only ACTION_TIME_TICK, sent each minute and only to receivers registered at runtime,
        // leads to any work in onActionReceived.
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
     * 反注册动态更新ui 的广播
     */
    public void unregisterLockerReceiver() {
        // Clearing the field lets a later register call succeed and makes a second unregister do
        // nothing.
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * Passes each non-empty action to onActionReceived on the main thread, where the views can be
     * updated.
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
     * 更新时间和日期
     */
    private void updateTimeUI() {

        // DateUtils supplies the hour text. The date line below is the yyyy.MM.dd date, a newline
        // and the weekday from VeDate.
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));

        SimpleDateFormat format0 = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String nows = format0.format(date) + "\n    " + VeDate.getWeekStr(format1.format(date));
        tvFormatDate.setText(nows);
    }

    /**
     * Only the minute tick refreshes the clock and date; the power and screen actions are received
     * and ignored.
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

}
