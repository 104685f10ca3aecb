/*
 * Lazily created singleton that wraps the BaseWXApi client from WXHttpsServiceGenerator.
 * getWxToken and getWxUid each forward a String-to-String parameter map and return an Observable
 * of WXTokenResp or WXUidResp.
 */
package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.BaseWXApi;
import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXTokenResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXUidResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.WXHttpsServiceGenerator;

import io.reactivex.Observable;

import java.util.Map;

public class BaseWXApiService {

    /**
     * Separate from the other services' static instances, so creating this one does not affect
     * theirs.
     */
    private static BaseWXApiService instance;
    private BaseWXApi               mApiService;

    private BaseWXApiService(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        mApiService = WXHttpsServiceGenerator.createService(BaseWXApi.class, connectTimeout, readTimeout, writeTimeout);
    }

    private BaseWXApiService(Context context) {
        mApiService = WXHttpsServiceGenerator.createService(BaseWXApi.class);
    }

    /**
     * The first call of either overload fixes the client, and timeouts passed in later calls are
     * ignored.
     */
    public static BaseWXApiService getInstance(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        if (instance == null) {
            instance = new BaseWXApiService(context, connectTimeout, readTimeout, writeTimeout);
        }
        return instance;
    }

    public static BaseWXApiService getInstance(Context context) {
        if (instance == null) {
            instance = new BaseWXApiService(context);
        }
        return instance;
    }
    /**
     * The reply may be an error body, so check getErrcode before using the token fields.
     */
    public Observable<WXTokenResp> getWxToken(Map<String, String> ParamMap) {
        return mApiService.getWxToken(ParamMap);
    }

    public Observable<WXUidResp> getWxUid(Map<String, String> ParamMap) {
        return mApiService.getWxUid(ParamMap);
    }
}
