package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup (not served by any registry here): the Builder the app chains. Its options go
 * to the popup it hands out; confirm and list popups are built in code.
 */
public class XPopup {
    private static final int CENTER = 0, BOTTOM = 1, ATTACH = 2;

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            info.popupAnimation = popupAnimation;
            return this;
        }

        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            info.hasStatusBarShadow = hasStatusBarShadow;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            info.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            info.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        /** Attached popups always open below their view, the one position the app asks for. */
        public Builder popupPosition(PopupPosition popupPosition) {
            return this;
        }

        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelBtnText,
                    confirmBtnText, confirmListener, cancelListener, isHideCancel));
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asCustom(new ListPopup(context, CENTER, title, data, null, -1, selectListener));
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          OnSelectListener selectListener) {
            return asCustom(new ListPopup(context, BOTTOM, title, data, iconIds, checkedPosition, selectListener));
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return asCustom(new ListPopup(context, ATTACH, null, data, iconIds, -1, selectListener));
        }
    }

    /** A list of rows, with an optional title, icons and a highlighted row; a tap selects and closes. */
    private static class ListPopup extends BasePopupView {
        private final int kind;
        private final CharSequence title;
        private final String[] data;
        private final int[] iconIds;
        private final int checkedPosition;
        private final OnSelectListener selectListener;

        ListPopup(Context context, int kind, CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                  OnSelectListener selectListener) {
            super(context);
            this.kind = kind;
            this.title = title;
            this.data = data;
            this.iconIds = iconIds;
            this.checkedPosition = checkedPosition;
            this.selectListener = selectListener;
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onCreate() {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(title)) {
                // The title here is the first row of the scrolling list, so it scrolls away with
                // the rows; XPopup keeps its list title fixed above the list.
                row(list, title, 0).setTypeface(Typeface.DEFAULT_BOLD);
            }
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = row(list, data[i], iconIds == null ? 0 : iconIds[i]);
                // The checked row is marked only by its text colour here; XPopup also shows a
                // check mark beside it.
                if (i == checkedPosition) {
                    row.setTextColor(0xFF1E90FF);
                }
                row.setOnClickListener(v -> {
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                    dismiss();
                });
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(list);
            addView(scroll);
        }

        private TextView row(LinearLayout list, CharSequence text, int iconId) {
            TextView t = new TextView(getContext());
            int pad = (int) (getResources().getDisplayMetrics().density * 14);
            t.setPadding(pad, pad, pad, pad);
            t.setGravity(kind == ATTACH ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            t.setCompoundDrawablePadding(pad / 2);
            t.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            t.setTextSize(16);
            t.setTextColor(Color.BLACK);
            t.setText(text);
            list.addView(t);
            return t;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected void placeWindow(WindowManager.LayoutParams lp) {
            if (kind == CENTER) {
                super.placeWindow(lp);
            } else if (kind == BOTTOM) {
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The slide-in here is the platform's input-method window animation; XPopup
                // animates the popup's own view instead.
                lp.windowAnimations = android.R.style.Animation_InputMethod;
            } else {
                View at = popupInfo.atView;
                int[] loc = new int[2];
                at.getLocationOnScreen(loc);
                lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                lp.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
                lp.x = popupInfo.isCenterHorizontal
                        ? loc[0] + at.getWidth() / 2 - getResources().getDisplayMetrics().widthPixels / 2 : loc[0];
                // The popup always starts at the view's bottom edge, even when there is no room
                // below; XPopup can open attached popups above the view instead.
                lp.y = loc[1] + at.getHeight();
                lp.windowAnimations = android.R.style.Animation_Dialog;
            }
        }
    }
}
