package com.tencent.sonic.sdk;

/**
 * Stand-in for VasSonic's cache interceptor (not served here): gives a session its cached page, or
 * null to ask the next interceptor (no next: no cache, the page is fetched).
 */
public abstract class SonicCacheInterceptor {

    private final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public SonicCacheInterceptor getNext() {
        return next;
    }

    public abstract String getCacheData(SonicSession session);

    static String cacheData(SonicCacheInterceptor interceptor, SonicSession session) {
        for (SonicCacheInterceptor i = interceptor; i != null; i = i.getNext()) {
            String data = i.getCacheData(session);
            if (data != null) {
                return data;
            }
        }
        return null;
    }
}
