/*
 * A dialog fragment offering six share targets. onCreate applies a frameless style, and
 * onCreateView inflates share_dialog_layout and wires the close button, the outer root and the
 * option rows. onStart sizes the window to full width and 80% of the screen height. Tapping an
 * option passes a fixed mode string to the OnchoseLisener, if one is set, and then dismisses the
 * dialog.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.syrorex.gaozhongapp.screenlocker.R;

public class ShareDialog extends AttachDialogFragment implements View.OnClickListener {
    private LinearLayout mLlTimes;
    private LinearLayout mLlWx;
    private LinearLayout mLlCircle;
    private LinearLayout mLlQq;
    private LinearLayout mLlQzone;
    private LinearLayout mLlPhone;
    private View view;

    public ShareDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar; window features must be requested before content is added, so
        // this runs before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.share_dialog_layout, container);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Tapping the area around the content closes the dialog.
        view.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the content container clickable, so taps inside it are consumed
        // there and never reach root_view's dismiss handler.
        view.findViewById(R.id.anim_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Height is 80% of the display height truncated to int, e.g. 2340 px gives 1872.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        // Every option row reports its mode and then dismisses, whether or not a listener is set;
        // an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_times:
                if (lisener != null) {
                    lisener.choseMode("timesShare");
                }
                dismiss();
                break;
            case R.id.ll_wx:
                if (lisener != null) {
                    lisener.choseMode("wxShare");
                }
                dismiss();
                break;
            case R.id.ll_circle:
                if (lisener != null) {
                    lisener.choseMode("circleShare");
                }
                dismiss();
                break;
            case R.id.ll_qq:
                if (lisener != null) {
                    lisener.choseMode("qqShare");
                }
                dismiss();
                break;
            case R.id.ll_qzone:
                if (lisener != null) {
                    lisener.choseMode("qzoneShare");
                }
                dismiss();
                break;
            case R.id.ll_phone:
                if (lisener != null) {
                    lisener.choseMode("phoneShare");
                }
                dismiss();
                break;

        }
    }

    /**
     * Receives one of timesShare, wxShare, circleShare, qqShare, qzoneShare or phoneShare.
     */
    public interface OnchoseLisener {
        void choseMode(String mode);
    }

    private OnchoseLisener lisener;

    public void setLisener(OnchoseLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Looks up the six option rows and routes their clicks to onClick. Each id must exist in
     * share_dialog_layout, because findViewById returns null for a missing one and the
     * setOnClickListener call would then throw.
     */
    private void initView(View view) {
        mLlTimes = (LinearLayout) view.findViewById(R.id.ll_times);
        mLlTimes.setOnClickListener(this);
        mLlWx = (LinearLayout) view.findViewById(R.id.ll_wx);
        mLlWx.setOnClickListener(this);
        mLlCircle = (LinearLayout) view.findViewById(R.id.ll_circle);
        mLlCircle.setOnClickListener(this);
        mLlQq = (LinearLayout) view.findViewById(R.id.ll_qq);
        mLlQq.setOnClickListener(this);
        mLlQzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
        mLlQzone.setOnClickListener(this);
        mLlPhone = (LinearLayout) view.findViewById(R.id.ll_phone);
        mLlPhone.setOnClickListener(this);
    }
}
