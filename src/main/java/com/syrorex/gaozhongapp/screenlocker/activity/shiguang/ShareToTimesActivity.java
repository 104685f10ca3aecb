/*
 * Lets the user add a caption to an image and upload the two together as a post. initView reads
 * three intent extras: the source tag, the local image path and the user id. It also shows the
 * image as a preview. Tapping send starts a blocking progress dialog, and the source tag picks one
 * of three send methods. Each send method builds a header map and a multipart body holding the
 * same five fields plus the image, then posts them off the main thread. The reply is handled on
 * the main thread: it shows a success toast and closes the activity, or it lists the sensitive
 * words the server rejected.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.BadWordBean;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.MD5Utils;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.google.gson.Gson;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareToTimesActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private MyTextView tvActive;
    private EditText timesEtContent;
    private LinearLayout llContentBox;
    private ImageView ivSharePreview;
    private Button btSend;

    /**
     * Comes from the "shareFrom" extra. onClick compares it with "studyLock", "clockIn" and
     * "vipClockIn" to choose a send method. Any other value, null included, sends nothing.
     */
    private String shareFrom;
    /**
     * fileName is a local image path from the intent. It is both the Glide preview source and the
     * file uploaded. userID goes into every field map and into the header call.
     */
    private String fileName,userID;
    /**
     * A new dialog is created on each send tap and replaces the field. It is dismissed by the
     * response or error callback of the request that tap started.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_times_edit);
        initView();
    }


    /**
     * Binds the views and listeners, then reads the intent extras. It must run before any click,
     * because onClick and the send methods read the fields it fills. Only the back row, the
     * preview image and the send button get this activity as their listener.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        tvActive = (MyTextView) findViewById(R.id.tv_active);
        timesEtContent = (EditText) findViewById(R.id.times_et_content);
        llContentBox = (LinearLayout) findViewById(R.id.ll_content_box);
        ivSharePreview = (ImageView) findViewById(R.id.iv_share_preview);
        ivSharePreview.setOnClickListener(this);
        btSend = (Button) findViewById(R.id.bt_send);
        btSend.setOnClickListener(this);

        shareFrom=getIntent().getStringExtra("shareFrom");
        fileName=getIntent().getStringExtra("fileName");
        userID=getIntent().getStringExtra("userID");
        // Glide loads the path string directly, so the preview is drawn from the same file that a
        // send uploads.
        Glide.with(this).load(fileName).into(ivSharePreview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_preview:
                break;
            case R.id.bt_send:
                // An empty result after trimming makes each send method use its default hashtag
                // text instead.
                String trim = timesEtContent.getText().toString().trim();

                // Touching outside does not close the dialog. It stays up until the request's
                // callback dismisses it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(getResources().getString(R.string.alert_title));
                progressDialog.show();

                if(TextUtils.equals(shareFrom,"studyLock")){
                    sendStudyLockToTimes(fileName,trim);
                }else if(TextUtils.equals(shareFrom,"clockIn")){
                    sendClockInToTimes(fileName,trim);
                }else if(TextUtils.equals(shareFrom,"vipClockIn")){
                    sendVipClockInToTimes(fileName,trim);
                }else{
                    // The source is unknown or missing, so no request is made and the dialog just
                    // shown is closed at once.
                    progressDialog.dismiss();
                }
                break;
            case R.id.ll_back:
                // getSystemService can return null, hence the check. The keyboard is hidden
                // through the text field's window token before the activity finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null ){
                    imm.hideSoftInputFromWindow(timesEtContent.getWindowToken(),0);
                }
                finish();
                break;
        }
    }

    /**
     * Vip clock-in variant. The default text is "#激励打卡#", used when the user typed nothing. Apart
     * from that default, the map building, the image part and the reply handling match the other
     * two send methods.
     */
    private void sendVipClockInToTimes(String fileName, String trim) {
        String content="#激励打卡#";
        if(!TextUtils.isEmpty(trim)){
            content=trim;
        }

        // The chosen text passes through ApiUtils.string2Unicode. The converted value is what goes
        // into both maps as postDesc.
        String result = ApiUtils.string2Unicode(content);
        String unicode = result;

        // Both maps hold the same five fields. filesMap2 keeps plain values for
        // ApiUtils.getCallApiHeaders, and filesMap5 keeps them as text/plain parts for the body.
        // LinkedHashMap makes both iterate in the order the fields are put.
        Map<String, RequestBody> filesMap5 = new LinkedHashMap<>();
        Map<String, Object> filesMap2 = new LinkedHashMap<>();
        filesMap2.put("userID", userID);
        filesMap2.put("postsorc", "1");
        filesMap2.put("postDesc", unicode);
        filesMap2.put("isPublic", "1");
        filesMap2.put("terminal", DeviceUtils.getUniqueId(this));

        filesMap5.put("userID", parseRequestBody(userID));
        filesMap5.put("postsorc", parseRequestBody("1"));
        filesMap5.put("postDesc", parseRequestBody(unicode));
        filesMap5.put("isPublic", parseRequestBody("1"));
        filesMap5.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));

        KLog.e(filesMap5);
        KLog.e(filesMap2);

        try {
            // Builds the upload name from the MD5 of the current millis followed by the name
            // without its extension, then appends the original extension. For shot.png that is
            // md5(millis + "shot") + ".png". If fileName is null or the name has no dot, the
            // constructor or substring throws. The catch then leaves out the image part, and the
            // post goes with the text fields only.
            File file = new File(fileName);
            RequestBody image1 = RequestBody.create(MediaType.parse("image/png"), file);
            String name = file.getName();
            String prefix = name.substring(0, name.lastIndexOf("."));
            String suffix = name.substring(name.lastIndexOf("."), name.length());
            String md5 = MD5Utils.md5(System.currentTimeMillis() + prefix) + suffix;
            KLog.i(md5);
            filesMap5.put(parseImageMapKey("files", md5), image1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is subscribed on the io scheduler, and its result is observed on the main
        // thread. The toasts, finish and the dialog are all touched there.
        NewBaseApiService.getInstance(this).postInsertPostInfo_P(ApiUtils.getCallApiHeaders(this, filesMap2, "", userID), filesMap5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage response) {
                        // Success means a requestMsg of exactly "OK". Any other message, null
                        // included, takes the failure branch.
                        if (TextUtils.equals("OK", response.getRequestMsg())) {
                            Toast.makeText(ShareToTimesActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On failure, data is parsed as BadWordBean JSON. A null data string
                            // gives a null bean, and a null bean or an empty list shows the plain
                            // failure toast.
                            String data1 = response.getData();
                            Gson gson5 = new Gson();
                            BadWordBean src21 = gson5.fromJson(data1, BadWordBean.class);
                            List<Datum> data = src21 == null ? null : src21.getData();

                            if (data != null && data.size() > 0) {
                                // The words are joined after a single colon with no separator. For
                                // example, words "ab" and "cd" give ":abcd" in the long toast.
                                StringBuffer sb = new StringBuffer();
                                sb.append(":");
                                for (int i = 0; i < data.size(); i++) {
                                    sb.append(data.get(i).getWords());
                                }
                                Toast.makeText(ShareToTimesActivity.this, "发送失败,包含敏感词" + sb, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ShareToTimesActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached on both the success and the failure branch. On success it runs
                        // after finish() has been called.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Closing the dialog is wrapped in a try, so any exception it throws is
                        // only logged. This override shows no message of its own.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Wraps a value as a text/plain part. A null value becomes an empty body, so a missing extra
     * such as userID still yields a part.
     */
    public RequestBody parseRequestBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s == null ? "" : s);
    }

    /**
     * Joins the key and the file name as files"; filename="<md5>.png. When such a key is written
     * inside name="..." of a form-data header, the embedded quotes close the name and add a
     * filename parameter.
     */
    public String parseImageMapKey(String mapKey, String fileMd5) {
        return mapKey + "\"; filename=\"" + fileMd5;
    }

    /**
     * Study-lock variant, with "#锁机学习#" as its default text. It builds the same maps, image part
     * and request as sendVipClockInToTimes.
     */
    private void sendStudyLockToTimes(String fileName,String trim) {
        String content="#锁机学习#";
        if(!TextUtils.isEmpty(trim)){
            content=trim;
        }

        String result = ApiUtils.string2Unicode(content);
        String unicode = result;

        Map<String, RequestBody> filesMap5 = new LinkedHashMap<>();
        Map<String, Object> filesMap2 = new LinkedHashMap<>();
        filesMap2.put("userID", userID);
        // postsorc and isPublic are always "1" in both maps, whatever the source.
        filesMap2.put("postsorc", "1");
        filesMap2.put("postDesc", unicode);
        filesMap2.put("isPublic", "1");
        filesMap2.put("terminal", DeviceUtils.getUniqueId(this));

        filesMap5.put("userID", parseRequestBody(userID));
        filesMap5.put("postsorc", parseRequestBody("1"));
        filesMap5.put("postDesc", parseRequestBody(unicode));
        filesMap5.put("isPublic", parseRequestBody("1"));
        filesMap5.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));

        KLog.e(filesMap5);
        KLog.e(filesMap2);

        try {
            File file = new File(fileName);
            // The part is typed image/png whatever the file's real extension.
            RequestBody image1 = RequestBody.create(MediaType.parse("image/png"), file);
            String name = file.getName();
            String prefix = name.substring(0, name.lastIndexOf("."));
            String suffix = name.substring(name.lastIndexOf("."), name.length());
            String md5 = MD5Utils.md5(System.currentTimeMillis() + prefix) + suffix;
            KLog.i(md5);
            filesMap5.put(parseImageMapKey("files", md5), image1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getCallApiHeaders receives filesMap2, an empty string and userID. The headers it returns
        // go with filesMap5 to postInsertPostInfo_P.
        NewBaseApiService.getInstance(this).postInsertPostInfo_P(ApiUtils.getCallApiHeaders(this, filesMap2, "", userID), filesMap5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage response) {
                        if (TextUtils.equals("OK", response.getRequestMsg())) {
                            Toast.makeText(ShareToTimesActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String data1 = response.getData();
                            Gson gson5 = new Gson();
                            BadWordBean src21 = gson5.fromJson(data1, BadWordBean.class);
                            List<Datum> data = src21 == null ? null : src21.getData();

                            if (data != null && data.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(":");
                                for (int i = 0; i < data.size(); i++) {
                                    sb.append(data.get(i).getWords());
                                }
                                Toast.makeText(ShareToTimesActivity.this, "发送失败,包含敏感词" + sb, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ShareToTimesActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Early clock-in variant, with "#早起打卡#" as its default text. Everything after the choice of
     * text is the same as in the other two send methods.
     */
    private void sendClockInToTimes(String fileName,String trim) {
        String content="#早起打卡#";
        if(!TextUtils.isEmpty(trim)){
            content=trim;
        }

        String result = ApiUtils.string2Unicode(content);
        String unicode = result;

        Map<String, RequestBody> filesMap5 = new LinkedHashMap<>();
        Map<String, Object> filesMap2 = new LinkedHashMap<>();
        filesMap2.put("userID", userID);
        filesMap2.put("postsorc", "1");
        filesMap2.put("postDesc", unicode);
        filesMap2.put("isPublic", "1");
        // terminal is read from DeviceUtils.getUniqueId separately for each map, so both maps make
        // their own call.
        filesMap2.put("terminal", DeviceUtils.getUniqueId(this));

        filesMap5.put("userID", parseRequestBody(userID));
        filesMap5.put("postsorc", parseRequestBody("1"));
        filesMap5.put("postDesc", parseRequestBody(unicode));
        filesMap5.put("isPublic", parseRequestBody("1"));
        filesMap5.put("terminal", parseRequestBody(DeviceUtils.getUniqueId(this)));

        KLog.e(filesMap5);
        KLog.e(filesMap2);

        try {
            File file = new File(fileName);
            RequestBody image1 = RequestBody.create(MediaType.parse("image/png"), file);
            String name = file.getName();
            String prefix = name.substring(0, name.lastIndexOf("."));
            String suffix = name.substring(name.lastIndexOf("."), name.length());
            String md5 = MD5Utils.md5(System.currentTimeMillis() + prefix) + suffix;
            KLog.i(md5);
            filesMap5.put(parseImageMapKey("files", md5), image1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NewBaseApiService.getInstance(this).postInsertPostInfo_P(ApiUtils.getCallApiHeaders(this, filesMap2, "", userID), filesMap5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    protected void doOnNext(RespCommonMessage response) {
                        if (TextUtils.equals("OK", response.getRequestMsg())) {
                            Toast.makeText(ShareToTimesActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String data1 = response.getData();
                            Gson gson5 = new Gson();
                            BadWordBean src21 = gson5.fromJson(data1, BadWordBean.class);
                            List<Datum> data = src21 == null ? null : src21.getData();

                            if (data != null && data.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(":");
                                for (int i = 0; i < data.size(); i++) {
                                    sb.append(data.get(i).getWords());
                                }
                                Toast.makeText(ShareToTimesActivity.this, "发送失败,包含敏感词" + sb, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ShareToTimesActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Hides the keyboard whenever the activity pauses, including when it finishes after a
     * successful send or a back tap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null ){
            imm.hideSoftInputFromWindow(timesEtContent.getWindowToken(),0);
        }
    }
}
