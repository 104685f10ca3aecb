/*
 * Runs the VIP clock-in screen. It takes the current time from a network host's HTTP Date header,
 * or from the device clock if that fails, and checks it against the morning clock-in window. It
 * then loads the user's latest clock-in record and streak counts from the server and picks the
 * main button's label. The flags isRightTime, isNewDayBeforTime, todayIsClockIn and
 * isClockedYestday are written by initTime and by the record response, and onClick reads them to
 * post a clock-in, show a toast, or open a share dialog whose choice goes to QQ, QZone or WeChat.
 * onCreate runs initTime before initView, so the window flags exist before the first record
 * request is sent, and the cached userID goes into every request and share link. Three ranking
 * fragments (day, week, month) sit in a pager under a collapsible header.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.uc.UcNewsHeaderPagerBehavior;
import com.syrorex.gaozhongapp.screenlocker.activity.adapter.TestFragmentAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.calender.ColorfulActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.RespClockInInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ServiceFactory;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.Util;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.ClockInHintDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.ShareLessDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other screens can open it by route as well as
 * through newIntent.
 */
@Route(path = "/activity/clockin/listvip")
public class VipClockInActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,  UcNewsHeaderPagerBehavior.OnPagerStateListener, View.OnClickListener {

    private static final String TAG = "ClockInActivity";
    private RelativeLayout btClockIn;
    private TextView tv_bt_text;
    private LinearLayout llStatic1;
    private LinearLayout llStatic2;
    private LinearLayout llStatic3;
    private LinearLayout llStatic4;
    private LinearLayout llBack;
    private LinearLayout llClockInStatic;
    private TextView tvBackCancel;
    private TextView tvClockInRecord;
    private LinearLayout llClockRecord;
    private MyTextView tvContinue;
    private MyTextView tvWeek;
    private MyTextView tvMoon;
    private MyTextView tvTotal;
    private MyTextView tvTime;
    private MyTextView tvUserName;
    private MyTextView tv_vip_con_day;
    private FrameLayout idUcNewsHeaderPager;
    private SlidingTabLayout mTableLayout;
    private ViewPager mNewsPager;
    private ArrayList<Fragment> mFragments;
    private ImageView ivHeadImage,ivClockInBack;
    /**
     * Behavior taken from the header pager's layout params; onBackPressed asks it whether the
     * header is closed and reopens it if so.
     */
    private UcNewsHeaderPagerBehavior mPagerBehavior;
    private String userID;
    /**
     * True only when netDate fell inside the 04:30–07:00 window at onCreate or at a later tap.
     */
    private boolean isRightTime=false;
    /**
     * Set from the latest record's date in initData. An OK reply whose createTime has no 'T'
     * leaves it unchanged, and onClick uses it to choose between clocking in and a toast.
     */
    private boolean todayIsClockIn;
    private boolean isVip;
    /**
     * Created in onCreate; used for the QQ and QZone shares and receives activity results
     * forwarded in onActivityResult.
     */
    private Tencent mTencent;
    private Long rankNum;
    /**
     * Time used for the window test, taken from initNetTime: the server's Date header when it is
     * reachable, otherwise the device clock.
     */
    private Date netDate;
    private static final int THUMB_SIZE = 150;
    /**
     * Lets onResume skip its first call, because initView has already requested the record during
     * onCreate.
     */
    private boolean isFirst=true;
    /**
     * True when netDate was after midnight but before 04:30 at onCreate or at a later tap.
     */
    private boolean isNewDayBeforTime=false;
    //标志判断昨日是否已经打卡
    private boolean isClockedYestday=false;

