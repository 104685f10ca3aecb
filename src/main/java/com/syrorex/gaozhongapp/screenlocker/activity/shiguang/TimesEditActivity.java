/*
 * Composes a short text with up to nine picked images and sends it as a new post or, when the
 * isInsert extra is false, as a comment on the post given by the postId extra; the isClockIn extra
 * turns a post into a diary entry. onCreate wires the views, restores a saved draft and loads the
 * user ID from RxCache in the background. The add-picture tile opens PictureSelector, whose result
 * arrives in onActivityResult and replaces selectList, the list the grid adapter shows and the
 * send methods read. Sending builds each text field twice, as multipart bodies and as plain values
 * for ApiUtils.getCallApiHeaders, attaches each compressed image, and on success posts an RxBus
 * event and finishes.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.GridImageAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.BadWordBean;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.Datum;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.ResInsertEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.layoutmanager.FullyGridLayoutManager;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeAddEvent;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.InsertArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.resp.times.InsertArticleResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.userinfo.InsertUserInfoResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseApiService;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.MD5Utils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.google.gson.Gson;
import com.kw.rxbus.RxBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = "/activity/times/edit")
public class TimesEditActivity extends AppCompatActivity{


    /**
     * Title text of the screen; onCreate sets it by mode, and the clock-in title overrides the
     * other two because it is applied last.
     */
    private TextView tv_back_cancel;
    private LinearLayout llBack;
    private TextView tvActive;
    private Button btSend;
    private EditText timesEtContent;
    private TextView timeTvContent;
    private RecyclerView timeRecView;
    /**
     * Opens the gallery in multi-select image mode and passes selectList in, so images already
     * chosen show as selected; the result returns to onActivityResult under request code 188.
     * Compression must stay on because both send methods upload getCompressPath, not the original
     * path.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(TimesEditActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    /**
     * Selected media shared by the picker, the grid adapter and the send methods. onActivityResult
     * replaces this reference rather than filling it, so the adapter must be handed the new list
     * each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Used both as the picker's selection limit and as the adapter's maximum, so the grid and the
     * picker agree on nine.
     */
    private int maxSelectNum = 9;

    private GridImageAdapter adapter;

    /**
     * onDestroy saves the typed text as a draft only while this is false.
     */
    private boolean isAdd = true;
    private LinearLayout llContentBox;
    private String openID;
    /**
     * Read from the intent in initData; true sends through upLoadNew as a post, false through
     * insertRes as a comment on postId.
     */
    private boolean isInsert;
    /**
     * Sent as the article_id form field only when uploadPic runs in update mode.
     */
    private String article_id;
    /**
     * Replaced on every send click; both the success and the error callbacks dismiss whichever
     * dialog is current.
     */
    private ProgressDialog progressDialog;
    private String userID;
    private CheckBox cb_send_public;
    /**
     * Read in onCreate after initData has run, so initData cannot see it; upLoadNew reads it to
     * pick the post type.
     */
    private boolean isClockIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times_edit);
        StatusBarTextUtil.setStatusBar(this, false, false);

        // initView must run before initData, because initData writes into timesEtContent,
        // llContentBox and cb_send_public, which are only found here.
        initView();

        initData();

        if (isInsert) {
            tv_back_cancel.setText("记录时光");
        } else {
            tv_back_cancel.setText("发布评论");
        }

        isClockIn = getIntent().getBooleanExtra("isClockIn", false);
        if (isClockIn) {
            tv_back_cancel.setText("打卡日记");
            cb_send_public.setText("同步时光");
            cb_send_public.setVisibility(View.INVISIBLE);
        }


        // Loaded asynchronously. Until the cache delivers, userID stays null, and a send started
        // before then sends an empty userID.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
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
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard whenever the screen leaves the foreground, so it does not stay open
        // over the next screen.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(timesEtContent.getWindowToken(), 0);
        }
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvActive = (TextView) findViewById(R.id.tv_active);
        btSend = (Button) findViewById(R.id.bt_send);
        tv_back_cancel = (TextView) findViewById(R.id.tv_back_cancel);
        timesEtContent = (EditText) findViewById(R.id.times_et_content);
        timeTvContent = (TextView) findViewById(R.id.time_tv_content);
        // Only shows the live count against 60, for example "12/60" after twelve characters; this
        // watcher does not cut text at 60.
        timesEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KLog.i(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                timeTvContent.setText(s.length() + "/60");
                KLog.i(s.length());
            }
        });
        // Unlike btSend, this path has no empty-content check. Like btSend, isInsert chooses
        // between a post and a comment.
        tvActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentText = timesEtContent.getText().toString().trim();
                progressDialog = new ProgressDialog(TimesEditActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(TimesEditActivity.this.getResources().getString(R.string.alert_title));
                progressDialog.show();
                if (isInsert) {
                    upLoadNew(selectList, contentText);
                } else {
                    insertRes(selectList, contentText);
                }
            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentText = timesEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(contentText)) {
                    Toast.makeText(TimesEditActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog = new ProgressDialog(TimesEditActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(TimesEditActivity.this.getResources().getString(R.string.alert_title));
                progressDialog.show();

                if (isInsert) {
                    upLoadNew(selectList, contentText);
                } else {
                    insertRes(selectList, contentText);
                }
            }
        });
        // Found after the click listeners are set, which is fine because upLoadNew reads the
        // checkbox only when a click happens.
        cb_send_public = (CheckBox) findViewById(R.id.cb_send_public);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(timesEtContent.getWindowToken(), 0);
                }
                finish();
            }
        });
        // Must be found before initImagePicker, which sets the layout manager and adapter on it.
        timeRecView = (RecyclerView) findViewById(R.id.time_rec_view);

        //图片添加所需
        initImagePicker();

        llContentBox = (LinearLayout) findViewById(R.id.ll_content_box);
        timesEtContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT, asking for the keyboard to open on the
        // focused text box.
        inputManager.showSoftInput(timesEtContent, 1);
    }

    /**
     * Posts a comment on the post given by the postId extra; a missing extra sends parentID "-1".
     * The text fields go into params as text/plain bodies and, with the same keys and values, into
     * mapParam, which only feeds the request headers.
     */
    private void insertRes(List<LocalMedia> selectList, String contentText) {

        String userName = RxSPTool.getString(this, "myUserName");
        long postId = getIntent().getLongExtra("postId", -1);
        //特殊字符需要转为 Unicode
        String content = ApiUtils.string2Unicode(contentText);

        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("userID", parseRequestBody(userID));
        params.put("userName", parseRequestBody(userName));
        params.put("parentID", parseRequestBody(postId + ""));
        params.put("content", parseRequestBody(content));
        params.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));


        LinkedHashMap<String, Object> mapParam = new LinkedHashMap<>();
        mapParam.put("userID", userID);
        mapParam.put("userName", userName);
        mapParam.put("parentID", postId + "");
        mapParam.put("content", content);
        mapParam.put("terminal", DeviceUtils.getUniqueId(this));


        // Each image gets a new name: the base name before the last dot is prefixed with the
        // current time in milliseconds, hashed with MD5, and the extension is kept, so "IMG_1.png"
        // at time t becomes md5(t + "IMG_1") + ".png". A file that throws, such as one with no dot
        // or a null compressed path, is skipped and the rest still go out.
        for (int i = 0; i < selectList.size(); i++) {

            try {
                File file = new File(selectList.get(i).getCompressPath());
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
                String fileName = file.getName();

                String name = fileName.substring(0, fileName.lastIndexOf("."));
                String last = fileName.substring(fileName.lastIndexOf("."), fileName.length());

                String lastName = MD5Utils.md5(System.currentTimeMillis() + name) + last;
                KLog.i(lastName);
                params.put(parseImageMapKey("files", lastName), photoRequestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NewBaseApiService.getInstance(this).postInsertcommentInfo_P(ApiUtils.getCallApiHeaders(this, mapParam, "", userID), params).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        // Only a requestMsg of exactly "OK" counts as success; success tells
                        // listeners through ResInsertEvent(true) and closes the screen, while any
                        // other message keeps the screen open so the user can retry.
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(TimesEditActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            RxBus.getInstance().send(new ResInsertEvent(true));
                            finish();
                        } else {
                            Toast.makeText(TimesEditActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Sends a new post. Fields match insertRes except the post type, the public flag and the lack
     * of a parent ID; both maps must keep the same keys and values because the headers are built
     * from mapParam.
     */
    private void upLoadNew(List<LocalMedia> selectList, String contentText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(timesEtContent.getWindowToken(), 0);
        }
        String isPublic = "1";
        // The checkbox maps inversely: checked sends isPublic "0", unchecked sends "1".
        if (cb_send_public.isChecked()) {
            isPublic = "0";
        } else {
            isPublic = "1";
        }

        //特殊字符需要转为 Unicode
        String content = ApiUtils.string2Unicode(contentText);
        String postFlag = "1";
        // A clock-in entry sends postsorc "2" and forces isPublic to "1" whatever the checkbox
        // says; the checkbox is hidden in that mode anyway.
        if (isClockIn) {
            postFlag = "2";
            isPublic = "1";
        }


        //参数
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();

        LinkedHashMap<String, Object> mapParam = new LinkedHashMap<>();
        mapParam.put("userID", userID);
        mapParam.put("postsorc", postFlag);
        mapParam.put("postDesc", content);
        mapParam.put("isPublic", isPublic);
        mapParam.put("terminal", DeviceUtils.getUniqueId(this));


        params.put("userID", parseRequestBody(userID));
        params.put("postsorc", parseRequestBody(postFlag));
        params.put("postDesc", parseRequestBody(content));
        params.put("isPublic", parseRequestBody(isPublic));
        params.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));
        KLog.e(params);
        KLog.e(mapParam);
        for (int i = 0; i < selectList.size(); i++) {

            try {
                File file = new File(selectList.get(i).getCompressPath());
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
                String fileName = file.getName();

                String name = fileName.substring(0, fileName.lastIndexOf("."));
                String last = fileName.substring(fileName.lastIndexOf("."), fileName.length());

                String lastName = MD5Utils.md5(System.currentTimeMillis() + name) + last;
                KLog.i(lastName);
                params.put(parseImageMapKey("files", lastName), photoRequestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NewBaseApiService.getInstance(this).postInsertPostInfo_P(ApiUtils.getCallApiHeaders(this, mapParam, "", userID), params).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            Toast.makeText(TimesEditActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            // Clears the stored draft so the next insert-mode launch starts empty,
                            // and sends ThemeAddEvent with the original text, not the
                            // Unicode-escaped one.
                            SharedPreferencesUtils.setParam(TimesEditActivity.this, "TimeContent", "");
                            SharedPreferencesUtils.setParam(TimesEditActivity.this, "TimeTitle", "");
                            SharedPreferencesUtils.setParam(TimesEditActivity.this, "isTimeEdit", false);
                            RxBus.getInstance().send(new ThemeAddEvent(contentText));
                            finish();
                        } else {
                            // 失败时 data 中可能带有命中的敏感词列表
                            BadWordBean badWordBean = new Gson().fromJson(respCommonMessage.getData(), BadWordBean.class);
                            // Gson returns null for null input, so the null checks cover a
                            // response with no data as well as one with an empty word list.
                            List<Datum> badWord = badWordBean == null ? null : badWordBean.getData();
                            if (badWord != null && badWord.size() > 0) {
                                // Words are joined with no separator after a leading colon, so
                                // hits "a" and "b" show as ":ab".
                                StringBuffer sb = new StringBuffer();
                                sb.append(":");
                                for (int i = 0; i < badWord.size(); i++) {
                                    sb.append(badWord.get(i).getWords());
                                }
                                Toast.makeText(TimesEditActivity.this, "发送失败,包含敏感词" + sb, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(TimesEditActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {

                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Turns the given value into a text/plain body; a null value becomes an empty string, so the
     * field is still sent.
     */
    public RequestBody parseRequestBody(String key) {
        return RequestBody.create(MediaType.parse("text/plain"), key == null ? "" : key);
    }

    /**
     * Wraps a file as an image/jpg body, while the upload loops build image/png bodies inline.
     */
    public RequestBody parseImageRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    /**
     * If the key is placed inside name="…" of a Content-Disposition header, the embedded quotes
     * close the name and add a file name, so ("files", "abc.png") yields name="files";
     * filename="abc.png".
     */
    public String parseImageMapKey(String key, String realName) {
        return key + "\"; filename=\"" + realName;
    }


    /**
     * Sets up a three-column vertical grid over selectList, with the add tile wired to
     * onAddPicClickListener.
     */
    private void initImagePicker() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(TimesEditActivity.this, 3, OrientationHelper.VERTICAL, false);
        timeRecView.setLayoutManager(manager);
        adapter = new GridImageAdapter(TimesEditActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        timeRecView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews the tapped item by type: pictureToVideo gives 1 for images, 2 for video
                // and 3 for audio; other values do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(mimeType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TimesEditActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TimesEditActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(TimesEditActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Asks for storage write permission at start-up; when granted, PictureSelector's cache
        // directory is cleared, which happens before anything is picked because selectList starts
        // empty.
        new RxPermissions(this).
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(TimesEditActivity.this);
                        } else {
                            Toast.makeText(TimesEditActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
        // A cancelled picker returns another result code, so the earlier selection stays as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 matches the code passed to forResult in onAddPicClickListener.
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter still holds the old list object, so it must receive the new one
                    // before the refresh.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Keeps a non-empty trimmed text as a draft and sets isTimeEdit, which initData reads to
        // restore it on the next insert-mode launch.
        if (!isAdd) {
            String contentText = timesEtContent.getText().toString().trim();
            if (!TextUtils.isEmpty(contentText)) {
                SharedPreferencesUtils.setParam(TimesEditActivity.this, "TimeContent", contentText);
                SharedPreferencesUtils.setParam(TimesEditActivity.this, "isTimeEdit", true);
            }
        }
    }

    /**
     * Reads the mode extras and, in insert mode, restores a draft that onDestroy saved.
     */
    private void initData() {
        Intent intent = getIntent();
        isInsert = intent.getBooleanExtra("isInsert", false);
        openID = intent.getStringExtra("OPENID");
        if (isInsert) {
            String time_content = (String) SharedPreferencesUtils.getParam(TimesEditActivity.this, "TimeContent", "");
            boolean  isTimeEdit= (boolean) SharedPreferencesUtils.getParam(TimesEditActivity.this, "isTimeEdit", false);
            KLog.i(isTimeEdit);
            // The draft is restored only when isTimeEdit is true; the cursor moves to the end and
            // the content box is shown only for non-empty text.
            if (isTimeEdit) {
                timesEtContent.setText(time_content);
                if (!TextUtils.isEmpty(time_content)) {
                    timesEtContent.setSelection(time_content.length());
                    llContentBox.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Comments have no public or private choice; INVISIBLE hides the checkbox but keeps
            // its space in the layout.
            cb_send_public.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logs each selected image's original and compressed path, then, in insert mode only, sends an
     * InsertArticleReq keyed by openID through BaseApiService.
     */
    private void commitRequest() {

        for (int i = 0; i < selectList.size(); i++) {
            KLog.i(selectList.get(i).getPath());
            KLog.i(selectList.get(i).getCompressPath());
        }

        if (isInsert) {
            InsertArticleReq insertArticleReq = new InsertArticleReq();
            insertArticleReq.setContent("neirong1");
            insertArticleReq.setDataKey(openID);
            insertArticleReq.setTitle("biaoti1");
            ArrayList<String> pictures = new ArrayList<>();
            pictures.add("11");
            pictures.add("22");
            insertArticleReq.setPicture(pictures);
            BaseApiService.getInstance(TimesEditActivity.this).insertTimeAritcel(insertArticleReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InsertArticleResp>(TimesEditActivity.this) {
                @Override
                protected void doOnNext(InsertArticleResp insertArticleResp) {

                    if (TextUtils.equals(insertArticleResp.getStart(), "")) {

                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable ex) {

                }
            });
        }
    }

    /**
     * Builds the multipart form by hand from each image's original path, not the compressed one,
     * and then either creates an article in insert mode or updates article_id otherwise.
     */
    private void uploadPic(List<LocalMedia> selectList, String content, String titleText) {


        MultipartBody.Builder sb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < selectList.size(); i++) {
            try {
                File file = new File(selectList.get(i).getPath());
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
                String name = file.getName();
                String name1 = name.substring(0, name.lastIndexOf("."));
                String name2 = name.substring(name.lastIndexOf("."), name.length());

                String name3 = MD5Utils.md5(System.currentTimeMillis() + name1) + name2;
                KLog.i(name3);

                // Each image part is named "image" plus the current time in milliseconds, and its
                // file name is the hashed name built above.
                sb.addFormDataPart("image" + System.currentTimeMillis(), name3, photoRequestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.addFormDataPart("content", content);
        sb.addFormDataPart("data_key", openID);
        sb.addFormDataPart("title", titleText);
        // Only the update request carries article_id, since a new article has none yet.
        if (!isInsert) {
            sb.addFormDataPart("article_id", article_id);
        }
        List<MultipartBody.Part> parts = sb.build().parts();
        if (isInsert) {
            BaseApiService.getInstance(TimesEditActivity.this).uploadImage(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InsertArticleResp>(TimesEditActivity.this) {
                @Override
                protected void doOnNext(InsertArticleResp insertArticleResp) {

                    // Success here is signalled by getStart equal to "succeed", unlike the "OK"
                    // requestMsg checked by the newer send methods.
                    if (TextUtils.equals("succeed", insertArticleResp.getStart())) {
                        Toast.makeText(TimesEditActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                        SharedPreferencesUtils.setParam(TimesEditActivity.this, "TimeContent", "");
                        SharedPreferencesUtils.setParam(TimesEditActivity.this, "TimeTitle", "");
                        SharedPreferencesUtils.setParam(TimesEditActivity.this, "isTimeEdit", false);
                        // Marks the post as added, so onDestroy does not store the text as a draft
                        // again after the draft has just been cleared.
                        isAdd = true;
                        RxBus.getInstance().send(new ThemeAddEvent(titleText));
                    } else {
                        Toast.makeText(TimesEditActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable ex) {
                    progressDialog.dismiss();
                }
            });
        } else {
            BaseApiService.getInstance(TimesEditActivity.this).updateArticle(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InsertUserInfoResp>(TimesEditActivity.this) {
                @Override
                protected void doOnNext(InsertUserInfoResp insertArticleResp) {

                    if (TextUtils.equals("succeed", insertArticleResp.getStart())) {
                        Toast.makeText(TimesEditActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                        finish();
                        RxBus.getInstance().send(new ThemeAddEvent(titleText));
                    } else {
                        Toast.makeText(TimesEditActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable ex) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void initPermission() {
    }
}
