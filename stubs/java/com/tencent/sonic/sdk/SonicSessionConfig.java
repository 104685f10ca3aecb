package com.tencent.sonic.sdk;

/** Stand-in for VasSonic's session settings (not served here): where a session gets its page. */
public class SonicSessionConfig {

    boolean supportLocalServer;
    SonicCacheInterceptor cacheInterceptor;
    SonicSessionConnectionInterceptor connectionInterceptor;

    private SonicSessionConfig() {
    }

    public static class Builder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        /** Whether the page may be served by the local side (here: kept, the page is always served locally). */
        public Builder setSupportLocalServer(boolean support) {
            config.supportLocalServer = support;
            return this;
        }

        public Builder setCacheInterceptor(SonicCacheInterceptor interceptor) {
            config.cacheInterceptor = interceptor;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor interceptor) {
            config.connectionInterceptor = interceptor;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}
