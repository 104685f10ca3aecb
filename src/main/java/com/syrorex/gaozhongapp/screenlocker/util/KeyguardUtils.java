package com.syrorex.gaozhongapp.screenlocker.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * The system lock screen's state.
 */
public class KeyguardUtils {

    private final KeyguardManager keyguardManager;

    private KeyguardUtils(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static KeyguardUtils getInstance(Context context) {
        return new KeyguardUtils(context);
    }

    /** True when the system lock screen has a PIN, pattern or password. */
    public boolean isKeyguardSecure() {
        return keyguardManager.isKeyguardSecure();
    }
}
