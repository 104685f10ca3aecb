package com.syrorex.gaozhongapp.screenlocker;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void runs() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView t = new TextView(a);
        t.setText(R.string.app_name);
        assertEquals("高考倒计时锁屏", t.getText().toString());
        assertNotNull(MyApplication.mWxApi);
    }
}
