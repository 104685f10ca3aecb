/*
 * Shows the posts the current user has collected as a paged list and handles the actions on each
 * row. onCreate reads the user id from the RxCache key "User_id" and builds the RecyclerView. It
 * then either fetches records 1 to PAGE_SIZE through initNewList or, when the "isLogin" preference
 * is false, routes to the login screen. An idle scroll at the bottom advances page and calls
 * loadMoreNewList, guarded by isLoading and isLoadAll. Row actions send requests whose main-thread
 * callbacks edit datas, the list given to the adapter, and then notify the adapter.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimesEditActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MyDividerDecoration;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component.ShowImagesDialog;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.DeleteArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.ListArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.resp.times.ListArticleResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.userinfo.InsertUserInfoResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseApiService;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesAlertModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfActionModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfDeleteDialog;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each network request here is subscribed on Schedulers.io and observed on
 * AndroidSchedulers.mainThread, so the callbacks that change datas, page, isLoading and isLoadAll
 * run on the main thread one after another and need no locking while that pattern is kept.
 */
public class MyFaverTimeListActivity extends AppCompatActivity {
    private RecyclerView timeRecyclerView;
    /**
     * Rows handed to the adapter; it starts empty and is cleared or appended to by the list
     * requests, so the position passed to a row handler is an index into this list.
     */
    private ArrayList<MultipleItem> datas;
    private MultipleItemQuickAdapter adapter;
    /**
     * Data key passed to the edit screen and to the BaseApiService article requests
     * (deleteArticle, deleteRefresh).
     */
    private String openID;
    /**
     * Records the adapter's data size after deleteArticle or deleteRefresh changes the list.
     */
    private int mCurrentCounter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Records per request: initNewList asks for 1 to PAGE_SIZE and loadMoreNewList for
     * page*PAGE_SIZE+1 to (page+1)*PAGE_SIZE; a reply shorter than this marks the list as fully
     * loaded.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Zero-based number of the last page requested. The scroll listener adds one before
     * loadMoreNewList and a failed reply subtracts it again, so with PAGE_SIZE 10 a value of 2
     * means records 21 to 30 were asked for.
     */
    private long page = 0;

    private boolean isErr = false;
    /**
     * True while a load-more request is in flight; set by the scroll listener and cleared by the
     * list callbacks on success and on error.
     */
    private boolean isLoading = false;

    private LinearLayout llRecord;
    private List<com.syrorex.gaozhongapp.screenlocker.request.req.Datum> itmeClickURl;
    /**
     * Set when a list reply is shorter than PAGE_SIZE or, for load-more, empty; while true, bottom
     * scrolls send no request.
     */
    private boolean isLoadAll = false;

    /**
     * Current user's id from the RxCache entry; passed to ApiUtils.getCallApiHeaders for each
     * NewBaseApiService request and compared with each post's author id to decide which private
     * posts are shown.
     */
    private String userID;
    /**
     * Shown when the first page is empty or fails; ll_rec, which holds the list, is made invisible
     * at the same time, and the two are swapped back on a non-empty first page.
     */
    private LinearLayout ll_no_data;
    private LinearLayout ll_rec;

