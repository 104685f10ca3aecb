/*
 * Collects a reason for deleting the user's account, then after confirmation deletes it and clears
 * local login state. onCreate binds views, starts an asynchronous load of the cached user id into
 * userID, and wires two checkboxes that behave as an exclusive pair. Tapping commit sends the
 * selected reason code and an optional free-text description. Only an "OK" reply opens a confirm
 * dialog, whose confirm button sends the delete request. An "OK" delete reply broadcasts a
 * LogOutEvent, wipes stored preferences and the cached user id, and closes the screen; the onError
 * handlers of both requests are empty.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.LogOutEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancel;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancelReason;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * Description 注销申请
 */
public class UserCancel2Activity extends Activity implements View.OnClickListener {
    ImageView mIvLeft;
    MyTextView mTvTitle;
    MyTextView mTvMenu;
    CheckBox mCheckbox1;
    CheckBox mCheckbox2;
    EditText mEtReason;
    LinearLayout mLlCommit;
    /**
     * Filled by the cache load in onCreate and null until that load emits; it is sent as the
     * userID parameter and passed to the header builder in both requests.
     */
    private String userID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cancel2);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView must run before initData, because initData sets listeners and state on the
        // fields it assigns.
        initView();
        // CacheResult.MapFunc unwraps the stored String from its cache result wrapper; a load
        // failure is only logged, and userID keeps its current value.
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
        initData();
    }

    public void initData() {
        mTvTitle.setText("注销申请");
        mTvTitle.setVisibility(View.VISIBLE);
        // Box 1 is checked before any listener is attached, so this default fires none of the
        // mirroring logic below.
        mCheckbox1.setChecked(true);
        // Each listener sets the other box to the opposite state. E.g. checking box 2 unchecks box
        // 1; box 1's listener then sets box 2 to true, which it already is, so CompoundButton
        // reports no change and the chain stops. After any tap, one box is checked and the other
        // is not.
        mCheckbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckbox2.setChecked(false);
                } else {
                    mCheckbox2.setChecked(true);
                }
            }
        });
        mCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckbox1.setChecked(false);
                } else {
                    mCheckbox1.setChecked(true);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, using the reason field's window token to
        // identify the window.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtReason.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
    }

    /**
     * Held as a field and only overwritten when a box is checked, so the code sent is the latest
     * one set here, or the empty string if none has been.
     */
    private String reason = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_commit: {
                String des = "";
                // Whitespace-only input sends an empty description, but non-blank input is sent
                // untrimmed; e.g. "  busy " is sent with its spaces.
                if (!TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
                    des = mEtReason.getText().toString();
                }
                // Box 2 is tested last, so it would win if both were checked; with the mirrored
                // listeners, box 1 alone gives "1" and box 2 alone gives "2".
                if (mCheckbox1.isChecked()) {
                    reason = "1";
                }
                if (mCheckbox2.isChecked()) {
                    reason = "2";
                }
                postCancelReason(reason, des);
            }
            break;
            default:
        }
    }

    /**
     * The same ordered map of userID, reason code and description is passed both to
     * ApiUtils.getCallApiHeaders to build the headers and to the request as its parameters.
     */
    private void postCancelReason(String reason, String des) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID", userID);
        params.put("result", reason);
        params.put("resultdesc", des);
        NewBaseApiService.getInstance(this)
                .postInsertuserlogoutInInfo(ApiUtils.getCallApiHeaders(this, params, "", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCancelReason>(this) {

                    @Override
                    protected void doOnNext(RespCancelReason resp) {
                        showResp(resp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Only an "OK" message leads on to the confirm dialog; for any other message nothing further
     * happens here.
     */
    public void showResp(RespCancelReason resp) {
        if ("OK".equals(resp.getRequestMsg())) {
            showPopup();
        }
    }

    /**
     * Runs on the delete reply. Before closing, it first sends a LogOutEvent tagged "userCancel2",
     * then clears all SPTools entries, then blanks the stored user id and VIP fields, then
     * overwrites the cached User_id with an empty string in memory and on disk, and finally stores
     * isLogin as false.
     */
    public void cancel(RespCancel resp) {
        if (resp.getRequestMsg().equals("OK")) {
            LogOutEvent logOutEvent = new LogOutEvent();
            logOutEvent.setFromClazz("userCancel2");
            RxBus.getInstance().send(logOutEvent);
            SPTools.INSTANCE.clear(this);
            RxSPTool.putString(this, "userIDSp", "");
            // The cache write is subscribed on an IO thread and not awaited, so finish() below can
            // run before it completes.
            RxCacheInstance.getInstance().getRxCache().save("User_id", "", CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
            RxSPTool.putBoolean(this, "isLogin", false);
            RxSPTool.putBoolean(this, "IsVipSy", false);
            RxSPTool.putString(this, "IsVipSyTime", "");
            finish();
        }
    }

    private void showPopup() {
        // Only the confirm button has a listener, and it starts the delete request; the cancel
        // listener argument is null.
        new XPopup.Builder(this)
                .asConfirm("注销账号", "\n\n确认要注销账号吗\n\n", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                postCancel();
                            }
                        }, null, false)
                .show();
    }

    /**
     * Sends only userID, both as the parameter and for the headers; cancel then decides from the
     * reply whether to clear local state.
     */
    private void postCancel() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID", userID);
        NewBaseApiService.getInstance(this)
                .postDeleteUserInfo(ApiUtils.getCallApiHeaders(this, params, "", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCancel>(this) {

                    @Override
                    protected void doOnNext(RespCancel resp) {
                        UserCancel2Activity.this.cancel(resp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Only the back arrow and the commit row get this activity as click listener, matching the two
     * cases in onClick; mTvMenu is bound but given no listener.
     */
    private void initView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(this);
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mTvMenu = (MyTextView) findViewById(R.id.tv_menu);
        mCheckbox1 = (CheckBox) findViewById(R.id.checkbox1);
        mCheckbox2 = (CheckBox) findViewById(R.id.checkbox2);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mLlCommit = (LinearLayout) findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);
    }

}
