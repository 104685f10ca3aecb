package com.tencent.sonic.sdk;

import android.content.Intent;

/** Stand-in for VasSonic's connection interceptor (not served here): makes a session's connection. */
public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
