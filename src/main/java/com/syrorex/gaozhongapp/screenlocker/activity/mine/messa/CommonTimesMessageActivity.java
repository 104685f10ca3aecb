/*
 * Shows one post-or-comment notice passed in through the intent, and lets the user open the post
 * it refers to or delete the notice. onCreate reads the notice item and loads the user ID from the
 * cache, then initView binds the views and fills them from the notice. The post lookup and the
 * delete call both go through NewBaseApiService. Each builds its headers from the same parameter
 * map plus the cached user ID, runs on an IO thread and reports back on the main thread. A
 * successful delete posts a MessageDeleteEvent on the RxBus and closes the screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.messa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.MessageMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.MessageDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 普通的动态 显示的点赞 或者评论内容
 */
public class CommonTimesMessageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private MyTextView tvDeleteMessage;
    private MyTextView tvMessageTitle;
    private MyTextView tvMessageTime;
    private MyTextView tvUserName;
    private MyTextView tvMessageDetail;
    private Button btActiveVipTop;
    /**
     * Notice item read from the "messageData" intent extra; when the extra is missing it is null
     * and initData is skipped.
     */
    private MessageMultipleItem messageData;
    /**
     * User ID taken from the cache entry "User_id"; it stays null until the cache delivers a
     * value, and it is sent both as a request parameter and to the header builder.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_times_message);


        // Read before initView runs, because initView decides from this value whether to fill the
        // views.
        messageData = (MessageMultipleItem) getIntent().getSerializableExtra("messageData");
        // Maps the cache result to its plain string and stores it in userID; a load failure is
        // only logged, leaving userID unset.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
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


        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // The back row, the delete text and the top button all use this activity as click
        // listener, and onClick tells them apart by view ID.
        llBack.setOnClickListener(this);
        tvDeleteMessage = (MyTextView) findViewById(R.id.tv_delete_message);
        tvDeleteMessage.setOnClickListener(this);

        tvMessageTitle = (MyTextView) findViewById(R.id.tv_message_title);
        tvMessageTime = (MyTextView) findViewById(R.id.tv_message_time);
        tvUserName = (MyTextView) findViewById(R.id.tv_user_name);
        tvMessageDetail = (MyTextView) findViewById(R.id.tv_message_detail);
        btActiveVipTop = (Button) findViewById(R.id.bt_active_vip_top);
        btActiveVipTop.setOnClickListener(this);

        if (messageData != null) {
            initData();
        }

    }

    private void initData() {
        tvMessageTitle.setText("动态/评论");
        // The user name comes from shared preferences under "myUserName", not from the notice
        // itself.
        String myUserName = RxSPTool.getContent(this, "myUserName");
        tvUserName.setText(myUserName);

        Datum datum = messageData.getDatumNew();
        String createTime = datum.getCreateTime();
        // A time longer than 10 characters keeps only its first 10, with every '-' turned into
        // '/'. A time of 10 characters or fewer, or an empty one, is shown as an empty string
        // rather than raw.
        if (!TextUtils.isEmpty(createTime) && createTime.length() > 10) {
            createTime = createTime.substring(0, 10).replace("-", "/");
        }else{
            createTime = "";
        }
        tvMessageTime.setText(createTime);
        // The detail text is the notice's expcontent shown unchanged.
        tvMessageDetail.setText(datum.getExpcontent());

    }


    @Override
    public void onClick(View v) {

        // ll_back closes the screen, tv_delete_message deletes the notice on the server, and
        // bt_active_vip_top looks up the post the notice points to; any other ID does nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_delete_message:
                deleteMessage();


                break;
            case R.id.bt_active_vip_top:

                // The post ID is the notice's dataID, turned into a string by concatenation with
                // an empty string.
                jumpDetail(messageData.getDatumNew().getDataID()+"");

                break;


        }

    }

    private void moreDetails() {
        startActivity(new Intent(this, VipGuideActivity.class));

    }

    /**
     * Asks the server for the post by postID and userID; if it comes back, this routes to the post
     * detail screen with the first returned item.
     */
    private void jumpDetail(final String postId) {


        KLog.i("click------------------------");

        // The insertion order puts postID before userID; the same map goes both to the header
        // builder and into the request.
        LinkedHashMap<String, Object> postParam = new LinkedHashMap<>();
        postParam.put("postID", postId);
        postParam.put("userID", userID);
        NewBaseApiService service = NewBaseApiService.getInstance(this);

        // The call runs on an IO thread and its result is observed on the main thread, where the
        // toasts and navigation below must run.
        service.getPostInfoByKeys(ApiUtils.getCallApiHeaders(this, postParam, "", userID), postParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespShiGuangList>(this) {
                    @Override protected void doOnNext(RespShiGuangList value) {
                        KLog.e(value.getRequestMsg());
                        // Only a request message exactly equal to "OK" with a non-empty data list
                        // navigates. A different message, an empty or null list, or a request
                        // error all end in the same toast saying the post or comment has been
                        // deleted.
                        if (TextUtils.equals("OK", value.getRequestMsg())) {

                            if(value.getData()!=null&&value.getData().size()>0) {
                                MyBundle bundle = new MyBundle();
                                // Only the first item of the list is passed on, under the key
                                // "datam", together with the post ID under "postId".
                                bundle.put("datam", (Serializable) value.getData().get(0));
                                bundle.put("postId", postId+"");
                                MyRouter.newInstance("/activity/times/item")
                                        .withBundle(bundle)
                                        .navigation(CommonTimesMessageActivity.this);

                            }else{
                                Toast.makeText(CommonTimesMessageActivity.this, "该动态/评论已被删除", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            Toast.makeText(CommonTimesMessageActivity.this, "该动态/评论已被删除", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable e) {

                        // An exception thrown while showing the toast is caught and logged, so it
                        // does not escape the error callback.
                        try {
                            Toast.makeText(CommonTimesMessageActivity.this, "该动态/评论已被删除", Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                            KLog.e(e1);
                        }
                    }
                });
    }

    /**
     * Deletes this notice on the server by its ID. Only an "OK" reply sends the delete event and
     * closes the screen; any other reply, or an error, leaves the screen open with no message.
     */
    private void deleteMessage() {

        LinkedHashMap<String, Object> postParam = new LinkedHashMap<>();
        postParam.put("noticeID", messageData.getDatumNew().getID());
        NewBaseApiService service = NewBaseApiService.getInstance(this);

        service.postDeleteNotice(ApiUtils.getCallApiHeaders(this, postParam, "", userID), postParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override protected void doOnNext(RespCommonMessage value) {
                        if (TextUtils.equals("OK", value.getRequestMsg())) {

                            sendDeleteEvent();

                            finish();
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });


    }

    private void sendDeleteEvent() {
        // Sends the notice ID, made a string by concatenation, with the refresh flag set to true.
        RxBus.getInstance().send(new MessageDeleteEvent(messageData.getDatumNew().getID() + "", true));
    }

}
