/*
 * Shows the details of one word. onCreate reads the optional "word" extra, builds a list header
 * holding the word, pronunciation chips and example text, then requests the word's info on an IO
 * thread. The response handler runs on the main thread: it stores the result in bean and takes
 * wordDegree from the first word entry, which sets the word colour and the example highlight
 * colour. initData then fills the header and four list sections. initView must run before the
 * request, because the handler writes into the views and adapters it creates.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorex.gaozhongapp.rememberwords.adapter.FlowAdapter;
import com.syrorex.gaozhongapp.rememberwords.adapter.WordDetailAdapter;
import com.syrorex.gaozhongapp.rememberwords.bean.FlowBean;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.rememberwords.bean.WordBean;
import com.syrorex.gaozhongapp.rememberwords.event.ResponseEvent;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.kw.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 单词
 */
public class WordDetails2Activity extends AppCompatActivity {

    private TextView tv_word;
    private ImageView iv_hot;
    private RecyclerView recyclerView;
    private TextView tv_translate;
    private TextView tv_example;
    private TextView tv_passeges;
    private ImageView iv_right;
    private LinearLayout ll_passege;
    private ListView lv;
    /**
     * Backing list for the ListView adapter; initData appends exactly four section entries to it,
     * one per section.
     */
    private ArrayList<WordBean> mData;
    private WordDetailAdapter adapter;
    private FlowAdapter adapter_rc;
    private RespWordInfo bean;
    private ImageView iv_close;
    /**
     * Starts as "1" so that the first setStaus call and the FlowAdapter have a level before any
     * response arrives; the server value replaces it later, and an empty value falls back to "1".
     */
    private String wordDegree = "1";
    /**
     * Pronunciation chips for the flow RecyclerView, filled by initData with the American entry
     * first and the British entry second.
     */
    private ArrayList<FlowBean> mlist;
    /**
     * Stays empty when the Intent carries no "word" extra, and the request is then sent with an
     * empty wordID.
     */
    private String word="";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details2);
        mData = new ArrayList<>();
        mlist = new ArrayList<>();
        StatusBarTextUtil.setStatusBar(this, false, false);
        LinearLayout ll_back = findViewById(com.vondear.rxui.R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        if(getIntent().hasExtra("word")){
            word=getIntent().getStringExtra("word");
        }
        initView();
        netGetWorcInfo();
    }

    private void initView(){
        // Inflated with no parent and added at the end of initView as the ListView header, so it
        // scrolls together with the section rows.
        View view = LayoutInflater.from(this).inflate(R.layout.head_word_details_lv,null);
        ll_passege = (LinearLayout) view.findViewById(R.id.ll_passege);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        tv_word = (TextView) view.findViewById(R.id.tv_word);
        tv_translate = (TextView) view.findViewById(R.id.tv_translate);
        iv_hot = (ImageView) view.findViewById(R.id.iv_hot);
        tv_passeges = (TextView) view.findViewById(R.id.tv_passeges);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_hot.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
        tv_passeges.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        FlowLayoutManager manager = new FlowLayoutManager();
        recyclerView.setLayoutManager(manager);
        // The adapter gets the value wordDegree holds at this moment, which is always "1".
        // Reassigning the field later does not change the String the adapter already holds.
        adapter_rc = new FlowAdapter(mlist,this,wordDegree);
        recyclerView.setAdapter(adapter_rc);
        adapter_rc.setOnItemClickLisener(new FlowAdapter.onItemClickLisener(){
            @Override
            public void setOnItemClickLisener(int posion){
                // Only chips whose showVoice string equals "true" post event code 1003 with that
                // chip's audio URL; other taps do nothing.
                if(mlist.get(posion).getShowVoice().equals("true"))
                    RxBus.getInstance().send(new ResponseEvent(1003, 0, mlist.get(posion).getUrl()));
            }
        });
        tv_example = (TextView) view.findViewById(R.id.tv_example);
        // Runs with the default level "1", so the word text is coloured before the data arrives.
        setStaus();
        // The ListView comes from the activity layout, not from the inflated header.
        lv = (ListView) findViewById(R.id.lv);
        lv.addHeaderView(view);
        adapter = new WordDetailAdapter(mData,this);
        lv.setAdapter(adapter);
    }

    /**
     * Fills the header and list from the first entry of bean's word list only. It returns early,
     * changing nothing, when bean is null or the list is null or empty.
     */
    private void initData(){
        if(bean!=null && bean.getData().getWordList()!=null && bean.getData().getWordList().size()>0){
            tv_word.setText(bean.getData().getWordList().get(0).getWord());
            if(bean.getData().getWordList().get(0).getWorddefinitionstr()!=null&& bean.getData().getWordList().get(0).getWorddefinitionstr().size()>0){
                String translate ="";
                // Joins the definitions with a blank line between them; the trim below removes the
                // trailing pair, so ["a","b"] becomes "a\n\nb".
                for(int i=0;i<bean.getData().getWordList().get(0).getWorddefinitionstr().size();i++){
                    translate=translate+bean.getData().getWordList().get(0).getWorddefinitionstr().get(i)+"\n"+"\n";
                }
                if(translate.endsWith("\n"+"\n")){
                    translate=translate.substring(0,translate.length()-2);
                }
                tv_translate.setText(translate);
            }else{
                // Used only when the split definition list is missing or empty.
                tv_translate.setText(bean.getData().getWordList().get(0).getWorddefinition());
            }
        }else{
            return;
        }
        String example="";
        if(bean.getData().getWordList().get(0).getWordexamplestr()!=null&&bean.getData().getWordList().get(0).getWordexamplestr().size()>0){
            for(int i=0;i<bean.getData().getWordList().get(0).getWordexamplestr().size();i++){
                // Each example starts with a double break. Its source follows after two spaces,
                // and its Chinese line follows after another double break, but only when those
                // lists have an item at index i.
                example =example+"<br/><br/>"+bean.getData().getWordList().get(0).getWordexamplestr().get(i);
                if(bean.getData().getWordList().get(0).getWordExamplesourcestr()!=null && i<bean.getData().getWordList().get(0).getWordExamplesourcestr().size()){
                    example =example+"  "+bean.getData().getWordList().get(0).getWordExamplesourcestr().get(i);
                }
                if(bean.getData().getWordList().get(0).getWordexamplechistr()!=null && i<bean.getData().getWordList().get(0).getWordexamplechistr().size()){
                    example =example+"<br/><br/>"+bean.getData().getWordList().get(0).getWordexamplechistr().get(i);
                }
            }
            // Removes the ten-character leading "<br/><br/>", e.g. "<br/><br/>ex  src<br/><br/>tr"
            // becomes "ex  src<br/><br/>tr".
            if(example.startsWith("<br/><br/>")){
                example=example.substring(10,example.length());
            }
            // Replaces <p> tags with a font colour chosen by level; level "4" and any other value
            // use the same colour as "1".
            if(wordDegree.equals("1")){
                example= example.replace("<p>","<font color='#15D9A8'>");
            }else if(wordDegree.equals("2")){
                example= example.replace("<p>","<font color='#00DAE2'>");
            }else if(wordDegree.equals("3")){
                example= example.replace("<p>","<font color='#03A6FF'>");
            }else{
                example= example.replace("<p>","<font color='#15D9A8'>");
            }
            example= example.replace("</p>","</font>");
        }
        Log.e("wyt",example);
        // Renders the built HTML; when there are no examples this sets empty text.
        tv_example.setText(Html.fromHtml(example));
        String wordmatchstr="";
        if(bean.getData().getWordList().get(0).getWordmatchstr()!=null&&bean.getData().getWordList().get(0).getWordmatchstr().size()>0){
            for(int i=0;i<bean.getData().getWordList().get(0).getWordmatchstr().size();i++){
                wordmatchstr =wordmatchstr+bean.getData().getWordList().get(0).getWordmatchstr().get(i)+"\n"+"\n";
            }
            if(wordmatchstr.endsWith("\n"+"\n")){
                wordmatchstr=wordmatchstr.substring(0,wordmatchstr.length()-2);
            }
        }
        // The phrases section is created even when its text is empty.
        WordBean wordBean = new WordBean(1, "短语及搭配", "", wordmatchstr);
        String desc="";
        // The forms text joins plural, changed forms and comparison forms with blank lines, then
        // trims a trailing blank line.
        if(!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordplural())){
            desc="复数"+"  "+bean.getData().getWordList().get(0).getWordplural()+"\n\n";
        }
        if(bean.getData().getWordList().get(0).getWordchangestr()!=null&&bean.getData().getWordList().get(0).getWordchangestr().size()>0){
            for(int i=0;i<bean.getData().getWordList().get(0).getWordchangestr().size();i++){
                desc =desc+bean.getData().getWordList().get(0).getWordchangestr().get(i)+"\n\n";
            }
        }
        if(!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordtoplevel())){
            desc =desc+"比较、最高级"+"  "+bean.getData().getWordList().get(0).getWordtoplevel();
        }
        if(desc.endsWith("\n\n")){
            desc=desc.substring(0,desc.length()-2);
        }
        WordBean wordBean3 = new WordBean(1, "单词变形", "", desc);

        // Each sub-part gets a title line followed by its items, each ending in a blank line; the
        // check below strips the final one.
        String derivativeLearning="";
        if(!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordnear())){
            derivativeLearning=derivativeLearning+"形近词"+"\n"+bean.getData().getWordList().get(0).getWordnear()+"\n"+"\n";
        }
        if(bean.getData().getWordList().get(0).getWordexpandstr()!=null&&bean.getData().getWordList().get(0).getWordexpandstr().size()>0){
            derivativeLearning =derivativeLearning+"拓展"+"\n";
            for(int i=0;i<bean.getData().getWordList().get(0).getWordexpandstr().size();i++){
                derivativeLearning =derivativeLearning+bean.getData().getWordList().get(0).getWordexpandstr().get(i)+"\n"+"\n";
            }
        }
        if(bean.getData().getWordList().get(0).getWordsynonymstr()!=null&&bean.getData().getWordList().get(0).getWordsynonymstr().size()>0){
            derivativeLearning =derivativeLearning+"近义词"+"\n";
            for(int i=0;i<bean.getData().getWordList().get(0).getWordsynonymstr().size();i++){
                derivativeLearning =derivativeLearning+bean.getData().getWordList().get(0).getWordsynonymstr().get(i)+"\n"+"\n";
            }
        }
        // Unlike the other parts, antonyms need both the single antonym string to be non-empty and
        // the antonym list to be non-null.
        if(!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordantonym())&&bean.getData().getWordList().get(0).getWordantonymstr()!=null){
            derivativeLearning =derivativeLearning+"反义词"+"\n";
            for(int i=0;i<bean.getData().getWordList().get(0).getWordantonymstr().size();i++){
                derivativeLearning =derivativeLearning+bean.getData().getWordList().get(0).getWordantonymstr().get(i)+"\n"+"\n";
            }
        }
        if(!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWorddiscrimination())){
            // Each "</n>" in the discrimination text becomes a space.
            derivativeLearning =derivativeLearning+"单词辨析"+"\n"+bean.getData().getWordList().get(0).getWorddiscrimination().replace("</n>"," ")+"\n"+"\n";
        }
        if(derivativeLearning.endsWith("\n"+"\n")){
            derivativeLearning =derivativeLearning.substring(0,derivativeLearning.length()-2);
        }
        WordBean wordBean1 = new WordBean(1, "派生联想", "", derivativeLearning);

        String wordnote="";
        if(!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordnote())){
            wordnote =bean.getData().getWordList().get(0).getWordnote();
        }
        WordBean wordBean2 = new WordBean(1, "特别提醒", "", wordnote);
        // Fixed section order: phrases, forms, derivative association, special note. All four are
        // always added, even with empty text.
        mData.add(wordBean);
        mData.add(wordBean3);
        mData.add(wordBean1);
        mData.add(wordBean2);
        adapter.notifyDataSetChanged();
        // Completes the notation so it ends with "]" and carries the region mark, e.g. "[ˈæpl"
        // becomes "英[ˈæpl]"; text already containing the mark gets no prefix.
        String britishNotation=bean.getData().getWordList().get(0).getWordEnglish();
        if(!britishNotation.endsWith("]")){
            britishNotation=britishNotation+"]";
        }
        if(!britishNotation.contains("英")){
            britishNotation="英"+britishNotation;
        }
        String americanNotation=bean.getData().getWordList().get(0).getWordAmerican();
        if(!americanNotation.endsWith("]")){
            americanNotation=americanNotation+"]";
        }
        if(!americanNotation.contains("美")){
            americanNotation="美"+americanNotation;
        }
        // Each chip pairs the notation with its audio URL and the flag that the click listener
        // checks.
        FlowBean bean3 = new FlowBean();
        bean3.setName(americanNotation);
        bean3.setUrl(this.bean.getData().getWordList().get(0).getWordAmericanUrl());
        bean3.setShowVoice(this.bean.getData().getAmericanaudioSta());
        FlowBean bean2 = new FlowBean();
        bean2.setName(britishNotation);
        bean2.setUrl(this.bean.getData().getWordList().get(0).getWordEnglishUrl());
        bean2.setShowVoice(this.bean.getData().getBritishaudioSta());
        mlist.add(bean3);
        mlist.add(bean2);
        adapter_rc.notifyDataSetChanged();
    }



    /**
     * Colours tv_word for levels "1" to "3" and hides three header views for "4"; any other value
     * leaves the header unchanged. It is called once from initView and once after the response.
     */
    private void setStaus(){
        switch(wordDegree){
            case "1":
                tv_word.setTextColor(ContextCompat.getColor(this,R.color.card_view_1));
                break;
            case "2":
                tv_word.setTextColor(ContextCompat.getColor(this,R.color.card_view_2));
                break;
            case "3":
                tv_word.setTextColor(ContextCompat.getColor(this,R.color.card_view_3));
                break;
            case "4":
                iv_hot.setVisibility(View.GONE);
                tv_passeges.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends wordID both in the request map and in the method string passed with "10001" to build
     * headers. The call is subscribed on the IO scheduler and observed on the main thread, so the
     * callbacks may touch views.
     */
    private void netGetWorcInfo(){
        Map<String, Object> map = new HashMap<>();
        map.put("wordID", word);
        String calledMethod = "GetData/GetwordInfo?wordID="+word;
        NewBaseApiService.getInstance(this)
                .getWordInfo(ApiUtils.getCallApiHeaders(this, map, calledMethod, "10001"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this){
                    @Override
                    protected void doOnNext(RespWordInfo result)
                    {
                        bean=result;
                        // The server level is read only when at least one word entry exists;
                        // otherwise the earlier value stays.
                        if(bean!=null && bean.getData().getWordList()!=null && bean.getData().getWordList().size()>0) {
                            wordDegree=bean.getData().getWordList().get(0).getWordDegree();
                        }
                        // Null or empty levels from the server revert to "1".
                        if(TextUtils.isEmpty(wordDegree)){
                            wordDegree="1";
                        }
                        // The colour is set before initData so that the word appears in its final
                        // colour.
                        setStaus();
                        initData();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e)
                    {
                        // On failure a short toast is shown, and the header and list keep their
                        // initial content.
                        Toast.makeText(WordDetails2Activity.this,"该单词暂时没有匹配到相关信息",Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
