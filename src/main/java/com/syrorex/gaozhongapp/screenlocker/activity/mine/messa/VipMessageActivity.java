/*
 * Shows one notice passed in through the intent, choosing its title from the notice's message
 * type, and lets the user delete it or open VipGuideActivity. onCreate reads the notice item and
 * loads the user ID from the cache before initView binds the views and fills them from the notice.
 * Deletion goes through NewBaseApiService on an IO thread, with the result handled on the main
 * thread. A successful delete posts a MessageDeleteEvent on the RxBus and then closes the screen.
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
import android.widget.RelativeLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.MessageMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.MessageDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

public class VipMessageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private MyTextView tvDeleteMessage;
    private ImageView ivTitleBack;
    private MyTextView tvMessageTitle;
    private MyTextView tvMessageTime;
    private MyTextView tvUserName;
    private RelativeLayout rlMessageTitle;
    private MyTextView tvMessageDetail;
    private Button btActiveVipTop;

    /**
     * Notice item from the "messageData" intent extra; when it is null, initData is skipped and
     * the views keep their layout defaults.
     */
    private MessageMultipleItem messageData;
    /**
     * User ID from the cache entry "User_id", used when building the delete request's headers; it
     * stays null until the cache delivers a value.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_message);


        // Read before initView, which fills the views only when this item is present.
        messageData = (MessageMultipleItem) getIntent().getSerializableExtra("messageData");
        // Unwraps the cached value to a plain string and stores it; a failure is only logged and
        // userID stays unset.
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
        // The back row, the delete text and the top button share this activity as click listener,
        // told apart by view ID in onClick.
        llBack.setOnClickListener(this);
        tvDeleteMessage = (MyTextView) findViewById(R.id.tv_delete_message);
        tvDeleteMessage.setOnClickListener(this);
        ivTitleBack = (ImageView) findViewById(R.id.iv_title_back);

        tvMessageTitle = (MyTextView) findViewById(R.id.tv_message_title);
        tvMessageTime = (MyTextView) findViewById(R.id.tv_message_time);
        tvUserName = (MyTextView) findViewById(R.id.tv_user_name);
        rlMessageTitle = (RelativeLayout) findViewById(R.id.rl_message_title);
        tvMessageDetail = (MyTextView) findViewById(R.id.tv_message_detail);

        btActiveVipTop = (Button) findViewById(R.id.bt_active_vip_top);
        btActiveVipTop.setOnClickListener(this);

        if (messageData != null) {
            initData();
        }

    }

    private void initData() {


        // The user name shown comes from shared preferences under "myUserName", not from the
        // notice.
        String myUserName = RxSPTool.getContent(this, "myUserName");
        tvUserName.setText(myUserName);

        String messageType = messageData.getMessageType();
        Datum datum = messageData.getDatumNew();
        // Type "8" sets one title and makes the top button visible, and type "9" sets another
        // title. Any other type keeps the layout's own title text and button visibility.
        switch (messageType) {
            case "8":


                tvMessageTitle.setText("会员充值到账");

                btActiveVipTop.setVisibility(View.VISIBLE);
                break;
            case "9":

                tvMessageTitle.setText("激励计划赠送会员");
                break;
        }

        String createTime = datum.getCreateTime();
        // A time longer than 10 characters keeps its first 10, with each '-' replaced by '/'. A
        // shorter or empty time is shown as an empty string.
        if (!TextUtils.isEmpty(createTime) && createTime.length() > 10) {
            createTime = createTime.substring(0, 10).replace("-", "/");
        }else{
            createTime = "";
        }
        tvMessageTime.setText(createTime);
        tvMessageDetail.setText(datum.getExpcontent());

    }


    @Override
    public void onClick(View v) {

        // Unlike the post-notice screen, bt_active_vip_top here opens VipGuideActivity, while
        // ll_back closes the screen and tv_delete_message deletes the notice.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_delete_message:
                deleteMessage();


                break;
            case R.id.bt_active_vip_top:

                moreDetails();

                break;


        }

    }

    private void moreDetails() {
        startActivity(new Intent(this, VipGuideActivity.class));

    }

    /**
     * Sends the notice's ID to the delete endpoint on an IO thread, with the reply handled on the
     * main thread. Only a request message of exactly "OK" sends the delete event and then
     * finishes; any other reply or an error changes nothing on screen.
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
        // Posts the notice ID, turned into a string by concatenation, with the refresh flag set to
        // true.
        RxBus.getInstance().send(new MessageDeleteEvent(messageData.getDatumNew().getID() + "", true));
    }

}
