/*
 * Shows one post's detail page as a single RecyclerView whose rows all live in the shared list
 * datas: a header row built from the Datum passed in the intent, then a hot comment block, then
 * pages of latest comments, each followed by at most five reply rows and an expand row. Loading
 * runs as a chain: initRes fetches the hot comment and then calls getLatestRes for the first page,
 * and each scroll to the bottom calls loadMoreNewList for the next page, gated by isLoading and
 * isLoadAll. Praise, reply, delete, report, favorite and visibility actions go through
 * NewBaseApiService on the io scheduler with callbacks on the main thread, and on success they
 * either patch a row in place or rebuild the list through refreshDetail. An RxBus ResInsertEvent
 * also triggers refreshDetail, and onDestroy posts a RefreshResEvent so the caller learns whether
 * a praise or reply happened.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.CustomEditTextBottomPopup;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.DetailMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.DetailMultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.ZhihuCommentPopup;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.AricleDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.RefreshResEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.ResInsertEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component.ShowImagesDialog;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.refreshres.RespRefreshRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.Comlist;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.RespItemDetailRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.SubPingLun;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub.RespSubRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesAlertModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfActionModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfDeleteDialog;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Opened through the router; callers supply the extras "postId", "datam" (a serializable Datum
 * that initView dereferences at once) and "position", which defaults to -1 when missing.
 */
