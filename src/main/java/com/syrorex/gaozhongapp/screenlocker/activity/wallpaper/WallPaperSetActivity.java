/*
 * Shows one wallpaper passed in by the list screen and lets the user like it or set it as the
 * device wallpaper. onCreate loads the cached user id, then initView reads the intent extras,
 * shows the image with Glide, reads the VIP flag and starts a background download that later fills
 * the bitmap field. Liking toggles on the "isLiked" extra: removeLike and addFaver post the same
 * collection update with status "0" or "1". On an "OK" reply they recolor the heart and write the
 * new state back into the activity's intent. Applying is VIP-only: it sets the downloaded bitmap
 * as wallpaper and saves a PNG copy through saveBitmap, while non-VIP users get a popup leading to
 * the VIP guide.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DownImg;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 说明：壁纸 详情设置
 */

public class WallPaperSetActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private MyTextView tvEditTheme;
    private LinearLayout llLikeIt;
    private MyTextView tvActive;
    private ImageView ivWallPaperBack;

    private DownImg downImg;
    /**
     * Image URL from the "backUrl" extra; it feeds both the Glide preview and the separate
     * download in returnBitMap.
     */
    private String urlBack;
    private ImageView iv_heart;
    private String userID;
    /**
     * Wallpaper id from the "id" extra, sent as dataID in both collection updates.
     */
    private String backGroundId;
    /**
     * Liked state as a string: "1" means liked, and any other value, including null or "null",
     * means not liked.
     */
    private String isLiked;
    private String paperName;
    /**
     * Assigned only in initView, so it does not change while this screen stays open.
     */
    private boolean isVip;
    private Bitmap backBitmap;
    /**
     * Written by the download thread started in returnBitMap and read on the main thread when
     * applying; it stays null until a download decodes an image.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_set);
        // Same cached user id lookup as the list screen; on error userID stays null and is sent
        // that way with the collection updates.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String reply) throws Exception {
                        userID = reply;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });

        initView();

    }

    private void initView() {
        ivWallPaperBack = (ImageView) findViewById(R.id.iv_wall_paper_back);
        iv_heart=(ImageView)findViewById(R.id.iv_heart);

        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvEditTheme = (MyTextView) findViewById(R.id.tv_edit_theme);
        llLikeIt = (LinearLayout) findViewById(R.id.ll_like_it);
        llLikeIt.setOnClickListener(this);
        tvActive = (MyTextView) findViewById(R.id.tv_active);
        tvActive.setOnClickListener(this);

        urlBack=getIntent().getStringExtra("backUrl");
        backGroundId=getIntent().getStringExtra("id");
        isLiked=getIntent().getStringExtra("isLiked");
        paperName=getIntent().getStringExtra("paperName");
        // Keeps the title text already in the layout when the name extra is null or empty.
        if (!TextUtils.isEmpty(paperName)){
            tvBackCancel.setText(paperName);
        }
        // Only the liked case changes the heart here; otherwise the image is left as the layout
        // set it.
        if (TextUtils.equals("1",isLiked)){
            iv_heart.setImageResource(R.drawable.clock_in_heart_red);
        }

        // Glide loads its own copy for display; the bitmap used for applying comes from the
        // download below.
        Glide.with(WallPaperSetActivity.this).load(urlBack).into(ivWallPaperBack);

        //是否是VIP
        isVip=RxSPTool.getBoolean(WallPaperSetActivity.this,"IsVipSy");

        // The assignment takes whatever bitmap holds right now; the download thread later sets the
        // field itself, and that is the value the apply button reads.
        bitmap = returnBitMap(urlBack);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                Intent intent=new Intent(WallPaperSetActivity.this, VipGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_like_it:

                // The choice between removing and adding is made from the "isLiked" extra passed
                // in by the list screen, where "1" means liked; each change updates it.
                isLiked=getIntent().getStringExtra("isLiked");
                if (TextUtils.equals("1", isLiked)){
                    //移除收藏
                    removeLike();
                }else{
                    //添加收藏
                    addFaver();
                }
                break;
            case R.id.tv_active:

                if (isVip){
                    // A null bitmap means the download has not finished or produced no image, so
                    // the user is asked to retry later.
                    if (bitmap!=null) {
                        WallpaperManager wpm = WallpaperManager.getInstance(WallPaperSetActivity.this);
                        boolean wallpaperSet = true;
                        try {
                            // A failure to set the wallpaper is logged and reported; the copy is
                            // still saved to the gallery afterwards.
                            wpm.setBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            wallpaperSet = false;
                        }
                        try {
                            // Each apply gets a new millisecond-stamped name such as
                            // wallPaper<millis>.png, so earlier copies are kept.
                            saveBitmap(bitmap, "wallPaper" + System.currentTimeMillis() + ".png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (wallpaperSet) {
                            Toast.makeText(WallPaperSetActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WallPaperSetActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        KLog.e("null---------------image");
                        Toast.makeText(WallPaperSetActivity.this, "图片处理中,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Non-VIP users get a confirm dialog with an empty title; only its confirm
                    // action does something, opening VipGuideActivity, and its cancel callback is
                    // null.
                    new XPopup.Builder(this)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                    Log.e("tag", "onShow");
                                }
                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");
                                }
                            })
                            .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    //跳转开通VIP
                                    Intent intent=new Intent(WallPaperSetActivity.this, VipGuideActivity.class);
                                    startActivity(intent);
                                }
                            }, null, false)
                            .show();
                }

                break;
        }

    }

    /**
     * Posts status "0" with this wallpaper's id to the collection update endpoint. On an "OK"
     * reply the heart turns grey and isLiked in the intent becomes "0", so the next tap adds it
     * back. Errors are ignored and leave the heart unchanged.
     */
    private void removeLike() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("dataID", backGroundId);
        arrayMap.put("userID", userID);
        arrayMap.put("data", "2");
        arrayMap.put("status", "0");
        NewBaseApiService.getInstance(WallPaperSetActivity.this).postUpdatecollectInfo(
                ApiUtils.getCallApiHeaders(WallPaperSetActivity.this, arrayMap, "PostData/PostUpdatecollectInfo", userID),
                arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespAddFaver>(WallPaperSetActivity.this) {
                    @Override
                    protected void doOnNext(RespAddFaver respAddFaver) {
                        if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                            //心型
                            iv_heart.setImageResource(R.drawable.clock_in_heart_grey);
                            // Written to the activity's own intent because onClick rereads the
                            // state from there rather than from the field.
                            getIntent().putExtra("isLiked", "0");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * 在后台线程下载图片并写入 bitmap 字段；返回值是调用时字段的当前值。
     */
    public Bitmap returnBitMap(final String url){
        // The download runs on a new thread because this is called from initView on the main
        // thread, where Android does not allow network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A malformed URL is logged and the thread ends, leaving bitmap as it was.
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (myFileUrl == null) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    try {
                        // decodeStream gives null when the bytes are not a decodable image, so
                        // bitmap can still be null after a successful connection.
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        // Stream and connection are released even if decoding throws.
                        is.close();
                        conn.disconnect();
                    }


                } catch (IOException e) {
                    // Network errors are only logged; the field keeps its previous value.
                    e.printStackTrace();
                }
            }
        }).start();

        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the public Pictures directory and asks the media scanner to
     * index it so galleries can list it. An existing file with the same name is deleted and
     * recreated. Errors while writing are logged here.
     */
    private void saveBitmap(Bitmap bitmap, String filename) throws IOException {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsoluteFile().getAbsolutePath();

        File file = new File(path, filename);
        if(file.exists()){
            file.delete();
        }
        try
        {
            if (!file.exists())
            {
                File dir = file.getParentFile();
                // mkdir creates only the last directory level, so this relies on the parent of
                // Pictures already existing.
                dir.mkdir();
                file.createNewFile();
            }
            KLog.i(file.getAbsolutePath());
            FileOutputStream outStream = new FileOutputStream(file);
            try
            {
                // PNG is lossless, so the quality value 90 does not change the output. The stream
                // is flushed only when compression reports success, and it is closed either way.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream))
                {
                    outStream.flush();
                }
            }
            finally
            {
                outStream.close();
            }
            // The scan callback only logs the scanned path and the content URI it got.
            MediaScannerConnection.scanFile(WallPaperSetActivity.this,
                    new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener()
                    {
                        public void onScanCompleted(String path, Uri uri)
                        {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same request as removeLike but with status "1". An "OK" reply shows a success toast, turns
     * the heart red and stores "1" in the intent, so the next tap removes it. Errors are ignored.
     */
    private void addFaver() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("dataID", backGroundId);
        arrayMap.put("userID", userID);
        arrayMap.put("data", "2");
        arrayMap.put("status", "1");
        NewBaseApiService.getInstance(WallPaperSetActivity.this).postUpdatecollectInfo(
                ApiUtils.getCallApiHeaders(WallPaperSetActivity.this, arrayMap, "PostData/PostUpdatecollectInfo", userID),
                arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespAddFaver>(WallPaperSetActivity.this) {
                    @Override
                    protected void doOnNext(RespAddFaver respAddFaver) {
                        if (TextUtils.equals("OK", respAddFaver.getRequestMsg())) {
                            //显示添加成功
                            Toast.makeText(WallPaperSetActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            //心型
                            iv_heart.setImageResource(R.drawable.clock_in_heart_red);
                            getIntent().putExtra("isLiked", "1");

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }
}
