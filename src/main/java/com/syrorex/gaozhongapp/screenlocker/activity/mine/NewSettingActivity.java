/*
 * Settings screen that drives several device and account flows. onCreate reads the cached user id
 * and the saved login flag. initView then wires the rows, starts a guide-URL lookup keyed to the
 * device ROM and a version check, and shows the installed version name. Those two network replies
 * fill guideUrl, isNeedUpdate and isVersionCheckFailed, which onClick later reads to decide
 * whether to open the guide, start the update flow or retry. Logging out blanks the cached account
 * data and routes to the login page.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.UserCancelActivity;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.LogoutNewEvent;
import com.syrorex.gaozhongapp.screenlocker.request.BaseUpdateApiService;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.guideurl.RespGuideUrl;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.RespUpdate;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.OkGoUpdateHttpUtil;
import com.syrorex.gaozhongapp.screenlocker.util.PermissionPageUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RuntimeRationale;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版设置界面
 */
public class NewSettingActivity extends AppCompatActivity implements View.OnClickListener {


    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    private RelativeLayout llWhiteSetting;
    private MyTextView tvLockSetting;
    private RelativeLayout llGoLockSetting;
    private RelativeLayout llHelp;
    private RelativeLayout llComsumer;
    private ImageView ivRedPointVersion;
    private MyTextView tvUpdateVersion;
    private RelativeLayout llUpdate;
    /**
     * Set to true by initVersion when the server lists a newer version; nothing in this class sets
     * it back to false.
     */
    private boolean isNeedUpdate = false;
    /**
     * Set by initVersion's error callback and cleared by the update row click right before it
     * retries the check.
     */
    private boolean isVersionCheckFailed = false;
    /**
     * Read from SharedPreferences once in onCreate and otherwise only cleared on logout; the
     * consumer row uses it to choose between its page and the login route.
     */
    private boolean isLogin = false;
    private RelativeLayout llLogout;
    private RelativeLayout llUnregist;
    private Button mBtLogout;
    private String userID;
    /**
     * Subscription of the user id load started in onCreate.
     */
    private Disposable disable;
    /**
     * Stays null until getJumpUrl gets an "OK" reply; the lock-setting row checks it before
     * opening the guide.
     */
    private String guideUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_setting);

        // Colors the status bar white to match the page, with a statusBarAlpha of 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        disable = RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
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
        isLogin = RxSPTool.getBoolean(this, "isLogin");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(disable);
    }

    private void initView() {
        // Started before the views are bound so the request is in flight early; its callback only
        // writes guideUrl and touches no view.
        getJumpUrl();
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        //返回按钮
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        //白名单设置
        llWhiteSetting = (RelativeLayout) findViewById(R.id.ll_white_setting);
        llWhiteSetting.setOnClickListener(this);

        tvLockSetting = (MyTextView) findViewById(R.id.tv_lock_setting);

        llGoLockSetting = (RelativeLayout) findViewById(R.id.ll_go_lock_setting);
        llGoLockSetting.setOnClickListener(this);
        //帮助中心
        llHelp = (RelativeLayout) findViewById(R.id.ll_help);
        llHelp.setOnClickListener(this);
        llComsumer = (RelativeLayout) findViewById(R.id.ll_comsumer);
        llComsumer.setOnClickListener(this);
        ivRedPointVersion = (ImageView) findViewById(R.id.iv_red_point_version);
        tvUpdateVersion = (MyTextView) findViewById(R.id.tv_update_version);
        llUpdate = (RelativeLayout) findViewById(R.id.ll_update);
        llUpdate.setOnClickListener(this);
        PackageManager manager = this.getPackageManager();
        try {
            // Flag 0 requests no extra package details, since only versionName is shown; if the
            // lookup throws, the label keeps its layout text.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            tvUpdateVersion.setText(info.versionName + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Background version check whose result decides what a later tap on the update row does.
        initVersion();
        llLogout = (RelativeLayout) findViewById(R.id.ll_logout);
        llUnregist = (RelativeLayout) findViewById(R.id.ll_unregist);
        llLogout.setOnClickListener(this);
        llUnregist.setOnClickListener(this);
        mBtLogout = (Button) findViewById(R.id.bt_logout);
        mBtLogout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_white_setting:
                // When AutoStartUtil.isIng returns true a toast says high-performance mode is
                // already on; otherwise the battery-saver exemption request is opened.
                if (AutoStartUtil.isIng(this)) {
                    Toast.makeText(this, "当前已是高性能模式", Toast.LENGTH_SHORT).show();
                } else {
                    PermissionPageUtils.requestIgnoreBatterySaver(this);
                }
                break;
            case R.id.ll_go_lock_setting:
                // Opening the guide needs guideUrl. When it is still empty, the user is told to
                // retry and the lookup starts again, so a later tap can succeed.
                if (!TextUtils.isEmpty(guideUrl)) {
                    Intent intent2 = new Intent(this, SettingGuideActivity.class);
                    intent2.putExtra("param_mode", 0);
                    // The tap time in milliseconds goes to SettingGuideActivity together with mode
                    // 0 and the guide URL.
                    intent2.putExtra("clickTime", System.currentTimeMillis());
                    intent2.putExtra("guideUrl", guideUrl);
                    startActivityForResult(intent2, -1);
                } else {
                    Toast.makeText(this, "引导页获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    getJumpUrl();
                }
                break;
            case R.id.ll_help:
                startActivity(new Intent(this, MineHelpActivity.class));
                break;
            case R.id.ll_comsumer:
                KLog.e("newSetting isLogin" + isLogin);
                if (isLogin) {
                    Intent intent = new Intent(this, MineConsumerActivity.class);
                    startActivity(intent);
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_update://更新到最新版本
                // A known newer version leads to the storage permission request and the full
                // update flow. A failed check clears its flag, shows a toast and checks again.
                // Otherwise the toast says the app is current, which also happens while the first
                // check has not yet answered.
                if (isNeedUpdate) {
                    initPermission();
                } else if (isVersionCheckFailed) {
                    Toast.makeText(this, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    isVersionCheckFailed = false;
                    initVersion();
                } else {
                    Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_unregist:
                startActivity(new Intent(this, UserCancelActivity.class));
                // This screen closes once the cancellation page is started, so going back from
                // there does not return here.
                finish();
                break;
            case R.id.bt_logout:
                showLoginOutDialog();
                break;
        }
    }

    //按机型获取设置引导页地址
    private void getJumpUrl() {
        String getdeviceName = "";
        switch (RomUtil.getName()) {
            case "MIUI":
                // The key is the ROM name plus the major Android release: MIUI on release "10.0"
                // gives "MIUI10", and a release of "9" splits to just "9".
                getdeviceName = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "OPPO":
                getdeviceName = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "EMUI":
                getdeviceName = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "FLYME":
                getdeviceName = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "VIVO":
                // VIVO gets only two keys: a major release above 7 gives "VIVO8", 7 or below gives
                // "VIVO7", so release "9" yields "VIVO8".
                getdeviceName = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) > 7 ? RomUtil.getName() + "8" : RomUtil.getName() + "7";
                break;
            default:
                // Any ROM not listed above falls back to the "VIVO7" key.
                getdeviceName = "VIVO7";
                break;
        }
        String url = "";
        LinkedHashMap<String, Object> maps = new LinkedHashMap<String, Object>();
        maps.put("mobileversion", getdeviceName);

        // Built with an empty path and the literal user id "0", whatever the login state.
        Map<String, Object> headers = ApiUtils.getCallApiHeaders(this, maps, url, "0");
        NewBaseApiService.getInstance(this)
                .getsettingmodeInfo(headers, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespGuideUrl>(this) {
                    @Override
                    protected void doOnNext(RespGuideUrl respguideurl) {
                        String status = respguideurl.getRequestMsg();
                        // Only an "OK" reply stores the URL; other replies and errors leave
                        // guideUrl unchanged.
                        if (TextUtils.equals("OK", status)) {

                            guideUrl = respguideurl.getData();
                            KLog.i(guideUrl);

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    //申请存储权限后获取最新版本
    private void initPermission() {
        // Asks for the storage permission group, with RuntimeRationale handling the rationale
        // step; only a grant goes on to getVersionInfoNew.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.Group.STORAGE
                )
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //权限通过
                        KLog.e("permission-->granted");
                        getVersionInfoNew();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        //权限没通过
                        AndPermission.hasAlwaysDeniedPermission(NewSettingActivity.this, permissions);
                    }
                }).start();
    }

    private void getVersionInfoNew() {
        // The root of external storage is passed to the update library as its target path.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        // Same projectID value as initVersion, so both checks query the same version list.
        params.put("projectID", "2");
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl("https://update.example/api/getdata/GetversionsList")
                .setPost(false)
                .setParams(params)
                .setTopPic(R.mipmap.top_8)
                .setTargetPath(path)
                .dismissNotificationProgress()
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The bean stays empty when the status is not "OK" or the list is null or
                        // empty; none of the update fields are set in those cases.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        RespUpdate mRespInformation = new Gson().fromJson(json, RespUpdate.class);
                        KLog.e(mRespInformation);
                        String status = mRespInformation.getRequestMsg();
                        List<Datum> list = mRespInformation.getData();
                        if (TextUtils.equals("OK", status))
                            if (list != null && list.size() > 0) {
                                // Only the first entry is considered; later entries are ignored.
                                Datum itemData = list.get(0);
                                String currentVersion = "";
                                try {
                                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // "Yes" only when machCode finds the server version strictly
                                // newer; equal or older versions give "No".
                                boolean isInstall = machCode(currentVersion, itemData.getVersions());
                                //设置新版本信息
                                //设置新版本的下载地址
                                updateAppBean
                                        .setUpdate(isInstall ? "Yes" : "No")
                                        .setNewVersion(itemData.getVersions())
                                        .setApkFileUrl(itemData.getApkfileurl())
                                        .setUpdateLog(itemData.getUpdateContent())
                                        .setTargetSize(itemData.getTargetsize())
                                        .setConstraint(itemData.getConstraint());
                            }
                        return updateAppBean;
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {
                        KLog.e("onBefore");
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                    }


                    @Override
                    protected void noNewApp(String error) {
                        super.noNewApp(error);
                        KLog.d("updateInfo==>" + error);   //如果没有最新版本就是这行错误了
                    }

                });
    }

    /**
     * Compares dot-separated versions segment by segment as integers, treating missing segments as
     * 0, and returns true only when the server version is greater. For example, "1.2" against
     * "1.2.1" matches 1=1 and 2=2, then 0<1 gives true. "1.10" against "1.9" stops at 10>9 with
     * false. Equal versions run to the end and stay false. A non-numeric segment makes
     * Integer.parseInt throw NumberFormatException.
     */
    private boolean machCode(String currentVersion, String newV) {
        KLog.i(currentVersion);
        KLog.i(newV);
        boolean isInstall = false;
        String[] local = currentVersion.split("\\.");
        String[] server = newV.split("\\.");
        // Runs to the longer of the two lengths, so "1.2" and "1.2.0" compare as equal.
        for (int i = 0; i < local.length || i < server.length; i++) {
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            int s = i < server.length ? Integer.parseInt(server[i]) : 0;
            KLog.i(l < s);
            if (l < s) {
                isInstall = true;
                break;
            } else if (l > s) {
                isInstall = false;
                break;
            }
        }
        KLog.i(isInstall);
        return isInstall;
    }

    private void initVersion() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("projectID", "2");
        BaseUpdateApiService.getInstance(this)
                .getUpdateInfo(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespUpdate>(this) {
                    @Override
                    protected void doOnNext(RespUpdate responseInformation) {

                        String status = responseInformation.getRequestMsg();
                        List<Datum> newlist = responseInformation.getData();
                        // A status other than "OK", or a null or empty list, leaves both flags
                        // unchanged.
                        if (TextUtils.equals("OK", status)) {
                            if (newlist == null || newlist.isEmpty()) {
                                return;
                            }
                            String currentVersion = "";
                            try {
                                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Uses the same first-entry comparison as parseJson, so the row state
                            // and the update dialog agree on whether an update exists.
                            if (machCode(currentVersion, newlist.get(0).getVersions())) {
                                isNeedUpdate = true;
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Marks the check as failed, so the next tap on the update row retries
                        // instead of reporting the app as current.
                        isVersionCheckFailed = true;
                    }
                });
    }

    private void showLoginOutDialog() {
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        // Only the buttons close the dialog; touches outside it are ignored.
        rxDialogSureCancel.setCanceledOnTouchOutside(false);
        rxDialogSureCancel.getTitleView().setVisibility(View.GONE);
        rxDialogSureCancel.setContent("是否退出登录?");
        TextView sureView = rxDialogSureCancel.getSureView();
        rxDialogSureCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        sureView.setText("退出");
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //登出
                isLogin = false;
                clearRxCache();
                MyRouter.newInstance("/activity/login").navigation(NewSettingActivity.this);
                finish();
                rxDialogSureCancel.dismiss();
            }
        });
        TextView cancelView = rxDialogSureCancel.getCancelView();
        cancelView.setText("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * Broadcasts a LogoutNewEvent tagged "newSetting" to RxBus subscribers. It then blanks the
     * stored user id in SharedPreferences and in RxCache memory and disk, and resets the
     * "isLogin", "IsVipSy" and "IsVipSyTime" values.
     */
    private void clearRxCache() {
        LogoutNewEvent logoutNewEvent = new LogoutNewEvent();
        logoutNewEvent.setFromClazz("newSetting");
        RxBus.getInstance().send(logoutNewEvent);

        RxSPTool.putString(this, "userIDSp", "");
        // The cache write runs on the IO scheduler and is subscribed with no callbacks, so it can
        // finish after this method returns and any error goes unobserved.
        RxCacheInstance.getInstance().getRxCache().save("User_id", "", CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io())
                .subscribe();
        RxSPTool.putBoolean(NewSettingActivity.this, "isLogin", false);
        RxSPTool.putBoolean(NewSettingActivity.this, "IsVipSy", false);
        RxSPTool.putString(NewSettingActivity.this, "IsVipSyTime", "");
    }
}
