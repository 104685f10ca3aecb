/*
 * Shows the activity_preview layout when the activity is created. It reads no intent data, sets no
 * listeners and has no other behavior.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrorex.gaozhongapp.screenlocker.R;

public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);



    }
}
