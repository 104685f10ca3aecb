package com.tencent.connect;

/**
 * Stand-in for the QQ SDK's user-info request (the QQ SDK is a sign-in and share host, not rebuilt
 * and not served here). The app only declares a field of this type.
 */
public class UserInfo {
}
