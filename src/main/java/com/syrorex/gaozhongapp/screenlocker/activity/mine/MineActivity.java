/*
 * Shows the signed-in user's profile page and handles each of its rows: initView binds views and
 * click handling, loads the cached user id, and registers event-bus listeners that call initData
 * whenever the user is logged in. initData fetches basic user info, fills the views, and writes
 * membership, avatar and lock state into shared preferences; a locked account or a failed request
 * with no usable identity goes through clearRxCache and the login route. At creation the activity
 * also requests the latest version entry and a setting-guide URL, and keeps both results in fields
 * that the update and lock-setting rows read when clicked. onActivityResult passes camera and
 * album images through uCrop and shows the crop as a round avatar.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.RefreshPointEvent;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.LogOutEvent;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.LogoutNewEvent;
import com.syrorex.gaozhongapp.screenlocker.request.BaseUpdateApiService;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespBasicUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespUpdateUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.guideurl.RespGuideUrl;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.RespUpdate;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.HProgressDialogUtils;
import com.syrorex.gaozhongapp.screenlocker.util.OkGoUpdateHttpUtil;
import com.syrorex.gaozhongapp.screenlocker.util.PermissionPageUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.UpdateAppHttpUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RuntimeRationale;
import com.google.gson.Gson;
import com.kw.rxbus.RxBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.socks.library.KLog;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The field isLogin is the shared gate. The bus handlers copy it from the "isLogin" preference,
 * and onClick reads it to choose between opening a page and routing to login.
 */
