/*
 * Shows a ranked list of daily clock-in records fetched from the server in pages of PAGE_SIZE and
 * lets the user praise listed people. onCreateView reads the user id from RxCache, builds the
 * RecyclerView in initView and runs the first request through initNetData. That request turns
 * records into ClockInMultipleItem entries: type 1 holds up to three top records, type 2 the
 * current user's own record, and type 3 one record each. Scrolling to the bottom calls
 * loadMoreNewList, which appends type 3 items, while page, isLoading and isLoadAll decide whether
 * a request is sent. Heart taps call thumbUp, which posts a praise and bumps the local count once
 * per record.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.adapter.RecyclerViewAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.clockin.adaper.CLockInMultipleItemAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.clockin.adaper.ClockInMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.MRecyclerAdapter;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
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

public class ClockInListFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener {
    /**
     * Argument keys written by newInstance into the fragment's arguments Bundle.
     */
    private static final String KEY = "key";
    private static final String REFRESH_SUPPORT = "refresh_support";
    /**
     * Number of records asked for per request, used by both the first load and every later page.
     */
    private static int PAGE_SIZE = 30;
    private RecyclerView mRecyclerView;
    private MRecyclerAdapter mAdapter;
    /**
     * Backing list handed to the adapter; all loads edit it in place and then call
     * notifyDataSetChanged, so positions from click callbacks index straight into it.
     */
    private ArrayList<ClockInMultipleItem> dataList;
    private long mLastClickTime = 0;
    public static final int TIME_INTERVAL = 1000;
    private int userID;
    /**
     * Filled from the cached "User_id" entry, then sent as the requesting user and compared with
     * each record's id to find the user's own record.
     */
    private String userIDNew;
    private CLockInMultipleItemAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView testRecycler;
    private long firstTime = 0;
    /**
     * Set before a load-more request and cleared in both of its callbacks, so scroll events during
     * a request send no second one.
     */
    private boolean isLoading = false;
    /**
     * Once true, reaching the bottom only shows a toast; no code here sets it back to false.
     */
    private boolean isLoadAll = false;
    /**
     * Zero-based page index; page 0 is the initial 1..PAGE_SIZE load, and loadMoreNewList derives
     * its record range from it.
     */
    private long page = 0;
    private int mNextRequestPage = 1;

    /**
     * Stores the key and refresh flag in the arguments Bundle, so they survive the fragment being
     * recreated by the system.
     */
    public static ClockInListFragment newInstance(String keys, boolean mIsSupport) {
        Bundle arg = new Bundle();
        arg.putString(KEY, keys);
        arg.putBoolean(REFRESH_SUPPORT, mIsSupport);
        ClockInListFragment fragment = new ClockInListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Same as the two-argument form with the refresh flag set to true.
     */
    public static ClockInListFragment newInstance(String testy) {
        return newInstance(testy, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_clock_in, container, false);
        // userIDNew is assigned only when this cache load emits; initView and initNetData read
        // whatever value the field holds at the moment they run.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String OpenId) throws Exception {
                        userIDNew = OpenId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // initView must run first: it creates dataList and the adapter, and initNetData clears
        // dataList and notifies the adapter.
        initView(root);
        initData();
        return root;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts and ends analytics page timing under pageTag; it is a field initializer, so it is
        // set before onResume can run.
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }
    String pageTag = "clockIn";
    private void initView(ViewGroup viewGroup) {
        mRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.test_recycler);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dataList = new ArrayList<>();
        // The adapter receives the user id as it stands at this point, not a later value.
        adapter = new CLockInMultipleItemAdapter(dataList, getActivity(), userIDNew, false);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KLog.e("====================---------");
                // Only the idle state is checked, so one scroll or fling leads to at most one
                // bottom test when it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isSlideToBottom(mRecyclerView)) {
                    if (isLoadAll) {
                        Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            loadMoreNewList();
                            // A failed or non-"OK" load steps page back, so the next scroll asks
                            // for the same page again.
                        }
                    }
                }
                }
            }
        });
        // Each heart view picks a record inside the tapped item's data list: plain and gold hearts
        // use record 0, silver record 1, copper record 2. The third argument tells thumbUp which
        // record to update, and -1 also means record 0.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_heart:
                        Long initiatoruserID = dataList.get(position).getmData().get(0).getUserID() ;
                        thumbUp(initiatoruserID, position, -1);
                        break;
                    case R.id.iv_sliver_heart:
                        Long initiatoruserID4 = dataList.get(position).getmData().get(1).getUserID();
                        thumbUp(initiatoruserID4, position, 1);
                        break;
                    case R.id.iv_gold_heart:
                        Long initiatoruserID1 = dataList.get(position).getmData().get(0).getUserID();
                        thumbUp(initiatoruserID1, position, 0);
                        break;
                    case R.id.iv_cooper_heart:
                        Long initiatoruserID2 = dataList.get(position).getmData().get(2).getUserID();
                        thumbUp(initiatoruserID2, position, 2);
                        break;
                }
            }
        });
    }

    /**
     * Posts a praise from userIDNew to the given user. On an "OK" reply it edits the record at
     * index store, or index 0 when store is negative, and redraws the list. Other replies and
     * errors leave the list unchanged.
     */
    private void thumbUp(long initiatoruserID, final int position, final int store) {
        Map<String, Object> params = new LinkedHashMap();
        params.put("passiveuserID", initiatoruserID);
        params.put("initiatoruserID", userIDNew);
        NewBaseApiService.getInstance(getActivity())
                .postInsertUserpraiseInfo(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(getActivity()) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                            }
                            // A record counts one praise only while its mOverpraise is 0. Example:
                            // count "5" with mOverpraise 0 becomes "6" and mOverpraise becomes 2;
                            // a second success on that record leaves "6".
                            if (store < 0) {
                                String mLikespraisecount = dataList.get(position).getmData().get(0).getmLikespraisecount();
                                KLog.i(dataList.get(position).getmData().get(0));
                                if (dataList.get(position).getmData().get(0).getmOverpraise() != 0) {
                                    KLog.e("=================--------------");
                                } else {
                                    // The count is kept as a string, so it is parsed, incremented
                                    // and turned back into text.
                                    dataList.get(position).getmData().get(0).setmLikespraisecount((Integer.parseInt(mLikespraisecount) + 1) + "");
                                    KLog.e("12121111111111111111111111");
                                }
                                dataList.get(position).getmData().get(0).setmOverpraise(2L);
                                KLog.i(mLikespraisecount);
                            } else {
                                KLog.i(dataList.get(position).getmData().get(store).getmLikespraisecount());
                                String mLikespraisecount = dataList.get(position).getmData().get(store).getmLikespraisecount();
                                if (dataList.get(position).getmData().get(store).getmOverpraise() != 0) {
                                    KLog.e("=================--------------");
                                } else {
                                    dataList.get(position).getmData().get(store).setmLikespraisecount((Integer.parseInt(mLikespraisecount) + 1) + "");
                                    KLog.e("12121111111111111111111111");
                                }
                                dataList.get(position).getmData().get(store).setmOverpraise(2L);
                            }
                            // A full refresh is used because the edited record may be inside the
                            // type 1 group, which one row draws.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Treats the view as at the bottom when the visible extent plus the scroll offset reaches the
     * content range. Example: range 2000, extent 800, offset 1200 gives 2000 >= 2000, so true. A
     * null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * Requests the record range for the current page. Example: page 1 gives StartRecordIndex 31 (a
     * number) and EndRecordIndex "60" (a string); page 2 gives 61 and "90".
     */
    public void loadMoreNewList() {
        Map<String, Object> params = new LinkedHashMap();
        params.put("userID", userIDNew);
        params.put("StartRecordIndex", page * PAGE_SIZE + 1);
        params.put("EndRecordIndex", (page + 1) * PAGE_SIZE + "");
        NewBaseApiService.getInstance(getActivity())
                .getcheckIntodayInfo(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(getActivity()) {
                    @Override
                    protected void doOnNext(RespClockInInfo respClockInInfo) {
                        if (TextUtils.equals("OK", respClockInInfo.getRequestMsg())) {
                            // An "OK" reply with no data marks the list as fully loaded instead of
                            // stepping page back, so later scrolls only show the done toast.
                            if (respClockInInfo == null || respClockInInfo.getData() == null || respClockInInfo.getData().size() <= 0) {
                                isLoadAll = true;
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(),"没有更多",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                List<Datum> list = respClockInInfo.getData();
                                for (int i = 0; i < (list.size()); i++) {
                                    Datum data = list.get(i);
                                    ArrayList ranktData = new ArrayList();
                                    ranktData.add(data);
                                    // Each record becomes its own type 3 item, except the current
                                    // user's own record and any record ranked beyond 100.
                                    if (!(TextUtils.equals(userIDNew,data.getUserID() + "")) && data.getRownum() <= 100) {
                                        dataList.add(new ClockInMultipleItem(3, ranktData));
                                    } if(data.getRownum() == (long)100){
                                        isLoadAll = true;
                                    }
                                }

                                KLog.e(list.size() + "<" + PAGE_SIZE);
                                //数据全部加载完毕
                                if (list.size() <= 1) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            page--;
                        }
                        // Runs after every doOnNext outcome, so the next bottom scroll can request
                        // again.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Any exception from showing the toast is logged here instead of leaving
                        // the error callback.
                        try {
                            page--;
                            isLoading = false;
                            Toast.makeText(getActivity(),R.string.network_err,Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    private void initData() {
        initNetData();
    }

    /**
     * Loads records 1..PAGE_SIZE into a cleared list. It adds a type 1 group first, then the
     * user's type 2 item when the last record is theirs, then type 3 items for records from index
     * 3 on.
     */
    private void initNetData() {
        dataList.clear();
        Map<String, Object> params = new LinkedHashMap();
        params.put("userID", userIDNew);
        params.put("StartRecordIndex", "1");
        params.put("EndRecordIndex", PAGE_SIZE + "");
        NewBaseApiService.getInstance(getActivity())
                .getcheckIntodayInfo(ApiUtils.getCallApiHeaders(getActivity(), params, "", userIDNew), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(getActivity()) {
                    @Override
                    protected void doOnNext(RespClockInInfo respClockInInfo) {
                        KLog.e(respClockInInfo.toString());
                        if (TextUtils.equals("OK", respClockInInfo.getRequestMsg())) {
                            List<Datum> list = respClockInInfo.getData();

                            if (TextUtils.equals("OK", respClockInInfo.getRequestMsg())) {
                                if (list == null || list.size() <= 0) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    ArrayList ranktData = new ArrayList();
                                    // With more than three records the group takes the first
                                    // three. Otherwise it takes all of them, minus the last when
                                    // that one is the current user's, since that one becomes the
                                    // type 2 item. Example: three records, the last the user's,
                                    // give a group of two.
                                    if (list.size() > 3) {
                                        ranktData.add(list.get(0));
                                        ranktData.add(list.get(1));
                                        ranktData.add(list.get(2));
                                    } else {
                                        for (int i = 0; i < list.size() - (TextUtils.equals(userIDNew, list.get(list.size() - 1).getUserID() + "") ? 1 : 0); i++) {
                                            ranktData.add(list.get(i));
                                        }
                                    }
                                    KLog.e(ranktData.size() + "====================----------");
                                    dataList.add(new ClockInMultipleItem(1, ranktData));
                                    // The server appends the current user's own entry after the
                                    // records asked for; it goes in its own type 2 item.
                                    if (TextUtils.equals(userIDNew, list.get(list.size() - 1).getUserID() + "")) {
                                        ArrayList bottomData = new ArrayList();
                                        bottomData.add(list.get(list.size() - 1));
                                        dataList.add(new ClockInMultipleItem(2, bottomData));
                                    }

                                    // Records from index 3 onward become single type 3 items.
                                    // Example: 31 records whose last is the user's give 27 items,
                                    // since index 30 is skipped as the user's own.
                                    if (list.size() > 3) {
                                        int size = list.size();
                                        if (list.size() < PAGE_SIZE + 1) {
                                            size = list.size();
                                        }
                                        for (int i = 3; i < size; i++) {
                                            ArrayList testData = new ArrayList();
                                            testData.add(list.get(i));
                                            // The user's own record is left out here because it
                                            // already appears as the type 2 item.
                                            if (!(TextUtils.equals(userIDNew,list.get(i).getUserID() + ""))) {
                                                dataList.add(new ClockInMultipleItem(3, testData));
                                            }
                                        }
                                    }
                                    // Fewer than 11 records in the first reply mark the list as
                                    // complete. Example: 8 records make bottom scrolls show only
                                    // the toast and send no request.
                                    if (list.size() < 11) {
                                        isLoadAll = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // A failed first load clears the loading flag and shows the same "no more"
                        // toast as an empty reply.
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
     * Needed by RecyclerViewAdapter.OnItemClickListener but empty; taps are handled through the
     * adapter's child click listener set in initView.
     */
    @Override
    public void onItemClick(View view, int position) {
    }


}
