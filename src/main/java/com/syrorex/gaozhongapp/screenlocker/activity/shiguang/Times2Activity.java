/*
 * Shows a screen with a three-tab bottom bar and a prompt to log in through QQ or WeChat. On
 * creation it creates the Tencent SDK instance, starts fetching the discovery link list, restores
 * the login state from shared preferences and wires the click listeners. Tapping the times text
 * while not logged in shows a dimmed popup. A QQ login yields a JSON token bundle, which is saved
 * to preferences and then sent to the backend; on success the backend call opens TimeListActivity
 * and closes this screen. The home and discovery tabs hand off to other activities and finish this
 * one.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.BrowserActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.req.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.req.GridViewUrlResp;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.InsertLoginInfoReq;
import com.syrorex.gaozhongapp.screenlocker.request.resp.userinfo.InsertUserInfoResp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.BaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.socks.library.KLog;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Times2Activity extends AppCompatActivity {


    private LinearLayout llCollege;
    private ImageView ivCollege;
    private LinearLayout llMainHome;
    private ImageView ivMainHome;
    private LinearLayout llDiscovery;
    private ImageView ivDiscovery;

    private TextView tvCollege;
    private TextView tvMainHome;
    private TextView tvDiscovery;
    /**
     * 通过第三方登录后获取用户的OpenID
     */
    private String openID;

    /**
     * 是否已通过第三方登录
     */
    private boolean isLoginThird = false;
    // QQ、微信
    private String opidType;
    private TextView tvActiveTimes;
    /**
     * Stays null until the grid-URL request answers with "succeed"; until then the discovery tab
     * falls back to its default page.
     */
    private List<Datum> itmeClickURl;

    /**
     * Static, so every instance shares one SDK object; each onCreate replaces it with a new
     * instance.
     */
    private static Tencent mTencent;
    private UserInfo mInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times2_test);
        StatusBarTextUtil.setStatusBar(this,false,false);

        // The SDK instance must exist before any login click, because the QQ button calls logout
        // and login on it directly.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        initView();
    }

    private void initView() {
        // The network request starts before any view is looked up. Its result only fills
        // itmeClickURl, so it arrives later, on the main thread, without touching views.
        initDiscover();

        tvActiveTimes = (TextView)findViewById(R.id.tv_active_times);
        // Defaults apply when nothing is stored: no open id, type "QQ" and not logged in. The
        // casts assume the keys were written with String, String and boolean values, as
        // initQQOpenidAndToken does.
        openID = (String) SharedPreferencesUtils.getParam(this,"openID","");
        opidType = (String) SharedPreferencesUtils.getParam(this,"openIDType","QQ");
        // This flag is read only here, so a login finished while this instance is alive does not
        // change it. The successful path finishes the activity anyway.
        isLoginThird = (boolean) SharedPreferencesUtils.getParam(this,"getOpenID",false);

        tvActiveTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录时点击之后显示popwindow
                if (!isLoginThird){
                    loginThird(tvActiveTimes);
                }
            }
        });
        llCollege = (LinearLayout)findViewById(R.id.ll_college);
        ivCollege = (ImageView)findViewById(R.id.iv_college);

        llMainHome = (LinearLayout)findViewById(R.id.ll_main_home);
        ivMainHome = (ImageView)findViewById(R.id.iv_main_home);

        llDiscovery = (LinearLayout)findViewById(R.id.ll_discovery);
        ivDiscovery = (ImageView)findViewById(R.id.iv_discovery);

        tvCollege = (TextView)findViewById(R.id.tv_college);
        tvMainHome = (TextView)findViewById(R.id.tv_main_home);
        tvDiscovery = (TextView)findViewById(R.id.tv_discovery);
        // Must run after the views above are bound, since its listeners use those fields.
        initBottom();

    }

    private void initBottom() {
        // The college tab only switches its own icon and text to the selected style and the other
        // two to unselected; it does not navigate.
        llCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCollege.setImageResource(R.drawable.shiguagn_sel);
                ivMainHome.setImageResource(R.drawable.shouye_un);
                ivDiscovery.setImageResource(R.drawable.tansuo_un);
                tvCollege.setTextColor(getResources().getColor(R.color.text_sel));
                tvMainHome.setTextColor(getResources().getColor(R.color.text_un));
                tvDiscovery.setTextColor(getResources().getColor(R.color.text_un));
            }
        });
        llMainHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击主页
                selectHome(R.drawable.shiguagn_un,R.drawable.shouye_sel,R.drawable.tansuo_un,tvMainHome,tvCollege,tvDiscovery);
                Intent intent = new Intent(Times2Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        llDiscovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCollege.setImageResource(R.drawable.shiguagn_un);
                ivMainHome.setImageResource(R.drawable.shouye_un);
                ivDiscovery.setImageResource(R.drawable.tansuo);
                tvDiscovery.setTextColor(getResources().getColor(R.color.text_sel));
                tvMainHome.setTextColor(getResources().getColor(R.color.text_un));
                tvCollege.setTextColor(getResources().getColor(R.color.text_un));

                // When the list is non-empty, only entries whose name equals "探索" launch the
                // browser. A list with no such entry changes the tab styles and opens nothing.
                if (itmeClickURl != null && itmeClickURl.size()>0){
                    for (int i=0;i<itmeClickURl.size();i++){
                        if (TextUtils.equals("探索",itmeClickURl.get(i).getName())){
                            Intent intent = new Intent(Times2Activity.this, BrowserActivity.class);
                            intent.putExtra("isDiscovery",true);
                            //点击事件跳转到探索网页
                            intent.putExtra("param_url", "http://" + itmeClickURl.get(i).getLink());
                            intent.putExtra("param_mode", 0);
                            intent.putExtra("clickTime",System.currentTimeMillis());
                            // A negative request code means Android never delivers a result back,
                            // which makes no difference here because finish() follows at once.
                            startActivityForResult(intent, -1);
                            finish();
                        }
                    }
                }else {
                    //点击事件跳转到默认的探索网页
                    Intent intent = new Intent(Times2Activity.this, BrowserActivity.class);
                    intent.putExtra("isDiscovery",true);
                    // The fallback page used when the list is missing or empty, for example when
                    // the fetch failed or has not answered yet.
                    intent.putExtra("param_url", "http://m.portal.example");
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime",System.currentTimeMillis());
                    startActivityForResult(intent, -1);
                    finish();
                }

            }
        });
    }

    /**
     * Fetches the named links used by the discovery tab. Only a response whose start field equals
     * "succeed" replaces the list; other responses and errors leave it as it was.
     */
    private void initDiscover() {
        BaseApiService.getInstance(this).gerGridViewUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GridViewUrlResp>(this) {
                    @Override
                    protected void doOnNext(GridViewUrlResp resp) {
                        if (TextUtils.equals("succeed",resp.getStart())){
                            itmeClickURl = resp.getData();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    /**
     * 每个fragment都需要粘贴同样的代码，抽提出来分解
     * @param college
     * @param home
     * @param discovery
     * @param selected
     * @param tvOne
     * @param tvTwo
     */
    private void selectHome(int college,int home,int discovery,TextView selected,TextView tvOne,TextView tvTwo){
        // The icons are set from the given resources, so the caller decides which tab looks
        // selected by passing its "sel" drawable.
        ivCollege.setImageResource(college);
        ivMainHome.setImageResource(home);
        ivDiscovery.setImageResource(discovery);

        selected.setTextColor(getResources().getColor(R.color.text_sel));
        tvOne.setTextColor(getResources().getColor(R.color.text_un));
        tvTwo.setTextColor(getResources().getColor(R.color.text_un));
    }

    /**
     * 如果用户没有登陆，就弹出popwindow提示登录，然后获取到用户的信息
     *
     * @param location
     */
    private void loginThird(TextView location) {

        // The view is passed on as the drop-down anchor for the popup.
        showPopupWindow(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Tencent SDK first, using a listener whose doComplete does
        // nothing.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        // QQ登录的请求码与结果码
        if(requestCode== 10100){
            // Only when both codes match is the data parsed again through handleResultData, with
            // another no-op listener.
            if(resultCode== 11101){
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
    }

    @NonNull
    private ArrayList<MultipleItem> getMultipleItems() {
        ArrayList<MultipleItem> itemList = new ArrayList<>();
        MultipleItem item1 = new MultipleItem(1);
        item1.setContent("内容");
        item1.setDays("20");
        item1.setImageNum("1");
        ArrayList<String> images1 = new ArrayList<>();
        images1.add("1554195261942saveToAlbumImg1545889204172.jpg");
        item1.setImageURL(images1);
        item1.setTitle("title");
        item1.setTimes("2019年3月29日14:10:12");

        MultipleItem item2 = new MultipleItem(2);
        item2.setContent("内容");
        item2.setDays("20");
        item2.setImageNum("2");
        ArrayList<String> images2 = new ArrayList<>();
        images2.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images2.add("1554195261943saveToAlbumImg1545889192311.jpg");
        item2.setImageURL(images2);
        item2.setTitle("title");
        item2.setTimes("2019年3月29日14:10:12");

        MultipleItem item3 = new MultipleItem(3);
        item3.setContent("内容");
        item3.setDays("20");
        item3.setImageNum("3");
        ArrayList<String> images3 = new ArrayList<>();
        images3.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images3.add("1554195261943saveToAlbumImg1545889192311.jpg");
        images3.add("1554195261942saveToAlbumImg1545889204172.jpg");
        item3.setImageURL(images3);
        item3.setTitle("title");
        item3.setTimes("2019年3月29日14:10:12");

        MultipleItem item4 = new MultipleItem(4);
        item4.setContent("内容");
        item4.setDays("20");
        item4.setImageNum("4");
        ArrayList<String> images4 = new ArrayList<>();
        images4.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images4.add("1554195261943saveToAlbumImg1545889192311.jpg");
        images4.add("1554195261943saveToAlbumImg1545889192311.jpg");
        images4.add("1554195261942saveToAlbumImg1545889204172.jpg");
        item4.setImageURL(images4);
        item4.setTitle("title");
        item4.setTimes("2019年3月29日14:10:12");

        MultipleItem item5 = new MultipleItem(5);
        item5.setContent("内容");
        item5.setDays("20");
        item5.setImageNum("5");
        ArrayList<String> images5 = new ArrayList<>();
        images5.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images5.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images5.add("1554195261943saveToAlbumImg1545889192311.jpg");
        images5.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images5.add("1554195261943saveToAlbumImg1545888864319.jpg");
        item5.setImageURL(images5);
        item5.setTitle("title");
        item5.setTimes("2019年3月29日14:10:12");

        MultipleItem item6 = new MultipleItem(6);
        item6.setContent("内容");
        item6.setDays("20");
        item6.setImageNum("6");
        ArrayList<String> images6 = new ArrayList<>();
        images6.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images6.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images6.add("1554195261943saveToAlbumImg1545888864319.jpg");
        images6.add("1554195261943saveToAlbumImg1545888864319.jpg");
        images6.add("1554195261942saveToAlbumImg1545889204172.jpg");
        images6.add("1554195261943saveToAlbumImg1545888864319.jpg");
        item6.setImageURL(images6);
        item6.setTitle("title");
        item6.setTimes("2019年3月29日14:10:12");

        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        itemList.add(item5);
        itemList.add(item6);
        return itemList;
    }
    /**
     * Inflates the login layout into a focusable, wrap-content popup. It wires the WeChat and QQ
     * buttons, each of which dismisses the popup first, and dims the activity window while the
     * popup is open.
     */
    private void showPopupWindow(View location) {
        View contentView = LayoutInflater.from(Times2Activity.this).
                inflate(R.layout.upwindow_login, null);
        //设置加载布局
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout ll_wechat = (LinearLayout)contentView.findViewById(R.id.ll_wx_login);
        /**
         * 点击微信登录的时候，打开微信进行授权
         */
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the dismiss listener below, which restores the window alpha
                // before finish() runs.
                popupWindow.dismiss();
                // 调用微信登录
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                MyApplication.mWxApi.sendReq(req);
                // The activity closes right after the request is sent, so nothing in this class
                // receives the WeChat authorization result.
                finish();
            }
        });
        LinearLayout ll_qq = (LinearLayout)contentView.findViewById(R.id.ll_qq_login);
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Logging out first means login() starts a new authorization instead of reusing an
                // old session.
                mTencent.logout(Times2Activity.this);
                BaseUiListener loginListener = new BaseUiListener(){
                    @Override
                    protected void doComplete(JSONObject values) {
                        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                        // The timing log comes first; the JSON bundle then goes to
                        // initQQOpenidAndToken, which stores the token and registers the open id.
                        initQQOpenidAndToken(values);
                    }
                };
                mTencent.login(Times2Activity.this, "all", loginListener);
            }
        });

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //根据位置显示
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        // The dismiss listener is how the dimming from darkenBackground(0.2f) is undone:
        // dismissing by the buttons or by an outside touch both reset the alpha to 1.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.darker_gray));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);

            }
        });
        //将其添加到下拉菜单中
        popupWindow.showAsDropDown(location);
        //添加黑色半透明背景
        darkenBackground(0.2f);

    }

     /**
     * 添加黑色半透明背景
     */
    private void darkenBackground(Float bgcolor){
        // This sets the alpha of the activity's whole window, not a separate overlay, so 0.2 makes
        // the window 20% opaque and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * Adapts the SDK callback to a JSON hook. Subclasses override doComplete. Errors and
     * cancellation are ignored.
     */
    private class BaseUiListener implements IUiListener{

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            // The SDK response is expected to be a JSONObject; any other type would throw
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            // An empty object, such as "{}", is treated like no response and never reaches
            // doComplete.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }
    /**
     * getString throws when any of the three keys is missing, and the catch ends the method
     * quietly, with nothing stored and no request sent. The same catch swallows any other
     * exception from the block.
     */
    public void initQQOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            KLog.i(openId);
            // All three values must be non-empty. The token and open id are given to the SDK
            // before the preferences are written, and the preferences are written before the
            // backend call.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                SharedPreferencesUtils.setParam(this,"openID",openId);
                SharedPreferencesUtils.setParam(this,"openIDType","QQ");
                // This marks the user as logged in before the backend confirms it. Only
                // insertOpenId's onError sets it back to false.
                SharedPreferencesUtils.setParam(this,"getOpenID",true);
                // Passes 1 as the login model, alongside the "QQ" type stored above.
                insertOpenId(openId,1);
            }
        } catch(Exception e) {
        }
    }

    /**
     * Sends the open id as the data key, with the given login model, to the user-info endpoint. On
     * the main thread it either opens TimeListActivity or shows a failure toast.
     */
    private void insertOpenId(final String openId, long loginModel) {
        InsertLoginInfoReq infoReq = new InsertLoginInfoReq();
        infoReq.setDataKey(openId);
        infoReq.setLoginModel(loginModel);
        BaseApiService.getInstance(Times2Activity.this).insertTimeUserInfo(infoReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InsertUserInfoResp>(Times2Activity.this) {
                    @Override
                    protected void doOnNext(InsertUserInfoResp resp) {
                        KLog.i(resp);
                        // 如果成功了，就把自身销毁了，并且跳转到时光页面
                        if (TextUtils.equals(resp.getStart(),"succeed")){
                            Intent intent = new Intent(Times2Activity.this,TimeListActivity.class);
                            // The extra key "OPenId" differs in case from the preference key
                            // "openID", so the receiving activity must read it under this exact
                            // spelling.
                            intent.putExtra("OPenId",openId);
                            startActivity(intent);
                            // This activity closes only on a "succeed" response. Any other
                            // response keeps it open with the toast, and the stored login flag
                            // stays as written.
                            finish();
                        }else {
                            // 弹出吐司提示登录失败
                            Toast.makeText(Times2Activity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // A failed request resets the stored flag, so a later screen reading
                        // "getOpenID" sees the user as not logged in.
                        SharedPreferencesUtils.setParam(Times2Activity.this,"getOpenID",false);
                        Toast.makeText(Times2Activity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
