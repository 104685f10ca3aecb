/*
 * Receives payment results from the WeChat SDK through the shared MyApplication.mWxApi handle and
 * forwards them to the app. Both a fresh launch and a reused instance dispatch their intent to
 * this handler. A pay response is broadcast as a WxPayResultEvent carrying its error code, after
 * which the activity closes.
 */
package com.syrorex.gaozhongapp.screenlocker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.WxPayResultEvent;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.kw.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {




    private static final String TAG = "MicroMsg";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mWxApi must already be created and registered by the application before this activity
        // starts.
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent() to the latest delivery before dispatching it.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
        Log.e(TAG, "onPayFinish, errCode = " + resp.errStr);
        // Only pay responses are broadcast. Subscribers get the raw errCode, where
        // BaseResp.ErrCode.ERR_OK means success.
        if (resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.getInstance().send(new WxPayResultEvent(resp.errCode));
            finish();
        }
    }



}
