package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener (the QQ SDK is a sign-in and share host, not rebuilt
 * and not served here).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
