package com.zzhoujay.richtext;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Stand-in for zzhoujay's RichText (not served by any registry here): puts HTML into a TextView
 * through android.text.Html, with tappable links that go to the urlClick listener first and open as
 * usual when it does not handle them. Images are not fetched.
 */
public class RichText {

    private final String html;
    private OnUrlClickListener urlClickListener;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(android.text.Html.fromHtml(html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class LinkSpan extends URLSpan {

        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if (urlClickListener == null || !urlClickListener.urlClicked(getURL())) {
                super.onClick(widget);
            }
        }
    }
}
