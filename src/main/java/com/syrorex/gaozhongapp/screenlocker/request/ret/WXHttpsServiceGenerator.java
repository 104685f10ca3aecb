/*
 * Gives WeChat sign-in services built by ServiceFactory. When the server property is set, they go
 * under the "wx" prefix instead of to WeChat's host.
 */
package com.syrorex.gaozhongapp.screenlocker.request.ret;

/**
 * Services of BaseWXApi, WeChat's sign-in API.
 */
public class WXHttpsServiceGenerator {

    private static String baseUrl() {
        return ServiceFactory.baseUrl("wx", "https://api.weixin.qq.com/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        // All three timeouts default to 15 seconds. The four-argument form sets connect, read and
        // write timeouts separately, in seconds.
        return ServiceFactory.create(baseUrl(), serviceClass, ServiceFactory.DEFAULT_TIMEOUT_SECONDS,
                ServiceFactory.DEFAULT_TIMEOUT_SECONDS, ServiceFactory.DEFAULT_TIMEOUT_SECONDS);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        return ServiceFactory.create(baseUrl(), serviceClass, connectTimeout, readTimeout, writeTimeout);
    }
}
