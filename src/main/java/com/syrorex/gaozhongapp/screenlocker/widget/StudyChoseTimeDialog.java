/*
 * A full-screen frameless dialog fragment holding a NumberPicker whose positions 0 to 170 show 10
 * to 180 minutes, starting on 25. The confirm button sets isChosen, dismisses and passes the
 * position to the listener. Taps around the panel dismiss without a pick.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * Picks a session length from 10 to 180 minutes. choseTiem gets the picked position, 0 for 10
 * minutes (its callers add the 10). onDismiss(false) when closed without a pick, onDismiss(true)
 * after one.
 */
public class StudyChoseTimeDialog extends AttachDialogFragment {

    public interface ChoseTimeListener {
        void choseTiem(int time);

        void onDismiss(boolean isCancel);
    }

    private static final int MIN_MINUTES = 10;
    private static final int MAX_MINUTES = 180;
    private ChoseTimeListener listener;
    /**
     * Set before dismiss on confirm, so onDismiss reports true after a pick and false otherwise.
     */
    private boolean isChosen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.study_chose_time_dialog_layout, container);
        final NumberPicker npTime = view.findViewById(R.id.np_time);
        // 180 − 10 + 1 = 171 labels, one per picker position, matching the range the picker is
        // given.
        String[] minutes = new String[MAX_MINUTES - MIN_MINUTES + 1];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = (MIN_MINUTES + i) + "分钟";
        }
        npTime.setMinValue(0);
        npTime.setMaxValue(minutes.length - 1);
        npTime.setDisplayedValues(minutes);
        // Position 15, which shows the label 25分钟.
        npTime.setValue(25 - MIN_MINUTES);
        // The wheel stops at 10 and at 180 instead of wrapping round.
        npTime.setWrapSelectorWheel(false);
        view.findViewById(R.id.bt_sure_time).setOnClickListener(v -> {
            isChosen = true;
            dismiss();
            if (listener != null) {
                // Passes the position, not minutes: picking 40分钟 gives 30.
                listener.choseTiem(npTime.getValue());
            }
        });
        view.findViewById(R.id.root_view).setOnClickListener(v -> dismiss());
        // Consumes taps on the panel so they never reach root_view, whose tap dismisses.
        view.findViewById(R.id.anim_container).setOnClickListener(v -> {
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(isChosen);
        }
    }

    public void setListener(ChoseTimeListener listener) {
        this.listener = listener;
    }
}
