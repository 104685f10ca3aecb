/*
 * Shows a borderless, untitled dialog with two choice views and a close icon, and reports the pick
 * through OnOprationActionListener. onCreate applies the style, onCreateView wires the clicks, and
 * onStart sizes the window once it exists. Choosing tv_postive or tv_revers calls chosePos with 0
 * or 1 and then dismisses. The close icon and taps on the outer root view only dismiss.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syrorex.gaozhongapp.screenlocker.R;

public class TimesSelfActionModeDialog extends AttachDialogFragment implements View.OnClickListener {

    private OnOprationActionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.MyMiddleDialogStyle);
    }

    public interface OnOprationActionListener{
        void chosePos(int pos);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is set, and
        // DialogFragment sets it from the view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate =inflater.inflate(R.layout.self_action_dialog_layout,container);
        View tv_chose_postive=inflate.findViewById(R.id.tv_postive);
        View tv_chose_revers=inflate.findViewById(R.id.tv_revers);
        View iv_close=inflate.findViewById(R.id.iv_close);
        inflate.findViewById(R.id.root_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Giving the inner container a listener makes it clickable, so taps inside the dialog body
        // are consumed there instead of reaching root_view and dismissing.
        inflate.findViewById(R.id.anim_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_chose_postive.setOnClickListener(this);
        tv_chose_revers.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width fills the screen and height is 80% of the screen height, cut down to int: 1920 px
        // gives 1536.
        int height=mContext.getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(height*0.8));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_postive:
                // With no listener set, the choice is dropped but the dialog still closes.
                if(listener!=null){
                    listener.chosePos(0);
                }
                dismiss();
                break;
            case R.id.tv_revers:
                if(listener!=null){
                    listener.chosePos(1);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setListener(OnOprationActionListener listener) {
        this.listener = listener;
    }

}
