package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.BaseWXApi;
import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXTokenResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXUidResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.WXHttpsServiceGenerator;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Singleton over BaseWXApi, built through WXHttpsServiceGenerator rather than the generator the
 * other services use.
 */
public class BaseWXApiService {

    private static BaseWXApiService balanceModel;
    private BaseWXApi               mBalanceService;

    private BaseWXApiService(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        mBalanceService = WXHttpsServiceGenerator.createService(BaseWXApi.class, connectTimeout, readTimeout, writeTimeout);
    }

    private BaseWXApiService(Context context) {
        mBalanceService = WXHttpsServiceGenerator.createService(BaseWXApi.class);
    }

    /**
     * The timeouts count only on the first call. If getInstance(context) ran earlier, they are
     * ignored and the default-built instance is returned.
     */
    public static BaseWXApiService getInstance(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        if (balanceModel == null) {
            balanceModel = new BaseWXApiService(context, connectTimeout, readTimeout, writeTimeout);
        }
        return balanceModel;
    }

    public static BaseWXApiService getInstance(Context context) {
        if (balanceModel == null) {
            balanceModel = new BaseWXApiService(context);
        }
        return balanceModel;
    }
    /**
     * ParamMap is passed through unchanged, so its keys and values must already be what BaseWXApi
     * expects.
     */
    public Observable<WXTokenResp> getWxToken(Map<String, String> ParamMap) {
        return mBalanceService.getWxToken(ParamMap);
    }

    public Observable<WXUidResp> getWxUid(Map<String, String> ParamMap) {
        return mBalanceService.getWxUid(ParamMap);
    }
}
