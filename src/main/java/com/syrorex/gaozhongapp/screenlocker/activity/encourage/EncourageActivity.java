package com.syrorex.gaozhongapp.screenlocker.activity.encourage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * Where the clock-in screen sends a user who is not VIP and picks the VIP mode: says that this
 * mode is for VIP members; back closes it.
 */
public class EncourageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encourage);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
