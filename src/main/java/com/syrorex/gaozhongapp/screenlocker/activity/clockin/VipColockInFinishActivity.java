/*
 * Shows the signed-in user's clock-in result (avatar, name, time, rank and streak counts) plus a
 * motivational quote, and lets the user share a screenshot of it. onCreate reads the cached user
 * id and VIP flag, then initView binds views and starts two independent network loads, one for the
 * clock-in record and one for today's quote. The share button opens a dialog whose chosen mode
 * routes to WeChat, QQ, Qzone, a local save, or a save that hands the file to
 * ShareToTimesActivity. Every image path screenshots the activity and passes it through
 * combineBitmap, which paints a white footer with a picture and two lines of text. Storage
 * permission is asked with request code 1000, and QQ results come back through onActivityResult
 * into BaseUiListener.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.rememberwords.Utils.ScreenTools;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.ShareToTimesActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.BadWordBean;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.RespClockInInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.MD5Utils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotNewUtils;
import com.syrorex.gaozhongapp.screenlocker.util.ScreenShotUtils;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.Util;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.ShareDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.CircleImageView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VipColockInFinishActivity extends AppCompatActivity implements View.OnClickListener {


    private LinearLayout llBack;
    private CircleImageView ivHeadAvater;
    private MyTextView tvSelfName;
    private MyTextView tvTime;
    private MyTextView tvClockPos;
    private MyTextView tvContClock;
    private MyTextView tvWeekClock;
    private MyTextView tvMoonClock;
    private MyTextView tvCheerContent;
    private LinearLayout llCheer;
    private MyTextView tvCheerUser;
    private Button btShareNow;
    /**
     * Name of the last PNG written by saveBitmap; only the file name is stored, not the directory.
     */
    private String screenS;
    /**
     * User id loaded from RxCache in onCreate; sent in the clock-in request, the post upload and
     * the extras for ShareToTimesActivity.
     */
    private String userID;
    /**
     * QQ/Qzone share client; onActivityResult forwards results to it so BaseUiListener callbacks
     * can fire.
     */
    private Tencent mTencent;
    /**
     * VIP flag read from RxSPTool preferences when the activity is created.
     */
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_vip_colock_in_finish);

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        // Subscribed before initView because initData and the share flows read userID; the value
        // lands in the field only when the cache emits it.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID = s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        isVip = RxSPTool.getBoolean(this, "IsVipSy");
        initView();
    }

    private void initView() {


        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivHeadAvater = findViewById(R.id.iv_head_avater);
        tvSelfName = findViewById(R.id.tv_self_name);
        tvTime = findViewById(R.id.tv_time);
        // The clock time is drawn with a font loaded from the app assets; createFromAsset throws
        // if the asset is absent.
        Typeface mLcdFont_clock = Typeface.createFromAsset(getAssets(), "inverse-2.ttf");
        tvTime.setTypeface(mLcdFont_clock);
        tvClockPos = findViewById(R.id.tv_clock_pos);
        tvContClock = findViewById(R.id.tv_cont_clock);
        tvWeekClock = findViewById(R.id.tv_week_clock);
        tvMoonClock = findViewById(R.id.tv_moon_clock);
        tvCheerContent = findViewById(R.id.tv_cheer_content);
        llCheer = findViewById(R.id.ll_cheer);
        tvCheerUser = findViewById(R.id.tv_cheer_user);
        btShareNow = findViewById(R.id.bt_share_now);
        btShareNow.setOnClickListener(this);
        // Both loads start once the views are bound, because their callbacks write straight into
        // these fields.
        initData();
        initCheerUp();
    }

    /**
     * Fetches the quote for today and shows the first entry's text and author; on a non-OK reply,
     * an empty list or an error the layout's default text stays.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Today's date as a two-digit month then two-digit day, sent as insType to choose the
        // day's quotes.
        String monthAndDay = new SimpleDateFormat("MMdd").format(new Date());
        params.put("insType",monthAndDay);
        NewBaseApiService.getInstance(this).getCheerUpList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp resp) {
                        KLog.i(resp);
                        if (TextUtils.equals("OK", resp.getRequestMsg())&&resp.getData().size()>0){
                                Datum datum = resp.getData().get(0);
                                tvCheerContent.setText(datum.getInspirational());
                                tvCheerUser.setText(datum.getInsName());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


    /**
     * 显示打卡数据
     */
    private void initData() {

        // bodyMap is both the request body and the input ApiUtils uses to build the call headers,
        // so the two must hold the same entries.
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("userID", userID);
        NewBaseApiService.getInstance(this).getcheckInShareit(ApiUtils.getCallApiHeaders(this, bodyMap, "", userID), bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(this) {


                    @Override
                    protected void doOnNext(RespClockInInfo o) {
                        List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum> datumList = o.getData();

                        // Only the first record is shown; a non-OK message, null list or empty
                        // list leaves every view as laid out.
                        if (TextUtils.equals("OK", o.getRequestMsg()) && datumList != null && datumList.size() > 0) {

                            com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum data = datumList.get(0);
                            Glide.with(VipColockInFinishActivity.this).load(data.getAvatar()).into(ivHeadAvater);
                            tvSelfName.setText(data.getUserName());
                            // The server time is split on "T", so a value ending in "T06:12:00"
                            // shows "06:12:00"; a value with no "T" gives one piece and the time
                            // view is left unchanged.
                            String[] times = data.getCreateTime().split("T");
                            if (times.length > 1) {

                                tvTime.setText(times[1]);
                            }
                            // Streak counts are prefixed with an empty string to turn the numbers
                            // into text, so a null count shows as "null".
                            tvContClock.setText("" + data.getContinuous());
                            tvWeekClock.setText("" + data.getWeekcon());
                            tvMoonClock.setText("" + data.getMonthcon());
                            Long rownum = data.getRownum();
                            // rownum is the user's place among that day's early risers, shown as
                            // "早起第N名".
                            tvClockPos.setText("早起第" + rownum + "名");

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


    @Override
    public void onClick(View v) {

        // Dispatches on view id: the back area closes the screen and the share button opens the
        // mode picker.
        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;


            case R.id.bt_share_now:

                ShareDialog share = new ShareDialog();


                share.setLisener(new ShareDialog.OnchoseLisener() {
                    @Override
                    public void choseMode(String mode) {

                        // Each mode string comes from ShareDialog; an unknown mode does nothing.
                        switch (mode) {
                            case "wxShare":
                                // The int is the WeChat request scene: 0 sends to a chat and 1
                                // (circleShare below) posts to the timeline.
                                sharePicToWx(0);
                                break;
                            case "phoneShare":
                                // Saving to the public Pictures folder needs write permission; if
                                // it is requested here, nothing resumes after a grant, so the user
                                // must choose the mode again.
                                if (ContextCompat.checkSelfPermission(VipColockInFinishActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(VipColockInFinishActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

                                } else {

                                    savePhoto(false);
                                }
                                break;
                            case "qqShare":
                                //qq分享
                                shareQQPic();
                                break;
                            case "circleShare":
                                sharePicToWx(1);
                                break;
                            case "qzoneShare":
                                shareToQzone();
                                break;
                            case "timesShare":
                                if (ContextCompat.checkSelfPermission(VipColockInFinishActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // Same permission gate as phoneShare, with savePhoto(true)
                                    // instead writing to app storage and handing off to
                                    // ShareToTimesActivity.
                                    ActivityCompat.requestPermissions(VipColockInFinishActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

                                } else {

                                    savePhoto(true);
                                }
                                break;

                        }
                    }
                });
                share.show(getSupportFragmentManager(), "shareDialog");

                break;

        }
    }

    /**
     * Screenshots the activity, adds the branded footer, and saves it as "clockin" plus the
     * current millis plus ".png"; toTires picks internal storage and the hand-off over the public
     * Pictures folder.
     */
    private void savePhoto(boolean toTires) {
        Bitmap bitmap = ScreenShotUtils.captureLowVersion(VipColockInFinishActivity.this);
        int width, height;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        Bitmap thumb = BitmapFactory.decodeResource(VipColockInFinishActivity.this.getResources(),
                R.drawable.erweima);


        WXImageObject imgObj = new WXImageObject(thumb);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bits = combineBitmap(bitmap, thumb);
        // combineBitmap returns a bitmap as large as the screenshot, so this scale keeps the
        // original width and height.
        Bitmap bb = Bitmap.createScaledBitmap(bits, width, height, true);

        // An IOException from saveBitmap is only printed; saveBitmap shows its own failure toast.
        try {
            saveBitmap(bb, "clockin" + System.currentTimeMillis() + ".png", toTires);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bm as PNG, asks the media scanner to index it, then either opens ShareToTimesActivity
     * with the absolute path or just closes this screen.
     */
    private void saveBitmap(Bitmap bm, String picName, boolean toTires) throws IOException {
        KLog.i(VipColockInFinishActivity.this.getFilesDir().getPath());
        String saveDir = VipColockInFinishActivity.this.getFilesDir().getPath();
        // false writes into the shared Pictures directory, so it shows in galleries; true keeps
        // the file in getFilesDir.
        if (!toTires) {
            saveDir =
                    Environment.getExternalStoragePublicDirectory(

                            Environment.DIRECTORY_PICTURES).getAbsoluteFile().getAbsolutePath();
        }
        File f = new File(saveDir, picName);
        // An older file with the same name is removed first, so the new image fully replaces it.
        if (f.exists()) {
            f.delete();
        }
        try {
            if (!f.exists()) {
                // mkdir makes only the last missing folder, so the parent's own parent must
                // already exist.
                f.getParentFile().mkdir();
                f.createNewFile();
            }
            screenS = picName;
            KLog.i(f.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            if (bm.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();

            }
            // The scan runs asynchronously and its callback only logs the path and the resulting
            // content URI.
            MediaScannerConnection.scanFile(this, new String[]{f.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            if (toTires) {
                Intent intent = new Intent(this, ShareToTimesActivity.class);
                // ShareToTimesActivity receives the source tag, the absolute file path and the
                // user id; this screen finishes right after starting it.
                intent.putExtra("shareFrom", "vipClockIn");
                intent.putExtra("fileName", f.getAbsolutePath());
                intent.putExtra("userID", userID);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(VipColockInFinishActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(VipColockInFinishActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a "激励打卡" entry with the image at path as a multipart upload; on success it clears the
     * saved draft preferences and closes the screen.
     */
    private void sendTimes(String path) {
        //发表时光的内容：userId，内容，设备Id，可见状态，图片
        String timeContent = ApiUtils.string2Unicode("激励打卡");
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        // bodyMap holds the plain values used only to build the call headers, while map holds the
        // same fields as text/plain parts actually sent.
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("userID", userID);
        bodyMap.put("postsorc", "1");
        bodyMap.put("postDesc", timeContent);
        bodyMap.put("isPublic", "1");
        bodyMap.put("terminal", DeviceUtils.getUniqueId(VipColockInFinishActivity.this));

        map.put("userID", parseRequestBody(userID));
        map.put("postsorc", parseRequestBody("1"));
        map.put("postDesc", parseRequestBody(timeContent));
        map.put("isPublic", parseRequestBody("1"));
        map.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(VipColockInFinishActivity.this)));
        KLog.e(map);
        KLog.e(bodyMap);
        try {
            File file = new File(path);
            RequestBody responseBody = RequestBody.create(MediaType.parse("image/png"), file);
            String fileName = file.getName();
            // For "clockin123.png" name is "clockin123" and suffixes ".png"; a name with no dot
            // makes lastIndexOf return -1, substring throws, and the catch below drops only the
            // image part.
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            String suffixes = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            // The upload name is the MD5 of the current millis joined with the base name, plus the
            // original suffix, so each upload gets a fresh name.
            String s = MD5Utils.md5(System.currentTimeMillis() + name) + suffixes;
            KLog.i(s);
            map.put(parseImageMapKey("files", s), responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NewBaseApiService.getInstance(this).postInsertPostInfo_P(ApiUtils.getCallApiHeaders(this, bodyMap, "", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage o) {
                        if (TextUtils.equals("OK", o.getRequestMsg())) {
                            Toast.makeText(VipColockInFinishActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            // Success clears the draft content, title and edit flag held in
                            // SharedPreferences.
                            SharedPreferencesUtils.setParam(VipColockInFinishActivity.this, "TimeContent", "");
                            SharedPreferencesUtils.setParam(VipColockInFinishActivity.this, "TimeTitle", "");
                            SharedPreferencesUtils.setParam(VipColockInFinishActivity.this, "isTimeEdit", false);
                            finish();
                        } else {

                            // On failure, data is parsed as a BadWordBean; each flagged word is
                            // appended after a colon into a long toast, and a null bean or empty
                            // list gives a plain failure toast.
                            Gson gson = new Gson();
                            BadWordBean badWordBean = gson.fromJson(o.getData(), BadWordBean.class);
                            List<com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.Datum> datum = badWordBean == null ? null : badWordBean.getData();
                            if (datum != null && datum.size() > 0) {
                                StringBuffer word = new StringBuffer(":");
                                for (int i = 0; i < datum.size(); i++) {
                                    word.append(datum.get(i).getWords());

                                }
                                Toast.makeText(VipColockInFinishActivity.this, "发送失败," + "包含敏感词" + word, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(VipColockInFinishActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Wraps a file as an upload body labeled image/jpg.
     */
    public RequestBody parseImageRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    /**
     * Builds a multipart part name that carries a file name: "files" and "a.png" give files";
     * filename="a.png, so once the name is quoted into the part header the embedded quotes close
     * it and add the filename attribute.
     */
    public String parseImageMapKey(String key, String fileName) {
        return key + "\"; filename=\"" + fileName;
    }


    /**
     * Wraps a string as a text/plain part body.
     */
    public RequestBody parseRequestBody(String info) {
        return RequestBody.create(MediaType.parse("text/plain"), info);
    }

    /**
     * Shares to Qzone as image-and-text with a fixed title, summary and target link once write
     * permission is held; the image URL list is passed empty.
     */
    private void shareToQzone() {

        if (ContextCompat.checkSelfPermission(VipColockInFinishActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(VipColockInFinishActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1000);

        } else {
            Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "高考倒计时锁屏");
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "不负时光，不负己！");
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "http://sj.qq.com/myapp/detail.htm?apkName=com.syrorex.gaozhongapp.screenlocker");
            ArrayList<String> imageUrls = new ArrayList<>();
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            mTencent.shareToQzone(VipColockInFinishActivity.this, params, new BaseUiListener());
        }
    }


    /**
     * Builds the same composite as the other shares, then saves it off the main thread in
     * CutScreenTask and shares the saved file to QQ.
     */
    private void shareQQPic() {
        //分享图片

        if (ContextCompat.checkSelfPermission(VipColockInFinishActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(VipColockInFinishActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1000);

        } else {

            Bitmap bitmap = ScreenShotUtils.captureLowVersion(VipColockInFinishActivity.this);
            int width, height;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            Bitmap thumb = BitmapFactory.decodeResource(VipColockInFinishActivity.this.getResources(),
                    R.drawable.erweima);
            Bitmap bits = combineBitmap(bitmap, thumb);
            Bitmap bb = Bitmap.createScaledBitmap(bits, width, height, true);
            // The task keeps only bb, so the screenshot and the footer picture can be recycled
            // right after execute without touching the task's bitmap.
            CutScreenTask cst = new CutScreenTask(bb);
            cst.execute();
            bitmap.recycle();
            thumb.recycle();
        }

    }


    /**
     * Sends the composite image to WeChat; flag becomes the scene, 0 for a chat and 1 for the
     * timeline.
     */
    private void sharePicToWx(int flag) {
        Bitmap bitmap = ScreenShotUtils.captureLowVersion(VipColockInFinishActivity.this);
        int width, height;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        Bitmap thumb = BitmapFactory.decodeResource(VipColockInFinishActivity.this.getResources(),
                R.drawable.erweima);
        Bitmap bitmap1 = combineBitmap(bitmap, thumb);
        // The full-size composite is the shared image, while a 150x150 copy below becomes the
        // preview thumbnail.
        WXImageObject imgObj = new WXImageObject(bitmap1);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bb = Bitmap.createScaledBitmap(bitmap1, 150, 150, true);

        //回收掉两张图片
        thumb.recycle();
        bitmap.recycle();

        msg.thumbData = Util.bmpToByteArray(bb, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag;
        // The request goes through the app-wide WeChat API object on MyApplication.
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Returns the type plus the current millis, e.g. "img" gives "img" followed by the millisecond
     * count; a null type gives just the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of background with a white footer band holding
     * foreground and two text lines; returns null when background is null.
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);

        canvas.drawBitmap(background, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // The white band spans the full width and the bottom 100 units of the value passed to
        // ScreenTools.
        canvas.drawRect(0, (int) bgHeight - ScreenTools.dip2px(VipColockInFinishActivity.this, 100), (int) bgWidth, bgHeight, paint);

        // foreground is scaled into a square from 20 to 80 units across and from 80 to 20 units
        // above the bottom edge, so 60 units per side inside the band.
        canvas.drawBitmap(foreground, null, new RectF(ScreenTools.dpToPx(VipColockInFinishActivity.this, 20), (int) bgHeight - ScreenTools.dpToPx(VipColockInFinishActivity.this, 80), ScreenTools.dpToPx(VipColockInFinishActivity.this, 80), (int) bgHeight - ScreenTools.dpToPx(VipColockInFinishActivity.this, 20)), null);

        Paint PText1 = new Paint();
        PText1.setDither(true); // 获取跟清晰的图像采样
        PText1.setAntiAlias(true);// 防锯齿
        PText1.setColor(ContextCompat.getColor(VipColockInFinishActivity.this, R.color.text_black));
        PText1.setTextSize(ScreenTools.sp2px(VipColockInFinishActivity.this, 20));
        // The title starts 100 units in, past the picture, with its baseline 80 units above the
        // bottom plus one text height of 20 sp.
        canvas.drawText("高考倒计时锁屏", ScreenTools.dpToPx(VipColockInFinishActivity.this, 100), (int) bgHeight - ScreenTools.dpToPx(VipColockInFinishActivity.this, 80) + ScreenTools.sp2px(VipColockInFinishActivity.this, 20), PText1);

        Paint PText2 = new Paint();
        PText2.setDither(true); // 获取跟清晰的图像采样
        PText2.setAntiAlias(true);// 防锯齿
        PText2.setColor(ContextCompat.getColor(VipColockInFinishActivity.this, R.color.text_gray1));
        PText2.setTextSize(ScreenTools.sp2px(VipColockInFinishActivity.this, 14));
        // The subtitle is smaller and gray, with its baseline 28 units above the bottom, below the
        // title.
        canvas.drawText("不负时光，不负己！", ScreenTools.dpToPx(VipColockInFinishActivity.this, 100), (int) bgHeight - ScreenTools.dpToPx(VipColockInFinishActivity.this, 28), PText2);


        canvas.save();
        canvas.restore();
        return newmap;
    }

    /**
     * Handles QQ and Qzone share results: a null or empty JSON reply is ignored, and any other
     * reply counts as success.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (null == o) {
                return;
            }
            // A reply that is not a JSONObject throws a ClassCastException here.
            JSONObject response = (JSONObject) o;
            if (null != response && response.length() == 0) {

                return;
            }
            doComplete((JSONObject) o);
        }


        /**
         * On success the whole "screenlock" folder under external storage is removed through the
         * recursive deleteFile.
         */
        protected void doComplete(JSONObject values) {
            Log.e("ClockInShare", "doComplete");
            //说明分享成功，并删除图片

            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "screenlock";
            File delFile = new File(filePath);
            deleteFile(delFile);
        }


        @Override
        public void onError(UiError uiError) {
            Log.e("ClockInShare", "onError");

        }

        @Override
        public void onCancel() {
            Log.e("ClockInShare", "onCancel");
        }
    }


    /**
     * Writes the composite bitmap to a file on a background thread through ScreenShotNewUtils,
     * then shares that file to QQ on the main thread.
     */
    class CutScreenTask extends AsyncTask<Void, Void, Void> {

        private Bitmap bitmap;
        private String url;

        public CutScreenTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }


        @Override
        protected Void doInBackground(Void... params) {
            // url holds the saved path; onPostExecute reads an empty string as a failed save.
            url = ScreenShotNewUtils.shotScreen(VipColockInFinishActivity.this, bitmap);

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Runs after doInBackground finishes, so url has already been set.
            if (url.equals("")) {

                Log.e("ClockInShare", "保存失败");
            } else {
                Bundle params = new Bundle();
                Log.e("ClockInShare", "url:" + url);
                // The image is shared from the local path with the Qzone option hidden from the QQ
                // share sheet.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, url);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
                mTencent.shareToQQ(VipColockInFinishActivity.this, params, new BaseUiListener());
            }
        }

    }

    /**
     * Deletes a file or, for a directory, all its contents depth-first and then the directory
     * itself; a path that does not exist is left alone.
     */
    private void deleteFile(File CacheDir) {//传入文件或文件夹
        if (CacheDir.isDirectory()) {
            File flist[] = CacheDir.listFiles();//读出目录下的所有文件
            for (int i = 0; i < flist.length; i++) {//遍历这所有文件
                deleteFile(flist[i]);//递归删除文件或子文件夹
            }
            // The directory is deleted only after its children, since a non-empty directory cannot
            // be removed.
            CacheDir.delete();//目录清空后删除目录本身
        } else if (CacheDir.exists()) CacheDir.delete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            // Passes QQ SDK results to mTencent so the BaseUiListener given to shareToQQ or
            // shareToQzone gets its callback.
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Every permission request in this activity uses code 1000; a denial or an empty
            // result array only shows a toast.
            case 1000:
                // grantResults is empty when the permission request is interrupted, and that case
                // is treated as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(VipColockInFinishActivity.this, "未设置相应权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
