/*
 * Runs a screen where the user enters a phone number and an SMS code. The phone field's watcher
 * enables the code button only while RegexUtils.checkMobile accepts the number. Clicking the
 * button shows a toast and starts a countdown, and the countdown's start listener re-reads the
 * number and calls getVerfiCode. The response stores a SHA-1 string in sha1Str, and the code
 * field's watcher hashes every edit and compares it with that string. On a match, the countdown
 * button is swapped for a confirmation animation.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.Sha1;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespSmsAuthCode;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RegexUtils;
import com.syrorex.gaozhongapp.screenlocker.widget.CountDownTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/activity/login/bindphone")
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mIvBack;
    private MyTextView mTvBackCancel;
    private LinearLayout mLlBack;
    private RelativeLayout mRlTop;
    private LinearLayout mLlTops;
    private LottieAnimationView mAnvPhoneRight;
    private EditText mEtLoginPwd;
    private CountDownTextView mTvVerifyCode;
    private LottieAnimationView mAnvVerifyRight;
    private EditText mEtLoginPhone;
    /**
     * Holds the SHA-1 string from the latest sendSmsAuthCode response and stays null until one
     * arrives. It is written only in doOnNext and read only by the code field's watcher, and both
     * run on the main thread.
     */
    private String sha1Str;
    private RelativeLayout mRlAnv;
    private Button mBtLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Must come after setContentView, because every findViewById in initView searches the
        // layout inflated there.
        initView();
    }

    private void initView() {

        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
        mTvBackCancel = (MyTextView) this.findViewById(R.id.tv_back_cancel);
        mLlBack = (LinearLayout) this.findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mRlTop = (RelativeLayout) this.findViewById(R.id.rl_top);
        mLlTops = (LinearLayout) this.findViewById(R.id.ll_tops);
        mEtLoginPhone = (EditText) this.findViewById(R.id.et_login_phone);
        mAnvPhoneRight = (LottieAnimationView) this.findViewById(R.id.anv_phone_right);
        mEtLoginPwd = (EditText) this.findViewById(R.id.et_login_pwd);
        mTvVerifyCode = (CountDownTextView) this.findViewById(R.id.tv_verify_code);
        mAnvVerifyRight = (LottieAnimationView) this.findViewById(R.id.anv_verify_right);
        mRlAnv = (RelativeLayout) this.findViewById(R.id.rl_anv);
        mBtLogin = (Button) this.findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);

        // Sets up the button: the idle text, the suffix shown after the remaining count, no clicks
        // while counting, and a plain count of seconds rather than formatted time.
        mTvVerifyCode.setNormalText("获取验证码")
                .setCountDownText("", "s重新获取")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)

                .setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {
                        // Reads the number again when the countdown starts, because the field may
                        // have changed since the watcher enabled the button. An invalid number
                        // gets a toast and no request is sent.
                        String phone = mEtLoginPhone.getText().toString().trim();
                        if (RegexUtils.checkMobile(phone)) {
                            getVerfiCode(phone);
                        } else {
                            Toast.makeText(BindPhoneActivity.this, "请核对输入的手机号", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long untilFinished) {
                    }
                })
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                    }
                }).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(BindPhoneActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
                // With the interval unit set to seconds, 60 gives a one-minute wait before another
                // code can be requested.
                mTvVerifyCode.startCountDown(60 );
            }
        });
        // Starts disabled until the phone watcher sees a number that passes checkMobile.
        mTvVerifyCode.setEnabled(false);
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims first, so leading or trailing spaces around valid digits do not hide the
                // tick animation.
                String phone = s.toString().trim();
                if (RegexUtils.checkMobile(phone)) {
                    mAnvPhoneRight.setVisibility(View.VISIBLE);
                    mAnvPhoneRight.playAnimation();
                    mTvVerifyCode.setTextColor(getResources().getColor(R.color.verify_green));
                    mTvVerifyCode.setEnabled(true);
                }else {
                    mAnvPhoneRight.setVisibility(View.INVISIBLE);
                    mTvVerifyCode.setTextColor(getResources().getColor(R.color.verify_gray));
                    mTvVerifyCode.setEnabled(false);
                }
            }
        });
        mEtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // The whole trimmed field is hashed on every edit and compared with the server's
               // hash, not with plain text. Before any response arrives, sha1Str is null, so the
               // comparison does not match while the hash is non-null.
               String sha1 = Sha1.getInstance().encrypt(s.toString().trim());
                if (TextUtils.equals(sha1,sha1Str)) {
                    mAnvVerifyRight.setVisibility(View.VISIBLE);
                    // On a match, the countdown button is removed from the layout (GONE) and
                    // rl_anv takes its place. Any later edit that breaks the match reverses all
                    // three visibility changes.
                    mTvVerifyCode.setVisibility(View.GONE);
                    mRlAnv.setVisibility(View.VISIBLE);
                    mAnvVerifyRight.playAnimation();
                }else {
                    mAnvVerifyRight.setVisibility(View.GONE);
                    mTvVerifyCode.setVisibility(View.VISIBLE);
                    mRlAnv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard using the decor view's window token, so it closes whichever
        // field had focus.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The request is subscribed on the io scheduler and observed on the main thread. That keeps
     * doOnNext's write to sha1Str on the same thread as the watcher that reads it.
     */
    private void getVerfiCode(String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("Action", "0");
        param.put("phone", phone);
        NewBaseApiService.getInstance(this)
                .sendSmsAuthCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespSmsAuthCode>(this) {
                    @Override
                    protected void doOnNext(RespSmsAuthCode respLogin) {
                        // Replaces any earlier hash, so only the code from the most recent request
                        // can match.
                        sha1Str = respLogin.getData();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Logging is wrapped so that an exception thrown while logging still lets
                        // the failure toast appear.
                        try {
                            KLog.e(e);
                        } catch (Exception t) {
                            KLog.e(t);
                        }
                        Toast.makeText(BindPhoneActivity.this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_login:
                String verifyCode = mEtLoginPwd.getText().toString().trim();
                String phone = mEtLoginPhone.getText().toString().trim();
                // Checks the phone number first and then a non-empty code, showing at most one
                // toast per click.
                if (!RegexUtils.checkPhone(phone)) {
                    Toast.makeText(BindPhoneActivity.this, "请核对输入的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
