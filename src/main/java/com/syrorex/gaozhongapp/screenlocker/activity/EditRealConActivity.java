/*
 * Lets the user edit a free-text content string passed in as countContent and returns it as
 * activity result 901 with the spaces removed. onCreate wires the views, then the listeners, then
 * prefills the field, so the character counter also counts the prefilled text. Leaving the screen
 * hides the soft keyboard.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;

@Route(path = "/activity/edit/real/con")
public class EditRealConActivity extends AppCompatActivity {
    private LinearLayout llBack1;
    private TextView tvActive1,tvRestNum1;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_real_con);
        StatusBarTextUtil.setStatusBar(this, false, false);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initData() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("countContent");
        // A missing or empty extra leaves the field blank. The cursor is moved after the last
        // character only when there is text.
        if(!TextUtils.isEmpty(content)){
            etContent.setText(content);
            etContent.setSelection(content.length());
        }
    }

    private void initView() {
        llBack1 = (LinearLayout) findViewById(R.id.ll_back1);
        tvActive1 = (TextView) findViewById(R.id.tv_active1);
        etContent = (EditText) findViewById(R.id.et_content);
        tvRestNum1 = (TextView) findViewById(R.id.tv_rest_num1);

        //过滤空格和回车的输入过滤器（未设置到输入框上）
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
    }

    private void initListener() {
        llBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvActive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the screen open.
                if (etContent.getText().toString().length() > 0) {
                    // Spaces are removed by splitting on single spaces and joining the pieces: "a
                    // b  c" splits into a, b, an empty piece and c, and becomes "abc". Input made
                    // only of spaces passes the length check but yields an empty string, because
                    // split drops trailing empty pieces. Newlines and other whitespace are kept.
                    String[] strArray = etContent.getText().toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    if(etContent.getText().toString().contains(" ")){
                        for (int i = 0; i < strArray.length; i++) {
                            sb.append(strArray[i]);
                        }
                    }else{
                        sb.append(etContent.getText().toString());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("countContent", sb.toString());
                    // The caller reads result code 901 with the space-free text under
                    // countContent.
                    setResult(901,intent);
                    finish();
                } else {
                    Toast.makeText(EditRealConActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character in the field, spaces included. No length cap is set on
                // this field.
                tvRestNum1.setText(s.toString().length()+"");
            }
        });
    }
}
