/*
 * Runs the lock-screen theme editor. It loads the active theme row and the saved title and
 * content, then fetches background image URLs from the server or falls back to bundled drawables,
 * and shows them in a vertical pager behind a countdown or elapsed-time clock. Control runs
 * onCreate, initLoading, initThemeConfig; after the network answers (or at once when offline) it
 * registers the time receiver, then calls initView and initListener. Edits return through
 * onActivityResult into fields and views. saveTheme then screenshots the screen, writes title,
 * content, background and preview to the database, preferences and home-screen widget, and opens
 * the lock screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.vactivity;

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
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.VViewPagerAdapter;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.SaveThemeEvent;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeItemUrlResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotUtils;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.NewAppWidget;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.kw.rxbus.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RemoteEditActivity extends AppCompatActivity {

    /**
     * Background pager; scrolling is turned on only when the server URL list loaded, so offline
     * the single bundled background cannot be swiped away.
     */
    private VerticalViewPager vvpBackground;
    /**
     * Main content container; it and ll_loading are toggled against each other, so exactly one of
     * them is visible after each load state change.
     */
    private RelativeLayout rlNeedOffset;
    private LinearLayout llBack;
    private ImageView ivBack;
    private LinearLayout llEdit;
    private TextView tvActive;


    private View vActiveBack;
    private TextView tvActiveButton;
    private int previousPosition;
    private TextView tv_reloading;
    private LinearLayout ll_loading;
    private LottieAnimationView animation_view_loading, animation_view_error;
    /**
     * 顶部标题日期布局
     */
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


    private TextView tv_time_title;
    private ImageView ivEditTitleTime;
    private ImageView ivEditContent;
    private TextView tvFormatDate;


    /**
     * Theme row with pos 1, read once in initThemeConfig; its target date, count type, theme id
     * and saved background seed the editor.
     */
    private ThemeModel themeModel;
    /**
     * Compared to "future" in onTick; any other value makes the clock show time elapsed since
     * midnight instead of time left.
     */
    private String countTimeType;
    private String tragetContent;
    private String targetTitle;
    /**
     * Target date string parsed by VeDate; it drives the day count, isArravl and the saved theme,
     * and is replaced by the title/date editor result.
     */
    private String targetDate;

    String daysTo = "";
    String daysOff = "";

    /**
     * Set in initSideSlide and not read anywhere in this class.
     */
    private boolean isEdit = true;

    private RelativeLayout rlActiveBt;

    private ArrayList<ImageView> mImageList;
    /**
     * Fallback backgrounds used when no URL list is available; a page index in that mode is an
     * index into this array, which saveTheme stores as the drawable ID.
     */
    private int[] imageResIDs = {R.drawable.bg_1};

    /**
     * Index of the selected background page in mImageList. onPageSelected and the restore loop in
     * initBackViewPager set it, and saveTheme uses it to pick the URL or drawable to save.
     */
    private int nowPos;
    /**
     * Background URLs from the server, in page order; non-null and non-empty means initBackData
     * builds URL pages instead of drawable pages.
     */
    private List<String> iamgeUrlList;
    /**
     * Lets the first onPageScrolled callback pass without dismissing the slide hint; every later
     * scroll hides it.
     */
    private boolean isFirst = true;
    private int themeID;

    /**
     * Title that is saved and sent to the editor; starts as the stored title and is replaced by
     * the title editor's result.
     */
    private String titleS;
    /**
     * File name, relative to getFilesDir, of the newest screenshot; set by saveBitmap and saved as
     * the theme preview.
     */
    private String screenS;
    /**
     * Day count text as last shown in tvDays; saveTheme pushes it to the widget.
     */
    private String newDays;
    /**
     * True when the current time is past the target date; onTick reads it on every tick, so
     * changing it switches the clock between count-down and count-up without restarting the timer.
     */
    private boolean isArravl = false;
    /**
     * Null means no receiver is registered; register and unregister use this to stay paired.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * True when the day difference is negative; selects which prefix goes before the title.
     */
    private boolean isOff = false;

    /**
     * True only after the server returned "succeed"; decides pager scrolling and whether saveTheme
     * stores a background URL or a drawable ID.
     */
    private boolean initThemeSucc = false;

    /**
     * Kept so a rebuild of the clock or onDestroy can stop the running timer before it touches
     * views again.
     */
    private CountDownTimerSupport mCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_locker2);
        StatusBarTextUtil.setStatusBar(this, false, false);
        initLoading();
        initThemeConfig();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping the timer here keeps the time-tick broadcast and timer
        // callbacks from updating views of a destroyed activity.
        unregisterLockerReceiver();
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        KLog.i("onDestroy");
    }

    private void initLoading() {

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlNeedOffset = (RelativeLayout) findViewById(R.id.rl_need_offset);
        vvpBackground = (VerticalViewPager) findViewById(R.id.vvp_background);

        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        animation_view_loading = (LottieAnimationView) findViewById(R.id.animation_view_loading);
        animation_view_error = (LottieAnimationView) findViewById(R.id.animation_view_error);
        tv_reloading = (TextView) findViewById(R.id.tv_reloading);
        // Starting state: content hidden, loading animation shown. The network callbacks or the
        // current background's Glide listener switch it to content or to the error screen.
        rlNeedOffset.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        animation_view_loading.setVisibility(View.VISIBLE);
        animation_view_error.setVisibility(View.GONE);
        tv_reloading.setVisibility(View.GONE);
    }

    /**
     * 初始化主题全配置数据
     */
    private void initThemeConfig() {
        // Theme row with pos 1; the getters below are called on it directly, so this method needs
        // that row to exist.
        themeModel = SQLite.select()
                .from(ThemeModel.class)
                .where(ThemeModel_Table.pos.eq(1))
                .querySingle();
        KLog.i(themeModel);
        countTimeType = themeModel.getCountTimeType();
        // Title and content come from preferences rather than the theme row; saveTheme writes both
        // keys back, so the last saved values reappear on the next visit.
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        targetTitle = (String) SharedPreferencesUtils.getParam(this, "ThemeTitle", "目标");
        titleS = targetTitle;
        targetDate = themeModel.getTargetDate();
        themeID = themeModel.getThemeId();
        String themeName = themeModel.getThemeName();
        // Online, the view setup waits for the URL request; offline, it runs at once with
        // drawables only.
        if (NetStateUtils.isNetworkConnected(this)) {
            //请求url接口
            BaseApiService.getInstance(this)
                    .themeImageURLList(themeName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ThemeItemUrlResp>(this) {
                        @Override
                        protected void doOnNext(ThemeItemUrlResp resp) {
                            // Only the status "succeed" is a usable list; any other answer falls
                            // back to drawables and shows the content right away.
                            if (TextUtils.equals("succeed", resp.getStart())) {
                                iamgeUrlList = resp.getData();
                                // Preloading every URL with the RESOURCE disk cache strategy means
                                // swiping to a page can come from disk instead of a new download.
                                // The loading screen stays up until the current page's listener in
                                // initBackData fires.
                                for (int i = 0; i < iamgeUrlList.size(); i++) {
                                    RequestOptions options = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                    Glide.with(MyApplication.getApplication())
                                            .load(iamgeUrlList.get(i))
                                            .apply(options)
                                            .preload();
                                }
                                initThemeSucc = true;
                            } else {
                                initThemeSucc = false;
                                ll_loading.setVisibility(View.GONE);
                                rlNeedOffset.setVisibility(View.VISIBLE);
                                animation_view_loading.setVisibility(View.GONE);
                                animation_view_error.setVisibility(View.GONE);
                                tv_reloading.setVisibility(View.GONE);
                            }
                            // Reached for both statuses, so the editor is built whether or not
                            // URLs arrived; registerLockerReceiver ignores repeat calls, which
                            // matters when a retry succeeds.
                            registerLockerReceiver();
                            initView();
                            initListener();
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable throwable) {
                            // On a request error nothing is built; the error animation and reload
                            // text show, and tapping reload runs this whole method again from the
                            // database query.
                            try {
                                rlNeedOffset.setVisibility(View.GONE);
                                ll_loading.setVisibility(View.VISIBLE);
                                animation_view_loading.setVisibility(View.GONE);
                                animation_view_error.setVisibility(View.VISIBLE);
                                tv_reloading.setVisibility(View.VISIBLE);
                                tv_reloading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        initThemeConfig();
                                    }
                                });
                            } catch (Exception e) {
                                KLog.i(e);
                            }

                        }
                    });
        } else {
            ll_loading.setVisibility(View.GONE);
            rlNeedOffset.setVisibility(View.VISIBLE);

            animation_view_loading.setVisibility(View.GONE);
            animation_view_error.setVisibility(View.GONE);
            tv_reloading.setVisibility(View.GONE);

            Toast.makeText(this, "联网失败,正在使用离线资源", Toast.LENGTH_SHORT).show();

            // Offline there is only the bundled background, so swiping is disabled; initSideSlide
            // later sets the same value from initThemeSucc.
            vvpBackground.setScroll(false);
            initThemeSucc = false;
            registerLockerReceiver();
            initView();
            initListener();
        }
    }



    /**
     * 初始化View
     */
    private void initView() {

        tvActive = (TextView) findViewById(R.id.tv_active);
        llTitleTime = (LinearLayout) findViewById(R.id.ll_title_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDays = (TextView) findViewById(R.id.tv_days);
        tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        vLine = (View) findViewById(R.id.v_line);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvContent = (TextView) findViewById(R.id.tv_content);


        //侧滑选择布局
        llSlideChange = (LinearLayout) findViewById(R.id.ll_slide_change);
        tvBackCancel = (TextView) findViewById(R.id.tv_back_cancel);

        tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        ivEditTitleTime = (ImageView) findViewById(R.id.iv_edit_title_time);
        ivEditContent = (ImageView) findViewById(R.id.iv_edit_content);
        tvFormatDate = (TextView) findViewById(R.id.tv_format_date);

        vActiveBack = (View) findViewById(R.id.v_active_back);
        tvActiveButton = (TextView) findViewById(R.id.tv_active_button);

        // The activate button's background animation starts once each time the views are built.
        vActiveBack.startAnimation(AnimationUtils.loadAnimation(this, R.anim.active_button_anim));

        // Order matters: initTimes fills the title, days and clock; initSideSlide needs
        // initThemeSucc already set; initBackViewPager needs the URL list and the theme row.
        initTimes();
        initSideSlide();
        initBackViewPager();


        tvActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving needs either the auto-start check to pass or the guide to have been
                // finished before; otherwise the settings guide opens.
                boolean ing = AutoStartUtil.isIng(RemoteEditActivity.this);
                //判断开机自启动
                boolean finishSetting = (boolean) SharedPreferencesUtils.getParam(RemoteEditActivity.this, "finishSetting", false);
                //有权限 直接启用
                if (ing || finishSetting) {
                    saveTheme();
                } else {
                    Intent intent = new Intent(RemoteEditActivity.this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // A negative request code starts the guide as a plain launch, so
                    // onActivityResult is not called when it returns and the user must tap
                    // activate again.
                    RemoteEditActivity.this.startActivityForResult(intent, -1);
                }
            }
        });
        tvContent.setText(tragetContent);

        rlActiveBt = (RelativeLayout) findViewById(R.id.rl_active_bt);

    }


    /**
     * Shows the swipe hint on entry and hides it after 4000 ms if no scroll has hidden it already;
     * the visibility check avoids playing the exit animation twice.
     */
    private void initSideSlide() {
        isEdit = true;
        vvpBackground.setScroll(initThemeSucc);
        llSlideChange.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        llSlideChange.setVisibility(View.VISIBLE);
        //立一个4秒的flag
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSlideChange.getVisibility() == View.VISIBLE) {
                    llSlideChange.startAnimation(AnimationUtils.loadAnimation(RemoteEditActivity.this, R.anim.slide_out_left));
                    llSlideChange.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }


    /**
     * Sets the day count and title and starts a one-second timer. onTick shows either time left
     * until local midnight or time elapsed since it, and onFinish restarts the timer for the next
     * day while the day count stayed positive.
     */
    private void initTimes() {

        // A one-element array so the anonymous listener can replace the value. The two-hour value
        // is kept only if getHourMinute throws.
        final int[] millisInFuture = {2 * 60 * 60 * 1000};
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");

        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // GMT+0 makes the formatter print a millisecond duration as plain hours, minutes and
        // seconds with no local offset added; for example 30,600,000 ms prints as 08小时30分00秒.
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        try {
            // Milliseconds to the next local midnight, at most 86,400,000, which fits in an int.
            millisInFuture[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //先判断天数正在使用的天数
        int days = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        // Final copy for onFinish; it keeps the day count from this setup, not values later
        // changed by onActivityResult.
        final int dayss = days;
        //新日期在系统之前
        String daysStr = "";
        if (days < 0) {
            daysStr = Math.abs(days) + "";
            isOff = true;
        } else {
            isOff = false;
            daysStr = days + "";
        }

        newDays = daysStr;
        tvDays.setText(daysStr);

        String title = isOff ? daysOff : daysTo;
        tvTitle.setText(title + targetTitle);


        // Stops a timer from an earlier build, such as after a reload, so two timers never write
        // to tvTimes at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        final CountDownTimerSupport mTimer = new CountDownTimerSupport(millisInFuture[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // In "future" mode before the target date, the raw time until midnight is shown.
                // Past the target date, or in any other mode, it is flipped to time since
                // midnight: at 22:00 the raw value is 7,200,000, and 86,400,000 minus that is
                // 79,200,000, shown as 22小时00分00秒.
                if (TextUtils.equals(countTimeType, "future")) {
                    if (isArravl) {
                        millisUntilFinished = 60 * 60 * 24 * 1000 - millisUntilFinished;
                    }
                } else {
                    millisUntilFinished = 60 * 60 * 24 * 1000 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // At midnight the timer reloads the time to the next midnight and runs again, but
                // only while the initial day count was positive; otherwise the clock freezes at
                // zero.
                if (dayss > 0) {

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

        Date date_now = new Date(System.currentTimeMillis());


        Date date_target = VeDate.strToDate(targetDate);
        long l = date_now.getTime() -date_target.getTime();
        // Set before the timer starts, so the first tick already uses the right display mode.
        isArravl = l > 0 ? true : false;
        if (isArravl) {
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }
        } else {
            mTimer.start();
        }

        // Fills the clock title and date line at once; after that ACTION_TIME_TICK refreshes them
        // each minute.
        updateTimeUI();
    }


    /**
     * Finds which page shows the saved background, builds the pages with that index so only its
     * load result affects the loading screen, attaches the adapter, and then moves the pager to
     * the saved page.
     */
    private void initBackViewPager() {
        int NowPos = 0;
        if (themeModel != null && initThemeSucc) {

            for (int i = 0; i < iamgeUrlList.size(); i++) {
                String s = iamgeUrlList.get(i);
                // With duplicate URLs the last match wins, and the restore loop below makes the
                // same choice.
                if (TextUtils.equals(s, themeModel.getBackUrl())) {
                    NowPos = i;
                }
            }
        }

        initBackData(NowPos);
        VViewPagerAdapter vViewPagerAdapter = new VViewPagerAdapter(mImageList, vvpBackground);
        vvpBackground.setAdapter(vViewPagerAdapter);
        vvpBackground.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The modulo keeps the index within 0 to size minus 1 for mImageList.
                int nowPos = position % mImageList.size();

                previousPosition = nowPos;
                if (isFirst) {
                    isFirst = false;
                } else {//首次进入不隐藏提示
                    if (llSlideChange.getVisibility() == View.VISIBLE) {
                        llSlideChange.startAnimation(AnimationUtils.loadAnimation(RemoteEditActivity.this, R.anim.slide_out_left));
                        llSlideChange.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                KLog.i(position % mImageList.size());
                // This is the only swipe-driven update of nowPos, so the page the user lands on is
                // what saveTheme stores.
                nowPos = position % mImageList.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (themeModel != null) {
            // Restoring runs only for a theme whose pos is not 0. Online it matches the saved URL;
            // offline it matches the saved drawable ID against imageResIDs, and with no match the
            // pager stays on page 0.
            if (themeModel.getPos() != 0) {
                if (initThemeSucc) {
                    for (int i = 0; i < iamgeUrlList.size(); i++) {
                        String s = iamgeUrlList.get(i);
                        if (TextUtils.equals(s, themeModel.getBackUrl())) {
                            vvpBackground.setCurrentItem(i);
                            nowPos = i;
                        }
                    }
                } else {
                    for (int i = 0; i < imageResIDs.length; i++) {
                        if (imageResIDs[i] == themeModel.getDrawableID()) {
                            vvpBackground.setCurrentItem(i);
                            nowPos = i;
                        }
                    }
                }
            }
        }
    }

    private void initListener() {
        ivEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyBundle bundle = new MyBundle();
                // Both editors get themePos "2" and request codes that onActivityResult pairs with
                // result codes 901 and 900.
                bundle.put("themePos", "2");
                bundle.put("countContent", tvContent.getText().toString());
                MyRouter.newInstance("/activity/edit/real/con")
                        .withBundle(bundle)
                        .navigation(RemoteEditActivity.this, 1002);
                KLog.i("edit-ccc");

            }
        });
        ivEditTitleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.i("edit-t-t");
                MyBundle bundle = new MyBundle();
                // The title editor gets titleS, not the stored targetTitle, so a second edit
                // starts from the first one's result.
                bundle.put("countDownType", countTimeType);
                bundle.put("countDownDate", targetDate);
                bundle.put("countTitle", titleS);
                bundle.put("themePos", "2");
                MyRouter.newInstance("/activity/edit/con")
                        .withBundle(bundle)
                        .navigation(RemoteEditActivity.this, 2002);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edited content goes only into tvContent. saveTheme and the next content edit read the
        // text back from that view, so this is how the change reaches the database.
        if (requestCode == 1002 && resultCode == 901) {
            tvContent.setText(data.getStringExtra("countContent"));
        }
        if (requestCode == 2002 && resultCode == 900) {
            // Only results with code 900 reach here. The new date and type replace the fields that
            // saveTheme writes, and the day count, prefix and title are recomputed the same way
            // initTimes does it. The running timer keeps its own day count but picks up the new
            // type and isArravl on its next tick.
            titleS = data.getStringExtra("countTitle");
            targetDate = data.getStringExtra("countDownDate");
            isArravl = System.currentTimeMillis() - VeDate.strToDate(targetDate).getTime() > 0;
            countTimeType = data.getStringExtra("countDownType");
            //先判断天数正在使用的天数
            int days = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
            //新日期在系统之前
            String daysStr = "";
            if (days < 0) {
                days = Math.abs(days);
                daysStr = days + "";
                isOff = true;
            } else {
                isOff = false;
                daysStr = days + "";
            }
            String title = isOff ? daysOff : daysTo;
            tvTitle.setText(title + titleS);
            newDays = daysStr;
            tvDays.setText(daysStr);
        }
    }

    /**
     * 保存主题
     */
    private void saveTheme() {
        // Must come first: saveBitmap deletes the previous preview file named in the database and
        // sets screenS, which is written as the new preview below.
        saveScreenShot();
        KLog.i("jump_use");
        // With the default -1 or an unknown id, no user row is found, so both database updates are
        // skipped and only the screenshot and the jump to the lock screen happen.
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(userID))
                .querySingle();
        if (userModel != null) {

            userModel.setThemePos(1);
            userModel.setThemeTitle(titleS);
            String content = tvContent.getText().toString();
            userModel.setThemeContent(content);

            // Written to the same keys initThemeConfig reads, so the next editor session opens
            // with these values.
            SharedPreferencesUtils.setParam(this, "ThemeTitle", titleS);
            SharedPreferencesUtils.setParam(this, "ThemeContent", content);

            RemoteViews remoteViews;
            // A new RemoteViews sets only the title and day text, and updating by ComponentName
            // applies it to every widget instance of NewAppWidget.
            remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.new_app_widget);
            remoteViews.setTextViewText(R.id.appwidget_text, titleS);
            remoteViews.setTextViewText(R.id.tv_days, newDays);
            // 通过AppWidgetManager执行更改
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName provider = new ComponentName(this, NewAppWidget.class);
            appWidgetManager.updateAppWidget(provider, remoteViews);

            userModel.update();

        }

        ThemeModel themeModel = null;
        if (userModel != null) {
            // Looked up by user id and pos 1, separately from the field read in initThemeConfig,
            // which filters by pos only.
            themeModel = SQLite.select()
                    .from(ThemeModel.class)
                    .where(ThemeModel_Table.userModel_id.eq(userModel.getId()),
                            ThemeModel_Table.pos.eq(1))
                    .querySingle();
        }
        if (themeModel != null) {
            // The same flag that chose how the pager was filled chooses the lookup: a URL from the
            // server list or a drawable ID from imageResIDs, both by nowPos.
            if (initThemeSucc) {
                themeModel.setBackUrl(iamgeUrlList.get(nowPos));
            } else {
                themeModel.setDrawableID(imageResIDs[nowPos]);
            }
            themeModel.setCountTimeType(countTimeType);
            themeModel.setPreviewUrl(screenS);
            themeModel.setTargetDate(targetDate);
            themeModel.update();

            // Other screens subscribed to SaveThemeEvent learn about the new preview file through
            // this event.
            RxBus.getInstance().send(new SaveThemeEvent(1, screenS));
        }

        jumpToLockView();
        finish();
    }

    /**
     * Looks up the preview name stored for this user's pos 1 theme and deletes that file from app
     * storage, so saves do not leave screenshots behind; an empty name skips the delete.
     */
    private void deleteOldScreenShot() {
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(userID))
                .querySingle();
        if (userModel != null) {
            ThemeModel themeModel = SQLite.select()
                    .from(ThemeModel.class)
                    .where(ThemeModel_Table.userModel_id.eq(userModel.getId()),
                            ThemeModel_Table.pos.eq(1))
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
     * Returns true only when the name points to an existing regular file under getFilesDir and the
     * delete succeeded; a missing file or a directory returns false.
     */
    private boolean deleteSingleFile(String oldTheme) {
        File file = new File(getFilesDir().getPath(), oldTheme);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                KLog.i("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + oldTheme + "成功！");
                return true;
            } else {
                KLog.e("删除单个文件" + oldTheme + "失败！");
                return false;
            }
        } else {
            KLog.e("删除单个文件" + oldTheme + "失败！" + "不存在");
            return false;
        }
    }

    private void jumpToLockView() {
        RemoteLockerActivity.startActivity(this);
    }

    private void saveScreenShot() {
        // Controls are hidden first so the capture shows only the background and text. INVISIBLE
        // keeps their space, so the layout does not shift. They stay hidden because saveTheme
        // finishes the activity afterwards.
        rlActiveBt.setVisibility(View.INVISIBLE);
        llBack.setVisibility(View.INVISIBLE);
        ivEditContent.setVisibility(View.INVISIBLE);
        ivEditTitleTime.setVisibility(View.INVISIBLE);
        llSlideChange.setVisibility(View.INVISIBLE);
        Bitmap bitmap = ScreenShotUtils.captureLowVersion(this);
        try {
            // Theme id plus current millis gives each save a new file name under getFilesDir.
            saveBitmap(bitmap, "screenshot_theme_" + themeID + "_" + System.currentTimeMillis() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one ImageView per page: from the URL list when it is non-empty, otherwise from
     * imageResIDs. Only the page at currentPos switches the screen between loading, content and
     * error, so loads of other pages never hide or show the editor.
     */
    private void initBackData(final int currentPos) {

        mImageList = new ArrayList<>();

        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageView imageView = new ImageView(this);
                final int position = i;

                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        KLog.i("loading error");
                        // A failure on any other page is ignored; only the current background's
                        // failure shows the error screen and the reload button.
                        if (position != currentPos) {
                            return false;
                        }
                        rlNeedOffset.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.VISIBLE);
                        animation_view_loading.setVisibility(View.GONE);
                        animation_view_error.setVisibility(View.VISIBLE);
                        tv_reloading.setVisibility(View.VISIBLE);
                        tv_reloading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KLog.i("click--reload");
                                initThemeConfig();
                            }
                        });
                        // Returning false in both callbacks lets Glide go on to set its
                        // placeholder or the loaded image on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.i(position + "----" + currentPos);
                        KLog.i("load ---");
                        // The editor stays behind the loading animation until the background the
                        // user will see first has loaded.
                        if (position == currentPos) {
                            rlNeedOffset.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            animation_view_loading.setVisibility(View.GONE);
                            animation_view_error.setVisibility(View.GONE);
                            tv_reloading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };

                Glide.with(MyApplication.getApplication())
                        .load(iamgeUrlList.get(i))
                        .listener(listener)
                        .into(imageView);

                mImageList.add(imageView);
            }

        } else {
            for (int i = 0; i < imageResIDs.length; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(MyApplication.getApplication())
                        .load(imageResIDs[i])
                        .into(imageView);

                mImageList.add(imageView);
            }
        }
    }

    private void saveBitmap(Bitmap bitmap, String picName) throws IOException {
        // Runs before the new file is written, while the database still holds the old preview
        // name.
        deleteOldScreenShot();
        File file = new File(getFilesDir().getPath(), picName);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            // Set before the bitmap is written, so screenS names the new file even when writing
            // throws.
            screenS = picName;
            KLog.i(file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect here.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats today's date, appends midnight, and parses it back in the default time zone to get
     * the start of today. Normally now is past that, so it returns the time left until the next
     * midnight: at 15:30:00 that is 86,400,000 minus 55,800,000, which is 30,600,000 ms. It
     * returns 0 only at the exact midnight millisecond.
     */
    private long getHourMinute() throws ParseException {
        long now = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(now);
        Log.i("time", simpleDateFormat.format(date));
        String time = simpleDateFormat2.format(date) + " 00:00:00";
        KLog.i(time);
        Date date2 = simpleDateFormat.parse(time);
        KLog.i(simpleDateFormat.format(date2));
        long target = date2.getTime();
        if (now < target) {
            return target - now;
        } else if (now > target) {
            return (target + 24 * 60 * 60 * 1000 - now);
        } else {
            return 0;
        }
    }

    /**
     * The null check makes repeat calls do nothing, so a successful reload does not register a
     * second receiver. ACTION_TIME_TICK reaches only receivers registered in code like this one,
     * once a minute.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mFilter.addAction(Intent.ACTION_TIME_TICK);
        mFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        mFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, mFilter);
    }

    /**
     * 按需将所有 register() 的内容全部 unregister
     */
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

            String action = intent.getAction();
            // Actions with no name are dropped here, before onActionReceived runs.
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    /**
     * 支持覆盖
     */
    protected void onActionReceived(final String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:

                break;
            // ACTION_TIME_TICK is the only action with an effect; the other registered actions
            // fall through without work.
            case Intent.ACTION_TIME_TICK:
                updateTimeUI();
                break;
            case Intent.ACTION_POWER_CONNECTED:

                break;
            case Intent.ACTION_POWER_DISCONNECTED:

                break;
            case Intent.ACTION_SCREEN_OFF:

                break;
            case Intent.ACTION_SCREEN_ON:
                break;
            default:
                break;


        }
    }

    /**
     * Sets the clock title from DateUtils and the date line as the date in yyyy.MM.dd form, then a
     * newline, four spaces and the weekday name that VeDate.getWeekStr gives for the yyyy-MM-dd
     * form of the same date.
     */
    private void updateTimeUI() {
        tv_time_title.setText(DateUtils.getHourString(this, System.currentTimeMillis()));//时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String timet = sdf.format(date);
        String timet2 = sdf2.format(date);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(timet);
        stringBuilder.append("\n");
        stringBuilder.append("    ");
        stringBuilder.append(VeDate.getWeekStr(timet2));
        tvFormatDate.setText(stringBuilder.toString());
    }
}
