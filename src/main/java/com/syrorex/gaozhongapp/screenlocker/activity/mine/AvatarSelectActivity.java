/*
 * Lets the user pick a new avatar, crop it to a square, preview it as a circle, and upload it when
 * leaving the screen. Tapping the image or either button asks for camera permission and, if it is
 * granted, shows an image chooser. Chosen images come back through onActivityResult and are sent
 * to uCrop. A successful crop sets isSetAvatar and imageFile. Leaving by the back row or the back
 * key then uploads imageFile as a multipart request with userID, which initView reads
 * asynchronously from RxCache, and posts RefreshMineEvent over RxBus before finishing.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespUpdateUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.kw.rxbus.RxBus;
import com.luck.picture.lib.permissions.RxPermissions;
import com.socks.library.KLog;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvatarSelectActivity extends AppCompatActivity implements View
        .OnClickListener {

    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    private ImageView button3;
    private ImageView mImageView2;
    /**
     * File behind the last successful crop, set in the UCrop.REQUEST_CROP branch of
     * onActivityResult. It is null until then, and uploadAvatar needs it non-null.
     */
    private File imageFile;
    private Uri resultUri;
    private Button btSend;
    /**
     * Becomes true only after uCrop returns RESULT_OK. Leaving the screen uploads and posts a
     * refresh only when it is true.
     */
    private boolean isSetAvatar = false;
    /**
     * Filled asynchronously from the RxCache key "User_id". It stays null if the load has not
     * emitted yet or fails, and then uploadAvatar shows the failure toast and sends nothing.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_select);
        initView();
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        button3 = (ImageView) findViewById(R.id.button3);
        button3.setOnClickListener(this);
        mImageView2 = (ImageView) findViewById(R.id.imageView2);
        btSend = (Button) findViewById(R.id.bt_send);
        btSend.setOnClickListener(this);
        mImageView2.setOnClickListener(this);


        // The cache load runs independently of the rest of setup, so userID can still be null if
        // the user leaves quickly; load errors are only logged.
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userId) throws Exception {
                        userID = userId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        String avatarURL = getIntent().getStringExtra("avatarURL");
        // Appending "?" and the current time gives a new URL on each open, so Glide treats it as a
        // new cache key and fetches the image again. A missing extra becomes the string "null?..."
        // by Java string concatenation.
        Glide.with(this).load(avatarURL + "?" + System.currentTimeMillis())
                .into(mImageView2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                // isSetAvatar is set only after a successful crop; if imageFile is still null
                // here, that case only shows the toast.
                if (isSetAvatar) {
                    if (imageFile != null) {
                        uploadAvatar();
                    } else {
                        Toast.makeText(AvatarSelectActivity.this, "上传失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    // Posted whenever a crop was made, even when the upload is skipped.
                    // uploadAvatar posts it a second time when the reply is OK.
                    RxBus.getInstance().send(new RefreshMineEvent(true));
                }
                // finish runs as soon as uploadAvatar has started the request, so the reply is
                // handled after the screen has closed.
                finish();
                break;
            }
            // All three views lead to the same permission check and chooser.
            case R.id.button3:
            case R.id.bt_send:
            case R.id.imageView2: {
                getPermesion();
                break;
            }
        }
    }

    private void getPermesion() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The chooser appears only when CAMERA is granted; a denial shows nothing.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initDialogChooseImage();
                        }
                    }
                });
    }

    /**
     * Builds a multipart upload of the cropped image plus userID, sends it on the IO scheduler,
     * and observes the reply on the main thread. hashMap holds the same plain fields and is used
     * only by ApiUtils.getCallApiHeaders; imageMap holds the request parts. Callers must make sure
     * imageFile is non-null.
     */
    private void uploadAvatar() {
        if (userID == null) {
            Toast.makeText(AvatarSelectActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // LinkedHashMap keeps insertion order, so the parts are written as userName, sex, userID,
        // then the image.
        LinkedHashMap<String, RequestBody> imageMap = new LinkedHashMap<>();

        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        // userName and sex are sent as empty strings next to userID, both in the header map and in
        // the parts.
        hashMap.put("userName", "");
        hashMap.put("sex", "");
        hashMap.put("userID", userID);

        imageMap.put("userName", parseRequestBody(""));
        imageMap.put("sex", parseRequestBody(""));
        imageMap.put("userID", parseRequestBody(userID));
        // The key comes from parseImageMapKey, so for a file named a.jpeg it reads files";
        // filename="a.jpeg and the part carries the file name with it.
        imageMap.put(parseImageMapKey("files", imageFile.getName()), parseImageRequestBody
                (imageFile));

        NewBaseApiService.getInstance(this)
                .updateUserAvatar(ApiUtils.getCallApiHeaders(AvatarSelectActivity.this, hashMap,
                        "", userID), imageMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespUpdateUserInfo>(AvatarSelectActivity.this) {
                    @Override
                    protected void doOnNext(RespUpdateUserInfo response) {
                        // Only an exact "OK" request message counts as success; any other message,
                        // or an error reaching onError, produces no feedback.
                        if (TextUtils.equals("OK", response.getRequestMsg())) {
                            KLog.i("upload--scuess");
                            RxBus.getInstance().send(new RefreshMineEvent(true));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    // 对话框
    private void initDialogChooseImage() {
        // Only shows the chooser; the pictures it produces are handled later in onActivityResult.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage
                .LayoutType.TITLE);
        dialogChooseImage.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5001:
                if (resultCode == RESULT_OK) {
                    // Crops the image at RxPhotoTool.imageUriFromCamera. A result other than
                    // RESULT_OK skips cropping.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    // Crops the Uri carried in data; this is reached only with RESULT_OK.
                    initUCrop(data.getData());
                }
                break;
            case 5003:
                // Shows RxPhotoTool.cropImageUri without a circle crop and whatever the resultCode
                // is. It leaves isSetAvatar and imageFile unchanged, so it does not change what
                // gets uploaded.
                RequestOptions avatarRequest = new RequestOptions().placeholder(R.drawable
                        .login_weixin)
                        .error(R.drawable.login_weixin)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(this).load(RxPhotoTool.cropImageUri)
                        .apply(avatarRequest)
                        .thumbnail(0.5f)
                        .into(mImageView2);
                break;
            case UCrop.REQUEST_CROP:
                // This is set only when the crop succeeds.
                if (resultCode == RESULT_OK) {
                    isSetAvatar = true;
                    // The cropped output Uri is turned into imageFile for the upload, and its
                    // string form is saved under the key "AVATAR" through RxSPTool.
                    resultUri = UCrop.getOutput(data);
                    imageFile = roadImageView(resultUri, mImageView2);
                    RxSPTool.putContent(AvatarSelectActivity.this, "AVATAR", resultUri.toString
                            ());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // On a crop error, the earlier isSetAvatar and imageFile values stay in place,
                    // so a previous successful crop is still uploaded on exit.
                    KLog.e(UCrop.getError(data));
                    Toast.makeText(AvatarSelectActivity.this, "上传失败", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
        }
        // super is called after every case has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts an asynchronous Glide load of uri into imageView with a circle crop, using
     * login_weixin as placeholder and error image. It returns at once a File for the absolute path
     * that RxPhotoTool resolves from the same uri, so the returned file does not depend on the
     * load finishing.
     */
    private File roadImageView(Uri uri, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.login_weixin)
                .error(R.drawable.login_weixin)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(this).load(uri)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);

        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

    // 图片裁剪
    private void initUCrop(Uri uri) {
        // Sends uri to uCrop with a new destination in the cache directory. The result returns
        // through onActivityResult under UCrop.REQUEST_CROP.
        KLog.i(uri);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // 给相机来一个命名
        long currentTimeMillis = System.currentTimeMillis();
        // The name pattern has one-second resolution, so two crops started within the same second
        // target the same cache file.
        String imageName = dateFormat.format(new Date(currentTimeMillis));
        // 初始化uCrop配置
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // Sets the gestures for uCrop's three tabs in order: scale, rotate, then all.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity
                .ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // A 1:1 ratio and a 300 x 300 cap give a square output with no side above 300 px. For
        // example, a 900 x 900 selection comes back at most 300 x 300.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .withOptions(options)
                .start(this);
    }

    public RequestBody parseRequestBody(String str) {
        // Wraps a string as a text/plain part; an empty string gives an empty body.
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }

    public RequestBody parseImageRequestBody(File file) {
        // Wraps the file's bytes as an image/jpg part; OkHttp reads the file when the body is
        // written, not here.
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    public String parseImageMapKey(String fun, String fileName) {
        // Example: fun "files" and fileName "a.jpeg" give files"; filename="a.jpeg, which closes
        // the quoted name and adds a filename attribute once the key is placed inside name="...".
        return fun + "\"; filename=\"" + fileName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as the ll_back row and consumes the event by returning true. Any
        // other key returns false without calling super.onKeyDown.
        int action = event.getKeyCode();
        switch (action) {
            case KeyEvent.KEYCODE_BACK: {
                if (isSetAvatar) {
                    if (imageFile != null) {
                        uploadAvatar();
                    } else {
                        Toast.makeText(AvatarSelectActivity.this, "上传失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    RxBus.getInstance().send(new RefreshMineEvent(true));

                }
                finish();
                return true;
            }
        }
        return false;
    }
}
