/*
 * Shows a month calendar that marks the user's check-in days and a VIP date span, above a paged
 * list of posts that can be opened, liked, collected, reported or deleted. initData creates the
 * scheme map, starts the current month's check-in fetch through initNetData and then builds the
 * list in initRecyler, while each month swipe refetches marks through initSelectMonth. The list in
 * datas starts with a header item in every state: initNewList rebuilds it from the first page, and
 * loadMoreNewList appends later pages when a scroll stops at the bottom. The flags isLoading and
 * isLoadAll gate paging. isTodaySend is set only by the first calendar load and decides whether
 * the add button opens the editor.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.calender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MyDividerDecoration;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component.ShowImagesDialog;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander.CheckInrec;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander.RespCanlender;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander.Viptime;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.DateBetween;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesAlertModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfActionModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfDeleteDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in initView as the calendar's select and year listener, so onCalendarSelect and
 * onYearChange keep the header labels in step with the calendar.
 */
public class ColorfulActivity extends BaseCalenderActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener {

    /**
     * Posts per page. Page n asks for records (n-1)*10+1 to n*10, so page 2 asks for 11 to 20, and
     * a reply shorter than this marks the end of the list.
     */
    private static int PAGE_SIZE = 10;
    /**
     * One-based index of the last page requested. The scroll listener raises it before
     * loadMoreNewList, and initNewList resets it to 1 after a non-empty first page.
     */
    private long page = 1;
    private boolean isErr = false;
    /**
     * True while a list request is in flight. The scroll listener sets it, and both the success
     * and error callbacks clear it, so one failed request does not block later paging.
     */
    private boolean isLoading = false;
    /**
     * Set when a reply holds fewer than PAGE_SIZE posts, or none while loading more. After that
     * the scroll listener only shows a toast and sends no request.
     */
    private boolean isLoadAll = false;
    /**
     * Read from shared preferences in initView. Here it only chooses the add button's colours.
     */
    private boolean isVip = false;
    /**
     * True once a check-in record dated today comes back in the first calendar load. The add
     * button opens the editor only while this is true.
     */
    private boolean isTodaySend = false;
    /**
     * True until initNewList first runs, so onResume does not reload the list before the first
     * load has started.
     */
    private boolean isFirst = true;
    private MultipleItemQuickAdapter adapter;
    /**
     * Backing list for the adapter. Index 0 is always the header item, so adapter positions index
     * straight into it.
     */
    private ArrayList<MultipleItem> datas;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled asynchronously from the cache in initView and null until the cache emits. Every
     * request and the own-post check read whatever value it holds at that moment.
     */
    private String userID;
    private MyTextView tv_add_mode;

    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    TextView mTextCurrentDay;

    CalendarView mCalendarView;

    RelativeLayout mRelativeTool;

    RecyclerView mRecyclerView;

    CalendarLayout mCalendarLayout;


    /**
     * Year the year-select grid opens on. It starts at today's year and follows the selected day.
     */
    private int mYear;


    public static void show(Context context) {
        context.startActivity(new Intent(context, ColorfulActivity.class));
    }