    /**
     * Reports whether the list is scrolled to its end: visible extent plus scroll offset reaching
     * the total scroll range. With range 2000, extent 800 and offset 1200 the sum is 2000, so it
     * returns true; a null view returns false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list_faver);
        // Loads the cached user id into userID and only logs errors. It is subscribed before
        // initView, so if the cache emits synchronously, userID is already set when the adapter is
        // built with it and when initNewList reads it.
        RxCacheInstance.getInstance().getRxCache().load("User_id",String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        userID = id;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // Views and the adapter must exist before initNewList runs, because its callbacks write to
        // datas, the adapter and the empty-state containers.
        initView();
        initEvent();
        StatusBarTextUtil.setStatusBar(this, false, false);
        // The isLogin preference decides between loading the first page and sending the user to
        // the login route; in the second case this screen stays open with an empty list.
        if (RxSPTool.getBoolean(this, "isLogin")) {
            initNewList();
        } else {
            MyRouter.newInstance("/activity/login").navigation(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFaverTimeListActivity.this.finish();
            }
        });
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_rec = (LinearLayout) findViewById(R.id.ll_rec);
        timeRecyclerView = (RecyclerView) findViewById(R.id.time_recycler_view);
        timeRecyclerView.setNestedScrollingEnabled(false);
        timeRecyclerView.setFocusable(false);
        // datas starts empty and is handed to the adapter; the list requests later edit datas and
        // then call notifyDataSetChanged.
        datas = getMultipleItems();
        // userID is passed as it stands when initView runs; a value that arrives later from the
        // cache updates the field, not this argument.
        adapter = new MultipleItemQuickAdapter(datas, this, userID);
        adapter.setFaver(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeRecyclerView.setLayoutManager(linearLayoutManager);
        MyDividerDecoration decoration = new MyDividerDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.inset_recyclerview_divider);
        decoration.setDrawable(drawable);
        timeRecyclerView.addItemDecoration(decoration);
        adapter.openLoadAnimation(5);
        adapter.setNotDoAnimationCount(7);
        timeRecyclerView.setAdapter(adapter);
        // Paging is driven from this listener rather than the adapter's own load-more, which is
        // turned off at the end of initView. Only the idle state is handled, so the bottom check
        // runs once a drag or fling has stopped.
        timeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isSlideToBottom(timeRecyclerView)) {
                            // Once isLoadAll is true, only a reload of the first page sets it back
                            // to false, so until then bottom scrolls only show the all-loaded toast.
                            if (isLoadAll) {
                                Toast.makeText(MyFaverTimeListActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!isLoading) {//防止重复加载
                                    isLoading = true;
                                    // page is advanced before the request so that loadMoreNewList
                                    // computes the next range from it; its callbacks move page
                                    // back when the reply is not OK or fails.
                                    page += 1;
                                    loadMoreNewList();
                                } else {
                                    Toast.makeText(MyFaverTimeListActivity.this, "加载中...", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshes the screen width and height held in Config before any child click is
                // dispatched by view id.
                getDeviceDensity();
                switch (view.getId()) {
                    case R.id.ll_share:
                        shareTimes(position);
                        break;
                    case R.id.ll_faver:
                        addFaver(position);
                        break;
                    case R.id.ll_thumb_up:
                        thumbUpTimes(position);
                        break;
                    case R.id.times_iv_setting:
                        showDeleteDialog(position);
                        break;
                    case R.id.iv_avater:
                        jumpPersonal(position);
                        break;
                    case R.id.ll_message:
                        jumpDetail(position);
                        break;
                    // The nine photo views map to zero-based indexes 0 to 8 in the post's
                    // comma-separated image list, which showPreView opens at that page.
                    case R.id.iv_r_time_photo1:
                        showPreView(position, 0);
                        break;
                    case R.id.iv_r_time_photo2:
                        showPreView(position, 1);
                        break;
                    case R.id.iv_r_time_photo3:
                        showPreView(position, 2);
                        break;
                    case R.id.iv_r_time_photo4:
                        showPreView(position, 3);
                        break;
                    case R.id.iv_r_time_photo5:
                        showPreView(position, 4);
                        break;
                    case R.id.iv_r_time_photo6:
                        showPreView(position, 5);
                        break;
                    case R.id.iv_r_time_photo7:
                        showPreView(position, 6);
                        break;
                    case R.id.iv_r_time_photo8:
                        showPreView(position, 7);
                        break;
                    case R.id.iv_r_time_photo9:
                        showPreView(position, 8);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap on the row body opens the same detail flow as the message button.
                jumpDetail(i);
            }
        });
        // The adapter's built-in load-more stays off; the scroll listener above does the paging
        // instead.
        adapter.setEnableLoadMore(false);

    }

    /**
     * Fetches the post again by postID for the current user instead of passing the row's copy. It
     * routes to the post screen with the first post of the reply under "datam" and the row's id,
     * as a string, under "postId".
     */
    private void jumpDetail(int i) {
        final Datum datum = datas.get(i).getDatum();
        KLog.i("click------------------------");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("postID", datum.getPostID());

        params.put("userID", userID);
        // The header path argument is empty here, while most PostData calls below pass their
        // endpoint name.
        NewBaseApiService.getInstance(this)
                .getPostInfoByKeys(ApiUtils.getCallApiHeaders(this, params, "", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {


                    @Override
                    protected void doOnNext(RespShiGuangList resp) {
                        KLog.e(resp.getRequestMsg());
                        // Only the first post of the reply is passed on; none: the post is gone.
                        if (resp.getData() == null || resp.getData().isEmpty()) {
                            Toast.makeText(MyFaverTimeListActivity.this, "该动态/评论已被删除", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MyBundle bundle = new MyBundle();
                        // The datum is cast to Serializable for the bundle, so the reply's Datum
                        // type must implement it or the cast throws ClassCastException.
                        bundle.put("datam", (Serializable) resp.getData().get(0));
                        bundle.put("postId", "" + datum.getPostID());
                        MyRouter.newInstance("/activity/times/item").withBundle(bundle).navigation(MyFaverTimeListActivity.this);
                    }

                    // A network failure shows a toast and routes nowhere.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(MyFaverTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Opens the author's personal page without a request, passing the row's datum and its author
     * id converted to a string.
     */
    private void jumpPersonal(int position) {
        KLog.i(position+"===========");
        MyBundle bundle = new MyBundle();
        bundle.put("datam", datas.get(position).getDatum());
        bundle.put("postUserId", "" + datas.get(position).getDatum().getUserID());
        MyRouter.newInstance("/activity/personal/time").withBundle(bundle).navigation(this);
    }

    /**
     * Sends the collect request for the row's post with data "1" and status "1". datas is not
     * changed, and only an OK reply shows a toast; errors are dropped silently.
     */
    private void addFaver(int position) {
      /*  dataID  内容ID
      userID  操作的用户ID
      data  传1，收藏。   收藏后status为1.
      status    状态值
         取消收藏，status置为0*/
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("dataID", datas.get(position).getDatum().getPostID());
        params.put("userID", userID);
        params.put("data", "1");
        params.put("status", "1");
        NewBaseApiService.getInstance(this)
                .postUpdatecollectInfo(ApiUtils.getCallApiHeaders(this, params, "PostData/PostUpdatecollectInfo", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespAddFaver>(this) {

                    @Override
                    protected void doOnNext(RespAddFaver resp) {
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            Toast.makeText(MyFaverTimeListActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    /**
     * Uses the same endpoint and parameters as addFaver but with status "0", which the note in
     * addFaver gives as cancelling the collection. On an OK reply it reloads the first page
     * through initNewList, which resets page and isLoadAll, so paging starts over after a removal.
     */
    private void removeFaver(int position) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("dataID", datas.get(position).getDatum().getPostID());
        params.put("userID", userID);
        params.put("data", "1");
        params.put("status", "0");
        NewBaseApiService.getInstance(this)
                .postUpdatecollectInfo(ApiUtils.getCallApiHeaders(this, params, "PostData/PostUpdatecollectInfo", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespAddFaver>(this) {

                    @Override
                    protected void doOnNext(RespAddFaver resp) {
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            Toast.makeText(MyFaverTimeListActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                            initNewList();


                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(MyFaverTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Routes to the post edit screen in edit mode: isInsert false and the row's postID as a Long
     * under "postId".
     */
    private void sendMessage(int position) {
        Long postID = datas.get(position).getDatum().getPostID();
        MyBundle bundle = new MyBundle();
        bundle.put("OPENID", openID);
        bundle.put("isInsert", false);
        bundle.put("postId", postID);
        MyRouter.newInstance("/activity/times/edit").withBundle(bundle).navigation(this);

    }

    /**
     * Toggles the current user's like on the row. A mispraise of 0 sends a like, and any other
     * value sends an unlike. On an OK reply the count is adjusted in datas and the adapter is
     * notified, instead of reloading the list. position indexes datas both when the request is
     * built and when the reply arrives.
     */
    private void thumbUpTimes(int position) {

        if (datas.get(position).getDatum().getMispraise() == 0) {
            /**
             * 点赞
             postID    文章id
             userID     操作的用户ID
             */
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("postID", datas.get(position).getDatum().getPostID());
            params.put("userID", userID);
            NewBaseApiService.getInstance(this)
                    .postInsertPostpraiseInfo(ApiUtils.getCallApiHeaders(this, params, "PostData/PostInsertPostpraiseInfo", userID), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {

                        @Override
                        protected void doOnNext(RespCommonMessage resp) {
                            if (TextUtils.equals("OK", resp.getRequestMsg())) {
                                Toast.makeText(MyFaverTimeListActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                // Marks the row as liked with 2, so the next tap takes the unlike
                                // branch; the like count goes up by one, so 4 becomes 5.
                                datas.get(position).getDatum().setMispraise(2L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                KLog.i(postpraise);
                                datas.get(position).getDatum().setPostpraise(postpraise + 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A non-OK reply shows the reply's data field as the toast text.
                                Toast.makeText(MyFaverTimeListActivity.this, resp.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        }
                    });

        } else {
            /**
             * 取消赞
             */
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            // The unlike call builds a LinkedHashMap and passes an empty header path, where the
            // like call uses an ArrayMap and its endpoint name.
            params.put("postID", datas.get(position).getDatum().getPostID());
            params.put("userID", userID);
            NewBaseApiService.getInstance(this)
                    .postDelpraiseInfo(ApiUtils.getCallApiHeaders(this, params, "", userID), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {

                        @Override
                        protected void doOnNext(RespCommonMessage resp) {
                            if (TextUtils.equals("OK", resp.getRequestMsg())) {
                                // Back to 0, so the next tap sends a like again; the count drops
                                // by one, so 5 becomes 4.
                                datas.get(position).getDatum().setMispraise(0L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                datas.get(position).getDatum().setPostpraise(postpraise - 1);

                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            // The toast is wrapped so that an exception while showing it is logged
                            // instead of thrown from the error callback.
                            try {

                                Toast.makeText(MyFaverTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                KLog.e(e);
                            }
                        }
                    });


        }

    }

    private void shareTimes(int position) {

    }

    /**
     * In this screen the row's settings icon opens the delete confirmation. Confirming calls
     * removeFaver, which takes the post out of the collection rather than deleting it.
     */
    private void showDeleteDialog(final int pos) {
        TimesSelfDeleteDialog dialog = new TimesSelfDeleteDialog();
        dialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
            @Override
            public void choseDelete() {
                removeFaver(pos);
            }
        });
        dialog.show(getSupportFragmentManager(), "deleteDialog");
    }

    /**
     * Chooses a dialog by ownership and visibility. The author of a public post gets the delete
     * confirmation. The author of a private post gets an action dialog where choice 0 deletes and
     * choice 1 makes the post public. Anyone else gets the report dialog.
     */
    private void showNewDialog(int position) {
        final Datum datum = datas.get(position).getDatum();
        if (TextUtils.equals(userID, "" + datum.getUserID())) {
            if (datum.getIsPublic()) {
                //显示删除
                TimesSelfDeleteDialog dialog = new TimesSelfDeleteDialog();
                dialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
                    @Override
                    public void choseDelete() {
                        deleteNewArtcile(datum);
                    }
                });
                dialog.show(getSupportFragmentManager(), "deleteDialog");
            } else {
                TimesSelfActionModeDialog dialog = new TimesSelfActionModeDialog();
                dialog.setListener(new TimesSelfActionModeDialog.OnOprationActionListener() {
                    @Override
                    public void chosePos(int choseWhich) {
                        // Choices other than 0 and 1 do nothing.
                        if (choseWhich == 0) {
                            deleteNewArtcile(datum);
                        } else if (choseWhich == 1) {
                            setPublic(datum);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "actionmode");
            }
        } else {
            //举报
            TimesAlertModeDialog dialog = new TimesAlertModeDialog();
            dialog.setListener(new TimesAlertModeDialog.OnActionChoseListener() {
                @Override
                public void choseLang(int which) {
                    reportArtcile(which, datum);
                }
            });
            dialog.show(getSupportFragmentManager(), "alertDialog");
        }

    }

    /**
     * Reports the post, with its author as target and the current user as sender; only an OK reply
     * shows a toast.
     */
    private void reportArtcile(int which, Datum datum) {
        /**
         * PostInsertreporttInfo 上报内容
         targetUserID    被上报人ID
         targetId    被上报的文章ID
         reportDesc  上报理由
         senderUserId*/
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("targetUserID", datum.getUserID());
        params.put("targetType", "2");
        params.put("targetId", datum.getPostID());
        // The dialog's zero-based choice is sent one higher, so the first reason goes out as 1 and
        // the third as 3.
        params.put("reportDesc", which + 1);
        params.put("senderUserId", userID);
        NewBaseApiService.getInstance(this)
                .postInsertreporttInfo(ApiUtils.getCallApiHeaders(this, params, "PostData/PostInsertreporttInfo", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    protected void doOnNext(RespCommonMessage resp) {
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            Toast.makeText(MyFaverTimeListActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    /**
     * Asks the server to make the post public. Only postID goes in the body, and the row in datas
     * is left as it is.
     */
    private void setPublic(final Datum datum) {
        /**
         * PostUpdatepoststaInfo 设置为公共的
         * postID
         */
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("postID", datum.getPostID());
        NewBaseApiService.getInstance(this)
                .postUpdatepoststaInfo(ApiUtils.getCallApiHeaders(this, params, "PostData/PostUpdatepoststaInfo", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    protected void doOnNext(RespCommonMessage resp) {
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            Toast.makeText(MyFaverTimeListActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });


    }

    /**
     * Deletes the post on the server. On OK only a toast is shown, and the row stays in datas
     * until the next reload.
     */
    private void deleteNewArtcile(final Datum datum) {
        /**
         * PostDeletePostAllInfo_P删除文章，
         * postID
         */
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("postID", datum.getPostID());
        NewBaseApiService.getInstance(this)
                .postDeletePostAllInfo_P(ApiUtils.getCallApiHeaders(this, params, "PostData/PostDeletePostAllInfo_P", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    protected void doOnNext(RespCommonMessage resp) {
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            Toast.makeText(MyFaverTimeListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });


    }

    /**
     * Splits the row's postImg on commas into the preview list and opens the dialog at the tapped
     * index. With "a,b,c" and the second photo view, three URLs are passed and page 1 is selected.
     */
    private void showPreView(int position, int xiaobiao) {
        MultipleItem multipleItem = datas.get(position);
        List<String> urls = new ArrayList<>();
        String postImg = multipleItem.getDatum().getPostImg();
        String[] split = postImg.split(",");
        for (int i = 0; i < split.length; i++) {
            KLog.i(split[i]);
        }
        // Arrays.asList returns a fixed-size list backed by the split array, so entries can be
        // replaced but not added or removed.
        List<String> imgUrls = Arrays.asList(split);

        final ShowImagesDialog dialog = new ShowImagesDialog(this, imgUrls);
        // selectViewPage runs after show, so the page is chosen on an already displayed dialog.
        dialog.show();
        dialog.selectViewPage(xiaobiao);
    }

    /**
     * Loads records 1 to PAGE_SIZE and replaces datas with them. It is the reset point for paging:
     * a non-empty OK reply sets page back to 0 and isLoadAll to false before refilling the list.
     */
    public void initNewList() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("StartRecordIndex", "1");
        params.put("EndRecordIndex", "" + PAGE_SIZE);
        params.put("userID", userID);
        NewBaseApiService.getInstance(this)
                .getCollectPostList(ApiUtils.getCallApiHeaders(this, params, "GetData/GetPostListByKeys?" +
                        "currentuserID=" + userID + "&StartRecordIndex=1&EndRecordIndex=" + PAGE_SIZE, userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {


                    @Override
                    protected void doOnNext(RespShiGuangList resp) {
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            if (resp.getData().size() > 0) {
                                // Clearing happens only when the reply has posts, so an empty OK
                                // reply leaves the earlier rows in datas.
                                datas.clear();
                                page = 0;
                                isLoadAll = false;
                                List<Datum> data = resp.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    // Private posts are kept only when their author is the current
                                    // user, and public ones are always kept, so datas can end up
                                    // shorter than the reply.
                                    Datum datum = data.get(i);
                                    //如果文章不公开
                                    if (!datum.getIsPublic()) {
                                        //如果是自己的文章
                                        if (TextUtils.equals(userID, "" + datum.getUserID())) {
                                            MultipleItem multipleItem = new MultipleItem(9);
                                            multipleItem.setDatum(resp.getData().get(i));
                                            datas.add(multipleItem);
                                        }
                                    } else {
                                        MultipleItem multipleItem = new MultipleItem(9);
                                        multipleItem.setDatum(resp.getData().get(i));
                                        datas.add(multipleItem);
                                    }

                                }
                                KLog.e(data.size() + "<" + PAGE_SIZE);
                                // The check counts the raw reply, not the rows kept after
                                // filtering. 10 posts returned with 2 hidden private ones leave 8
                                // rows and isLoadAll stays false, while 7 returned marks the end.
                                if (data.size() < PAGE_SIZE) {
                                    KLog.e("isloadall");
                                    isLoadAll = true;
                                }

                                ll_no_data.setVisibility(View.GONE);
                                ll_rec.setVisibility(View.VISIBLE);
                            } else {
                                // An empty OK reply switches to the no-data view; datas, page and
                                // isLoadAll keep their values.
                                ll_no_data.setVisibility(View.VISIBLE);
                                ll_rec.setVisibility(View.INVISIBLE);

                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-OK reply empties the list but leaves the visibility of
                            // ll_no_data and ll_rec unchanged.
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Cleared after each reply, so a first load or a reload after removeFaver
                        // also releases the load-more guard.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        try {

                            // An error clears isLoading, empties the list and shows the no-data
                            // view; the try block logs any exception raised while doing so.
                            isLoading = false;
                            datas.clear();
                            ll_no_data.setVisibility(View.VISIBLE);
                            ll_rec.setVisibility(View.INVISIBLE);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            KLog.e(e);

                        }
                    }
                });
    }

    /**
     * Appends the page named by page, which the scroll listener has already advanced. With page 1
     * and PAGE_SIZE 10 it asks for StartRecordIndex 11, sent as a number, and EndRecordIndex "20",
     * sent as a string.
     */
    public void loadMoreNewList() {
        /*StartRecordIndex   int startRecordIndex
        EndRecordIndex    int  endRecordIndex
        userID*/
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("StartRecordIndex", page * PAGE_SIZE + 1);
        params.put("userID", userID);
        params.put("EndRecordIndex", "" + (page + 1) * PAGE_SIZE);
        NewBaseApiService.getInstance(this)
                .getCollectPostList(ApiUtils.getCallApiHeaders(this, params, "GetData/GetPostListByKeys", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {


                    @Override
                    protected void doOnNext(RespShiGuangList resp) {
                        // A non-OK reply adds nothing and moves page back; isLoading is still
                        // cleared below.
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            // The same private-post filter as in initNewList decides which posts
                            // are appended.
                            if (resp.getData().size() > 0) {
                                List<Datum> data = resp.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    //如果文章不公开
                                    if (!datum.getIsPublic()) {
                                        //如果是自己的文章
                                        if (TextUtils.equals(userID, "" + datum.getUserID())) {
                                            MultipleItem multipleItem = new MultipleItem(9);
                                            multipleItem.setDatum(resp.getData().get(i));
                                            datas.add(multipleItem);
                                        }
                                    } else {
                                        MultipleItem multipleItem = new MultipleItem(9);
                                        multipleItem.setDatum(resp.getData().get(i));
                                        datas.add(multipleItem);
                                    }
                                }
                                KLog.e(data.size() + "<" + PAGE_SIZE);
                                // A short page ends paging; like initNewList, it compares the raw
                                // reply size, not the number of rows appended.
                                if (data.size() < PAGE_SIZE) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                            } else {
                                // An empty OK reply also ends paging, so the next bottom scroll
                                // only shows the all-loaded toast.
                                isLoadAll = true;
                                KLog.e("isloadall");
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // Stepping page back keeps it at the last page actually appended, so
                            // the next bottom scroll requests the same range again.
                            page -= 1;
                        }

                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        try {

                            isLoading = false;
                            // Errors get the same step back and guard release as a non-OK reply,
                            // with any exception logged.
                            page -= 1;
                        } catch (Exception e) {
                            KLog.e(e);

                        }
                    }
                });
    }

    /**
     * Builds an edit/delete popup for a row. Edit launches TimesEditActivity with the item's
     * article id, title, content, times and days. Delete passes the item's article id and position
     * to deleteArticle. Both read datas at the position given when the popup was built.
     */
    private void showPopupWindow(View anchorView, final int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.upwindow_time_edit, null);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvEdit = (TextView) contentView.findViewById(R.id.time_edit_item);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MyFaverTimeListActivity.this, TimesEditActivity.class);
                MultipleItem item = datas.get(position);
                intent.putExtra("article_id", item.getArticleID());
                intent.putExtra("OPENID", openID);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("content", item.getContent());
                intent.putExtra("times", item.getTimes());
                intent.putExtra("days", item.getDays());
                startActivity(intent);
            }
        });
        TextView tvDelete = (TextView) contentView.findViewById(R.id.time_delete_item);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                MultipleItem item = datas.get(position);
                deleteArticle(item.getArticleID(), position);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("PopupTouch", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // The popup is shown centred on the decor view here and shown again as a drop-down below
        // anchorView further down; the background drawable and dismiss listener are set between
        // the two calls.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.darker_gray));
        // Dismissing restores the window alpha to 1.0, undoing the 0.2 set by darkenBackground
        // after the popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });
        popupWindow.showAsDropDown(anchorView);
        darkenBackground(0.2f);
    }

    /**
     * Deletes an article through BaseApiService keyed by openID, then removes the row locally and
     * refills the list. article_id must be a decimal number string, since Long.valueOf throws
     * NumberFormatException otherwise.
     */
    private void deleteArticle(String article_id, final int position) {
        DeleteArticleReq req = new DeleteArticleReq();
        req.setDataKey(openID);
        req.setArticleId(Long.valueOf(article_id));
        BaseApiService.getInstance(this).deleteTimeArticle(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InsertUserInfoResp>(this) {

                    @Override
                    protected void doOnNext(InsertUserInfoResp resp) {
                        // This service signals success with "succeed" in getStart instead of an OK
                        // requestMsg.
                        if (TextUtils.equals("succeed", resp.getStart())) {
                            Toast.makeText(MyFaverTimeListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // Removal goes through the adapter first, and refreshList then decides
                            // how to refill from the remaining size.
                            adapter.remove(position);
                            int itemCount = adapter.getItemCount();
                            mCurrentCounter = adapter.getData().size();

                            adapter.notifyDataSetChanged();
                            refreshList();
                        } else {
                            Toast.makeText(MyFaverTimeListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });


    }

    /**
     * Refills the list after a deletion. When datas' size equals the last visible position and
     * isLoadAll is set, it reloads the first page. Otherwise, while pages remain, it works out how
     * many records of the current page are still shown and asks deleteRefresh for that page with a
     * skip count.
     */
    private void refreshList() {
        KLog.i(datas.size() + "---" + linearLayoutManager.findLastVisibleItemPosition());
        if (datas.size() == linearLayoutManager.findLastVisibleItemPosition()) {
            if (isLoadAll) {
                // page is set to 1 here, but a non-empty OK reply in initNewList resets it to 0.
                page = 1;
                initNewList();
            } else {
                KLog.i(page * 10 - datas.size());
                if (!isLoadAll) {
                    //需要跳过的数量
                    long delPage = page * 10 - datas.size();
                    long needSkipNums = 10 - delPage;
                    deleteRefresh(page, PAGE_SIZE, needSkipNums);
                }
            }
        } else {
            KLog.i(page * 10 - datas.size());
            if (!isLoadAll) {
                //需要跳过的数量
                long delPage = page * 10 - datas.size();
                // With page 2 and 19 rows left, delPage is 2*10-19 = 1 and needSkipNums is 10-1 =
                // 9; deleteRefresh then skips reply indexes 0 to 7 and appends from index 8 on.
                long needSkipNums = 10 - delPage;
                deleteRefresh(page, PAGE_SIZE, needSkipNums);
            }
        }
    }

    /**
     * Fetches one page of articles through BaseApiService and appends its rows, skipping the first
     * needSkipNums-1 entries of the reply. The page and PAGE_SIZE parameters shadow the fields of
     * the same names, so the fields are not changed here.
     */
    private void deleteRefresh(long page, long PAGE_SIZE, final long needSkipNums) {
        ListArticleReq req = new ListArticleReq();
        req.setDataKey(openID);
        req.setSize(PAGE_SIZE);
        req.setPage(page);
        BaseApiService.getInstance(this).listTimeArticle(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListArticleResp>(this) {

                    @Override
                    protected void doOnNext(ListArticleResp resp) {
                        // isLoading is cleared before the success check, and again in the error
                        // callback.
                        isLoading = false;
                        if (TextUtils.equals("succeed", resp.getStart())) {

                            List<com.syrorex.gaozhongapp.screenlocker.request.resp.times.Datum> list = resp.getData().getData();
                            if (list != null && list.size() > 0) {
                                // A reply shorter than 10 ends paging; the literal is used here
                                // rather than PAGE_SIZE.
                                if (list.size() < 10) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    if (i < needSkipNums - 1) {
                                        KLog.i("skip");
                                    } else {
                                        com.syrorex.gaozhongapp.screenlocker.request.resp.times.Datum datum = list.get(i);
                                        int num;
                                        // The item type is the picture count capped at 6, so 3
                                        // pictures give type 3 and 8 give type 6; setImageNum
                                        // still records the full count.
                                        if (datum.getPicture().size() > 6) {
                                            num = 6;
                                        } else {
                                            num = datum.getPicture().size();
                                        }
                                        MultipleItem multipleItem = new MultipleItem(num);
                                        String creationTime = datum.getCreationTime();
                                        // Creation times arrive as yyyy/MM/dd HH:mm:ss and are
                                        // reformatted by VeDate.dateToStrLong. If parsing fails,
                                        // the raw string is kept and strDate stays at the current
                                        // time for the day count below.
                                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                        Date strDate = new Date();
                                        try {
                                            strDate = formatter2.parse(creationTime);
                                            creationTime = VeDate.dateToStrLong(strDate);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        multipleItem.setTimes(creationTime);
                                        multipleItem.setTitle(datum.getTitle());
                                        multipleItem.setContent(datum.getContent());
                                        multipleItem.setImageNum(String.valueOf(datum.getPicture().size()));
                                        multipleItem.setArticleID(datum.getArticleId());

                                        // The day count targets the boundary built from the
                                        // literal "-06-07 00:00:00". A post later than that moment
                                        // in its year counts toward the same boundary in the next
                                        // year, and one at or before it counts toward its own
                                        // year. The result of VeDate.getDaysABS is stored as a
                                        // non-negative string.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                                        String format = sdf.format(strDate);
                                        Date date = VeDate.strToDateLong(format + "-06-07 00:00:00");
                                        long a = strDate.getTime() - date.getTime();
                                        String type = format;
                                        if (a > 0) {
                                            int i1 = Integer.parseInt(format) + 1;
                                            type = i1 + "-06-07 00:00:00";
                                            KLog.i(i1 + "-06-07 00:00:00");
                                        } else {
                                            type = format + "-06-07 00:00:00";
                                        }
                                        int days = (int) VeDate.getDaysABS(type, VeDate.dateToStrLong(strDate));
                                        multipleItem.setDays(days < 0 ? (Math.abs(days)) + "" : days + "");

                                        multipleItem.setImageURL((ArrayList<String>) datum.getPicture());
                                        datas.add(multipleItem);
                                    }

                                }
                                mCurrentCounter = adapter.getData().size();
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        isLoading = false;
                    }
                });
    }

    //设置屏幕的透明度
    private void darkenBackground(Float bgcolor) {
        // Sets the alpha of the whole window: 0.2 dims the screen behind the popup and 1.0
        // restores it. FLAG_DIM_BEHIND is added on every call and not cleared in this method.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Routes to the edit screen in insert mode, with isInsert true and no postId.
     */
    private void addArticle() {
        MyBundle bundle = new MyBundle();
        bundle.put("OPENID", openID);
        bundle.put("isInsert", true);
        MyRouter.newInstance("/activity/times/edit").withBundle(bundle).navigation(this);
    }

    /**
     * Returns a new empty list, so the screen shows no rows until the first list reply arrives.
     */
    @NonNull
    private ArrayList<MultipleItem> getMultipleItems() {
        ArrayList<MultipleItem> list = new ArrayList<>();
        return list;
    }


    /**
     * Writes the current display's pixel width and height into the static Config fields; the row
     * child-click handler calls it before acting on the tap.
     */
    protected void getDeviceDensity() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        Config.EXACT_SCREEN_HEIGHT = metric.heightPixels;
        Config.EXACT_SCREEN_WIDTH = metric.widthPixels;
    }

    private void initEvent() {

    }
}
