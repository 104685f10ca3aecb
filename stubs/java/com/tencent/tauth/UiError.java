package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error report (the QQ SDK is a sign-in and share host, not rebuilt and
 * not served here).
 */
public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError " + errorCode + ": " + errorMessage;
    }
}