    /**
     * True when visible extent plus scroll offset reaches the full scroll range. For example,
     * extent 800 plus offset 1200 against range 2000 gives true, and offset 1100 gives false. A
     * null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_colorful;
    }

    /**
     * Binds the header views and wires the back, month-day, today and add buttons. It also paints
     * the add button in VIP or standard colours. The user id load starts first so that later
     * requests can read userID.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // The cached id arrives through the first consumer. A failed load is only logged and
        // leaves userID unchanged.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>(){
                    @Override
                    public void accept(String s) throws Exception {
                        userID = s;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        setStatusBarDarkMode();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        isVip = RxSPTool.getBoolean(this,"IsVipSy");
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        // When the calendar is collapsed, a tap expands it and returns. When it is already
        // expanded, the tap opens the year grid on mYear, hides the lunar and year labels, and
        // shows only the year; onCalendarSelect shows those labels again.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        // Scrolls the calendar back to today's date.
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        // Each month swipe refetches check-in marks for that month with the first-load flag off,
        // so a swipe never changes isTodaySend.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                initSelectMonth(year,month);
            }
        });

        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // The header starts on today: the year label, a month-day text built from the current
        // month and day, and a fixed label in place of the lunar text.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        tv_add_mode = (MyTextView) findViewById(R.id.tv_add_mode);

        // VIP users get the dark button with light text and others get the green button. The same
        // dark and green values colour VIP and non-VIP check-in days in initNetData.
        if(isVip){
            tv_add_mode.setTextColor(Color.parseColor("#EBD8B6"));
            tv_add_mode.setBackgroundColor(Color.parseColor("#29211F"));
        }else{
            tv_add_mode.setTextColor(Color.parseColor("#FFFFFF"));
            tv_add_mode.setBackgroundColor(Color.parseColor("#52DAB1"));
        }

        tv_add_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTodaySend is set only by the initial calendar load. Until that reply arrives,
                // or when today has no record, a tap only shows a toast.
                if(isTodaySend) {
                    addArtcile();
                }else{
                    Toast.makeText(ColorfulActivity.this,"今日尚未打卡",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the post editor in insert mode with the clock-in flag, but only for a logged-in user
     * with a bound phone. Login is checked first, so a logged-out user goes to the login page and
     * a logged-in user without a bound phone goes to the bind-phone page.
     */
    private void addArtcile() {

        boolean isLogin = RxSPTool.getBoolean(this,"isLogin");
        boolean isBind = RxSPTool.getBoolean(this,"isBind");

        if(isLogin) {
            if (isBind) {
                MyBundle bundle = new MyBundle();
                bundle.put("OPENID", "");
                bundle.put("isInsert", true);
                bundle.put("isClockIn", true);
                MyRouter.newInstance("/activity/times/edit").withBundle(bundle).navigation(this);
            } else {
                MyRouter.newInstance("/activity/login/bindphone").navigation(this);
            }
        }else{
            MyRouter.newInstance("/activity/login").navigation(this);
        }
    }


