/*
 * Produces Retrofit services for the base address resolved under the "lockapi" prefix, falling
 * back to its own host when the server property is unset or empty. Callers either take the default
 * 15-second timeouts or pass connect, read and write seconds.
 */
package com.syrorex.gaozhongapp.screenlocker.request.ret;

/**
 * Services of NewBaseApi, the app's main back end.
 */
public class HttpsServiceNewGenerator {

    private static String baseUrl() {
        return ServiceFactory.baseUrl("lockapi", "https://lockapi.example/api/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        return ServiceFactory.create(baseUrl(), serviceClass, ServiceFactory.DEFAULT_TIMEOUT_SECONDS,
                ServiceFactory.DEFAULT_TIMEOUT_SECONDS, ServiceFactory.DEFAULT_TIMEOUT_SECONDS);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        return ServiceFactory.create(baseUrl(), serviceClass, connectTimeout, readTimeout, writeTimeout);
    }
}
