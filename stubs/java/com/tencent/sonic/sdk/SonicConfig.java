package com.tencent.sonic.sdk;

/** Stand-in for VasSonic's engine settings (not served here): this app uses the defaults. */
public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
