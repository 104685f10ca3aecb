/*
 * Lists the VIP products from the "PayList" extra as radio buttons with the first one preselected,
 * and on pay asks the pay server for a WeChat unified order for the selected product, then passes
 * the returned order fields to the WeChat SDK. A WxPayResultEvent with result 0 closes the screen;
 * that bus subscription lives from onCreate to onDestroy. isPaying blocks a second order while a
 * request is in flight. The list's server timestamp minus "nowTime" is stored as "TimeFix".
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.WxPayResultEvent;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.PayApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.ProductInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.RespPayList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.wx.Data;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.wx.RespWxOrderInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.PayApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The VIP products (extra "PayList", from VipGuideActivity) and paying for one: an order from the
 * pay server's WeChat unified order, handed to the WeChat app, whose answer comes back through
 * WXPayEntryActivity as a WxPayResultEvent. The server's time in the product list sets "TimeFix",
 * the offset PayApiUtils adds to the local clock.
 */
public class VipChargeActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioGroup rgProducts;
    /**
     * Same order as the radio buttons: each button's tag is its index here, which onClick uses to
     * pick the product.
     */
    private List<ProductInfo> products;
    private String userID;
    /**
     * True from a pay click until the order request answers or fails; pay clicks in between are
     * ignored.
     */
    private boolean isPaying = false;
    /**
     * Handle of the RxBus subscription, kept so onDestroy can unregister it.
     */
    private Disposable payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_charge);
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_pay)).setOnClickListener(this);
        rgProducts = (RadioGroup) findViewById(R.id.rg_products);
        // Paid: back to the VIP page, which reloads the VIP state.
        payResult = RxBus.getInstance().register(WxPayResultEvent.class, AndroidSchedulers.mainThread(), new Consumer<WxPayResultEvent>() {
            @Override
            public void accept(WxPayResultEvent event) {
                // Only result 0 closes the screen; any other result leaves it open, with the
                // products still listed, for another try.
                if (event.getPayResult() == 0) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable);
            }
        });

        RespPayList payList = (RespPayList) getIntent().getSerializableExtra("PayList");
        // When the extra is missing, nowTime falls back to the current local time.
        long nowTime = getIntent().getLongExtra("nowTime", System.currentTimeMillis());
        // Without product data the screen stays empty: no TimeFix is stored, no buttons are added
        // and a pay click finds nothing checked.
        if (payList == null || payList.getData() == null) {
            return;
        }
        try {
            // Example: timestamp "1000500" with nowTime 1000000 stores TimeFix 500; a non-numeric
            // timestamp is only logged, TimeFix keeps its old value and the products still load.
            long serverTime = Long.parseLong(payList.getData().getTimestamp());
            RxSPTool.putLong(this, "TimeFix", serverTime - nowTime);
        } catch (NumberFormatException e) {
            KLog.e(e);
        }
        products = payList.getData().getProductInfo();
        if (products == null) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            ProductInfo product = products.get(i);
            RadioButton button = new RadioButton(this);
            // A RadioGroup checks and reports buttons by view id, so each added button needs its
            // own.
            button.setId(View.generateViewId());
            button.setTag(i);
            // Label is the name, two spaces, ¥ and the price, plus the description on a second
            // line when it is not empty.
            button.setText(product.getProductName() + "  ¥" + product.getPrice()
                    + (TextUtils.isEmpty(product.getProductDesc()) ? "" : "\n" + product.getProductDesc()));
            rgProducts.addView(button);
            // Preselecting the first product means a pay click finds a checked button whenever at
            // least one product exists.
            if (i == 0) {
                rgProducts.check(button.getId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering pay results to this finished activity.
        RxBus.getInstance().unregister(payResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_pay:
                // With no button checked the id is View.NO_ID, findViewById returns null and the
                // click is ignored.
                View checked = findViewById(rgProducts.getCheckedRadioButtonId());
                if (checked == null || isPaying) {
                    return;
                }
                // Set before the request starts; doOnNext and onError clear it.
                isPaying = true;
                order(products.get((Integer) checked.getTag()));
                break;
            default:
        }
    }

    private void order(ProductInfo product) {
        // Loads the cached "User_id" into userID through this callback; a load error is only
        // logged.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userId) {
                        userID = userId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
        LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();
        // pjtID is fixed at "2"; the same map is the request body and also goes, with the API
        // path, to PayApiUtils.getCallApiHeaders.
        postMap.put("pjtID", "2");
        postMap.put("productID", product.getProductID());
        postMap.put("userID", userID);
        PayApiService.getInstance(this)
                .postWxPayUnifiedorderByAPP(PayApiUtils.getCallApiHeaders(this, postMap, "PostWxPay/PostWxPayUnifiedorderByAPP"), postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWxOrderInfo>(this) {
                    @Override
                    protected void doOnNext(RespWxOrderInfo info) {
                        // Cleared first, so any answer, successful or not, allows another pay
                        // click.
                        isPaying = false;
                        // The order counts only when requestMsg is exactly "OK" and data is
                        // present; anything else shows the failure toast.
                        if (!TextUtils.equals("OK", info.getRequestMsg()) || info.getData() == null) {
                            Toast.makeText(VipChargeActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Data data = info.getData();
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.packageValue = data.getPackage();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        req.sign = data.getSign();
                        // The WeChat app takes the money and answers through WXPayEntryActivity.
                        if (!MyApplication.mWxApi.sendReq(req)) {
                            // sendReq returning false means the request could not be handed to
                            // WeChat; isPaying is already cleared, so the user can try again.
                            Toast.makeText(VipChargeActivity.this, "无法打开微信支付", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // A network or server error also clears isPaying, so the pay button works
                        // again after the failure toast.
                        isPaying = false;
                        Toast.makeText(VipChargeActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
