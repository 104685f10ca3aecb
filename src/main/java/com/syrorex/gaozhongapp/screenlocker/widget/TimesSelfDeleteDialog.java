/*
 * Shows a borderless, untitled confirmation dialog with one confirm view and a close icon.
 * Confirming calls choseDelete on the listener, if one was set through setLisener, and then
 * dismisses. The close icon and taps on the outer root view only dismiss. onStart sizes the window
 * to full width and 80% of the screen height once the dialog exists.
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

public class TimesSelfDeleteDialog extends AttachDialogFragment implements View.OnClickListener {

    private OnchoseLisener lisener;

    public interface OnchoseLisener{
        void choseDelete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested before the dialog takes this view as its content, which DialogFragment does
        // with the view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate =inflater.inflate(R.layout.self_delete_dialog_layout,container);
        View tv_chose_postive=inflate.findViewById(R.id.tv_postive);
        View iv_close=inflate.findViewById(R.id.iv_close);
        tv_chose_postive.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        View rootView = inflate.findViewById(R.id.root_view);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the inner container clickable, so taps on the dialog body stop
        // there and don't reach root_view's dismiss.
        inflate.findViewById(R.id.anim_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast truncates, so a 1280 px screen gives a 1024 px window.
        int height=mContext.getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(height*0.8));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_postive:
                // A null listener means the confirmation has no effect beyond closing the dialog.
                if(lisener!=null){
                    lisener.choseDelete();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setLisener(OnchoseLisener lisener) {
        this.lisener = lisener;
    }

}
