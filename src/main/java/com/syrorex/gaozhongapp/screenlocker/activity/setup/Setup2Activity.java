/*
 * Second setup screen, which lists the permissions the app uses and then moves on to
 * CooMainActivity whichever button is pressed. initView fills four text views with HTML lines
 * whose bold part names the permission. onClick stores the "isSetUp2" flag and calls initData,
 * which shows a loading dialog and fetches the theme title list off the main thread. It then opens
 * CooMainActivity on the main thread. Every outcome of that request dismisses the dialog and
 * finishes this activity, so it does not stay on the back stack.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.CooMainActivity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.socks.library.KLog;
import com.vondear.rxui.view.dialog.RxDialogShapeLoading;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

//设置应用权限使用
public class Setup2Activity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tv1;
    private MyTextView tv2;
    private MyTextView tv3;
    private MyTextView tv4;
    private MyTextView tvDisagree;
    private MyTextView tvAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up_2_activity);
        initView();
    }

    private void initView() {
        tv1 = (MyTextView) findViewById(R.id.tv_1);
        tv2 = (MyTextView) findViewById(R.id.tv_2);
        tv3 = (MyTextView) findViewById(R.id.tv_3);
        tv4 = (MyTextView) findViewById(R.id.tv_4);
        tvDisagree = (MyTextView) findViewById(R.id.tv_disagree);
        tvDisagree.setOnClickListener(this);
        tvAgree = (MyTextView) findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        // Html.fromHtml turns the strong tags into bold spans, so only the label before the colon
        // is emphasised.
        tv1.setText(Html.fromHtml("<strong> 读取相册和拍照：</strong> 上传用户头像和时光动态图片"));
        tv2.setText(Html.fromHtml("<strong> 存储权限：</strong> 音频下载周边服务"));
        tv3.setText(Html.fromHtml("<strong> 设备信息：</strong> 使用设备标识码进行统计、账户安全风控和服务推送等"));
        tv4.setText(Html.fromHtml("<strong> 读取应用列表：</strong> 锁机学习-学霸模式，屏蔽打开其他应用"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree: {
                // Agree and disagree take the same path: both save the flag as true, so this
                // screen counts as done either way.
                SPTools.INSTANCE.put(this, "isSetUp2", true);
                KLog.e("1");
                initData();
                break;
            }
            case R.id.tv_disagree: {
                SPTools.INSTANCE.put(this, "isSetUp2", true);
                initData();
                break;
            }
        }
    }

    private void initData() {
        // The dialog is cancelable, so a back press can close it while the request is still
        // running; its listeners only log, and the request carries on.
        final RxDialogShapeLoading rxDialogShapeLoading = new RxDialogShapeLoading(this);
        rxDialogShapeLoading.setCancelable(true);
        rxDialogShapeLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KLog.e("onDismiss");
            }
        });
        rxDialogShapeLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                KLog.e("onCancel");
            }
        });
        rxDialogShapeLoading.show();
        // The request sends an empty parameter map. subscribeOn runs it on the io scheduler and
        // observeOn delivers the result on the main thread, where starting activities and
        // dismissing the dialog are allowed.
        NewBaseApiService.getInstance(this).getstlyeList(new LinkedHashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespThemeTitle>(Setup2Activity.this) {
                    @Override
                    protected void doOnNext(RespThemeTitle respThemeTitle) {
                        // Only a request message of exactly "OK" passes the response on as the
                        // "themeList" extra, and TextUtils.equals also accepts a null message
                        // without throwing. Any other message opens the main screen without the
                        // extra.
                        if (TextUtils.equals("OK", respThemeTitle.getRequestMsg())) {
                            Intent intent = new Intent(Setup2Activity.this, CooMainActivity.class);
                            intent.putExtra("themeList", respThemeTitle);
                            startActivity(intent);
                            rxDialogShapeLoading.dismiss();
                            finish();
                        } else {
                            Intent intent = new Intent(Setup2Activity.this, CooMainActivity.class);
                            startActivity(intent);
                            rxDialogShapeLoading.dismiss();
                            finish();
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            Intent intent = new Intent(Setup2Activity.this, CooMainActivity.class);
                            startActivity(intent);
                            rxDialogShapeLoading.dismiss();
                            finish();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }
}
