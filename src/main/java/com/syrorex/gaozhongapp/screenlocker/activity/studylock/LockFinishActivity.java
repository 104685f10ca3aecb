/*
 * Shows the finishing screen of a study-lock session and lets the user share it as an image.
 * onCreate creates the QQ SDK instance, and initView reads the intent extras and the cached user
 * id, binds the views and calls initData, which fetches share statistics and fills the labels and
 * stacked avatars. Tapping share opens a ShareDialog whose chosen mode picks a share path; the
 * image paths capture the screen and have combineBitmap stamp a white footer with a QR code and
 * slogan onto it. The result goes to WeChat or QQ, or is saved to the gallery, or is saved
 * privately and handed to ShareToTimesActivity. Every storage-permission request uses code 1000,
 * and onActivityResult forwards to the Tencent instance so BaseUiListener receives QQ share
 * results.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.rememberwords.Utils.ScreenTools;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.ShareToTimesActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.BadWordBean;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnshare.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnshare.RespLearnShare;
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
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.PileAvertView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Registered as an ARouter route, so callers open this screen by path and supply the extras that
 * initView reads (userId, times, learnId, backUrl, learnName, learnTime, isPostive).
 */
@Route(path = "/activity/study/lock/finish")
public class LockFinishActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llBack;
    /**
     * Starts as the userId extra and is replaced by the cached User_id whenever the cache emits;
     * it signs every request and is forwarded to ShareToTimesActivity.
     */
    private String userID;
    /**
     * Elapsed-time text from the intent; initData shows it instead of learnTime only when
     * isPostive is true.
     */
    private String times;
    private String learnID;
    private CircleImageView ivHeadAvater;
    private ImageView iv_back_ground;
    private LinearLayout llShare;
    /**
     * Holds the file name most recently written by saveBitmap.
     */
    private String screenS;
    /**
     * Set only by sendTimes; while it stays false, saving with isToTimes opens
     * ShareToTimesActivity.
     */
    private boolean isSend = false;
    private String learnName;
    private MyTextView tvSelfName;
    private MyTextView tvModeName;
    private MyTextView tvContClock;
    private MyTextView tvWeekClock;
    private MyTextView tvMoonClock;
    private MyTextView tv_total_ran;
    private PileAvertView pvAvater;
    private String learnTime;
    /**
     * Read from the isPostive extra, default false; it selects which duration text the clock label
     * shows.
     */
    private boolean isPostive;
    /**
     * Shared by both QQ paths and by onActivityResult, which must forward to it so share results
     * reach BaseUiListener.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_finish);
        //将你的QQ互联的id设置为APP_ID
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        initView();
    }

    /**
     * Must run after setContentView because it looks up views, and it ends by calling initData so
     * the request starts only once every label field is bound.
     */
    private void initView() {
        Intent intent = getIntent();
        userID = intent.getStringExtra("userId");
        //得到当前的UserId
        RxCacheInstance.getInstance()
                .getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userID) throws Exception {
                        LockFinishActivity.this.userID = userID;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        times = intent.getStringExtra("times");
        learnID = intent.getStringExtra("learnId");
        String backUrl = intent.getStringExtra("backUrl");
        String avaUrl = RxSPTool.getContent(this, "avatarUrl");
        learnName = intent.getStringExtra("learnName");
        learnTime = intent.getStringExtra("learnTime");
        KLog.e(times);
        // Defaults to false when the extra is absent, so the clock label then shows learnTime.
        isPostive = intent.getBooleanExtra("isPostive", false);
        KLog.e(isPostive + "------------");
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivHeadAvater = (CircleImageView) findViewById(R.id.iv_head_avater);
        iv_back_ground = (ImageView) findViewById(R.id.iv_back_ground);
        // The avatar URL comes from shared preferences rather than the intent, so it reflects the
        // logged-in user even when the caller sends no image.
        Glide.with(this).load(avaUrl).into(ivHeadAvater);
        Glide.with(this).load(backUrl).into(iv_back_ground);
        tvSelfName = (MyTextView) findViewById(R.id.tv_self_name);
        tvModeName = (MyTextView) findViewById(R.id.tv_mode_name);
        tvContClock = (MyTextView) findViewById(R.id.tv_cont_clock);
        tvWeekClock = (MyTextView) findViewById(R.id.tv_week_clock);
        tvMoonClock = (MyTextView) findViewById(R.id.tv_moon_clock);
        tv_total_ran = (MyTextView) findViewById(R.id.tv_total_ran);
        pvAvater = (PileAvertView) findViewById(R.id.pv_avater);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);
        initData();
    }

    /**
     * Sends learnID and userID both as the request body and into getCallApiHeaders, which builds
     * the headers from the same map and method name, so the two must stay identical.
     */
    private void initData() {
        ArrayMap<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("learnID", learnID);
        paramMap.put("userID", userID);
        String methodName = "GetData/GetlearnShareInfo";
        NewBaseApiService.getInstance(this)
                .getLearnShareInfo(ApiUtils.getCallApiHeaders(this, paramMap, methodName, userID), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLearnShare>(this) {
                    @Override
                    protected void doOnNext(RespLearnShare respLearnShare) {
                        // The response is used only when its message is exactly "OK" and the data
                        // list is non-empty, and only the first Datum is read; any other reply
                        // leaves the layout's default texts in place.
                        if (TextUtils.equals("OK", respLearnShare.getRequestMsg())) {
                            List<Datum> data = respLearnShare.getData();
                            if (data.size() > 0) {
                                Datum datum = data.get(0);
                                String lentoday = datum.getLentoday();
                                String lenweek = datum.getLenweek();
                                String learnpeo = datum.getLearnpeo();
                                String randomavatar = datum.getRandomavatar();
                                String userName = datum.getUserName();
                                tvSelfName.setText(userName);
                                tvModeName.setText(learnName);
                                tvContClock.setText(learnTime);
                                // Overrides the learnTime text just set; for example
                                // isPostive=true with times "45:00" shows "45:00" on the clock
                                // label.
                                if (isPostive) {
                                    tvContClock.setText(times);
                                }
                                tvWeekClock.setText(lentoday);
                                tvMoonClock.setText(lenweek);
                                // Reads "currently N people are studying with you", with learnpeo
                                // inserted as N.
                                tv_total_ran.setText("当前有" + learnpeo + "人和你一起学习");
                                // The server sends avatar URLs as one comma-joined string, so
                                // "a.png,b.png" becomes two entries for the stacked avatar view.
                                String[] userAvater = randomavatar.split(",");
                                List<String> userAvaterList = Arrays.asList(userAvater);
                                pvAvater.setAvertImages(userAvaterList);
                            }
                        }
                    }

                    // Errors are ignored here, so a failed request leaves the labels at their
                    // defaults with no message.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_share:
                ShareDialog shareDialog = new ShareDialog();
                // Each mode string comes from ShareDialog; an unrecognised mode falls to default
                // and does nothing.
                shareDialog.setLisener(new ShareDialog.OnchoseLisener() {
                    @Override
                    public void choseMode(String mode) {
                        switch (mode) {
                            case "wxShare":
                                // Scene 0 sends to a WeChat chat and scene 1 to Moments, matching
                                // the sharePicToWx parameter comment.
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
                                // Both save paths write external storage, so without the
                                // permission they request it and return; after a grant nothing is
                                // retried and the user must pick the mode again.
                                if (ContextCompat.checkSelfPermission(LockFinishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(LockFinishActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                                    return;
                                }
                                // true keeps the image in the app's own files directory and passes
                                // it on to ShareToTimesActivity.
                                savePhoto(true);
                                break;
                            case "phoneShare":
                                if (ContextCompat.checkSelfPermission(LockFinishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(LockFinishActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                                    return;
                                }
                                // false writes the image to the public Pictures directory and then
                                // closes the screen.
                                savePhoto(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
                shareDialog.show(getSupportFragmentManager(), "shareDialog");
                break;
            default:
                break;
        }
    }

    /**
     * 保存自己的时光
     */
    private void savePhoto(boolean isToTimes) {
        // The saved image is the current screen plus the footer from combineBitmap; the scale back
        // to w by h keeps the screenshot's dimensions, since combineBitmap returns a bitmap of the
        // same size.
        Bitmap screenShort = ScreenShotUtils.captureLowVersion(LockFinishActivity.this);
        int w = screenShort.getWidth();
        int h = screenShort.getHeight();
        Bitmap QRbmp = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
        WXImageObject imgObj = new WXImageObject(QRbmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap finalbmp = combineBitmap(screenShort, QRbmp);
        Bitmap bmp = Bitmap.createScaledBitmap(finalbmp, w, h, true);
        try {
            // The millisecond timestamp makes names such as clockin123.png differ between saves;
            // an IOException thrown before the file is written is only logged.
            saveBitmap(bmp, "clockin" + System.currentTimeMillis() + ".png", isToTimes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     */
    private void saveBitmap(Bitmap bmp, String sn, boolean isTimes) throws IOException {
        // The first two lookups are identical; path stays the private files directory unless
        // isTimes is false.
        String s = getFilesDir().getPath();
        KLog.i(s);
        String path = getFilesDir().getPath();
        // Only the gallery save uses public Pictures, so the media scan below can expose it to
        // gallery apps.
        if (!isTimes) {
            // 保存到公共图片目录
            File folderFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            path = folderFile.getAbsolutePath();
        }
        File f = new File(path, sn);
        // 如果文件已经存在删除
        if (f.exists()) {
            f.delete();
        }
        try {
            if (!f.exists()) {
                // mkdir creates only the last directory level, so this works only when Pictures'
                // own parent already exists.
                File file = f.getParentFile();
                file.mkdir();
                f.createNewFile();
            }
            screenS = sn;
            KLog.i(f.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality value 90; the stream is flushed and
            // closed only when compress reports success.
            if (bmp.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
            }

            // Asks the media scanner to index the new file so it appears in gallery apps; the
            // callback only logs the path and uri.
            MediaScannerConnection.scanFile(this, new String[]{f.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    }
            );

            // On success the screen finishes either way; for the times path it first opens
            // ShareToTimesActivity with the absolute file path, the user id and the source tag
            // studyLock.
            if (isTimes) {
                if (!isSend) {
                    Intent intent = new Intent(this, ShareToTimesActivity.class);
                    intent.putExtra("shareFrom", "studyLock");
                    intent.putExtra("fileName", f.getAbsolutePath());
                    intent.putExtra("userID", userID);
                    startActivity(intent);
                    finish();
                }
            } else
                finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads a post with the image at picPath; setting isSend first stops later savePhoto(true)
     * calls from opening ShareToTimesActivity.
     */
    private void sendTimes(String picPath) {
        isSend = true;
        String post_describe = "锁机学习";
        // The description "lock-screen study" is sent as a Unicode-escaped string produced by
        // ApiUtils.string2Unicode.
        String describe = ApiUtils.string2Unicode(post_describe);
        //获取需要上传的内容
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        // map carries the plain values that getCallApiHeaders uses to build headers, while params
        // carries the same values as multipart bodies; the two must list the same fields and
        // values.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userID", userID);
        map.put("postsorc", "1");
        map.put("postDesc", describe);
        map.put("isPublic", "1");
        map.put("terminal", DeviceUtils.getUniqueId(this));

        params.put("userID", parseRequestBody(userID));
        params.put("postsorc", parseRequestBody("1"));
        params.put("postDesc", parseRequestBody(describe));
        params.put("isPublic", parseRequestBody("1"));
        params.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));
        KLog.e(params);
        KLog.e(map);
        //构造图片的请求体，文件名改为md5
        try {
            File file = new File(picPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            String fileName = file.getName();
            // Splits at the last dot, so clockin123.png gives simpleName clockin123 and fileType
            // .png; a name with no dot throws here and the catch leaves the image part out.
            String simpleName = fileName.substring(0, fileName.lastIndexOf("."));
            String fileType = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            long currentTimeMillis = System.currentTimeMillis();
            // The uploaded name is the MD5 of the current time joined with the base name, plus the
            // original extension, so repeated uploads of one file get different names.
            String newFileName = MD5Utils.md5(currentTimeMillis + simpleName);
            newFileName = newFileName + fileType;
            KLog.i(newFileName);
            // For example ("files", "abc.png") yields files"; filename="abc.png, so the part is
            // named files and also carries that filename.
            String key = parseImageMapKey("files", newFileName);
            params.put(key, requestFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NewBaseApiService.getInstance(this)
                .postInsertPostInfo_P(ApiUtils.getCallApiHeaders(this, map, "", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        // Success shows "sent successfully", clears the saved draft text, title
                        // and edit flag, and closes the screen.
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(LockFinishActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            SharedPreferencesUtils.setParam(LockFinishActivity.this, "TimeContent", "");
                            SharedPreferencesUtils.setParam(LockFinishActivity.this, "TimeTitle", "");
                            SharedPreferencesUtils.setParam(LockFinishActivity.this, "isTimeEdit", false);
                            finish();
                        } else {
                            // On rejection the data field is parsed as a BadWordBean; its words
                            // are appended after a colon with no separator, so words x and y give
                            // ":xy" in the message "send failed, contains sensitive words".
                            String messageContent = respCommonMessage.getData();
                            BadWordBean badWordBean = new Gson().fromJson(messageContent, BadWordBean.class);
                            List<com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.Datum> data = badWordBean == null ? null : badWordBean.getData();
                            if (data != null && data.size() > 0) {
                                StringBuffer sb = new StringBuffer(":");
                                for (int i = 0; i < data.size(); i++) {
                                    sb.append(data.get(i).getWords());
                                }
                                Toast.makeText(LockFinishActivity.this, "发送失败,包含敏感词" + sb, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(LockFinishActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Network errors are ignored here, and isSend stays true.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {


                    }
                });
    }

    /**
     * A null value becomes an empty text part, so every field in params is always present.
     */
    public RequestBody parseRequestBody(String str) {
        return RequestBody.create(MediaType.parse("text/plain"), str == null ? "" : str);
    }

    public RequestBody parseImageRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    /**
     * The returned key closes the quoted part name and starts a filename attribute, which is why
     * it contains the literal quote, semicolon and filename= text.
     */
    public String parseImageMapKey(String key, String name) {
        return key + "\"; filename=\"" + name;
    }

    /**
     * Without storage permission this only requests it; on a later grant the user has to choose
     * Qzone again.
     */
    private void shareToQzone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            final Bundle params = new Bundle();
            //分享类型
            params.putInt("req_type", 1);
            //标题
            params.putString("title", "高考倒计时锁屏");
            //摘要
            params.putString("summary", "不负时光，不负己！");
            //内容地址
            params.putString("targetUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.syrorex.gaozhongapp.screenlocker");
            //图片地址
            ArrayList<String> imageUrls = new ArrayList<String>();
            // The image list is empty, so only title, summary and target link are shared; the
            // result goes to BaseUiListener.
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(this, params, new BaseUiListener());
        }
    }

    private void shareQQPic() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            // Builds the same footer image as savePhoto, then CutScreenTask writes it to a file
            // off the main thread and shares that file to QQ.
            Bitmap screenShort = ScreenShotUtils.captureLowVersion(LockFinishActivity.this);
            int w = screenShort.getWidth();
            int h = screenShort.getHeight();
            Bitmap QRbmp = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
            Bitmap finalbmp = combineBitmap(screenShort, QRbmp);
            final Bitmap bmp = Bitmap.createScaledBitmap(finalbmp, w, h, true);
            new CutScreenTask(bmp).execute();
            // Recycling the two sources is allowed here because combineBitmap has already drawn
            // them into a new bitmap; only bmp is used afterwards.
            screenShort.recycle();
            QRbmp.recycle();
        }
    }

    /**
     * 分享图片到微信
     *
     * @param wXSceneSession 发送到聊天界面——0
     *                       发送到朋友圈——1
     *                       发送到微信收藏——2
     */
    private void sharePicToWx(int wXSceneSession) {
        Bitmap screenShort = ScreenShotUtils.captureLowVersion(LockFinishActivity.this);
        int w = screenShort.getWidth();
        int h = screenShort.getHeight();
        Bitmap QRbmp = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
        Bitmap finalbmp = combineBitmap(screenShort, QRbmp);
        // The image object carries the full composed bitmap, while the thumbnail below is a 150 by
        // 150 copy, since the thumbnail bytes must stay small.
        WXImageObject imgObj = new WXImageObject(finalbmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = Bitmap.createScaledBitmap(finalbmp, 150, 150, true);
        // Both sources can be recycled because finalbmp already holds their pixels.
        QRbmp.recycle();
        screenShort.recycle();
        KLog.e(bmp);
        msg.thumbData = Util.bmpToByteArray(bmp, true);//注意此处的thumbData是缩略图所以不能太大，否则会分享失败
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // The scene value is passed straight through, so callers must use 0, 1 or 2 as documented
        // above.
        req.scene = wXSceneSession;
        // Sending goes through the application-wide WeChat API object, so MyApplication must have
        // registered it beforehand.
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * 拼接图片
     */
    public Bitmap combineBitmap(Bitmap srcBitmap, Bitmap overlayBitmap) {
        if (null == srcBitmap) {
            return null;
        }
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        // Drawing on a fresh ARGB_8888 bitmap leaves srcBitmap unchanged, which is why callers may
        // recycle their sources afterwards.
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // 把原始图片绘制到画布中
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        //画白布
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        int contentHeight = ScreenTools.dip2px(this, 100);
        // If the conversions give 3 px per dp on a 1080 by 1920 screen, the band covers y 1620 to
        // 1920 across the full width.
        canvas.drawRect(0, h - contentHeight, w, h, paint);
        //画二维码
        RectF rectF = new RectF(ScreenTools.dpToPx(this, 20), h - ScreenTools.dpToPx(this, 80),
                ScreenTools.dpToPx(this, 80), h - ScreenTools.dpToPx(this, 20));
        canvas.drawBitmap(overlayBitmap, null, rectF, null);
        // 加入文字
        Paint paint1 = new Paint();
        paint1.setDither(true);//获取跟清晰的图像采样
        paint1.setAntiAlias(true);//消除锯齿
        paint1.setColor(ContextCompat.getColor(this, R.color.text_black));
        paint1.setTextSize(ScreenTools.sp2px(this, 20));
        // The y value is a text baseline: the QR code's top plus one text size, so the 20sp title
        // sits level with the top of the QR code, and both lines start 100dp from the left, just
        // right of it.
        canvas.drawText("高考倒计时锁屏", ScreenTools.dpToPx(this, 100),
                h - ScreenTools.dpToPx(this, 80) + ScreenTools.sp2px(this, 20), paint1);
        Paint paint2 = new Paint();
        paint2.setDither(true);//获取跟清晰的图像采样
        paint2.setAntiAlias(true);//消除锯齿
        paint2.setColor(ContextCompat.getColor(this, R.color.text_gray1));
        paint2.setTextSize(ScreenTools.sp2px(this, 14));
        // The gray subtitle's baseline sits 28dp above the bottom edge, below the title.
        canvas.drawText("不负时光，不负己！", ScreenTools.dpToPx(this, 100), h - ScreenTools.dpToPx(this, 28), paint2);
        canvas.save();
        canvas.restore();

        return newBitmap;
    }


    /**
     * Writes the composed bitmap to a file on a background thread, then shares that local file to
     * QQ on the main thread; url holds the path returned by ScreenShotNewUtils.shotScreen.
     */
    class CutScreenTask extends AsyncTask<Void, Void, Void> {
        private String url;
        private Bitmap bmp;

        public CutScreenTask(Bitmap bmp) {
            this.bmp = bmp;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            url = ScreenShotNewUtils.shotScreen(LockFinishActivity.this, bmp);
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty path means the write failed; this is only logged and nothing is shared.
            if (url.equals("")) {
                Log.e("wyt", "保存失败");
            } else {
                Bundle params = new Bundle();
                Log.e("wyt", "url:" + url);
                // The image is shared by local path instead of by bitmap, so the file must exist
                // when the SDK reads it.
                params.putString("imageLocalUrl", url);
                params.putString("appName", "");
                //分享操作要在主线程中完成
                params.putInt("req_type", 5);
                params.putInt("cflag", 2);
                mTencent.shareToQQ(LockFinishActivity.this, params, new BaseUiListener());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    //删除文件
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    private class BaseUiListener implements IUiListener {

        /**
         * A null response or an empty JSON object ends here, so doComplete runs only for a
         * non-empty result.
         */
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        /**
         * After a successful QQ share it removes the screenlock directory under external storage
         * and everything inside it.
         */
        protected void doComplete(JSONObject values) {
            Log.e("wyt", "doComplete");
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "screenlock";
            File saveFile = new File(path);
            deleteFile(saveFile);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 is shared by every share path, so a denial or a cancelled request (empty
        // results) gets the same "permission not set" toast; a grant does nothing and the user
        // must tap share again.
        switch (requestCode) {
            case 1000:
                // 如果请求被取消，那么通常grantResults数组为空
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "未设置相应权限", Toast.LENGTH_SHORT).show();
                }

        }
    }

    /**
     * Builds a unique WeChat transaction id by appending the current milliseconds, so "img" with
     * 1234 gives img1234; a null type gives only the millisecond value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
