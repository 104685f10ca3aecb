/*
 * Shows wallpapers from the server in a three-column grid with pull-to-refresh and paged
 * load-more, twelve records per page. onCreate reads the cached user id, then initView builds the
 * views and adapter, wires the load-more and refresh listeners, shows the refresh spinner and
 * requests the first page through initData. The first-page, refresh and load-more requests send
 * the same kind of query with different record ranges. Every reply that says "OK" goes through
 * setData, which advances the shared page counter mNextRequestPage and decides whether more pages
 * may be requested. Tapping a tile opens WallPaperSetActivity with that wallpaper's fields as
 * extras.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.wallpaper.adapter.PullToRefreshAdapter;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.RespWallpaper;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:壁纸列表
 */

@Route(path = "/activity/main/wallpaper")
public class WallPaperListActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private RecyclerView testRecycler;
    private PullToRefreshAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number the next load-more request asks for. setData increments it after each reply it
     * handles and refreshData resets it to 1, so once the first page has loaded it is 2.
     */
    private int mNextRequestPage = 1; // 加载更多从这个页数开始
    private static final int PAGE_SIZE = 12;
    /**
     * Filled from the RxCache entry "User_id" in onCreate and sent both as a query value and to
     * the header builder of every request.
     */
    private String userID;//用户id
    /**
     * Starting backing list handed to the adapter; later replies reach the adapter through
     * setNewData and addData in setData.
     */
    private ArrayList<Datum> dataM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_list);
        // Loads the user id stored under "User_id"; a load error is only logged, and userID then
        // keeps its default null.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String reply) throws Exception {
                        userID = reply;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);

                    }
                });
        // initView ends by requesting the first page, which reads userID as it stands at that
        // moment.
        initView();

    }

    private void initView() {
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        testRecycler = (RecyclerView) findViewById(R.id.test_recycler);
        dataM=new ArrayList<>();
        mAdapter = new PullToRefreshAdapter(WallPaperListActivity.this, dataM);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getInstace(), 3);
        testRecycler.setLayoutManager(gridLayoutManager);
        initAdapter();
        initRefreshLayout();
        //自动刷新
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner was switched on by hand just above; initData switches it off again in both
        // its reply and error handlers.
        initData();
    }

    /**
     * Requests records 1 to 12, given as strings, the same query refreshData sends; a reply with
     * "OK" replaces the list through setData(true, ...).
     */
    private void initData() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("StartRecordIndex", "1");
        arrayMap.put("EndRecordIndex", "12");
        arrayMap.put("userID", userID);

        // The header builder gets the same map and the endpoint path; the call runs on the io
        // scheduler and the callbacks on the main thread, so they can touch views.
        NewBaseApiService.getInstance(WallPaperListActivity.this).getOriginalListByKeys(
                ApiUtils.getCallApiHeaders(WallPaperListActivity.this, arrayMap, "GetData/GetOriginalListByKeys", userID),
                arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWallpaper>(WallPaperListActivity.this) {
                    @Override
                    protected void doOnNext(RespWallpaper respWallpaper) {
                        // Load-more is reset only when the reply is "OK"; the refresh indicator is
                        // always stopped.
                        if (TextUtils.equals("OK",respWallpaper.getRequestMsg())) {
                            List<Datum> data = respWallpaper.getData();
                            setData(true,data);
                            mAdapter.setEnableLoadMore(true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // Errors only show a toast and stop the spinner; the catch logs anything
                    // thrown while doing so.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            Toast.makeText(WallPaperListActivity.this, R.string.network_err, Toast.LENGTH_LONG).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception ex) {
                            KLog.e(ex);
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh handler: reloads page one and restarts paging at 1, so the setData call in
     * the reply moves mNextRequestPage to 2 again.
     */
    private void refreshData() {
        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载

        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("StartRecordIndex", "1");
        arrayMap.put("EndRecordIndex", "12");
        arrayMap.put("userID", userID);

        NewBaseApiService.getInstance(WallPaperListActivity.this).getOriginalListByKeys(
                ApiUtils.getCallApiHeaders(WallPaperListActivity.this, arrayMap, "GetData/GetOriginalListByKeys", userID),
                arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWallpaper>(WallPaperListActivity.this) {
                    @Override
                    protected void doOnNext(RespWallpaper respWallpaper) {
                        if (TextUtils.equals("OK",respWallpaper.getRequestMsg())) {
                            List<Datum> data = respWallpaper.getData();
                            setData(true, data);
                        }
                        // Unlike initData, load-more is re-enabled whether or not the reply says
                        // "OK", and the error path re-enables it too, so the disable at the start
                        // of refreshData is undone on each outcome.
                        mAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            Toast.makeText(WallPaperListActivity.this, R.string.network_err, Toast.LENGTH_LONG).show();
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);

                        } catch (Exception ex) {
                            KLog.e(ex);
                        }
                    }
                });
    }

    /**
     * Requests page i as an inclusive record range: page 2 asks for 13 to 24, page 3 for 25 to 36.
     * Here the indices go in as Integer values, while the first-page requests use strings.
     */
    private void loadMoreData(int i) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("StartRecordIndex", (i-1)*12+1);
        arrayMap.put("EndRecordIndex", i*12);
        arrayMap.put("userID", userID);

        NewBaseApiService.getInstance(WallPaperListActivity.this).getOriginalListByKeys(
                ApiUtils.getCallApiHeaders(WallPaperListActivity.this, arrayMap, "GetData/GetOriginalListByKeys", userID),
                arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWallpaper>(WallPaperListActivity.this) {
                    @Override
                    protected void doOnNext(RespWallpaper respWallpaper) {
                        if (TextUtils.equals("OK",respWallpaper.getRequestMsg()))
                        {
                            List<Datum> data = respWallpaper.getData();
                            // mNextRequestPage has normally been advanced by an earlier setData,
                            // so this is false and the rows are appended; it is true only if no
                            // earlier reply reached setData, in which case the list is replaced.
                            setData(mNextRequestPage == 1, data);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                        try{
                            // The page counter is not advanced on error, so the next load-more
                            // asks for the same page again.
                            mAdapter.loadMoreFail();
                            Toast.makeText(WallPaperListActivity.this, R.string.network_err, Toast.LENGTH_LONG).show();
                        }catch (Exception ex){
                            KLog.e(ex);
                        }

                    }
                });
    }

    private void initAdapter() {
        // The adapter calls this when the user reaches the end of the list; it always asks for the
        // current mNextRequestPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(mNextRequestPage);
            }
        });
        mAdapter.openLoadAnimation(4);
        testRecycler.setAdapter(mAdapter);
        testRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Passes the tapped item's fields as extras. isLiked and paperName are built by
                // string concatenation, so a null field arrives as "null", and the detail screen
                // treats only the exact string "1" as liked.
                Intent intent=new Intent(WallPaperListActivity.this,WallPaperSetActivity.class);
                intent.putExtra("backUrl",mAdapter.getData().get(i).getOriginalUrl());
                intent.putExtra("id",mAdapter.getData().get(i).getID());
                intent.putExtra("isLiked",""+mAdapter.getData().get(i).getmIscollect());
                intent.putExtra("paperName",""+mAdapter.getData().get(i).getOriginalName());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }
        });
    }

    /**
     * Each call advances the page counter, even for an empty reply. A refresh replaces the list,
     * while a later page is appended only when it has rows. Fewer than 12 rows ends paging and
     * shows a "no more" toast: a 7-row reply calls loadMoreEnd with isRefresh. A full 12-row reply
     * calls loadMoreComplete, so the next scroll can request the following page.
     */
    private void setData(boolean isRefresh, List data) {
        mNextRequestPage++;
        // A null list counts as zero rows.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < 12) {
            mAdapter.loadMoreEnd(isRefresh);
            Toast.makeText(WallPaperListActivity.this, "没有更多", Toast.LENGTH_SHORT).show();

        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Back closes the screen; the edit button opens the VIP guide screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
            break;
            case R.id.ll_edit:
                Intent intent=new Intent(WallPaperListActivity.this, VipGuideActivity.class);
                startActivity(intent);
            break;
        }

    }
}
