/*
 * Shows a paged monthly clock-in ranking in a RecyclerView. onCreateView subscribes to the cached
 * "User_id" for userIDNew. initView then builds the list, the adapter and a scroll listener, and
 * initData requests records 1 to PAGE_SIZE through getcheckInMonthList. In that first reply, up to
 * three records go into one type-1 header item and each later record gets its own type-3 item in
 * dataList, the list the adapter was built on. When scrolling settles at the bottom, the listener
 * increments page and loadMoreNewList appends the next window. The listener and both reply
 * handlers share isLoading, isLoadAll and page, and all of them run on the main thread.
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

public class MonthClockInListFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener {
    public static final int TIME_INTERVAL = 1000;
    private static final String KEY = "key";
    private static final String REFRESH_SUPPORT = "refresh_support";
    /**
     * Window size for every request: page n asks for records n*30+1 to (n+1)*30, so page 2 covers
     * 61 to 90.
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
     * Set once a reply shows there are no more rows. From then on the scroll listener only shows a
     * toast and never requests again.
     */
    private boolean isLoadAll = false;
    /**
     * Index of the last window requested, where 0 is the initial load. It is incremented before
     * each loadMoreNewList call and decremented again when that call fails or is not OK, so the
     * next scroll retries the same window.
     */
    private long page = 0;
    private int mNextRequestPage = 1;

    /**
     * User id taken from the cache. It is sent as the userID parameter and passed to the header
     * builder and to the adapter.
     */
    private String userIDNew;
    /**
     * Backing list shared with adapter. Reply handlers append to it and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ClockInMultipleItem> dataList;
    private CLockInMultipleItemAdapter adapter;

    /**
     * Puts content and refreshSupport into the arguments Bundle under KEY and REFRESH_SUPPORT,
     * which the framework keeps when it recreates the fragment.
     */
    public static MonthClockInListFragment newInstance(String content, boolean refreshSupport) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY, content);
        arguments.putBoolean(REFRESH_SUPPORT, refreshSupport);
        MonthClockInListFragment contentFragment = new MonthClockInListFragment();
        contentFragment.setArguments(arguments);
        return contentFragment;
    }

    /**
     * Same as the two-argument factory with refreshSupport set to true.
     */
    public static MonthClockInListFragment newInstance(String content) {
        return newInstance(content, true);
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total scroll range, meaning
     * nothing is left below. For example, extent 800 plus offset 1200 against range 2000 gives
     * true. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    String pageTag = "clockInMonth";

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics tracking for pageTag; onPause ends it, so each visible period gets one
        // start and one end.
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

        // Subscribes to the cached user id before initView and initData run, because the adapter
        // and the first request both read userIDNew. A load error is only logged and leaves the
        // field unchanged.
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

        // initView must run before initData, because initNetData clears and fills dataList and
        // notifies adapter, and initView creates both.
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
        // The adapter receives whatever userIDNew holds at this moment, plus the same dataList
        // instance that the reply handlers fill later.
        adapter = new CLockInMultipleItemAdapter(dataList, getActivity(), userIDNew, true);
        mRecyclerView.setAdapter(adapter);

        // This is the paging trigger. It acts only when the scroll state becomes idle while the
        // list is at its bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KLog.e("====================---------");
                if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerView)) {
                    // Once everything is loaded, each stop at the bottom just shows a finished
                    // toast and sends nothing.
                    if (isLoadAll) {
                        Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        // isLoading blocks a second request while one is in flight. It is set
                        // before page++ so the request reads the new page, and both reply handlers
                        // clear it.
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            loadMoreNewList();
                        } else {
                            // A stop at the bottom during a running request only shows a loading
                            // toast.
                            Toast.makeText(getActivity(), "加载中...", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        });
    }

    /**
     * Fetches the window for the current page and appends each record as its own type-3 item after
     * the existing items. With page 1 it sends StartRecordIndex 31 as a number and EndRecordIndex
     * "60" as a string.
     */
    public void loadMoreNewList() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userID", userIDNew);
        params.put("StartRecordIndex", page * PAGE_SIZE + 1);
        params.put("EndRecordIndex", (page + 1) * PAGE_SIZE + "");

        NewBaseApiService.getInstance(getActivity())
                .getcheckInMonthList(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(getActivity()) {
                    @Override
                    protected void doOnNext(RespClockInInfo info) {
                        // Only the request message "OK" counts as success. Any other message takes
                        // the else branch, which undoes the page++ so the same window is asked for
                        // again.
                        if (TextUtils.equals("OK", info.getRequestMsg())) {
                            if (info != null && info.getData() != null && info.getData().size() > 0) {


                                List<Datum> data = info.getData();

                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    ArrayList<Datum> add = new ArrayList<>();
                                    add.add(datum);
                                    // Records with rownum above 100 are not added, and a record
                                    // with rownum exactly 100 sets isLoadAll, so paging stops at
                                    // that rank.
                                    if (datum.getRownum() <= 100) {
                                        dataList.add(new ClockInMultipleItem(3, add));
                                    }
                                    if (datum.getRownum() == 100) {
                                        isLoadAll = true;
                                    }
                                }
                                KLog.e(data.size() + "<" + PAGE_SIZE);
                                // A short window ends paging: for example, 12 records back when 30
                                // were asked for.
                                if (data.size() < PAGE_SIZE) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                                adapter.notifyDataSetChanged();


                            } else {
                                // An OK reply with no records also ends paging and shows a toast
                                // if the fragment is still attached.
                                isLoadAll = true;
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            page--;
                        }

                        // Cleared after every delivered reply, whether OK or not, so the next stop
                        // at the bottom can load again.
                        isLoading = false;

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Undoes the page++ made before the call, so page 1 failing drops back to
                        // 0 and the next scroll again asks for 31 to 60. An exception from the
                        // toast is logged rather than thrown.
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
     * Runs the first network load; called once from onCreateView after initView.
     */
    private void initData() {
        initNetData();

    }

    /**
     * Clears dataList and loads records 1 to PAGE_SIZE as the first window. Unlike loadMoreNewList
     * it builds a header item, and it leaves page at 0, so the first scroll asks for records 31 to
     * 60.
     */
    private void initNetData() {
        dataList.clear();
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userID", userIDNew);
        params.put("StartRecordIndex", "1");
        params.put("EndRecordIndex", PAGE_SIZE + "");
        NewBaseApiService.getInstance(getActivity())
                .getcheckInMonthList(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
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
                                    // The header item holds at most the first three records. With
                                    // 2 records it holds both, and no type-3 items follow.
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
                                    // Records from index 3 onward become one type-3 item each. A
                                    // full window of 30 records gives one header plus 27 items.
                                    if (data.size() > 3) {
                                        for (int i = 3; i < data.size(); i++) {
                                            ArrayList<Datum> data2 = new ArrayList<>();
                                            data2.add(data.get(i));
                                            dataList.add(new ClockInMultipleItem(3, data2));

                                        }
                                    }
                                    // The cutoff here is 11, not PAGE_SIZE. A first window of 10
                                    // records ends paging, while one of 20 leaves it open.
                                    if (data.size() < 11) {
                                        isLoadAll = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An OK reply with no records shows a toast but leaves
                                    // isLoadAll false.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }
                        // Reached for OK and non-OK replies alike. page is not changed here
                        // because it is still 0.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // After a failed first load, isLoading is cleared and a toast is shown.
                        // dataList stays empty, page stays 0, and isLoadAll is unchanged.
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
     * Override required by RecyclerViewAdapter.OnItemClickListener. Clicks have no effect in this
     * fragment.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
