/*
 * Main tab screen that SplashActivity opens. onCreate creates a LocalActivityManager, then
 * initView starts MainActivity, TimeListActivity, DiscoverActivity and MineActivity inside it and
 * uses their decor views as pages 0–3. Tab clicks and LoginAbortEvent switch the page and repaint
 * the tab icons and text colors. Other RxBus events toggle a red-point indicator and show a guide
 * popup. Every onResume posts a RefreshMineEvent, and two Back presses within 2 seconds end the
 * process.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.aco;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.discover.DiscoverActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginAbortEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.RefreshMineEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.RefreshPointEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimeListActivity;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.LogOutEvent;
import com.syrorex.gaozhongapp.screenlocker.widget.CommonActivityPagerAdapter;
import com.syrorex.gaozhongapp.screenlocker.widget.CustomFullScreenPopup;
import com.syrorex.gaozhongapp.screenlocker.widget.MainFullScreenPopup;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.ViewPagerSlide;
import com.jaeger.library.StatusBarUtil;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-tab host. Each tab is a full activity started through LocalActivityManager, and its decor
 * view is used as a page of a non-swipeable ViewPager. The four bus subscriptions made in onCreate
 * and the tab activities are released in onDestroy.
 */
@Route(path = "/activity/coo/main")
public class CooMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bus subscription handles: A for login abort, L for logout, P for the guide popup and R for
     * the red point; onDestroy unregisters all four.
     */
    private Disposable isDisableA;
    private Disposable isDisableL;
    private Disposable isDisableP;
    private Disposable isDisableR;
    /**
     * Time of the last Back press that showed the toast. Starting at 0 makes the first press
     * always show the toast, because now minus 0 is far over 2000 ms.
     */
    private long firstTime = 0;
    /**
     * Swiping is turned off in initView, so the page changes only through setCurrentItem.
     */
    private ViewPagerSlide mViewpagerStaff;
    private ImageView mIvTab1;
    /**
     * Shown or hidden only by RefreshPointEvent and LogOutEvent.
     */
    private ImageView iv_red_point;
    private MyTextView mTvTab1;
    private LinearLayout mLlTabs1;
    private ImageView mIvTab2;
    private MyTextView mTvTab2;
    private LinearLayout mLlTabs2;
    private ImageView mIvTab3;
    private MyTextView mTvTab3;
    private LinearLayout mLlTabs3;
    private ImageView mIvTab4;
    private MyTextView mTvTab4;
    private LinearLayout mLlTabs4;
    // 主页下面的页卡部分的容器层
    private LinearLayout mLlTabs;
    /**
     * Hosts the four embedded tab activities; true is single mode, which keeps at most one of them
     * resumed.
     */
    private LocalActivityManager manager;


    @Override
    protected void onResume() {
        super.onResume();
        KLog.e("resumemmmmmmmmmmmmmm------------------");
        // Sent on every resume, including returns from other screens, so any RefreshMineEvent
        // subscriber can reload.
        RxBus.getInstance().send(new RefreshMineEvent(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_coo);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);


        // Must be created and receive dispatchCreate before initView, because initPager calls
        // manager.startActivity.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        initView();

        // Returns to page 0 with the same repaint as tapping tab 1; like that tap, it sends no
        // PageSelectEvent.
        isDisableA = RxBus.getInstance().register(LoginAbortEvent.class, AndroidSchedulers.mainThread(), new Consumer<LoginAbortEvent>() {
            @Override
            public void accept(LoginAbortEvent loginAbortEvent) {
                mViewpagerStaff.setCurrentItem(0);



                mIvTab1.setImageResource(R.drawable.tab_home_sel);
                mIvTab2.setImageResource(R.drawable.tab_time_un);
                mIvTab3.setImageResource(R.drawable.tab_dis_un);
                mIvTab4.setImageResource(R.drawable.tab_mine_un);

                Resources resource = getResources();
                mTvTab1.setTextColor(resource.getColor(R.color.tab_sel));
                mTvTab2.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab3.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab4.setTextColor(resource.getColor(R.color.tab_un));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });

        // Each PopupGuideEvent shows a new CustomFullScreenPopup until the "IsSetGuide" preference
        // reads true.
        isDisableP = RxBus.getInstance().register(PopupGuideEvent.class, AndroidSchedulers.mainThread(), new Consumer<PopupGuideEvent>() {
            @Override
            public void accept(PopupGuideEvent loginAbortEvent) {
                boolean isSetGuide = RxSPTool.getBoolean(CooMainActivity.this, "IsSetGuide");
                KLog.i(isSetGuide+"-========--=-=-==-");
                if (!isSetGuide) {
                    new XPopup.Builder(CooMainActivity.this)
                            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .hasStatusBarShadow(true)
                            .asCustom(new CustomFullScreenPopup(CooMainActivity.this)).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });

        // isRefresh true hides the point with INVISIBLE, which keeps its layout space; false shows
        // it.
        isDisableR = RxBus.getInstance().register(RefreshPointEvent.class, AndroidSchedulers.mainThread(), new Consumer<RefreshPointEvent>() {
            @Override
            public void accept(RefreshPointEvent loginAbortEvent) {
                KLog.e(loginAbortEvent + "____________RefreshPointEvent");
                if (loginAbortEvent.isRefresh()) {
                    iv_red_point.setVisibility(View.INVISIBLE);
                } else {
                    iv_red_point.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });

        // The main guide popup is checked on every create and shown while "IsMainSetGuide" is not
        // true.
        boolean mainSetGuide = RxSPTool.getBoolean(this, "IsMainSetGuide");
        if (!mainSetGuide) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .hasStatusBarShadow(true)
                    .asCustom(new MainFullScreenPopup(this)).show();
        }

        // Logging out always hides the red point.
        isDisableL = RxBus.getInstance().register(LogOutEvent.class, AndroidSchedulers.mainThread(), new Consumer<LogOutEvent>() {
            @Override
            public void accept(LogOutEvent loginAbortEvent) {
                iv_red_point.setVisibility(View.INVISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });

    }

    /**
     * Unregistering stops the bus from calling into this activity's views after destroy;
     * dispatchDestroy tears down the embedded tab activities and tells them whether this host is
     * finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.getInstance().unregister(isDisableA);
        RxBus.getInstance().unregister(isDisableP);
        RxBus.getInstance().unregister(isDisableR);
        RxBus.getInstance().unregister(isDisableL);
        manager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Handles only the first event of a held key (repeat count 0). Example: firstTime is 0 and
     * Back comes at t=10000, so 10000 ≥ 2000, the toast shows and firstTime becomes 10000; Back
     * again at 11500 gives 1500 < 2000, so System.exit(0). Returning true consumes Back, so the
     * activity is not finished the default way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long secondTime = System.currentTimeMillis();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (secondTime - firstTime < 2000) {
                        System.exit(0);
                    } else {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = System.currentTimeMillis();
                    }
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tab case selects page index tab−1, sets that tab's selected icon and color, and resets
     * the other three. Only tabs 2–4 send PageSelectEvent with their page index.
     */
    @Override
    public void onClick(View v) {
        boolean isUserStatusLock = RxSPTool.getBoolean(this, "isUserStatusLock");

        Resources resource = getResources();
        switch (v.getId()) {
            case R.id.ll_tabs1:
                mViewpagerStaff.setCurrentItem(0);
                mIvTab1.setImageResource(R.drawable.tab_home_sel);
                mIvTab2.setImageResource(R.drawable.tab_time_un);
                mIvTab3.setImageResource(R.drawable.tab_dis_un);
                mIvTab4.setImageResource(R.drawable.tab_mine_un);
                mTvTab1.setTextColor(resource.getColor(R.color.tab_sel));
                mTvTab2.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab3.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab4.setTextColor(resource.getColor(R.color.tab_un));
                break;
            case R.id.ll_tabs2:


                mViewpagerStaff.setCurrentItem(1);
                RxBus.getInstance().send(new PageSelectEvent(1));
                mIvTab1.setImageResource(R.drawable.tab_home_un);
                mIvTab2.setImageResource(R.drawable.tab_time_sel);
                mIvTab3.setImageResource(R.drawable.tab_dis_un);
                mIvTab4.setImageResource(R.drawable.tab_mine_un);
                mTvTab1.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab2.setTextColor(resource.getColor(R.color.tab_sel));
                mTvTab3.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab4.setTextColor(resource.getColor(R.color.tab_un));
                break;
            case R.id.ll_tabs3:

                mViewpagerStaff.setCurrentItem(2);
                RxBus.getInstance().send(new PageSelectEvent(2));

                mIvTab1.setImageResource(R.drawable.tab_home_un);
                mIvTab2.setImageResource(R.drawable.tab_time_un);
                mIvTab3.setImageResource(R.drawable.tab_dis_sel);
                mIvTab4.setImageResource(R.drawable.tab_mine_un);
                mTvTab1.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab2.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab3.setTextColor(resource.getColor(R.color.tab_sel));
                mTvTab4.setTextColor(resource.getColor(R.color.tab_un));
                break;
            case R.id.ll_tabs4:

                mViewpagerStaff.setCurrentItem(3);
                RxBus.getInstance().send(new PageSelectEvent(3));

                mIvTab1.setImageResource(R.drawable.tab_home_un);
                mIvTab2.setImageResource(R.drawable.tab_time_un);
                mIvTab3.setImageResource(R.drawable.tab_dis_un);
                mIvTab4.setImageResource(R.drawable.tab_mine_sel);
                mTvTab1.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab2.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab3.setTextColor(resource.getColor(R.color.tab_un));
                mTvTab4.setTextColor(resource.getColor(R.color.tab_sel));
                break;

            default:
                break;
        }
    }

    private void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Offscreen limit 4 covers the three other pages, so none of the four decor views is dropped
     * by the pager once created; page 0 is shown first.
     */
    private void initView() {
        mViewpagerStaff = findViewById(R.id.viewpager_staff);
        mViewpagerStaff.setSlide(false);
        // 填充ViewPager的数据适
        CommonActivityPagerAdapter adapter = new CommonActivityPagerAdapter(initPager());
        mViewpagerStaff.setAdapter(adapter);
        mViewpagerStaff.setOffscreenPageLimit(4);
        mViewpagerStaff.setCurrentItem(0);


        mIvTab1 = findViewById(R.id.iv_tab_1);
        mTvTab1 = findViewById(R.id.tv_tab_1);
        mLlTabs1 = findViewById(R.id.ll_tabs1);
        mLlTabs1.setOnClickListener(this);

        mIvTab2 = findViewById(R.id.iv_tab_2);
        mTvTab2 = findViewById(R.id.tv_tab_2);
        mLlTabs2 = findViewById(R.id.ll_tabs2);
        mLlTabs2.setOnClickListener(this);

        mIvTab3 = findViewById(R.id.iv_tab_3);
        mTvTab3 = findViewById(R.id.tv_tab_3);
        mLlTabs3 = findViewById(R.id.ll_tabs3);
        mLlTabs3.setOnClickListener(this);

        mIvTab4 = findViewById(R.id.iv_tab_4);
        mTvTab4 = findViewById(R.id.tv_tab_4);
        mLlTabs4 = findViewById(R.id.ll_tabs4);
        mLlTabs4.setOnClickListener(this);

        mLlTabs = findViewById(R.id.ll_tabs);
        iv_red_point = findViewById(R.id.iv_red_point);

    }


    // 生成ViewPager的view
    private List<View> initPager() {

        List<View> pagerLists = new ArrayList<>();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("themeList", getIntent().getSerializableExtra("themeList"));
        // Each tag is the id under which LocalActivityManager tracks that embedded activity, so
        // the four tags must stay distinct.
        View view1 = getViews("merchentHome", intent);
        pagerLists.add(view1);

        Intent intent2 = new Intent(this, TimeListActivity.class);
        View view2 = getViews("newOrder", intent2);
        pagerLists.add(view2);

        Intent intent3 = new Intent(this, DiscoverActivity.class);
        View view3 = getViews("reportFrom", intent3);
        pagerLists.add(view3);

        Intent intent4 = new Intent(this, MineActivity.class);
        View view4 = getViews("reportFrom1", intent4);
        pagerLists.add(view4);

        return pagerLists;
    }

    /**
     * Starts, or reuses, the activity under this tag and returns its window's decor view for use
     * as a pager page.
     */
    private View getViews(String tag, Intent intent) {
        return manager.startActivity(tag, intent).getDecorView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes and defers to the default handling.
        KLog.i(requestCode + "========" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
