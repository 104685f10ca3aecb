package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup (not served by any registry here): a popup shown in a Dialog window over the
 * activity. The first show inflates getImplLayoutId() into this view and runs onCreate(); every show
 * then runs onShow() and the callback's onShow(), every dismiss onDismiss(), the callback's
 * onDismiss() and the task given to dismissWith.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private Runnable afterDismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Sizes and places the window: a plain popup sits in the centre, 80% of the screen wide. */
    protected void placeWindow(WindowManager.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * .8f);
        lp.windowAnimations = android.R.style.Animation_Dialog;
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            // Tapping outside always closes the popup here, whatever the builder was given. XPopup
            // lets its builder turn that off with dismissOnTouchOutside.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(d -> {
                onDismiss();
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onDismiss();
                }
                Runnable task = afterDismiss;
                afterDismiss = null;
                if (task != null) {
                    task.run();
                }
            });
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        placeWindow(lp);
        // Here the animation choice only picks a platform window animation style. XPopup itself
        // runs its own animator on the popup's view for each PopupAnimation. The shadow background
        // here is just the window's dim at half strength.
        if (popupInfo.popupAnimation != null) {
            lp.windowAnimations = popupInfo.popupAnimation.windowAnimations;
        }
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = popupInfo.hasShadowBg ? .5f : 0f;
        window.setAttributes(lp);
        window.setSoftInputMode((popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                | (popupInfo.autoOpenSoftInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
        if (popupInfo.hasStatusBarShadow && Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x80000000);
        }
        dialog.show();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissWith(Runnable task) {
        afterDismiss = task;
        dismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(heightMeasureSpec)
                    == MeasureSpec.UNSPECIFIED ? max : Math.min(max, size), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
