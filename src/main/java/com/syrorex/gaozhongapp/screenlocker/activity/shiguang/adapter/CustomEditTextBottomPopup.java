/*
 * A bottom popup built on XPopup's BottomPopupView that shows the custom_edittext_bottom_popup
 * layout and collects a typed reply from its EditText. When the finish button is tapped, non-empty
 * text goes to the registered SendSubRes callback and the popup dismisses; empty text shows a
 * toast and the popup stays open. The close icon only dismisses. Both listeners are attached in
 * onShow, so they are set each time the popup appears, and the callback must be set with
 * setSendSubRes before the user taps finish.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CustomEditTextBottomPopup extends BottomPopupView {
    private final Context context;

    public CustomEditTextBottomPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces
                // is accepted and sent.
                if(!TextUtils.isEmpty(getComment())) {
                    // With no callback set, the text goes nowhere but the popup still dismisses.
                    if(sendSubRes != null) {
                        sendSubRes.onSend(getComment());
                    }
                    dismiss();
                }else{
                    Toast.makeText(context, "回复内容为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.iv_close_ic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Set from outside through setSendSubRes; it stays null until then.
     */
    private SendSubRes sendSubRes;

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Looks up the EditText each time it is called and returns its current text, which may be
     * empty.
     */
    public String getComment() {
        EditText etComment = findViewById(R.id.et_comment);
        return etComment.getText().toString();
    }

    public void setSendSubRes(SendSubRes sendSubRes) {
        this.sendSubRes = sendSubRes;
    }

    /**
     * Receives the submitted text, which the finish button only sends when it is non-empty.
     */
    public interface SendSubRes {
        void onSend(String s);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }
}