    /**
     * Builds the adapter on datas, which holds only the header at this point. It adds the divider
     * and the slide-in animation, hooks up paging and clicks, and loads the first page. It must
     * run after initData assigns mRecyclerView, and it passes userID as it is at that moment.
     */
    private void initRecyler() {
        mRecyclerView.setFocusable(false);
        datas = getMultipleItems();
        adapter = new MultipleItemQuickAdapter(datas,this,userID);
        adapter.setCanlender(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        MyDividerDecoration itemDecoration = new MyDividerDecoration(this, 1);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        adapter.setNotDoAnimationCount(7);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when a scroll comes to rest at the bottom. If pages remain and
                // none is loading, page is raised and the next page is fetched; otherwise a toast
                // reports that loading is in progress or that everything is loaded.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerView)){
                    if(!isLoadAll){
                        if(!isLoading){
                            isLoading = true;
                            page ++;
                            loadMoreNewList();

                        }else{
                            Toast.makeText(ColorfulActivity.this,"加载中...",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ColorfulActivity.this,"全部加载完毕",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The display size is stored in Config on every child click, before the switch
                // runs.
                getDeviceDensity();
                // The nine photo views map to image indexes 0 to 8 of the post's comma-separated
                // image list. The avatar, message, collect, like, share and settings views act on
                // the post at this position.
                switch (view.getId()){
                    case R.id.iv_r_time_photo1:
                        showPreView(position,0);
                        break;
                    case R.id.iv_r_time_photo2:
                        showPreView(position,1);
                        break;
                    case R.id.iv_r_time_photo3:
                        showPreView(position,2);
                        break;
                    case R.id.iv_r_time_photo4:
                        showPreView(position,3);
                        break;
                    case R.id.iv_r_time_photo5:
                        showPreView(position,4);
                        break;
                    case R.id.iv_r_time_photo6:
                        showPreView(position,5);
                        break;
                    case R.id.iv_r_time_photo7:
                        showPreView(position,6);
                        break;
                    case R.id.iv_r_time_photo8:
                        showPreView(position,7);
                        break;
                    case R.id.iv_r_time_photo9:
                        showPreView(position,8);
                        break;
                    case R.id.iv_avater:
                        jumpPersonal(position);
                        break;
                    case R.id.ll_message:
                        sendMessage(position);
                        break;
                    case R.id.ll_faver:
                        addFaver(position);
                        break;
                    case R.id.ll_thumb_up:
                        thumbUpTimes(position);
                        break;
                    case R.id.ll_share:
                        shareTimes(position);
                        break;
                    case R.id.times_iv_setting:
                        showNewDialog(position);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header and has no post, so only later rows open the detail
                // page, passing the post and its id as a string.
                if (position != 0) {
                    MyBundle bundle = new MyBundle();
                    Datum datam = datas.get(position).getDatum();
                    bundle.put("datam", datam);
                    bundle.put("postId", "" + datam.getPostID());
                    MyRouter.newInstance("/activity/times/item").withBundle(bundle).navigation(ColorfulActivity.this);
                }
            }
        });

        // The adapter's own load-more is off, so paging runs only through the scroll listener
        // above.
        adapter.setEnableLoadMore(false);
        initNewList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst) {
            initNewList();
        }
    }

    /**
     * Pads the month to two digits, so 3 becomes 03 and 11 stays 11. The request then gets a
     * first-of-month string such as Y-03-01 for year Y.
     */
    private void initSelectMonth(int year, int month) {
        String month1;
        if(month < 10){
            month1 = "0" + month;
        }else{
            month1 = month + "";
        }
        initNetData(""+year,month1,false);
    }



    @Override
    protected void initData() {

        mCalendarView.getCurYear();
        mCalendarView.getCurMonth();
        // The map must exist before initNetData is called, because its reply writes into this
        // field.
        map = new HashMap<>();
        String currentDay = VeDate.getStringDateShort();
        // The short date is read by position: the first four characters are taken as the year, and
        // the two characters after the separator as the month.
        initNetData(currentDay.substring(0,4),currentDay.substring(5,7),true);
        mCalendarView.setSchemeDate(map);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration();
        mRecyclerView.addItemDecoration(groupItemDecoration);
        mRecyclerView.setAdapter(new ArticleAdapter(this));
        // initRecyler reads mRecyclerView, so it has to come after the view is looked up above.
        initRecyler();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:

                break;
        }
    }


