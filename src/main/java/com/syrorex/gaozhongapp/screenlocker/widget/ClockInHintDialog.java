/*
 * Shows a centered frameless hint dialog, full width and 80% of the screen height, that closes
 * when its tv_active_now button or the backdrop around the content is tapped; no listener is
 * notified.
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

public class ClockInHintDialog extends AttachDialogFragment implements View.OnClickListener {

   @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar before the inflated view becomes the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.clock_in_hint_dialog_layout, container);
        View tvActiveNow = view.findViewById(R.id.tv_active_now);
        tvActiveNow.setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This empty listener keeps taps on the content from reaching root_view, whose listener
        // would dismiss.
        view.findViewById(R.id.anim_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        return view;

    }



    @Override
    public void onStart() {
        super.onStart();
        // mContext comes from AttachDialogFragment.onAttach; a display 2400 pixels tall gives a
        // window 1920 pixels high.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_active_now:
                dismiss();
                break;
        }
    }
}
