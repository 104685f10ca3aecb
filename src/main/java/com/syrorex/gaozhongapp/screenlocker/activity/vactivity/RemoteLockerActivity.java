package com.syrorex.gaozhongapp.screenlocker.activity.vactivity;

import android.content.Context;
import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.Locker2Activity;

/**
 * Lock screen of the remote theme that RemoteEditActivity saves. That editor is theme 2's editor
 * (same layout and backgrounds), so this is theme 2's lock screen.
 */
public class RemoteLockerActivity extends Locker2Activity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RemoteLockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
