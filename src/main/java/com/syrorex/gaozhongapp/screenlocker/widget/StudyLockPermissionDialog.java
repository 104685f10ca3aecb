/*
 * Shows a full-screen two-button dialog asking the user to enable a permission. Either button
 * closes the dialog first and then calls the matching listener method. Closing by tapping the
 * backdrop around the content calls neither method. With no listener set, the buttons only close
 * the dialog.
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
 * Asks for usage access, which the study lock needs to see the app in front: "去开启" calls
 * choseActive, "下次再说" choseNextTime; both close the dialog.
 */
public class StudyLockPermissionDialog extends AttachDialogFragment implements View.OnClickListener {

    public interface StudyPermissionChoseListener {
        void choseActive();

        void choseNextTime();
    }

    private StudyPermissionChoseListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matching the screen lets root_view cover everything around the content, making its
        // dismiss the outside-tap action.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.study_lock_permission_dialog_layout, container);
        view.findViewById(R.id.tv_active_permission).setOnClickListener(this);
        view.findViewById(R.id.tv_next_time).setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(v -> dismiss());
        // Makes the content panel consume taps so they don't fall through to root_view and close
        // the dialog.
        view.findViewById(R.id.anim_container).setOnClickListener(v -> {
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the null check, so a click closes the dialog even with no
        // listener.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_active_permission) {
            listener.choseActive();
        } else {
            listener.choseNextTime();
        }
    }

    public void setListener(StudyPermissionChoseListener listener) {
        this.listener = listener;
    }
}