@Route(path = "/activity/times/item")
public class ItemDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Top-level comments per page in loadMoreNewList, and the size below which a page marks the
     * list as fully loaded; initAllResList also uses it as the end index when it fetches replies.
     */
    private static int PAGE_SIZE = 10;
    private LinearLayoutManager linearLayoutManager;
    //是否在加载数据
    private boolean isLoading = false;

    //是否滑动到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not being at the bottom, so no page load starts.
        if (recyclerView == null) return false;
        // Bottom means visible extent plus scroll offset reaches the total range; for example
        // extent 800 and offset 1200 against range 2000 gives 2000 >= 2000, which is true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 当前的分页
     */
    private long page = 1;
    /**
     * 是否已经加载了最全的数据
     */
    private boolean isLoadAll = false;
    private ImageView mIvAvatar;
    private MyTextView mTvBackCancel;
    private ImageView mIvGender;
    private LinearLayout mLlBack;
    private ImageView mTimesIvSetting;
    private LinearLayout mLlEdit;
    private RelativeLayout mRlTitle;
    private RecyclerView mTimeRecyclerView;
    /**
     * Renders datas by each row's item type; every position a click handler receives is an index
     * into that same list.
     */
    private DetailMultipleItemQuickAdapter adapter;
    /**
     * Index 0 always holds the type 1 header row, here and after refreshDetail; the other rows
     * come from network callbacks, so any stored index goes stale once the list is cleared and
     * rebuilt.
     */
    private ArrayList<DetailMultipleItem> datas;
    /**
     * Filled from the cache key "User_id" in onCreate; sent with almost every request and compared
     * with the post owner's id to choose which settings dialog to show.
     */
    private String userID;
    /**
     * The post handed over in the intent; the header row is built from it both at start-up and on
     * every refresh.
     */
    private Datum datam;
    /**
     * Set to true when initRes adds a hot comment block.
     */
    private boolean hasHotRes = false;
    /**
     * Set when the post is praised or the post's reply editor is opened, and reported in the
     * RefreshResEvent that onDestroy posts.
     */
    private boolean isAddCum = false;
    /**
     * This post's index in the calling screen, echoed in RefreshResEvent and AricleDeleteEvent;
     * listener parameters also named position shadow it, so code that needs this field writes
     * ItemDetailActivity.this.position.
     */
    private int position;
    /**
     * The ResInsertEvent subscription; onDestroy hands it back to RxBus.
     */
    private Disposable disable;
    /**
     * Post id as a string from the intent; it keys every comment request on this page.
     */
    private String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        // initView reads userID when it builds the adapter and sends the first requests, so those
        // see whatever value this cache load has delivered by then.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID = s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the error is only logged and userID stays null.
                KLog.e(throwable);
            }
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.e(position + "----------" + isAddCum);
        // Runs on every exit, including after a post deletion, with the caller's list index, the
        // praise or reply flag and the post id.
        RxBus.getInstance().send(new RefreshResEvent(position, isAddCum, postId));
        // Releases the subscription so a later ResInsertEvent cannot rebuild the list of a
        // destroyed activity.
        RxBus.getInstance().unregister(disable);
    }

    /**
     * Binds the views, fills the title bar from datam, builds the list with its header row, wires
     * the scroll, child-click and row-click handlers, then starts the first load and the RxBus
     * subscription.
     */
    private void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mTimesIvSetting = (ImageView) findViewById(R.id.times_iv_setting);
        mLlEdit = (LinearLayout) findViewById(R.id.ll_edit);
        mLlEdit.setOnClickListener(this);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mTimeRecyclerView = (RecyclerView) findViewById(R.id.time_recycler_view);
        // The list neither nests scroll nor takes focus; paging depends on the list's own scroll
        // state reaching idle.
        mTimeRecyclerView.setNestedScrollingEnabled(false);
        mTimeRecyclerView.setFocusable(false);
        // The three extras read here are the only inputs; nothing is restored from
        // savedInstanceState.
        postId = getIntent().getStringExtra("postId");
        datam = (Datum) getIntent().getSerializableExtra("datam");
        position = getIntent().getIntExtra("position", -1);
        KLog.e(postId);
        // A missing "datam" extra makes datam null, and this line then throws.
        KLog.e(datam.getAvatar());
        Glide.with(this).load(datam.getAvatar()).into(mIvAvatar);
        // Sex 1 shows the male icon and 0 the female icon; any other value leaves the layout's
        // default image.
        if (datam.getSex() == 1) {
            mIvGender.setImageResource(R.drawable.male_icon);
        } else if (datam.getSex() == 0) {
            mIvGender.setImageResource(R.drawable.female_icon);
        }
        mTvBackCancel.setText(datam.getUserName());
        // The header row is type 1 and is the only row carrying the Datum, which is why handlers
        // test position 0 to tell the post apart from comments.
        datas = new ArrayList<>();
        datas.add(new DetailMultipleItem(1, datam, null));
        // The adapter receives userID as it stands at this moment and is not updated later.
        adapter = new DetailMultipleItemQuickAdapter(datas, this, userID);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTimeRecyclerView.setLayoutManager(linearLayoutManager);
        mTimeRecyclerView.setAdapter(adapter);
        mTimeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging runs only when a fling or drag settles and the list is at its bottom;
                // scrolling back up does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isSlideToBottom(mTimeRecyclerView)) {
                        //滑动底部了
                        //全部加载完毕
                        if (isLoadAll) {
                            Toast.makeText(ItemDetailActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                        } else {//否则继续去加载
                            // isLoading is raised before page is incremented, so another idle
                            // event during the request only shows a toast; loadMoreNewList clears
                            // the flag when it finishes and steps page back on error.
                            if (!isLoading) {
                                isLoading = true;
                                // The first page, records 1 to 10, comes from getLatestRes, so the
                                // first bottom scroll moves page from 1 to 2 and asks for records
                                // 11 to 20.
                                page++;
                                loadMoreNewList(postId);
                            } else {
                                Toast.makeText(ItemDetailActivity.this, "加载中...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }
        });
        // Child views inside rows report here with the row's adapter position, which is captured
        // as final because the confirm popup uses it later.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Writes the current screen size into Config on every child click, ahead of any
                // image preview.
                getDeviceDensity();
                switch (view.getId()) {
                    // Row 0 is the post, so its praise toggles the post; any other row toggles
                    // praise on that row's Comlist.
                    case R.id.ll_thumb_up:
                        if (position == 0) {
                            //点赞
                            thumbUpTimes(position);
                        } else {
                            thumbUpTimesCom(position);
                        }
                        break;
                    // Favorites the row's Datum, which only the header row carries.
                    case R.id.ll_faver:
                        addFaver(position);
                        break;
                    case R.id.ll_share:
                        shareTimes(position);
                        break;
                    // On the post this opens the edit screen; on any other row it opens the reply
                    // popup.
                    case R.id.ll_message:
                        if (position == 0) {
                            sendMessage(position);
                        } else {
                            sendMessageCom(position);
                        }
                        break;
                    case R.id.iv_r_time_photo1:
                    case R.id.iv_r_time_photo2:
                    case R.id.iv_r_time_photo3:
                    case R.id.iv_r_time_photo4:
                    case R.id.iv_r_time_photo5:
                    case R.id.iv_r_time_photo6:
                    case R.id.iv_r_time_photo7:
                    case R.id.iv_r_time_photo8:
                    case R.id.iv_r_time_photo9:
                        // The nine photo views map to zero-based indexes 0 to 8 of the
                        // comma-separated image list; for example photo3 opens the preview at
                        // index 2.
                        switch (view.getId()) {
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
                        break;
                    // The id is turned into a string by concatenation; jumpPersonal only checks
                    // that the string is not empty.
                    case R.id.iv_avater_res_main://点击主评论的头像,跳转到某个人的主页去
                        jumpPersonal("" + datas.get(position).getComlist().getUserID());
                        KLog.e("iv_avater_res_main");
                        break;
                    case R.id.iv_avater_sub1://点击二级评论的头像
                        // Reply rows carry a SubPingLun, so their avatar and name lead to the
                        // reply's sender rather than the comment's author.
                        jumpPersonal("" + datas.get(position).getSubPingLun().getSenduserID());
                        KLog.e("iv_avater_sub1");
                        break;
                    case R.id.tv_top_user_name://点击主评论的名字
                        jumpPersonal("" + datas.get(position).getComlist().getUserID());
                        KLog.e("tv_top_user_name");
                        break;
                    // The same settings icon appears on the header and on comment rows;
                    // showNewDialog decides by the row's type.
                    case R.id.times_iv_setting:
                        showNewDialog(position);
                        break;
                    // Deleting a reply first asks for confirmation; only the confirm button
                    // reaches deleteSubRes, and cancel does nothing.
                    case R.id.times_iv_setting_sub://删除二级评论
                        //添加一个删除
                        new XPopup.Builder(ItemDetailActivity.this)
                               .setPopupCallback(new XPopupCallback() {
                                   @Override
                                   public void onShow() {
                                       Log.e("tag", "onShow");
                                   }
                                   @Override
                                   public void onDismiss() {
                                       Log.e("tag", "onDismiss");
                                   }
                               })
                                .asConfirm("", "删除该评论会清空相关评论,是否删除.",
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //删除二级评论
                                                deleteSubRes(position);
                                            }

                                        }, null, false)
                                .show();

                        break;
                    case R.id.tv_top_user_name_sub1:
                        jumpPersonal("" + datas.get(position).getSubPingLun().getSenduserID());
                        KLog.e("tv_top_user_name_sub1");
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-row taps are dispatched on the row's item type, not on its position.
                DetailMultipleItem detailMultipleItem = datas.get(position);
                int itemType = detailMultipleItem.getItemType();
                KLog.e(itemType);
                switch (itemType) {
                    // Type 6 is the expand row, and the row just above it is the last visible
                    // reply whose SubPingLun carries the comment id; for example a comment at 5
                    // with replies at 6 to 10 and the expand row at 11 calls initAllResList(10).
                    case 6:
                        //点击展开全部

                        initAllResList(position - 1);
                        break;
                    // Comment rows (3) and the reply row types 4, 5, 10 and 11 all open the reply
                    // popup aimed at that row.
                    case 3:
                    case 4:
                    case 5:
                    case 10:
                    case 11:
                        //点击评论或二级评论时回复
                        sendMessageCom(position);
                        break;

                }

            }
        });
        // The adapter's built-in load-more is off; paging is driven only by the scroll listener
        // above.
        adapter.setEnableLoadMore(false);
        // Starts the load chain: the hot comment first, then the first page of latest comments.
        initRes(postId);
        // Delivered on the main thread because the handler clears and rebuilds datas.
        disable = RxBus.getInstance().register(ResInsertEvent.class, AndroidSchedulers.mainThread(), new Consumer<ResInsertEvent>() {
            @Override
            public void accept(ResInsertEvent resInsertEvent) {
                refreshDetail();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());

            }
        });
    }

    /**
     * Opens a user's personal page, passing the id under "postUserId"; an empty id does nothing.
     */
    private void jumpPersonal(String postUserId) {
        if (!TextUtils.isEmpty(postUserId)) {
            MyBundle myBundle = new MyBundle();
            myBundle.put("postUserId", postUserId);
            MyRouter.newInstance("/activity/personal/time").withBundle(myBundle).navigation(this);
        }

    }

    //刷新页面
    private void refreshDetail() {
        // Resets paging to its start state so loadMoreNewList and the bottom check begin again
        // from page 1.
        datas.clear();
        page = 1;
        isLoadAll = false;
        isLoading = false;
        // Puts the header back at index 0 before any request callback appends, so comment rows
        // keep following it.
        datas.add(new DetailMultipleItem(1, datam, null));
        // The following requests append to datas and call notifyDataSetChanged when they add rows.
        initRes(postId);
        // Sent alongside the reload to refresh the header's counts from the server.
        initTopMain();
    }

    //先刷新更新主评论
    private void initTopMain() {
        // Requests the post by postID and userID and copies the comment count, the praise count
        // and the caller's own praise flag into the header row's Datum.
        LinkedHashMap map = new LinkedHashMap();
        map.put("postID", postId);
        map.put("userID", userID);
        NewBaseApiService.getInstance(this).getSinglePostInfoByKeys(ApiUtils.
                getCallApiHeaders(this, map, "", userID), map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespRefreshRes>(this) {
                    @Override
                    protected void doOnNext(RespRefreshRes respRefreshRes) {
                        KLog.e(respRefreshRes.getRequestMsg());
                        // Only the first returned entry is used, and only when the server answers
                        // OK with a non-empty list.
                        if (TextUtils.equals("OK", respRefreshRes.getRequestMsg()) && respRefreshRes != null && respRefreshRes.getData().size() > 0) {
                            //主评论信息更新完毕
                            datas.get(0).getDatum().setCommentCount(respRefreshRes.getData().get(0).getCommentCount());
                            // The praise count and the praise flag come from the server, so a
                            // local praise toggle is corrected here if it drifted.
                            datas.get(0).getDatum().setPostpraise(respRefreshRes.getData().get(0).getPostpraise());
                            datas.get(0).getDatum().setMispraise(respRefreshRes.getData().get(0).getmIspraise());
                            adapter.notifyDataSetChanged();
                            KLog.e(datas.get(0).getDatum());
                        }

                    }

                    // Errors are ignored and the header keeps its old counts.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Fetches the first PAGE_SIZE replies, records 1 to 10, of the comment whose id sits on the
     * given reply row, then shows them in the full reply popup; a reply that is not OK and any
     * error both do nothing.
     */
    private void initAllResList(final int position) {
        // The index must point at a row that carries a SubPingLun, which is the row directly above
        // an expand row.
        Long comID = datas.get(position).getSubPingLun().getComID();
        LinkedHashMap map = new LinkedHashMap();
        map.put("comID", comID);
        map.put("StartRecordIndex", "1");
        map.put("EndRecordIndex", "" + PAGE_SIZE);
        NewBaseApiService.getInstance(this).getComSubPageList(ApiUtils.getCallApiHeaders(this, map, "", userID), map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespSubRes>(this) {
                    @Override
                    protected void doOnNext(RespSubRes respSubRes) {
                        if (TextUtils.equals("OK", respSubRes.getRequestMsg())) {
                            List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub.Datum> data = respSubRes.getData();
                            showDialogAll(position, data);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Opens a bottom popup listing the fetched replies for this comment; text sent from it is
     * posted through sendSubMessage as a reply to the same row.
     */
    private void showDialogAll(final int position, List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub.Datum> data) {
        Long comID = datas.get(position).getSubPingLun().getComID();
        ZhihuCommentPopup bottomPopup = new ZhihuCommentPopup(this, comID, userID, data);
        bottomPopup.setOnSendRes(new ZhihuCommentPopup.OnSendRes() {
            @Override
            public void onSend(String content) {
                // Empty text is dropped without a request.
                if (!TextUtils.isEmpty(content)) {
                    sendSubMessage(position, content);

                }
            }
        });
        // The popup is not pushed up by the keyboard.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(bottomPopup)
                .show();

    }

    /**
     * Opens a text popup with the soft keyboard raised; non-empty text is sent as a reply to the
     * row at postion.
     */
    private void sendMessageCom(final int postion) {
        CustomEditTextBottomPopup bottomPopup = new CustomEditTextBottomPopup(this);
        bottomPopup.setSendSubRes(new CustomEditTextBottomPopup.SendSubRes() {
            @Override
            public void onSend(String content) {
                if (!TextUtils.isEmpty(content)) {
                    sendSubMessage(postion, content);
                }
            }
        });
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .asCustom(bottomPopup)
                .show();
    }

    /**
     * Posts a reply under a comment, choosing the recipient by row type: a type 3 row replies to
     * the comment's author, and any other row replies to the sender of that row's SubPingLun, both
     * under the same comment id.
     */
    private void sendSubMessage(int position, String content) {
        if (datas.get(position).getItemType() == 3) {
            //评论2级
            Comlist con = datas.get(position).getComlist();
            // The sender's display name comes from shared preferences under "myUserName", and the
            // sender id is userID.
            String myUserName = RxSPTool.getString(ItemDetailActivity.this, "myUserName");
            LinkedHashMap map = new LinkedHashMap();
            map.put("comID", con.getComID());//评论的id(评论的主键)
            map.put("receiverID", con.getUserID());//接受者的用户id
            map.put("receiverName", con.getUserName());//接受者的用户名
            map.put("senderID", userID);//评论者的用户id
            map.put("senderName", myUserName);//评论者的用户名
            // The text is sent through ApiUtils.string2Unicode, not as typed.
            map.put("content", ApiUtils.string2Unicode(content));
            NewBaseApiService.getInstance(this).
                    postInsertcommentsubInfo_P(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertPostInfo_P", userID), map).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                Toast.makeText(ItemDetailActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                // Success rebuilds the whole list and refreshes the header counts.
                                refreshDetail();
                            } else {
                                Toast.makeText(ItemDetailActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            try {
                                Toast.makeText(ItemDetailActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                KLog.e();
                            }

                        }
                    });
        } else {
            // Reached for every row type except 3, so the row must carry a SubPingLun.
            String myUserName = RxSPTool.getString(ItemDetailActivity.this, "myUserName");
            SubPingLun con = datas.get(position).getSubPingLun();
            LinkedHashMap map = new LinkedHashMap();
            map.put("comID", con.getComID());//评论的id(评论的主键)
            // The recipient is the person who wrote this reply, not the comment's author.
            map.put("receiverID", con.getSenduserID());//接受者的用户id
            map.put("receiverName", con.getSenduserName());//接受者的用户名
            map.put("senderID", userID);//评论者的用户id
            map.put("senderName", myUserName);//评论者的用户名
            map.put("content", ApiUtils.string2Unicode(content));
            NewBaseApiService.getInstance(this).
                    postInsertcommentsubInfo_P(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertPostInfo_P", userID), map).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                Toast.makeText(ItemDetailActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                // Success here rebuilds the list inline, as refreshDetail does but
                                // without refreshing the header counts.
                                datas.clear();
                                page = 1;
                                isLoadAll = false;
                                isLoading = false;
                                datas.add(new DetailMultipleItem(1, datam, null));
                                // Reads the post id from the same intent extra as the postId
                                // field.
                                String postId = getIntent().getStringExtra("postId");
                                initRes(postId);
                            } else {
                                Toast.makeText(ItemDetailActivity.this, "发送失败", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            try {
                                Toast.makeText(ItemDetailActivity.this, "发送失败", Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                KLog.e();
                            }
                        }
                    });
        }
    }

    //点赞存在的时候就取消点赞
    private void thumbUpTimes(final int position) {
        // A praise flag of 0 means not yet praised, so the tap adds a praise; any other value
        // removes it.
        if (datas.get(position).getDatum().getMispraise() == 0) {
            ArrayMap<String, Object> stringObjectArrayMap = new ArrayMap<>();
            stringObjectArrayMap.put("postID", datas.get(position).getDatum().getPostID());
            stringObjectArrayMap.put("userID", userID);
            NewBaseApiService.getInstance(this).
                    postInsertPostpraiseInfo(ApiUtils.getCallApiHeaders(this, stringObjectArrayMap, "PostData/PostInsertPostpraiseInfo", userID), stringObjectArrayMap).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            // Only an OK reply changes local state; other replies show the
                            // server's data text as a toast.
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                Toast.makeText(ItemDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                // Marks the post praised and raises the count by one; for example
                                // count 4 with flag 0 becomes 5 with flag 2, and a second tap
                                // removes the praise and brings it back to 4 with flag 0.
                                datas.get(position).getDatum().setMispraise(2L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                KLog.i(postpraise);
                                datas.get(position).getDatum().setPostpraise(postpraise + 1);
                                adapter.notifyDataSetChanged();
                                // Only adding a praise sets the flag; removing one leaves it
                                // unchanged.
                                isAddCum = true;
                            } else {
                                Toast.makeText(ItemDetailActivity.this, respCommonMessage.getData(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });

        } else {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("postID", datas.get(position).getDatum().getPostID());
            linkedHashMap.put("userID", userID);
            NewBaseApiService.getInstance(this).postDelpraiseInfo(ApiUtils.getCallApiHeaders(this, linkedHashMap, "", userID), linkedHashMap).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            // Removal updates the row only on OK; any other reply leaves the row
                            // as it was.
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                datas.get(position).getDatum().setMispraise(0L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                datas.get(position).getDatum().setPostpraise(postpraise - 1);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Only a network error produces a toast; the toast is wrapped in try so a
                        // failure to show it is logged instead of thrown.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            try {
                                Toast.makeText(ItemDetailActivity.this, "联网失败", Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                KLog.e(e);
                            }

                        }
                    });
        }
    }

    /**
     * 删除二级评论
     */
    private void deleteSubRes(final int position) {
        // Deletes one reply by its comsubID; on OK the whole list is rebuilt, and failure shows a
        // toast.
        LinkedHashMap map = new LinkedHashMap();
        // The row must be a reply row, since only those carry a SubPingLun.
        map.put("comsubID", datas.get(position).getSubPingLun().getComsubID());
        NewBaseApiService.getInstance(this).
                postDeleteComSubInfo_P(ApiUtils.getCallApiHeaders(this, map, "", userID), map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(ItemDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            refreshDetail();
                        } else {
                            Toast.makeText(ItemDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            Toast.makeText(ItemDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Reads the default display's pixel size and stores it in the static Config fields shared with
     * the image preview code.
     */
    protected void getDeviceDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Config.EXACT_SCREEN_HEIGHT = height;
        Config.EXACT_SCREEN_WIDTH = width;
    }

    /**
     * Opens a full-screen image pager for a row and jumps to the tapped image.
     */
    private void showPreView(int position, int itemPostion) {
        DetailMultipleItem detailMultipleItem = datas.get(position);
        String[] strings;
        List<String> list = new ArrayList<>();
        // Row 0 takes the post's images and any other row takes the comment's images; both are
        // comma-separated lists, so "a.jpg,b.jpg" with a tap on photo2 opens page 1 showing b.jpg.
        if (position == 0) {
            strings = detailMultipleItem.getDatum().getPostImg().split(",");
        } else {
            strings = detailMultipleItem.getComlist().getCommentImg().split(",");
        }
        for (int i = 0; i < strings.length; i++) {
            KLog.i(strings[i]);
        }
        // The list becomes a fixed-size view over the split array.
        list = Arrays.asList(strings);
        ShowImagesDialog showImagesDialog = new ShowImagesDialog(this, list);
        showImagesDialog.show();
        // The page is chosen after show() has run.
        showImagesDialog.selectViewPage(itemPostion);
    }

    /**
     * Chooses the settings action for a row: comment rows go to the delete confirm, and post rows
     * get owner or visitor dialogs.
     */
    private void showNewDialog(final int position) {

        final DetailMultipleItem detailMultipleItem = datas.get(position);
        // Type 3 rows are comments and go straight to the delete confirm; this method makes no
        // owner check for them.
        if (detailMultipleItem.getItemType() == 3) {
            deleteMainRes(detailMultipleItem.getComlist());
        } else {
            final Datum datum = detailMultipleItem.getDatum();
            // Ownership compares userID with the post's user id turned into a string, so a null
            // userID never matches.
            if (TextUtils.equals(userID, "" + datum.getUserID())) {
                // An owner of a public post can only delete it; an owner of a non-public post gets
                // delete (0) or make public (1).
                if (datum.getIsPublic()) {
                    TimesSelfDeleteDialog timesSelfDeleteDialog = new TimesSelfDeleteDialog();
                    timesSelfDeleteDialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
                        @Override
                        public void choseDelete() {
                            deleteNewArtcile(datum);
                        }
                    });
                    timesSelfDeleteDialog.show(getSupportFragmentManager(), "deleteDialog");
                } else {
                    TimesSelfActionModeDialog actionModeDialog = new TimesSelfActionModeDialog();
                    actionModeDialog.setListener(new TimesSelfActionModeDialog.OnOprationActionListener() {
                        @Override
                        public void chosePos(int p) {
                            if (p == 0) {
                                deleteNewArtcile(datum);
                            } else if (p == 1) {
                                setPublic(datum);
                            }
                        }
                    });
                    actionModeDialog.show(getSupportFragmentManager(), "actionmode");
                }

            } else {
                // Anyone else gets the report dialog, whose zero-based choice goes to
                // reportArtcile.
                TimesAlertModeDialog alertModeDialog = new TimesAlertModeDialog();
                alertModeDialog.setListener(new TimesAlertModeDialog.OnActionChoseListener() {
                    @Override
                    public void choseLang(int lag) {
                        reportArtcile(lag, datum);
                    }
                });
                alertModeDialog.show(getSupportFragmentManager(), "alertDialog");
            }
        }

    }


    /**
     * Asks for confirmation, then deletes the comment by comID; on OK the list is rebuilt, which
     * also drops its replies from view.
     */
    private void deleteMainRes(final Comlist comlist) {
        //添加一个删除
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        Log.e("tag", "onShow");
                    }

                    @Override
                    public void onDismiss() {
                        Log.e("tag", "onDismiss");
                    }
                })
                .asConfirm("", "删除该评论会清空相关子评论,是否删除.",
                        "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                LinkedHashMap map = new LinkedHashMap();
                                // Only the comment id is sent; the comlist is captured when the
                                // dialog opens.
                                map.put("comID", comlist.getComID());
                                NewBaseApiService.getInstance(ItemDetailActivity.this).
                                        postDeleteComInfo_P(ApiUtils.getCallApiHeaders(ItemDetailActivity.this, map, "", userID), map).
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                        subscribe(new BaseObserver<RespCommonMessage>(ItemDetailActivity.this) {
                                            @Override
                                            protected void doOnNext(RespCommonMessage respCommonMessage) {
                                                if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                                    Toast.makeText(ItemDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                                    refreshDetail();
                                                } else {
                                                    Toast.makeText(ItemDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                                try {
                                                    Toast.makeText(ItemDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    KLog.e(e);
                                                }
                                            }
                                        });
                            }

                        }, null, false)
                .show();
    }

    /**
     * Used for the title-bar edit button with datam; it picks the owner or visitor dialog by the
     * same rules as the post branch of showNewDialog.
     */
    private void showTopNewDialog(final Datum datum) {
        // Owner check by string comparison of userID with the post's user id.
        if (TextUtils.equals(userID, "" + datum.getUserID())) {
            if (datum.getIsPublic()) {
                TimesSelfDeleteDialog timesSelfDeleteDialog = new TimesSelfDeleteDialog();
                timesSelfDeleteDialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
                    @Override
                    public void choseDelete() {
                        deleteNewArtcile(datum);
                    }
                });
                timesSelfDeleteDialog.show(getSupportFragmentManager(), "deleteDialog");
            } else {
                TimesSelfActionModeDialog actionModeDialog = new TimesSelfActionModeDialog();
                actionModeDialog.setListener(new TimesSelfActionModeDialog.OnOprationActionListener() {
                    @Override
                    public void chosePos(int p) {
                        if (p == 0) {
                            deleteNewArtcile(datum);
                        } else if (p == 1) {
                            setPublic(datum);
                        }
                    }
                });
                actionModeDialog.show(getSupportFragmentManager(), "actionmode");
            }

        } else {
            TimesAlertModeDialog alertModeDialog = new TimesAlertModeDialog();
            alertModeDialog.setListener(new TimesAlertModeDialog.OnActionChoseListener() {
                @Override
                public void choseLang(int lag) {
                    reportArtcile(lag, datum);
                }
            });
            alertModeDialog.show(getSupportFragmentManager(), "alertDialog");
        }
    }

    /**
     * Deletes the whole post by postID; on OK it tells other screens through AricleDeleteEvent and
     * closes this page.
     */
    private void deleteNewArtcile(final Datum datum) {
        ArrayMap<String, Object> linkedHashMap = new ArrayMap<>();
        linkedHashMap.put("postID", datum.getPostID());

        NewBaseApiService.getInstance(this).postDeletePostAllInfo_P(ApiUtils.
                getCallApiHeaders(this, linkedHashMap, "PostData/PostDeletePostAllInfo_P", userID), linkedHashMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        // A reply that is not OK is silent and the page stays open.
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(ItemDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // Carries the caller's list index from the intent, so the list screen
                            // knows which entry went away.
                            RxBus.getInstance().send(new AricleDeleteEvent(true, ItemDetailActivity.this.position));
                            // finish() leads to onDestroy, which also posts its RefreshResEvent.
                            finish();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(ItemDetailActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reports the post to the server with the reporter's userID and the post's owner as target.
     */
    private void reportArtcile(int lag, final Datum datum) {
        ArrayMap<String, Object> linkedHashMap = new ArrayMap<>();
        linkedHashMap.put("targetUserID", datum.getUserID());
        linkedHashMap.put("targetType", "2");
        linkedHashMap.put("targetId", datum.getPostID());
        // The dialog choice is zero-based and the sent value is one-based; for example choice 0
        // sends 1.
        linkedHashMap.put("reportDesc", lag + 1);
        linkedHashMap.put("senderUserId", userID);
        NewBaseApiService.getInstance(this).postInsertreporttInfo(ApiUtils.
                getCallApiHeaders(this, linkedHashMap, "PostData/PostInsertreporttInfo", userID), linkedHashMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(ItemDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Sends only the post id to change its visibility; success shows a toast and network errors
     * show a failure toast.
     */
    private void setPublic(Datum datum) {
        ArrayMap<String, Object> linkedHashMap = new ArrayMap<>();
        linkedHashMap.put("postID", datum.getPostID());
        NewBaseApiService.getInstance(this).postUpdatepoststaInfo(ApiUtils.
                getCallApiHeaders(this, linkedHashMap, "PostData/PostUpdatepoststaInfo", userID), linkedHashMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals(respCommonMessage.getRequestMsg(), "OK")) {
                            Toast.makeText(ItemDetailActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(ItemDetailActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds the row's post to the caller's favorites; success shows a toast, and other replies and
     * errors show nothing.
     */
    private void addFaver(final int position) {
        ArrayMap<String, Object> stringObjectArrayMap = new ArrayMap<>();
        stringObjectArrayMap.put("dataID", datas.get(position).getDatum().getPostID());
        stringObjectArrayMap.put("userID", userID);
        // The "data" and "status" values are sent fixed as "1".
        stringObjectArrayMap.put("data", "1");
        stringObjectArrayMap.put("status", "1");
        NewBaseApiService.getInstance(this).postUpdatecollectInfo(ApiUtils.
                getCallApiHeaders(this, stringObjectArrayMap, "PostData/PostUpdatecollectInfo", userID), stringObjectArrayMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespAddFaver>(this) {
                    @Override
                    protected void doOnNext(RespAddFaver respAddFaver) {
                        if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                            Toast.makeText(ItemDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Opens the edit screen for a new comment on this post: isInsert is false, OPENID is empty and
     * the post id goes as a Long.
     */
    private void sendMessage(int position) {
        Long aLong = datas.get(position).getDatum().getPostID();
        MyBundle myBundle = new MyBundle();
        myBundle.put("OPENID", "");
        myBundle.put("isInsert", false);
        myBundle.put("postId", aLong);
        MyRouter.newInstance("/activity/times/edit").
                withBundle(myBundle).navigation(ItemDetailActivity.this);
        // Set as soon as the editor opens, before any comment is sent.
        isAddCum = true;
    }

    private void shareTimes(int position) {

    }

    /**
     * Toggles praise on a comment row with the same rules as thumbUpTimes, using the Comlist's own
     * flag and count.
     */
    private void thumbUpTimesCom(final int position) {
        // Flag 0 means not praised, so the tap adds a praise; any other value removes it.
        if (datas.get(position).getComlist().getIspraise() == 0) {
            ArrayMap<String, Object> stringObjectArrayMap = new ArrayMap<>();
            stringObjectArrayMap.put("comID", datas.get(position).getComlist().getComID());
            stringObjectArrayMap.put("userID", userID);
            NewBaseApiService.getInstance(this).postInsertCompraiseInfo(ApiUtils.
                    getCallApiHeaders(this, stringObjectArrayMap, "PostData/PostInsertPostpraiseInfo", userID), stringObjectArrayMap).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            // On OK the count rises by one and the flag becomes 2; for example 3
                            // praises become 4.
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                Toast.makeText(ItemDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                Long praise = datas.get(position).getComlist().getPraise();
                                datas.get(position).getComlist().setPraise(praise + 1);
                                datas.get(position).getComlist().setIspraise(2L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                        }
                    });

        } else {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("comID", datas.get(position).getComlist().getComID());
            linkedHashMap.put("userID", userID);
            NewBaseApiService.getInstance(this).postDelCompraiseInfo(ApiUtils.
                    getCallApiHeaders(this, linkedHashMap, "", userID), linkedHashMap).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            // On OK the count drops by one and the flag goes back to 0.
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                Long praise = datas.get(position).getComlist().getPraise();
                                datas.get(position).getComlist().setPraise(praise - 1);
                                datas.get(position).getComlist().setIspraise(0L);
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
     * First step of the load chain: asks GetPostInfo for records 1 to 9 and turns only the first
     * returned comment into the hot block.
     */
    private void initRes(String postId) {
        KLog.e("1-=--------");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("StartRecordIndex", "1");
        arrayMap.put("postID", postId);
        arrayMap.put("userID", userID);
        // The window is 1 to 9 here and 1 to 10 in getLatestRes.
        arrayMap.put("EndRecordIndex", "9");
        NewBaseApiService.getInstance(this).getPostInfo(ApiUtils.
                getCallApiHeaders(this, arrayMap, "GetData/GetPostInfo", userID), arrayMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespItemDetailRes>(this) {
                    @Override
                    protected void doOnNext(RespItemDetailRes respItemDetailRes) {
                        if (TextUtils.equals("OK", respItemDetailRes.getRequestMsg())) {
                            // A missing or empty comment list adds no rows and skips the notify.
                            List<Comlist> comlist = respItemDetailRes.getData().getComlist();
                            //有评论
                            if (comlist != null && comlist.size() > 0) {
                                // Only index 0 of the result is shown as the hot comment.
                                Comlist c = comlist.get(0);

                                List<SubPingLun> subPingLun = c.getSubPingLun();

                                // The block is a type 2 section row flagged hot, then the comment
                                // itself as type 3, both carrying the same Comlist.
                                DetailMultipleItem detailMultipleItem = new DetailMultipleItem(2, null, c);
                                hasHotRes = true;
                                detailMultipleItem.setHot(true);
                                datas.add(detailMultipleItem);
                                DetailMultipleItem item2 = new DetailMultipleItem(3, null, c);
                                datas.add(item2);
                                // The list is clipped to five rows, but the last-row test below
                                // uses the full size.
                                int listSize = subPingLun.size();
                                if (listSize > 5) {//如果二级评论大于5也只显示5个
                                    listSize = 5;
                                }
                                for (int i = 0; i < listSize; i++) {
                                    // First reply row is 4, or 11 when it is the only one shown;
                                    // later rows are 10 when the row is the last of a list of at
                                    // most five, otherwise 5. For example 1 reply gives [11], 3
                                    // give [4,5,10], 5 give [4,5,5,5,10] and 7 give [4,5,5,5,5]
                                    // followed by an expand row.
                                    int itemType = 0;
                                    if (i == 0) {
                                        itemType = 4;
                                        if (listSize == 1) {
                                            itemType = 11;
                                        }
                                    } else {
                                        // With six or more replies no row becomes type 10, because
                                        // the shown rows stop before the list's last index.
                                        if (i == subPingLun.size() - 1 && subPingLun.size() < 6) {
                                            itemType = 10;
                                        } else {
                                            itemType = 5;
                                        }

                                    }
                                    DetailMultipleItem i3 = new DetailMultipleItem(itemType, null, null);
                                    i3.setSubPingLun(subPingLun.get(i));
                                    datas.add(i3);
                                }
                                if (subPingLun.size() > 5) {
                                    DetailMultipleItem i4 = new DetailMultipleItem(6, null, null);
                                    // The type 6 row carries how many replies are hidden. Example:
                                    // seven replies, five shown, so restNum is 2.
                                    i4.setRestNum(subPingLun.size() - 5);
                                    datas.add(i4);
                                }

                                // Notifies only when a hot block was added.
                                adapter.notifyDataSetChanged();

                            }
                        }
                        // Runs after every reply, OK or not; only an error stops the chain before
                        // the latest comments load.
                        getLatestRes(postId);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * 先获取热门评论 再获取最新评论
     */
    private void getLatestRes(String postId) {
        // Loads the first page of latest comments, records 1 to 10, under a non-hot section row,
        // then lays out each comment with its replies by the same type rules as initRes.
        KLog.e("2-=--------");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("StartRecordIndex", "1");
        arrayMap.put("postID", postId);
        arrayMap.put("userID", userID);
        // This fixed window matches page 1 of loadMoreNewList, which is why the scroll listener
        // begins its paging at page 2.
        arrayMap.put("EndRecordIndex", "10");
        NewBaseApiService.getInstance(this).getComPageingList(ApiUtils.
                getCallApiHeaders(this, arrayMap, "", userID), arrayMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespItemDetailRes>(this) {
                    @Override
                    protected void doOnNext(RespItemDetailRes respItemDetailRes) {
                        if (TextUtils.equals("OK", respItemDetailRes.getRequestMsg())) {
                            List<Comlist> comlist = respItemDetailRes.getData().getComlist();
                            //有评论
                            if (comlist != null && comlist.size() > 0) {
                                // The section row carries no comment, unlike the hot one.
                                DetailMultipleItem detailMultipleItem = new DetailMultipleItem(2, null, null);
                                detailMultipleItem.setHot(false);
                                datas.add(detailMultipleItem);
                                int sSize = comlist.size();
                                // Each comment becomes a type 3 row followed by at most five reply
                                // rows.
                                for (int i = 0; i < sSize; i++) {
                                    Comlist com = comlist.get(i);
                                    List<SubPingLun> subLists = com.getSubPingLun();
                                    DetailMultipleItem item2 = new DetailMultipleItem(3, null, com);
                                    datas.add(item2);
                                    int listSize = subLists.size();
                                    if (listSize > 5) {//如果二级评论大于5也只显示5个
                                        listSize = 5;
                                    }
                                    //和热门可见是分开的
                                    for (int k = 0; k < listSize; k++) {
                                        // Same type rules as in initRes: 4 or 11 for the first
                                        // row, 10 for the last of a list of at most five,
                                        // otherwise 5.
                                        int itemType = 0;
                                        if (k == 0) {
                                            itemType = 4;
                                            if (listSize == 1) {
                                                itemType = 11;
                                            }
                                        } else {
                                            if (k == subLists.size() - 1 && subLists.size() < 6) {
                                                KLog.e("last---item");
                                                itemType = 10;
                                            } else {
                                                itemType = 5;
                                            }

                                        }
                                        KLog.e("last---item" + k + "-----" + (k == subLists.size() - 1) + "&&" + (subLists.size() < 6));
                                        DetailMultipleItem i3 = new DetailMultipleItem(itemType, null, null);
                                        i3.setSubPingLun(subLists.get(k));
                                        datas.add(i3);
                                    }
                                    // A type 6 expand row is added only when more than five
                                    // replies exist, with the hidden count.
                                    if (subLists.size() > 5) {
                                        DetailMultipleItem i4 = new DetailMultipleItem(6, null, null);
                                        i4.setRestNum(subLists.size() - 5);
                                        datas.add(i4);
                                    }
                                    // Each comment block ends with a type 9 row.
                                    DetailMultipleItem i5 = new DetailMultipleItem(9, null, null);
                                    i5.setRestNum(sSize - 5);
                                    datas.add(i5);
                                }


                                adapter.notifyDataSetChanged();
                            } else {
                                // An OK reply with no comments means there is nothing to page, so
                                // later bottom scrolls only toast.
                                isLoadAll = true;
                            }
                        }
                        // Cleared on any OK or not-OK reply, and in onError below, so paging is
                        // never left blocked.
                        isLoading = false;
                        KLog.e(datas.size() + "---------------------------pos----");
                        KLog.e(hasHotRes + "---------------------------pos----");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            isLoading = false;
                        } catch (Exception e) {
                            KLog.e();
                        }
                    }
                });

    }

    /**
     * 加载更多
     */
    public void loadMoreNewList(String postId) {
        // Fetches page number page of top-level comments and appends them with no section row; a
        // short or empty page marks the list as fully loaded.
        ArrayMap<String, Object> arrayMap2 = new ArrayMap<>();
        // The window follows from page; for example page 2 asks for StartRecordIndex 11 (sent as a
        // number) and EndRecordIndex "20" (sent as a string).
        arrayMap2.put("StartRecordIndex", (page - 1) * PAGE_SIZE + 1);
        arrayMap2.put("EndRecordIndex", "" + page * PAGE_SIZE);
        arrayMap2.put("userID", userID);
        arrayMap2.put("postID", postId);

        NewBaseApiService.getInstance(this).getComPageingList(ApiUtils.
                getCallApiHeaders(this, arrayMap2, "", userID), arrayMap2).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespItemDetailRes>(this) {
                    @Override
                    protected void doOnNext(RespItemDetailRes respItemDetailRes) {
                        if (TextUtils.equals("OK", respItemDetailRes.getRequestMsg())) {
                            List<Comlist> comlist = respItemDetailRes.getData().getComlist();
                            if (comlist != null && comlist.size() > 0) {
                                // Fewer than PAGE_SIZE comments means this was the last page, yet
                                // its rows are still added below.
                                if (comlist.size() < PAGE_SIZE) {
                                    isLoadAll = true;
                                }

                                // Each comment is laid out as in getLatestRes: a type 3 row, up to
                                // five typed reply rows, an expand row when more than five exist,
                                // and a closing type 9 row.
                                for (int j = 0; j < comlist.size(); j++) {
                                    Comlist comlist1 = comlist.get(j);
                                    List<SubPingLun> subPingLun = comlist1.getSubPingLun();
                                    DetailMultipleItem item2 = new DetailMultipleItem(3, null, comlist1);
                                    datas.add(item2);
                                    int listSize = subPingLun.size();
                                    if (listSize > 5) {//如果二级评论大于5也只显示5个
                                        listSize = 5;
                                    }
                                    for (int i = 0; i < listSize; i++) {
                                        int itemType = 0;
                                        if (i == 0) {
                                            itemType = 4;
                                            if (listSize == 1) {
                                                itemType = 11;
                                            }

                                        } else {
                                            if (i == subPingLun.size() - 1 && subPingLun.size() < 6) {
                                                itemType = 10;
                                            } else {
                                                itemType = 5;
                                            }

                                        }
                                        DetailMultipleItem i3 = new DetailMultipleItem(itemType, null, null);
                                        i3.setSubPingLun(subPingLun.get(i));
                                        datas.add(i3);
                                    }
                                    if (subPingLun.size() > 5) {
                                        DetailMultipleItem i4 = new DetailMultipleItem(6, null, null);
                                        i4.setRestNum(subPingLun.size() - 5);
                                        datas.add(i4);
                                    }
                                    DetailMultipleItem i5 = new DetailMultipleItem(9, null, null);
                                    i5.setRestNum(comlist.size() - 5);
                                    datas.add(i5);
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                isLoadAll = true;
                            }
                        }
                        // Cleared on any reply, so the next idle-at-bottom event can load again.
                        isLoading = false;


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            // Undoes the increment made by the scroll listener, so the next try
                            // asks for the same window; for example a failed page 3 sets page back
                            // to 2 and the next bottom scroll asks for 3 again.
                            page--;
                            isLoading = false;
                        } catch (Exception e) {
                            KLog.e();
                        }
                    }
                });
    }

    /**
     * Title-bar clicks: back closes the page and edit opens the owner or report dialog for the
     * post.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Uses datam from the intent, not the header row in datas.
            case R.id.ll_edit:
                showTopNewDialog(datam);
                break;
        }
    }

    private void initTestPop() {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new ZhihuCommentPopup(this, 1L, userID, null))
                .show();
    }

    private void insertSubRes() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("comID", "5");//评论的id(评论的主键)
        map.put("receiverID", "10001");//接受者的用户id
        map.put("receiverName", "呀哈哈");//接受者的用户名
        map.put("senderID", "10003");//评论者的用户id
        map.put("senderName", "林克");//评论者的用户名
        map.put("content", ApiUtils.string2Unicode("子评论......2"));
        NewBaseApiService.getInstance(this).
                postInsertcommentsubInfo_P(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertPostInfo_P", userID), map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }
}
