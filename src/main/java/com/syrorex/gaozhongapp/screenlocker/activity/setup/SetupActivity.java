/*
 * First setup screen, with two rule-document links and an agree or disagree choice. Agreeing
 * stores "isSetUp1" and hands off to Setup2Activity; disagreeing closes the screen and ends the
 * process. The two document links open RulesActivity on top of this screen, which stays open so
 * the user can return to it.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.login.RulesActivity;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;

public class SetupActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tvRules;
    private MyTextView tvPlc;
    private MyTextView tvDisagree;
    private MyTextView tvAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up_1_activity);
        initView();
    }

    private void initView() {
        tvRules = (MyTextView) findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);
        tvPlc = (MyTextView) findViewById(R.id.tv_plc);
        tvPlc.setOnClickListener(this);
        tvDisagree = (MyTextView) findViewById(R.id.tv_disagree);
        tvDisagree.setOnClickListener(this);
        tvAgree = (MyTextView) findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree: {
                // The flag is written before Setup2Activity starts, and finish() removes this
                // screen from the back stack.
                SPTools.INSTANCE.put(this, "isSetUp1", true);
                startActivity(new Intent(this, Setup2Activity.class));
                finish();
                break;
            }
            case R.id.tv_disagree: {
                finish();
                // System.exit(0) ends the whole process after finish(), so no other activity of
                // the app keeps running.
                System.exit(0);
                break;
            }
            case R.id.tv_plc: {
                // Both links open the same activity and differ only in the "formRule" extra:
                // "self" here and "login" for the rules link below.
                Intent intent = new Intent(this, RulesActivity.class);
                intent.putExtra("formRule", "self");
                startActivity(intent);
                break;
            }
            case R.id.tv_rules: {
                Intent intent = new Intent(this, RulesActivity.class);
                intent.putExtra("formRule", "login");
                startActivity(intent);
                break;
            }
        }
    }
}
