/*
 * Shows the result of a morning clock-in and lets the user share it as an image. onCreate creates
 * the Tencent SDK instance, reads the user id from RxCache and a VIP flag from preferences, then
 * calls initView, which binds the views and starts two requests: one fills the avatar, name, time,
 * streak counts and rank from the first returned record, the other shows today's quote. The share
 * button opens a ShareDialog whose mode picks WeChat session or timeline, QQ, QQ zone, or a PNG
 * save that either opens ShareToTimesActivity or lands in the public Pictures folder. Every shared
 * image is a screenshot with a footer drawn by combineBitmap. Storage-bound paths request
 * WRITE_EXTERNAL_STORAGE under code 1000 and then stop, so the user has to pick the option again
 * after granting.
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ColockInFinishActivity extends AppCompatActivity implements View.OnClickListener {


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
     * Filled by the cache subscription in onCreate; sent in initData and sendTimes in both the
     * request map and the header computation, and passed on to ShareToTimesActivity.
     */
    private String userID;
    private boolean isVip;
    /**
     * Created in onCreate and used by shareToQzone and CutScreenTask; onActivityResult must
     * forward to it so SDK results reach BaseUiListener.
     */
    private Tencent mTencent;
    /**
     * Holds the bare file name (not the path) of the most recent PNG written by saveBitmap.
     */
    private String screenS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colock_in_finish);
        // The SDK instance is made before any view exists, so every share path can rely on
        // mTencent being non-null.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The user id lookup is subscribed before initView runs, because initData puts userID into
        // its request. A load error is only logged, and userID then keeps its default null.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String user) throws Exception {
                userID = user;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        isVip = RxSPTool.getBoolean(ColockInFinishActivity.this, "IsVipSy");
        initView();
    }

    /**
     * Binds every view before initData and initCheerUp start, because their callbacks write
     * straight into these fields on the main thread.
     */
    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivHeadAvater = (CircleImageView) findViewById(R.id.iv_head_avater);
        tvSelfName = (MyTextView) findViewById(R.id.tv_self_name);
        tvTime = (MyTextView) findViewById(R.id.tv_time);
        // createFromAsset throws if the asset cannot be found, so a missing font stops onCreate.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "inverse-2.ttf");
        tvTime.setTypeface(typeFace);
        tvClockPos = (MyTextView) findViewById(R.id.tv_clock_pos);
        tvContClock = (MyTextView) findViewById(R.id.tv_cont_clock);
        tvWeekClock = (MyTextView) findViewById(R.id.tv_week_clock);
        tvMoonClock = (MyTextView) findViewById(R.id.tv_moon_clock);
        tvCheerContent = (MyTextView) findViewById(R.id.tv_cheer_content);
        llCheer = (LinearLayout) findViewById(R.id.ll_cheer);
        tvCheerUser = (MyTextView) findViewById(R.id.tv_cheer_user);
        btShareNow = (Button) findViewById(R.id.bt_share_now);
        btShareNow.setOnClickListener(this);
        initData();
        initCheerUp();
    }

    /**
     * Asks for the quote of the current calendar day. The key insType carries the month and day as
     * MMdd, so the seventh of March gives "0307". Only the first returned entry is shown. On an
     * error or a reply other than OK, the quote views keep their layout text.
     */
    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // SimpleDateFormat uses the device's default time zone, so the date key follows local
        // time.
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        String date = format.format(new Date());
        map.put("insType", date);
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }

                    @Override
                    protected void doOnNext(RespCheerUp requestMsg) {
                        KLog.i(requestMsg);
                        if (TextUtils.equals("OK", requestMsg.getRequestMsg())
                                && requestMsg.getData().size() > 0) {
                            List<Datum> datas = requestMsg.getData();
                            Datum datum = datas.get(0);
                            tvCheerContent.setText(datum.getInspirational());
                            tvCheerUser.setText(datum.getInsName());
                        }
                    }
                });
    }

    /**
     * Loads the user's clock-in summary. The same ordered map is passed both to getCallApiHeaders
     * and as the request parameters, so the headers are built from exactly the values being sent.
     */
    private void initData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userID", userID);
        Map<String, Object> headerMap = ApiUtils.getCallApiHeaders(this, map,
                "", userID);
        NewBaseApiService.getInstance(this).getcheckInShareit(headerMap, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespClockInInfo>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }

                    @Override
                    protected void doOnNext(RespClockInInfo requestMsg) {
                        List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum> datum = requestMsg.getData();
                        // The reply is used only when it is OK and its list is non-null and
                        // non-empty. Only the first record is read.
                        if (TextUtils.equals("OK", requestMsg.getRequestMsg()) && datum != null && datum.size() > 0) {
                            com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum data = datum.get(0);
                            Glide.with(ColockInFinishActivity.this)
                                    .load(data.getAvatar())
                                    .into(ivHeadAvater);
                            tvSelfName.setText(data.getUserName());
                            // Only the part after the T is shown, so a value ending in T06:12:30
                            // displays 06:12:30. A value with no T gives one piece, and the label
                            // keeps its previous text.
                            String[] split = data.getCreateTime().split("T");
                            if (split.length > 1) {
                                tvTime.setText(split[1]);
                            }
                            // Concatenating with an empty string turns each count into text.
                            // TextView.setText given a bare int would treat it as a string
                            // resource id.
                            tvContClock.setText(data.getContinuous() + "");
                            tvWeekClock.setText(data.getWeekcon() + "");
                            tvMoonClock.setText(data.getMonthcon() + "");
                            // The rank is boxed, so string concatenation turns a null rownum into
                            // the text null. A rownum of 3 shows 早起第3名.
                            Long rownum = data.getRownum();
                            tvClockPos.setText("早起第" + rownum + "名");
                        }
                    }
                });

    }

    /**
     * The back row closes the screen. The share button opens a fresh ShareDialog and routes the
     * chosen mode string to the matching share method; an unknown mode does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_share_now:
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setLisener(new ShareDialog.OnchoseLisener() {
                    @Override
                    public void choseMode(String mode) {
                        switch (mode) {
                            // The int passed to sharePicToWx becomes the WeChat request scene: 0
                            // for a chat session and 1 for the timeline.
                            case "wxShare":
                                sharePicToWx(0);
                                break;
                            case "circleShare":
                                sharePicToWx(1);
                                break;
                            case "qqShare":
                                shareQQPic();
                                break;
                            case "qzoneShare":
                                shareToQzone();
                                break;
                            case "timesShare":
                                // Without storage permission this only asks for it; the save does
                                // not resume when the grant arrives.
                                if (ContextCompat.checkSelfPermission(ColockInFinishActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ColockInFinishActivity.this,
                                            new String[]
                                                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                                } else {
                                    // true saves into app storage and hands the file to
                                    // ShareToTimesActivity; false (below) saves to the public
                                    // Pictures folder.
                                    savePhoto(true);
                                }
                                break;
                            case "phoneShare":
                                if (ContextCompat.checkSelfPermission(ColockInFinishActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ColockInFinishActivity.this,
                                            new String[]
                                                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                                } else {
                                    savePhoto(false);
                                }
                                break;
                        }
                    }
                });
                shareDialog.show(getSupportFragmentManager(), "shareDialog");

                break;
        }
    }

    /**
     * Captures the current screen and adds the footer through combineBitmap. The result is scaled
     * to the screenshot's own width and height, which combineBitmap's output already has. It is
     * then saved as clockin followed by the current milliseconds and .png. An IOException thrown
     * by saveBitmap is only printed.
     */
    private void savePhoto(boolean isToTimes) {
        Bitmap bitmap = ScreenShotUtils.captureLowVersion(ColockInFinishActivity.this);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap OriBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
        WXImageObject imgObj = new WXImageObject(OriBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bitmap1 = combineBitmap(bitmap, OriBitmap);
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap1, width, height,
                true);
        try {
            saveBitmap(newBitmap, "clockin" + System.currentTimeMillis() + ".png", isToTimes);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Writes the bitmap as a PNG. Times shares go to getFilesDir(); every other save goes to the
     * public Pictures directory. Any existing file with the same name is deleted first. On success
     * the activity finishes, after opening ShareToTimesActivity when isToTimes is set; on failure
     * it shows a toast and stays open.
     */
    private void saveBitmap(Bitmap bitmap, String fileName, boolean isToTimes) throws IOException {
        KLog.i(getFilesDir().getPath());
        //路径
        String path = getFilesDir().getPath();
        if (!isToTimes) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsoluteFile().getAbsolutePath();
        }
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                // File.mkdir creates only the last directory level and does nothing if it already
                // exists.
                file.getParentFile().mkdir();//创建父目录
                file.createNewFile();//创建新的文件
            }
            screenS = fileName;
            KLog.i(file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }
            // The media scan makes the new image visible in gallery apps. The callback only logs
            // the scanned path and its uri.
            MediaScannerConnection.scanFile(ColockInFinishActivity.this, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            if (isToTimes) {
                Intent intent = new Intent(ColockInFinishActivity.this, ShareToTimesActivity.class);
                intent.putExtra("shareFrom", "clockIn");
                // The absolute path is sent rather than screenS, because the receiver needs the
                // full location of a file inside app storage.
                intent.putExtra("fileName", file.getAbsolutePath());
                intent.putExtra("userID", userID);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(ColockInFinishActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ColockInFinishActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts an image with a fixed caption as a public entry. The caption is converted by
     * ApiUtils.string2Unicode. Every field is put twice: as a plain value in map for the header
     * computation, and as a text part in reqFileList for the multipart body.
     */
    private void sendTimes(String file) {
        String content = ApiUtils.string2Unicode("早起打卡");
        LinkedHashMap<String, RequestBody> reqFileList = new LinkedHashMap<>();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userID", userID);
        map.put("postsorc", "1");
        map.put("postDesc", content);
        map.put("isPublic", "1");
        map.put("terminal", DeviceUtils.getUniqueId(this));
        reqFileList.put("userID", parseRequestBody(userID));
        reqFileList.put("postsorc", parseRequestBody("1"));
        reqFileList.put("postDesc", parseRequestBody(content));
        reqFileList.put("isPublic", parseRequestBody("1"));
        reqFileList.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));
        KLog.e(reqFileList);
        KLog.e(map);
        try {
            File file1 = new File(file);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file1);
            // The upload name is md5(current millis + base name) plus the original extension, so
            // clockin5.png becomes that hash followed by .png. A name with no dot makes
            // lastIndexOf return -1 and substring throw. That exception is caught and printed, and
            // the request then goes out without a file part.
            String originalFilename = file1.getName();
            String defaultHeadName = originalFilename.substring(0, originalFilename.lastIndexOf("."));
            String endName = originalFilename.substring(originalFilename.lastIndexOf("."),
                    originalFilename.length());
            String encode = MD5Utils.md5(System.currentTimeMillis() + defaultHeadName);
            originalFilename = encode + endName;
            KLog.i(originalFilename);
            reqFileList.put(parseImageMapKey("files",
                    originalFilename), requestFile);
        } catch (Exception error) {
            error.printStackTrace();
        }
        Map<String, Object> headerMap = ApiUtils.getCallApiHeaders(this, map,
                "", userID);

        // On OK it toasts, clears the three draft preference keys and finishes. Otherwise it tries
        // to read rejected words from the reply's data.
        NewBaseApiService.getInstance(this).postInsertPostInfo_P(headerMap, reqFileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }

                    @Override
                    protected void doOnNext(RespCommonMessage requestMsg) {
                        if (TextUtils.equals("OK", requestMsg.getRequestMsg())) {
                            Toast.makeText(ColockInFinishActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            SharedPreferencesUtils.setParam(ColockInFinishActivity.this, "TimeContent", "");
                            SharedPreferencesUtils.setParam(ColockInFinishActivity.this, "TimeTitle", "");
                            SharedPreferencesUtils.setParam(ColockInFinishActivity.this, "isTimeEdit", false);
                            finish();
                        } else {
                            // Gson returns null for a null JSON string, which the null check below
                            // handles by showing the plain failure toast.
                            BadWordBean badWordBean = new Gson().fromJson(requestMsg.
                                    getData(), BadWordBean.class);
                            List<com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.Datum> data =
                                    badWordBean == null ? null : badWordBean.getData();
                            if (data != null && data.size() > 0) {
                                // The words are appended after a colon with no separator, so
                                // rejected words a and b produce :ab in the toast.
                                StringBuffer sb = new StringBuffer(":");
                                for (int i = 0; i < data.size(); i++) {
                                    sb.append(data.get(i).getWords());
                                }
                                Toast.makeText(ColockInFinishActivity.this, "发送失败,包含敏感词" + sb, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ColockInFinishActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain multipart part.
     */
    public RequestBody parseRequestBody(String content) {
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }

    /**
     * Wraps a file as a multipart part typed image/jpg.
     */
    public RequestBody parseImageRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    /**
     * Builds a part key with an embedded quote and filename clause. When a part map places the key
     * inside name="…", the header reads name="files"; filename="x.png", which gives the part a
     * file name.
     */
    public String parseImageMapKey(String filePath, String fileName) {
        return filePath + "\"; filename=\"" + fileName;
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            //分享图文消息
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "高考倒计时锁屏");
            params.putString("summary", "不负时光，不负己！");
            params.putString("targetUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.syrorex.gaozhongapp.screenlocker");
            ArrayList<String> imageUrls = new ArrayList<>();
            params.putStringArrayList("imageUrl", imageUrls);
            final BaseUiListener iUiListener = new BaseUiListener();
            mTencent.shareToQzone(ColockInFinishActivity.this, params, iUiListener);
        }

    }

    /**
     * Receives Tencent SDK share results. An error or a cancel is only logged. A completed share
     * with a non-null, non-empty JSON response triggers cleanup.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            // The response is cast to JSONObject, so any other object type would throw here before
            // the emptiness check.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            Log.e("wyt", "doComplete");
            // After a completed share, the whole screenlock directory under external storage is
            // deleted recursively, files included.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "screenlock";
            File file = new File(path);
            deleteFile(file);
        }

        @Override
        public void onError(UiError e) {
            Log.e("wyt", "onError");
        }

        @Override
        public void onCancel() {
            Log.e("wyt", "onCancel");
        }
    }

    /**
     * Builds the same footer composite as savePhoto and gives it to CutScreenTask, which writes
     * the file off the main thread and then shares it. The screenshot and the QR bitmap can be
     * recycled right away because combineBitmap has already drawn their pixels into a separate
     * bitmap.
     */
    private void shareQQPic() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            Bitmap bitmap = ScreenShotUtils.captureLowVersion(ColockInFinishActivity.this);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap OriBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
            Bitmap bitmap1 = combineBitmap(bitmap, OriBitmap);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap1, width, height,
                    true);
            new CutScreenTask(newBitmap).execute();
            bitmap.recycle();
            OriBitmap.recycle();
        }
    }

    /**
     * Sends the composite image to WeChat with flag as the scene. A 150 by 150 copy becomes the
     * thumbnail bytes through Util.bmpToByteArray. The sources are recycled after drawing, but the
     * composite is not, because imgObj still holds it. The transaction id is "img" plus the
     * current milliseconds.
     */
    private void sharePicToWx(int flag) {
        Bitmap bitmap = ScreenShotUtils.captureLowVersion(ColockInFinishActivity.this);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap OriBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
        Bitmap bitmap1 = combineBitmap(bitmap, OriBitmap);
        WXImageObject imgObj = new WXImageObject(bitmap1);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumpBmp = Bitmap.createScaledBitmap(bitmap1, 150,
                150, true);
        OriBitmap.recycle();
        bitmap.recycle();
        byte[] thumbData = Util.bmpToByteArray(thumpBmp, true);  // 设置缩略图
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag;
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Returns a new bitmap the size of the background with a footer drawn over its bottom: a white
     * band 100dp high, the foreground scaled into a 60dp square, a 20sp title and a 14sp line of
     * text. With density 3 and a 1920px height, the band starts at 1620, the square spans x 60 to
     * 240 and y 1680 to 1860, and the title baseline sits at 1680 + 60 = 1740. A null background
     * returns null.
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
        canvas.drawRect(0, bgHeight - ScreenTools.dip2px(ColockInFinishActivity.this, 100), bgWidth, bgHeight, paint);
        RectF bounds = new RectF(ScreenTools.dpToPx(ColockInFinishActivity.this, 20),
                bgHeight - ScreenTools.dpToPx(ColockInFinishActivity.this, 80),
                ScreenTools.dpToPx(ColockInFinishActivity.this, 80),
                bgHeight - ScreenTools.dpToPx(ColockInFinishActivity.this, 20)
        );
        // Passing null as the source rectangle draws the whole foreground, scaled to fit bounds
        // whatever its own size.
        canvas.drawBitmap(foreground, null, bounds, null);

        Paint paintTitle = new Paint();
        paintTitle.setDither(true);
        paintTitle.setAntiAlias(true);
        paintTitle.setColor(ContextCompat.getColor(ColockInFinishActivity.this, R.color.text_black));
        paintTitle.setTextSize(ScreenTools.sp2px(ColockInFinishActivity.this, 20));
        // The title baseline is placed one text size below the top of the square, so the text's
        // top lines up with the QR image.
        canvas.drawText("高考倒计时锁屏", ScreenTools.dpToPx(ColockInFinishActivity.this, 100),
                bgHeight - ScreenTools.dpToPx(ColockInFinishActivity.this, 80) + ScreenTools.sp2px(ColockInFinishActivity.this, 20),
                paintTitle);
        Paint paintContent = new Paint();
        paintContent.setDither(true);
        paintContent.setAntiAlias(true);
        paintContent.setColor(ContextCompat.getColor(ColockInFinishActivity.this, R.color.text_gray1));
        paintContent.setTextSize(ScreenTools.sp2px(ColockInFinishActivity.this, 14));
        canvas.drawText("不负时光，不负己！", ScreenTools.dpToPx(ColockInFinishActivity.this, 100),
                bgHeight - ScreenTools.dpToPx(ColockInFinishActivity.this, 28), paintContent);
        canvas.save();
        canvas.restore();
        return newmap;
    }


    /**
     * 删除文件
     *
     * @param file
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes the composite bitmap off the main thread through ScreenShotNewUtils.shotScreen.
     * onPostExecute then runs on the main thread and shares the resulting local file to QQ.
     */
    class CutScreenTask extends AsyncTask<Void, Void, Void> {

        private String url;
        private Bitmap bitmap;

        public CutScreenTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            url = ScreenShotNewUtils.shotScreen(ColockInFinishActivity.this, bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty path is the failure signal. It is only logged, and no share starts.
            if (url.equals("")) {
                Log.e("wyt", "保存失败");
                return;
            } else {
                Bundle params = new Bundle();
                Log.e("wyt", "url:" + url);
                // The local file path goes under imageLocalUrl together with the fixed req_type
                // and cflag values the SDK reads. Results go to a new BaseUiListener.
                params.putString("imageLocalUrl", url);
                params.putString("appName", "");
                params.putInt("req_type", 5);
                params.putInt("cflag", 2);
                mTencent.shareToQQ(ColockInFinishActivity.this, params, new BaseUiListener());
            }


        }
    }


    /**
     * Forwards every result to the Tencent SDK so that QQ and QQ zone share outcomes reach the
     * BaseUiListener passed at share time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * All permission requests in this screen use code 1000. A grant does nothing further, so the
     * user must pick the share option again. A denial or an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "未设置相应权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null type gives just the current milliseconds; otherwise the type is prefixed, as in "img"
     * followed by the milliseconds, so each WeChat request gets a distinct transaction id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
