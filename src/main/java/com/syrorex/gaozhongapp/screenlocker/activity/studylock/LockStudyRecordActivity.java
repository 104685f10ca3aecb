/*
 * Shows a user's study-lock records for one year-month at a time, chosen from a spinner. onCreate
 * reads the user id from RxCache and then builds the views. If the id is already set, getYearList
 * fetches the available periods and fills the spinner. The spinner's selection listener splits the
 * chosen entry and calls getRecordList, which refills datas, the list handed to the RecyclerView
 * adapter, with a header row per month followed by one row per record. Both requests subscribe on
 * the io scheduler and observe on the main thread, so list and adapter changes happen on the UI
 * thread.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimeListActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.record.LockRecordMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.record.LockRecordMultipleItemAdapter;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.LearnRecordlist;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.RespLearnRecord;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.year.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.year.RespRecordYear;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by route string instead of
 * by class.
 */
@Route(path = "/activity/study/lock/record")
public class LockStudyRecordActivity extends AppCompatActivity implements View.OnClickListener {


    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private Spinner spSelectMonth;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private RecyclerView rcvStudyRecord;
    private LockRecordMultipleItemAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed to the adapter in initAdapter, then only cleared and refilled by getRecordList before
     * each notifyDataSetChanged, never reassigned.
     */
    private ArrayList<LockRecordMultipleItem> datas;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Backing list of spinnerAdapter; each entry needs a '-' between year and month, because the
     * selection listener splits on it.
     */
    private ArrayList<String> spinnerItems;
    /**
     * Set from the cache in onCreate; if it is still null or empty when initData runs, no request
     * is made at all.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_study_record);
        // The id is assigned inside the callback and initView runs right after subscribing, so
        // initData sees it only if the cache has emitted by then.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                userID = id;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed cache read is only logged, and userID keeps its previous value.
                KLog.e(throwable);
            }
        });
        initView();
    }

    private void initView() {
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        spSelectMonth = (Spinner) findViewById(R.id.sp_select_month);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rcvStudyRecord = (RecyclerView) findViewById(R.id.rcv_study_record);
        // Must run before the spinner can fire a selection, because getRecordList clears and
        // notifies the datas list and adapter created here.
        initAdapter();
        spinnerItems = new ArrayList<>();
        spinnerAdapter = new ArrayAdapter<String>(LockStudyRecordActivity.this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSelectMonth.setAdapter(spinnerAdapter);
        spSelectMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The part before the first '-' goes as year and the part after it as month, and
                // any further parts are ignored. An entry with no '-' leaves s[1] missing and
                // throws ArrayIndexOutOfBoundsException.
                String[] s = spinnerItems.get(position).split("-");
                getRecordList(s[0], s[1]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Called last, after the spinner adapter and listener are in place, so the periods that
        // arrive can trigger a selection.
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(userID)) {
            getYearList();
        }
    }

    private void getYearList() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The same parameter map is given to ApiUtils.getCallApiHeaders to build the request
        // headers, while userID is also passed to the service call directly.
        params.put("userID", userID);
        NewBaseApiService.getInstance(this).getLearnRecordYList(ApiUtils.getCallApiHeaders(this, params, "", userID) ,userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRecordYear>(this) {
                    @Override
                    protected void doOnNext(RespRecordYear respLearnRecordList) {
                        // Only a requestMsg of exactly "OK" counts as success; any other message
                        // leaves the spinner unchanged.
                        if (TextUtils.equals("OK", respLearnRecordList.getRequestMsg())) {
                            List<Datum> data = respLearnRecordList.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // Entries are appended rather than replaced; getYearList is
                                // reached only through initData, once per creation of the
                                // activity.
                                spinnerItems.add(data.get(i).getSorttime());
                            }
                            // Once the spinner has items it selects the first one and fires
                            // onItemSelected, and that listener, not this method, loads the first
                            // period's records.
                            spinnerAdapter.notifyDataSetChanged();
                            String selectedTime = "";
                            if (spinnerItems.size() > 0) {
                                selectedTime = spinnerItems.get(0);
                                String[] s = selectedTime.split("-");
                            }

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Reached only from the spinner listener, with year and month strings cut from a spinner
     * entry. Both strings go into the header parameters and into the request itself.
     */
    private void getRecordList(String year, String month) {
        // The list is emptied and the adapter notified before the request, and the adapter is
        // notified again when the response is "OK".
        datas.clear();
        adapter.notifyDataSetChanged();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID", userID);
        params.put("year", year);
        params.put("month", month);
        NewBaseApiService.getInstance(this).getLearnRecordList(ApiUtils.getCallApiHeaders(this, params, "", userID) ,userID, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLearnRecord>(this) {
                    @Override
                    protected void doOnNext(RespLearnRecord respLearnRecord) {
                        if (TextUtils.equals("OK", respLearnRecord.getRequestMsg())) {
                            List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.Datum> data = respLearnRecord.getData();
                            for (int i = 0; i < data.size(); i++) {
                                com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.Datum datum = data.get(i);
                                // Type 1 is a month header row. Only the last argument, that
                                // month's sorttime, carries data; the text fields are empty and
                                // the flag is false.
                                LockRecordMultipleItem monthItem = new LockRecordMultipleItem(1, "", "", "", false, "", datum.getMonth().getSorttime());
                                datas.add(monthItem);
                                List<LearnRecordlist> learnRecordlist = datum.getLearnRecordlist();
                                for (int j = 0; j < learnRecordlist.size(); j++) {
                                    LearnRecordlist learnRecordlist1 = learnRecordlist.get(j);
                                    String start = learnRecordlist1.getCreatetime();
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                    // Characters 11 to 15 of a createtime laid out as a
                                    // ten-character date, a space, then the time give the hour and
                                    // minute. For example, a time part of 08:30:15.000 yields
                                    // "08:30". A string shorter than 16 characters throws
                                    // StringIndexOutOfBoundsException.
                                    String timeStr = start.substring(11, 16);
                                    // Type 2 is a record row: the name, the start time, a duration
                                    // string from DateUtils.minConvertDayHourMin, a flag that is
                                    // true only when status equals 1, the ID as a string, and its
                                    // month's sorttime.
                                    LockRecordMultipleItem dayCardItem = new LockRecordMultipleItem(2, learnRecordlist1.getLearnName(), timeStr,
                                            DateUtils.minConvertDayHourMin(Long.valueOf(learnRecordlist1.getLearnLength())), learnRecordlist1.getStatus().longValue() == 1L, learnRecordlist1.getID() + "", datum.getMonth().getSorttime());
                                    datas.add(dayCardItem);

                                }
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });


    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        rcvStudyRecord.setNestedScrollingEnabled(false);
        rcvStudyRecord.setFocusable(false);
        datas = new ArrayList<LockRecordMultipleItem>();
        adapter = new LockRecordMultipleItemAdapter(datas, this);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvStudyRecord.setLayoutManager(linearLayoutManager);

        adapter.openLoadAnimation(5);

        adapter.setNotDoAnimationCount(7);
        rcvStudyRecord.setAdapter(adapter);

        rcvStudyRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TimeListActivity.isSlideToBottom(rcvStudyRecord);
                }
            }
        });
        // Load-more is off, because getRecordList receives all of a period's records in one
        // response and makes no paging request.
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        // Only the back row has a case, and it closes the screen. Clicks on llEdit reach this
        // method but match no case.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
