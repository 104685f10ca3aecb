/*
 * Shows one picture notice passed in the Intent and lets the user delete it. onCreate reads the
 * extra, starts loading the cached user id into userID, and wires the back and delete buttons. It
 * then fills the text, date and picture from the item's Datum. With no extra it stops after wiring
 * the buttons, so back still works and delete does nothing. deleteMessage posts the notice id,
 * with headers built from the same parameters and userID; on an "OK" reply it sends
 * MessageDeleteEvent on RxBus and closes.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.messa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.syrorex.gaozhongapp.screenlocker.R;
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
import com.zchu.rxcache.data.CacheResult;

import java.util.LinkedHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A system notice with a picture (notice types 4, 6 and 7; extra "messageData", a
 * MessageMultipleItem): its text, date and picture, and deleting it, as the VIP and Times notices
 * do.
 */
public class MessageWithPicActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null when the Intent has no "messageData" extra; onClick checks it before deleting.
     */
    private MessageMultipleItem messageData;
    /**
     * Filled from the RxCache entry "User_id" and sent in the delete request's headers.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_with_pic);
        messageData = (MessageMultipleItem) getIntent().getSerializableExtra("messageData");
        // A failed cache read is only logged, and userID then stays null.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        userID = s;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_delete_message).setOnClickListener(this);
        // The buttons are wired before this return, so the screen can still be closed without an
        // item.
        if (messageData == null) {
            return;
        }
        Datum datum = messageData.getDatumNew();
        ((MyTextView) findViewById(R.id.tv_message_title)).setText(datum.getContent());
        // Keeps the first ten characters of createTime with dashes turned to slashes, so a
        // "yyyy-MM-dd HH:mm:ss" value shows as "yyyy/MM/dd". An empty value, or one of ten
        // characters or fewer, shows no date.
        String createTime = datum.getCreateTime();
        ((MyTextView) findViewById(R.id.tv_message_time)).setText(!TextUtils.isEmpty(createTime) && createTime.length() > 10
                ? createTime.substring(0, 10).replace("-", "/") : "");
        ((MyTextView) findViewById(R.id.tv_message_detail)).setText(datum.getExpcontent());
        // The notice's own picture wins over the alternative one. When both are empty, the picture
        // view is removed from the layout with GONE rather than left as a blank space.
        String picture = !TextUtils.isEmpty(datum.getTheImg()) ? datum.getTheImg() : datum.getNotImg();
        ImageView ivPicture = (ImageView) findViewById(R.id.iv_message_pic);
        if (TextUtils.isEmpty(picture)) {
            ivPicture.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(picture).into(ivPicture);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_delete_message:
                if (messageData != null) {
                    deleteMessage();
                }
                break;
            default:
        }
    }

    private void deleteMessage() {
        LinkedHashMap<String, Object> postParam = new LinkedHashMap<>();
        // The same map also goes into getCallApiHeaders, so headers and body are built from
        // identical parameters.
        postParam.put("noticeID", messageData.getDatumNew().getID());
        NewBaseApiService.getInstance(this)
                .postDeleteNotice(ApiUtils.getCallApiHeaders(this, postParam, "", userID), postParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage value) {
                        // Only a reply whose request message is exactly "OK" counts as deleted;
                        // any other reply leaves the screen open. The event carries the id as a
                        // string, with true, so listeners can drop that notice from their lists
                        // before this screen finishes.
                        if (TextUtils.equals("OK", value.getRequestMsg())) {
                            RxBus.getInstance().send(new MessageDeleteEvent(messageData.getDatumNew().getID() + "", true));
                            finish();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }
}
