/*
 * Shows one article in a WebView. The short ID from the intent is sent to the server, and the
 * returned English and Chinese paragraphs and titles are turned into quoted JavaScript strings and
 * passed to functions of a bundled asset page. URLs the page tries to load are intercepted; one
 * carrying the word marker starts a word lookup whose result opens a popup. A static isComplete
 * flag stops a new lookup from starting while one is still pending.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrorex.gaozhongapp.rememberwords.Utils.HtmlTools;
import com.syrorex.gaozhongapp.rememberwords.bean.PassegesDetailBean;
import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesDetail;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.lxj.xpopup.XPopup;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情页面
 */

public class PassegesDetailActivity extends AppCompatActivity {

    private String shortID ;
    private ArrayList<PassegesDetailBean> mData = new ArrayList<>();
    private WebView webView;
    private String passeges;
    private String chinese_content;
    private String word = "";
    private String userID;
    private LinearLayout ll_loading ;
    /**
     * Static, so it is shared by every instance of this activity. It is set false when a lookup
     * starts and reset to true here only on a lookup error.
     */
    public static Boolean isComplete = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passege_detail);
        StatusBarTextUtil.setStatusBar(this, false, false);
        // Loads the cached user ID, which both requests pass when building their headers; a
        // failure is only logged.
        RxCacheInstance.getInstance().getRxCache().load("User_id",String.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID = s ;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData must run before netGetPassegesDetail so shortID is set when the request is
        // built, and initView must run first so webView and ll_loading exist when the response
        // arrives.
        initData();
        initView();
        netGetPassegesDetail();
    }

    private void initView() {
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading) ;
        webView = (WebView) findViewById(R.id.webView);//初始化webview控件
        WebSettings ws = webView.getSettings();//获取webview设置属性
        ws.setJavaScriptEnabled(true);//设置webview支持javascript脚本
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        //从assets目录下面的加载html
        webView.loadUrl("file:///android_asset/index.html");
        passeges = "<p>Voyage</p>s of people from England <p>play</p> <p>an</p> <p>important</p> <p>part</p> <p>in</p> spreading the English language. <p>At</p> <p>present</p>, English is <p>frequent</p>ly spoken as an <p>official</p> or common language in many countries, <p>such</p> <p>as</p> America, Singapore, Malaysia and some <p>African</p> countries. All <p>base</p>d <p>on</p> British English, the English spoken in these countries can be well understood by <p>native</p> English speakers. But <p>actual</p>ly, these Englishes have been <p>gradual</p>ly changing in <p>accent</p>s, <p>spelling</p>s, <p>expression</p>s and the usage of <p>vocabulary</p>.";
    }

    private void initData() {
        if (getIntent().hasExtra("shortID")){
            shortID = getIntent().getStringExtra("shortID");
        }
    }

    private void netGetPassegesDetail() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("shortID",shortID);
        NewBaseApiService.getInstance(this).
                getPassegesDetail(ApiUtils.getCallApiHeaders(this,maps,"GetData/GetshortInfo" + "?shortID=" + shortID,userID) ,maps ).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespPassegesDetail>(PassegesDetailActivity.this) {
                    @Override
                    protected void doOnNext(RespPassegesDetail respPassegesDetail) {

                        try {
                            String passeges = "";
                            // Pairs English paragraph i with Chinese paragraph i, so the Chinese
                            // list needs at least as many entries as the English one. Two
                            // paragraphs give "<br/> E0<br/><br/> C0<br/> E1<br/><br/> C1".
                            for (int i = 0 ; i <respPassegesDetail.getData().get(0).getConEngstr().size() ; i++){
                                passeges +=   "<br/> " +
                                        HtmlTools.string2Html(respPassegesDetail.getData().get(0).getConEngstr().get(i)) +
                                        "<br/><br/> "
                                        +HtmlTools.stringToChinese(respPassegesDetail.getData().get(0).getConChistr().get(i))   ;
                            }
                            // Drops the first six characters, which are the leading "<br/> ". With
                            // no paragraphs the string is empty, substring throws, and the catch
                            // below ends the handler before any script call is scheduled.
                            passeges = passeges.substring(6, passeges.length()) ;
                            passeges = toJsString(passeges) ;
                            // Builds a javascript: URL that calls the page function with a single
                            // quoted string argument.
                            final String call = "javascript:" + "callJavaScript" + "(" + passeges + ")";

                            String title_e = toJsString(String.valueOf(HtmlTools.stringToTitle(respPassegesDetail.getData().get(0).getTitleEng()))) ;
                            String title_c = toJsString(String.valueOf(HtmlTools.stringToTitle2(respPassegesDetail.getData().get(0).getTitleChi()))) ;
                            final String call1 = "javascript:" + "callJavaScript1" + "(" + title_e + ")";
                            final String call2 = "javascript:" + "callJavaScript2" + "(" + title_c + ")";

                            // Waits 1000 ms so the page loaded in initView can be ready before the
                            // script calls run. The titles are sent first, then the body, and then
                            // the loading view is hidden.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    webView.loadUrl(call2);
                                    webView.loadUrl(call1);
                                    webView.loadUrl(call);
                                    ll_loading.setVisibility(View.GONE);
                                }
                            },1000) ;
                            // Installed only after a successful response, so word taps are handled
                            // only once the article has been delivered.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("@_@")){
                                        word = url.replace("file:///android_asset/@_@", "") ;
                                    }
                                    // Always returns true so the WebView never navigates away from
                                    // the article; a new lookup starts only when no earlier one is
                                    // pending.
                                    if (!isComplete){
                                        return true ;
                                    }else {
                                        isComplete = false ;
                                        netGetWorcInfo();
                                        return true ;
                                    }
                                }
                            });

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(PassegesDetailActivity.this, "文章加载失败，请稍后重试" , Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    private void netGetWorcInfo() {
        Map<String, Object> maps = new HashMap<>();
        // Sends whatever word the last intercepted URL set, which is the empty string if no marker
        // URL has been seen yet.
        maps.put("wordID", word);
        NewBaseApiService.getInstance(PassegesDetailActivity.this).
                getWordInfo(ApiUtils.getCallApiHeaders(PassegesDetailActivity.this,maps, "GetData/GetwordInfo" + "?wordID=" + word,userID) ,maps ).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespWordInfo>(PassegesDetailActivity.this) {
                    @Override
                    protected void doOnNext(RespWordInfo respWordInfo) {
                        // A successful lookup opens the word popup; moveUpToKeyboard(false) keeps
                        // it from shifting when a keyboard appears.
                        XPopup.Builder builder = new XPopup.Builder(PassegesDetailActivity.this)
                                .moveUpToKeyboard(false);
                        builder.asCustom(new WordDetailsPopupwindow(PassegesDetailActivity.this,respWordInfo,"4")).show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Clears the pending flag so the next tapped word can start a lookup, and
                        // tells the user that no match was found.
                        isComplete = true ;
                        Toast.makeText(PassegesDetailActivity.this, "该单词暂时没有匹配到相关信息" , Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
