/*
 * Runs the login screen, offering three routes: phone with SMS code, WeChat, or QQ. It hands
 * BaseActivity its layout id, views and LoginPresenter, and acts as the presenter's
 * LoginContract.View. The phone field's watcher enables the countdown button, the countdown start
 * asks the presenter for a code, and the presenter returns a hash through setVerifyCode. The code
 * watcher compares that hash with the SHA-1 of the typed code. All three routes require the
 * agreement checkbox. Leaving through the back row or the back key posts a LoginAbortEvent on
 * RxBus and finishes the activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginAbortEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.WebViewActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.BaseActivity;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.contract.LoginContract;
import com.syrorex.gaozhongapp.screenlocker.presenter.LoginPresenter;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.Sha1;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RegexUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.widget.CountDownTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.kw.rxbus.RxBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxtool.RxSPTool;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Route(path = "/activity/login")
public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements View.OnClickListener, LoginContract.View {

    private EditText mEtLoginPhone;
    private EditText mEtLoginPwd;
    private CountDownTextView mTvVerifyCode;
    private Button mBtLogin;
    private CheckBox mCbReadLaw;
    private TextView mTvLawDetail;
    private LinearLayout mLlLoginWx;
    /**
     * Created in initView and shared by loginQQ and onActivityResult for the QQ authorization
     * round trip.
     */
    private Tencent mTencent;
    private LinearLayout mLlLoginQq;
    /**
     * The same object initPresenter hands to BaseActivity, kept with its contract type so the
     * listeners can call getVerfiCode, login and initQQOpenidAndToken on it directly.
     */
    private LoginContract.Presenter loginPresenter;
    private ImageView mIvTitleIcon;
    private LottieAnimationView anvPhoneRight;
    private LottieAnimationView anvVerifyRight;
    /**
     * Holds the hash delivered by the presenter through setVerifyCode, not the typed code. The
     * local verifyCode in onClick shadows it and holds the plain text.
     */
    private String verifyCode;
    private RelativeLayout rlAnv;
    private MyTextView tvRules;
    private MyTextView tvPlc;


    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarTextUtil.setStatusBar(this, false, false);
        mIvTitleIcon = (ImageView) this.findViewById(R.id.iv_title_icon);
        mEtLoginPhone = (EditText) this.findViewById(R.id.et_login_phone);
        mEtLoginPwd = (EditText) this.findViewById(R.id.et_login_pwd);
        mTvVerifyCode = (CountDownTextView) this.findViewById(R.id.tv_verify_code);
        mTvVerifyCode.setNormalText("获取验证码")
                .setCountDownText("", "s重新获取")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)

                .setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {
                        String phone = mEtLoginPhone.getText().toString().trim();
                        if (RegexUtils.checkMobile(phone)) {
                            // Only starts the request. The hash comes back later through
                            // setVerifyCode, and until then no typed code can show the match
                            // state.
                            loginPresenter.getVerfiCode(phone);
                        } else {
                            Toast.makeText(LoginActivity.this, "请核对输入的手机号", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(LoginActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
                mTvVerifyCode.startCountDown(60 );
            }
        });
        // Disabled until the phone watcher accepts the number, so the countdown cannot start on an
        // empty or invalid field.
        mTvVerifyCode.setEnabled(false);
        mBtLogin = (Button) this.findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
        mCbReadLaw = (CheckBox) this.findViewById(R.id.cb_read_law);
        // The listener does nothing. The checkbox is read only at click time in onClick.
        mCbReadLaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mTvLawDetail = (TextView) this.findViewById(R.id.tv_law_detail);
        mTvLawDetail.setOnClickListener(this);
        mLlLoginWx = (LinearLayout) this.findViewById(R.id.ll_login_wx);
        mLlLoginWx.setOnClickListener(this);
        mLlLoginQq = (LinearLayout) this.findViewById(R.id.ll_login_qq);
        mLlLoginQq.setOnClickListener(this);

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        LinearLayout llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Posts the abort event before finishing, so subscribers learn the login was
               // abandoned. onKeyDown posts the same event after calling finish.
               RxBus.getInstance().send(new LoginAbortEvent());
                finish();
            }
        });
        rlAnv = (RelativeLayout) this.findViewById(R.id.rl_anv);
        anvVerifyRight = (LottieAnimationView) this.findViewById(R.id.anv_verify_right);
        anvPhoneRight = (LottieAnimationView) this.findViewById(R.id.anv_phone_right);
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // Enabling and the green colour go together, and so do disabling and gray, so the
                // button's colour always shows whether it can be tapped.
                if (RegexUtils.checkMobile(phone)) {
                    anvPhoneRight.setVisibility(View.VISIBLE);
                    anvPhoneRight.playAnimation();
                    mTvVerifyCode.setTextColor(getResources().getColor(R.color.verify_green));
                            mTvVerifyCode.setEnabled(true);
                }else {
                    anvPhoneRight.setVisibility(View.INVISIBLE);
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

              // Same comparison as in the bind screen: the trimmed input is hashed and checked
              // against the hash from setVerifyCode. A match hides the countdown button and plays
              // the tick inside rl_anv.
              String sha1= Sha1.getInstance().encrypt(s.toString().trim());
               if (TextUtils.equals(sha1,verifyCode)){
                   anvVerifyRight.setVisibility(View.VISIBLE);
                   mTvVerifyCode.setVisibility(View.GONE);
                   rlAnv.setVisibility(View.VISIBLE);
                   anvVerifyRight.playAnimation();
               }else {
                   anvVerifyRight.setVisibility(View.GONE);
                   mTvVerifyCode.setVisibility(View.VISIBLE);
                   rlAnv.setVisibility(View.GONE);
               }
            }
        });
        tvRules = (MyTextView) this.findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);
        tvPlc = (MyTextView) this.findViewById(R.id.tv_plc);
        tvPlc.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the phone field's window token, which belongs to the same window as the code field,
        // so the keyboard closes whichever field is focused.
        InputMethodManager manager = ((InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null)
            manager.hideSoftInputFromWindow(mEtLoginPhone.getWindowToken(), 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LoginContract.Presenter initPresenter() {
        // Stores the presenter in a field as well as returning it, because the listeners and
        // callbacks reach it through loginPresenter.
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The agreement checkbox guards the phone, WeChat and QQ routes alike. Each
                // unchecked attempt shows the same toast and does nothing else.
                if (mCbReadLaw.isChecked()) {
                    String verifyCode = mEtLoginPwd.getText().toString().trim();
                    String phone = mEtLoginPhone.getText().toString().trim();
                    if (!RegexUtils.checkMobile(phone)) {
                        Toast.makeText(LoginActivity.this, "请核对输入的手机号", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends the plain typed code along with the phone number and a device id.
                        // The outcome comes back through loginScuess.
                        loginPresenter.login(phone, verifyCode, DeviceUtils.getUniqueId(this));
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "请阅读用户隐私政策并勾选", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_login_wx:
                if (mCbReadLaw.isChecked()) {
                    loginWx();
                } else {
                    Toast.makeText(LoginActivity.this, "请阅读用户隐私政策并勾选", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_login_qq:
                if (mCbReadLaw.isChecked()) {
                    loginQQ();
                } else {
                    Toast.makeText(LoginActivity.this, "请阅读用户隐私政策并勾选", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_rules:
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                // Appending the current time as a query string makes every opening request a
                // different URL, so a cached copy of the page is not shown.
                intent1.putExtra("url", "http://pages.example/user/greement_t.html?"+System.currentTimeMillis());
                intent1.putExtra("pageStatus", "高考倒计时锁屏用户服务协议");
                startActivity(intent1);
                break;
            case R.id.tv_plc:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://pages.example/user/privacy_t.html?"+System.currentTimeMillis());
                intent.putExtra("pageStatus", "高考倒计时锁屏隐私政策");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loginQQ() {
        // Logs out any existing QQ session before each login, so authorization starts fresh.
        mTencent.logout(LoginActivity.this);
        // Stored in a field because onActivityResult must hand the same listener back to the SDK
        // when the authorization screen returns.
        newIUiListener = new BaseUiListener() {
            @Override
            protected void doComplete(JSONObject values) {
                Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                loginPresenter.initQQOpenidAndToken(values, mTencent);
            }
        };
        //all表示获取所有权限
        mTencent.login(LoginActivity.this, "all",newIUiListener);
    }

    /**
     * Null until loginQQ runs, and onActivityResult passes it in whatever state it has.
     */
    private IUiListener newIUiListener;

    /**
     * Filters the QQ callback and passes only a non-empty JSON result to doComplete. Callers
     * override doComplete, while errors and cancellation are handled here.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object counts as no result and ends the callback without calling
            // doComplete.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
            Log.e("qqLogin", response.toString());
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // Shows the SDK's own error message to the user and logs the full error.
            Toast.makeText(LoginActivity.this, e.errorMessage, Toast.LENGTH_SHORT).show();
            Log.e("qqLogin", e.toString());
        }

        @Override
        public void onCancel() {
            Log.e("qqLogin", "onCancel");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the Tencent SDK along with the current listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, newIUiListener);
        // request code of the QQ SDK's API calls
        if (requestCode == 10100) {
            Tencent.handleResultData(data, newIUiListener);
        }
    }

    /**
     * Builds a WeChat authorization request for user info and sends it through the
     * application-wide API object. The activity finishes right after sending, so it never receives
     * the WeChat result itself.
     */
    private void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        MyApplication.mWxApi.sendReq(req);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void resetVerify() {
    }

    /**
     * Finishes first, then records the logged-in flag in shared preferences under "isLogin".
     */
    @Override
    public void loginScuess() {
        finish();
        RxSPTool.putBoolean(this, "isLogin", true);
    }

    @Override
    public void setVerifyCode(String verifyCode) {
        // Called through LoginContract.View when the presenter receives the code response. A new
        // value replaces the old one, so only the latest code can match.
        this.verifyCode = verifyCode;
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default back handling does not run again
        // after finish. It also posts the abort event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            RxBus.getInstance().send(new LoginAbortEvent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BaseView attachView(BaseView view) {
        // Returns the activity itself as the view that BaseActivity connects to the presenter.
        return this;
    }
}