    /**
     * Builds one marked day with a colour and a text. Each put calls this twice with the same
     * arguments, once for the toString key and once for the value, so key and value describe the
     * same day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Scheme marks keyed by a Calendar's toString. It is created in initData and filled by every
     * initNetData reply, and it is never cleared, so marks from months already fetched stay in
     * place.
     */
    private HashMap<String, Calendar> map;

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Shows the lunar and year labels again, which the year grid hides, and displays the chosen
     * day. mYear follows the choice so the next year grid opens on it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
    }


    /**
     * While the year grid is open, the month-day label shows only the year.
     */
    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }



    /**
     * 初始化日历数据
     *
     */
    private void initNetData(String year, String month ,boolean isFirst) {
        // This local map holds the request parameters; the scheme field is reached as
        // ColorfulActivity.this.map. On an OK reply with data, the days of the first VIP span are
        // marked light grey, then each check-in day is marked green or dark, then the calendar is
        // redrawn. A non-OK or failed reply leaves the marks unchanged.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("month",year +"-" + month + "-"+"01");
        map.put("userID",userID);
        NewBaseApiService.getInstance(this).getcheckInRec(
                ApiUtils.getCallApiHeaders(ColorfulActivity.this,map,"",userID),map
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespCanlender>(this) {
            @Override
            protected void doOnNext(RespCanlender respCanlender) {
                    if(TextUtils.equals("OK",respCanlender.getRequestMsg())){
                        if(respCanlender.getData() != null) {
                            List<Viptime> vipdatas = respCanlender.getData().getViptime();
                            if (vipdatas.size() > 0) {
                                // Only the first VIP entry is used. Its create and finish times
                                // have T replaced by a space and are cut to their first ten
                                // characters, and each day string returned for that span is split
                                // by position into year, month and day.
                                List<String> everyday = DateBetween.getEveryday(vipdatas.get(0).getCreateTime().replace("T", " ").substring(0, 10),
                                        vipdatas.get(0).getFinishTime().replace("T", " ").substring(0, 10));
                                for (int i = 0; i < everyday.size(); i++) {
                                    String day = everyday.get(i);
                                    String year = day.substring(0, 4);
                                    String month = day.substring(5, 7);
                                    String dat = day.substring(8, 10);
                                    ColorfulActivity.this.map.put(getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month),
                                            Integer.parseInt(dat), 0xFFF1F1F1, "签").toString(), getSchemeCalendar(
                                            Integer.parseInt(year), Integer.parseInt(month),
                                            Integer.parseInt(dat), 0xFFF1F1F1, "签"));
                                }
                            }
                            // Check-in days are put after the VIP days, so where both produce
                            // equal keys the check-in colour replaces the grey.
                            List<CheckInrec> datas = respCanlender.getData().getCheckInrec();
                            for (int i = 0; i < datas.size(); i++) {
                                String time = datas.get(i).getDate();
                                String year = time.substring(0, 4);
                                String month = time.substring(5, 7);
                                String dat = time.substring(8, 10);
                                KLog.e(isFirst);
                                // isTodaySend becomes true if any record in the list is dated
                                // today.
                                if(isFirst){
                                    KLog.e(time.replace("T", " "));
                                    KLog.e(VeDate.getStringDate());
                                    // Only the first ten characters of each side are compared, so
                                    // the time of day is ignored. Because of the OR, a later
                                    // record that does not match cannot set the flag back to
                                    // false.
                                    isTodaySend = isTodaySend || TextUtils.equals(time.replace("T", " ").substring(0, 10)
                                            ,VeDate.getStringDate().substring(0, 10));
                                    KLog.e(isTodaySend);
                                }
                                int color = 0xFF52DAB1;
                                // Any nonzero isvip value gives the dark colour; zero keeps the
                                // green.
                                if (datas.get(i).getIsvip() != 0) {
                                    color = 0xFF29211F;
                                }

                                ColorfulActivity.this.map.put(getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month),
                                        Integer.parseInt(dat), color, "签").toString(), getSchemeCalendar(
                                        Integer.parseInt(year), Integer.parseInt(month),
                                        Integer.parseInt(dat), color, "签"));
                            }
                            // update redraws the calendar once the shared map has been filled.
                            mCalendarView.update();
                        }
                    }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });

    }

    /**
     * Opens the author's personal page, passing the post and the author id as a string.
     */
    private void jumpPersonal(int position) {
        KLog.i(position+"===========");
        MyBundle bundle = new MyBundle();
        bundle.put("datam", datas.get(position).getDatum());
        bundle.put("postUserId", ""+datas.get(position).getDatum().getUserID());
        MyRouter.newInstance("/activity/personal/time").withBundle(bundle).navigation(this);
    }

    /**
     * Toggles collection based on the post's miscollect flag. A value of 0 sends status 1 to
     * collect; any other value sends status 0 to remove. Only an OK reply changes the local flag,
     * to 2 or 0, and refreshes the list; failures show nothing.
     */
    private void addFaver(int position) {
        if(datas.get(position).getDatum().getMiscollect() == 0){
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("dataID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            map.put("data", "1");
            map.put("status", "1");
            NewBaseApiService.getInstance(this).postUpdatecollectInfo(
                    ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatecollectInfo",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespAddFaver>(this) {
                        @Override
                        protected void doOnNext(RespAddFaver o) {
                            if (TextUtils.equals("OK", o.getRequestMsg())) {
                                Toast.makeText(ColorfulActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                                datas.get(position).getDatum().setMiscollect(2L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        }else{
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("dataID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            map.put("data", "1");
            map.put("status", "0");
            NewBaseApiService.getInstance(this).postUpdatecollectInfo(
                    ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatecollectInfo",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespAddFaver>(this) {
                        @Override
                        protected void doOnNext(RespAddFaver o) {
                            if (TextUtils.equals("OK", o.getRequestMsg())) {
                                datas.get(position).getDatum().setMiscollect(0L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        }
    }

    /**
     * Opens the editor in non-insert mode with this post's id, where addArtcile opens it in insert
     * mode.
     */
    private void sendMessage(int position) {
        Long postId = datas.get(position).getDatum().getPostID();
        MyBundle bundle = new MyBundle();
        bundle.put("OPENID", "");
        bundle.put("isInsert", false);
        bundle.put("postId", postId);
        MyRouter.newInstance("/activity/times/edit").withBundle(bundle).navigation(this);
    }

    private void shareTimes(int position) {

    }

    /**
     * Toggles a like based on mispraise. A value of 0 posts a like, and on OK sets the flag to 2
     * and adds one to postpraise, so 5 becomes 6. Any other value deletes the like, and on OK sets
     * 0 and subtracts one. A non-OK like shows the reply's data text, and a failed unlike shows a
     * network toast.
     */
    private void thumbUpTimes(int position) {
        if(datas.get(position).getDatum().getMispraise() == 0){
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("postID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            NewBaseApiService.getInstance(this).postInsertPostpraiseInfo(
                    ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertPostpraiseInfo",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage o) {
                            if (TextUtils.equals("OK", o.getRequestMsg())) {
                                Toast.makeText(ColorfulActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
                                datas.get(position).getDatum().setMispraise(2L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                KLog.i(postpraise);
                                datas.get(position).getDatum().setPostpraise(postpraise+1);
                                adapter.notifyDataSetChanged();
                            }else{
                                Toast.makeText(ColorfulActivity.this,o.getData(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        }else{
            Map<String, Object> queryMap = new LinkedHashMap<>();
            queryMap.put("postID", datas.get(position).getDatum().getPostID());
            queryMap.put("userID", userID);
            NewBaseApiService.getInstance(this).postDelpraiseInfo(
                    ApiUtils.getCallApiHeaders(this,queryMap,"",userID),queryMap)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {

                        @Override
                        protected void doOnNext(RespCommonMessage o) {
                            if (TextUtils.equals("OK", o.getRequestMsg())) {
                                datas.get(position).getDatum().setMispraise(0L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                datas.get(position).getDatum().setPostpraise(postpraise-1);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            try{
                                Toast.makeText(ColorfulActivity.this,"联网失败",Toast.LENGTH_SHORT).show();
                            }catch (Exception ee){
                                KLog.e(ee);
                            }
                        }
                    });
        }
    }

    /**
     * Picks the menu by ownership, comparing userID with the post's author id as a string. The
     * author of a public post gets a delete-only dialog, and the author of a private post gets a
     * delete or make-public dialog. Anyone else gets the report dialog.
     */
    private void showNewDialog(int position) {
        Datum data = datas.get(position).getDatum();
        if(TextUtils.equals(this.userID,data.getUserID()+"")){
            if(data.getIsPublic()) {
                TimesSelfDeleteDialog dialog = new TimesSelfDeleteDialog();
                dialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
                    @Override
                    public void choseDelete() {
                        deleteNewArtcile(data);
                    }
                });
                dialog.show(getSupportFragmentManager(), "deleteDialog");
            }else{
                TimesSelfActionModeDialog dialog = new TimesSelfActionModeDialog();
                dialog.setListener(new TimesSelfActionModeDialog.OnOprationActionListener() {
                    @Override
                    public void chosePos(int pos) {
                        // Choice 0 deletes the post and choice 1 makes it public; any other value
                        // does nothing.
                        if(pos==0){
                            deleteNewArtcile(data);
                        }else if(pos == 1){
                            setPublic(data);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "actionmode");
            }
        }else{
            TimesAlertModeDialog dialog = new TimesAlertModeDialog();
            dialog.setListener(new TimesAlertModeDialog.OnActionChoseListener() {
                @Override
                public void choseLang(int pos) {
                    reportArtcile(pos,data);
                }
            });
            dialog.show(getSupportFragmentManager(), "alertDialog");
        }
    }

    /**
     * Reports the post with target type 2 and a reason code one above the chosen index, so choice
     * 0 sends 1. Only an OK reply shows a toast.
     */
    private void reportArtcile(int i,Datum data) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("targetUserID", data.getUserID());
        map.put("targetType", "2");
        map.put("targetId", data.getPostID());
        map.put("reportDesc", i + 1);
        map.put("senderUserId", userID);
        NewBaseApiService.getInstance(this).postInsertreporttInfo(
                ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertreporttInfo",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage o) {
                        if (TextUtils.equals("OK", o.getRequestMsg())) {
                            Toast.makeText(ColorfulActivity.this,"举报成功",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


    /**
     * Sends the post id to change its status. On OK it only shows a toast and leaves datas as it
     * is.
     */
    private void setPublic(Datum data) {

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postID", data.getPostID());
        NewBaseApiService.getInstance(this).postUpdatepoststaInfo(
                ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatepoststaInfo",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage o) {
                        if (TextUtils.equals("OK", o.getRequestMsg())) {
                            Toast.makeText(ColorfulActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }
    /**
     * Deletes the post by id. On an OK reply the list is rebuilt from the first page.
     */
    private void deleteNewArtcile(Datum data) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postID", data.getPostID());
        NewBaseApiService.getInstance(this).postDeletePostAllInfo_P(
                ApiUtils.getCallApiHeaders(this, map, "PostData/PostDeletePostAllInfo_P",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage o) {
                        if (TextUtils.equals("OK", o.getRequestMsg())) {
                            Toast.makeText(ColorfulActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                            // datas is reset to just the header item before the reload, so an
                            // empty reply leaves only the header.
                            datas.clear();
                            datas.add(new MultipleItem(11));
                            adapter.notifyDataSetChanged();
                            initNewList();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Splits the post's image field on commas into the preview list, so a,b,c gives three pages.
     * The dialog opens and then moves to the tapped index, which must stay below the number of
     * parts.
     */
    private void showPreView(int position,int index) {
        MultipleItem item = datas.get(position);
        List<String> paths = new ArrayList<>();
        String postImg = item.getDatum().getPostImg();
        String[] split = postImg.split(",");
        for (int i1 = 0; i1 < split.length; i1++) {
            KLog.i(split[i1]);
        }
        List<String> strings = Arrays.asList(split);
        ShowImagesDialog dialog = new ShowImagesDialog(ColorfulActivity.this,strings);
        dialog.show();
        dialog.selectViewPage(index);
    }



    /**
     * Fetches records 1 to PAGE_SIZE. Only a non-empty OK reply rebuilds datas, as the header plus
     * each public post and each private post written by this user. Clearing isFirst first lets
     * onResume reload from now on. An empty or failed reply keeps the current rows.
     */
    public void initNewList(){
        isFirst = false;
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("StartRecordIndex","1");
        map.put("EndRecordIndex",PAGE_SIZE+"");
        map.put("currentuserID",userID);
        map.put("postsorc","2");
        NewBaseApiService.getInstance(this).getPostListByKeys(
                ApiUtils.getCallApiHeaders(this, map, "GetData/GetPostListByKeys?currentuserID="
                        +userID+"&StartRecordIndex=1&EndRecordIndex="+PAGE_SIZE,userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    protected void doOnNext(RespShiGuangList newsBannerBeen) {
                        if (TextUtils.equals("OK", newsBannerBeen.getRequestMsg())) {
                            if(newsBannerBeen.getData().size() > 0) {
                                datas.clear();
                                // the list now holds only the first page again
                                page = 1;
                                isLoadAll = false;
                                MultipleItem item = new MultipleItem(11);
                                datas.add(item);
                                List<Datum> data = newsBannerBeen.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    // A private post is kept only when its author id, as a string,
                                    // equals userID; a public post is always kept.
                                    if(!datum.getIsPublic()){
                                        if(TextUtils.equals(userID,""+datum.getUserID())){
                                                MultipleItem item1 = new MultipleItem(12);
                                                item1.setDatum(newsBannerBeen.getData().get(i));
                                                datas.add(item1);
                                        }
                                    }else{
                                        MultipleItem item1 = new MultipleItem(12);
                                        item1.setDatum(newsBannerBeen.getData().get(i));
                                        datas.add(item1);
                                    }
                                }
                                KLog.e(data.size()+"<"+PAGE_SIZE);
                                // The end check uses the reply size before filtering, so 10 posts
                                // with 3 hidden leave paging open, while 7 posts set isLoadAll.
                                if(data.size()< PAGE_SIZE) {
                                    KLog.e("isloadall");
                                    isLoadAll = true;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // isLoading is cleared even after a non-OK reply, so a later scroll can
                        // send a new request.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try{
                            isLoading = false;
                        }catch (Exception e){
                            KLog.e(e);
                        }
                    }

                });
    }


    /**
     * Appends the filtered posts of the current page to datas without clearing the list. An empty
     * OK reply, or one shorter than PAGE_SIZE, ends paging. The start index is sent as a number
     * and the end index as a string, so page 3 sends 21 and 30.
     */
    public  void loadMoreNewList(){
        Map<String,Object> map = new ArrayMap<>();
        map.put("StartRecordIndex",(page-1)*PAGE_SIZE+1);
        map.put("currentuserID",userID);
        map.put("EndRecordIndex",page*PAGE_SIZE+"");
        map.put("postsorc","2");
        NewBaseApiService.getInstance(this).getPostListByKeys(
                ApiUtils.getCallApiHeaders(this, map, "GetData/GetPostListByKeys",userID), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    protected void doOnNext(RespShiGuangList newsBannerBeen) {
                        if (TextUtils.equals("OK", newsBannerBeen.getRequestMsg())) {
                            if(newsBannerBeen.getData().size() > 0) {
                                List<Datum> data = newsBannerBeen.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    if(!datum.getIsPublic()){
                                        if(TextUtils.equals(userID,""+datum.getUserID())){
                                                MultipleItem item = new MultipleItem(12);
                                                item.setDatum(newsBannerBeen.getData().get(i));
                                                datas.add(item);
                                        }
                                    }else{
                                        MultipleItem item = new MultipleItem(12);
                                        item.setDatum(newsBannerBeen.getData().get(i));
                                        datas.add(item);
                                    }
                                }
                                KLog.e(data.size()+"<"+PAGE_SIZE);
                                if(data.size()< PAGE_SIZE) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                            }else{
                                isLoadAll = true;
                                KLog.e("isloadall");
                            }
                            adapter.notifyDataSetChanged();
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try{
                            isLoading = false;
                        }catch (Exception e){
                            KLog.e(e);
                        }
                    }

                });
    }

    @NonNull
    private ArrayList<MultipleItem> getMultipleItems() {
        ArrayList<MultipleItem> multipleItems = new ArrayList<>();
        MultipleItem item = new MultipleItem(11);
        multipleItems.add(item);
        return multipleItems;
    }

    /**
     * Copies the display's pixel height and width into the static Config fields. It runs on each
     * list child click.
     */
    protected void getDeviceDensity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Config.EXACT_SCREEN_HEIGHT = displayMetrics.heightPixels; //真实设备屏幕的分辨率
        Config.EXACT_SCREEN_WIDTH = displayMetrics.widthPixels;
    }

}
