/*
 * Builds one tappable row per string in R.array.times_alert_reasons and tags each row with its
 * index. One onClick serves the rows, the cancel text and the backdrop. Only the rows carry an
 * Integer tag, so only they reach the listener, and every click then dismisses. The window spans
 * the full width and 80% of the screen height.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * Report-reason picker. The chosen reason is reported to the listener as its 0-based index in
 * R.array.times_alert_reasons, and then the dialog closes.
 */
public class TimesAlertModeDialog extends AttachDialogFragment implements View.OnClickListener {

    private OnActionChoseListener listener;

    public interface OnActionChoseListener {
        void choseLang(int which);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_times_alert_mode, container);
        // root_view and tv_alert_cancel carry no tag, so their clicks skip the listener and only
        // close the dialog.
        view.findViewById(R.id.root_view).setOnClickListener(this);
        view.findViewById(R.id.tv_alert_cancel).setOnClickListener(this);
        // A clickable content panel absorbs taps so they don't reach root_view and dismiss.
        view.findViewById(R.id.anim_container).setClickable(true);
        LinearLayout reasons = (LinearLayout) view.findViewById(R.id.ll_alert_reasons);
        String[] texts = getResources().getStringArray(R.array.times_alert_reasons);
        for (int i = 0; i < texts.length; i++) {
            // Inflated unattached so the row takes its layout params from reasons, then added
            // explicitly. The third reason, for example, gets tag 2.
            TextView item = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, reasons, false);
            item.setText(texts[i]);
            item.setTag(i);
            item.setOnClickListener(this);
            reasons.addView(item);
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
        if (v.getTag() instanceof Integer && listener != null) {
            listener.choseLang((Integer) v.getTag());
        }
        dismiss();
    }

    public void setListener(OnActionChoseListener listener) {
        this.listener = listener;
    }
}
