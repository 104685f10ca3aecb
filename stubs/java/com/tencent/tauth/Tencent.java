package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's entry point (the QQ SDK is a sign-in and share host, not rebuilt and
 * not served here): there is no QQ to talk to, so login and both shares report an error to their
 * listener at once, and no QQ result ever comes back to onActivityResult.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    private static void noQQ(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "未安装QQ"));
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        noQQ(listener);
    }

    public void logout(Context context) {
    }

    public void setAccessToken(String token, String expires) {
    }

    public void setOpenId(String openId) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        noQQ(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        noQQ(listener);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
