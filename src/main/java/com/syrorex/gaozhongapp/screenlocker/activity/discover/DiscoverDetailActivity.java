/*
 * Shows one article and a list of related articles, both taken from a single getAticleByID request
 * for the ID in the "artId" extra, which is -1 when absent. The reply's data string is parsed with
 * Gson into ArticleDetailBean, whose ArticleList field is itself a JSON string parsed a second
 * time into the related list. The content HTML is rewritten and rendered with RichText into a text
 * view. Tapping a related article reloads this screen in place: the list is cleared, the view
 * scrolls to the top and getArtInfo runs with the new ID.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.discover.bean.ArticleDetailBean;
import com.syrorex.gaozhongapp.screenlocker.activity.discover.bean.ArticleList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.ArtListApiService;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.socks.library.KLog;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscoverDetailActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView ivBack;
    private LinearLayout llBack;
    private MyTextView tvArticleTitle;
    private MyTextView tvArticleTime;
    private RecyclerView rcvHotLike;
    private EasyAdapter<ArticleList> commonAdapter;
    /**
     * Related articles shown in rcvHotLike; getArtInfo appends to it, so earlier items have to be
     * cleared before another article loads, as the item click does.
     */
    List<ArticleList> datas;
    private MyTextView mTvArticle;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_detail);
        initView();
        // Runs after initView because its callback writes to the views and the list set up there.
        getArtInfo(getIntent().getLongExtra("artId",-1));

    }

    private void getArtInfo(long artId) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("ID", artId);
        ArtListApiService.getInstance(this).getAticleByID(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        Toast.makeText(DiscoverDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respArtInfo) {
                        // Any other reply leaves the screen unchanged; a failed request only shows
                        // the toast.
                        if (TextUtils.equals("OK",respArtInfo.getRequestMsg())) {
                            KLog.json(respArtInfo.getData());
                            Gson gson = new Gson();
                            ArticleDetailBean articleDetailBean = gson.fromJson(respArtInfo.getData(), ArticleDetailBean.class);
                            KLog.i(articleDetailBean.getArticleList());
                            // The related articles arrive as a JSON array inside a string field,
                            // so they need this second parse, with a TypeToken for the generic
                            // list type.
                            List<ArticleList> articleLists = gson.fromJson(articleDetailBean.getArticleList(),
                                    new TypeToken<List<ArticleList>>() {
                                    }.getType());
                            KLog.i(articleLists.size());
                            tvArticleTitle.setText(articleDetailBean.getTitle());
                            // Shows only the text before the first "T" of the edit time, which is
                            // its date part.
                            tvArticleTime.setText(articleDetailBean.getEditTime().split("T")[0]);
                            KLog.e(articleDetailBean.getContent().replace("\\",""));
                            // Backslashes are removed first, then table markup is flattened into
                            // text: row and cell tags disappear, each row end becomes a line break
                            // and each cell tag becomes three spaces. Example:
                            // "<tr><td>a</td><td>b</td></tr>" becomes "   a      b   <br/>".
                            RichText.from(articleDetailBean.getContent().replace("\\","")
                                    .replaceAll("<table>","")
                                    .replaceAll("</table>","")
                                    .replaceAll("<tr>","")
                                    .replaceAll("</tr>","<br/>")
                                    .replaceAll("<td>","   ")
                                    .replaceAll("</td>","   "))

                                    .urlClick(new OnUrlClickListener() {
                                        @Override
                                        public boolean urlClicked(String url) {
                                            if (url.startsWith("code://")) {
                                                url = url.replaceFirst("code://","");
                                                Toast.makeText(DiscoverDetailActivity.this, url, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            return false;
                                        }
                                    }).into(mTvArticle);

                            // Appends the related list to whatever datas holds, then scrolls back
                            // to the top once the new content is in place.
                            datas.addAll(articleLists);
                            commonAdapter.notifyDataSetChanged();
                            mScrollView.smoothScrollTo(0,0);

                        }


                    }
                });

    }

    private void initView() {
        ivBack = ((ImageView) findViewById(R.id.iv_back));
        ivBack.setOnClickListener(this);
        llBack = ((LinearLayout) findViewById(R.id.ll_back));
        tvArticleTitle = (MyTextView) findViewById(R.id.tv_article_title);
        tvArticleTime = (MyTextView) findViewById(R.id.tv_article_time);
        rcvHotLike = (RecyclerView) findViewById(R.id.rcv_hot_like);
        mTvArticle = (MyTextView) findViewById(R.id.tv_article);




        rcvHotLike.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        datas = new ArrayList<>();
        // Turns off nested scrolling for the list so that it does not scroll on its own inside its
        // parent.
        rcvHotLike.setNestedScrollingEnabled(false);
        commonAdapter = new EasyAdapter<ArticleList>(datas,R.layout.item_discover) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull ArticleList datum, int position) {
                ImageView imageView = holder.getView(R.id.iv_image);
                // Reads the item from datas by position rather than using the datum argument.
                ArticleList datum1 = datas.get(position);
                Glide.with(DiscoverDetailActivity.this).load(datum1.getPicture()).into(imageView);
                holder.setText(R.id.tv_art_title,datum1.getTitle());
                holder.setText(R.id.tv_time,datum1.getEditTime().split("T")[0]);
                KLog.e("bind======");
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The ID is read before clear(), since clearing empties the list that the position
                // points into.
                Long id = datas.get(position).getID();
                datas.clear();
                commonAdapter.notifyDataSetChanged();
                mScrollView.smoothScrollTo(0,0);
                getArtInfo(id);
            }
        });
        rcvHotLike.setHasFixedSize(true);
        rcvHotLike.setAdapter(commonAdapter);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
