/*
 * Screen for writing a share note, reached through the ARouter path given in @Route. onCreate
 * inflates the layout and binds the cancel label, the back and edit containers, the title bar, the
 * text input and the icon. Clicks on the back and edit containers are sent to onClick.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.share;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;

@Route(path = "/activity/share/content")
public class ShareContentActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private EditText etShareIdea;
    private ImageView ivShareIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_content);
        initView();
    }

    private void initView() {
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        etShareIdea = (EditText) findViewById(R.id.et_share_idea);
        ivShareIcon = (ImageView) findViewById(R.id.iv_share_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back container's case does nothing, and the edit container has no case, so
            // neither click changes the screen.
            case R.id.ll_back: {
                break;
            }
        }
    }
}
