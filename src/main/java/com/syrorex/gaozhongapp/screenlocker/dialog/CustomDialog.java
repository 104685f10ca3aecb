/*
 * Builds the word card in one pass. The Builder collects three strings, and create() inflates the
 * layout, fills the three text views, wires the close button and returns the dialog without
 * showing it, so the caller still calls show(). Each create() makes a new dialog from the
 * builder's current values, so one builder can produce several cards.
 */
package com.syrorex.gaozhongapp.screenlocker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * The word card of the lock screens: the word, its American phonetic text and its definitions,
 * closed by "知道了" or a tap outside. Built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.SharedWidgetsDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String american;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setAmerican(String american) {
            this.american = american;
            return this;
        }

        /**
         * A field never set stays empty; an empty phonetic line is hidden.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The layout has to be set first: the findViewById calls below search this content and
            // would find nothing before it.
            dialog.setContentView(R.layout.dialog_custom_word);
            ((TextView) dialog.findViewById(R.id.tv_custom_word_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_custom_word_message)).setText(message);
            TextView tvAmerican = (TextView) dialog.findViewById(R.id.tv_custom_word_american);
            tvAmerican.setText(american);
            // TextUtils.isEmpty counts both null and "" as empty, so the phonetic line hides
            // whether it was never set or set to "".
            tvAmerican.setVisibility(TextUtils.isEmpty(american) ? View.GONE : View.VISIBLE);
            dialog.findViewById(R.id.tv_custom_word_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A tap outside the window cancels the dialog, in addition to the close button, which
            // dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
