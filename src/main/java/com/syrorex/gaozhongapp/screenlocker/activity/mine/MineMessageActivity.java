/*
 * Shows the signed-in user's notice list, which can be swiped to refresh and loads more when
 * scrolled to the end, and keeps an unread-count badge in step with read actions. Each page comes
 * from the same notice-list endpoint and is turned into adapter items. Notice types 2 and 3 get
 * item layout 1, the other known types get layout 2, and unknown types are dropped. setData
 * applies each page and advances the shared mNextRequestPage counter, so refreshData must reset it
 * to 1 before a new first page is loaded. Taps route by notice type to detail screens. Long-press
 * deletes a notice, and a MessageDeleteEvent arriving on the bus also triggers a reload.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.syrorex.gaozhongapp.screenlocker.activity.BannerInfoActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.MessageMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.MessageMultipleItemAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.MessageDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.messa.CommonTimesMessageActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.messa.MessageWithPicActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.messa.VipMessageActivity;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.NewRespNotifyMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 个人中心-消息中心
 */
@Route(path = "/activity/mine/message")
public class MineMessageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Number of records asked for per request, and the threshold setData uses to decide that the
     * list has no more pages: a page with fewer items than this ends load-more.
     */
    private static int PAGE_SIZE = 10;
    private LinearLayout llBack;
    private LinearLayout llEdit;
    private LinearLayout ll_no_data;
    private RelativeLayout rlTitle;
    private RecyclerView rcvMessage;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MessageMultipleItemAdapter adapter;
    /**
     * Backing list handed to the adapter at construction. After the first setNewData call the
     * adapter holds the list from each response instead, so this field is not a live view of what
     * is shown.
     */
    private ArrayList<MessageMultipleItem> data;
    private MyTextView tvBackCancel;
    private MyTextView timesIvSetting;
    /**
     * Read asynchronously from RxCache under the key "User_id". Every request map and header call
     * reads whatever this holds at the moment the call runs.
     */
    private String userID;
    private boolean isFirst = true;
    /**
     * Next page to request, counted from 1. setData increments it after every applied page,
     * refreshData resets it to 1, and loadMoreData receives it minus one as a zero-based page
     * offset.
     */
    private int mNextRequestPage = 1;
    /**
     * Subscription to MessageDeleteEvent made in initEvent. It is kept so onDestroy can unregister
     * it and a destroyed activity no longer reloads.
     */
    private Disposable messageDeleteDisposable;
    private MyTextView mTvUnreadNum;
    private String unread;
    /**
     * Numeric copy of the "unread" intent extra. Each successful single read lowers it by one, and
     * the badge hides once it reaches 0 or below.
     */
    private int unReadInt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        // 初始化view
        initView();
        // 初始化event
        initEvent();
    }

    /**
     * Subscribes on the main thread to MessageDeleteEvent, so a deletion made elsewhere reloads
     * this list from page 1. It runs after initView because refreshData needs the adapter and
     * refresh layout already built.
     */
    private void initEvent() {
        // 消息删除后刷新
        messageDeleteDisposable = RxBus.getInstance().register(MessageDeleteEvent.class,
                AndroidSchedulers.mainThread(), new Consumer<MessageDeleteEvent>() {
            @Override
            public void accept(MessageDeleteEvent messageDeleteEvent) {
                // A full refresh rather than removing one row, so paging restarts from page 1 and
                // the counter stays consistent with the list.
                refreshData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Bus errors are only logged; the list is left as it was.
                KLog.i(throwable.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent. Without it the bus would keep a reference to
        // this activity and call refreshData on dead views.
        RxBus.getInstance().unregister(messageDeleteDisposable);
    }

    /**
     * Binds views, reads the unread badge value from the intent, builds the adapter, wires paging
     * and refresh, and starts the first load. The adapter and listeners must exist before initData
     * runs, because its response calls setData on the adapter.
     */
    private void initView() {
        // 用户ID
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // userID is set only inside this callback, so any request built before it runs
                // sends the field's earlier value.
                userID = s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        // 全部已读
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        // 返回
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        // 标题栏
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        timesIvSetting = (MyTextView) findViewById(R.id.times_iv_setting);
        // 没有数据的时候显示
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        // recyclerview
        rcvMessage = (RecyclerView) findViewById(R.id.rcv_message);
        // 刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);//页面刷新
        // Sets the colour of the refresh spinner only; it has no effect on loading.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // 线形布局
        LinearLayoutManager layoutTimes = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        rcvMessage.setLayoutManager(layoutTimes);
        // The spinner is shown before initData starts the first request. Each response path of
        // that request turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);

        mTvUnreadNum = (MyTextView) findViewById(R.id.tv_unread_num);
        // The badge text is shown exactly as passed. For example "3" displays 3, sets unReadInt to
        // 3, and leaves the badge visible; null, "" or "0" hides it.
        unread = getIntent().getStringExtra("unread");
        mTvUnreadNum.setText(unread);
        if (!TextUtils.isEmpty(unread)) {
            unReadInt = Integer.parseInt(unread);
        }
        if (TextUtils.equals("0", unread) || TextUtils.isEmpty(unread)) {
            mTvUnreadNum.setVisibility(View.INVISIBLE);
        }
        data = new ArrayList<>();
        // The adapter receives userID as it stands at this point in setup.
        adapter = new MessageMultipleItemAdapter(data, this, userID);
        initAdapter();
        initRefreshLayout();
        // 初始化数据
        initData();
        // 点击item
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The notice ID is turned into a string for sendMessageRead. The same Datum object
                // is then changed in place, so the row updates on the next notifyDataSetChanged.
                String messageID = "" + ((MessageMultipleItem) adapter.getData().get(position)).getDatumNew().getID();
                Datum datumNew = ((MessageMultipleItem) adapter.getData().get(position)).getDatumNew();
                // 设置状态已读
                if (!datumNew.getStatus()) {
                    // The row is marked read locally before the server confirms. Only the badge
                    // waits for the OK response, so a failed request leaves the row read but the
                    // count unchanged.
                    datumNew.setStatus(true);
                    MineMessageActivity.this.adapter.notifyDataSetChanged();
                    // Only unread notices trigger the request. Tapping an already read item goes
                    // straight to clickItemNew and leaves the badge alone.
                    sendMessageRead(messageID, position);
                }
                // 处理每个item点击跳转
                clickItemNew(position);
            }
        });
        // 长按删除消息
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured as final so the popup callback, which fires later, deletes the notice
                // that was long-pressed even if the list changes meanwhile.
                final Long messageID = ((MessageMultipleItem) MineMessageActivity.this.adapter.getData().get(position)).getDatumNew().getID();
                View topViem = view.findViewById(R.id.rl_mes_top);
                // The popup anchors to the item's rl_mes_top child when the layout has one;
                // otherwise it anchors to the whole item view.
                if (topViem == null) {
                    topViem = view;
                }
                // Builds a popup with one entry, attached below the anchor and centred
                // horizontally, offering deletion.
                new XPopup.Builder(MineMessageActivity.this)
                        .hasShadowBg(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .isCenterHorizontal(true)
                        .popupPosition(PopupPosition.Bottom)
                        .atView(topViem)
                        .asAttachList(new String[]{"删除"},
                                new int[]{R.drawable.closebutton_black},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The list has a single entry, so the selected position
                                        // and text are not checked; any selection deletes.
                                        deleteMessage(messageID);
                                    }
                                }).show();
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the item click listener.
                return true;
            }
        });
    }

    /**
     * 删除消息
     */
    private void deleteMessage(Long messageID) {
        // The server expects the notice ID as a string under "noticeID".
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("noticeID", messageID + "");
        NewBaseApiService.getInstance(this)
                .postDeleteNotice(ApiUtils.getCallApiHeaders(this, linkedHashMap, "", userID), linkedHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        // Only an "OK" requestMsg shows the success toast and reloads from page 1;
                        // any other reply, or an error, leaves the list unchanged.
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(MineMessageActivity.this,
                                    "删除成功", Toast.LENGTH_SHORT).show();
                            refreshData();
                        }
                    }
                });
    }

    /**
     * 点击消息item逻辑处理
     */
    private void clickItemNew(final int position) {
        // The message type is the notice type kept as a string when the item was built. The switch
        // below routes on it, independently of the item's layout type.
        String tab = ((MessageMultipleItem) adapter.getData().get(position)).getMessageType();
        // 点击跳转链接
        String jumpLink = ((MessageMultipleItem) adapter.getData().get(position)).getDatumNew().getJumplink();
        KLog.e(tab);
        KLog.e(jumpLink);
        // Each type opens a different screen. Types 4, 6, 7, 8, 9 and 11 pass the whole item as
        // the Serializable "messageData" extra. Any type not listed does nothing beyond the read
        // marking already done.
        switch (tab) {
            case "1": {
                // Type 1 navigates by router path with no extras.
                MyRouter.newInstance("/activity/main/wallpaper").navigation(this);
                break;
            }
            // Types 2 and 3 refer to a post, so they fetch it by ID through jumpDetail before
            // opening it.
            case "2":
            case "3":
                jumpDetail(position);
                break;
            case "4": {
                Intent intent = new Intent(this, MessageWithPicActivity.class);
                intent.putExtra("messageData", (Serializable) adapter.getData().get(position));
                startActivity(intent);
                break;
            }
            // Type 5 depends on its link. For example, a link containing "//locker/times" goes
            // through jumpDetail, while any other link opens in BannerInfoActivity in mode 0 as a
            // discovery page.
            case "5": {
                // 时光动态链接跳详情, 其他链接直接打开
                if (jumpLink.contains("//locker/times")) {
                    jumpDetail(position);
                    break;
                }
                Intent intent = new Intent(this, BannerInfoActivity.class);
                intent.putExtra("isDiscovery", true);
                intent.putExtra("param_url", jumpLink);
                intent.putExtra("param_mode", 0);
                // The current time in milliseconds is sent along as the click moment.
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;
            }
            case "6":
            case "7": {
                Intent intent = new Intent(this, MessageWithPicActivity.class);
                intent.putExtra("messageData", (Serializable) adapter.getData().get(position));
                startActivity(intent);
                break;
            }
            case "8":
            case "9": {
                // 会员信息
                Intent intent = new Intent(this, VipMessageActivity.class);
                intent.putExtra("messageData", (Serializable) adapter.getData().get(position));
                startActivity(intent);
                break;
            }
            // Type 10 opens the guide screen with no extras.
            case "10":
                startActivity(new Intent(this, VipGuideActivity.class));
                break;
            case "11": {
                Intent intent = new Intent(this, CommonTimesMessageActivity.class);
                intent.putExtra("messageData", (Serializable) adapter.getData().get(position));
                startActivity(intent);
                break;
            }
            // Type 12 is also routed to the post detail. The list builders below have no case for
            // 12 and drop such notices, so this case is reached only if an item of that type gets
            // into the adapter some other way.
            case "12":
                jumpDetail(position);
                break;
            default:
                break;
        }
    }

    /**
     * 点击消息跳转
     *
     * @param position 第几个item
     */
    private void clickMessageItem(int position) {
        // Routes by item layout type instead of notice type: layout 2 goes to the wallpaper route,
        // layout 1 to jumpDetail, and any other value does nothing.
        if ((((MessageMultipleItem) adapter.getData().get(position)).getItemType() == 2)) {
            // 跳转
            MyRouter.newInstance("/activity/main/wallpaper").navigation(this);
        } else if ((((MessageMultipleItem) adapter.getData().get(position)).getItemType() == 1)) {
            jumpDetail(position);
        }
    }

    /**
     * 页面跳转
     */
    private void jumpDetail(int position) {
        KLog.i("click------------------------");
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // The notice's DataID, not its own ID, identifies the post whose detail is fetched.
        final String postID = "" + ((MessageMultipleItem) adapter.getData().get(position)).getDatumNew().getDataID();
        linkedHashMap.put("postID", postID);
        linkedHashMap.put("userID", userID);
        // The post is fetched before navigating, so a post deleted on the server shows a toast
        // instead of an empty detail screen.
        NewBaseApiService.getInstance(this)
                .getPostInfoByKeys(ApiUtils.getCallApiHeaders(this, linkedHashMap, "", userID), linkedHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Any request error is reported as the post or comment having been
                        // deleted. The try/catch only guards the toast itself.
                        try {
                            Toast.makeText(MineMessageActivity.this, "该动态/评论已被删除",
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }

                    @Override
                    protected void doOnNext(RespShiGuangList respShiGuangList) {
                        KLog.e(respShiGuangList.getRequestMsg());
                        if (TextUtils.equals("OK", respShiGuangList.getRequestMsg())) {
                            // A null or empty data list is treated the same as a deleted post.
                            if (respShiGuangList.getData() != null && respShiGuangList.getData().size() > 0) {
                                MyBundle myBundle = new MyBundle();
                                // Only the first returned post is passed on, under "datam",
                                // together with the postID string that was requested.
                                myBundle.put("datam", (Serializable) respShiGuangList.getData().get(0));
                                myBundle.put("postId", "" + postID);
                                MyRouter.newInstance("/activity/times/item")
                                        .withBundle(myBundle)
                                        .navigation(MineMessageActivity.this);
                            } else {
                                Toast.makeText(MineMessageActivity.this, "该动态/评论已被删除",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MineMessageActivity.this, "该动态/评论已被删除",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 初始化data
     */
    private void initData() {
        // Loads records 1 to PAGE_SIZE for the first screen. Unlike refreshData it also switches
        // between the list and the empty-state layout, and it does not reset mNextRequestPage,
        // which is still at its initial value of 1 when this runs.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("StartRecordIndex", "" + 1);
        // 用户ID
        arrayMap.put("userID", userID);
        arrayMap.put("EndRecordIndex", PAGE_SIZE + "");
        String url = "GetData/GetNoticeListByKeys";
        NewBaseApiService.getInstance(this).getNoticeListByKey(ApiUtils.getCallApiHeaders(this, arrayMap, url, userID), arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewRespNotifyMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            Toast.makeText(MineMessageActivity.this, R.string.network_err,
                                    Toast.LENGTH_LONG).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }

                    @Override
                    protected void doOnNext(NewRespNotifyMessage newRespNotifyMessage) {
                        if (TextUtils.equals("OK", newRespNotifyMessage.getRequestMsg())) {
                            List<Datum> mData = newRespNotifyMessage.getData();
                            // An empty page shows the no-data layout and hides the refresh layout
                            // instead of an empty list.
                            if (mData.size() > 0) {
                                List<MessageMultipleItem> newData = new ArrayList<>();
                                // Converts each notice to an adapter item. setData counts only the
                                // kept items, so a page of 10 with one unknown type gives 9 and
                                // ends load-more.
                                for (int i = 0; i < mData.size(); i++) {
                                    // 按消息类型决定item布局类型
                                    switch ("" + mData.get(i).getNoticeType()) {
                                        case "1":
                                        case "4":
                                        case "5":
                                        case "6":
                                        case "7":
                                        case "8":
                                        case "9":
                                        case "10":
                                        case "11":
                                            // Layout type 2 is used for types 1 and 4 through 11;
                                            // the notice type string is kept for routing on click.
                                            newData.add(new MessageMultipleItem(2,
                                                    mData.get(i),
                                                    mData.get(i).getNoticeType() + ""));
                                            break;
                                        case "2":
                                        case "3":
                                            newData.add(new MessageMultipleItem(1,
                                                    mData.get(i),
                                                    mData.get(i).getNoticeType() + ""));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Restores the list in case an earlier empty response had swapped
                                // in the no-data layout.
                                ll_no_data.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                // 设置数据
                                setData(true, newData);
                                // Re-enabled after setData, because loadMoreEnd inside setData may
                                // have closed paging for a short first page.
                                adapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                // The no-data layout replaces the list, and load-more is left
                                // enabled.
                                ll_no_data.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
                                Toast.makeText(MineMessageActivity.this,
                                        "没有更多", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-OK reply only stops the spinner; the existing items stay on
                            // screen.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 刷新.
     */
    private void refreshData() {
        // 第一次请求第一页
        mNextRequestPage = 1;
        // Load-more is disabled for the whole refresh so a scroll-triggered loadMoreData cannot
        // run alongside it. Every response path turns it back on.
        adapter.setEnableLoadMore(false);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // Always asks for records 1 to PAGE_SIZE, matching mNextRequestPage being reset to 1
        // above.
        arrayMap.put("StartRecordIndex", "" + 1);
        // 用户ID
        arrayMap.put("userID", userID);
        arrayMap.put("EndRecordIndex", PAGE_SIZE + "");
        String url = "GetData/GetNoticeListByKeys";
        NewBaseApiService.getInstance(this).getNoticeListByKey(ApiUtils.getCallApiHeaders(this, arrayMap, url, userID), arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewRespNotifyMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            Toast.makeText(MineMessageActivity.this, R.string.network_err,
                                    Toast.LENGTH_LONG).show();
                            // On error, paging and the spinner are restored so the user can retry
                            // by swiping or scrolling.
                            adapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }

                    @Override
                    protected void doOnNext(NewRespNotifyMessage newRespNotifyMessage) {
                        if (TextUtils.equals("OK", newRespNotifyMessage.getRequestMsg())) {
                            List<Datum> mData = newRespNotifyMessage.getData();
                            if (mData.size() > 0) {
                                List<MessageMultipleItem> newData = new ArrayList<>();
                                for (int i = 0; i < mData.size(); i++) {
                                    // 按消息类型决定item布局类型
                                    switch ("" + mData.get(i).getNoticeType()) {
                                        case "1":
                                        case "4":
                                        case "5":
                                        case "6":
                                        case "7":
                                        case "8":
                                        case "9":
                                        case "10":
                                        case "11":
                                            newData.add(new MessageMultipleItem(2,
                                                    mData.get(i),
                                                    mData.get(i).getNoticeType() + ""));
                                            break;
                                        case "2":
                                        case "3":
                                            newData.add(new MessageMultipleItem(1,
                                                    mData.get(i),
                                                    mData.get(i).getNoticeType() + ""));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // 设置数据
                                setData(true, newData);
                                // Unlike initData, an empty OK page keeps the current items and
                                // the list view; it only toasts and stops the spinner.
                                adapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(MineMessageActivity.this,
                                        "没有更多", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            adapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 分页加载
     *
     * @param p 页码
     */
    private void loadMoreData(int p) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // 用户ID
        arrayMap.put("userID", userID);
        // Record indexes are 1-based and inclusive. For example, after the first page
        // mNextRequestPage is 2, so p is 1 and this asks for records 11 to 20.
        arrayMap.put("StartRecordIndex", PAGE_SIZE * p + 1);
        // The end index adds a fixed 10, which lines up with the page size only while PAGE_SIZE is
        // 10.
        arrayMap.put("EndRecordIndex", PAGE_SIZE * p + 10);
        String url = "GetData/GetNoticeListByKeys";
        NewBaseApiService.getInstance(this).getNoticeListByKey(ApiUtils.getCallApiHeaders(this, arrayMap, url, userID), arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewRespNotifyMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            // Marks the load as failed so the adapter footer offers a retry;
                            // mNextRequestPage is not advanced.
                            adapter.loadMoreFail();
                            Toast.makeText(MineMessageActivity.this, R.string.network_err,
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }

                    @Override
                    protected void doOnNext(NewRespNotifyMessage newRespNotifyMessage) {
                        if (TextUtils.equals("OK", newRespNotifyMessage.getRequestMsg())) {
                            List<Datum> mData = newRespNotifyMessage.getData();
                            if (mData.size() > 0) {
                                // If a refresh has reset mNextRequestPage to 1 before this
                                // response arrives, the page replaces the list instead of being
                                // appended.
                                boolean isRefresh = mNextRequestPage == 1;
                                List<MessageMultipleItem> newData = new ArrayList<>();
                                for (int i = 0; i < mData.size(); i++) {
                                    // 按消息类型决定item布局类型
                                    switch ("" + mData.get(i).getNoticeType()) {
                                        case "1":
                                        case "4":
                                        case "5":
                                        case "6":
                                        case "7":
                                        case "8":
                                        case "9":
                                        case "10":
                                        case "11":
                                            newData.add(new MessageMultipleItem(2,
                                                    mData.get(i),
                                                    mData.get(i).getNoticeType() + ""));
                                            break;
                                        case "2":
                                        case "3":
                                            newData.add(new MessageMultipleItem(1,
                                                    mData.get(i),
                                                    mData.get(i).getNoticeType() + ""));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // 设置数据
                                setData(isRefresh, newData);
                            } else {
                                // An empty page re-enables load-more and then ends it, so the
                                // footer shows the end state.
                                adapter.setEnableLoadMore(true);
                                adapter.loadMoreEnd(false);
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(MineMessageActivity.this,
                                        "没有更多", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-OK reply is treated like a network failure: the footer shows
                            // the failed state and the page counter stays.
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Wires load-more to the RecyclerView and attaches the adapter. It must run before initData,
     * whose response feeds this adapter.
     */
    private void initAdapter() {
        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // The adapter asks for more when scrolled to the end. mNextRequestPage - 1 turns the
            // next 1-based page into the zero-based offset loadMoreData expects; for example page
            // 3 becomes offset 2, which requests records 21 to 30.
            @Override
            public void onLoadMoreRequested() {
                // 分页数据
                loadMoreData(mNextRequestPage - 1);
            }
        }, rcvMessage);
        // 动画
        adapter.openLoadAnimation(4);
        rcvMessage.setAdapter(adapter);
        rcvMessage.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * 发一条消息已读
     */
    private void sendMessageRead(String messageID, final int position) {
        // 发送一条已读
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // Only the notice ID is sent in the map; userID goes into the request headers alone.
        arrayMap.put("noticeID", messageID);
        String url = "PostData/PostUpdateNoticeInfo";
        NewBaseApiService.getInstance(this).postUpdateNoticeInfo(ApiUtils.getCallApiHeaders(this, arrayMap, url, userID), arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            // For example, a badge of 3 becomes 2 after one confirmed read. The
                            // count is lowered only on an OK reply, matching the server.
                            unReadInt--;
                            mTvUnreadNum.setText("" + unReadInt);
                            // At zero or below the badge is hidden instead of showing a
                            // non-positive number.
                            if (unReadInt <= 0) {
                                mTvUnreadNum.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual swipe takes the same path as a delete event: reset to page 1 and
                // replace the list.
                refreshData();
            }
        });
    }

    /**
     * 设置数据.
     */
    private void setData(boolean isRefresh, List data) {
        // Advanced before the checks below, so every applied page, even a short or empty one,
        // moves the counter forward by one.
        mNextRequestPage++;
        // Null is treated as zero items, which ends paging.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the adapter's data with the new list, even when that list is
            // empty.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                // When appending, an empty page adds nothing but still ends paging below.
                adapter.addData(data);
            }
        }

        // A short page means the server has no more. For example, a refresh with 7 items calls
        // loadMoreEnd(true), while a later page with 4 calls loadMoreEnd(false).
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
            Toast.makeText(MineMessageActivity.this,
                    "没有更多", Toast.LENGTH_SHORT).show();
        } else {
            // A full page keeps load-more open so scrolling to the end fetches the next page.
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void onClick(View v) {
        // Handles clicks on the two header views registered in initView: back closes the screen,
        // and the edit view marks all notices read.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // 全部已读
                readAllMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 全部已读
     */
    private void readAllMessage() {
        // Marks every notice of this user read on the server in one call.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userID", userID);
        String url = "PostData/PostUpdateAllNoticeInfo";
        NewBaseApiService.getInstance(this).postUpdateAllNoticeInfo(ApiUtils.getCallApiHeaders(this, arrayMap, url, userID), arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            // Only the badge is reset; the rows in the list keep their old read
                            // status until the next reload.
                            mTvUnreadNum.setText("0");
                            mTvUnreadNum.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }
}
