/*
 * Shows a static tip layout; close takes a View so it can serve as a click handler, and it simply
 * finishes the activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;

public class TipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
    }
    public void close(View view) {
        finish();
    }
}
