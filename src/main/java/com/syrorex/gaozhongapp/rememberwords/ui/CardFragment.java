/*
 * Shows one word as a flippable card inside a pager. newInstance packs the word bean and a voice
 * flag into the arguments, onCreateView inflates and binds the views, and onViewCreated fills in
 * the text, phonetics and colours from the bean. Tapping the card on the current page runs a
 * two-stage flip that swaps the front panel ll_01 with the back panel ll_02 and reports the flip
 * to the setChanging listener. The two answer buttons post the chosen status to the server and, on
 * success, restyle themselves and broadcast an RxBus event; the voice row broadcasts a separate
 * playback event.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.Utils.ViewAnimUtils;
import com.syrorex.gaozhongapp.rememberwords.bean.RespOperate;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.rememberwords.event.ResponseEvent;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.kw.rxbus.RxBus;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CardFragment extends Fragment implements View.OnClickListener{

    /**
     * Length in milliseconds of each flip stage: the panels swap 300 ms after a tap, and the card
     * becomes clickable again at 600 ms.
     */
    private static final int DURATION = 300;
    /**
     * Set in onCreateView; it is found by the same id as cardView, so both fields hold the first
     * view with that id in this layout.
     */
    private CardView mCardView;

    private TextView tv1;
    private ImageView iv_voice ;
    private TextView tv_vocie ;
    private TextView tv_content ;
    private LinearLayout ll_01 ;
    private LinearLayout ll_02 ;
    private TextView tv_can ;
    private TextView tv_cannot ;
    private TextView tv_translate ;
    private TextView tv_translate_chinese ;
    private CardView cardView ;
    private LinearLayout ll_can ;
    private LinearLayout ll_cannot ;
    private LinearLayout ll_voice ;

    /**
     * Read from the arguments in initdata; its status is overwritten locally once the server
     * accepts an answer, so setStaus reflects the new choice without reloading.
     */
    private RespWordList.DataBean.WordListBean bean ;

    /**
     * Holds the string "true" or "false" from the arguments; it hides the voice icon and gates the
     * playback event, and it is compared with equals, so it must be set before the voice row is
     * tapped.
     */
    private String isShowVoice ;

    /**
     * Receives true when a flip starts and false when it ends; it must be assigned before the card
     * is tapped, because the flip handler calls it without a null check.
     */
    public setChanging setChanging ;
    private String userID;

    public void setChanging(CardFragment.setChanging setChanging){
        this.setChanging = setChanging ;
    }

    /**
     * Page name reported to the analytics agent; onResume and onPause pass the same tag so each
     * start has a matching end.
     */
    String pageTag = "wordDetail" ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adapter, container, false);
        // Loads the cached user ID into userID so later status updates can send it; a load failure
        // is only logged and userID stays unset.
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
        //卡片层高
        mCardView = (CardView) view.findViewById(R.id.cardView);
        // Runs before initView sets the elevation to 20, so the maximum is eight times the
        // elevation declared in the layout, e.g. 4 becomes 32.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);

        // Views must be bound here, before onViewCreated calls initdata, which writes into them.
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }

    /**
     * Lets the host reach the card, for example to animate it from the pager.
     */
    public CardView getCardView(){
        return mCardView;
    }

    /**
     * isShown is true only when ll_02 and every ancestor are visible; the method always leaves
     * exactly one of the two panels visible.
     */
    private void switchViewVisibility() {
        if (ll_02.isShown()) {
            ll_02.setVisibility(View.GONE);
            ll_01.setVisibility(View.VISIBLE);
        } else {
            ll_02.setVisibility(View.VISIBLE);
            ll_01.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Status 1 is sent for the "can" button and 2 for the "cannot" button; these match the "1"
        // and "2" cases that setStaus reads from the bean.
        switch (v.getId()){
            case R.id.ll_can:
                netUpdataWordState(1);
                break ;
            case R.id.ll_cannot:
                netUpdataWordState(2);
                break ;
        }
    }

    /**
     * Stores the bean as a Serializable and the voice flag as a string; initdata reads both back
     * under the same keys "dataBean" and "isShow".
     */
    public static CardFragment newInstance(RespWordList.DataBean.WordListBean bean, String isShow){
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataBean", bean);
        args.putString("isShow", isShow);
        fragment.setArguments(args);
        return fragment ;
    }

    /*
          设置是否认识的button状态
          */
    private void setStaus() {
        // wordDegree picks the colour, icon and drawable set 1, 2 or 3; any other value leaves the
        // word, example and buttons with the layout's default styling.
        switch (bean.getWordDegree()) {
            case "1":
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .card_view_1));
                iv_voice.setImageResource(R.mipmap.voice1);
                tv_translate.setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .card_view_1));
                // Turns each paragraph tag in the example into a font tag, so a word wrapped as
                // <p>word</p> is shown in the degree colour once Html.fromHtml renders it.
                String rep01 = bean.getWordExample().replace("<p>", "<font color='#15D9A8'>");
                String repx01 = rep01.replace("</p>", "</font>");
                tv_content.setText(Html.fromHtml(repx01));

                // No status means no answer yet, so both buttons are outlined; "1" fills the "can"
                // button with white text, and "2" fills the "cannot" button. For example, degree
                // "2" with status "1" gives ll_can shape_cardview_solid_2 and white tv_can text,
                // while ll_cannot keeps shape_card_view_2.
                if (bean.getStatus() == null){
                    ll_can.setBackgroundResource(R.drawable.shape_card_view_1);
                    ll_cannot.setBackgroundResource(R.drawable.shape_card_view_1);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_1));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_1));
                } else if ("1".equals(bean.getStatus())){
                    ll_can.setBackgroundResource(R.drawable.shape_cardview_solid_1);
                    ll_cannot.setBackgroundResource(R.drawable.shape_card_view_1);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .white));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_1));
                }else if ("2".equals(bean.getStatus())){
                    ll_can.setBackgroundResource(R.drawable.shape_card_view_1);
                    ll_cannot.setBackgroundResource(R.drawable.shape_cardview_solid_1);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_1));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .white));
                }

                break;
            case "2":
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .card_view_2));
                iv_voice.setImageResource(R.mipmap.voice2);
                tv_translate.setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .card_view_2));
                String rep02 = bean.getWordExample().replace("<p>", "<font color='#00DAE2'>");
                String repx02 = rep02.replace("</p>", "</font>");
                tv_content.setText(Html.fromHtml(repx02));

                if (bean.getStatus() == null){
                    ll_can.setBackgroundResource(R.drawable.shape_card_view_2);
                    ll_cannot.setBackgroundResource(R.drawable.shape_card_view_2);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_2));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_2));
                }else if ("1".equals(bean.getStatus())){
                    ll_can.setBackgroundResource(R.drawable.shape_cardview_solid_2);
                    ll_cannot.setBackgroundResource(R.drawable.shape_card_view_2);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .white));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_2));
                }else if ("2".equals(bean.getStatus())){
                    ll_can.setBackgroundResource(R.drawable.shape_card_view_2);
                    ll_cannot.setBackgroundResource(R.drawable.shape_cardview_solid_2);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_2));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .white));
                }
                break;
            case "3":
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .card_view_3));
                iv_voice.setImageResource(R.mipmap.voice3);
                tv_translate.setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .card_view_3));
                String rep03 = bean.getWordExample().replace("<p>", "<font color='#03A6FF'>");
                String repx03 = rep03.replace("</p>", "</font>");
                tv_content.setText(Html.fromHtml(repx03));

                if (bean.getStatus() == null){
                    ll_can.setBackgroundResource(R.drawable.shape_card_view_3);
                    ll_cannot.setBackgroundResource(R.drawable.shape_card_view_3);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_3));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_3));
                }else if ("1".equals(bean.getStatus())){
                    ll_can.setBackgroundResource(R.drawable.shape_cardview_solid_3);
                    ll_cannot.setBackgroundResource(R.drawable.shape_card_view_3);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .white));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_3));
                }else if ("2".equals(bean.getStatus())){
                    ll_can.setBackgroundResource(R.drawable.shape_card_view_3);
                    ll_cannot.setBackgroundResource(R.drawable.shape_cardview_solid_3);
                    tv_can.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .card_view_3));
                    tv_cannot.setTextColor(ContextCompat.getColor(getActivity(), R.color
                            .white));
                }
                break;
        }
    }

    private void initView(View view) {
        tv1 = (TextView) view.findViewById(R.id.tv1);
        iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        tv_vocie  = (TextView) view.findViewById(R.id.tv_voice);
        tv_content  = (TextView) view.findViewById(R.id.tv_content);
        ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
        ll_02 = (LinearLayout) view.findViewById(R.id.ll_02);
        tv_can = (TextView) view.findViewById(R.id.tv_can);
        tv_cannot = (TextView) view.findViewById(R.id.tv_cannot);
        ll_can = (LinearLayout) view.findViewById(R.id.ll_can);
        ll_cannot = (LinearLayout) view.findViewById(R.id.ll_cannot);
        // Both answer buttons share this fragment's onClick, which tells them apart by view id.
        ll_can.setOnClickListener(this);
        ll_cannot.setOnClickListener(this);
        cardView = (CardView) view.findViewById(R.id.cardView);
        // 20 is the resting elevation; the flip drops it to 0 and the second delayed step restores
        // this same value.
        cardView.setCardElevation(20);
        tv_translate = (TextView) view.findViewById(R.id.tv_translate) ;
        tv_translate_chinese = (TextView) view.findViewById(R.id.tv_translate_chinese) ;
        ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice) ;
        ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is only requested through an RxBus event with code 1003 and the word's
                // American audio URL; another part of the app must listen for it.
                if (isShowVoice.equals("true")){
                    RxBus.getInstance().send(new ResponseEvent(1003,0, bean.getWordAmericanUrl()));
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound every view, which initdata requires.
        initdata() ;
    }

    private void initdata() {
        if (getArguments() != null) {
            bean = (RespWordList.DataBean.WordListBean) getArguments().getSerializable("dataBean");
            isShowVoice = getArguments().getString("isShow");

            // The voice icon shows only when the flag is not "false" and the bean is not a phrase.
            if (isShowVoice.equals("false")){
                iv_voice.setVisibility(View.GONE);
            }else {
                if (bean.isIsphrase()){
                    iv_voice.setVisibility(View.GONE);
                }else {
                    iv_voice.setVisibility(View.VISIBLE);
                }
            }

            if (bean != null) {
                tv1.setText(bean.getWord());
                String vocie = bean.getWordAmerican();
                // Wraps the phonetic text in square brackets only where they are missing, e.g.
                // "ab" becomes "[ab]" and "[ab" becomes "[ab]".
                if (!vocie.endsWith("]")){
                    vocie = vocie + "]";
                }
                if(!vocie.startsWith("[")){
                    vocie = "[" + vocie ;
                }
                tv_vocie.setText(vocie);
                // Each "</n>" separator in the definition becomes a space so all meanings fit on
                // one line.
                tv_translate.setText(bean.getWordDefinition().replace("</n>"," "));
                tv_translate_chinese.setText(bean.getWordExamplechi());
                final RespWordList.DataBean.WordListBean finalBean = bean;
                setStaus() ;

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the card at the pager's current position reacts, so taps on
                        // neighbouring, partly visible cards are ignored.
                        if (finalBean.getPosition()!= WordDetailActivity.CurrentPositionViewPage){
                            return;
                        }
                        setChanging.setChanging(true);
                        // Flips one way when the back panel is showing and the other way when the
                        // front is showing, so a second tap turns the card back.
                        int direction = ll_02.isShown() ? -1 : 1;
                        // Elevation is removed and clicks are blocked until the second delayed
                        // step, so a tap during the animation cannot start a second flip.
                        cardView.setCardElevation(0);
                        cardView.setClickable(false);
                        ViewAnimUtils.flip(cardView, DURATION, direction);

                        cardView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs at the flip's midpoint, when the card is edge-on, so the
                                // panel swap is not seen.
                                switchViewVisibility();
                                cardView.animate().scaleY(1 + 0.1f);
                                cardView.animate().scaleX(1 + 0.1f);
                            }
                        }, DURATION);
                        cardView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Restores the resting elevation, re-enables clicks and clears the
                                // changing flag only after both stages (600 ms) have ended.
                                cardView.setCardElevation(20);
                                cardView.animate().scaleY(1 + 0.1f);
                                cardView.animate().scaleX(1 + 0.1f);
                                cardView.setClickable(true);
                                setChanging.setChanging(false);
                            }
                        }, DURATION * 2);
                    }
                });
            }
        }
    }

    /*
 更新单词的状态
 */
    private void netUpdataWordState(final int status) {
        // Sends the word ID, the status as a string and the cached user ID; userID is whatever the
        // cache load has set by the time of the tap.
        Map<String, Object> maps = new HashMap<>();
        maps.put("wordID", bean.getID());
        maps.put("status", String.valueOf(status));
        maps.put("userID", userID);
        NewBaseApiService.getInstance(getActivity()).
                postWordStateInfo(ApiUtils.getCallApiHeaders(getActivity(),maps, "PostData/PostUpdatewordstaInfo",userID) ,maps ).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<RespOperate>(getActivity()) {
                    @Override
                    protected void doOnNext(RespOperate respOperate) {
                        // Only an "OK" data value counts as success: the bean's status is updated,
                        // the buttons restyled, and an event with code 1002 is sent with the
                        // status and word ID. Any other reply, or an error, leaves the bean and
                        // buttons unchanged.
                        if ("OK".equals(respOperate.getData())){
                            bean.setStatus(String.valueOf(status));
                            setStaus();
                            RxBus.getInstance().send(new ResponseEvent(1002,
                                    status, bean.getID(),"转到下一个"));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    /**
     * Callback for the host to learn when this card's flip animation starts and ends.
     */
    public interface setChanging{
        void setChanging(Boolean isChanging) ;
    }
}
