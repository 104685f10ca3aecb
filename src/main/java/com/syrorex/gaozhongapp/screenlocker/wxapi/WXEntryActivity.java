/*
 * Receives the result of a WeChat SDK request and, after a successful login authorization, runs a
 * chain of network calls that ends with a signed-in user. onResp reads the SDK response and passes
 * a login's auth code to getAcToken. getAcToken exchanges the code for an openid, stores it in
 * shared preferences and hands it to insertOpenId. insertOpenId asks the backend for the matching
 * user record, saves the login state, starts insertLastLoginInfo and insertLoginLog as side
 * reports, caches the user id and broadcasts a LoginFinishEvent on RxBus. Each network step
 * subscribes on the io scheduler, and a failure in the code exchange or the user lookup closes the
 * activity.
 */
package com.syrorex.gaozhongapp.screenlocker.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login.RespLoginDetails;
import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXTokenResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseWXApiService;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private static String TAG = "MicroMsg.WXEntryActivity";

    /**
     * Compared against baseResp.getType() in onResp, so these values must match the SDK's command
     * type codes for auth and share responses.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享


    /**
     * Created in onCreate and reused by onActivityResult and onNewIntent, so those callbacks rely
     * on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handle must be created and registered before handleIntent can dispatch the
        // incoming intent to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        KLog.d("------------------------------------");

        try {
            // handleIntent returns false when the intent carries no SDK payload, and the activity
            // then has nothing to do and closes. When it returns true, the branches in onResp
            // decide when the activity finishes.
            if(!api.handleIntent(getIntent(),this)){
                KLog.d("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);



    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery, because an existing
        // instance receives this intent instead of a new one being created.
        setIntent(intent);
        api.handleIntent(intent,this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.d("baseReq:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("wxpay", "baseResp:" + baseResp);
        Log.e("wxpay", "baseResp:" + baseResp.errStr + "," + baseResp.openId + "," + baseResp.transaction + "," + baseResp.errCode);
        if (baseResp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e(TAG,"onPayFinish,errCode="+ baseResp.errCode);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("aa");
        }

        // errCode selects the outcome and type selects what to do on success. For example, a login
        // response with ERR_OK goes on to the code exchange, while a cancel or an auth denial just
        // closes the screen.
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:


                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // The cast is reached only when type equals the login value; in that case the
                    // SDK response is a SendAuth.Resp that carries the authorization code.
                    String code = ((SendAuth.Resp) baseResp).code;
                    KLog.i(TAG,"code:------>" + code);
                    // 用授权code换取openID
                    getAcToken(code);

                } else if (type == RETURN_MSG_TYPE_SHARE) {

                    finish();
                } else {
                    finish();
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Exchanges the authorization code through BaseWXApiService and uses only the openid from the
     * reply. The request runs on the io scheduler and the result is handled on the main thread,
     * where preferences are written and the user lookup begins.
     */
    private void getAcToken(String code) {

        String appid = "YOUR_WX_APP_ID";
        String secret = "YOUR_WX_APP_SECRET";
        String grant_type = "authorization_code";

        java.util.Map<String, String> hm = new HashMap<>();
        hm.put("appid", appid);
        hm.put("secret", secret);
        hm.put("code", code);
        hm.put("grant_type", grant_type);

        BaseWXApiService.getInstance(this)
                .getWxToken(hm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WXTokenResp>(this) {


                    @Override
                    protected void doOnNext(WXTokenResp wxTokenResp) {

                        KLog.i(wxTokenResp);
                        // A null or empty openid counts as a failed login: the user sees a toast
                        // and the activity closes without calling the backend. Otherwise the
                        // openid and its provider tag are saved before insertOpenId runs, so they
                        // persist even if the lookup later fails.
                        if(!TextUtils.isEmpty(wxTokenResp.getOpenid())){
                            SharedPreferencesUtils.setParam(WXEntryActivity.this,"openID", wxTokenResp.getOpenid());
                            SharedPreferencesUtils.setParam(WXEntryActivity.this,"openIDType","WX");
                            SharedPreferencesUtils.setParam(WXEntryActivity.this,"getOpenID",true);
                            insertOpenId(wxTokenResp.getOpenid(),0);
                        }else {
                            Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        finish();

                    }
                });
    }


    /**
     * Returns the package's versionCode, or 0 if the package info lookup throws.
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    /**
     * 上报最后登录信息，成功登录后调用
     */
    private void insertLastLoginInfo(String userID) {

        // versionName stays an empty string if the package lookup fails.
        String currentVersionCode = "";
        try {
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // SeverVersionS is the version to update to. When it is missing or empty, the current
        // versionName is sent in both fields; for example, current version 2.1 with no stored
        // value sends appVersion=2.1 and upVersion=2.1.
        String severVersionS = RxSPTool.getString(this, "SeverVersionS");
        if(TextUtils.isEmpty(severVersionS)){
            severVersionS = currentVersionCode;
        }

        // The same ordered map serves both as input to ApiUtils.getCallApiHeaders and as the
        // request body.
        LinkedHashMap<String, Object> hs = new LinkedHashMap();
        hs.put("userID", userID);
        hs.put("deviceId", DeviceUtils.getUniqueId(WXEntryActivity.this));
        hs.put("ip", NetStateUtils.getLocalIpAddress());
        hs.put("systemType","android");
        hs.put("appVersion",currentVersionCode);//当前版本
        hs.put("upVersion",severVersionS);//要更新的版本

        // Nothing in the login flow waits for this report, because insertOpenId finishes the
        // activity right after starting it.
        NewBaseApiService.getInstance(WXEntryActivity.this)
                .postInsertlastLoginInfo(ApiUtils.getCallApiHeaders(this, hs, "", userID), hs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(WXEntryActivity.this) {

                    @Override
                    protected void doOnNext(RespCommonMessage baseObject) {

                        if(TextUtils.equals("OK",baseObject.getRequestMsg())){


                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {


                    }
                });

    }

    /**
     * Looks up the backend user for an openid and completes the login. It builds the request from
     * the device id and the channel read from manifest meta-data. On an OK reply with at least one
     * record, it treats the first record as the user.
     */
    private void insertOpenId(String openID,long logintype) {
        String currentVersionCode = "";
        try {
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel defaults to myApp and is then replaced by the manifest meta-data value. The
        // empty check below restores the default, so a missing meta-data key (getString returns
        // null) still yields barID = myApp.
        String channel = "myApp";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            KLog.e(channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String barID = channel;

        if(TextUtils.isEmpty(barID)){
            barID = "myApp";
        }
        Log.e("wxID", openID);
        Map<String,Object> params=new HashMap<>();
        // Only the WeChat id is set; the phone and QQ id fields are sent as empty strings.
        params.put("phone","");
        params.put("QQuniqueID","");
        params.put("WeChatuniqueID",openID);
        String uniqueId = DeviceUtils.getUniqueId(WXEntryActivity.this);
        params.put("deviceID",uniqueId);
        params.put("channel",barID);
        // Copied into an effectively final local so the anonymous observer can capture it, since
        // currentVersionCode is reassigned inside the try block.
        String finalCurrentVersionCode = currentVersionCode;
        NewBaseApiService.getInstance(this)
                .loginDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLoginDetails>(this) {
                    @Override
                    protected void doOnNext(RespLoginDetails baseObject) {

                        if(TextUtils.equals("OK",baseObject.getRequestMsg())){
                            List<Datum> mData = baseObject.getmData();
                            // An OK reply with an empty list closes the activity without saving
                            // any login state.
                            if(mData.size()>0){
                                KLog.i(mData.get(0).getId());
                                String userid = mData.get(0).getId();
                                // Login state is saved before the follow-up reports start:
                                // isLogin, the user id under userIDSp, and isBind, which is true
                                // only when the first record has a non-empty phone.
                                RxSPTool.putBoolean(WXEntryActivity.this,"isLogin",true);
                                RxSPTool.putString(WXEntryActivity.this,"userIDSp",userid);
                                boolean bind = !TextUtils.isEmpty(baseObject.getmData().get(0).getPhone());
                                RxSPTool.putBoolean(WXEntryActivity.this,"isBind",bind);

                               // The two reports run independently, and their outcome does not
                               // change this flow.
                               insertLastLoginInfo(userid);
                                insertLoginLog(userid,uniqueId, finalCurrentVersionCode);
                                // The user id is also saved to RxCache in memory and on disk, in a
                                // save subscribed on io whose result is not handled.
                                RxCacheInstance.getInstance().getRxCache().save("User_id",userid, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                                KLog.i(mData);
                                // Listeners of LoginFinishEvent receive the user id and the first
                                // record's phone, which is empty when isBind was stored as false.
                                RxBus.getInstance().send(new LoginFinishEvent(userid,baseObject.getmData().get(0).getPhone()));
                                finish();
                            }else {
                                finish();

                            }
                        }else {
                            finish();
                            Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            // A reply whose requestMsg is not OK sends the user back to the login
                            // route.
                            MyRouter.newInstance("/activity/login").navigation(WXEntryActivity.this);
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                        // On a network or server error, the login screen is opened and this
                        // activity is closed; an exception thrown while routing is only logged.
                        try {
                            KLog.i(e);
                            MyRouter.newInstance("/activity/login").navigation(WXEntryActivity.this);
                            finish();
                        } catch (Exception e2) {
                            KLog.i(e2);
                        }

                    }
                });
    }

    /**
     *
     * @param userID
     * @param versioncode 当前版本
     */
    private void insertLoginLog(String userID, String deviceID, String versioncode) {
        // Reports a login log entry with the phone model, user id and app version. Unlike
        // insertLastLoginInfo, it adds the device id as a DeviceID header after the headers are
        // built, so the device id is not in the body map passed to ApiUtils.
        LinkedHashMap<String, Object> hs = new LinkedHashMap();
        String model = "" + RxDeviceTool.getBuildBrandModel();
        // Prefixing an empty string turns a null model into the text "null". Trimming and removing
        // hyphens turns " ACME-X1 " into "ACMEX1".
        String modelNew = model.trim().replace("-", "");
        hs.put("systemType",modelNew);//手机型号
        hs.put("userID", userID);
        hs.put("appVersion",versioncode);//当前版本
        Map<String, Object> callApiHeaders = ApiUtils.getCallApiHeaders(this, hs, "", userID);
        callApiHeaders.put("DeviceID",deviceID);
        NewBaseApiService.getInstance(this)
                .postInsertloginlognInfo(callApiHeaders, hs)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage baseObject) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {


                    }
                });

    }


}
