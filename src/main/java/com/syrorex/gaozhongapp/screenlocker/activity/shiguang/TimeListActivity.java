/*
 * Shows a paged feed of user posts in a RecyclerView and handles the actions on each row. A header
 * row (item type -1) sits at index 0 of the shared `datas` list, and post rows (type 9) follow it.
 * `onCreate` reads the cached user id, builds the list and registers RxBus listeners.
 * Tab-selection, login and theme events reload the first page through `initNewList`, and stopping
 * the scroll at the bottom appends the next page through `loadMoreNewList`. The `page`,
 * `isLoading` and `isLoadAll` fields coordinate paging between the scroll listener and the
 * responses. Row clicks lead to liking, collecting, sharing through the QQ and WeChat SDKs, image
 * preview, report, delete and navigation.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.rememberwords.Utils.ScreenTools;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MyDividerDecoration;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.AricleDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.RefreshResEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component.ShowImagesDialog;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeAddEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.refreshres.RespRefreshRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.DeleteArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.ListArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.timeimage.RespTimeBack;
import com.syrorex.gaozhongapp.screenlocker.request.resp.times.ListArticleResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.userinfo.InsertUserInfoResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseApiService;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotNewUtils;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.Util;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.ShareLessDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesAlertModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfActionModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfDeleteDialog;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity hosting the post feed. Every network result is observed on the main thread, so `datas`,
 * the adapter and the paging flags are only changed from that thread.
 */
public class TimeListActivity extends AppCompatActivity {

    /**
     * Built over the same `datas` instance, so changing `datas` and then calling
     * `notifyDataSetChanged` is how every handler here updates the screen.
     */
    private MultipleItemQuickAdapter adapter;
    private RecyclerView timeRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list of the adapter. Every builder in this class puts a `MultipleItem(-1)` header
     * first, so a click position maps straight to an index in this list and post rows start at
     * index 1.
     */
    private ArrayList<MultipleItem> datas;
    /**
     * Never assigned in this class. It is passed as the `OPENID` extra to the edit and bind
     * screens and as the data key of the older list and delete requests.
     */
    private String openID;

    /**
     * RxBus subscription for `PageSelectEvent`, kept so `onDestroy` can unregister it.
     */
    private Disposable isDisable;
    /**
     * RxBus subscription for `LoginFinishEvent`, kept so `onDestroy` can unregister it.
     */
    private Disposable isDisableA;
    private TextView tvTimeBackTitle;
    /**
     * URL of the header background image, taken from the first entry returned by `getbacktimeList`
     * in `initBackData`.
     */
    private String backUrl;
    private ImageView ivTimeBack;
    private LinearLayout llRecord;
    private Button bt_add_mode;
    private boolean isErr = false;
    /**
     * Subscription for `ThemeAddEvent` registered in `initEvent`.
     */
    private Disposable disable;
    /**
     * Subscription for `RefreshResEvent`, which refreshes the counters of one row.
     */
    private Disposable disableR;
    /**
     * Subscription for `AricleDeleteEvent`, which removes one row.
     */
    private Disposable disableD;
    /**
     * Current user's id, read from RxCache under "User_id". It goes into the headers and body of
     * every request and is compared with each post's author id to decide ownership and visibility.
     */
    private String userID;
    /**
     * True while a load-more request is in flight. The scroll listener sets it before calling
     * `loadMoreNewList`, and each response or error clears it, so a second bottom-hit meanwhile
     * only shows a toast.
     */
    private boolean isLoading = false;
    /**
     * Set once a page returns fewer than `PAGE_SIZE` posts, or none at all. After that, reaching
     * the bottom only reports that everything is loaded until `initNewList` clears the flag.
     */
    private boolean isLoadAll = false;
    /**
     * Zero-based index of the last page requested. Page n covers records n*PAGE_SIZE+1 through
     * (n+1)*PAGE_SIZE, so page 2 asks for records 21 to 30.
     */
    private long page = 0;
    /**
     * Number of records requested per page. It is also the threshold below which a response is
     * taken as the last page.
     */
    private static int PAGE_SIZE = 10;