    /**
     * Explicit intent for callers that start the screen directly rather than by route.
     */
    public static Intent newIntent(Context ctx) {
        return new Intent(ctx,VipClockInActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_clock_in);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //设置沉浸持状态栏
        StatusBarUtil.setColor(this,  getResources().getColor(R.color.white),40);
        // Runs before initView so the window flags are already set when the first record response
        // picks the button label.
        initTime();

        //得到userID
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String tokenCache) throws Exception {
                        userID=tokenCache;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }

                });

        isVip = RxSPTool.getBoolean(this, "IsVipSy");
        initView();
    }

    /**
     * The tab and pager-state callbacks exist only to satisfy the implemented interfaces and do
     * nothing; the pager listener is registered in initView.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPagerOpened() {


    }

    @Override
    public void onPagerClosed() {

    }

    /**
     * Returns the current time as reported by a network host's HTTP Date header, or the device
     * clock when anything throws.
     */
    private Date initNetTime() {
        try {
            final URL url = new URL(ServiceFactory.baseUrl("time", "http://www.ntsc.ac.cn"));
            // The connection runs on the io scheduler and blockingFirst waits for its single
            // value, so the caller gets the result synchronously; connecting and reading may each
            // take up to 5000 ms.
            long ld = Observable.fromCallable(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    URLConnection uc = url.openConnection();//生成连接对象
                    uc.setReadTimeout(5000);
                    uc.setConnectTimeout(5000);
                    uc.connect();//发出连接
                    // getDate gives the Date header in milliseconds since the epoch, or 0 when the
                    // response has none, in which case netDate becomes the epoch.
                    return uc.getDate(); //取得网站日期时间（时间戳）
                }
            }).subscribeOn(Schedulers.io()).blockingFirst();
            Date date = new Date(ld); //转换为标准时间对象
            return date;
        }catch (Exception e){
            Date date = new Date();
            return  date;
        }

    }

    /**
     * Re-reads the network time and sets the window flags. The date part of netDate is joined with
     * fixed clock times and parsed back, giving that day's midnight, 04:30 and 07:00 instants to
     * compare against.
     */
    private void initTime() {

        netDate = initNetTime();

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Formatting and parsing both use the device's default time zone, so the window is local
        // wall-clock time. For example, a netDate at 06:15 on day D is compared with D 04:30:00
        // and D 07:00:00.
        String dateStr = sdf.format(netDate);

        String startStr = dateStr +  " " +  "04:30:00";
        String endStr = dateStr +  " " +  "07:00:00";

        String newBeforeStr=dateStr +  " " +  "00:00:00";

        KLog.e(startStr+"__________________"+endStr);
        KLog.e(formatter.format(new Date()));
         // A parse failure is swallowed and leaves both flags as they were. Neither flag is ever
         // set back to false here, so once true it stays true for the life of the activity.
         try {
             Date startDate=formatter.parse(startStr);
             Date endDate=formatter.parse(endStr);
             Date newBeforeDate=formatter.parse(newBeforeStr);
             KLog.e(startDate.getTime()<netDate.getTime());
             KLog.e(netDate.getTime()<endDate.getTime());
             // The window test is strict on both ends and uses the device time zone: 05:00 sets
             // isRightTime, 03:00 sets isNewDayBeforTime, and exactly 04:30:00 or 00:00:00 sets
             // neither. Both flags are computed only here, at onCreate and at a tap outside the
             // window.
             if((startDate.getTime()<netDate.getTime())
                     &&(netDate.getTime()<endDate.getTime())){
                 KLog.i("rightTime");
                 isRightTime=true;
             }else if((newBeforeDate.getTime()<netDate.getTime())
                     &&(netDate.getTime()<startDate.getTime())){
                 isNewDayBeforTime=true;
             }
         }catch (Exception e){

         }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the finish screen after a clock-in, reload the
        // record so the label and counts reflect it.
        if (!isFirst) {
            initData();
        }
        isFirst=false;
    }

    /**
     * Fetches the user's latest clock-in record and streak counts, then combines them with the
     * window flags to derive todayIsClockIn, isClockedYestday and the button label.
     */
    private void initData() {
        //得到打卡信息
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID", userID);
        // Headers are built from the same params map; the call runs on the io scheduler and
        // results arrive on the main thread, where the views are updated.
        NewBaseApiService.getInstance(this).getcheckInInfo(ApiUtils.getCallApiHeaders(this, params, "", userID), params
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(this) {
                    @Override
                    protected void doOnNext(RespClockInInfo respClockInInfo) {
                        List<Datum> datas = respClockInInfo.getData();
                        // A reply whose requestMsg is not OK changes nothing on screen or in the
                        // flags.
                        if(TextUtils.equals("OK", respClockInInfo.getRequestMsg())) {
                            // Only the first record is read; its avatar and name replace the
                            // cached values that initView showed.
                            if (datas != null && datas.size()>0) {
                                Datum datum = datas.get(0);
                                Glide.with(VipClockInActivity.this).load(datum.getAvatar()).into(ivHeadImage);
                                tvUserName.setText(datum.getUserName());
                                // createTime is split at 'T', so a value like dateT05:12:40 gives
                                // the date and 05:12:40. The record counts as today's when its
                                // date equals VeDate's short date string for now, and only then is
                                // the time shown.
                                String[] strDate = datum.getCreateTime().split("T");
                                if (strDate.length > 1) {
                                    if(TextUtils.equals(strDate[0], VeDate.getStringDateShort())) {
                                        todayIsClockIn=true;
                                        tvTime.setText(strDate[1]);
                                    }else{
                                        tvTime.setText("未打卡");
                                        todayIsClockIn=false;
                                    }
                                }
                                // Outside the window with no clock-in today, the label is chosen
                                // here. Before 04:30, a last record dated yesterday means the user
                                // is waiting for this morning's window; every other case offers a
                                // share-based make-up. Inside the window this block leaves the
                                // label unchanged.
                                if(!isRightTime&&!todayIsClockIn) {
                                    if (isNewDayBeforTime) {
                                        String  today = VeDate.getStringDateShort();
                                        String yesterday = VeDate.getNextDay(today, "-1");
                                        // Yesterday is VeDate.getNextDay with offset -1 from
                                        // today's short date string; this is the only place
                                        // isClockedYestday is assigned.
                                        if(TextUtils.equals(strDate[0], yesterday)) {
                                             isClockedYestday=true;
                                         }
                                         if(isClockedYestday){
                                             tv_bt_text.setText("未到打卡时间");
                                         }else{
                                             tv_bt_text.setText("前往分享补签");
                                         }
                                    }else{
                                        tv_bt_text.setText("前往分享补签");
                                    }
                                }
                                // Applied last, so it overrides any label chosen above.
                                if(todayIsClockIn){
                                    tv_bt_text.setText("已打卡");
                                }
                                // mIsvipcount fills the VIP count label; the remaining fields are
                                // the continuous, weekly, monthly and total counts.
                                tv_vip_con_day.setText("第"+datum.getmIsvipcount()+"次");
                                tvContinue.setText(datum.getContinuous() + "");
                                tvWeek.setText(datum.getWeekcon() + "");
                                tvMoon.setText(datum.getMonthcon() + "");
                                tvTotal.setText(datum.getTotalcon() + "");
                                rankNum = datum.getRownum();
                            } else {
                                // With no record at all the user counts as not clocked in and
                                // every count is zero. Before 04:30 the label says it is not yet
                                // time; otherwise it offers a make-up, since there is no yesterday
                                // record to check.
                                tvTime.setText("未打卡");
                                todayIsClockIn=false;
                                if(!isRightTime) {
                                    KLog.e("buqian----------------====");
                                    if (isNewDayBeforTime) {
                                        tv_bt_text.setText("未到打卡时间");
                                    } else {
                                        tv_bt_text.setText("前往分享补签");
                                    }
                                }
                                tv_vip_con_day.setText("0");
                                tvContinue.setText("0");
                                tvWeek.setText("0");
                                tvMoon.setText("0");
                                tvTotal.setText("0");
                            }
                        }
                    }

                    // A failed request is handled like an empty record list, except that tvTime
                    // keeps its previous text.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {

                            todayIsClockIn=false;
                            if(!isRightTime) {
                                KLog.e("buqian----------------====");
                                if (isNewDayBeforTime) {
                                    tv_bt_text.setText("未到打卡时间");
                                } else {
                                    tv_bt_text.setText("前往分享补签");
                                }
                            }
                            tv_vip_con_day.setText("0");
                            tvContinue.setText("0");
                            tvWeek.setText("0");
                            tvMoon.setText("0");
                            tvTotal.setText("0");
                        }catch (Exception e2){
                            KLog.e(e2);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While the header pager is collapsed, back reopens it first; only a back press with the
        // header open leaves the screen.
        if (mPagerBehavior != null &&	 mPagerBehavior.isClosed()) {
            mPagerBehavior.openPager();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Inside the window the button posts a clock-in unless a record for today already
            // exists.
            case R.id.bt_clock_in:
                KLog.e(isRightTime);
                KLog.e(todayIsClockIn);
                if(isRightTime){
                    if(todayIsClockIn) {

                        Toast.makeText(this,"今日已打卡",Toast.LENGTH_SHORT).show();

                    }else {
                        clockIn();
                    }
                }else {
                    // The time is read again and initTime sets the flags from it, so a tap that
                    // now falls inside the window is handled as one inside it.
                    initTime();
                    if(isRightTime){
                        // The call re-enters with isRightTime now true, so it takes the first
                        // branch and recurses at most once.
                        onClick(v);
                        break;
                    }
                    // Outside the window, a clock-in already made today only gets a toast.
                    if(todayIsClockIn) {
                        Toast.makeText(this,"当前不在打卡时间",Toast.LENGTH_SHORT).show();
                    }else {
                        // Before 04:30 with yesterday already recorded there is nothing to make
                        // up; any other missed day opens the share dialog for a make-up.
                        if(isNewDayBeforTime){
                            if(isClockedYestday){
                                Toast.makeText(this,"当前不在打卡时间",Toast.LENGTH_SHORT).show();
                            }else {
                                sendShareHelpClockIn();
                            }
                        }else {
                            sendShareHelpClockIn();
                        }
                    }
                }
                break;

            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_clock_record:

                Intent intent=new Intent(this,ColorfulActivity.class);
                startActivity(intent);

                break;

            // The four ll_static views are registered for clicks but, like any other id, reach no
            // action here.
            default:
                break;
        }
    }



    /**
     * Binds the views, builds the three ranking tabs, shows the cached avatar and name, requests
     * the record, and shows the rules dialog on the first visit.
     */
    protected void initView(){

        // The cast needs the layout to attach a UcNewsHeaderPagerBehavior to
        // id_uc_news_header_pager inside a CoordinatorLayout; otherwise creation fails here.
        mPagerBehavior = (UcNewsHeaderPagerBehavior)((CoordinatorLayout.LayoutParams)findViewById(R.id.id_uc_news_header_pager).getLayoutParams()).getBehavior();
        mPagerBehavior.setPagerStateListener(this);
        mNewsPager = (ViewPager) findViewById(R.id.id_uc_news_content);
        mTableLayout = (SlidingTabLayout) findViewById(R.id.id_uc_news_tab);
        List<String> titles = new ArrayList<>();
        titles.add("今日榜单");
        titles.add("周榜单");
        titles.add("月榜单");

        mFragments = new ArrayList<>();
        // Fragment order must match titles: index 0 is the daily list, 1 weekly and 2 monthly, and
        // each fragment gets its index as a string argument.
        mFragments.add(ClockInListFragment.newInstance(String.valueOf(0),false));
        mFragments.add(WeekClockInListFragment.newInstance(String.valueOf(1),false));
        mFragments.add(MonthClockInListFragment.newInstance(String.valueOf(2),false));

        // 数据数组
        String[] titles2 = new String[titles.size()] ;
        titles.toArray(titles2);

        //设置标签栏样式
        mTableLayout.setDividerColor(getResources().getColor(R.color.white));
        mTableLayout.setDividerWidth(1);
        mTableLayout.setDividerPadding(13);
        mTableLayout.setTextUnselectColor(getResources().getColor(R.color.tab_indicator_un));
        mTableLayout.setTextSelectColor(getResources().getColor(R.color.tab_indicator));
        mTableLayout.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
        mTableLayout.setIndicatorHeight(1.5f);
        mTableLayout.setIndicatorWidthEqualTitle(true);
        // Titles and fragments are passed in the same order, so each tab maps to its page.
        mTableLayout.setViewPager(mNewsPager, titles2, this, mFragments);

        mNewsPager.setAdapter(new TestFragmentAdapter(mFragments, getSupportFragmentManager()));

        ivClockInBack=(ImageView)findViewById(R.id.iv_clock_in_back);

        ivHeadImage=(ImageView)findViewById(R.id.iv_head_image);

        tvUserName=(MyTextView) findViewById(R.id.tv_user_name);

        tvTime=(MyTextView) findViewById(R.id.tv_time);

        // The time label uses a typeface loaded from the inverse-2.ttf asset; createFromAsset
        // throws if the asset is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"inverse-2.ttf");

        tvTime.setTypeface(typeface);

        btClockIn=(RelativeLayout) findViewById(R.id.bt_clock_in);

        btClockIn.setOnClickListener(this);

        llStatic1=(LinearLayout) findViewById(R.id.ll_static_1);
        llStatic1.setOnClickListener(this);

        llStatic2=(LinearLayout) findViewById(R.id.ll_static_2);
        llStatic2.setOnClickListener(this);

        llStatic3=(LinearLayout) findViewById(R.id.ll_static_3);
        llStatic3.setOnClickListener(this);

        llStatic4=(LinearLayout) findViewById(R.id.ll_static_4);
        llStatic4.setOnClickListener(this);

        llClockInStatic=(LinearLayout) findViewById(R.id.ll_clock_in_static);

        tvBackCancel=(TextView)findViewById(R.id.tv_back_cancel);
        tv_bt_text=(TextView)findViewById(R.id.tv_bt_text);
        llBack=(LinearLayout)findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        tvClockInRecord = (TextView) findViewById(R.id.tv_clock_in_record);
        llClockRecord = (LinearLayout) findViewById(R.id.ll_clock_record);
        llClockRecord.setOnClickListener(this);

        tvContinue=(MyTextView)findViewById(R.id.tv_continue);
        tvWeek=(MyTextView)findViewById(R.id.tv_week);
        tvMoon=(MyTextView)findViewById(R.id.tv_moon);
        tvTotal=(MyTextView)findViewById(R.id.tv_total);
        tv_vip_con_day=(MyTextView)findViewById(R.id.tv_vip_con_day);

        findViewById(R.id.tv_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClockInHintDialog uphintdialog=new ClockInHintDialog();
                uphintdialog.show(getSupportFragmentManager(), "hintDialog");

            }
        });


        // The avatar and name cached in preferences appear at once; a successful record response
        // replaces them later.
        String avatarUrl=RxSPTool.getContent(this, "avatarUrl");
        String myUserName = RxSPTool.getContent(this, "myUserName");


        Glide.with(this).load(avatarUrl).into(ivHeadImage);
        tvUserName.setText(myUserName);

        initData();

        // The vipClockIn preference makes the rules dialog appear by itself only on the first
        // visit; tv_rules can still open it at any time.
        if(!RxSPTool.getBoolean(this,"vipClockIn")) {
            ClockInHintDialog uphintdialog=new ClockInHintDialog();
            uphintdialog.show(getSupportFragmentManager(), "hintDialog");
            RxSPTool.putBoolean(this,"vipClockIn",true);
        }
    }

    /**
     * Opens the share dialog for a make-up clock-in. The link carries userID and isvip=1, and the
     * status string the dialog returns selects the share target.
     */
    private void sendShareHelpClockIn() {

        String shareUrl= "http://locker.example/shareit.html?userID="+userID+"&isvip=" + "1";

        ShareLessDialog  shareLessDialog=new ShareLessDialog();

        shareLessDialog.setLisener(new ShareLessDialog.OnchoseLisener() {

            @Override
            public void choseMode(String status) {
                switch(status){
                    case "qzoneShare":
                        shareToQZone(shareUrl);
                        break;
                    case "wxShare":
                        shareToWx(shareUrl);
                        break;
                    case "circleShare":
                        shareToWxCircle(shareUrl);
                        break;
                    case "qqShare":
                        shareToQQ(shareUrl);
                        break;
                    // Status strings not listed above are ignored.
                    default:
                        break;
                }
            }
        });

        shareLessDialog.show(getSupportFragmentManager(), "lessShare");

    }

    /**
     * QZone sharing first needs external-storage write permission. Without it only the request
     * (code 1000) is shown and nothing is shared, so the user must pick QZone again after
     * granting.
     */
    private void shareToQZone(String shareUrl) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

           ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

        }else{
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);//类型
            params.putString("title", "高考倒计时锁屏");//标题
            params.putString("summary", "不负时光，不负己！");//摘要
            //点击这里要跳转的地址
            params.putString("targetUrl", shareUrl);
            // The image list is empty, so the post carries only the title, summary and link.
            ArrayList<String> imageUrls = new ArrayList<String>();
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(this, params, new BaseUiListener());

        }

    }

    /**
     * Shares the link to QQ as a rich message with a fixed title, summary, remote image and source
     * app name.
     */
    private void shareToQQ(String shareUrl ) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "高考倒计时锁屏");
        params.putString("summary",  "不负时光，不负己！");
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", "http://locker.example/Image/round.png");
        // 标识该消息的来源应用
        params.putString("appName","高考倒计时锁屏");
        params.putInt("cflag",0);
        mTencent.shareToQQ(this,  params, new BaseUiListener());
    }


    /**
     * Posts the link to the WeChat timeline; it differs from shareToWx only in req.scene.
     */
    private void shareToWxCircle(String shareUrl){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "高考倒计时锁屏";
        msg.description = "";
        // The launcher icon is scaled to a THUMB_SIZE square (150x150). The full-size bitmap is
        // recycled once the scaled copy exists, and only the copy is converted into thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");

        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.mWxApi.sendReq(req);
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Builds a per-request transaction id from the type and the current millis. For example,
     * "webpage" at 12345 ms gives webpage12345, and a null type gives just 12345.
     */
    private String buildTransaction(final String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Sends the same web-page message as shareToWxCircle, but to a single WeChat chat (the session
     * scene).
     */
    private void shareToWx(String shareUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "高考倒计时锁屏";
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");

        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        MyApplication.mWxApi.sendReq(req);
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Only request code 1000 from shareToQZone is handled here. A denial shows a toast, and a
     * grant does not resume the share.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this,"未设置相应权限",Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Results are forwarded to the Tencent instance so the SDK can deliver QQ and QZone share
     * outcomes to BaseUiListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mTencent != null){
            mTencent.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Share callback for QQ and QZone; every outcome is only logged.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // A null reply or an empty JSON object stops here; any other reply is cast to
            // JSONObject and passed to doComplete.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }
        protected void doComplete(JSONObject values) {
            Log.e("share",  "doComplete");
        }
        @Override
        public void onError(UiError e) {
            Log.e("share",  "onError");
        }
        @Override 
        public void onCancel() {
            Log.e("share",  "onCancel");
        }
    }

    /**
     * Posts today's clock-in for userID. onClick calls it only inside the window and when no
     * record for today exists.
     */
    private void clockIn() {

        LinkedHashMap<String, Object> params =new LinkedHashMap<>();
        params.put("userID",userID);
        NewBaseApiService.getInstance(this).postInsertcheckInInfo(ApiUtils.getCallApiHeaders(this, params, "", userID), params
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        // On OK the finish screen opens over this one; returning from it triggers
                        // onResume's reload, which then shows the clocked-in state.
                        if(TextUtils.equals("OK",respCommonMessage.getRequestMsg())){
                            Toast.makeText(VipClockInActivity.this,"打卡成功",Toast.LENGTH_SHORT).show();
                            Intent finishIntent=new Intent(VipClockInActivity.this,VipColockInFinishActivity.class);
                            VipClockInActivity.this.startActivity(finishIntent);
                        }else {
                            Toast.makeText(VipClockInActivity.this,"打卡失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Network or server errors only show the failure toast; the flags and labels
                    // stay as they were.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            Toast.makeText(VipClockInActivity.this,"打卡失败",Toast.LENGTH_SHORT).show();

                        }catch (Exception e2){
                            KLog.e(e2);
                        }
                    }
                });
    }
}
