/*
 * Holds one shared PayApiService whose PayBaseApi implementation comes from
 * PayServiceNewGenerator. It forwards product-list and order requests to that implementation and
 * returns PayBaseApi's Observables unchanged.
 */
package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.PayBaseApi;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.ali.RespAliORderInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.RespPayList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.wx.RespWxOrderInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.PayServiceNewGenerator;

import io.reactivex.Observable;

import java.util.Map;

public class PayApiService {
    private PayBaseApi mApiService;

    private static  PayApiService instance;

    /**
     * 私有构造函数
     * */
    private PayApiService(Context cxt, int connectTimeoutSec, int readTimeoutSec, int writeTimeoutSec) {
        // The timeouts are handed to the generator but not stored, so nothing can later check
        // which timeouts this instance uses.
        mApiService = PayServiceNewGenerator.createService(PayBaseApi.class, connectTimeoutSec, readTimeoutSec, writeTimeoutSec);
    }

    private PayApiService(Context cxt) {
        mApiService = PayServiceNewGenerator.createService(PayBaseApi.class);
    }

    /**
     * The timeouts take effect only when no instance exists yet. After that, either overload
     * returns the first instance built, whatever timeouts are passed. Example: getInstance(cxt)
     * followed by getInstance(cxt, 5, 5, 5) yields the default-timeout instance.
     */
    public static PayApiService getInstance(Context cxt, int connectTimeoutSec, int readTimeoutSec, int writeTimeoutSec) {
        if (instance == null) {
            instance = new PayApiService(cxt, connectTimeoutSec, readTimeoutSec, writeTimeoutSec);
        }
        return instance;
    }

    public static PayApiService getInstance(Context cxt) {
        if (instance == null) {
            instance = new PayApiService(cxt);
        }
        return instance;
    }




    /**
     * Each method passes headParam first and options second, straight to the PayBaseApi method of
     * the same name.
     */
    public Observable<RespPayList> getProductInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.getProductInfo(headParam, options);
    }

    public Observable<RespWxOrderInfo> postWxPayUnifiedorderByAPP(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postWxPayUnifiedorderByAPP(headParam, options);
    }
    public Observable<RespAliORderInfo>  postAliAppPay(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postAliAppPay(headParam, options);
    }



}
