/*
 * Shows the user's word-study dashboard: four word categories with learned counts and percentage
 * bars, plus buttons for a new-word book and a learned-word list, each opening WordDetailActivity
 * with its own extras. onCreate loads the cached user ID, sets up the toolbar and binds the views.
 * The counts are requested in onResume, so they are fetched again every time the screen comes back
 * to the foreground. The response handler fills the labels and bars and stores glossary,
 * hasLearned and highDateNum, which onClick later reads to decide whether a list may open and what
 * to pass to it. Percentages come from SetPercent, which rounds to a whole number and yields 0 for
 * an empty category.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorex.gaozhongapp.rememberwords.bean.RespRememberWord;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 背单词
 */
public class RememberWordActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout mLlNewWord;
    private LinearLayout mLl01;
    private LinearLayout mLl02;
    private LinearLayout mLl03;
    private LinearLayout mLl04;
    private LinearLayout mLlOldWord;
    private String userID;
    private TextView mTvStudy1;
    private TextView mTvStudy2;
    private TextView mTvStudy3;
    private TextView mTvStudy4;
    private ProgressBar mProgressBar1;
    private ProgressBar mProgressBar2;
    private ProgressBar mProgressBar3;
    private ProgressBar mProgressBar4;
    private TextView mTvPercent1;
    private TextView mTvPercent2;
    private TextView mTvPercent3;
    private TextView mTvPercent4;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvName4;
    /**
     * The new-word count as text from the latest response. It starts as "0", and while it equals
     * "0" the new-word button shows a toast instead of opening the list.
     */
    private String glossary = "0";
    /**
     * The learned-word count as text from the latest response. While it equals "0" the
     * learned-word button only shows a toast.
     */
    private String hasLearned = "0";
    /**
     * The high-frequency word total parsed from the latest response. It is passed as an extra when
     * opening the new-word, high-frequency and learned lists.
     */
    private int highDateNum = 0;
    private TextView mTvNewOrd;
    private TextView mTvOldWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_word2);
        StatusBarTextUtil.setStatusBar(RememberWordActivity.this, false, false);

        // The stored user ID arrives through this subscription. A load failure is only logged.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                               public void accept(String s) throws Exception {
                                   userID = s;
                               }
                           }, new Consumer<Throwable>() {
                               public void accept(Throwable throwable) throws Exception {
                                   KLog.e(throwable);
                               }
                           }
                );

        LinearLayout ll_back = findViewById(com.vondear.rxui.R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tv_toolsbar_title = findViewById(R.id.tv_toolsbar_title);
        tv_toolsbar_title.setText("背单词");

        initView();

    }


    /**
     * Fetching here rather than in onCreate runs the request on first display and again whenever
     * the activity resumes, such as after returning from WordDetailActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        netRememberWord();
    }

    private void initView() {

        mTvName1 = (TextView) findViewById(R.id.tv_name1);
        mTvName2 = (TextView) findViewById(R.id.tv_name2);
        mTvName3 = (TextView) findViewById(R.id.tv_name3);
        mTvName4 = (TextView) findViewById(R.id.tv_name4);
        mLlNewWord = (LinearLayout) findViewById(R.id.ll_new_word);
        mLlNewWord.setOnClickListener(this);
        mLl01 = (LinearLayout) findViewById(R.id.ll_01);
        mLl01.setOnClickListener(this);
        mLl02 = (LinearLayout) findViewById(R.id.ll_02);
        mLl02.setOnClickListener(this);
        mLl03 = (LinearLayout) findViewById(R.id.ll_03);
        mLl03.setOnClickListener(this);
        mLl04 = (LinearLayout) findViewById(R.id.ll_04);
        mLl04.setOnClickListener(this);
        mTvStudy1 = (TextView) findViewById(R.id.tv_study1);
        mProgressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        mTvPercent1 = (TextView) findViewById(R.id.tv_percent1);
        mTvStudy2 = (TextView) findViewById(R.id.tv_study2);
        mProgressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        mTvPercent2 = (TextView) findViewById(R.id.tv_percent2);
        mTvStudy3 = (TextView) findViewById(R.id.tv_study3);
        mProgressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        mTvPercent3 = (TextView) findViewById(R.id.tv_percent3);
        mTvStudy4 = (TextView) findViewById(R.id.tv_study4);
        mProgressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        mTvPercent4 = (TextView) findViewById(R.id.tv_percent4);
        mLlOldWord = (LinearLayout) findViewById(R.id.ll_old_word);
        mLlOldWord.setOnClickListener(this);
        mTvNewOrd = findViewById(R.id.tv_new_word);
        mTvOldWord = findViewById(R.id.tv_old_word);
    }

    /**
     * Each button maps to a pair of extras. The four categories send selectPosition 0 to 3 with
     * type 1 to 4. The new-word book sends selectPosition 4 with type 6, and learned words send
     * selectPosition 4 with type 5. The simple, medium and harder categories do not send
     * highDateNum.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_new_word:
                //生词本
                if ("0".equals(glossary)) {
                    Toast.makeText(RememberWordActivity.this, "暂无未学会单词", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(RememberWordActivity.this, WordDetailActivity.class);
                intent.putExtra("selectPosition", 4);
                intent.putExtra("type", 6);  //生词本
                intent.putExtra("highDateNum", highDateNum);
                startActivity(intent);
                break;
            case R.id.ll_01:
                //简单
                intent = new Intent(RememberWordActivity.this, WordDetailActivity.class);
                intent.putExtra("selectPosition", 0);
                intent.putExtra("type", 1);  //简单
                startActivity(intent);
                break;
            case R.id.ll_02:
                //中等
                intent = new Intent(RememberWordActivity.this, WordDetailActivity.class);
                intent.putExtra("selectPosition", 1);
                intent.putExtra("type", 2);  //中等
                startActivity(intent);
                break;
            case R.id.ll_03:
                //较难
                intent = new Intent(RememberWordActivity.this, WordDetailActivity.class);
                intent.putExtra("selectPosition", 2);
                intent.putExtra("type", 3);   //较难
                startActivity(intent);
                break;
            case R.id.ll_04:
                //高频
                intent = new Intent(RememberWordActivity.this, WordDetailActivity.class);
                intent.putExtra("selectPosition", 3);
                intent.putExtra("type", 4);    //高频
                intent.putExtra("highDateNum", highDateNum);
                startActivity(intent);
                break;
            case R.id.ll_old_word:
                //已学单词
                if ("0".equals(hasLearned)) {
                    Toast.makeText(RememberWordActivity.this, "暂无已学会单词", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(RememberWordActivity.this, WordDetailActivity.class);
                intent.putExtra("selectPosition", 4);
                intent.putExtra("type", 5);   //已学
                intent.putExtra("highDateNum", highDateNum);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void netRememberWord() {

        Map<String, Object> params = new HashMap<>();
        // userID is put into the body params and also appended to the endpoint path string from
        // which the headers are built.
        params.put("userID", userID);
        Map<String, Object> header =
                ApiUtils.getCallApiHeaders(RememberWordActivity.this, params, "GetData/GetbackwordList?userID=" + userID, userID);
        NewBaseApiService.getInstance(RememberWordActivity.this)
                .getRememberWord(header, params)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new BaseObserver<RespRememberWord>(RememberWordActivity.this) {


                    @Override
                    protected void doOnNext(RespRememberWord resp) {
                        // Only an "OK" response with a non-empty data list updates the screen, and
                        // only its first element is read.
                        if (resp != null && "OK".equals(resp.getRequestMsg())) {
                            if (resp.getData() != null && resp.getData().size() > 0) {

                                // Each category label shows the total in full-width parentheses.
                                // For example, a simple count of "120" displays as 简单（120）.
                                mTvName1.setText("简单（" + resp.getData().get(0).getSimplecount() + "）");
                                mTvName2.setText("中等（" + resp.getData().get(0).getMediumcount() + "）");
                                mTvName3.setText("较难（" + resp.getData().get(0).getHardercount() + "）");
                                mTvName4.setText("高频（" + resp.getData().get(0).getIshighcount() + "）");
                                // Parsed with Integer.valueOf so it can later be passed as an int
                                // extra.
                                highDateNum = Integer.valueOf(resp.getData().get(0).getIshighcount());
                                mTvStudy1.setText(resp.getData().get(0).getLearnsimplecount());
                                mTvStudy2.setText(resp.getData().get(0).getLearnmediumcount());
                                mTvStudy3.setText(resp.getData().get(0).getLearnhardercount());
                                mTvStudy4.setText(resp.getData().get(0).getLearnishighcount());
                                // Each percentage is the learned count over the category total.
                                // For example, 30 learned out of 120 gives 25, and the same value
                                // drives both the progress bar and the percent text.
                                int progress1 = SetPercent(Integer.valueOf(resp.getData().get(0).getLearnsimplecount()), Integer.valueOf(resp.getData().get(0).getSimplecount()));
                                int progress2 = SetPercent(Integer.valueOf(resp.getData().get(0).getLearnmediumcount()), Integer.valueOf(resp.getData().get(0).getMediumcount()));
                                int progress3 = SetPercent(Integer.valueOf(resp.getData().get(0).getLearnhardercount()), Integer.valueOf(resp.getData().get(0).getHardercount()));
                                int progress4 = SetPercent(Integer.valueOf(resp.getData().get(0).getLearnishighcount()), Integer.valueOf(resp.getData().get(0).getIshighcount()));
                                mProgressBar1.setProgress(progress1);
                                mProgressBar2.setProgress(progress2);
                                mProgressBar3.setProgress(progress3);
                                mProgressBar4.setProgress(progress4);
                                mTvPercent1.setText(progress1 + "%");
                                mTvPercent2.setText(progress2 + "%");
                                mTvPercent3.setText(progress3 + "%");
                                mTvPercent4.setText(progress4 + "%");
                                glossary = resp.getData().get(0).getGlossary();
                                hasLearned = resp.getData().get(0).getHavelearned();
                                // A count of exactly "0" shows the bare label. Any other value is
                                // appended in parentheses, for example 生词本（12）.
                                if ("0".equals(glossary)) {
                                    mTvNewOrd.setText("生词本");
                                }else {
                                    mTvNewOrd.setText("生词本（" + glossary + "）");
                                }
                                if ("0".equals(hasLearned)) {
                                    mTvOldWord.setText("已学会");
                                }else {
                                    mTvOldWord.setText("已学会（" + hasLearned + "）");
                                }

                            }
                        }
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }


    /**
     * Returns value over total as a whole-number percentage. A zero total returns 0 before any
     * division. Otherwise the float ratio times 100 is formatted with no fraction digits, which
     * rounds it, and the text is parsed back into an int. For example, 1 of 3 gives 33.33… and
     * formats as "33", while 2 of 3 gives 66.67… and formats as "67".
     */
    private int SetPercent(int value, int total) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 不保留小数位
        numberFormat.setMaximumFractionDigits(0);
        if (total == 0) {
            return 0;
        }
        return Integer.valueOf(numberFormat.format((float) value / (float) total * 100));
    }

}
