/*
 * Lists one user's posts in a paged RecyclerView and lets the logged-in viewer act on each post.
 * onCreate reads the viewer's id from RxCache and the listed user's id from the intent, builds the
 * adapter over the shared datas list, then initNewList fetches the first page. The scroll listener
 * advances page and calls loadMoreNewList, guarded by isLoading and isLoadAll. Child clicks lead
 * to favourite, praise, share, photo preview and a per-post options dialog. Every
 * NewBaseApiService call runs on an io thread and handles its reply on the main thread. Sharing
 * goes through the WeChat and Tencent SDKs, and Qzone sharing waits on a storage permission
 * result.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MyDividerDecoration;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component.ShowImagesDialog;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.Util;
import com.syrorex.gaozhongapp.screenlocker.widget.ShareLessDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesAlertModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfActionModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.TimesSelfDeleteDialog;
import com.socks.library.KLog;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/** 个人时光 列表 根据userid来
 */
@Route(path = "/activity/personal/time")
public class PersonalTimeListActivity extends AppCompatActivity {

    /**
     * Renders datas. It is built once in initView, and every later change to the items reaches the
     * screen through notifyDataSetChanged.
     */
    private MultipleItemQuickAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the load methods change it in place
     * rather than replacing it. After a first load, position 0 holds a type 10 header item and the
     * type 9 post items follow it, and click positions index straight into this list.
     */
    private ArrayList<MultipleItem> datas;
    private RecyclerView timeRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Number of records asked for per request. It also serves as the end test: any reply with
     * fewer raw records than this sets isLoadAll.
     */
    private static int PAGE_SIZE =  10;
    /**
     * One-based page of the last load. The scroll listener increments it before loadMoreNewList
     * runs, a failed load decrements it again, and refreshData resets it to 1.
     */
    private long page = 1;
    /**
     * Set by the scroll listener and cleared by both load methods once a reply or an error
     * arrives. While it is true, further bottom scrolls only show a toast and start no request.
     */
    private boolean isLoading = false;
    /**
     * Once true, bottom scrolls show the all-loaded toast instead of requesting. Only refreshData
     * clears it.
     */
    private boolean isLoadAll = false;
    private LinearLayout llNoData;
    private LinearLayout llRec;
    /**
     * Id of the logged-in viewer, read from the RxCache key "User_id". It is sent with each
     * request and compared with a post's owner id to decide ownership and visibility.
     */
    private String userID;
    /**
     * Id of the user whose posts are listed, sent as "userID" in both list requests.
     */
    private String postUserId;
    private LinearLayout ll_back;
    private Tencent mTencent;
    /**
     * Keeps the Qzone target URL across the permission request, so onRequestPermissionsResult can
     * retry the share with it.
     */
    private String pendingQzoneUrl;


    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example,
     * extent 800 plus offset 1200 against range 2000 gives 2000 >= 2000, which is true. A null
     * view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_time_list);
        // Created before any share can run, because shareToQQ, shareToQZone and onActivityResult
        // all use this instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // CacheResult.MapFunc unwraps the cached value. On an error the throwable is only logged,
        // so userID keeps its previous value, null on a fresh activity.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID =s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        // This must be read before initNewList, which puts it into the first request.
        postUserId = getIntent().getStringExtra("postUserId");
        initView();

        StatusBarTextUtil.setStatusBar(this,false,false);

        // Fetches page 1, which fills datas and decides whether the empty view or the list is
        // shown.
        initNewList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires the views, the adapter and every listener. onCreate calls it once, before the first
     * load.
     */
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalTimeListActivity.this.finish();
            }
        });
        timeRecyclerView = (RecyclerView) findViewById(R.id.time_recycler_view);
        timeRecyclerView.setNestedScrollingEnabled(false);
        timeRecyclerView.setFocusable(false);

        // Starts empty. Both load methods fill this list in place, and the adapter sees the same
        // instance.
        datas = getMultipleItems();
        adapter = new MultipleItemQuickAdapter(datas, this, userID);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeRecyclerView.setLayoutManager(linearLayoutManager);

        MyDividerDecoration dividerDecoration = new MyDividerDecoration(this, 1);
        Drawable dividerDrawable  =getResources().getDrawable(R.drawable.inset_recyclerview_divider);
        dividerDecoration.setDrawable(dividerDrawable);
        timeRecyclerView.addItemDecoration(dividerDecoration);
        // The numeric arguments are passed to the adapter as they stand.
        adapter.openLoadAnimation(5);
        adapter.setNotDoAnimationCount(7);
        timeRecyclerView.setAdapter(adapter);

        // Paging is driven here and not by the adapter. A load is triggered only when scrolling
        // stops at the bottom of the list.
        timeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(timeRecyclerView)) {
                    if(isLoadAll){
                        Toast.makeText(PersonalTimeListActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // The page is advanced first so that loadMoreNewList computes the record
                        // range of the new page. If that load fails, its onError steps page back.
                        page ++;
                        loadMoreNewList();
                    } else {
                        Toast.makeText(PersonalTimeListActivity.this, "加载中...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Refreshes the screen size in Config on every child click, so the image preview
                // has current dimensions when it opens.
                getDeviceDensity();
                switch (view.getId()) {
                    // The avatar click is passed to jumpPersonal, which only logs the position.
                    case R.id.iv_avater:
                        jumpPersonal(position);
                        break;
                    case R.id.ll_faver:
                        addFaver(position);
                        break;
                    case R.id.ll_message:
                        sendMessage(position);
                        break;
                    case R.id.ll_thumb_up:
                        // 点赞
                        thumbUpTimes(position);
                        break;
                    case R.id.ll_share:
                        // 分享
                        shareTimes(position);
                        break;

                    // The nine photo views map to zero-based indexes 0 to 8 in the post's
                    // comma-separated image list.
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

                    // The settings icon opens a dialog whose options depend on whether the viewer
                    // owns the post.
                    case R.id.times_iv_setting:
                        showNewDialog(position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转详情
                if(position != 0) {
                    // Position 0 is the header item, so only positions 1 and up open the detail
                    // route. The route receives the Datum, the list position and the post id as
                    // text.
                    MyBundle bundle = new MyBundle();
                    Datum datum = datas.get(position).getDatum();
                    bundle.put("datam", datum);
                    bundle.put("position", position);
                    bundle.put("postId", "" + datum.getPostID());
                    MyRouter.newInstance("/activity/times/item").withBundle(bundle).navigation(PersonalTimeListActivity.this);
                }
            }
        });
        // The adapter's own load-more is turned off because the scroll listener above handles
        // paging.
        adapter.setEnableLoadMore(false);
        // The load methods toggle these two layouts: the no-data layout is shown on an empty reply
        // or an error, and the list layout otherwise.
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        llRec = (LinearLayout) findViewById(R.id.ll_rec);
    }

    /**
     * Returns a new empty list that initView keeps as datas.
     */
    @NonNull
    private ArrayList<MultipleItem> getMultipleItems() {
        ArrayList<MultipleItem> multipleItems = new ArrayList<>();
        return multipleItems;
    }

    private void jumpPersonal(int position) {
        KLog.i(position + "===========");
    }

    /**
     * Toggles the collected state of a post. A Miscollect of 0 sends a collect request with status
     * "1", and any other value sends a removal with status "0". The local flag and the list change
     * only after a reply of "OK".
     */
    private void addFaver(final int position) {
        if(datas.get(position).getDatum().getMiscollect() ==0){
            ArrayMap<String, Object> map = new ArrayMap<String, Object>();
            map.put("dataID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            map.put("data", "1");//随便一传
            map.put("status", "1");//1是执行
            NewBaseApiService.getInstance(this).postUpdatecollectInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatecollectInfo", userID), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespAddFaver>(this) {
                        @Override
                        protected void doOnNext(RespAddFaver respAddFaver) {
                            if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                                Toast.makeText(PersonalTimeListActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                // The value 2 marks the post as collected locally, so the next tap
                                // takes the removal branch.
                                datas.get(position).getDatum().setMiscollect(2L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // A failed collect request shows nothing to the user.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        }
                    });
        }else {
            //取消收藏
            ArrayMap<String, Object> map = new ArrayMap<String, Object>();
            map.put("dataID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);
            map.put("data", "1");//随便一传
            map.put("status", "0");//0是取消
            NewBaseApiService.getInstance(this).postUpdatecollectInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatecollectInfo", userID), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespAddFaver>(this) {
                        @Override
                        protected void doOnNext(RespAddFaver respAddFaver) {
                            if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                                // Resetting to 0 sends the next tap back into the collect branch.
                                datas.get(position).getDatum().setMiscollect(0L);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            Toast.makeText(PersonalTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Opens the same detail route as an item click, so the viewer can comment there. The header at
     * position 0 is skipped.
     */
    private void sendMessage(int position) {
        // 跳转到详情页评论
        if(position != 0) {
            MyBundle bundle = new MyBundle();
            Datum datum = datas.get(position).getDatum();
            bundle.put("datam", datum);
            bundle.put("position", position);
            bundle.put("postId", "" + datum.getPostID());
            MyRouter.newInstance("/activity/times/item").withBundle(bundle).navigation(this);
        }
    }

    /**
     * Toggles praise in the same way addFaver toggles collect. A Mispraise of 0 sends a praise,
     * and any other value sends a removal. On an "OK" reply the local count is adjusted by one
     * instead of being reloaded.
     */
    private void thumbUpTimes(final int position) {
        //判断是否已经点赞了
        if(datas.get(position).getDatum().getMispraise() == 0){
            //点赞操作
            ArrayMap<String, Object> map = new ArrayMap<String, Object>();
            map.put("postID", datas.get(position).getDatum().getPostID());
            map.put("userID", userID);

            NewBaseApiService.getInstance(this).postInsertPostpraiseInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertPostpraiseInfo", userID), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respLogin) {

                            if (TextUtils.equals("OK", respLogin.getRequestMsg())) {
                                Toast.makeText(PersonalTimeListActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                // Marks the post as praised so the next tap removes the praise.
                                // The count then grows by one, for example from 5 to 6.
                                datas.get(position).getDatum().setMispraise(2L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                KLog.i(postpraise);
                                datas.get(position).getDatum().setPostpraise(postpraise +1L);
                                adapter.notifyDataSetChanged();
                            }else {
                                // When the reply is not "OK", its data text is shown to the user
                                // as the message.
                                Toast.makeText(PersonalTimeListActivity.this, respLogin.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        }
                    });
        }else {
            //取消点赞操作
            LinkedHashMap<String, Object> deleteThumbmap = new LinkedHashMap<String, Object>();
            deleteThumbmap.put("postID", datas.get(position).getDatum().getPostID());
            deleteThumbmap.put("userID", userID);

            // The removal request is built from a LinkedHashMap rather than an ArrayMap, and it is
            // passed an empty path to getCallApiHeaders.
            NewBaseApiService.getInstance(this).postDelpraiseInfo(ApiUtils.getCallApiHeaders(this, deleteThumbmap, "", userID), deleteThumbmap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                                //取消成功 更改点赞的状态
                                datas.get(position).getDatum().setMispraise(0L);
                                Long postpraise = datas.get(position).getDatum().getPostpraise();
                                // Undoes the local increment, for example taking the count from 6
                                // back to 5.
                                datas.get(position).getDatum().setPostpraise(postpraise -1L);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            // The toast is wrapped so that an exception raised while showing it is
                            // logged instead of thrown.
                            try {
                                Toast.makeText(PersonalTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                KLog.e(e);
                            }
                        }
                    });
        }

    }

    /**
     * Builds one share link from the post id, then lets ShareLessDialog pick the channel. Each
     * mode string selects one of the four share methods.
     */
    private void shareTimes(final int position) {
        final String shareUrl = "http://share.example/timeshareit.html?postID="+datas.get(position).getDatum().getPostID();

        final ShareLessDialog confirmDialog = new ShareLessDialog();
        confirmDialog.setLisener(new ShareLessDialog.OnchoseLisener() {
            @Override
            public void choseMode(String mode) {
                // A mode string that matches none of these cases does nothing.
                switch (mode){
                    case "wxShare":
                        KLog.e(mode + position );
                        shareToWx(shareUrl);
                        break;
                    case "circleShare":
                        KLog.e(mode + position );
                        shareToWxCircle(shareUrl);
                        break;
                    case "qqShare":
                        KLog.e(mode + position );
                        shareToQQ(shareUrl);
                        break;
                    case "qzoneShare":
                        shareToQZone(shareUrl);
                        KLog.e(mode + position );
                        break;
                }
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "lessShare");
    }

    /**
     * Storing the URL first lets onRequestPermissionsResult call this method again after the user
     * grants access. Without the permission, the request is made under code 1000 and the share
     * waits for the result.
     */
    private void shareToQZone(String shareUrl) {
        pendingQzoneUrl = shareUrl;
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
        }else{
            final Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "高考倒计时锁屏");
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,  "不负时光，不负己！");
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,  shareUrl);
            // The image list is left empty, so the Qzone share carries only the title, summary and
            // link.
            ArrayList imageUrls = new ArrayList<>();
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            mTencent.shareToQzone(this, params, new BaseUiListener());
        }
    }

    /**
     * Deletes depth first. Each child is removed before its directory, because File.delete fails
     * on a directory that is not empty.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles may return null for a directory it cannot read, and this loop assumes it
            // does not.
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Sends a default-type QQ share with a title, summary, link and app name. Results come back
     * through onActivityResult into BaseUiListener.
     */
    private void shareToQQ(String shareUrl) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "高考倒计时锁屏");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,  "不负时光，不负己！");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,  shareUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,  "高考倒计时锁屏");
        // The extra flag is set to 0 and passed to the SDK as it stands.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT,  0);
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * Sends the link as a WeChat web page to the Timeline scene. It differs from shareToWx only in
     * the scene it sets.
     */
    private void shareToWxCircle(String shareUrl) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "高考倒计时锁屏";
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
        // The launcher icon is scaled to THUMB_SIZE by THUMB_SIZE pixels, 150 by 150, to serve as
        // the message thumbnail.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        // The decoded source is recycled once the scaled copy exists, because only that copy is
        // used afterwards.
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.mWxApi.sendReq(req);
    }
    /**
     * Side length in pixels of the square share thumbnail used by both WeChat share methods.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Gives each request a unique transaction tag by appending the current milliseconds to the
     * type. For example, "webpage" at 12345 ms gives "webpage12345". A null type yields just the
     * number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends the link as a WeChat web page to a chat session, the Session scene.
     */
    private void shareToWx(String shareUrl) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "高考倒计时锁屏";
        msg.description = "";
        Bitmap thumb = BitmapFactory. decodeResource(getResources(), R.mipmap.ic_launcher_round);
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Forwards every result to the Tencent instance so the QQ and Qzone share listeners receive
     * their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) mTencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles only code 1000, the storage request made by shareToQZone. A grant retries the share
     * with pendingQzoneUrl, and a denial or an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1000:
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    shareToQZone(pendingQzoneUrl);
                }else{
                    Toast.makeText(this, "未设置相应权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Chooses the options dialog. For the viewer's own post, a public one offers delete only,
     * while a private one offers delete (choice 0) or make public (choice 1). For anyone else's
     * post, a report dialog is shown.
     */
    private void showNewDialog(int position) {
        final Datum datum = datas.get(position).getDatum();
        // The owner id is turned into a string so it can be compared with the cached userID text.
        if(TextUtils.equals(userID, datum.getUserID()+"")){
            // 判断是否是自己的postid 如果是则可以删除， 不是则可以举报
            if(datum.getIsPublic()){
                final TimesSelfDeleteDialog timesSelfDeleteDialog = new TimesSelfDeleteDialog();
                timesSelfDeleteDialog.setLisener(new TimesSelfDeleteDialog.OnchoseLisener() {
                    @Override
                    public void choseDelete() {
                        deleteNewArtcile(datum);
                    }
                });
                timesSelfDeleteDialog.show(getSupportFragmentManager(), "deleteDialog");
            }else {
                TimesSelfActionModeDialog timesAlertModeDialog = new TimesSelfActionModeDialog();
                timesAlertModeDialog.setListener(new TimesSelfActionModeDialog.OnOprationActionListener() {
                    @Override
                    public void chosePos(int pos) {
                        if(pos == 0){
                            deleteNewArtcile(datum);
                        }else if(pos == 1){
                            //设置为公开
                            setPublic(datum);
                        }
                    }
                });
                timesAlertModeDialog.show(getSupportFragmentManager(), "actionmode");
            }

        }else {
            // Any choice in the report dialog is passed on as the report reason.
            TimesAlertModeDialog timesAlertModeDialog = new TimesAlertModeDialog();
            timesAlertModeDialog.setListener(new TimesAlertModeDialog.OnActionChoseListener() {
                @Override
                public void choseLang(int pos) {
                    //举报
                    reportArtcile(pos, datum);
                }
            });
            timesAlertModeDialog.show(getSupportFragmentManager(), "alertDialog");
        }
    }

    /**
     * Reports another user's post with target type "2", the post id and the reason.
     */
    private void reportArtcile(int pos,Datum datum) {
        ArrayMap<String, Object> map = new ArrayMap<String, Object>();
        map.put("targetUserID", datum.getUserID());
        map.put("targetType", "2");
        map.put("targetId", datum.getPostID());
        // The dialog index is zero-based while the sent reason is one-based, so choice 0 is sent
        // as 1.
        map.put("reportDesc", (pos + 1));
        map.put("senderUserId", userID);

        NewBaseApiService.getInstance(this).postInsertreporttInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostInsertreporttInfo", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage t) {
                        if (TextUtils.equals("OK", t.getRequestMsg())) {
                            Toast.makeText(PersonalTimeListActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    /**
     * Asks the server to make one of the viewer's private posts public, sending only the post id.
     * A reply of "OK" shows a toast.
     */
    private void setPublic(Datum datum) {
        ArrayMap<String, Object> map = new ArrayMap<String, Object>();
        map.put("postID", datum.getPostID());
        NewBaseApiService.getInstance(this).postUpdatepoststaInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdatepoststaInfo", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage t) {
                        if (TextUtils.equals("OK", t.getRequestMsg())) {
                            Toast.makeText(PersonalTimeListActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(PersonalTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes a post on the server. On an "OK" reply the whole list is reloaded from page 1 rather
     * than the one item being removed locally.
     */
    private void deleteNewArtcile(final Datum datum){
        ArrayMap<String, Object> map = new ArrayMap<String, Object>();
        map.put("postID", datum.getPostID());

        NewBaseApiService.getInstance(this).postDeletePostAllInfo_P(ApiUtils.getCallApiHeaders(this, map, "PostData/PostDeletePostAllInfo_P", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respLogin) {

                        if (TextUtils.equals("OK", respLogin.getRequestMsg())) {
                            Toast.makeText(PersonalTimeListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(PersonalTimeListActivity.this, "联网失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Resets paging so that the next initNewList starts from the first page and bottom scrolls can
     * load again.
     */
    private void refreshData() {
        page = 1;
        isLoadAll = false;
        initNewList();
    }


    /**
     * Opens the full-screen image dialog for one post on the photo that was tapped. The photo
     * index must be below the number of comma-separated entries in the post's image string.
     */
    private void showPreView(int position,int photoIndex) {
        ArrayList<String> strings = new ArrayList<>();
        MultipleItem item = datas.get(position);
        String postImg = item.getDatum().getPostImg();

        // For example, "a.jpg,b.jpg,c.jpg" splits into three URLs, and tapping the second photo
        // opens index 1.
        String[] split = postImg.split(",");
        for (int i = 0; i < split.length; i++) {
            KLog.i(split[i]);
        }

        List<String> list = Arrays.asList(split);

        ShowImagesDialog showImagesDialog = new ShowImagesDialog(this, list);
        showImagesDialog.show();
        // The page is selected only after show, once the dialog has been opened.
        showImagesDialog.selectViewPage(photoIndex);
    }


    /**
     * 初始化接口调用的数据
     */
    public void initNewList() {
        // Always asks for records 1 to PAGE_SIZE, whatever the current page value is. filter key
        // "postsorc" is sent as "1".
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("StartRecordIndex", "1");
        map.put("userID", postUserId);
        map.put("loginuserID", userID);
        map.put("EndRecordIndex", PAGE_SIZE + "");
        map.put("postsorc", "1");

        NewBaseApiService.getInstance(this)
                .getMyPostListByKeys(ApiUtils.getCallApiHeaders(this, map, "GetData/GetPostListByKeys", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    protected void doOnNext(RespShiGuangList respShiGuangList) {
                        if (TextUtils.equals("OK", respShiGuangList.getRequestMsg())) {
                            if (respShiGuangList.getData()
                                    .size() > 0) {
                                // The list is cleared only when the reply has records. An empty
                                // reply leaves the old items in datas and hides the list layout
                                // instead.
                                datas.clear();
                                List<Datum> data = respShiGuangList.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    // The first record is also wrapped in a type 10 header item at
                                    // position 0. The same record may then be added again as a
                                    // type 9 post item below it.
                                    if(i==0){
                                        // 加载item的第一部分
                                        MultipleItem multipleItem = new MultipleItem(10);
                                        multipleItem.setDatum(datum);
                                        datas.add(multipleItem);

                                    }
                                    // 数据筛选：公开的都显示，不公开的只显示自己的
                                    if(!datum.getIsPublic()) {
                                        // 如果不公开 则只有自己可以看
                                        if(TextUtils.equals(userID, ""+datum.getUserID())){
                                            // A private post is listed only when its owner is the
                                            // viewer. A public post is always listed.
                                            MultipleItem multipleItem = new MultipleItem(9);
                                            multipleItem.setDatum(respShiGuangList.getData()
                                                    .get(i));
                                            datas.add(multipleItem);
                                        }
                                    }else{
                                        MultipleItem multipleItem = new MultipleItem(9);
                                        multipleItem.setDatum(respShiGuangList.getData()
                                                .get(i));
                                        datas.add(multipleItem);
                                    }
                                }

                                // The test counts raw records before filtering. For example, 10
                                // returned records of which 3 are hidden still leave isLoadAll
                                // false, because 10 is not below 10.
                                if(data.size()<PAGE_SIZE){
                                    KLog.e("isloadall");
                                    isLoadAll = true;
                                }
                                llNoData.setVisibility(View.GONE);
                                llRec.setVisibility(View.VISIBLE);
                            }else{
                                llNoData.setVisibility(View.VISIBLE);
                                llRec.setVisibility(View.INVISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared whatever the outcome, including a reply that is not "OK", so the
                        // next bottom scroll can load.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // On a network error, the no-data layout is shown.
                        try {
                            isLoading = false;
                            llNoData.setVisibility(View.VISIBLE);
                            llRec.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Appends the page held in page to datas. It never clears the list and adds no header. The
     * visibility filter and the end test are the same as in initNewList.
     */
    public void loadMoreNewList(){
        ArrayMap<String, Object> map = new ArrayMap<>();
        // page 从 1 开始，第 page 页对应记录 (page-1)*PAGE_SIZE+1 到 page*PAGE_SIZE
        map.put("StartRecordIndex", ((page - 1) * PAGE_SIZE) + 1);
        map.put("userID", postUserId);
        map.put("loginuserID", userID);
        // For example, page 3 asks for records 21 to 30.
        map.put("EndRecordIndex", (page * PAGE_SIZE) + "");
        map.put("postsorc", "1");

        NewBaseApiService.getInstance(this)
                .getMyPostListByKeys(ApiUtils.getCallApiHeaders(this, map, "GetData/GetPostListByKeys", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override
                    protected void doOnNext(RespShiGuangList respShiGuangList) {
                        if (TextUtils.equals("OK", respShiGuangList.getRequestMsg())) {
                            if (respShiGuangList.getData()
                                    .size() > 0) {
                                List<Datum> data = respShiGuangList.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    Datum datum = data.get(i);
                                    // 数据筛选：公开的都显示，不公开的只显示自己的
                                    if(!datum.getIsPublic()) {
                                       if(TextUtils.equals(userID, ""+datum.getUserID())){
                                           MultipleItem multipleItem = new MultipleItem(9);
                                           multipleItem.setDatum(respShiGuangList.getData()
                                                   .get(i));
                                           datas.add(multipleItem);
                                       }
                                    }else{
                                        MultipleItem multipleItem = new MultipleItem(9);
                                        multipleItem.setDatum(respShiGuangList.getData()
                                                .get(i));
                                        datas.add(multipleItem);
                                    }
                                }
                                // As in initNewList, a short raw reply, for example 4 records
                                // against a PAGE_SIZE of 10, marks the end of the list.
                                if(data.size()<PAGE_SIZE){
                                    KLog.e("isloadall");
                                    isLoadAll = true;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            // Steps back the increment made by the scroll listener, so the next
                            // bottom scroll asks for the same page again.
                            page--;
                            isLoading = false;
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Writes the display's pixel height and width into the shared Config fields read by the image
     * preview.
     */
    protected void getDeviceDensity(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Config.EXACT_SCREEN_HEIGHT = dm.heightPixels;
        Config.EXACT_SCREEN_WIDTH = dm.widthPixels;
    }
    /**
     * Receives results from the QQ and Qzone shares. A completed share with a non-empty JSON
     * response clears the "screenlock" directory on external storage.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null response, or an empty JSON object, ends the callback without clearing
            // anything.
            if (null == response) { return; }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) { return; }
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {
            Log.e("wyt", "doComplete");
            // Builds the path of the "screenlock" folder at the external storage root, which
            // deleteFile then removes together with its contents.
            String s = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "screenlock";

            File file = new File(s);

            deleteFile(file);

        }

        @Override
        public void onError(UiError e) { Log.e("wyt", "onError");  }

        @Override
        public void onCancel() {Log.e("wyt", "onCancel"); }
    }
}
