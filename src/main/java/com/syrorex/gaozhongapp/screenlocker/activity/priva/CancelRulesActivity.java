/*
 * Shows a read-only account-cancellation notice: a fixed title, a rule heading and an
 * HTML-formatted body of conditions and consequences. `onCreate` inflates the layout, binds the
 * views and listeners in `initView`, then fills the texts in `initData`. Both the back icon and
 * the submit area only close the screen; no cancellation request is sent from here.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;

public class CancelRulesActivity extends Activity implements View.OnClickListener {
    ImageView mIvLeft;
    MyTextView mTvTitle;
    MyTextView mTvMenu;
    MyTextView mTvRuleTitle;
    MyTextView mTvContent;
    LinearLayout mLlCommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rules);
        // Tints the status bar with the app's white color at alpha 0, so the color is shown fully
        // opaque.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), 0);
        // `initView` has to come first, because `initData` calls `setText` on the fields it
        // assigns and they would otherwise still be null.
        initView();
        initData();
    }

    public void initData() {
        mTvTitle.setText("注销申请");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRuleTitle.setText("《高考倒计时锁屏账号注销须知》");
        // `Html.fromHtml` turns the `<br>` tags into line breaks and the `<strong>` tags into bold
        // headings. The run of `<br>` tags at the end adds blank lines below the last paragraph.
        mTvContent.setText(Html.fromHtml("    在您申请注销账号前，请您仔细阅读、充分理解《高考倒计时锁屏账号注销须知》" +
                "（以下简称为“注销须知”）的所有内容，当您按照注销提示填写并提交注销申请时，即表示您已充分阅读、" +
                "理解本注销须知的全部内容，如您不同意注销须知的相关条款和约定，请您及时停止注销程序。<br>" +
                "    高考倒计时锁屏在此善意的提醒您，如高考倒计时锁屏账号下的信息对您来说十分重要，" +
                "您应在点击申请注销之前将所有数据和信息自行备份。注销成功后，我们将会删除您的个人信息，" +
                "使其保持不可被检索、访问的状态，或对其进行匿名化处理。<br><br>" +
                "<strong>一、账号注销必须符合以下条件：</strong><br><br>" +
                "1.近 15 日内无修改密码、修改绑定信息等敏感操作。<br><br>" +
                "2.不是高考倒计时锁屏会员。<br><br>" +
                "3.账号无任何纠纷，包括投诉、举报或被投诉、被举报。<br><br>" +
                "<strong>二、账号注销后，您将无法再使用该账号，包括但不限于：</strong><br>" +
                "1.您将无法登录、使用本高考倒计时锁屏账号；<br><br>" +
                "2.\t本高考倒计时锁屏账号的个人资料和历史信息（包括但不限于用户名、头像、专辑购买记录、关注信息等）" +
                "都将无法找回。<br><br>" +
                "3.您将无法再登录、使用前述服务，您曾获得的优惠券、积分、资格等视为您自行放弃，将无法继续使用。" +
                "您理解并同意，高考倒计时锁屏无法协助您重新恢复前述服务。<br><br>" +
                "<br><br><br><br>" +
                "<br>"));
    }

    @Override
    public void onClick(View v) {
        // The two cases do the same thing: pressing either the back icon or the submit layout
        // finishes the activity.
        switch (v.getId()) {
            case R.id.iv_left:
                killMyself();
                break;
            case R.id.ll_commit:
                killMyself();
                break;
        }
    }

    /**
     * 关闭自身
     */
    public void killMyself() {
        finish();
    }

    /**
     * Only the back icon and the submit layout get this activity as their click listener, so
     * `onClick` never receives clicks from any other view.
     */
    private void initView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(this);
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mTvMenu = (MyTextView) findViewById(R.id.tv_menu);
        mTvRuleTitle = (MyTextView) findViewById(R.id.tv_rule_title);
        mTvContent = (MyTextView) findViewById(R.id.tv_content);
        mLlCommit = (LinearLayout) findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);
    }
}
