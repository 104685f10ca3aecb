package com.tencent.connect.share;

/**
 * Stand-in for the QQ SDK's Qzone share keys (the QQ SDK is a sign-in and share host, not rebuilt
 * and not served here). The values are the literal keys and numbers the app's other Qzone share
 * calls use.
 */
public final class QzoneShare {

    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    private QzoneShare() {
    }
}
