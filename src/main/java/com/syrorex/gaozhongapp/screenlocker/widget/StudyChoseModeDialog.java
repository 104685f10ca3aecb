/*
 * A full-screen frameless dialog fragment. onCreateView finds the name field, the count-up button
 * and the length row and fills them from the title and choseTime fields; setTitle and setChoseTime
 * may set those before or after the view exists. onClick either hands over to the time picker or
 * starts the study. onDismiss reports the name in both cases, and the isStarted flag decides
 * whether that name is kept.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * Adds a study mode: its name, counting down (with a length) or up. The length row hands over to
 * the time dialogs through onChoseTimeMode. The length is held as its caller passes it,
 * minutes less one (the presenter adds the one back); the default is 25 minutes. On dismiss the
 * name typed so far goes to onDismiss ("" once the mode was added), so that it can be put back.
 */
public class StudyChoseModeDialog extends AttachDialogFragment implements View.OnClickListener {

    public interface ChoseModeListener {
        void onStartStudy(String learnName, int times, boolean isAddTime);

        void onDismiss(String title);

        void onChoseTimeMode();
    }

    private ChoseModeListener choseModeListener;
    /**
     * Minutes less one: 24 shows as 25 minutes and is passed as is to onStartStudy.
     */
    private int choseTime = 24;
    private String title = "";
    /**
     * Set before the dismiss that follows adding a mode, so onDismiss reports an empty name.
     */
    private boolean isStarted;
    private EditText etLearnName;
    private RadioButton rbCountUp;
    private TextView tvChoseTime;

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
        View view = inflater.inflate(R.layout.study_chose_mode_dialog_layout, container);
        etLearnName = view.findViewById(R.id.et_learn_name);
        // A title set before the view existed is applied here.
        etLearnName.setText(title);
        rbCountUp = view.findViewById(R.id.rb_count_up);
        tvChoseTime = view.findViewById(R.id.tv_chose_time);
        showChoseTime();
        // Counting up has no length, so the length row is hidden while that button is checked.
        rbCountUp.setOnCheckedChangeListener((button, isChecked) -> tvChoseTime.setVisibility(isChecked ? View.GONE : View.VISIBLE));
        tvChoseTime.setOnClickListener(this);
        view.findViewById(R.id.bt_add_study).setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(v -> dismiss());
        // Consumes taps on the panel so they never reach root_view, whose tap dismisses.
        view.findViewById(R.id.anim_container).setOnClickListener(v -> {
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chose_time:
                // Closes this dialog first; the caller opens the time dialog and can reopen this
                // one with the name from onDismiss and the new length.
                dismiss();
                if (choseModeListener != null) {
                    choseModeListener.onChoseTimeMode();
                }
                break;
            case R.id.bt_add_study:
                isStarted = true;
                dismiss();
                if (choseModeListener != null) {
                    // The name is trimmed. The length is passed still less one, and the third
                    // argument is true when counting up.
                    choseModeListener.onStartStudy(etLearnName.getText().toString().trim(), choseTime, rbCountUp.isChecked());
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (choseModeListener != null) {
            // etLearnName is null when the dialog is dismissed before its view was made; then, as
            // after adding a mode, the reported name is empty.
            choseModeListener.onDismiss(isStarted || etLearnName == null ? "" : etLearnName.getText().toString());
        }
    }

    private void showChoseTime() {
        if (tvChoseTime != null) {
            // Adds the one back for display: choseTime 24 shows 时长：25分钟 >.
            tvChoseTime.setText("时长：" + (choseTime + 1) + "分钟 >");
        }
    }

    public void setChoseModeListener(ChoseModeListener choseModeListener) {
        this.choseModeListener = choseModeListener;
    }

    public void setChoseTime(int choseTime) {
        // Works before the view exists: the value is stored, and onCreateView shows it.
        this.choseTime = choseTime;
        showChoseTime();
    }

    public void setTitle(String title) {
        this.title = title;
        if (etLearnName != null) {
            etLearnName.setText(title);
        }
    }
}
