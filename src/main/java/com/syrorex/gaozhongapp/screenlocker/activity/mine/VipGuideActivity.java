/*
 * Shows the membership guide screen. A user who is not logged in is sent to the login route, and a
 * logged-in user can start a purchase: the product list is fetched and VipChargeActivity is opened
 * with it. Membership state lives in shared preferences under IsVipSy and IsVipSyTime. initView
 * reads those keys to show the expiry line and switch the button labels to renewal, and
 * refreshData rewrites them from the server's basic user info on every resume. A WeChat pay result
 * with code 0 arriving on RxBus triggers the same refresh, a cancel shows a toast, and the
 * subscription is removed in onDestroy.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.WxPayResultEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.PayApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespBasicUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.RespPayList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.request.service.PayApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VipGuideActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private Button btActiveVipTop;
    private Button btActiveVip;
    /**
     * Handle of the RxBus subscription made in initEvent, which onDestroy passes to unregister. It
     * stays unassigned when the user was not logged in, because initEvent is then skipped.
     */
    private Disposable isDisableA;
    private TextView tv_finish_line;
    /**
     * Membership flag read once in initView; refreshData works with its own local copy and does
     * not update this field.
     */
    private boolean isVipSy;
    /**
     * Guards against duplicate product requests. It is set when a purchase button is tapped and
     * cleared only when that request ends with a result or an error.
     */
    private boolean isClick = false;
    /**
     * Assigned from RxCache inside refreshData and used there to build the basic-info request and
     * its headers.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_guide);
        // The login flag in shared preferences decides the path. Without it no views are bound and
        // no event is registered, so the activity only shows the toast, routes to the login screen
        // and closes.
        if (!RxSPTool.getBoolean(this, "isLogin")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            MyRouter.newInstance("/activity/login").navigation(this);
            finish();
        } else {
            initView();
            initEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops pay results from being delivered to an activity that has been
        // destroyed.
        RxBus.getInstance().unregister(isDisableA);
    }

    private void initEvent() {

        /**
         * 事件观察
         */
        isDisableA = RxBus.getInstance().register(WxPayResultEvent.class, AndroidSchedulers.mainThread(), new Consumer<WxPayResultEvent>() {
            @Override
            public void accept(WxPayResultEvent wxPayResultEvent) {
                // Code 0 is a successful payment, so membership is reloaded from the server.
                // ERR_USER_CANCEL only shows a toast, and any other code is ignored.
                int payResult = wxPayResultEvent.getPayResult();
                switch (payResult) {
                    case 0:
                        refreshData();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(VipGuideActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors in the event stream are only logged and change no state.
                KLog.i(throwable.toString());
            }
        });

    }


    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);

        btActiveVipTop = ((Button) findViewById(R.id.bt_active_vip_top));
        btActiveVipTop.setOnClickListener(this);
        btActiveVip = ((Button) findViewById(R.id.bt_active_vip));
        btActiveVip.setOnClickListener(this);

        tv_finish_line = ((TextView) findViewById(R.id.tv_finish_line));
        // These values were written by refreshData on an earlier visit, and both are needed for
        // the renewal state. For example, IsVipSy true with an empty IsVipSyTime keeps the default
        // activation labels.
        String finishTime = RxSPTool.getString(this, "IsVipSyTime");
        isVipSy = RxSPTool.getBoolean(this, "IsVipSy");
        KLog.e(finishTime);

        if (!TextUtils.isEmpty(finishTime) && isVipSy) {
            tv_finish_line.setVisibility(View.VISIBLE);
            tv_finish_line.setText("有效期至:" + finishTime);
            btActiveVipTop.setText("立即续费");
            btActiveVip.setText("立即续费");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.bt_active_vip_top:
                // Both purchase buttons share this path. isClick is checked first, so a second tap
                // before the response arrives sends no second request.
                if (!isClick) {
                    isClick = true;
                    initData();
                }
                break;
            case R.id.bt_active_vip:
                if (!isClick) {
                    isClick = true;
                    initData();
                }
                break;
            default:
        }
    }

    private void initData() {
        LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();
        // The request body carries a fixed pjtID of "2". The same map is passed both to the header
        // builder, together with the method path, and as the body.
        postMap.put("pjtID", "2");
        PayApiService.getInstance(this)
                .getProductInfo(PayApiUtils.getCallApiHeaders(this, postMap, "GetData/GetProductInfo"), postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespPayList>(this) {
                    @Override
                    protected void doOnNext(RespPayList data) {
                        // Only an OK request message opens the charge screen, passing the whole
                        // list and the current time in milliseconds as extras. isClick is reset
                        // either way so the buttons respond again.
                        if (TextUtils.equals("OK", data.getRequestMsg())) {
                            Intent intent = new Intent(VipGuideActivity.this, VipChargeActivity.class);
                            intent.putExtra("PayList", data);
                            intent.putExtra("nowTime", System.currentTimeMillis());
                            startActivity(intent);
                        }
                        isClick = false;
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            // Resets the guard after a failed request so the user can tap again to
                            // retry.
                            isClick = false;
                        } catch (Exception e1) {
                            KLog.e(e1);
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from VipChargeActivity, so the stored
        // membership state is reloaded from the server each time the screen is shown.
        refreshData();
    }

    private void refreshData() {
        /**
         * 取Id
         */
        RxCacheInstance.getInstance().getRxCache().
                load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userId) throws Exception {
                        userID = userId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        /**
         * 取基础信息
         */
        Map<String, Object> basicInfoMap = new ArrayMap<>();
        // The user id goes both into the body and into the method path as a query parameter. For
        // example, an id of 42 gives GetData/GetUserBasicInfo?userID=42.
        basicInfoMap.put("userID", userID);
        String methodName = "GetData/GetUserBasicInfo" +
                "?userID=" +
                userID;
        NewBaseApiService.getInstance(this)
                .getUserBasicInfo(ApiUtils.getCallApiHeaders(this, basicInfoMap, methodName, userID), basicInfoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespBasicUserInfo>(this) {
                    @Override
                    protected void doOnNext(RespBasicUserInfo data) {
                        // Only the first entry of the returned list is used. An empty list or a
                        // non-OK message leaves preferences and views unchanged.
                        if (TextUtils.equals("OK", data.getRequestMsg())) {
                            List<Datum> list = data.getData();
                            KLog.i(list);
                            if (list.size() > 0) {
                                String finishTime = list.get(0).getFinishTime();
                                // A missing finish time, or the literal text null, marks the user
                                // as not a member.
                                if (!TextUtils.isEmpty(finishTime) && !TextUtils.equals("null", finishTime)) {
                                    // The server value separates date and time with a T, which is
                                    // replaced by a space so that VeDate can parse it.
                                    Date date = VeDate.strToDateLong(finishTime.replace("T", " "));
                                    Date nowDate = new Date();
                                    KLog.i(nowDate);
                                    KLog.i(date);
                                    // A finish time earlier than now marks the membership expired.
                                    // Otherwise the flag is set, and only the date part before the
                                    // T is stored as the display time.
                                    if (nowDate.getTime() > date.getTime()) {
                                        //已经过期
                                        RxSPTool.putBoolean(VipGuideActivity.this, "IsVipSy", false);
                                    } else {
                                        RxSPTool.putBoolean(VipGuideActivity.this, "IsVipSy", true);
                                        String formatTime = finishTime.split("T")[0];
                                        RxSPTool.putString(VipGuideActivity.this, "IsVipSyTime", formatTime);

                                    }
                                } else {
                                    RxSPTool.putBoolean(VipGuideActivity.this, "IsVipSy", false);
                                }
                                // The values are read back from preferences rather than taken from
                                // the local results. The expiry line and the renewal label on the
                                // top button are shown only when both are present.
                                String finishTimeSp = RxSPTool.getString(VipGuideActivity.this, "IsVipSyTime");
                                boolean isVipSy = RxSPTool.getBoolean(VipGuideActivity.this, "IsVipSy");
                                KLog.e(finishTimeSp);

                                if (!TextUtils.isEmpty(finishTimeSp) && isVipSy) {
                                    tv_finish_line.setVisibility(View.VISIBLE);
                                    tv_finish_line.setText("有效期至:" + finishTimeSp);
                                    btActiveVipTop.setText("立即续费");
                                }
                            }
                        }
                    }

                    // A failed request leaves the stored membership state and the views as they
                    // were.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }
}
