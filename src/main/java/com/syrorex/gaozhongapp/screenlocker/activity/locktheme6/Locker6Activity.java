/*
 * Shows a full-screen lock screen above the keyguard, with a background taken from saved
 * preferences, and closes it when the user slides to unlock. A static isShow flag is raised in
 * initView and onResume and dropped in onPause, so startActivity skips the launch while an
 * instance is in front. The slide view drives the overlay: a touch darkens it, sliding fades it, a
 * finished slide ends the activity and an aborted one restores it. Back, Home and app-switch key
 * presses are consumed.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.widget.touchunlock.TouchToUnLockView;
import com.xdandroid.hellodaemon.IntentWrapper;

import java.io.File;

/**
 * Theme 6's lock screen: the picture its web editor saved ("theme6_preview", a file in filesDir),
 * else the chosen background ("theme6_url", or "theme6_url_resid" offline); unlocked by sliding, as
 * theme 2's.
 */
public class Locker6Activity extends AppCompatActivity {

    /**
     * Shared by all instances and true only between creation or resume and the next pause, so a
     * launch request made while paused or after finishing goes through.
     */
    private static boolean isShow;

    private TouchToUnLockView mUnlockView;
    private View mContainerView;

    public static void startActivity(Context context) {
        if (isShow) {
            return;
        }
        context.startActivity(getIntent(context));
    }

    @NonNull
    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Locker6Activity.class);
        // NEW_TASK lets callers that are not activities, such as a service or a receiver, start
        // it; excluding it from recents keeps the lock screen off that list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These flags let the window appear above the keyguard and dismiss it when it is not
        // secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_locker6);
        isShow = true;
        ImageView ivPreview = findViewById(R.id.iv_preview);
        String preview = (String) SharedPreferencesUtils.getParam(this, "theme6_preview", "");
        // With an empty preference this File is filesDir itself, a directory, so both checks send
        // it to the fallback.
        File file = new File(getFilesDir(), preview);
        if (!TextUtils.isEmpty(preview) && file.isFile()) {
            Glide.with(MyApplication.getApplication()).load(file).into(ivPreview);
        } else {
            // Fallback order is the URL, then the resource id; with neither, the image view keeps
            // what the layout gives it.
            String url = (String) SharedPreferencesUtils.getParam(this, "theme6_url", "");
            int resId = (int) SharedPreferencesUtils.getParam(this, "theme6_url_resid", 0);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(MyApplication.getApplication()).load(url).into(ivPreview);
            } else if (resId != 0) {
                Glide.with(MyApplication.getApplication()).load(resId).into(ivPreview);
            }
        }
        mContainerView = findViewById(R.id.rl_need_offset);
        mUnlockView = findViewById(R.id.tulv_UnlockView);
        mUnlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                mContainerView.setBackgroundColor(Color.parseColor("#66000000"));
            }

            @Override
            public void onSlidePercent(float factor) {
                // Opacity falls as the slide grows but never below 0.05: factor 0.4 gives 0.6,
                // factor 0.98 would give 0.02 and is clamped to 0.05.
                mContainerView.setAlpha(1 - factor < 0.05f ? 0.05f : 1 - factor);
            }

            @Override
            public void onSlideToUnlock() {
                finish();
            }

            @Override
            public void onSlideAbort() {
                // Undoes both the darkening from onTouchLockArea and the fade from onSlidePercent.
                mContainerView.setBackgroundColor(Color.TRANSPARENT);
                mContainerView.setAlpha(1f);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unlock hint animates only while the activity is in front; onPause stops it.
        mUnlockView.startAnim();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnlockView.stopAnim();
        isShow = false;
    }

    /**
     * super is not called, so back never finishes the lock screen; only a completed slide does.
     */
    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so their default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