public class MineActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each row container is found and given this activity as its click listener in initView, so
     * onClick's switch on view id must have a case for any row that should react.
     */
    private RelativeLayout llAvater, llNickName, llGender, llVip, llMessage, llFaver, llLikeWall, llShareFriends, llHelp, llComsumer, ll_mine_times,llWhiteSetting;
    private RelativeLayout ll_go_lock_setting, llUpdate;
    private MyTextView tvLogOut;
    private ImageView ivAvatar, iv_red_point, iv_red_point_version;
    private MyTextView tvUserName, tvGender, tvVipDate, tvMessageNum, tvFavNum, tvBackPaperNum, tvUpdateVersion;
    private ImageView ivAvater;
    /**
     * Pending file-chooser callbacks. The RESULT_CODE branch of onActivityResult delivers the
     * chosen Uri to whichever one is set and then nulls it, so each callback receives at most one
     * value.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadMessageArray;
    private Uri resultUri;
    /**
     * Subscriptions returned by the five RxBus registrations in initView; onDestroy hands each
     * back to RxBus.unregister.
     */
    private Disposable isDisable;
    private Disposable isDisableA;
    private Disposable isDisableR;
    private Disposable isDisableL;
    private Disposable isDisableN;
    private SwitchButton swTarget;
    /**
     * Starts false, so before any bus event arrives every gated row routes to login.
     */
    private boolean isLogin = false;
    /**
     * Filled asynchronously from the RxCache key "User_id"; it is used for request parameters,
     * signing headers and the personal-time route.
     */
    private String userID;
    private static final int LOGIN_FINISH = 1001;
    /**
     * Request code whose result is routed to the file-chooser callbacks in onActivityResult.
     */
    public static final int RESULT_CODE = 1005;
    private static final int REQUEST_CODE_PERMISSION_SD = 101;
    /**
     * When a result with this code returns, onActivityResult shows a toast and reopens the update
     * dialog with the stored download URL.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    private String userName;
    /**
     * Set only by a successful getJumpUrl response; while it is still empty, the lock-setting row
     * shows a toast and requests it again.
     */
    private String guideUrl;
    /**
     * Raw unread count text from the server; it is shown as is and also passed to the message page
     * under the key "unread".
     */
    private String noticeCount;
    private String avatarUrl;
    /**
     * Result flags of initVersion, read by the update row. A newer server version sets
     * isNeedUpdate, and a failed request sets isVersionCheckFailed, which the row clears before it
     * retries.
     */
    private boolean isNeedUpdate = false;
    private boolean isVersionCheckFailed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView, because every findViewById there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        initView();
    }

    @Override
    protected void onResume() {
        // Only logs; profile data is refreshed by bus events, not on resume.
        super.onResume();
        KLog.e("resume0------------------");
    }

    /**
     * Reads the manifest versionCode for the given context's package, returning 0 if the lookup
     * throws.
     */
    public static synchronized int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The order matters. The guide URL request starts first, the cached user id load is
     * subscribed, the views are bound before any bus handler can touch them, and then the
     * installed version is shown and the server version is requested.
     */
    private void initView() {
        getJumpUrl();
        // CacheResult.MapFunc unwraps the cached entry to its String data. A load failure is only
        // logged, so userID keeps its previous value.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cache) {
                        userID = cache;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        tvLogOut = findViewById(R.id.tv_log_out);
        tvLogOut.setOnClickListener(this);
        ivAvater = findViewById(R.id.iv_avater);
        llAvater = findViewById(R.id.ll_avater);
        llAvater.setOnClickListener(this);
        llNickName = findViewById(R.id.ll_nick_name);
        llNickName.setOnClickListener(this);
        llGender = findViewById(R.id.ll_gender);
        llGender.setOnClickListener(this);
        llVip = findViewById(R.id.ll_vip);
        llVip.setOnClickListener(this);
        llMessage = findViewById(R.id.ll_message);
        llMessage.setOnClickListener(this);
        llFaver = findViewById(R.id.ll_faver);
        llFaver.setOnClickListener(this);
        llLikeWall = findViewById(R.id.ll_like_wall);
        llLikeWall.setOnClickListener(this);
        llShareFriends = findViewById(R.id.ll_share_friends);
        llShareFriends.setOnClickListener(this);
        llHelp = findViewById(R.id.ll_help);
        llHelp.setOnClickListener(this);
        llComsumer = findViewById(R.id.ll_comsumer);
        llComsumer.setOnClickListener(this);
        ll_mine_times = findViewById(R.id.ll_mine_times);
        ll_mine_times.setOnClickListener(this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        tvGender = findViewById(R.id.tv_gender);
        tvVipDate = findViewById(R.id.tv_vip_date);
        tvMessageNum = findViewById(R.id.tv_message_num);
        tvFavNum = findViewById(R.id.tv_fav_num);
        tvBackPaperNum = findViewById(R.id.tv_back_paper_num);
        iv_red_point = findViewById(R.id.iv_red_point);
        iv_red_point_version = findViewById(R.id.iv_red_point_version);
        // Only a selection carrying page index 3 triggers work here. The handler re-reads the
        // persisted login flag, refreshes data when the user is logged in, and otherwise opens the
        // login route.
        isDisable = RxBus.getInstance().register(PageSelectEvent.class, AndroidSchedulers.mainThread(), new Consumer<PageSelectEvent>() {
            @Override
            public void accept(PageSelectEvent pageSelectEvent) {
                KLog.i(pageSelectEvent.getPage());
                if (pageSelectEvent.getPage() == 3) {
                    isLogin = RxSPTool.getBoolean(MineActivity.this, "isLogin");
                    if (isLogin) {
                        initData();
                    } else {
                        MyRouter.newInstance("/activity/login").navigation(MineActivity.this);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
        // After login finishes, the flag is re-read and data is loaded only when login succeeded;
        // there is no redirect when it is false.
        isDisableA = RxBus.getInstance().register(LoginFinishEvent.class, AndroidSchedulers.mainThread(), new Consumer<LoginFinishEvent>() {
            @Override
            public void accept(LoginFinishEvent loginFinishEvent) {
                isLogin = RxSPTool.getBoolean(MineActivity.this, "isLogin");
                if (isLogin) {
                    initData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
        // Same re-check as on login finish, so other screens can force a profile refresh by
        // sending this event.
        isDisableR = RxBus.getInstance().register(RefreshMineEvent.class, AndroidSchedulers.mainThread(), new Consumer<RefreshMineEvent>() {
            @Override
            public void accept(RefreshMineEvent refreshMineEvent) {
                isLogin = RxSPTool.getBoolean(MineActivity.this, "isLogin");
                if (isLogin) {
                    initData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
        // A full logout: the field is reset, the views, cache and preferences are cleared, and the
        // user is sent to login.
        isDisableL = RxBus.getInstance().register(LogOutEvent.class, AndroidSchedulers.mainThread(), new Consumer<LogOutEvent>() {
            @Override
            public void accept(LogOutEvent logOutEvent) {
                isLogin = false;
                clearRxCache();
                MyRouter.newInstance("/activity/login").navigation(MineActivity.this);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i(throwable.toString());
            }
        });
        // Clears the views, cache and preferences but leaves the isLogin field and the current
        // screen unchanged; its errors are swallowed.
        isDisableN = RxBus.getInstance().register(LogoutNewEvent.class, AndroidSchedulers.mainThread(), new Consumer<LogoutNewEvent>() {
            @Override
            public void accept(LogoutNewEvent logoutNewEvent) {
                clearRxCache();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        tvUpdateVersion = findViewById(R.id.tv_update_version);
        ll_go_lock_setting = findViewById(R.id.ll_go_lock_setting);
        ll_go_lock_setting.setOnClickListener(this);
        llUpdate = findViewById(R.id.ll_update);
        llUpdate.setOnClickListener(this);
        // Shows the installed versionName. Appending "" turns a null name into the text "null",
        // and a lookup failure leaves the view untouched.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tvUpdateVersion.setText(packageInfo.versionName+"");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initVersion();
        llWhiteSetting=findViewById(R.id.ll_white_setting);
        llWhiteSetting.setOnClickListener(this);
    }

    /**
     * Asks the update service for the entry with projectID "2" and compares its first data element
     * with the installed versionName. Only a strictly newer server version arms the update row. A
     * response that is not "OK" or has no data sets neither flag, so the row later reports that
     * the app is up to date.
     */
    private void initVersion() {
        LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
        stringStringLinkedHashMap.put("projectID", "2");
        BaseUpdateApiService.getInstance(this).getUpdateInfo(stringStringLinkedHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespUpdate>(this) {
                    @Override
                    protected void doOnNext(RespUpdate respUpdate) {
                        if (TextUtils.equals("OK", respUpdate.getRequestMsg()) && respUpdate.getData() != null && respUpdate.getData().size() > 0) {
                            String appbbh = "";
                            try {
                                appbbh = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // machCode returns true only when the server string is numerically
                            // greater segment by segment.
                            boolean isReal = machCode(appbbh, respUpdate.getData().get(0).getVersions());
                            if (isReal) {
                                isNeedUpdate = true;
                                // Stored in a static field, so the URL stays shared across
                                // instances for later use by goUpdate and the REQUEST_CODE_SETTING
                                // result.
                                M_BASE_DOWN_LOAD_URL = respUpdate.getData().get(0).getApkfileurl();
                                // The constraint flag later makes jumpDownLoad's dialog
                                // non-cancelable and makes its cancel button finish the activity.
                                isForceUpdate=respUpdate.getData().get(0).getConstraint();
                                iv_red_point_version.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Only sets the flag; the user learns of the failure on the next click of
                        // the update row, which then retries.
                        isVersionCheckFailed = true;
                    }
                });
    }

    private static final String DOWNLOAD_NAME = "channelWe";
    /**
     * Static, so it is shared by every instance of this activity and stays set after the activity
     * that fetched it is destroyed.
     */
    private static String M_BASE_DOWN_LOAD_URL = "";
    private boolean isForceUpdate=false;

    /**
     * Compares dot-separated versions as integers, padding the shorter one with zeros, and returns
     * true when the second is newer. Examples: "1.2" against "1.2.1" compares 1=1, 2=2, then 0<1
     * and gives true; "1.10" against "1.9" gives false at 10>9, because the comparison is numeric
     * and not lexical; "2.0" against "2" is equal at every segment and gives false.
     */
    private boolean machCode(String appbbh, String versions) {
        KLog.i(appbbh);
        KLog.i(versions);
        String[] split = appbbh.split("\\.");
        String[] split1 = versions.split("\\.");
        int len = Math.max(split.length, split1.length);
        for (int i = 0; i < len; i++) {
            // Integer.parseInt throws NumberFormatException on any non-numeric segment, including
            // the single empty segment produced by an empty string, and the exception propagates
            // to the caller.
            int cur = i < split.length ? Integer.parseInt(split[i]) : 0;
            int ser = i < split1.length ? Integer.parseInt(split1[i]) : 0;
            KLog.i(cur < ser);
            if (cur < ser) {
                return true;
            } else if (cur > ser) {
                return false;
            }
        }
        KLog.i(false);
        return false;
    }

    /**
     * Requests the storage permission group and opens the update dialog for the stored URL when it
     * is granted. On denial it only queries whether the permissions were permanently denied and
     * takes no further action.
     */
    private void goUpdate() {
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.Group.STORAGE
                )
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        jumpDownLoad(M_BASE_DOWN_LOAD_URL);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        AndPermission.hasAlwaysDeniedPermission(MineActivity.this, permissions);
                    }
                })
                .start();


    }

    /**
     * Builds the update dialog from isForceUpdate. A forced update gets a message, a "现在升级" button
     * and no cancel on back or outside touch. A normal one has an empty message and an "更新"
     * button. Confirming starts onlyDownload with the same URL.
     */
    private void jumpDownLoad(final String apkUrl) {
        M_BASE_DOWN_LOAD_URL = apkUrl;
        String msg="";
        String but="更新";
        if(isForceUpdate){
            msg="版本过低，需要升级到最新版本";
            but="现在升级";
        }
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setTitle("版本更新")
                .setCancelable(!isForceUpdate)
                .setPositiveButton(but, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onlyDownload(apkUrl);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On a forced update, refusing closes this activity instead of leaving the
                        // user on the page.
                        if(isForceUpdate){
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Downloads the APK with the update library's downloader into a chosen directory and shows a
     * horizontal progress dialog. The dialog is closed on both finish and error.
     */
    public void onlyDownload(final String downloadUrl) {

        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(downloadUrl);

        String targetFile = "";
        // External storage is used when it is mounted or built in. getExternalCacheDir can return
        // null; the exception that follows is caught, targetFile stays empty, and the public
        // Downloads directory is used instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            try {
                targetFile = getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(targetFile)) {
                targetFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            // Removable external storage that is not mounted falls back to the app's internal
            // cache directory.
            targetFile = this.getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(targetFile);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());



        UpdateAppManager.download(this, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(MineActivity.this, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress arrives as a fraction; for example 0.456 × 100 = 45.6, which rounds to
                // 46 percent.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));


            }

            @Override
            public void setMax(long total) {

            }

            //下载完成，执行安装包
            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing all five bus subscriptions stops events from calling initData or routing to
        // login on a destroyed activity.
        super.onDestroy();
        RxBus.getInstance().unregister(isDisable);
        RxBus.getInstance().unregister(isDisableA);
        RxBus.getInstance().unregister(isDisableR);
        RxBus.getInstance().unregister(isDisableL);
        RxBus.getInstance().unregister(isDisableN);
    }

    /**
     * Refreshes the profile from the server using the current userID. On success it updates the
     * views and the preferences that other screens read ("myUserName", "avatarUrl", "IsVipSy",
     * "IsVipSyTime", "isUserStatusLock") and broadcasts the read state. On failure it checks
     * whether the session still has a usable identity.
     */
    private void initData() {

        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cache) {
                        userID = cache;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        // The user id goes into the body map and also into the path string that ApiUtils uses to
        // build the call headers.
        ArrayMap getUserBasicInfo = new ArrayMap<>();
        getUserBasicInfo.put("userID", userID);

        NewBaseApiService.getInstance(this).getUserBasicInfo(ApiUtils.getCallApiHeaders(this, getUserBasicInfo, "GetData/GetUserBasicInfo?userID=" + userID, userID), getUserBasicInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespBasicUserInfo>(this) {
                    @Override
                    protected void doOnNext(RespBasicUserInfo respBasicUserInfo) {
                        // Only an "OK" response with at least one element is applied, and only its
                        // first element is used; otherwise the views keep their previous values.
                        if (TextUtils.equals("OK", respBasicUserInfo.getRequestMsg())) {
                            List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.Datum> data = respBasicUserInfo.getData();
                            KLog.i(data);
                            if (data.size() > 0) {
                                com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.Datum datum = data.get(0);
                                Glide.with(MineActivity.this).load(datum.getAvatar()).into(ivAvatar);
                                userName = datum.getUserName();
                                RxSPTool.putString(MineActivity.this, "myUserName", userName);
                                tvUserName.setText(userName);
                                // Only sex code 1 shows "男"; every other value, including 0 or a
                                // missing code, shows "女". This matches the gender popup, where
                                // position 1 is "男".
                                int sex = datum.getSex();
                                KLog.e(sex + "--------------=========");
                                String strE = "";
                                if (sex == 1) {
                                    strE = "男";
                                } else {
                                    strE = "女";
                                }
                                avatarUrl = respBasicUserInfo.getData().get(0).getAvatar();
                                RxSPTool.putContent(MineActivity.this, "avatarUrl", avatarUrl);
                                tvGender.setText(strE);
                                String finishTime = datum.getFinishTime();
                                // An empty expiry or the literal text "null" means no membership.
                                // Otherwise the "T" separator is replaced by a space so VeDate can
                                // parse the timestamp, and the result is compared with the current
                                // time.
                                if (!TextUtils.isEmpty(finishTime) && !TextUtils.equals("null", finishTime)) {
                                    Date endDate = VeDate.strToDateLong(finishTime.replace("T", " "));
                                    Date startDate = new Date();
                                    KLog.i(startDate);
                                    KLog.i(endDate);
                                    // An expired membership only clears the flag; tvVipDate keeps
                                    // whatever text it already had.
                                    if (startDate.getTime() > endDate.getTime()) {//已过期
                                        RxSPTool.putBoolean(MineActivity.this, "IsVipSy", false);
                                    } else {//未过期
                                        RxSPTool.putBoolean(MineActivity.this, "IsVipSy", true);
                                        // The text before "T" is the date part, and it is both
                                        // shown and stored under "IsVipSyTime".
                                        String[] split = finishTime.split("T");
                                        tvVipDate.setText(split[0]);
                                        RxSPTool.putString(MineActivity.this, "IsVipSyTime", split[0]);
                                    }
                                } else {
                                    RxSPTool.putBoolean(MineActivity.this, "IsVipSy", false);
                                }
                                boolean isRead = true;
                                noticeCount = datum.getNoticeCount();
                                tvMessageNum.setText(noticeCount);
                                // The red dot appears for any count text other than empty or "0";
                                // a non-numeric count also counts as unread.
                                if (!TextUtils.isEmpty(noticeCount) && !TextUtils.equals("0", noticeCount)) {
                                    iv_red_point.setVisibility(View.VISIBLE);
                                    isRead = false;
                                } else {
                                    iv_red_point.setVisibility(View.INVISIBLE);
                                    isRead = true;
                                }
                                KLog.e(isRead + "____________RefreshPointEvent");
                                // Other components listening for RefreshPointEvent receive the
                                // same read state as this page's red dot.
                                RxBus.getInstance().send(new RefreshPointEvent(isRead));
                                tvFavNum.setText(datum.getArticleCount());
                                tvBackPaperNum.setText(datum.getWallpaperCount());
                                // A newstate of 0 is the only normal value. Any other value is
                                // stored as locked, and the account is logged out and sent to
                                // login.
                                boolean isNormal = datum.getNewstate() == 0;
                                RxSPTool.putBoolean(MineActivity.this, "isUserStatusLock", !isNormal);
                                if (!isNormal) {
                                    Toast.makeText(MineActivity.this, "账号已锁定,请重新登录", Toast.LENGTH_SHORT).show();
                                    isLogin = false;
                                    clearRxCache();
                                    MyRouter.newInstance("/activity/login").navigation(MineActivity.this);
                                }
                            }
                        }
                    }

                    // Reloads the cached id, then treats the session as broken only if no user
                    // name is on screen or no id is known. Otherwise the previously shown data
                    // stays. Any exception inside is logged, not rethrown.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable mErrors) {
                        try {
                            RxCacheInstance.getInstance().getRxCache()
                                    .load("User_id", String.class)
                                    .map(new CacheResult.MapFunc<String>())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String cache) {
                                            userID = cache;
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.e(throwable);
                                        }
                                    });
                            if (TextUtils.isEmpty(tvUserName.getText().toString().trim()) || TextUtils.isEmpty(userID)) {
                                Toast.makeText(MineActivity.this, "账号异常,请重新登录", Toast.LENGTH_SHORT).show();
                                isLogin = false;
                                clearRxCache();
                                MyRouter.newInstance("/activity/login").navigation(MineActivity.this);
                            }
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Confirmation dialog for logging out. Touching outside does not close it, confirming clears
     * state and opens login, and cancel only closes it.
     */
    private void showLoginOutDialog() {
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setCanceledOnTouchOutside(false);
        rxDialogSureCancel.getTitleView().setVisibility(View.GONE);
        rxDialogSureCancel.setContent("是否退出登录?");
        TextView tvSure = rxDialogSureCancel.getSureView();
        rxDialogSureCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        tvSure.setText("退出");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLogin = false;
                clearRxCache();
                MyRouter.newInstance("/activity/login").navigation(MineActivity.this);
                rxDialogSureCancel.dismiss();
            }
        });
        TextView tvCancel = rxDialogSureCancel.getCancelView();
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    @Override
    public void onClick(View view) {

        // Most rows require isLogin and otherwise route to login. The share and help rows open
        // without a login check, and the log-out row does nothing when the user is logged out.
        switch (view.getId()) {


            case R.id.ll_avater:
                if (isLogin) {
                    Intent intent = new Intent(this, AvatarSelectActivity.class);
                    intent.putExtra("avatarURL", avatarUrl);
                    startActivity(intent);
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.tv_log_out:
                if (isLogin) {
                    showLoginOutDialog();
                }
                break;
            case R.id.ll_nick_name:
                if (isLogin) {
                    Intent intent = new Intent(MineActivity.this, MineNickNameActivity.class);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_gender:
                if (isLogin) {
                    // The popup lists "女" then "男", so the selected position is sent directly as
                    // the sex code: 0 for "女" and 1 for "男".
                    new XPopup.Builder(this).asCenterList("请选择", new String[]{"女", "男"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    ArrayMap<String, Object> getUserBasicInfo = new ArrayMap<>();
                                    getUserBasicInfo.put("sex", position);
                                    // userName is sent empty together with the sex code.
                                    getUserBasicInfo.put("userName", "");
                                    getUserBasicInfo.put("userID", userID);
                                    NewBaseApiService.getInstance(MineActivity.this).updateUserInfo(ApiUtils.getCallApiHeaders(MineActivity.this, getUserBasicInfo, "PostData/PostUpdateUserInfoDetails", userID), getUserBasicInfo)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseObserver<RespUpdateUserInfo>(MineActivity.this) {
                                                @Override
                                                protected void doOnNext(RespUpdateUserInfo respUpdateUserInfo) {
                                                    if (TextUtils.equals("OK", respUpdateUserInfo.getRequestMsg())) {
                                                        Toast.makeText(MineActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                    // Runs after any response, not only "OK", so the
                                                    // displayed gender always reflects what the server
                                                    // returns next.
                                                    initData();
                                                }

                                                @Override
                                                public void onError(ExceptionHandle.ResponeThrowable mErrors) {

                                                }
                                            });
                                }
                            }).show();
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_vip:
                if (isLogin) {
                    startActivity(new Intent(this, VipGuideActivity.class));
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_message:
                if (isLogin) {
                    MyBundle myBundle = new MyBundle();
                    // noticeCount may still be null if initData has not completed.
                    myBundle.put("unread", noticeCount);
                    MyRouter.newInstance("/activity/mine/message").withBundle(myBundle).navigation(this);
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_faver:
                if (isLogin) {
                    startActivity(new Intent(this, MyFaverTimeListActivity.class));
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_like_wall:
                if (isLogin) {
                    startActivity(new Intent(this, MineLikeWallPaperActivity.class));
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_share_friends:
                startActivity(new Intent(this, NewSettingActivity.class));
                break;
            case R.id.ll_help:
                startActivity(new Intent(this, MineHelpActivity.class));
                break;
            case R.id.ll_comsumer:
                if (isLogin) {
                    startActivity(new Intent(this, MineConsumerActivity.class));
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_mine_times:
                if (isLogin) {
                    MyBundle myBundle = new MyBundle();
                    myBundle.put("postUserId", userID);
                    MyRouter.newInstance("/activity/personal/time").withBundle(myBundle).navigation(this);
                } else {
                    MyRouter.newInstance("/activity/login").navigation(this);
                }
                break;
            case R.id.ll_go_lock_setting:
                if (!TextUtils.isEmpty(guideUrl)) {
                    Intent intent = new Intent(MineActivity.this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    intent.putExtra("guideUrl", guideUrl);
                    // A negative request code means the platform delivers no result back to
                    // onActivityResult for this launch.
                    startActivityForResult(intent, -1);
                } else {
                    Toast.makeText(this, "引导页获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    // Retries the guide URL so that a later click can succeed.
                    getJumpUrl();
                }
                break;
            case R.id.ll_update:
                // isNeedUpdate leads to the permission-gated update flow; a failed check clears
                // its flag and asks again; any other state reports that the app is up to date.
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
            case R.id.ll_white_setting:
                // The battery-optimization exemption request opens only while AutoStartUtil.isIng
                // reports false; otherwise the user is told it is already granted.
                if(!AutoStartUtil.isIng(MineActivity.this)){
                    PermissionPageUtils.requestIgnoreBatterySaver(MineActivity.this);
                }else{
                    Toast.makeText(this, "当前已是高性能模式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Resets everything tied to the signed-in user: it blanks the profile views, empties the
     * cached "User_id" in memory and on disk, and clears the login and membership preferences. It
     * does not change the isLogin field, so callers that need it reset do so themselves.
     */
    private void clearRxCache() {
        // Starting a new Glide request into the avatar view replaces whatever image was loaded
        // there.
        Glide.with(this).load("").into(ivAvatar);
        tvUserName.setText("");
        tvGender.setText("");
        tvMessageNum.setText("");
        tvFavNum.setText("");
        tvBackPaperNum.setText("");
        tvVipDate.setText("");
        RxSPTool.putString(this, "userIDSp", "");
        // The cache write is scheduled on the io thread without waiting for it, so the following
        // code runs before it may have finished.
        RxCacheInstance.getInstance().getRxCache().save("User_id", "", CacheTarget.MemoryAndDisk)
                .subscribeOn(Schedulers.io())
                .subscribe();
        RxSPTool.putBoolean(this, "isLogin", false);
        RxSPTool.putBoolean(this, "IsVipSy", false);
        RxSPTool.putString(this, "IsVipSyTime", "");
    }


    /**
     * 调用系统相机和选择相册
     */
    private void initDialogChooseImage() {
        // Shows the library's camera/album chooser in its layout with a title.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Routes results by request code. Camera and album results go to uCrop, a uCrop result
        // becomes the round avatar, and the file-chooser code feeds the pending ValueCallback.
        // Every path except the file-chooser early return ends by calling super.
        switch (requestCode) {
            case 5001://当选择的是拍照时候
                if (resultCode == RESULT_OK) {
                    //设置跳转Ucrop意图
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002://当选择的是相册的时候
                if (resultCode == RESULT_OK) {
                    //设置跳转Ucrop意图
                    initUCrop(intent.getData());
                }
                break;
            case 5003: //普通裁剪后的处理
                // Plain crop result: loaded from RxPhotoTool.cropImageUri without circle cropping,
                // with the placeholder shown while loading and the same image on error.
                RequestOptions mRequestOptions = new RequestOptions()
                        .placeholder(R.drawable.login_weixin)
                        .error(R.drawable.login_weixin)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(this)
                        .load(RxPhotoTool.cropImageUri)
                        .apply(mRequestOptions)
                        .thumbnail(0.5f)
                        .into(ivAvatar);
                break;
            case REQUEST_CODE_SETTING:
                Toast.makeText(this, R.string.message_setting_back, Toast.LENGTH_LONG).show();
                jumpDownLoad(M_BASE_DOWN_LOAD_URL);
                break;
            case LOGIN_FINISH:
                break;
            case RESULT_CODE:
                // Returns before super when no chooser callback is pending.
                if (null == mUploadMessage && null == mUploadMessageArray) {
                    return;
                }
                // A cancelled chooser or a missing intent delivers null, and the array callback
                // then receives a one-element array containing null.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                if (mUploadMessage != null && mUploadMessageArray == null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                if (mUploadMessage == null && mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(new Uri[]{result});
                    mUploadMessageArray = null;
                }
                break;
            case UCrop.REQUEST_CROP://修改头像后的处理
                if (resultCode == RESULT_OK) {
                    // The cropped image is shown as a circle, and its Uri text is stored under
                    // "AVATAR".
                    resultUri = UCrop.getOutput(intent);
                    roadImageView(resultUri, ivAvatar);
                    RxSPTool.putContent(MineActivity.this, "AVATAR", resultUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // The error is read from the intent but not used further.
                    UCrop.getError(intent);
                }
                break;
            case UCrop.RESULT_ERROR: //ucrop 错误后的处理
                UCrop.getError(intent);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 加载圆形头像
     */
    private File roadImageView(Uri resultUri, ImageView view) {
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.login_weixin)
                .error(R.drawable.login_weixin)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this)
                .load(resultUri)
                .apply(mRequestOptions)
                .thumbnail(0.5f)
                .into(view);
        return new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
    }

    /**
     * 设置跳转Ucrop意图
     *
     * @param data 原图Uri
     */
    private void initUCrop(Uri data) {
        KLog.i(data);
        // A second-level timestamp in the name keeps each crop in a separate file, unless two
        // crops start within the same second.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String picName = sf.format(date);
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), picName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5f);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(data, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    /**
     * Builds a device key from the ROM name and the major Android version, sends it to the
     * guide-mode service, and stores the returned URL. For example, release "9" on a recognized
     * ROM gives its name followed by "9".
     */
    private void getJumpUrl() {
        String jumpurlversion = "";
        switch (RomUtil.getName()) {
            case "MIUI":
                // Only the text before the first dot is used, so release "8.1.0" contributes "8".
                jumpurlversion = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "VIVO":
                // This branch collapses versions into two buckets: a major version above 7 gives
                // suffix "8", and anything else gives "7". A non-numeric major version makes
                // parseInt throw.
                if (Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) > 7) {
                    jumpurlversion = RomUtil.getName() + "8";
                } else {
                    jumpurlversion = RomUtil.getName() + "7";
                }
                break;
            case "OPPO":
                jumpurlversion = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "EMUI":
                jumpurlversion = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            case "FLYME":
                jumpurlversion = RomUtil.getName() + Build.VERSION.RELEASE.split("\\.")[0];
                break;
            default:
                // Unrecognized ROM names all get the same fixed key.
                jumpurlversion = "VIVO7";
                break;
        }
        LinkedHashMap<String,Object> params=new LinkedHashMap<>();
        params.put("mobileversion",jumpurlversion);
        // Headers are built with an empty path and user id "0", so this call does not depend on a
        // login.
        NewBaseApiService.getInstance(this).getsettingmodeInfo(ApiUtils.getCallApiHeaders(this, params, "", "0"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespGuideUrl>(this) {
                    @Override
                    protected void doOnNext(RespGuideUrl respGuideUrl) {
                        if (TextUtils.equals(respGuideUrl.getRequestMsg(), "OK")) {
                            guideUrl = respGuideUrl.getData();
                            KLog.i(guideUrl);
                        }
                    }

                    // Failures are ignored and guideUrl keeps its previous value; the lock-setting
                    // row retries when it finds the URL empty.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable mErrors) {

                    }
                });
    }

    /**
     * Requests the storage permission group and runs the library update check once it is granted.
     * The denial branch only queries for permanent denial.
     */
    private void initPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.Group.STORAGE
                )
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        KLog.e("permission-->granted");
                        getVersionInfoNew();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        AndPermission.hasAlwaysDeniedPermission(MineActivity.this, permissions);
                    }
                })
                .start();
    }

    /**
     * Runs the update library's check against the version service with projectID "2". Downloads
     * target the external storage root, and the library's notification progress is hidden.
     * parseJson turns the service reply into the library's bean, which decides whether the update
     * dialog appears.
     */
    private void getVersionInfoNew() {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();//保存文件路径
        Map<String, String> params = new HashMap<>();
        params.put("projectID", "2");
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl("https://updates.example/api/getdata/GetversionsList")  // 更新地址
                .setPost(false) // 是否post请求
                .setParams(params)//请求参数
                .setTopPic(R.mipmap.top_8)    // 更新弹框自定义图片
                .setTargetPath(path) // 存储路径
                .dismissNotificationProgress()   // 隐藏自带的下载进度条
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        Gson gson = new Gson();
                        RespUpdate respUpdate = gson.fromJson(json, RespUpdate.class);
                        KLog.e(respUpdate);
                        // When the reply is not "OK" or has no data, the returned bean is left
                        // empty and none of its fields are set.
                        if (TextUtils.equals("OK", respUpdate.getRequestMsg())) {
                            if (respUpdate.getData() != null && respUpdate.getData().size() > 0) {
                                Datum datum = respUpdate.getData().get(0);
                                String appbbh = "";
                                try {
                                    appbbh = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // The same segment-wise comparison as initVersion decides "Yes" or
                                // "No" for the library's update flag.
                                boolean isReal = machCode(appbbh, datum.getVersions());
                                updateAppBean
                                        .setUpdate(isReal ? "Yes" : "No")
                                        .setNewVersion(datum.getVersions()) //对应data 对象字段
                                        .setApkFileUrl(datum.getApkfileurl()) //对应data 对象字段
                                        .setUpdateLog(datum.getUpdateContent()) //对应data 对象字段
                                        .setTargetSize(datum.getTargetsize()) //对应data 对象字段
                                        .setConstraint(datum.getConstraint());//对应data 对象字段
                            }
                        }
                        return updateAppBean;
                    }

                    @Override
                    public void onBefore() {
                        KLog.e("onBefore");
                    }

                    @Override
                    protected void noNewApp(String error) {
                        // Called when the library finds no update; the message is only logged
                        // after the default handling.
                        super.noNewApp(error);
                        KLog.d("updateInfo==>" + error) ;
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
