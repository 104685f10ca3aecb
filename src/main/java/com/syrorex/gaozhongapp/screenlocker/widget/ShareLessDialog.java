/*
 * A frameless dialog fragment that fills the screen width and 80% of its height. onClick maps taps
 * on the four share options to mode strings and passes them to the listener set by setLisener. The
 * cancel option, a tap on the area around the panel and every option tap all end by dismissing the
 * dialog.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * The short share picker: WeChat chat, WeChat timeline, QQ and QZone. Each option reports its mode
 * string ("wxShare", "circleShare", "qqShare", "qzoneShare") to the listener and closes the dialog.
 */
public class ShareLessDialog extends AttachDialogFragment implements View.OnClickListener {

    private OnchoseLisener lisener;

    public interface OnchoseLisener {
        void choseMode(String mode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removing the title bar has to happen before the dialog gets its content view, so it is
        // done before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share_less, container);
        view.findViewById(R.id.root_view).setOnClickListener(this);
        // Consumes taps inside the panel so only taps around it reach root_view and dismiss.
        view.findViewById(R.id.anim_container).setClickable(true);
        // The cancel option is wired here too, but it has no mode, so it only dismisses.
        int[] ids = {R.id.tv_share_less_wx, R.id.tv_share_less_circle, R.id.tv_share_less_qq,
                R.id.tv_share_less_qzone, R.id.tv_share_less_cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Stays null for cancel and root_view, so the listener hears only real choices.
        String mode = null;
        switch (v.getId()) {
            case R.id.tv_share_less_wx:
                mode = "wxShare";
                break;
            case R.id.tv_share_less_circle:
                mode = "circleShare";
                break;
            case R.id.tv_share_less_qq:
                mode = "qqShare";
                break;
            case R.id.tv_share_less_qzone:
                mode = "qzoneShare";
                break;
        }
        if (mode != null && lisener != null) {
            lisener.choseMode(mode);
        }
        // Dismisses on every tap, whether an option was chosen or not.
        dismiss();
    }

    public void setLisener(OnchoseLisener lisener) {
        this.lisener = lisener;
    }
}
