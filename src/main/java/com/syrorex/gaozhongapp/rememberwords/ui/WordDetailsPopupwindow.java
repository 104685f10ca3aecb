/*
 * Shows a bottom popup with the details of the first word in a RespWordInfo: the headword, its
 * definitions, pronunciation chips, example sentences rendered from HTML, and four titled text
 * sections. onCreate calls initData first, which fills mData with the sections and mlist with the
 * pronunciations. It then inflates and binds a header view and attaches it above the ListView that
 * shows mData. wordDegree sets the colors, and the value "4" hides and disables the passage link.
 * Audio requests go out over RxBus as ResponseEvent 1003, and dismissing the popup sends 1004.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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

import com.syrorex.gaozhongapp.rememberwords.adapter.FlowAdapter;
import com.syrorex.gaozhongapp.rememberwords.adapter.WordDetailAdapter;
import com.syrorex.gaozhongapp.rememberwords.bean.FlowBean;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.rememberwords.bean.WordBean;
import com.syrorex.gaozhongapp.rememberwords.event.ResponseEvent;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

public class WordDetailsPopupwindow extends BottomPopupView {
    private TextView tv_word;
    private TextView tv_translate;
    private ListView lv;
    /**
     * Holds the four sections built by initData, in display order. They are handed to
     * WordDetailAdapter, so they must be filled before onCreate creates the adapter.
     */
    private ArrayList<WordBean> mData = new ArrayList<>();
    /**
     * Holds the pronunciation entries: index 0 is American and index 1 is British. The chip click
     * listener looks entries up here by adapter position.
     */
    private ArrayList<FlowBean> mlist = new ArrayList<>();
    private WordDetailAdapter adapter;
    private Context con;

    /**
     * bean must be non-null and hold at least one word before onCreate, because initData and the
     * example block read the first word without checking. wordDegree must be non-null, since it is
     * compared with equals and used in a string switch.
     */
    public WordDetailsPopupwindow(@NonNull Context context, RespWordInfo bean, String wordDegree) {
        super(context);
        this.con = context;
        this.bean = bean;
        this.wordDegree = wordDegree;
    }

    private RespWordInfo bean;
    /**
     * Values "1", "2" and "3" choose the headword and example colors. "4" hides the passage views
     * and blocks their click. Any other value leaves the views as laid out and colors examples
     * like "1".
     */
    private String wordDegree;
    private ImageView iv_hot;
    private ImageView iv_right, iv_close;
    private TextView tv_passeges;
    private LinearLayout ll_passege;
    private RecyclerView recyclerView;
    private FlowAdapter adapter_rc;


    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs first so that mlist and mData are filled before FlowAdapter and WordDetailAdapter
        // receive them below.
        initData();
        // Inflated with no parent because it becomes the ListView header below, so it scrolls
        // together with the sections.
        View headView = LayoutInflater.from(con).inflate(R.layout.head_word_details_lv,null);
        ll_passege = (LinearLayout) headView.findViewById(R.id.ll_passege);
        ll_passege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For level "4" a tap on the passage row does nothing, matching setStaus, which
                // hides that row's views.
                if (wordDegree.equals("4")){
                    return;
                }
                // dismissWith runs the Runnable after the popup has closed, so the passage list
                // opens only once the sheet is gone.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(con, PassegesListActivity.class);
                        con.startActivity(intent);
                    }
                });

            }
        });
        iv_close = (ImageView) headView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_word = (TextView) headView.findViewById(R.id.tv_word);
        tv_translate = (TextView) headView.findViewById(R.id.tv_translate);
        iv_hot = (ImageView) headView.findViewById(R.id.iv_hot);tv_passeges= (TextView) headView.findViewById(R.id.tv_passeges);
        iv_right = (ImageView) headView.findViewById(R.id.iv_right);
        recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerview);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.setLayoutManager(flowLayoutManager);
        adapter_rc = new FlowAdapter(mlist, con,wordDegree);
        recyclerView.setAdapter(adapter_rc);
        adapter_rc.setOnItemClickLisener(new FlowAdapter.onItemClickLisener() {
            @Override
            public void setOnItemClickLisener(int positon) {
                // Audio is requested only when showVoice is exactly "true". For example, tapping
                // chip 0 sends the American URL with code 1003.
                if (mlist.get(positon).getShowVoice().equals("true")) {
                    RxBus.getInstance().send(new ResponseEvent(1003, 0, mlist.get(positon).getUrl()));
                }

            }
        });
        // Must come after the findViewById calls above, because it changes tv_word, iv_hot,
        // tv_passeges and iv_right.
        setStaus();
        if (bean != null && bean.getData().getWordList() != null && bean.getData().getWordList().size() > 0) {
            tv_word.setText(bean.getData().getWordList().get(0).getWord());
            if (bean.getData().getWordList().get(0).getWorddefinitionstr() != null && bean.getData().getWordList().get(0).getWorddefinitionstr().size() > 0) {
                // Joins all definitions with a blank line and then cuts the final separator, so
                // ["n. A", "v. B"] becomes "n. A\n\nv. B".
                String chinese = "";
                for (int i = 0; i < bean.getData().getWordList().get(0).getWorddefinitionstr().size(); i++) {
                    chinese += bean.getData().getWordList().get(0).getWorddefinitionstr().get(i) + "\n\n";
                }
                if (chinese.endsWith("\n\n")) {
                    chinese = chinese.substring(0, chinese.length() - 2);
                }
                tv_translate.setText(chinese);
            } else {
                // Falls back to the single definition string when the list form is missing or
                // empty.
                tv_translate.setText(bean.getData().getWordList().get(0).getWorddefinition());
            }
        }
        TextView tv_example = headView.findViewById(R.id.tv_example);
        // Builds HTML. Each example is preceded by a double line break. Its source follows after
        // two spaces, and its translation after another double break, each only when the parallel
        // list has an entry at that index. With no examples the text stays empty.
        String sentence = "";
        if (bean.getData().getWordList().get(0).getWordexamplestr() != null && bean.getData().getWordList().get(0).getWordexamplestr().size() > 0) {
            for (int i = 0; i < bean.getData().getWordList().get(0).getWordexamplestr().size(); i++) {
                sentence += "<br/><br/>";
                sentence += bean.getData().getWordList().get(0).getWordexamplestr().get(i);
                if (bean.getData().getWordList().get(0).getWordExamplesourcestr() != null && i < bean.getData().getWordList().get(0).getWordExamplesourcestr().size()) {
                    sentence += "  " + bean.getData().getWordList().get(0).getWordExamplesourcestr().get(i);
                }
                if (bean.getData().getWordList().get(0).getWordexamplechistr() != null && i < bean.getData().getWordList().get(0).getWordexamplechistr().size()) {
                    sentence += "<br/><br/>" + bean.getData().getWordList().get(0).getWordexamplechistr().get(i);
                }
            }
            // The prefix "<br/><br/>" is 10 characters long, so substring(10) removes the leading
            // break. For example, "<br/><br/>Ex" becomes "Ex".
            if (sentence.startsWith("<br/><br/>")) {
                sentence = sentence.substring(10, sentence.length());
            }
            // Turns each <p> mark in the examples into a colored font tag chosen by level. Level
            // "4" and unknown values use the same color as "1".
            if (wordDegree.equals("1")) {
                sentence = sentence.replace("<p>", "<font color='#15D9A8'>");

            } else if (wordDegree.equals("2")) {
                sentence = sentence.replace("<p>", "<font color='#00DAE2'>");
            } else if (wordDegree.equals("3")) {
                sentence = sentence.replace("<p>", "<font color='#03A6FF'>");
            } else {
                sentence = sentence.replace("<p>", "<font color='#15D9A8'>");
            }
            sentence = sentence.replace("</p>", "</font>");

        }
        Log.e("wyt", sentence);
        // Html.fromHtml turns the <br/> and font tags into line breaks and colored spans.
        tv_example.setText(Html.fromHtml(sentence));

        // lv belongs to the popup's own layout from getImplLayoutId, not to headView, so it is
        // looked up on the popup itself.
        lv = (ListView) findViewById(R.id.lv);
        lv.addHeaderView(headView);
        adapter = new WordDetailAdapter(mData, con);
        lv.setAdapter(adapter);
    }

    /**
     * Builds the sections in a fixed order: phrases, word forms, derivatives, special note. Each
     * is a WordBean of type 1 with a title, an empty third field and a body that may be empty. It
     * then builds the two pronunciation entries from the first word.
     */
    private void initData() {
        String wordJoin = "";
        if (bean.getData().getWordList().get(0).getWordmatchstr() != null && bean.getData().getWordList().get(0).getWordmatchstr().size() > 0) {

            for (int i = 0; i < bean.getData().getWordList().get(0).getWordmatchstr().size(); i++) {
                wordJoin += bean.getData().getWordList().get(0).getWordmatchstr().get(i) + "\n\n";
            }
            if (wordJoin.endsWith("\n\n")) {
                wordJoin = wordJoin.substring(0, wordJoin.length() - 2);
            }
        }
        WordBean wordBean1 = new WordBean(1, "短语及搭配", "", wordJoin);


        // Lists the plural (labelled 复数), then each form change, then the comparative and
        // superlative. The last item gets no separator, and any trailing blank line is trimmed
        // below.
        String wordChangeEx = "";//单词变形里所述数据
        if (!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordplural())) {
            wordChangeEx += "复数  " + bean.getData().getWordList().get(0).getWordplural() + "\n\n";
        }
        if (bean.getData().getWordList().get(0).getWordchangestr() != null && bean.getData().getWordList().get(0).getWordchangestr().size() > 0) {
            for (int i = 0; i < bean.getData().getWordList().get(0).getWordchangestr().size(); i++) {
                wordChangeEx += bean.getData().getWordList().get(0).getWordchangestr().get(i) + "\n\n";
            }
        }
        if (!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordtoplevel())) {
            wordChangeEx += "比较、最高级  " + bean.getData().getWordList().get(0).getWordtoplevel();
        }
        if (wordChangeEx.endsWith("\n\n")) {
            wordChangeEx = wordChangeEx.substring(0, wordChangeEx.length() - 2);
        }
        WordBean wordBean2 = new WordBean(1, "单词变形", "", wordChangeEx);

        // Each subsection starts with a heading line followed by its items, separated by blank
        // lines. Antonyms are added only when both the antonym string is non-empty and the list is
        // non-null. In the discrimination text, "</n>" marks become spaces.
        String derivativeStr = "";//派生联想数据，没有显示不带子项的标题
        if (!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordnear())) {//形近词
            derivativeStr += "形近词\n" + bean.getData().getWordList().get(0).getWordnear() + "\n\n";
        }
        if (bean.getData().getWordList().get(0).getWordexpandstr() != null && bean.getData().getWordList().get(0).getWordexpandstr().size() > 0) {//拓展
            derivativeStr +=  "拓展\n";
            for (int i = 0; i < bean.getData().getWordList().get(0).getWordexpandstr().size(); i++) {
                derivativeStr += bean.getData().getWordList().get(0).getWordexpandstr().get(i) + "\n\n";
            }
        }
        if (bean.getData().getWordList().get(0).getWordsynonymstr() != null && bean.getData().getWordList().get(0).getWordsynonymstr().size() > 0) {//近义词
            derivativeStr += "近义词\n";
            for (int i = 0; i < bean.getData().getWordList().get(0).getWordsynonymstr().size(); i++) {
                derivativeStr += bean.getData().getWordList().get(0).getWordsynonymstr().get(i) + "\n\n";
            }
        }
        if (!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordantonym()) && bean.getData().getWordList().get(0).getWordantonymstr() != null) {//反义词
            derivativeStr += "反义词\n";
            for (int i = 0; i < bean.getData().getWordList().get(0).getWordantonymstr().size(); i++) {
                derivativeStr += bean.getData().getWordList().get(0).getWordantonymstr().get(i) + "\n\n";
            }
        }
        if (!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWorddiscrimination())) {
            derivativeStr += "单词辨析\n" + bean.getData().getWordList().get(0).getWorddiscrimination().replace("</n>", " ") + "\n\n";
        }
        // Removes the separator left after the last item, so the body does not end with blank
        // lines.
        if (derivativeStr.endsWith("\n\n")) {
            derivativeStr = derivativeStr.substring(0, derivativeStr.length() - 2);
        }

        WordBean wordBean3 = new WordBean(1, "派生联想", "", derivativeStr);
        String forgetStr = "";//特别提醒
        if (!TextUtils.isEmpty(bean.getData().getWordList().get(0).getWordnote())) {
            forgetStr = bean.getData().getWordList().get(0).getWordnote();
        }

        WordBean wordBean4 = new WordBean(1, "特别提醒", "", forgetStr);

        mData.add(wordBean1);
        mData.add(wordBean2);
        mData.add(wordBean3);
        mData.add(wordBean4);


        // Makes sure the British phonetic ends with "]" and carries the 英 label, so "[wɜːd"
        // becomes "英[wɜːd]". Both phonetic strings must be non-null.
        String word1 = bean.getData().getWordList().get(0).getWordEnglish();
        if (!word1.endsWith("]")) {
            word1 += "]";
        }
        if (!word1.contains("英")) {
            word1 = "英" + word1;
        }
        String word2 = bean.getData().getWordList().get(0).getWordAmerican();
        if (!word2.endsWith("]")) {
            word2 += "]";
        }
        if (!word2.contains("美")) {
            word2 = "美" + word2;
        }
        // American goes first in mlist and British second. Whether each can play comes from the
        // audio status strings on the response data, not on the word.
        FlowBean flowBean1 = new FlowBean();
        flowBean1.setName(word2);
        flowBean1.setUrl(bean.getData().getWordList().get(0).getWordAmericanUrl());
        flowBean1.setIsphrase(bean.getData().getWordList().get(0).isIsphrase());
        flowBean1.setShowVoice(bean.getData().getAmericanaudioSta());
        FlowBean flowBean2 = new FlowBean();
        flowBean2.setName(word1);
        flowBean2.setUrl(bean.getData().getWordList().get(0).getWordEnglishUrl());
        flowBean2.setShowVoice(bean.getData().getBritishaudioSta());
        flowBean2.setIsphrase(bean.getData().getWordList().get(0).isIsphrase());
        mlist.add(flowBean1);
        mlist.add(flowBean2);


    }

    private void setStaus() {
        // Colors the headword for levels 1 to 3. For level 4 it hides the hot icon, the passage
        // label and the arrow.
        switch (wordDegree) {
            case "1":
                tv_word.setTextColor(ContextCompat.getColor(con, R.color.card_view_1));
                break;
            case "2":
                tv_word.setTextColor(ContextCompat.getColor(con, R.color.card_view_2));
                break;
            case "3":
                tv_word.setTextColor(ContextCompat.getColor(con, R.color.card_view_3));
                break;
            case "4":
                iv_hot.setVisibility(View.GONE);
                tv_passeges.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                break;
            default:break;
        }
    }


    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {
        // Asks listeners to stop any playing audio (code 1004) and sets the static isComplete
        // flags of both activities to true.
        RxBus.getInstance().send(new ResponseEvent(1004, 0, "结束播放"));
        WordDetailActivity.isComplete = true;
        PassegesDetailActivity.isComplete = true;
    }

    @Override
    protected int getMaxHeight() {
        // Limits the popup to 85% of the window height, so a 2000 px window allows 1700 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);

    }


    @Override
    protected int getImplLayoutId() {
        // This layout must contain the ListView with id lv, which onCreate looks up.
        return R.layout.head_word_translate_lv;
    }


}
