/*
 * Collects a written suggestion and up to four picked images, then posts them with device and
 * network details as a multipart feedback request. onCreate starts loading userID from RxCache and
 * then initView wires the views, the 500-character limit with its live counter, and the image
 * grid. The grid's add tile opens PictureSelector. Its result, under code 188, replaces selectList
 * and refreshes the adapter. sendReport later reads the compressed path of each item in
 * selectList. Any reply, success or failure, shows a toast and closes the screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.CusmerGridImageAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.layoutmanager.FullyGridLayoutManager;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.MD5Utils;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineConsumerActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    private MyTextView tvBackCancel;
    private EditText etSuggestion;
    private MyTextView tvWordNum;
    private RelativeLayout rlEdBox;
    private RecyclerView rcvImages;
    private RelativeLayout rlImages;
    private LinearLayout rlPhone;
    private LinearLayout rlQq;
    private RelativeLayout rlContent;
    private Button btConfirm;
    private int themeId = R.style.picture_default_style;
    /**
     * Media type passed to openGallery when the picker opens.
     */
    private int chooseMode = PictureMimeType.ofImage(); //  查看模式
    /**
     * Shared by the picker call and adapter.setSelectMax, so both stop at the same count.
     */
    private int maxSelectNum = 4;  // 最大图片选择数量
    /**
     * Replaced as a whole in onActivityResult. The picker and item listeners read this field when
     * tapped, so they see the latest list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CusmerGridImageAdapter adapter;
    private String userID;

    /**
     * The fields used here are read when the add tile is tapped, not when this listener is built,
     * so a reassigned selectList reaches the picker. The pick returns to onActivityResult with
     * request code 188.
     */
    private CusmerGridImageAdapter.onAddPicClickListener onAddPicClickListener = new CusmerGridImageAdapter
            .onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(MineConsumerActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(".png")
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_consumer);

        // userID arrives asynchronously. sendReport sends whatever value it holds at that moment,
        // or an empty userID if it is still null.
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

        // initView runs after the cache subscription has been started, without waiting for userID.
        initView();
    }

    private void initView() {
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        etSuggestion = (EditText) findViewById(R.id.et_suggestion);
        tvWordNum = (MyTextView) findViewById(R.id.tv_word_num);
        rlEdBox = (RelativeLayout) findViewById(R.id.rl_ed_box);
        rcvImages = (RecyclerView) findViewById(R.id.rcv_images);
        rlImages = (RelativeLayout) findViewById(R.id.rl_images);
        rlPhone = (LinearLayout) findViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(this);
        rlQq = (LinearLayout) findViewById(R.id.rl_qq);
        rlQq.setOnClickListener(this);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        btConfirm = (Button) findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                String s = source.toString();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    char charAt = s.charAt(i);
                    String pattern = "[a-zA-Z0-9\u4E00-\u9FA5]";
                    Matcher matcher = Pattern.compile(pattern).matcher("" + charAt);
                    if (matcher.matches()) {
                        stringBuilder.append(charAt);
                    }
                }
                return stringBuilder;
            }
        };
        // setFilters replaces the whole filter array, so this 500-character limit is the only
        // filter on the suggestion field.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(500);
        etSuggestion.setFilters(new InputFilter[]{lengthFilter});
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KLog.i(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length after each edit, from 0 up to 500 because of the length
                // filter. beforeTextChanged only logs the old length.
                tvWordNum.setText(s.length() + "");
            }
        });

        initImagePicker();
    }

    private void initImagePicker() {
        // Four columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MineConsumerActivity.this, 4,
                GridLayoutManager.VERTICAL, false);
        rcvImages.setLayoutManager(manager);
        adapter = new CusmerGridImageAdapter(MineConsumerActivity.this, onAddPicClickListener);
        // The adapter holds the list reference given here. onActivityResult passes it the new list
        // because selectList is reassigned there, not changed in place.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rcvImages.setAdapter(adapter);

        adapter.setOnItemClickListener(new CusmerGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview is skipped while the list is empty. position comes from the adapter and
                // is used directly as the index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Values other than 1, 2 or 3 do nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MineConsumerActivity.this).themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MineConsumerActivity.this).externalPictureVideo
                                    (media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MineConsumerActivity.this).externalPictureAudio
                                    (media.getPath());
                            break;
                    }
                }
            }
        });

        // Requests WRITE_EXTERNAL_STORAGE once when the grid is set up. If it is granted,
        // PictureSelector's cache directory is cleared; if it is denied, a toast is shown.
        RxPermissions rxPermissions = new RxPermissions(MineConsumerActivity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(MineConsumerActivity.this);
                        } else {
                            Toast.makeText(MineConsumerActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 188 is handled, so a cancelled pick keeps the previous list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // setList must come before notifyDataSetChanged so the grid redraws from the
                    // new list.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the decor view's window token, so it does not stay open
        // once the screen is destroyed.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                finish();
                break;
            }
            case R.id.bt_confirm: {
                // Only a non-empty suggestion is sent; picked images alone are not enough to
                // submit.
                if (!TextUtils.isEmpty(etSuggestion.getText().toString())) {
                    sendReport();
                } else {
                    Toast.makeText(this, "未填写内容", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds two maps with the same fields: hashMap feeds ApiUtils.getCallApiHeaders, and map
     * becomes the multipart parts with one extra part per image. The request runs on the IO
     * scheduler, and its reply is handled on the main thread.
     */
    private void sendReport() {

        String suggestion = etSuggestion.getText().toString();
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();

        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        String networkType = "";
        // The first matching check wins, in the order 2G, 3G, wifi, 4G. If none matches,
        // connectionType is sent as an empty string.
        if (NetStateUtils.is2G(this)) {
            networkType = "2g";
        } else if (NetStateUtils.is3G(this)) {
            networkType = "3g";
        } else if (NetStateUtils.isWifi(this)) {
            networkType = "wifi";
        } else if (NetStateUtils.is4GAvailable(this)) {
            networkType = "4g";
        }
        hashMap.put("systemType", RomUtil.getName());
        hashMap.put("systemVersion", Build.VERSION.RELEASE);
        hashMap.put("connectionType", networkType);
        hashMap.put("feedbackMsg", suggestion);
        // A null userID becomes "" in both maps, but getCallApiHeaders below still receives the
        // raw field, which can be null.
        hashMap.put("userID", userID == null ? "" : userID);

        map.put("systemType", parseRequestBody(RomUtil.getName()));
        map.put("systemVersion", parseRequestBody(Build.VERSION.RELEASE));
        map.put("connectionType", parseRequestBody(networkType));
        map.put("feedbackMsg", parseRequestBody(suggestion));
        map.put("userID", parseRequestBody(userID == null ? "" : userID));

        // Each picked image becomes one part. An exception for one image skips only that image,
        // and the rest are still sent.
        for (int i = 0; i < selectList.size(); i++) {

            try {
                // Uses the compressed path the picker produced. If it is null, the File
                // constructor throws NullPointerException, which is caught below, and the image is
                // skipped.
                File file = new File(selectList.get(i).getCompressPath());

                // Every image part is labelled image/png, whatever the file's actual format.
                RequestBody requestFile = RequestBody.create(MediaType.parse
                        ("image/png"), file);

                String name = file.getName();
                // Splits the name at its last dot, so "IMG_12.png" gives "IMG_12" and ".png". A
                // name without a dot makes lastIndexOf return -1, substring(0, -1) throws, and the
                // image is skipped.
                String first = name.substring(0, name.lastIndexOf("."));
                String last = name.substring(name.lastIndexOf("."), name.length());

                // The upload name is the MD5 of the current millisecond time followed by the base
                // name, plus the original extension. For example, the time followed by "IMG_12" is
                // hashed, then ".png" is appended.
                String otherRandom = MD5Utils.md5(System.currentTimeMillis() + first) + last;
                KLog.i(otherRandom);

                // For a name like <hash>.png the key reads files"; filename="<hash>.png, so every
                // image part shares the name files and carries its own file name.
                map.put(parseImageMapKey("files", otherRandom), requestFile);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        NewBaseApiService.getInstance(MineConsumerActivity.this)
                .postInsertFeedbackInfo(ApiUtils.getCallApiHeaders(MineConsumerActivity.this,
                        hashMap, "", userID), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(MineConsumerActivity.this) {
                    @Override
                    protected void doOnNext(RespCommonMessage response) {
                        // Only an exact "OK" message counts as success; either way the screen
                        // closes after the toast.
                        if (TextUtils.equals("OK", response.getRequestMsg())) {
                            Toast.makeText(MineConsumerActivity.this, "反馈成功", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(MineConsumerActivity.this, "反馈失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Any exception while showing the toast or finishing is only logged.
                        try {
                            Toast.makeText(MineConsumerActivity.this, "反馈失败", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        } catch (Exception ee) {
                            KLog.e(ee);
                        }
                    }
                });


    }

    public RequestBody parseRequestBody(String str) {
        // Wraps a string as a text/plain part; an empty string gives an empty body.
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }

    public RequestBody parseImageRequestBody(File file) {
        // Wraps the file's bytes as an image/jpg part; OkHttp reads the file when the body is
        // written.
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    public String parseImageMapKey(String fun, String fileName) {
        // Example: fun "files" and fileName "a.png" give files"; filename="a.png, which adds a
        // filename attribute once the key is placed inside name="...".
        return fun + "\"; filename=\"" + fileName;
    }
}
