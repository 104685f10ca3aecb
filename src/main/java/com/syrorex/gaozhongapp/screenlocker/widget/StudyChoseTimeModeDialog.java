/*
 * Shows a full-screen dialog with two time modes. A tap on either option marks the dialog chosen,
 * closes it and then reports onChoseMode. onDismiss passes that flag as it stands, so closing by
 * tapping the backdrop reports false. Taps on the content panel are absorbed, so only the backdrop
 * closes the dialog.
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

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * How long a count-down mode runs: a picked length (onChoseMode(false)) or the default
 * (onChoseMode(true)). onDismiss(false) when closed without a choice, onDismiss(true) after one.
 */
public class StudyChoseTimeModeDialog extends AttachDialogFragment implements View.OnClickListener {

    public interface ChoseTimeModeListerer {
        void onDismiss(boolean isCancel);

        void onChoseMode(boolean isCancel);
    }

    private ChoseTimeModeListerer listerer;
    /**
     * Set before dismiss() in onClick, so the onDismiss callback sees true after a mode was
     * picked.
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
        // Filling the screen makes root_view the whole backdrop, so its click listener acts as the
        // outside tap.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Called before the dialog receives its content view, which requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.study_chose_time_mode_dialog_layout, container);
        view.findViewById(R.id.tv_custom_time).setOnClickListener(this);
        view.findViewById(R.id.tv_default_time).setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(v -> dismiss());
        // An empty listener makes the content clickable, so taps on it stop there and never reach
        // root_view's dismiss.
        view.findViewById(R.id.anim_container).setOnClickListener(v -> {
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        isChosen = true;
        dismiss();
        if (listerer != null) {
            // Only tv_default_time passes true; tv_custom_time passes false.
            listerer.onChoseMode(v.getId() == R.id.tv_default_time);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listerer != null) {
            listerer.onDismiss(isChosen);
        }
    }

    public void setListerer(ChoseTimeModeListerer listerer) {
        this.listerer = listerer;
    }
}