    /**
     * 判断RecyclerView是否滑动到底部
     *
     * @param recyclerView
     * @return RecyclerView是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Extent plus offset is the bottom edge of the visible window in scroll units. It counts
        // as the bottom once that edge reaches the total range: with range 3000 and extent 1000,
        // offset 2000 gives 3000 >= 3000 and returns true. A null view returns false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list);
        // The Tencent instance must exist before any QQ or Qzone share, and before
        // `onActivityResult` forwards results to it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // `userID` is filled in only when the cache emits. Every request below reads the field at
        // the moment it is built, and the adapter constructor in `initView` gets whatever value
        // the field holds at that point.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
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

        // `initView` creates `datas` and the adapter, which the bus handlers registered afterwards
        // clear, refill and notify.
        initView();
        initEvent();

        StatusBarTextUtil.setStatusBar(this, false, false);
        // Acts only on page index 1. If the stored "isLogin" flag is set, the feed reloads from
        // the first page. Otherwise every row, header included, is cleared and the login route
        // opens.
        isDisable = RxBus.getInstance().register(PageSelectEvent.class, AndroidSchedulers.mainThread(), new Consumer<PageSelectEvent>() {
            @Override
            public void accept(PageSelectEvent pageSelectEvent) {
                if (pageSelectEvent.getPage() == 1) {
                    boolean isLogin = RxSPTool.getBoolean(TimeListActivity.this, "isLogin");
                    if (isLogin) {
                        if (pageSelectEvent.getPage() == 1) {
                            initNewList();
                        }
                    } else {
                        if (datas != null && datas.size() > 0) {
                            datas.clear();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                        MyRouter.newInstance("/activity/login").navigation(TimeListActivity.this);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());

            }
        });
        // After a login screen finishes, the user id is read again from the cache before the first
        // page is reloaded, so the requests can use the account that just signed in. If the user
        // is still logged out, the rows are cleared and the login route opens again.
        isDisableA = RxBus.getInstance().register(LoginFinishEvent.class, AndroidSchedulers.mainThread(), new Consumer<LoginFinishEvent>() {
            @Override
            public void accept(LoginFinishEvent loginFinishEvent) {
                boolean isLogin = RxSPTool.getBoolean(TimeListActivity.this, "isLogin");
                if (isLogin) {
                    RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                            .map(new CacheResult.MapFunc<String>())
                            .subscribe(new Consumer<String>() {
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
                    initNewList();
                } else {
                    if (datas != null && datas.size() > 0) {
                        datas.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    MyRouter.newInstance("/activity/login").navigation(TimeListActivity.this);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
        // Loads the header background and title. This runs independently of the list requests, so
        // the two can complete in either order.
        initBackData();
        // The record button leads to creating a new post, subject to the login and binding checks
        // in `addArticle`.
        findViewById(R.id.time_ll_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addArticle();
            }
        });
    }

    /**
     * Fetches the header content and uses only the first entry of the response. If its text is
     * empty or the literal "null", only the image is loaded and the title view keeps its layout
     * text; otherwise the title is set too. The image is skipped when its URL is empty, and
     * request errors are ignored.
     */
    private void initBackData() {
        NewBaseApiService.getInstance(TimeListActivity.this).getbacktimeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespTimeBack>(this) {

                    @Override
                    protected void doOnNext(RespTimeBack o) {
                        if (TextUtils.equals("OK", o.getRequestMsg())) {
                            if (o.getData() != null && o.getData().size() > 0) {
                                String text = o.getData().get(0).getText();
                                backUrl = o.getData().get(0).getURL();
                                if (TextUtils.isEmpty(text) || TextUtils.equals("null", text)) {
                                    if (!TextUtils.isEmpty(backUrl)) {
                                        Glide.with(TimeListActivity.this).load(backUrl).into(ivTimeBack);
                                    }
                                } else {
                                    backUrl = o.getData().get(0).getURL();
                                    tvTimeBackTitle.setText(text);
                                    if (!TextUtils.isEmpty(backUrl))
                                        Glide.with(TimeListActivity.this).load(backUrl).into(ivTimeBack);

                                }

                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                });
    }


    /**
     * Registers the three list-mutation listeners on the main thread; `onDestroy` unregisters
     * them.
     */
    private void initEvent() {
        // A theme change resets the list to the header alone, sets `page` to 0 and reloads the
        // first page.
        disable = RxBus.getInstance().register(ThemeAddEvent.class, AndroidSchedulers.mainThread(), new Consumer<ThemeAddEvent>() {
            @Override
            public void accept(ThemeAddEvent themeAddEvent) {
                datas.clear();
                MultipleItem other = new MultipleItem(-1);
                datas.add(other);
                page = 0;
                initNewList();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());

            }
        });
        // Carries a row position and a post id. `refreshResNum` fetches fresh counters for that
        // post and writes them into the row at that position.
        disableR = RxBus.getInstance().register(RefreshResEvent.class, AndroidSchedulers.mainThread(), new Consumer<RefreshResEvent>() {
            @Override
            public void accept(RefreshResEvent refreshResEvent) {
                int position = refreshResEvent.getPosition();
                String postId = refreshResEvent.getPostId();
                refreshResNum(position, postId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
        disableD = RxBus.getInstance().register(AricleDeleteEvent.class, AndroidSchedulers.mainThread(), new Consumer<AricleDeleteEvent>() {
            @Override
            public void accept(AricleDeleteEvent aricleDeleteEvent) {
                // The event's position is used directly as an index into datas, header included.
                // Position -1 (a post opened from no feed row) has no row to remove.
                if (aricleDeleteEvent.getPos() != -1) {
                    datas.remove(aricleDeleteEvent.getPos());
                    adapter.notifyDataSetChanged();
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
    }

    /**
     * Position -1 means no feed row to update. Otherwise the post is fetched by id, and the first
     * result's comment count, praise count and praise flag are copied into the Datum at
     * `position`. The size check skips the update when the list has shrunk below that position
     * since the event was sent.
     */
    private void refreshResNum(int position, String postId) {
        if (position != -1) {
            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
            m.put("postID", postId);
            m.put("userID", userID);
            // `getCallApiHeaders` receives the same map that forms the request body, with an empty
            // path string in this call.
            NewBaseApiService.getInstance(this).getSinglePostInfoByKeys(ApiUtils.getCallApiHeaders(this, m, "", userID), m)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespRefreshRes>(this) {
                        @Override
                        protected void doOnNext(RespRefreshRes respRefreshRes) {
                            KLog.e(respRefreshRes.getRequestMsg());
                            if (TextUtils.equals("OK", respRefreshRes.getRequestMsg())) {
                                if (respRefreshRes != null && respRefreshRes.getData().size() > 0) {
                                    if (datas != null && datas.size() > position) {
                                        datas.get(position).getDatum().setCommentCount(respRefreshRes.getData().get(0).getCommentCount());
                                        datas.get(position).getDatum().setPostpraise(respRefreshRes.getData().get(0).getPostpraise());
                                        datas.get(position).getDatum().setMispraise(respRefreshRes.getData().get(0).getmIspraise());
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        }
    }


    /**
     * Unregisters all five bus subscriptions, so events sent after destruction no longer reach
     * this activity's list or views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(disable);
        RxBus.getInstance().unregister(isDisable);
        RxBus.getInstance().unregister(isDisableA);
        RxBus.getInstance().unregister(disableR);
        RxBus.getInstance().unregister(disableD);
    }

    /**
     * Binds the header views, builds the list with the header-only data set, and wires scroll
     * paging and click routing. It must run before any code that touches `datas` or `adapter`.
     */
    private void initView() {
        ivTimeBack = (ImageView) findViewById(R.id.iv_time_back);
        tvTimeBackTitle = (TextView) findViewById(R.id.tv_time_back_title);
        bt_add_mode = (Button) findViewById(R.id.bt_add_mode);
        bt_add_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        timeRecyclerView = (RecyclerView) findViewById(R.id.time_recycler_view);
        timeRecyclerView.setFocusable(false);
        // Starts with just the header item, so the header is visible before the first page
        // arrives.
        datas = getMultipleItems();
        // `userID` is passed here as it stands when the view is built, which may be before the
        // cache load in `onCreate` has emitted.
        adapter = new MultipleItemQuickAdapter(datas, this, userID);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeRecyclerView.setLayoutManager(linearLayoutManager);
        MyDividerDecoration decoration = new MyDividerDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        timeRecyclerView.addItemDecoration(decoration);
        adapter.openLoadAnimation(5);
        adapter.setNotDoAnimationCount(7);
        timeRecyclerView.setAdapter(adapter);
        // Paging is driven only from here. When scrolling settles at the bottom, it reports that
        // everything is loaded, ignores the hit while a load is running, or otherwise marks
        // loading, increments `page` and calls `loadMoreNewList`. For example, after the first
        // page (page 0), the first bottom-hit moves to page 1 and requests records 11 to 20.
        timeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(timeRecyclerView)) {
                    if (isLoadAll) {
                        Toast.makeText(TimeListActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            loadMoreNewList();
                        } else {
                            Toast.makeText(TimeListActivity.this, "加载中...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // `getDeviceDensity` runs before any branch so `Config` holds the current screen size when
        // a preview dialog opens. The nine photo view ids map to zero-based image indexes 0 to 8
        // within the row's image list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getDeviceDensity();
                switch (view.getId()) {
                    case R.id.iv_avater:
                        jumpPersonal(position);
                        break;
                    case R.id.times_iv_setting:
                        showNewDialog(position);
                        break;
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
                    case R.id.ll_share:
                        shareTimes(position);
                        break;
                    case R.id.ll_thumb_up:
                        thumbUpTimes(position);
                        break;
                    case R.id.ll_message:
                        // Opens the post detail route with the row's Datum, its adapter position
                        // (equal to its index in `datas`) and the post id as a string.
                        MyBundle bun = new MyBundle();
                        Datum datum1 = datas.get(position).getDatum();
                        bun.put("datam", datum1);
                        bun.put("position", position);
                        bun.put("postId", datum1.getPostID() + "");
                        MyRouter.newInstance("/activity/times/item").withBundle(bun).navigation(TimeListActivity.this);
                        break;
                    case R.id.ll_faver:
                        addFaver(position);
                        break;
                    case R.id.ll_personal_info:
                        jumpPersonal(position);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header row, which has no Datum, so clicks on it are ignored.
                if (position != 0) {
                    MyBundle bun = new MyBundle();
                    Datum datum1 = datas.get(position).getDatum();
                    bun.put("datam", datum1);
                    bun.put("position", position);
                    bun.put("postId", datum1.getPostID() + "");
                    MyRouter.newInstance("/activity/times/item").withBundle(bun).navigation(TimeListActivity.this);
                }
            }
        });
        // Turns off the adapter's built-in load-more; more pages come only from the scroll
        // listener above.
        adapter.setEnableLoadMore(false);
    }

    /**
     * Opens the author's personal page, passing the row's Datum and the author id converted to a
     * string.
     */
    private void jumpPersonal(int position) {
        KLog.i(position + "===========");
        MyBundle bun = new MyBundle();
        bun.put("datam", datas.get(position).getDatum());
        bun.put("postUserId", datas.get(position).getDatum().getUserID() + "");
        MyRouter.newInstance("/activity/personal/time").withBundle(bun).navigation(TimeListActivity.this);

    }

    /**
     * A `miscollect` value of 0 means the post is not collected, so status "1" is sent to add it.
     * Any other value sends status "0" to remove it. On an "OK" reply the local flag becomes 2 or
     * 0 and the row redraws. Example: 0 sends status 1 and becomes 2, so the next tap sends status
     * 0.
     */
    private void addFaver(int position) {
        long misCollect = datas.get(position).getDatum().getMiscollect();
        if (misCollect == 0) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("dataID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            map.put("data", "1");
            map.put("status", "1");
            NewBaseApiService.getInstance(TimeListActivity.this).postUpdatecollectInfo(ApiUtils.getCallApiHeaders(TimeListActivity.this, map, "PostData/PostUpdatecollectInfo", userID), map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespAddFaver>(TimeListActivity.this) {
                        @Override
                        protected void doOnNext(RespAddFaver respAddFaver) {
                            if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                                Toast.makeText(TimeListActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                datas.get(position).getDatum().setMiscollect(2L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("dataID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            map.put("data", "1");
            map.put("status", "0");
            NewBaseApiService.getInstance(TimeListActivity.this).postUpdatecollectInfo(ApiUtils.getCallApiHeaders(TimeListActivity.this, map, "PostData/PostUpdatecollectInfo", userID), map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespAddFaver>(TimeListActivity.this) {
                        @Override
                        protected void doOnNext(RespAddFaver respAddFaver) {
                            if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                                datas.get(position).getDatum().setMiscollect(0L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            Toast.makeText(TimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Opens the edit route for an existing post: `isInsert` is false and the post id is passed as
     * a Long.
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
     * A `mispraise` value of 0 sends a praise; any other value removes it. Each "OK" reply adjusts
     * the local flag and count to match without reloading. A praise count of 5 becomes 6 after a
     * like and returns to 5 after an unlike. A failed like shows the reply's data text as a toast.
     */
    private void thumbUpTimes(int position) {
        long misPraise = datas.get(position).getDatum().getMispraise();
        if (misPraise == 0) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("postID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);

            NewBaseApiService.getInstance(TimeListActivity.this).postInsertPostpraiseInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertPostpraiseInfo", userID), map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(TimeListActivity.this) {

                        @Override
                        protected void doOnNext(RespCommonMessage o) {
                            if (TextUtils.equals("OK", o.getRequestMsg())) {
                                Toast.makeText(TimeListActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                datas.get(position).getDatum().setMispraise(2L);
                                Long favrNum = datas.get(position).getDatum().getPostpraise();
                                KLog.i(favrNum);

                                datas.get(position).getDatum().setPostpraise(favrNum + 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(TimeListActivity.this, o.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });
        } else {
            // Removal uses a LinkedHashMap and an empty path string for the headers, while the
            // insert branch uses an ArrayMap and a named path.
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("postID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            NewBaseApiService.getInstance(TimeListActivity.this).postDelpraiseInfo(ApiUtils.getCallApiHeaders(TimeListActivity.this, map, "", userID), map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(TimeListActivity.this) {

                        @Override
                        protected void doOnNext(RespCommonMessage o) {
                            if (TextUtils.equals("OK", o.getRequestMsg())) {
                                datas.get(position).getDatum().setMispraise(0L);
                                Long favrNum = datas.get(position).getDatum().getPostpraise();
                                datas.get(position).getDatum().setPostpraise(favrNum - 1);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            try {
                                Toast.makeText(TimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                KLog.e(e);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the share link from the post id and lets the dialog choose the target. Each mode
     * string maps to one share method, and any other string does nothing.
     */
    private void shareTimes(int position) {
        Long postID = datas.get(position).getDatum().getPostID();
        String urlIt = "http://locker.example/timeshareit.html?postID=" + postID;
        ShareLessDialog shareLessDialog = new ShareLessDialog();

        shareLessDialog.setLisener(new ShareLessDialog.OnchoseLisener() {
            @Override
            public void choseMode(String mode) {

                switch (mode) {
                    case "wxShare":
                        KLog.e("wxShare" + position);
                        shareToWx(urlIt);
                        break;
                    case "circleShare":
                        KLog.e("circleShare" + position);
                        shareToWxCircle(urlIt);
                        break;
                    case "qqShare":
                        KLog.e("qqShare" + position);
                        shareToQQ(urlIt);

                        break;
                    case "qzoneShare":

                        shareToQZone(urlIt);
                        KLog.e("qzoneShare" + position);
                        break;
                }
            }
        });
        shareLessDialog.show(getSupportFragmentManager(), "lessShare");


    }

    /**
     * Needs storage permission. Without it, the code only requests permission with request code
     * 1000 and returns, so the user must choose the share again after granting it. The image list
     * sent is empty.
     */
    private void shareToQZone(String urlIt) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "高考倒计时锁屏");
            params.putString("summary", "不负时光，不负己！");
            params.putString("targetUrl", urlIt);
            ArrayList<String> imgs = new ArrayList<String>();
            params.putStringArrayList("imageUrl", imgs);
            mTencent.shareToQzone(this, params, new TimeListActivity.BaseUiListener());

        }
    }

    /**
     * Shares the post link to a QQ chat with a fixed title, summary, image URL and app name. No
     * permission check is made on this path.
     */
    private void shareToQQ(String urlIt) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "高考倒计时锁屏");

        params.putString("summary", "不负时光，不负己！");

        params.putString("targetUrl", urlIt);

        params.putString("imageUrl", "http://locker.example/Image/round.png");

        params.putString("appName", "高考倒计时锁屏");

        params.putInt("cflag", 0);
        mTencent.shareToQQ(this, params, new TimeListActivity.BaseUiListener());

    }

    /**
     * Receives QQ and Qzone share callbacks. A non-empty completion result clears the "screenlock"
     * folder on external storage; errors and cancellations are only logged.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null result or an empty JSON object is ignored, so the folder is deleted only for
            // a non-empty response.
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

            Log.e("ShareLog", "doComplete");
            // Builds the path of the "screenlock" directory at the root of external storage and
            // deletes it together with its contents.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "screenlock";
            File file = new File(path);
            deleteFile(file);
        }

        @Override
        public void onError(UiError e) {
            Log.e("ShareLog", "onError");

        }

        @Override
        public void onCancel() {
            Log.e("ShareLog", "onCancel");

        }

    }

    /**
     * Deletes depth-first: children go before their directory, because `File.delete` does not
     * remove a directory that still has entries. A path that does not exist is left alone.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Position 1 shares a fixed app-store link to QQ. Position 2 builds an image from the current
     * screen and shares it once it is saved. Any other value does nothing. This path also needs
     * storage permission before it proceeds.
     */
    private void shareUrlToQQ(int position) {

        switch (position) {
            case 1:
                //分享到QQ
                Bundle params1 = new Bundle();
                params1.putInt("req_type", 1);
                params1.putString("title", "高考倒计时锁屏");

                params1.putString("summary", "不负时光，不负己！");

                params1.putString("targetUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.syrorex.gaozhongapp.screenlocker");

                params1.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");

                params1.putString("appName", "高考倒计时锁屏");

                params1.putInt("cflag", 0);
                mTencent.shareToQQ(this, params1, new TimeListActivity.BaseUiListener());
                break;
            case 2:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                } else {
                    // Captures the screen, stamps the branding strip onto it with `combineBitmap`,
                    // and scales the result to the captured width and height. The two source
                    // bitmaps are recycled only after `combineBitmap` has drawn them into the new
                    // bitmap.
                    Bitmap map = ScreenShotUtils.captureLowVersion(this);
                    int width = map.getWidth();
                    int height = map.getHeight();
                    Bitmap erweima = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
                    Bitmap bitmap = combineBitmap(map, erweima);

                    Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    // Saving runs on a background thread in `CutScreenTask`, and the QQ share
                    // follows in its `onPostExecute`.
                    new CutScreenTask(resultBitmap).execute();
                    map.recycle();
                    erweima.recycle();

                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of `background`, or null when `background` is null.
     * A white strip 100 dp high covers the bottom. `foreground` is scaled into a 60 dp square
     * spanning 20 to 80 dp from the left edge and 20 to 80 dp above the bottom. Two text lines
     * start 100 dp from the left.
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, bgHeight - ScreenTools.dip2px(this, 100), bgWidth, bgHeight, paint);
        canvas.drawBitmap(foreground, null, new RectF(ScreenTools.dpToPx(this, 20),
                bgHeight - ScreenTools.dpToPx(this, 80), ScreenTools.dpToPx(this, 80),
                bgHeight - ScreenTools.dpToPx(this, 20)), null);

        Paint textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(this, R.color.text_black));
        textPaint.setTextSize(ScreenTools.sp2px(this, 20));
        // The title baseline sits at 80 dp above the bottom plus one 20 sp text height, so the
        // text's top roughly lines up with the top of the icon.
        canvas.drawText("高考倒计时锁屏", ScreenTools.dpToPx(this, 100), bgHeight - ScreenTools.dpToPx(this, 80) + ScreenTools.sp2px(this, 20), textPaint);
        Paint textPaint2 = new Paint();
        textPaint2.setDither(true);
        textPaint2.setAntiAlias(true);
        textPaint2.setColor(ContextCompat.getColor(this, R.color.text_gray1));
        textPaint2.setTextSize(ScreenTools.sp2px(this, 14));
        // The subtitle baseline sits 28 dp above the bottom, below the title and inside the white
        // strip.
        canvas.drawText("不负时光，不负己！", ScreenTools.dpToPx(this, 100), bgHeight - ScreenTools.dpToPx(this, 28), textPaint2);
        canvas.save();
        canvas.restore();
        return newmap;
    }

    /**
     * The QQ SDK reports share results through this activity, so results are forwarded to
     * `mTencent` for `BaseUiListener` to receive them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same flow as `shareToQZone`, but the link is the fixed app-store page instead of a post
     * link.
     */
    private void shareUrlToQzone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "高考倒计时锁屏");
            params.putString("summary", "不负时光，不负己！");
            params.putString("targetUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.syrorex.gaozhongapp.screenlocker");
            ArrayList<String> imgs = new ArrayList<String>();
            params.putStringArrayList("imageUrl", imgs);
            mTencent.shareToQzone(this, params, new TimeListActivity.BaseUiListener());

        }
    }

    /**
     * Side length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 150;
    private Tencent mTencent;


    /**
     * Shares the link to the WeChat timeline scene with an empty description. The launcher icon is
     * scaled to a `THUMB_SIZE` square and converted to bytes for `thumbData`, and the unscaled
     * icon is recycled once the scaled copy exists.
     */
    private void shareToWxCircle(String urlIt) {
        //创建多媒体对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlIt;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "高考倒计时锁屏";
        msg.description = "";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        MyApplication.mWxApi.sendReq(req);
        MyApplication.mWxApi.sendReq(req);

    }

    /**
     * Produces a transaction id from the type prefix followed by the current time in milliseconds;
     * a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Same message as `shareToWxCircle`, but sent to the chat-session scene instead of the
     * timeline.
     */
    private void shareToWx(String urlIt) {


        //创建多媒体对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlIt;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "高考倒计时锁屏";
        msg.description = "";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        MyApplication.mWxApi.sendReq(req);
        MyApplication.mWxApi.sendReq(req);

    }

    /**
     * Ownership is decided by comparing `userID` with the author id as a string. An owner's public
     * post offers only deletion. An owner's private post offers delete (0) or make-public (1).
     * Another user's post opens the report dialog. Inside that last callback, `position` is the
     * chosen reason and hides the row index.
     */
    private void showNewDialog(int position) {
        Datum datum = datas.get(position).getDatum();


        if (TextUtils.equals(userID, datum.getUserID() + "")) {
            if (datum.getIsPublic()) {
                TimesSelfDeleteDialog timesSelfDeleteDialog = new TimesSelfDeleteDialog();
                timesSelfDeleteDialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
                    @Override
                    public void choseDelete() {
                        deleteNewArtcile(datum, position);
                    }
                });
                timesSelfDeleteDialog.show(getSupportFragmentManager(), "deleteDialog");
            } else {
                TimesSelfActionModeDialog timesSelfActionModeDialog = new TimesSelfActionModeDialog();
                timesSelfActionModeDialog.setListener(new TimesSelfActionModeDialog.OnOprationActionListener() {
                    @Override
                    public void chosePos(int which) {
                        if (which == 0) {//删除
                            deleteNewArtcile(datum, position);
                        } else if (which == 1) {//设置为公开
                            setPublic(datum);
                        }
                    }
                });
                timesSelfActionModeDialog.show(getSupportFragmentManager(), "actionmode");
            }
        } else {
            TimesAlertModeDialog timesAlertModeDialog = new TimesAlertModeDialog();

            timesAlertModeDialog.setListener(new TimesAlertModeDialog.OnActionChoseListener() {
                @Override
                public void choseLang(int position) {
                    reportArtcile(position, datum);
                }
            });
            timesAlertModeDialog.show(getSupportFragmentManager(), "alertDialog");
        }
    }

    /**
     * Here `position` is the reason index picked in the report dialog, not a row index. It is sent
     * 1-based as `reportDesc`, so the first reason (0) is sent as 1. The target type is "2" with
     * the post id, and the post author is named as the target user.
     */
    private void reportArtcile(int position, Datum datum) {

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("targetUserID", datum.getUserID());
        map.put("targetType", "2");
        map.put("targetId", datum.getPostID());
        map.put("reportDesc", position + 1);
        map.put("senderUserId", userID);
        NewBaseApiService.getInstance(this).postInsertreporttInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertreporttInfo", userID), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(TimeListActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                });
    }

    /**
     * Asks the server to make the post public. An "OK" reply only shows a toast; the row's Datum
     * is not changed, so the list shows the new state only after a reload.
     */
    private void setPublic(Datum datum) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postID", datum.getPostID());
        NewBaseApiService.getInstance(this).postUpdatepoststaInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatepoststaInfo", userID), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(TimeListActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(TimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * `pos` is the row index captured when the dialog opened. On an "OK" reply that row is removed
     * from `datas` and the whole list is redrawn.
     */
    private void deleteNewArtcile(Datum datum, int pos) {

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postID", datum.getPostID());
        NewBaseApiService.getInstance(this).postDeletePostAllInfo_P(ApiUtils.getCallApiHeaders(this, map, "PostData/PostDeletePostAllInfo_P", userID), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(TimeListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            datas.remove(pos);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(TimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * `postImg` holds comma-separated image URLs. The resulting list opens in the preview dialog,
     * and `imageNum` selects the starting page. For example, a tap on the third photo view passes
     * 2 and opens on the third URL.
     */
    private void showPreView(int position, int imageNum) {
        MultipleItem item = datas.get(position);
        ArrayList<String> imageURL = new ArrayList<>();
        String[] split = item.getDatum().getPostImg().split(",");
        for (int i = 0; i < split.length; i++) {
            KLog.i(split[i]);
        }
        List<String> stringList = Arrays.asList(split);
        ShowImagesDialog showImagesDialog = new ShowImagesDialog(this, stringList);

        showImagesDialog.show();
        showImagesDialog.selectViewPage(imageNum);
    }


    /**
     * Resets the list to the header and clears all paging state at once, then requests records 1
     * to `PAGE_SIZE`. The path string given to `getCallApiHeaders` here carries the query
     * parameters, while `loadMoreNewList` passes the bare path.
     */
    public void initNewList() {
        if (datas != null) {
            datas.clear();
            datas.add(new MultipleItem(-1));
            adapter.notifyDataSetChanged();
        }
        isLoading = false;
        isLoadAll = false;
        page = 0;

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("StartRecordIndex", "1");
        map.put("EndRecordIndex", PAGE_SIZE + "");
        map.put("currentuserID", userID);
        map.put("postsorc", "1");
        NewBaseApiService.getInstance(this)
                .getPostListByKeys(ApiUtils.getCallApiHeaders(this, map, "GetData/GetPostListByKeys?currentuserID=" + userID + "&StartRecordIndex=1&EndRecordIndex=" + PAGE_SIZE, userID), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    protected void doOnNext(RespShiGuangList respShiGuangList) {
                        if (TextUtils.equals("OK", respShiGuangList.getRequestMsg())) {
                            // When the first page comes back empty, datas keeps only the header set
                            // at the top of this method and the adapter is still notified below.
                            if (respShiGuangList.getData().size() > 0) {
                                datas.clear();
                                MultipleItem other = new MultipleItem(-1);
                                datas.add(other);
                                // Private posts are kept only when their author is the current
                                // user, while public posts are always kept. The result can have
                                // fewer rows than were returned: 10 posts with 2 private ones by
                                // others add 8 rows.
                                final List<Datum> data = respShiGuangList.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    if (!datum.getIsPublic()) {
                                        if (TextUtils.equals(userID, datum.getUserID() + "")) {
                                            MultipleItem multipleItem = new MultipleItem(9);
                                            multipleItem.setDatum(respShiGuangList.getData().get(i));
                                            datas.add(multipleItem);
                                        }
                                    } else {
                                        MultipleItem multipleItem = new MultipleItem(9);
                                        multipleItem.setDatum(respShiGuangList.getData().get(i));
                                        datas.add(multipleItem);
                                    }
                                }
                                KLog.e(data.size() + "<" + PAGE_SIZE);
                                // The last-page test uses the raw response size, not the number of
                                // rows added. A reply of 7 posts ends paging even if filtering
                                // kept only 5 of them.
                                if (data.size() < PAGE_SIZE) {
                                    KLog.e("isloadall");
                                    isLoadAll = true;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared for every reply, including non-"OK" ones, so the next bottom-hit
                        // can request again.
                        isLoading = false;


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            isLoading = false;
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Appends the posts of `page` to the end of `datas` using the same visibility filter as
     * `initNewList`. Page 1 asks for records 11 to 20. An empty page, or one shorter than
     * `PAGE_SIZE`, marks the feed as fully loaded.
     */
    public void loadMoreNewList() {

        // Remembers which page this request was made for, so the error path can tell whether
        // `page` has been changed since.
        final long requestedPage = page;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("StartRecordIndex", page * PAGE_SIZE + 1);
        map.put("currentuserID", userID);
        map.put("EndRecordIndex", (page + 1) * PAGE_SIZE + "");
        map.put("postsorc", "1");
        NewBaseApiService.getInstance(this)
                .getPostListByKeys(ApiUtils.getCallApiHeaders(this, map, "GetData/GetPostListByKeys", userID), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    protected void doOnNext(RespShiGuangList respShiGuangList) {
                        if (TextUtils.equals("OK", respShiGuangList.getRequestMsg())) {
                            if (respShiGuangList.getData().size() > 0) {
                                final List<Datum> data = respShiGuangList.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    if (!datum.getIsPublic()) {
                                        if (TextUtils.equals(userID, datum.getUserID() + "")) {
                                            MultipleItem multipleItem = new MultipleItem(9);
                                            multipleItem.setDatum(respShiGuangList.getData().get(i));
                                            datas.add(multipleItem);
                                        }
                                    } else {
                                        MultipleItem multipleItem = new MultipleItem(9);
                                        multipleItem.setDatum(respShiGuangList.getData().get(i));
                                        datas.add(multipleItem);
                                    }
                                }
                                KLog.e(data.size() + "<" + PAGE_SIZE);
                                if (data.size() < PAGE_SIZE) {
                                    isLoadAll = true;
                                    KLog.e("isloadall");
                                }
                            } else {
                                isLoadAll = true;
                                KLog.e("isloadall");

                            }

                            adapter.notifyDataSetChanged();
                        }
                        isLoading = false;


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            // Rolls `page` back so the next bottom-hit asks for the same page
                            // again: a failed page 3 returns to 2, and the next hit requests 3. If
                            // `initNewList` has reset `page` in the meantime, the values differ
                            // and the counter is left alone.
                            if (page == requestedPage) {
                                page--;
                            }
                            isLoading = false;
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }


    /**
     * Called after a delete through the older API to refill rows, using a fixed page length of 10.
     * When the last visible position equals the list size and everything was loaded, the feed
     * reloads from scratch. Otherwise `skip` is 10 - (page*10 - size). Example: page 2 with 19
     * rows gives pos 1 and skip 9.
     */
    private void refreshList() {
        KLog.i(datas.size() + "---" + linearLayoutManager.findLastVisibleItemPosition());
        if (datas.size() == linearLayoutManager.findLastVisibleItemPosition()) {
            if (isLoadAll) {
                page = 0;
                initNewList();
            } else {
                KLog.i(page * 10 - datas.size());
                if (!isLoadAll) {
                    long pos = page * 10 - datas.size();
                    long skip = 10 - pos;
                    deleteRefresh(page, PAGE_SIZE, skip);
                }
            }
        } else {
            KLog.i(page * 10 - datas.size());
            if (!isLoadAll) {
                long pos = page * 10 - datas.size();
                long skip = 10 - pos;
                deleteRefresh(page, PAGE_SIZE, skip);
            }
        }
    }

    /**
     * Fetches a page from the older list endpoint using `openID` as the data key, and appends rows
     * when the reply's start field is "succeed". Items with index below `skip - 1` are dropped:
     * skip 9 drops items 0 to 7. Each row's view type is its picture count capped at 6.
     */
    private void deleteRefresh(long page, long num, long skip) {
        ListArticleReq req = new ListArticleReq();
        req.setDataKey(openID);
        req.setSize(num);
        req.setPage(page);
        BaseApiService.getInstance(this).listTimeArticle(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListArticleResp>(this) {

                    @Override
                    protected void doOnNext(ListArticleResp listArticleResp) {
                        isLoading = false;
                        if (TextUtils.equals("succeed", listArticleResp.getStart())) {
                            List<com.syrorex.gaozhongapp.screenlocker.request.resp.times.Datum> data = listArticleResp.getData().getData();
                            if (data != null) {
                                if (data.size() > 0) {

                                    if (data.size() < 10) {
                                        isLoadAll = true;
                                        KLog.e("isloadall");
                                    }
                                    MultipleItem timesItem;
                                    for (int i = 0; i < data.size(); i++) {
                                        if (i < skip - 1) {
                                            KLog.i("skip");
                                            continue;
                                        }
                                        com.syrorex.gaozhongapp.screenlocker.request.resp.times.Datum datum = data.get(i);
                                        int size = datum.getPicture().size();
                                        if (size > 6) {
                                            size = 6;
                                        }
                                        timesItem = new MultipleItem(size);
                                        String times = datum.getCreationTime();

                                        // Creation times arrive as "yyyy/MM/dd HH:mm:ss" and are
                                        // reformatted through `VeDate`. If parsing fails, the raw
                                        // string is kept and `dateTimes` stays at the current
                                        // time.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                                        Date dateTimes = new Date();
                                        try {
                                            dateTimes = sdf.parse(times);
                                            times = VeDate.dateToStrLong(dateTimes);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        timesItem.setTimes(times);
                                        timesItem.setTitle(datum.getTitle());
                                        timesItem.setContent(datum.getContent());
                                        timesItem.setImageNum(datum.getPicture().size() + "");
                                        timesItem.setArticleID(datum.getArticleId());
                                        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");

                                        String format = sdfYear.format(dateTimes);

                                        // Counts the days from the post's time to June 7 of its
                                        // year. A post created after that moment counts toward
                                        // June 7 of the next year. For a post 98 days before that
                                        // year's June 7, `getDaysABS` gives 98 or -98, and the
                                        // absolute value is stored.
                                        Date date = VeDate.strToDateLong(format + "-06-07 00:00:00");
                                        String getDay;

                                        long l = dateTimes.getTime() - date.getTime();
                                        if (l > 0) {
                                            int year = Integer.parseInt(format);
                                            KLog.i((year + 1) + "-06-07 00:00:00");
                                            getDay = (year + 1) + "-06-07 00:00:00";
                                        } else {
                                            getDay = format + "-06-07 00:00:00";

                                        }
                                        String todayTime = VeDate.dateToStrLong(dateTimes);
                                        int dayabs = (int) VeDate.getDaysABS(getDay, todayTime);
                                        if (dayabs < 0) {
                                            dayabs = Math.abs(dayabs);
                                        }
                                        timesItem.setDays(dayabs + "");
                                        timesItem.setImageURL((ArrayList<String>) datum.getPicture());
                                        datas.add(timesItem);
                                    }
                                    // Records the adapter's data size after the rows are appended.
                                    mCurrentCounter = adapter.getData().size();
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        isLoading = false;
                    }

                });
    }


    /**
     * Shows an edit/delete popup for a row that uses the older article fields. Edit opens
     * `TimesEditActivity` with the row's id, title, content, time and day count; delete goes to
     * `deleteArticle`. The window is dimmed to 0.2 alpha while the popup is shown, and its dismiss
     * listener restores full opacity.
     */
    private void showPopupWindow(View anchorView, final int position) {


        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.upwindow_time_edit, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvEdit = (TextView) contentView.findViewById(R.id.time_edit_item);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(TimeListActivity.this, TimesEditActivity.class);
                MultipleItem multipleItem = datas.get(position);
                intent.putExtra("article_id", multipleItem.getArticleID());
                intent.putExtra("OPENID", openID);
                intent.putExtra("title", multipleItem.getTitle());
                intent.putExtra("content", multipleItem.getContent());
                intent.putExtra("times", multipleItem.getTimes());
                intent.putExtra("days", multipleItem.getDays());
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
                Log.i("TimeListPopup", "onTouch : ");

                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });


        //显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.darker_gray));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        popupWindow.showAsDropDown(anchorView);
        darkenBackground(0.2f);


    }

    /**
     * `ArticleID` is parsed as a Long, so it must hold digits only. On "succeed" the row is
     * removed through the adapter, and `refreshList` then fetches rows to fill the gap left in the
     * page.
     */
    private void deleteArticle(String ArticleID, final int position) {
        DeleteArticleReq req = new DeleteArticleReq();
        req.setDataKey(openID);
        req.setArticleId(Long.valueOf(ArticleID));
        BaseApiService.getInstance(this).deleteTimeArticle(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InsertUserInfoResp>(this) {
                    @Override
                    protected void doOnNext(InsertUserInfoResp insertUserInfoResp) {
                        if (TextUtils.equals("succeed", insertUserInfoResp.getStart())) {
                            Toast.makeText(TimeListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            adapter.remove(position);
                            int itemCount = adapter.getItemCount();
                            mCurrentCounter = adapter.getData().size();
                            adapter.notifyDataSetChanged();
                            refreshList();

                        } else {
                            Toast.makeText(TimeListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                });
    }

    /**
     * Adapter data size recorded after older-API updates; it is written in `deleteRefresh` and
     * `deleteArticle`.
     */
    private int mCurrentCounter;


    /**
     * Requires both stored flags. A logged-in, bound user goes to the new-post editor. A logged-in
     * user who is not bound goes to phone binding with the same bundle. Anyone else goes to login.
     */
    private void addArticle() {
        boolean isLogin = RxSPTool.getBoolean(this, "isLogin");
        boolean isBind = RxSPTool.getBoolean(this, "isBind");

        if (isLogin) {
            if (isBind) {
                MyBundle bun = new MyBundle();
                bun.put("OPENID", openID);
                bun.put("isInsert", true);
                MyRouter.newInstance("/activity/times/edit").withBundle(bun).navigation(this);
            } else {
                MyBundle bundle = new MyBundle();
                bundle.put("OPENID",openID);
                bundle.put("isInsert",true);
                MyRouter.newInstance("/activity/login/bindphone").withBundle(bundle).navigation(this);
            }
        } else {
            MyRouter.newInstance("/activity/login").navigation(this);
        }
    }


    /**
     * Sets the whole window's alpha and adds the dim-behind flag: 0.2 darkens the window behind
     * the popup and 1 restores it.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Header-only starting list: one `MultipleItem(-1)` at index 0, which later loads keep in
     * front of the post rows.
     */
    @NonNull
    private ArrayList<MultipleItem> getMultipleItems() {
        ArrayList<MultipleItem> list = new ArrayList<>();
        MultipleItem other = new MultipleItem(-1);
        list.add(other);
        return list;
    }

    /**
     * Stores the display's pixel height and width in the static `Config` fields that the image
     * preview reads.
     */
    protected void getDeviceDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Config.EXACT_SCREEN_HEIGHT = dm.heightPixels;
        Config.EXACT_SCREEN_WIDTH = dm.widthPixels;
    }

    /**
     * Writes the composed bitmap to storage off the main thread, then shares the saved file to QQ
     * as a local image from `onPostExecute`.
     */
    class CutScreenTask extends AsyncTask<Void, Void, Void> {
        private Bitmap mBitmap;
        private String url;

        public CutScreenTask(Bitmap mBitmap) {
            this.mBitmap = mBitmap;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            url = ScreenShotNewUtils.shotScreen(TimeListActivity.this, mBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty path from `shotScreen` means the image was not saved; in that case the
            // share is skipped and only a log line is written.
            if (url.equals("")) {
                Log.e("ShareLog", "保存失败");
            } else {
                Bundle params = new Bundle();
                Log.e("ShareLog", "url:" + url);
                params.putString("imageLocalUrl", url);
                params.putString("appName", "");
                params.putInt("req_type", 5);
                params.putInt("cflag", 2);
                mTencent.shareToQQ(TimeListActivity.this, params, new TimeListActivity.BaseUiListener());

            }
        }
    }
}
