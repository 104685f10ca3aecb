/*
 * Holds the user on a first privacy screen until they agree to the terms. The intro sentence
 * carries two red, clickable spans that open the user agreement and the privacy policy pages,
 * followed by a bold list of the permissions the app requests. Scroll and layout listeners on the
 * scroll view call `checkReadToBottom`, which sets `isRead` once the end of the content is in
 * view. Pressing Agree moves on only after that: it stores `privacyFirstStatus` as true through
 * `SPTools`, opens `PrivacySecondActivity` and closes this screen. Pressing Disagree just closes
 * it.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.syrorex.gaozhongapp.rememberwords.Utils.MyClickableSpan;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;

public class PrivacyFirstActivity extends Activity implements View.OnClickListener {
    MyTextView mTvTitle;
    MyTextView mTvTitle1;
    MyTextView mTvContent;
    MyTextView mTvRules;
    NestedScrollView mScrollLayout;
    MyTextView mTvNotAgree;
    MyTextView mTvAgree;
    /**
     * Starts false and is only set to true by `checkReadToBottom`; the Agree click checks it
     * before anything is stored or the next screen is opened.
     */
    private boolean isRead = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_first);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    public void initData() {
        String str = "尊敬的用户，为了更好的保障您的权益，请您认真阅读《用户协议》和《隐私政策》的全部内容。同意并接受全部条款后开始使用我们的产品和服务。";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textRedLight_FF5E5E));
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textRedLight_FF5E5E));
        // Each link gets the current time in milliseconds as its query string, so the URL differs
        // every time the screen is created. The third argument is the title passed along with the
        // URL.
        MyClickableSpan span1 = new MyClickableSpan("http://locker.example/user/greement_t.html?" + System.currentTimeMillis(), this, "高考倒计时锁屏用户服务协议");
        MyClickableSpan span2 = new MyClickableSpan("http://locker.example/user/privacy_t.html?" + System.currentTimeMillis(), this, "高考倒计时锁屏隐私政策");
        // The 24 is the length of the prefix "尊敬的用户，为了更好的保障您的权益，请您认真阅读". With the 6-character
        // 《用户协议》 added, the first span covers 24 to 30, and the second covers 31 to 37 after the
        // one-character "和". If the sentence `str` is edited, the hard-coded 24 and these prefix
        // strings have to be kept in step with it, or the red color and the click areas will land
        // on the wrong characters.
        spannableString.setSpan(redSpan, 24, ("尊敬的用户，为了更好的保障您的权益，请您认真阅读" + "《用户协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan1, ("尊敬的用户，为了更好的保障您的权益，请您认真阅读" + "《用户协议》" + "和").length(), ("尊敬的用户，为了更好的保障您的权益，请您认真阅读" + "《用户协议》" + "和" + "《隐私政策》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span1, 24, ("尊敬的用户，为了更好的保障您的权益，请您认真阅读" + "《用户协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, ("尊敬的用户，为了更好的保障您的权益，请您认真阅读" + "《用户协议》" + "和").length(), ("尊敬的用户，为了更好的保障您的权益，请您认真阅读" + "《用户协议》" + "和" + "《隐私政策》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A `ClickableSpan` only receives taps when the `TextView` uses `LinkMovementMethod`.
        // Setting the highlight color to transparent stops a colored background from showing on
        // the link while it is pressed.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvContent.setText(spannableString);
        mTvRules.setText(Html.fromHtml("<strong>我们将通过《隐私政策》向您说明：</strong><br>" +
                "<strong>1. 为保障账号安全和服务所需，我们会申请获得手机设备信息权限、获取手机推送账号，用于账号注册、安全风控和信息推送，并申请存储权限用于下载壁纸及缓存相关文件。</strong><br>" +
                "<strong>2. 为提供更优质的服务，我们可能会申请粗略地理位置权限，用于用户统计和数据分析。</strong><br>" +
                "<strong>3. 未经您同意，我们不会从第三方获取、共享或对外提供您的信息。</strong><br>" +
                "<strong>4. 您可以访问、更正、删除您的个人信息，我们也将提供注销账户的渠道。</strong><br>" +
                "<strong>5. 为保障锁机学习-学霸模式服务所需，我们会申请读取应用列表权限，用于学霸模式期间屏蔽打开其他应用。</strong><br>" +
                "<strong>6. 粗略地理位置、摄像头、相册等权限均不会默认开启，只有经过明示授权才会为实现功能或服务时使用，特别需要指出的是，即使经过您的授权，我们获得了这些权限，也不会在相关功能或服务不需要时获取相关信息。</strong>"));

        mTvTitle.setText(Html.fromHtml("<strong>感谢您注册高考倒计时锁屏！</strong>"));
        mTvTitle1.setText(Html.fromHtml("<strong>我们非常重视您的个人信息和隐私保护。</strong>"));
        // Every scroll of the `NestedScrollView` rechecks whether the bottom of the content is
        // visible.
        mScrollLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                checkReadToBottom();
            }
        });
        // If the content fits without scrolling, no scroll event fires, so the check also runs
        // after layout.
        mScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkReadToBottom();
            }
        });
    }

    /**
     * Called by both observers. It measures the scroll view's first child and does nothing while
     * that child is absent.
     */
    private void checkReadToBottom() {
        View view = mScrollLayout.getChildAt(0);
        // Bottom counts as reached when the child height is no more than scrollY plus the
        // viewport height. Once true, it is never reset.
        if (view != null && view.getMeasuredHeight() <= mScrollLayout.getScrollY() + mScrollLayout.getHeight()) {
            isRead = true;
            // Giving Agree the gradient background is the only visual sign that it now works;
            // nothing switches it back.
            mTvAgree.setBackgroundResource(R.drawable.shape_login_gradient);
        }
    }

    private void initView() {
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mTvTitle1 = (MyTextView) findViewById(R.id.tv_title_1);
        mTvContent = (MyTextView) findViewById(R.id.tv_content);
        mTvRules = (MyTextView) findViewById(R.id.tv_rules);
        mScrollLayout = (NestedScrollView) findViewById(R.id.scroll_layout);
        mTvAgree = (MyTextView) findViewById(R.id.tvAgree);
        mTvAgree.setOnClickListener(this);
        mTvNotAgree = (MyTextView) findViewById(R.id.tvNotAgree);
        mTvNotAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNotAgree:
                finish();
                break;
            case R.id.tvAgree:
                // Until the bottom has been reached, a press only shows a toast asking the user to
                // read the whole page.
                if (isRead) {
                    // Stores true under the key `privacyFirstStatus` before moving on.
                    SPTools.INSTANCE.put(this, "privacyFirstStatus", true);
                    startActivity(new Intent(this, PrivacySecondActivity.class));
                    // Finishing here takes this screen off the back stack, so pressing back from
                    // `PrivacySecondActivity` does not return to it.
                    finish();
                } else {
                    Toast.makeText(this, "请您阅读完成页面全部内容", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
