/*
 * Shows a permission-explanation screen, and on either button tap it records a preference flag and
 * moves on to CooMainActivity. onCreate inflates the layout and tints the status bar. It then
 * binds views in initView before initData fills their text, so that order must hold or the setText
 * calls hit null fields. The first tap calls jumpHome, which shows a loading animation and
 * requests the theme list on an IO thread, observing the result on the main thread. Each of the
 * three outcomes handled here (an "OK" reply, any other reply, or an error) opens CooMainActivity
 * after one second and finishes this screen. Only the "OK" case attaches the response as the
 * themeList extra.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.CooMainActivity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

public class PrivacySecondActivity extends Activity implements View.OnClickListener {

    /**
     * Four permission rows, filled by initData with HTML whose bold part is the row's label.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;

    TextView tvNotAgree;
    TextView tvAgree;
    TextView tvTitle;
    private LottieAnimationView mAnimationViewError;

    /**
     * Set after the first tap so later taps start no second request or second CooMainActivity;
     * nothing resets it, so the screen acts once per instance.
     */
    boolean isClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_second);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    public void initData() {
        // Html.fromHtml turns the strong tag into a bold span, so each row shows a bold label
        // followed by its plain description.
        tv1.setText(Html.fromHtml("<strong> 读取相册和拍照：</strong> 上传用户头像和时光动态图片"));
        tv2.setText(Html.fromHtml("<strong> 存储权限：</strong> 主题壁纸下载周边服务"));
        tv3.setText(Html.fromHtml("<strong> 设备信息：</strong> 使用设备标识码进行统计、账户安全风控和服务推送等"));
        tv4.setText(Html.fromHtml("<strong> 读取应用列表：</strong> 锁机学习-学霸模式，屏蔽打开其他应用"));

        tvTitle.setText(Html.fromHtml("<strong> 可能使用您以下权限</strong>"));
    }

    private void initView() {
        // The views are cast to MyTextView but stored as TextView; the cast needs the layout to
        // use MyTextView for these ids, or findViewById's result throws ClassCastException.
        tvTitle = (MyTextView) findViewById(R.id.tv_title);
        tv1 = (MyTextView) findViewById(R.id.tv1);
        tv2 = (MyTextView) findViewById(R.id.tv2);
        tv3 = (MyTextView) findViewById(R.id.tv3);
        tv4 = (MyTextView) findViewById(R.id.tv4);

        tvNotAgree = (MyTextView) findViewById(R.id.tvNotAgree);
        tvNotAgree.setOnClickListener(this);
        tvAgree = (MyTextView) findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(this);

        mAnimationViewError = (LottieAnimationView) findViewById(R.id.animation_view_error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons fall through to the same code, so privacySecondStatus is stored as true
            // either way and the stored value does not tell which button was pressed.
            case R.id.tvAgree:
            case R.id.tvNotAgree:
                SPTools.INSTANCE.put(this, "privacySecondStatus", true);
                // The preference write runs on every tap, but jumpHome runs only on the first.
                // jumpHome only subscribes and returns, so isClick is set before the main thread
                // can handle another click.
                if (!isClick) {
                    jumpHome();
                }
                isClick = true;
                break;
            default:
        }
    }

    private void jumpHome() {
        // The animation stays visible through the request and the one-second delay; it is not
        // hidden again because every path ends in finish().
        mAnimationViewError.setVisibility(View.VISIBLE);
        // An empty parameter map is sent. subscribeOn moves the network call to an IO thread, and
        // observeOn brings doOnNext and onError back to the main thread, where the Handler and
        // startActivity calls below need to run.
        NewBaseApiService.getInstance(this)
                .getstlyeList(new LinkedHashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespThemeTitle>(this) {

                    @Override
                    protected void doOnNext(final RespThemeTitle value) {
                        // TextUtils.equals accepts null, so a reply with no message takes the else
                        // branch instead of throwing.
                        if (TextUtils.equals("OK", value.getRequestMsg())) {
                            // new Handler() binds to the current thread's Looper, which exists
                            // because observeOn delivered this callback on the main thread; the
                            // 1000 ms delay keeps the animation on screen for one second.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(PrivacySecondActivity.this, CooMainActivity.class);
                                    // The whole response is put into the intent, so RespThemeTitle
                                    // must be Serializable or Parcelable for this putExtra
                                    // overload to apply.
                                    intent.putExtra("themeList", value);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // On a reply other than "OK", the main screen is opened with no
                            // themeList extra.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(PrivacySecondActivity.this, CooMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // The try only covers scheduling the delayed task; anything thrown later
                        // inside run() happens outside it. A failed request still ends on the main
                        // screen after the same delay.
                        try {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(PrivacySecondActivity.this, CooMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        } catch (Exception e2) {
                            KLog.e(e2);
                        }
                    }
                });

    }
}
