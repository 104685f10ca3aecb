package com.tencent.sonic.sdk;

/**
 * Stand-in for VasSonic's engine (not served here): one instance per process, made with the host's
 * runtime; it makes the sessions that load a page and serve it into a WebView.
 */
public class SonicEngine {

    private static SonicEngine instance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicSession createSession(String url, SonicSessionConfig config) {
        return new SonicSession(this, url, config);
    }
}
