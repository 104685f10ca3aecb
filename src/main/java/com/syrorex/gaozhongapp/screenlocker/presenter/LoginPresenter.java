/*
 * Handles phone login with an SMS code, and QQ login, then records the session on the server and
 * the device. getVerfiCode stores the string the server returns in sha1Str, and login compares the
 * Sha1 helper's output for the typed code against it, so the two must be called in that order on
 * the same instance. After a successful login response, login and insertOpenId both save the user
 * ID, set isBind, fire the insertLastLoginInfo and insertLoginLog requests, notify the view and
 * post a LoginFinishEvent on RxBus. initQQOpenidAndToken feeds the QQ path.
 */
package com.syrorex.gaozhongapp.screenlocker.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.base.BasePresenterExtend;
import com.syrorex.gaozhongapp.screenlocker.contract.LoginContract;
import com.syrorex.gaozhongapp.screenlocker.model.LoginModel;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.Sha1;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespSmsAuthCode;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login.RespLoginDetails;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.tencent.tauth.Tencent;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenterExtend<LoginContract.View, LoginContract.Model> implements
        LoginContract.Presenter {
    /**
     * Application context used for package lookups, preferences, toasts and API calls.
     */
    private final Context context;
    /**
     * Set only by a successful getVerfiCode response. Each new request overwrites it, so only the
     * most recent code can match in login.
     */
    private String sha1Str;
    private LoginContract.Model loginModel;


    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    protected LoginContract.Model initModel() {
        loginModel=new LoginModel(context);
        return loginModel;
    }

    //获取验证码
    @Override
    public void getVerfiCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("Action", "0");
        map.put("phone", phone);
        NewBaseApiService.getInstance(context).sendSmsAuthCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespSmsAuthCode>(context) {
                    @Override
                    protected void doOnNext(RespSmsAuthCode respSmsAuthCode) {
                        // The returned string is kept for the comparison in login and is also
                        // passed to the view.
                        sha1Str = respSmsAuthCode.getData();
                        KLog.i(sha1Str);
                        mView.setVerifyCode(sha1Str);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            KLog.e(e);
                        } catch (Exception e1) {
                            KLog.e(e1);
                        }
                        // On failure sha1Str keeps its previous value, so a code typed afterwards
                        // is still checked against the last successful request.
                        Toast.makeText(context, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //获取apk版本号
    public static synchronized int getVersionCode(Context context) {
        // Returns 0 when the package lookup throws, so a caller cannot tell a failure from a real
        // version code of 0. The login paths below report versionName instead of this integer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //网络请求实现登录
    @Override
    public void login(String phone, String yanzhengma, String uniqueID) {
        // The version name is what gets reported to the server. It stays empty if the package
        // lookup fails.
        String currentVersionCode = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            currentVersionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String s = Sha1.getInstance().encrypt(yanzhengma);
        // While sha1Str is still null, any non-null output fails this check, so the login request
        // is sent only after a code request has succeeded.
        if (TextUtils.equals(s, sha1Str)) {
            String channel = "myApp";
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = info.metaData.getString("BaiduMobAd_CHANNEL");
                KLog.e(channel);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Falls back to "myApp" when the manifest value is null or empty. For example, a
            // metadata bundle without a BaiduMobAd_CHANNEL entry reports channel "myApp".
            final String finalChannel = TextUtils.isEmpty(channel) ? "myApp" : channel;
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            // Phone login sends empty QQ and WeChat IDs. insertOpenId does the reverse and sends
            // an empty phone with the QQ openid.
            map.put("QQuniqueID", "");
            map.put("WeChatuniqueID", "");
            map.put("deviceID", uniqueID);
            map.put("channel", finalChannel);
            // Copied to a final local because currentVersionCode is reassigned and the anonymous
            // observer below must capture it.
            final String finalCurrentVersionCode = currentVersionCode;
            NewBaseApiService.getInstance(context).loginDetails(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespLoginDetails>(context) {
                        @Override
                        protected void doOnNext(RespLoginDetails respLoginDetails) {
                            String requestMsg = respLoginDetails.getRequestMsg();
                            if (TextUtils.equals("OK", requestMsg)) {
                                List<Datum> mData = respLoginDetails.getmData();
                                // An OK message with an empty list shows no toast and does not
                                // notify the view.
                                if (mData.size() > 0) {
                                    KLog.i(mData.get(0).getId());


                                    String user_id = mData.get(0).getId();
                                    //保存用户ID
                                    RxSPTool.putString(context, "userIDSp", user_id);
                                    // The user ID goes both to SharedPreferences under userIDSp
                                    // and to RxCache under User_id, in memory and on disk. The
                                    // cache save runs on its own IO subscription, so login does
                                    // not wait for it.
                                    RxCacheInstance.getInstance().getRxCache()
                                            .save("User_id", user_id, CacheTarget.MemoryAndDisk)
                                            .subscribeOn(Schedulers.io())
                                            .subscribe();
                                    KLog.i(mData);
                                    String phone = respLoginDetails.getmData().get(0).getPhone();
                                    // isBind is true only when the returned account has a
                                    // non-empty phone number.
                                    boolean isBind = !TextUtils.isEmpty(phone);
                                    RxSPTool.putBoolean(context, "isBind", isBind);
                                    // Both requests are fired without waiting for their results,
                                    // so loginScuess and the LoginFinishEvent follow whether or
                                    // not the requests succeed.
                                    insertLastLoginInfo(user_id);
                                    insertLoginLog(user_id, uniqueID, finalCurrentVersionCode);
                                    mView.loginScuess();
                                    RxBus.getInstance().send(new LoginFinishEvent(user_id,respLoginDetails.getmData().get(0).getPhone()));
                                }
                            } else {
                                Toast.makeText(context, "登录失败,账号异常", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            try {
                                KLog.i(e);
                                Toast.makeText(context, "登录失败,账号异常", Toast.LENGTH_SHORT).show();
                            } catch (Exception e1) {
                                KLog.i(e1);
                            }
                        }
                    });
        } else {
            Toast.makeText(context, "输入的验证码有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Headers come from ApiUtils.getCallApiHeaders over the same ordered body map. DeviceID is
     * added to the returned headers afterwards, so it is not part of what that helper received.
     */
    private void insertLoginLog(String user_id, String uniqueID, String currentVersionCode) {
        //systemType": "", "userID": "", "appVersion": ""
        Map<String, Object> hashMap = new LinkedHashMap<>();
        // The brand and model string is trimmed before hyphens are removed, so " ABC-X1 " becomes
        // "ABCX1". The + "" turns a null result into the text "null" instead of throwing.
        hashMap.put("systemType", (RxDeviceTool.getBuildBrandModel() + "").trim().replace("-",""));
        hashMap.put("userID", user_id);
        hashMap.put("appVersion", currentVersionCode);
        Map<String, Object> callApiHeaders = ApiUtils.getCallApiHeaders(context, hashMap, "", user_id);
        callApiHeaders.put("DeviceID", uniqueID);
        // observeOn(Schedulers.io()) keeps both callbacks off the main thread. Neither callback
        // touches the view.
        NewBaseApiService.getInstance(context).postInsertloginlognInfo(callApiHeaders, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * Reports the user ID, device ID, local IP, app version name and upgrade version to the
     * last-login endpoint, using headers built over the same map.
     */
    private void insertLastLoginInfo(String user_id) {
        String currentVersionCode = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            currentVersionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String SeverVersionS = RxSPTool.getString(context, "SeverVersionS");
        // upVersion uses the SeverVersionS preference when it is present, and otherwise the
        // installed version name. For example, an empty preference with version name 1.2 sends 1.2
        // in both appVersion and upVersion.
        final String SeverVersion = TextUtils.isEmpty(SeverVersionS) ? currentVersionCode : SeverVersionS;
        // LinkedHashMap keeps the keys in the order they are put, and the same map is both passed
        // to ApiUtils.getCallApiHeaders and sent as the body.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userID", user_id);
        String uniqueId = DeviceUtils.getUniqueId(context);
        map.put("deviceId", uniqueId);
        String localIpAddress = NetStateUtils.getLocalIpAddress();
        map.put("ip", localIpAddress);//ip:ip地址
        map.put("systemType", "android");
        map.put("appVersion", currentVersionCode);
        map.put("upVersion", SeverVersion);
        KLog.e(localIpAddress);
        Map<String, Object> callApiHeaders = ApiUtils.getCallApiHeaders(context, map, "", user_id);
        NewBaseApiService.getInstance(context).postInsertlastLoginInfo(callApiHeaders, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        boolean equals = TextUtils.equals("OK", respCommonMessage.getRequestMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * 获取openID
     */
    @Override
    public void initQQOpenidAndToken(JSONObject jo, Tencent tencent) {
        // getString throws when any of the three keys is missing, and the catch below swallows the
        // exception, so nothing is stored or sent. The account is linked only when all three
        // values are non-empty.
        String token = null;
        String expires = null;
        String openId = null;
        try {
            token = jo.getString("access_token");
            expires = jo.getString("expires_in");
            openId = jo.getString("openid");
            KLog.i(openId);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                // The Tencent session is set first. The openid is then saved to preferences with
                // type QQ and getOpenID set to true, and insertOpenId is called with loginType 1.
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                SharedPreferencesUtils.setParam(context, "openID", openId);
                SharedPreferencesUtils.setParam(context, "openIDType", "QQ");
                SharedPreferencesUtils.setParam(context, "getOpenID", true);
                insertOpenId(openId, 1);
            }
        } catch (Exception e) {

        }


    }

    // 登录 过后 添加openID 和用户ID的关系,传入openID
    @Override
    public void insertOpenId(String openId, long loginType) {
        // Sends the same login request as login, but with the QQ openid in place of the phone
        // number and with no verification-code comparison.
        String currentVersionCode = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            currentVersionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = "myApp";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            channel = info.metaData.getString("BaiduMobAd_CHANNEL");
            KLog.e(channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String finalChannel = TextUtils.isEmpty(channel) ? "myApp" : channel;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "");
        map.put("QQuniqueID", openId);
        map.put("WeChatuniqueID", "");
        // The device ID is read once and used both in the login body and as the DeviceID header of
        // insertLoginLog.
        String formatedId = DeviceUtils.getUniqueId(context);
        map.put("deviceID", formatedId);
        map.put("channel", finalChannel);
        final String finalCurrentVersionCode = currentVersionCode;
        NewBaseApiService.getInstance(context).loginDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLoginDetails>(context) {
                    @Override
                    protected void doOnNext(RespLoginDetails respLoginDetails) {
                        String requestMsg = respLoginDetails.getRequestMsg();
                        if (TextUtils.equals("OK", requestMsg)) {
                            List<Datum> mData = respLoginDetails.getmData();
                            if (mData.size() > 0) {
                                KLog.i(mData.get(0).getId());
                                String user_id = mData.get(0).getId();
                                RxSPTool.putString(context, "userIDSp", user_id);
                                RxCacheInstance.getInstance().getRxCache()
                                        .save("User_id", user_id, CacheTarget.MemoryAndDisk)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe();
                                KLog.i(mData);
                                String phone = respLoginDetails.getmData().get(0).getPhone();
                                boolean isBind = !TextUtils.isEmpty(phone);
                                RxSPTool.putBoolean(context, "isBind", isBind);
                                // The follow-up steps run in a different order from login: the log
                                // request comes before the last-login request, and the
                                // LoginFinishEvent comes before loginScuess.
                                insertLoginLog(user_id, formatedId, finalCurrentVersionCode);
                                insertLastLoginInfo(user_id);
                                RxBus.getInstance().send(new LoginFinishEvent(user_id, respLoginDetails.getmData().get(0).getPhone()));
                                mView.loginScuess();
                            }

                        } else {
                            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        try {
                            KLog.i(e);
                            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();

                        } catch (Exception e1) {
                            KLog.i(e1);
                        }
                    }
                });
    }
}
