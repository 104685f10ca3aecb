/*
 * Shows the account deletion conditions and lets the user continue to UserCancel2Activity only
 * when every condition is met and the notice box is ticked. onCreate binds views and starts
 * loading the cached user id, then initData requests the user's deletion status from the server.
 * showResp marks three condition icons from the reply's report count, isoper and isvip values, and
 * sets userCancel when all three are zero. The commit handler checks the notice box first and then
 * userCancel. The rules link opens WebViewActivity on the notice page.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespLogoutByKey;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * Description 注销规则
 */
public class UserCancelActivity extends Activity implements View.OnClickListener {
    /**
     * Condition icons; showResp maps report count to icon 3, isoper to icon 1 and isvip to icon 2.
     */
    ImageView mIvSelect1;
    ImageView mIvSelect2;
    ImageView mIvSelect3;
    ImageView mIvSelect4;
    ImageView mIvLeft;
    MyTextView mTvTitle;
    MyTextView mTvMenu;
    CheckBox mCheckbox;
    MyTextView mTvRules;
    LinearLayout mLlCommit;
    private String userID;
    /**
     * Starts false and becomes true only when a reply shows all three conditions met, so commit is
     * refused until that reply arrives.
     */
    private boolean userCancel = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cancel);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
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
        getCancelList();
        // Ticking the box only swaps the commit row's background between gradient and gray without
        // disabling the row, which is why onClick checks the box again.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLlCommit.setBackgroundResource(R.drawable.shape_login_gradient);
                } else {
                    mLlCommit.setBackgroundResource(R.drawable.shape_login_gray);
                }
            }
        });
    }

    private void getCancelList() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID",userID);
        // The reply is observed on the main thread because showResp updates ImageViews.
        NewBaseApiService.getInstance(this)
                .getislogoutByKey(ApiUtils.getCallApiHeaders(this,params,"", userID),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLogoutByKey>(this) {

                    @Override
                    protected void doOnNext(RespLogoutByKey resp) {
                        // A reply other than "OK" is only logged, so the icons keep their layout
                        // images and userCancel stays false.
                        if (TextUtils.equals("OK", resp.getRequestMsg())) {
                            showResp(resp);
                        } else {
                            KLog.e("");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Errors show a long toast asking the user to try again later; userCancel
                        // is left as it was.
                        Toast.makeText(UserCancelActivity.this,"获取注销条件失败，请稍后重试",Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                finish();
            }
            break;
            case R.id.ll_commit: {
                //是否勾选注销须知
                if (!mCheckbox.isChecked()) {
                    Toast.makeText(this,"请阅读高考倒计时锁屏账号注销须知并勾选",Toast.LENGTH_LONG).show();
                    return;
                }
                //符合条件下一步
                if (!userCancel) {
                    Toast.makeText(this,"您暂时不符合注销条件",Toast.LENGTH_LONG).show();

                } else {
                    // This screen finishes as the next one opens, so pressing back there does not
                    // return here.
                    startActivity(new Intent(UserCancelActivity.this,UserCancel2Activity.class));
                    finish();
                }
            }
            break;
            case R.id.tv_rules: {
                Intent intent = new Intent(UserCancelActivity.this, WebViewActivity.class);
                // The current time in milliseconds is appended as the query string, giving each
                // open a distinct URL so a cached copy of the page is not reused.
                intent.putExtra("url","http://locker.example/user/logout_t.html?"+String.valueOf(System.currentTimeMillis()));
                intent.putExtra("pageStatus","注销申请");
                startActivity(intent);
            }
            break;
            default:
        }
    }

    /**
     * A zero value shows the selected icon and any other value the unselected one. E.g.
     * reportcount 0, isoper 1 and isvip 0 select icons 3 and 2, leave icon 1 unselected, and keep
     * userCancel false.
     */
    public void showResp(RespLogoutByKey resp) {
        if (resp.getData().getReportcount() == 0) {
            mIvSelect3.setImageResource(R.mipmap.icon_select_cancel);
        } else {
            mIvSelect3.setImageResource(R.mipmap.icon_unselect_cancel);

        }
        if (resp.getData().getIsoper() == 0) {
            mIvSelect1.setImageResource(R.mipmap.icon_select_cancel);
        } else {
            mIvSelect1.setImageResource(R.mipmap.icon_unselect_cancel);

        }
        if (resp.getData().getIsvip() == 0) {
            mIvSelect2.setImageResource(R.mipmap.icon_select_cancel);
        } else {
            mIvSelect2.setImageResource(R.mipmap.icon_unselect_cancel);

        }
        // Only true is ever assigned here; a reply that fails any check leaves userCancel at its
        // current value.
        if(resp.getData().getReportcount() == 0 && resp.getData().getIsoper() == 0 && resp.getData().getIsvip() == 0){
            userCancel = true;
        }
    }

    /**
     * Only the back arrow, the rules text and the commit row get this activity as click listener,
     * matching the three cases in onClick.
     */
    private void initView() {
        mIvSelect1 = (ImageView) findViewById(R.id.iv_select1);
        mIvSelect2 = (ImageView) findViewById(R.id.iv_select2);
        mIvSelect3 = (ImageView) findViewById(R.id.iv_select3);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mTvMenu = (MyTextView) findViewById(R.id.tv_menu);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mTvRules = (MyTextView) findViewById(R.id.tv_rules);
        mLlCommit = (LinearLayout) findViewById(R.id.ll_commit);
        mIvLeft.setOnClickListener(this);
        mTvRules.setOnClickListener(this);
        mLlCommit.setOnClickListener(this);
    }

}
