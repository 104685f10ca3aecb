/*
 * Shows a centered frameless dialog with two choices, reports the choice tapped to an
 * OnModeChoseListener, then closes. onCreate sets the style and onCreateView inflates the layout
 * and wires the clicks. onStart sizes the window to full width and 80% of the screen height, using
 * the activity kept by AttachDialogFragment. Tapping the backdrop closes the dialog, while taps on
 * the inner content are consumed.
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

public class ClockInChoseModeDialog extends AttachDialogFragment implements View.OnClickListener {


    /**
     * choseVip answers tv_active_now and choseNormal answers tv_learn_more; each is followed by
     * dismiss.
     */
    public interface OnModeChoseListener{
        void choseVip();

        void choseNormal();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The height is 80% of the display height cut to an int, e.g. 1920 pixels give 1536;
        // mContext is set in onAttach, which runs before onStart.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.clock_in_choes_mode_dialog_layout, container);
        View tvActiveNow = view.findViewById(R.id.tv_active_now);
        View tvLearnMore = view.findViewById(R.id.tv_learn_more);
        View llRules = view.findViewById(R.id.ll_rules);

        tvActiveNow.setOnClickListener(this);
        tvLearnMore.setOnClickListener(this);
        llRules.setOnClickListener(this);

        view.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This empty listener makes the content consume its own clicks, so they do not reach
        // root_view and close the dialog.
        view.findViewById(R.id.anim_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        // ll_rules is registered here but has no case, so tapping it does nothing.
        switch (view.getId()){
            case R.id.tv_active_now:
                if (listener != null){
                    listener.choseVip();
                }
                dismiss();
                break;
            case R.id.tv_learn_more:
                if (listener != null){
                    listener.choseNormal();
                }
                dismiss();
                break;
        }
    }

    private OnModeChoseListener listener;

    public void setListener(OnModeChoseListener listener) {
        this.listener = listener;
    }
}
