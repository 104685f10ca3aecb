/*
 * Lets the user edit a nickname and posts it to the server. initView reads the user id from
 * RxCache and the current name from the launching Intent, installs the input filters and a live
 * character counter, then fills the field. A tap on the edit button checks that the text is not
 * empty and calls upLoad. A successful upload broadcasts RefreshMineEvent on RxBus and closes the
 * screen; a failed one only shows a toast.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespUpdateUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 个人中心： 昵称设置
 */
public class MineNickNameActivity extends AppCompatActivity implements View.OnClickListener {


    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private MyTextView timesIvSetting;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private EditText etTypein;
    private MyTextView tvNameNum;
    /**
     * Filled from the "User_id" cache entry in initView and sent with the upload; it holds null
     * until that load delivers a value.
     */
    private String userID;
    /**
     * Name passed in the "userName" Intent extra, used only to prefill the edit field.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_nick_name);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the edit field's window token, so the keyboard closes even if the user leaves while
        // typing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etTypein.getWindowToken(), 0);
        }
    }

    private void initView() {
        // MapFunc turns the CacheResult into its String value; a load error is only logged and
        // leaves userID as it was.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        userID = o;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        userName = getIntent().getStringExtra("userName");


        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        timesIvSetting = (MyTextView) findViewById(R.id.times_iv_setting);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        etTypein = (EditText) findViewById(R.id.et_typein);
        tvNameNum = (MyTextView) findViewById(R.id.tv_name_num);


        // Keeps only ASCII letters, digits and characters in U+4E00–U+9FA5 from each inserted
        // chunk and drops the rest instead of rejecting the whole edit, so pasting "ab_中!" inserts
        // "ab中".
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String res = "[a-zA-Z0-9\u4E00-\u9FA5]";
                StringBuilder sb = new StringBuilder();
                String s = source.toString();
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (Pattern.compile(res).matcher("" + c).matches()) {
                        sb.append(c);
                    }
                }
                return sb;
            }
        };
        //最大输入字符的长度
        int maxLength = 6;
        //设置输入筛选器
        etTypein.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
        // Registered before the setText call below, so the counter also reflects the prefilled
        // name.
        etTypein.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KLog.i(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a fixed limit, e.g. "小明" gives "2/6"; the 6
                // here has to match maxLength.
                tvNameNum.setText(s.length() + "/6");
            }
        });
        // Filters also apply to setText, so a stored name with other characters or more than 6
        // characters appears shortened; a null extra leaves the field empty.
        etTypein.setText(userName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // Only the trimmed text is checked; an empty field shows a toast and sends
                // nothing.
                if (!TextUtils.isEmpty(etTypein.getText().toString().trim())) {
                    upLoad();
                } else {
                    Toast.makeText(MineNickNameActivity.this, "昵称内容为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 上传昵称内容
     */
    private void upLoad() {
        // LinkedHashMap keeps the fields in the order sex, userID, userName; sex is sent as an
        // empty string and the name is trimmed.
        LinkedHashMap<String, Object> maps = new LinkedHashMap<String, Object>();
        maps.put("sex", "");
        maps.put("userID", userID);
        maps.put("userName", etTypein.getText().toString().trim());
        String url = "PostData/PostUpdateUserInfoDetails";
        // Headers are computed from this map, the path string and userID, so a field added to maps
        // after this line is absent from what getCallApiHeaders saw.
        Map<String, Object> headers = ApiUtils.getCallApiHeaders(this, maps, url, userID);
        NewBaseApiService.getInstance(this)
                .updateUserInfo(headers, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespUpdateUserInfo>(this) {
                    @Override
                    protected void doOnNext(RespUpdateUserInfo respupdateuserinfo) {
                        String status = respupdateuserinfo.getRequestMsg();
                        // Success depends only on requestMsg being exactly "OK"; any other value,
                        // including null, shows the failure toast.
                        if (TextUtils.equals("OK", status)) {
                            Toast.makeText(MineNickNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // Notifies RxBus subscribers to refresh before this screen closes.
                            RxBus.getInstance().send(new RefreshMineEvent(true));
                            finish();
                        } else {
                            Toast.makeText(MineNickNameActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }
}
