/*
 * Shows a paged weekly clock-in ranking in a RecyclerView. It follows the same flow as the monthly
 * list, but every request goes through getcheckInWeekList. onCreateView subscribes to the cached
 * "User_id" for userIDNew, then initView wires the list, adapter and scroll listener, and initData
 * loads records 1 to PAGE_SIZE. That first window fills one type-1 header item with up to three
 * records and one type-3 item per later record. Each stop at the bottom increments page and calls
 * loadMoreNewList, which appends further type-3 items. isLoading, isLoadAll and page are shared
 * between the listener and the reply handlers, all on the main thread.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.adapter.RecyclerViewAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.clockin.adaper.CLockInMultipleItemAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.clockin.adaper.ClockInMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.MRecyclerAdapter;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.RespClockInInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeekClockInListFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener {
    public static final int TIME_INTERVAL = 1000;
    private static final String KEY = "key";
    private static final String REFRESH_SUPPORT = "refresh_support";
    /**
     * Window size for every request: page n covers records n*30+1 to (n+1)*30, so page 1 covers 31
     * to 60.
     */
    private static int PAGE_SIZE = 30;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MRecyclerAdapter mAdapter;
    private RecyclerView testRecycler;
    private long mLastClickTime = 0;
    private int userID;
    private long firstTime = 0;
    // 滚动控制
    private boolean isLoading = false;
    /**
     * Once true, stops all further requests; a stop at the bottom then only shows a finished
     * toast.
     */
    private boolean isLoadAll = false;
    /**
     * Last window requested, with 0 being the first load. It is raised before each loadMoreNewList
     * call and lowered again on a failed or non-OK reply.
     */
    private long page = 0;
    private int mNextRequestPage = 1;

    /**
     * User id from the cache. It is used as the userID request parameter, in the request headers
     * and by the adapter.
     */
    private String userIDNew;
    /**
     * Backing list handed to adapter. Replies append items here before calling
     * notifyDataSetChanged.
     */
    private ArrayList<ClockInMultipleItem> dataList;
    private CLockInMultipleItemAdapter adapter;

    /**
     * Stores content and refreshSupport in the arguments Bundle under KEY and REFRESH_SUPPORT, so
     * they survive when the framework recreates the fragment.
     */
    public static WeekClockInListFragment newInstance(String content, boolean refreshSupport) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY, content);
        arguments.putBoolean(REFRESH_SUPPORT, refreshSupport);
        WeekClockInListFragment contentFragment = new WeekClockInListFragment();
        contentFragment.setArguments(arguments);
        return contentFragment;
    }

    /**
     * Delegates to the two-argument factory with refreshSupport set to true.
     */
    public static WeekClockInListFragment newInstance(String content) {
        return newInstance(content, true);
    }

    /**
     * True when extent plus offset is at least the scroll range, meaning the last content is
     * visible. For example, 600 plus 1400 against 2000 is true, while 600 plus 1300 is false. A
     * null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    String pageTag = "clockInWeek";

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start for pageTag; it pairs with the end call in onPause.
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_clock_in, container, false);

        // Subscribes for the cached user id ahead of initView and initData, both of which read
        // userIDNew. Errors are only logged.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        userIDNew = s;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        // Order matters: initNetData works on dataList and adapter, which initView creates.
        initView(view);
        initData();

        return view;
    }

    private void initView(ViewGroup view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.test_recycler);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dataList = new ArrayList<ClockInMultipleItem>();
        // The adapter is built with the userIDNew value held at this point and with the dataList
        // instance that later replies fill.
        adapter = new CLockInMultipleItemAdapter(dataList, getActivity(), userIDNew, true);
        mRecyclerView.setAdapter(adapter);

        // Triggers paging when the scroll state turns idle with the list at its bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KLog.e("====================---------");
                if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerView)) {
                    if (isLoadAll) {
                        Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike the month list, a stop at the bottom while a request is running
                        // is ignored silently. page++ comes after isLoading is set, so
                        // loadMoreNewList reads the new value.
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            loadMoreNewList();
                        }

                    }


                }
            }
        });
    }

    /**
     * Requests the window for the current page and appends each record as a separate type-3 item.
     * With page 2 it sends StartRecordIndex 61 as a number and EndRecordIndex "90" as a string.
     */
    public void loadMoreNewList() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userID", userIDNew);
        params.put("StartRecordIndex", page * PAGE_SIZE + 1);
        params.put("EndRecordIndex", (page + 1) * PAGE_SIZE + "");

        NewBaseApiService.getInstance(getActivity())
                .getcheckInWeekList(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(getActivity()) {
                    @Override
                    protected void doOnNext(RespClockInInfo info) {
                        // Appending happens only for the request message "OK"; the check after
                        // this block handles every other message.
                        if (TextUtils.equals("OK", info.getRequestMsg())) {
                            if (info != null && info.getData() != null && info.getData().size() > 0) {


                                List<Datum> data = info.getData();

                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    ArrayList<Datum> add = new ArrayList<>();
                                    add.add(datum);
                                    // Records whose rownum is above 100 are skipped, and rownum
                                    // exactly 100 sets isLoadAll, so paging ends at that rank.
                                    if (datum.getRownum() <= 100) {
                                        dataList.add(new ClockInMultipleItem(3, add));
                                    }
                                    if (datum.getRownum() == 100) {
                                        isLoadAll = true;
                                    }
                                }
                                KLog.e(data.size() + "<" + PAGE_SIZE);
                                // Fewer records than requested means the end was reached: for
                                // example, 7 back for a window of 30.
                                if (data.size() < PAGE_SIZE) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                                adapter.notifyDataSetChanged();


                            } else {
                                // An OK reply with no records also stops paging.
                                isLoadAll = true;
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                        // Reset even for a non-"OK" reply so that a later scroll can retry the
                        // same page.
                        if (!TextUtils.equals("OK", info.getRequestMsg())) {
                            // Example: a non-OK reply for page 2 brings page back to 1, so the
                            // next scroll asks for 61 to 90 again.
                            page--;
                        }
                        // Cleared after each delivered reply so a later stop at the bottom can
                        // request again.
                        isLoading = false;

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Rolls page back as for a non-OK reply and shows a network error toast.
                        // An exception from the toast is logged instead of escaping.
                        try {
                            isLoading = false;
                            page--;
                            Toast.makeText(getActivity(), R.string.network_err, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });

    }

    /**
     * First load of the list; called once from onCreateView after initView.
     */
    private void initData() {
        initNetData();

    }

    /**
     * Clears dataList and asks for records 1 to PAGE_SIZE. page stays 0, so the first scroll
     * requests 31 to 60. This is the only place a header item is built.
     */
    private void initNetData() {
        dataList.clear();
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userID", userIDNew);
        params.put("StartRecordIndex", "1");
        params.put("EndRecordIndex", PAGE_SIZE + "");
        NewBaseApiService.getInstance(getActivity())
                .getcheckInWeekList(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(getActivity()) {
                    @Override
                    protected void doOnNext(RespClockInInfo info) {
                        if (TextUtils.equals("OK", info.getRequestMsg())) {
                            List<Datum> data = info.getData();
                            if (TextUtils.equals("OK", info.getRequestMsg())) {
                                if (data != null && data.size() > 0) {
                                    ArrayList<Datum> headerData = new ArrayList<>();
                                    // Up to three leading records form the header item. With a
                                    // single record the header holds just that one and nothing
                                    // else is added.
                                    if (data.size() > 3) {
                                        headerData.add(data.get(0));
                                        headerData.add(data.get(1));
                                        headerData.add(data.get(2));
                                    } else {
                                        for (int i = 0; i < data.size(); i++) {
                                            headerData.add(data.get(i));
                                        }
                                    }
                                    KLog.e(headerData.size() + "====================----------");
                                    dataList.add(new ClockInMultipleItem(1, headerData));//上面的排行榜
                                    // Each record from index 3 onward becomes its own type-3 item.
                                    // Five records give a header of three plus two items.
                                    if (data.size() > 3) {
                                        for (int i = 3; i < data.size(); i++) {
                                            ArrayList<Datum> data2 = new ArrayList<>();
                                            data2.add(data.get(i));
                                            dataList.add(new ClockInMultipleItem(3, data2));

                                        }
                                    }
                                    // The cutoff is 11 here rather than PAGE_SIZE. Ten records end
                                    // paging at once, while 15 leave it open until a later window
                                    // returns short.
                                    if (data.size() < 11) {
                                        isLoadAll = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An OK reply with no records shows a toast but does not set
                                    // isLoadAll.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }
                        // Runs for OK and non-OK replies; page needs no rollback because the first
                        // load never changed it.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // A failed first load clears isLoading and shows the 'no more' toast,
                        // leaving dataList empty and page at 0.
                        try {
                            isLoading = false;
                            Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });

    }


    /**
     * Override required by RecyclerViewAdapter.OnItemClickListener; item clicks do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
