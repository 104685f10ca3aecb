/*
 * Shows the user's liked wallpapers in a three-column grid, with pull-to-refresh and paged loading
 * of 12 records per request. onCreate reads the cached user id, and every request puts it in both
 * its body and its headers. initData, refreshData and loadMoreData fetch pages, and each non-empty
 * reply goes through setData, which advances mNextRequestPage and tells the adapter whether more
 * pages may follow. Tapping a wallpaper opens WallPaperSetActivity for it. Tapping its check icon
 * removes it from the favourites on the server, then from the grid, and then reloads the first
 * page.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.MineWallPaperAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.wallpaper.WallPaperSetActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.RespWallpaper;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineLikeWallPaperActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * setData treats any reply shorter than this as the last page.
     */
    private static final int PAGE_SIZE = 12;
    /**
     * One-based number of the next page to request. refreshData resets it to 1, as does a
     * non-empty first page in initData, and setData raises it after each non-empty page.
     */
    private int mNextRequestPage = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MineWallPaperAdapter mAdapter;
    private ArrayList<Datum> dataM;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    private RecyclerView rcvLikeWallPaper;
    private LinearLayout ll_no_data;
    private MyTextView timesIvSetting;
    private LinearLayout llEdit;
    /**
     * Set from the RxCache value for "User_id"; each request reads it as it stands when the
     * request is built.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_like_wall_paper);
        // Loads the cached "User_id" string and maps the cache result to its data; on error the
        // throwable is only logged and userID keeps its previous value.
        Observable<String> observable1 = RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>());
        observable1.subscribe(new Consumer<String>() {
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
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ll_no_data = findViewById(R.id.ll_no_data);
        timesIvSetting = findViewById(R.id.times_iv_setting);
        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);
        rcvLikeWallPaper = findViewById(R.id.rcv_like_wall_paper);
        dataM = new ArrayList<>();
        mAdapter = new MineWallPaperAdapter(this, dataM);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeColors(

                Color.rgb(47, 223, 189));
        // Three columns, so a full page of 12 fills four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getInstace(), 3);
        rcvLikeWallPaper.setLayoutManager(gridLayoutManager);
        initAdapter();
        initRefreshLayout();
        // The spinner is shown at once, and the first-page reply or error turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
       // Only the check icon inside an item is handled. It removes the item at the clicked
       // position, using the adapter's current data to get the id.
       mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_check_theme:
                        KLog.i(position);
                        removeFaver(((Datum) adapter.getData().get(position)).getID(), position);
                        break;

                 }
            }
        });
    }

    /**
     * Fetches records 1 to 12 for the user. A non-empty "OK" reply replaces the grid and leaves
     * mNextRequestPage at 2. An empty "OK" reply shows the no-data layout without clearing the
     * adapter.
     */
    private void initData() {
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The indexes are sent as strings, "1" and "12", whereas loadMoreData puts int values into
        // the map.
        data.put("StartRecordIndex", "" + 1);
        data.put("EndRecordIndex", "" + PAGE_SIZE);
        data.put("userID", userID);
        // The headers are built from the same map, path and userID as the body, so the map is
        // filled before this call.
        NewBaseApiService.getInstance(this)
                .getCollectwallpaperList(ApiUtils.getCallApiHeaders(this, data, "GetData/GetOriginalListByKeys", userID), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWallpaper>(this) {
                    @Override
                    protected void doOnNext(RespWallpaper respWallpaper) {
                        if (TextUtils.equals("OK", respWallpaper.getRequestMsg())) {
                            List<Datum> data = respWallpaper.getData();
                            if (data.size() > 0) {
                                // The first page again: setData counts the pages from here.
                                mNextRequestPage = 1;
                                setData(true, data);
                                mAdapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                ll_no_data.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                ll_no_data.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
                                mAdapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            // A reply other than "OK" only re-enables loading more and stops the
                            // spinner; the visible layout is left unchanged.
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // The UI updates are wrapped in a try block so that an exception thrown
                        // here is logged instead of propagating from the callback.
                        try {
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            ll_no_data.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
                        } catch (Exception ex) {
                            KLog.e(ex);
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh handler. Loading more is disabled while the first page is fetched, so
     * reaching the end of the list cannot start a page request at the same time.
     */
    private void refreshData() {

        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("StartRecordIndex", "" + 1);
        data.put("EndRecordIndex", "" + PAGE_SIZE);
        data.put("userID", userID);
        NewBaseApiService.getInstance(this)
                .getCollectwallpaperList(ApiUtils.getCallApiHeaders(this, data, "GetData/GetOriginalListByKeys", userID), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWallpaper>(this) {
                    @Override
                    protected void doOnNext(RespWallpaper respWallpaper) {
                        // A non-empty "OK" reply shows the list. An empty "OK" reply clears the
                        // list, and it, a non-"OK" reply or an error shows the no-data layout.
                        if (TextUtils.equals("OK", respWallpaper.getRequestMsg())) {
                            List<Datum> data = respWallpaper.getData();
                            if (data.size() > 0) {
                                // Replacing the data moves mNextRequestPage from 1 to 2, so the
                                // next load-more asks for records 13 to 24.
                                setData(true, data);
                                mAdapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                ll_no_data.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                // An empty list is set as the new data, which clears any
                                // wallpapers still shown before the no-data layout appears.
                                mAdapter.setNewData(data);
                                mAdapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                ll_no_data.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            ll_no_data.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            // Unlike initData's handler, this one also shows a network error
                            // toast.
                            Toast.makeText(MineLikeWallPaperActivity.this, R.string.network_err, Toast
                                    .LENGTH_LONG).show();
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            ll_no_data.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
                        } catch (Exception ex) {
                            KLog.e(ex);
                        }
                    }
                });
    }

    /**
     * Page p covers records (p-1)*12+1 to p*12; for example, page 2 asks for 13 to 24 and page 3
     * for 25 to 36. The start uses a literal 12 and the end uses PAGE_SIZE, so the two must be
     * changed together.
     */
    private void loadMoreData(int page) {
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("StartRecordIndex", (page - 1) * 12 + 1);
        data.put("EndRecordIndex", page * PAGE_SIZE);
        data.put("userID", userID);

        NewBaseApiService.getInstance(this)
                .getCollectwallpaperList(ApiUtils.getCallApiHeaders(this, data, "GetData/GetOriginalListByKeys", userID), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWallpaper>(this) {
                    @Override
                    protected void doOnNext(RespWallpaper respWallpaper) {
                        if (TextUtils.equals("OK", respWallpaper.getRequestMsg())) {
                            List<Datum> data = respWallpaper.getData();
                            if (data.size() > 0) {
                                // mNextRequestPage is still 1 only when no first page has been set
                                // yet; in that case the reply replaces the data instead of being
                                // appended.
                                setData(mNextRequestPage == 1, data);
                            } else {
                                // Empty page: the end-of-list state is set.
                                mAdapter.loadMoreEnd(false);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            // loadMoreFail leaves mNextRequestPage unchanged, so the same page is
                            // requested again on retry.
                            mAdapter.loadMoreFail();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            mAdapter.loadMoreFail();
                            Toast.makeText(MineLikeWallPaperActivity.this, R.string.network_err, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            KLog.e(ex);
                        }
                    }
                });
    }

    private void initAdapter() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mNextRequestPage is advanced only in setData, so a failed load requests the same
                // page again.
                loadMoreData(mNextRequestPage);
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        rcvLikeWallPaper.setAdapter(mAdapter);
        // Passes the tapped wallpaper's URL, id and name, plus "1" for isLiked, since every entry
        // in this grid comes from the liked list.
        rcvLikeWallPaper.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MineLikeWallPaperActivity.this, WallPaperSetActivity.class);
                intent.putExtra("backUrl", mAdapter.getData().get(position).getOriginalUrl());
                intent.putExtra("id", mAdapter.getData().get(position).getID());
                intent.putExtra("isLiked", "1");
                // Appending "" turns a null name into the text "null" rather than passing null.
                intent.putExtra("paperName", mAdapter.getData().get(position).getOriginalName()+"");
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
     * mNextRequestPage is raised before anything else, so it counts every non-empty page handled.
     * A first page of 7 items replaces the data, sets the counter to 2, ends loading and shows the
     * end toast. A page of 12 calls loadMoreComplete, so another page can be requested.
     */
    private void setData(boolean isRefresh, List data) {
        mNextRequestPage++;
        // A null list counts as size 0 and so ends loading more.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            // On an appended page, an empty list adds nothing, but it still reaches the
            // end-of-list branch below.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
            Toast.makeText(this, "没有更多", Toast.LENGTH_SHORT).show();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // The back and edit areas both use this listener, but only the back id has a case.
        switch (v.getId()) {
            //点击返回
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Posts an update for the wallpaper's id and the user with data "2" and status "0". Only an
     * "OK" reply changes the screen; any other reply or an error leaves the item in place with no
     * message.
     */
    private void removeFaver(String id, int position) {
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("dataID", id);
        data.put("userID", userID);
        data.put("data", "2");
        data.put("status", "0");
        NewBaseApiService.getInstance(this)
                .postUpdatecollectInfo(ApiUtils.getCallApiHeaders(this, data, "PostData/PostUpdatecollectInfo", userID), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespAddFaver>(this) {
                    @Override
                    protected void doOnNext(RespAddFaver respWallpaper) {
                        if (TextUtils.equals("OK", respWallpaper.getRequestMsg())) {
                            Toast.makeText(MineLikeWallPaperActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                            // The item is removed locally first, so the grid changes at once;
                            // initData then replaces the grid with the server's first page.
                            mAdapter.remove(position);
                            initData();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

}
